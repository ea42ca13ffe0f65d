/*
 * Query-condition service backed by a mapper, with every read cached in the "queryCondition" cache
 * under keys from the "redisKeyGenerator" bean, and every write evicting all entries of that
 * cache, so no targeted invalidation is needed. Lookups by business id or code also fill each
 * parent-linked condition's nested list through extra per-row queries before the list is cached
 * and returned.
 */
package com.selbelor.base.query.condition.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.query.condition.dao.QueryConditionMapper;
import com.selbelor.base.query.condition.entity.QueryCondition;
import com.selbelor.base.query.condition.entity.QueryConditionExample;
import com.selbelor.base.query.condition.service.QueryConditionService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultQueryConditionService")
public class QueryConditionServiceImpl implements QueryConditionService{
    
    @Resource
    protected QueryConditionMapper queryConditionMapper;
    
    /**
     * Rejects a null or empty list through Assert. Unlike addAll, it generates no ids and is not
     * marked transactional, so whatever ids the items carry are passed to the mapper unchanged.
     */
    @Override
    @CacheEvict(value="queryCondition",allEntries=true)
    public int insertBatch(List<QueryCondition> queryConditions) {
        Assert.isNotEmpty(queryConditions,"条件列表不能为空！");
        return queryConditionMapper.insertBatch(queryConditions);
    }

    @Override
    @Cacheable(value = "queryCondition", keyGenerator="redisKeyGenerator")
    public List<QueryCondition> findByBusinessCode(String queryBusinessCode) {
        Assert.isNotBlank(queryBusinessCode,"业务编码不能为空！");
        QueryConditionExample queryConditionExample = new QueryConditionExample();
        queryConditionExample.createCriteria().andQueryBusinessCodeEqualTo(queryBusinessCode);
        List<QueryCondition> queryConditions = queryConditionMapper.selectByExample(queryConditionExample);
        // Runs before the return so the cached value already holds the nested sibling lists.
        getQueryCondition(queryConditions);
        return queryConditions;
    }

    @Override
    @Cacheable(value = "queryCondition", keyGenerator="redisKeyGenerator")
    public List<QueryCondition> findByBusinessId(String queryBusinessId) {
        Assert.isNotBlank(queryBusinessId,"业务ID不能为空！");
        QueryConditionExample queryConditionExample = new QueryConditionExample();
        queryConditionExample.createCriteria().andQueryBusinessIdEqualTo(queryBusinessId);
        List<QueryCondition> queryConditions = queryConditionMapper.selectByExample(queryConditionExample);
        getQueryCondition(queryConditions);
        return queryConditions;
    }
    
    
    // For each condition that has a parent, attaches all conditions sharing that parent id
    private void getQueryCondition(List<QueryCondition> queryConditions) {
        if(CollectionUtils.isNotEmpty(queryConditions)) {
            for(QueryCondition queryCondition : queryConditions) {
                if(StringUtils.isNotBlank(queryCondition.getParentId())) {
                    QueryConditionExample temp = new QueryConditionExample();
                    temp.createCriteria().andParentIdEqualTo(queryCondition.getParentId());
                    List<QueryCondition> queryConditions1 = queryConditionMapper.selectByExample(temp);
                    queryCondition.setQueryConditionList(queryConditions1);
                }
            }
        }
    }

    @Override
    @CacheEvict(value="queryCondition",allEntries=true)
    public void addObj(QueryCondition t) {
        queryConditionMapper.insertSelective(t);
    }

    /**
     * Returns silently on a null or empty list instead of asserting as insertBatch does. Items
     * with a blank id, such as "" or null, get a fresh UUID before the single batch insert, while
     * items that already have an id keep it.
     */
    @Override
    @Transactional
    @CacheEvict(value="queryCondition",allEntries=true)
    public void addAll(List<QueryCondition> list) {
        if(CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            if(StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        queryConditionMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value="queryCondition",allEntries=true)
    public void deleteObjById(String id) {
        queryConditionMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value="queryCondition",allEntries=true)
    public void deleteByExample(QueryConditionExample example) {
        // The second check requires at least one criteria group, so an empty example cannot turn
        // into an unconditional delete of the whole table.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        queryConditionMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value="queryCondition",allEntries=true)
    public void modifyObj(QueryCondition t) {
        // A blank id stops the update, since updating by primary key with no key would match no
        // row.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        queryConditionMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "queryCondition", keyGenerator="redisKeyGenerator")
    public QueryCondition queryObjById(String id) {
        return queryConditionMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "queryCondition", keyGenerator="redisKeyGenerator")
    public List<QueryCondition> queryAllObjByExample(QueryConditionExample example) {
        return queryConditionMapper.selectByExample(example);
    }

    /**
     * Needs the example to carry a non-null PageView. That same object is filled with the page of
     * results and returned, so the caller's example is changed by this call.
     */
    @Override
    @Cacheable(value = "queryCondition", keyGenerator="redisKeyGenerator")
    public PageView<QueryCondition> queryObjByPage(QueryConditionExample example) {
        PageView<QueryCondition> pageView = example.getPageView();
        pageView.setQueryResult(queryConditionMapper.selectByExampleByPage(example));
        return pageView;
    }

}
