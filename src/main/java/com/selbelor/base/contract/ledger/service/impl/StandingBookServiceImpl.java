/*
 * Stores and reads contract ledger records through the MyBatis mapper. Reads are cached in the
 * standingBook cache under redisKeyGenerator keys, and every write empties that cache once the
 * mapper call returns. Both warning runs resolve each stage's ledger through queryObjById, so a
 * ledger changed here is read fresh on their next run.
 */
package com.selbelor.base.contract.ledger.service.impl;

import com.selbelor.base.contract.ledger.dao.StandingBookMapper;
import com.selbelor.base.contract.ledger.entity.StandingBook;
import com.selbelor.base.contract.ledger.entity.StandingBookExample;
import com.selbelor.base.contract.ledger.service.StandingBookService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultStandingBookService")
public class StandingBookServiceImpl implements StandingBookService {

    @Resource
    protected StandingBookMapper standingBookMapper;

    @Override
    @CacheEvict(value = "standingBook", allEntries = true)
    public void addObj(StandingBook t) {
        standingBookMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "standingBook", allEntries = true)
    public void deleteObjById(String id) {
        standingBookMapper.deleteByPrimaryKey(id);
    }

    /**
     * Refuses a null example or one with no criteria group before the delete reaches the mapper.
     */
    @Override
    @CacheEvict(value = "standingBook", allEntries = true)
    public void deleteByExample(StandingBookExample example) {
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        standingBookMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "standingBook", allEntries = true)
    public void modifyObj(StandingBook t) {
        // A blank id is refused, since the row to update is found by primary key.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        standingBookMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * Keyed by class, method and the id text, for example the full class name followed by
     * .queryObjById:42 for id 42.
     */
    @Override
    @Cacheable(value = "standingBook", keyGenerator = "redisKeyGenerator")
    public StandingBook queryObjById(String id) {
        return standingBookMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "standingBook", keyGenerator = "redisKeyGenerator")
    public List<StandingBook> queryAllObjByExample(StandingBookExample example) {
        return standingBookMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "standingBook", keyGenerator = "redisKeyGenerator")
    public PageView<StandingBook> queryObjByPage(StandingBookExample example) {
        // The example must carry a PageView. It receives the page rows and is returned and cached
        // as is.
        PageView<StandingBook> pageView = example.getPageView();
        pageView.setQueryResult(standingBookMapper.selectByExampleByPage(example));
        return pageView;
    }
}
