/*
 * Follow item service that passes each call to FollowItemMapper and puts a Spring cache named
 * "followItem" in front of it. Every write method clears the whole cache. Every read method caches
 * its result under a key built by the redisKeyGenerator bean, so cached reads stay valid only
 * until the next write. Inputs are checked with Assert before any write that could touch many
 * rows.
 */
package com.selbelor.base.followitem.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.followitem.dao.FollowItemMapper;
import com.selbelor.base.followitem.entity.FollowItem;
import com.selbelor.base.followitem.entity.FollowItemExample;
import com.selbelor.base.followitem.service.FollowItemService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description 订单生产计划跟踪表行ServiceImpl
 */
@Service("defaultFollowItemService")
public class FollowItemServiceImpl implements FollowItemService {

    @Resource
    protected FollowItemMapper followItemMapper;

    @Override
    @CacheEvict(value = "followItem", allEntries = true)
    public int insertBatch(List<FollowItem> list) {
        // A null or empty list fails here, before the mapper runs. Unlike addAll, this method
        // gives no ids to the rows.
        Assert.isNotEmpty(list, "跟踪计划表行数据不能为空！");
        return followItemMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "followItem", allEntries = true)
    public void addObj(FollowItem t) {
        followItemMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "followItem", allEntries = true)
    public void addAll(List<FollowItem> list) {
        // A null or empty list returns early, so the mapper is never called. The cache is still
        // evicted.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Each row with a null, empty or whitespace-only id gets a fresh UUID before the single
        // batch insert. Rows that already have an id keep it.
        list.stream().forEach(followItem -> {
            if (StringUtils.isBlank(followItem.getId())) {
                followItem.setId(UUIDGenerator.generateUUID());
            }
        });
        followItemMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "followItem", allEntries = true)
    public void deleteObjById(String id) {
        followItemMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "followItem", allEntries = true)
    public void deleteByExample(FollowItemExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria groups is rejected, so a delete cannot run without
        // conditions and wipe the table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        followItemMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "followItem", allEntries = true)
    public void modifyObj(FollowItem t) {
        // The update is keyed by id, so a blank id is rejected before it reaches the mapper.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        followItemMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "followItem", keyGenerator = "redisKeyGenerator")
    public FollowItem queryObjById(String id) {
        return followItemMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "followItem", keyGenerator = "redisKeyGenerator")
    public List<FollowItem> queryAllObjByExample(FollowItemExample example) {
        return followItemMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "followItem", keyGenerator = "redisKeyGenerator")
    public PageView<FollowItem> queryObjByPage(FollowItemExample example) {
        // The example must already carry a PageView. The query result is written into that same
        // object, which is then returned and cached.
        PageView<FollowItem> pageView = example.getPageView();
        pageView.setQueryResult(followItemMapper.selectByExampleByPage(example));
        return pageView;
    }

}
