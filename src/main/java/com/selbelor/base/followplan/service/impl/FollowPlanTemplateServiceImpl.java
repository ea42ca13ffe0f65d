/*
 * Implements the FollowPlanTemplate service as a thin layer over FollowPlanTemplateMapper,
 * mirroring the FollowPlan service. Reads are cached in the followPlanTemplate cache with
 * redisKeyGenerator keys. Each write method evicts every entry of that cache, so later reads hit
 * the mapper again. addAll assigns ids and batch-inserts in one transaction.
 */
package com.selbelor.base.followplan.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.followplan.dao.FollowPlanTemplateMapper;
import com.selbelor.base.followplan.entity.FollowPlanTemplate;
import com.selbelor.base.followplan.entity.FollowPlanTemplateExample;
import com.selbelor.base.followplan.service.FollowPlanTemplateService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultFollowPlanTemplateService")
public class FollowPlanTemplateServiceImpl implements FollowPlanTemplateService {

    @Resource
    protected FollowPlanTemplateMapper followPlanTemplateMapper;

    @Override
    @CacheEvict(value = "followPlanTemplate", allEntries = true)
    public void addObj(FollowPlanTemplate t) {
        followPlanTemplateMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "followPlanTemplate", allEntries = true)
    public void addAll(List<FollowPlanTemplate> list) {
        // A null or empty list returns early, so the mapper never receives an empty batch.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Any record whose id is null, empty or whitespace gets a new UUID; preset ids are kept.
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        // @Transactional makes this batch one unit of work, rolled back if the insert throws a
        // runtime exception.
        followPlanTemplateMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "followPlanTemplate", allEntries = true)
    public void deleteObjById(String id) {
        followPlanTemplateMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "followPlanTemplate", allEntries = true)
    public void deleteByExample(FollowPlanTemplateExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example without any criteria group is refused, which guards against a table-wide
        // delete.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        followPlanTemplateMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "followPlanTemplate", allEntries = true)
    public void modifyObj(FollowPlanTemplate t) {
        // The update targets the primary key, so a blank id is rejected first.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        followPlanTemplateMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "followPlanTemplate", keyGenerator = "redisKeyGenerator")
    public FollowPlanTemplate queryObjById(String id) {
        return followPlanTemplateMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "followPlanTemplate", keyGenerator = "redisKeyGenerator")
    public List<FollowPlanTemplate> queryAllObjByExample(FollowPlanTemplateExample example) {
        return followPlanTemplateMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "followPlanTemplate", keyGenerator = "redisKeyGenerator")
    public PageView<FollowPlanTemplate> queryObjByPage(FollowPlanTemplateExample example) {
        // Precondition: the example holds a PageView. Its query result is set from the paged
        // select, and the same object is returned.
        PageView<FollowPlanTemplate> pageView = example.getPageView();
        pageView.setQueryResult(followPlanTemplateMapper.selectByExampleByPage(example));
        return pageView;
    }
}
