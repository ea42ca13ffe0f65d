/*
 * Provides CRUD for branch level settings through its mapper, backed by the branchLevelSet cache.
 * Every write evicts all entries in that cache. Reads are cached under keys from the
 * redisKeyGenerator bean until the next write.
 */
package com.selbelor.base.datacleaning.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.datacleaning.dao.BranchLevelSetMapper;
import com.selbelor.base.datacleaning.entity.BranchLevelSet;
import com.selbelor.base.datacleaning.entity.BranchLevelSetExample;
import com.selbelor.base.datacleaning.service.BranchLevelSetService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultBranchLevelSetService")
public class BranchLevelSetServiceImpl implements BranchLevelSetService {

    @Resource
    protected BranchLevelSetMapper branchLevelSetMapper;

    @Override
    @CacheEvict(value = "branchLevelSet", allEntries = true)
    public void addObj(BranchLevelSet t) {
        // Inserts only the non-null fields of the setting.
        this.branchLevelSetMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "branchLevelSet", allEntries = true)
    public void addAll(List<BranchLevelSet> list) {
        // The whole list goes to a single batch insert inside one transaction.
        this.branchLevelSetMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "branchLevelSet", allEntries = true)
    public void deleteObjById(String id) {
        this.branchLevelSetMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "branchLevelSet", allEntries = true)
    public void deleteByExample(BranchLevelSetExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // Refuses a null example, or one with no criteria, so a delete cannot clear the whole
        // table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        this.branchLevelSetMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "branchLevelSet", allEntries = true)
    public void modifyObj(BranchLevelSet t) {
        // Updates by primary key, writing only non-null fields.
        this.branchLevelSetMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "branchLevelSet", keyGenerator = "redisKeyGenerator")
    public BranchLevelSet queryObjById(String finBranchCode) {
        // The lookup key is the branch code, the primary key of this record.
        return this.branchLevelSetMapper.selectByPrimaryKey(finBranchCode);
    }

    @Override
    @Cacheable(value = "branchLevelSet", keyGenerator = "redisKeyGenerator")
    public List<BranchLevelSet> queryAllObjByExample(BranchLevelSetExample example) {
        return this.branchLevelSetMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "branchLevelSet", keyGenerator = "redisKeyGenerator")
    public PageView<BranchLevelSet> queryObjByPage(BranchLevelSetExample example) {
        // Fills the page view carried by the example with this page's rows and returns that same
        // object.
        PageView<BranchLevelSet> pageView = example.getPageView();
        pageView.setQueryResult(this.branchLevelSetMapper.selectByExampleByPage(example));
        return pageView;
    }
}
