/*
 * Stores and reads contract file records through the injected MyBatis mapper and caches reads in
 * the contractFile cache. Each write method runs its mapper call, and when that call returns
 * normally @CacheEvict drops every entry of the cache. A change made through this service
 * therefore clears cached single, list and page results alike. Reads are keyed by
 * redisKeyGenerator from the class, the method and the arguments.
 */
package com.selbelor.base.contract.ledger.service.impl;

import com.selbelor.base.contract.ledger.dao.ContractFileMapper;
import com.selbelor.base.contract.ledger.entity.ContractFile;
import com.selbelor.base.contract.ledger.entity.ContractFileExample;
import com.selbelor.base.contract.ledger.service.ContractFileService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultContractFileService")
public class ContractFileServiceImpl implements ContractFileService {

    @Resource
    protected ContractFileMapper contractFileMapper;

    /**
     * Insert, delete and update all clear the whole region rather than one key, because a single
     * row change can alter any cached list or page.
     */
    @Override
    @CacheEvict(value = "contractFile", allEntries = true)
    public void addObj(ContractFile t) {
        contractFileMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "contractFile", allEntries = true)
    public void deleteObjById(String id) {
        contractFileMapper.deleteByPrimaryKey(id);
    }

    /**
     * Requires a non-null example with at least one criteria group, so a bare new example is
     * stopped before it reaches the mapper.
     */
    @Override
    @CacheEvict(value = "contractFile", allEntries = true)
    public void deleteByExample(ContractFileExample example) {
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        contractFileMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "contractFile", allEntries = true)
    public void modifyObj(ContractFile t) {
        // The id must be non-blank because the mapper finds the row to update by primary key.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        contractFileMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "contractFile", keyGenerator = "redisKeyGenerator")
    public ContractFile queryObjById(String id) {
        return contractFileMapper.selectByPrimaryKey(id);
    }

    /**
     * Examples are keyed by their toMd5, so equal conditions reuse one cached list.
     */
    @Override
    @Cacheable(value = "contractFile", keyGenerator = "redisKeyGenerator")
    public List<ContractFile> queryAllObjByExample(ContractFileExample example) {
        return contractFileMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "contractFile", keyGenerator = "redisKeyGenerator")
    public PageView<ContractFile> queryObjByPage(ContractFileExample example) {
        // The example must carry a PageView. That same object is filled with this page's rows,
        // returned and cached.
        PageView<ContractFile> pageView = example.getPageView();
        pageView.setQueryResult(contractFileMapper.selectByExampleByPage(example));
        return pageView;
    }
}
