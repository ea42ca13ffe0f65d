/*
 * Implements the BackOrderItem service over BackOrderItemMapper, with the "backOrderItem" cache in
 * front. Queries by id and by example are cached, and inserts, updates and deletes each wipe the
 * entire cache. This way, list and page results cached under example keys cannot keep showing a
 * row that has since changed.
 */
package com.selbelor.base.backorder.service.impl;

import com.selbelor.base.backorder.dao.BackOrderItemMapper;
import com.selbelor.base.backorder.entity.BackOrderItem;
import com.selbelor.base.backorder.entity.BackOrderItemExample;
import com.selbelor.base.backorder.service.BackOrderItemService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultBackOrderItemService")
public class BackOrderItemServiceImpl implements BackOrderItemService {

    @Resource
    protected BackOrderItemMapper backOrderItemMapper;

    /**
     * All entries are evicted because an item can sit inside any cached example or page result,
     * whose keys cannot be derived from the item itself.
     */
    @CacheEvict(value = "backOrderItem", allEntries = true)
    public void addObj(BackOrderItem backOrderItem) {
        backOrderItemMapper.insertSelective(backOrderItem);
    }

    @CacheEvict(value = "backOrderItem", allEntries = true)
    public void deleteObjById(String id) {
        backOrderItemMapper.deleteByPrimaryKey(id);
    }

    @CacheEvict(value = "backOrderItem", allEntries = true)
    public void modifyObj(BackOrderItem backOrderItem) {
        // Null, empty and blank ids all end here with a NullPointerException before the mapper is
        // called.
        if (StringUtils.isBlank(backOrderItem.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        backOrderItemMapper.updateByPrimaryKeySelective(backOrderItem);
    }

    @Cacheable(value = "backOrderItem", keyGenerator = "redisKeyGenerator")
    public BackOrderItem queryObjById(String id) {
        return backOrderItemMapper.selectByPrimaryKey(id);
    }

    /**
     * The method name in the key keeps this list result apart from queryObjByPage's result, even
     * when both are called with the same example.
     */
    @Cacheable(value = "backOrderItem", key = "'BackOrderItemService_' + #root.methodName + '_'+ T(com.selbelor.base.utils.encryption.Md5Utils).md5Object(#example)")
    public List<BackOrderItem> queryAllObjByExample(BackOrderItemExample example) {
        return backOrderItemMapper.selectByExample(example);
    }

    @Cacheable(value = "backOrderItem", key = "'BackOrderItemService_' + #root.methodName + '_'+ T(com.selbelor.base.utils.encryption.Md5Utils).md5Object(#example)")
    public PageView<BackOrderItem> queryObjByPage(BackOrderItemExample example) {
        PageView<BackOrderItem> pageView = example.getPageView();
        pageView.setQueryResult(backOrderItemMapper.selectByExampleByPage(example));
        return pageView;
    }

    @CacheEvict(value = "backOrderItem", allEntries = true)
    @Transactional
    public void addAll(List<BackOrderItem> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // The loop runs in one transaction, so a runtime exception on any insert rolls back the
        // items already inserted in this call.
        for (BackOrderItem recrod : list) {
            backOrderItemMapper.insertSelective(recrod);
        }
    }

    @Override
    @CacheEvict(value = "backOrderItem", allEntries = true)
    public void deleteByExample(BackOrderItemExample example) {
        // Deletion needs at least one criteria group; without one, the Assert throws and nothing
        // is deleted or evicted.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        backOrderItemMapper.deleteByExample(example);
    }

}
