/*
 * Implements the item service by passing each operation to MouldNoticeItemMapper, fronted by the
 * Spring cache region mouldNoticeItem. Reads are cached under keys from the redisKeyGenerator
 * bean, and each write method clears the whole region, so later reads through this service go back
 * to the mapper instead of returning entries cached before the change. addAll inserts in one
 * transaction and only for items without an id.
 */
package com.selbelor.base.mould.notice.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.notice.dao.MouldNoticeItemMapper;
import com.selbelor.base.mould.notice.entity.MouldNoticeItem;
import com.selbelor.base.mould.notice.entity.MouldNoticeItemExample;
import com.selbelor.base.mould.notice.service.MouldNoticeItemService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultMouldNoticeItemService")
public class MouldNoticeItemServiceImpl implements MouldNoticeItemService {

    @Resource
    protected MouldNoticeItemMapper mouldNoticeItemMapper;

    @Override
    @CacheEvict(value = "mouldNoticeItem", allEntries = true)
    public void addObj(MouldNoticeItem t) {
        mouldNoticeItemMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "mouldNoticeItem", allEntries = true)
    public void deleteObjById(String id) {
        mouldNoticeItemMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "mouldNoticeItem", allEntries = true)
    public void modifyObj(MouldNoticeItem t) {
        // Stops a record without a key before it reaches the update by primary key, throwing
        // NullPointerException with the message shown.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        mouldNoticeItemMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "mouldNoticeItem", keyGenerator = "redisKeyGenerator")
    public MouldNoticeItem queryObjById(String id) {
        return mouldNoticeItemMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "mouldNoticeItem", keyGenerator = "redisKeyGenerator")
    public List<MouldNoticeItem> queryAllObjByExample(MouldNoticeItemExample example) {
        return mouldNoticeItemMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "mouldNoticeItem", keyGenerator = "redisKeyGenerator")
    public PageView<MouldNoticeItem> queryObjByPage(MouldNoticeItemExample example) {
        // Paging settings travel in the example, so it must carry a PageView; that same object
        // comes back with the query result filled in.
        PageView<MouldNoticeItem> pageView = example.getPageView();
        pageView.setQueryResult(mouldNoticeItemMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * 通过 noticeId 删除
     * @param noticeId
     */
    @Override
    @CacheEvict(value = "mouldNoticeItem", allEntries = true)
    public void deleteByNoticeId(String noticeId) {
        // Builds a one-condition example on the notice id so all items of that notice go in one
        // delete; the criteria guards of deleteByExample are skipped because the condition is
        // always added.
        MouldNoticeItemExample example = new MouldNoticeItemExample();
        example.createCriteria().andMouldNoticeIdEqualTo(noticeId);
        mouldNoticeItemMapper.deleteByExample(example);
    }

    @Override
    @Transactional
    @CacheEvict(value = "mouldNoticeItem", allEntries = true)
    public void addAll(List<MouldNoticeItem> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            // Only items with a blank id get a fresh UUID and are inserted; items that already
            // have an id are skipped, not updated. For three items where one holds an id, two rows
            // are inserted.
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
                mouldNoticeItemMapper.insertSelective(item);
            }
        });
    }

    @Override
    @CacheEvict(value = "mouldNoticeItem", allEntries = true)
    public void deleteByExample(MouldNoticeItemExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // Requires at least one criteria entry, guarding against a delete over the whole table, as
        // the message states.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        mouldNoticeItemMapper.deleteByExample(example);
    }

}
