/*
 * Implements the FollowPlan service by passing each call to FollowPlanMapper, adding argument
 * checks and Spring caching. Reads by id, by example and by page are cached in followPlan under
 * keys from redisKeyGenerator. addObj, addAll, deleteObjById, deleteByExample and modifyObj evict
 * that whole cache. addAll fills missing ids, then batch-inserts inside one transaction.
 */
package com.selbelor.base.followplan.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.followplan.dao.FollowPlanMapper;
import com.selbelor.base.followplan.entity.FollowPlan;
import com.selbelor.base.followplan.entity.FollowPlanExample;
import com.selbelor.base.followplan.service.FollowPlanService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultFollowPlanService")
public class FollowPlanServiceImpl implements FollowPlanService {

    @Resource
    protected FollowPlanMapper followPlanMapper;

    @Override
    public int insertBatch(List<FollowPlan> list) {
        // A null or empty list is rejected here rather than sent to the mapper. Ids are passed
        // through as given; addAll is the path that fills blank ids.
        Assert.isNotEmpty(list, "计划列表不能为空！");
        return followPlanMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "followPlan", allEntries = true)
    public void addObj(FollowPlan t) {
        followPlanMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "followPlan", allEntries = true)
    public void addAll(List<FollowPlan> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // A blank id (null, empty or whitespace) gets a fresh UUID before the insert. Ids already
        // set are kept, so callers may supply their own.
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        followPlanMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "followPlan", allEntries = true)
    public void deleteObjById(String id) {
        followPlanMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "followPlan", allEntries = true)
    public void deleteByExample(FollowPlanExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // Rejects an example with no criteria groups, so a bare example cannot reach a whole-table
        // delete.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        followPlanMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "followPlan", allEntries = true)
    public void modifyObj(FollowPlan t) {
        // The update is by primary key, so a blank id is refused before it reaches the mapper.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        followPlanMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "followPlan", keyGenerator = "redisKeyGenerator")
    public FollowPlan queryObjById(String id) {
        return followPlanMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "followPlan", keyGenerator = "redisKeyGenerator")
    public List<FollowPlan> queryAllObjByExample(FollowPlanExample example) {
        return followPlanMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "followPlan", keyGenerator = "redisKeyGenerator")
    public PageView<FollowPlan> queryObjByPage(FollowPlanExample example) {
        // The example must carry a PageView. That PageView is filled with the page rows and
        // returned as the same object.
        PageView<FollowPlan> pageView = example.getPageView();
        pageView.setQueryResult(followPlanMapper.selectByExampleByPage(example));
        return pageView;
    }
}
