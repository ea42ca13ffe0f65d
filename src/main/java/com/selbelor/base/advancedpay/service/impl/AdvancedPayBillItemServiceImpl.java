/*
 * Implements advanced pay bill item persistence over AdvancedPayBillItemMapper. Every write method
 * evicts the whole advancedPayBillItem cache, and the reads are cached under keys from
 * redisKeyGenerator, so a cached count, row or list holds only until the next write through this
 * class. Checked-bill status changes take two shapes. Reject and confirm update the matching
 * enabled rows in place. Delete and abolish pass the matching rows to restoreAdvancedPayItemInfo
 * and then insert a fresh copy of each, with a new id, no bill link and checked bill status set to
 * no.
 */
package com.selbelor.base.advancedpay.service.impl;

import com.selbelor.base.advancedpay.dao.AdvancedPayBillItemMapper;
import com.selbelor.base.advancedpay.entity.AdvancedPayBill;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillItem;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillItemExample;
import com.selbelor.base.advancedpay.service.AdvancedPayBillItemService;
import com.selbelor.base.advancedpay.utils.AdvancedPayBillEnum;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultAdvancedPayBillItemService")
public class AdvancedPayBillItemServiceImpl implements AdvancedPayBillItemService {

    /**
     * Every read and write in this class goes through this injected mapper.
     */
    @Resource
    private AdvancedPayBillItemMapper advancedPayBillItemMapper;

    @Override
    @CacheEvict(value = "advancedPayBillItem", allEntries = true)
    @Transactional
    public void updateAdvancedPayBillItemStatus(AdvancedPayBill advancedPayBill, Integer status) {
        // Requires a non-null bill, since its id is read to build the criteria. Every enabled item
        // linked to that id gets the new approve status and the current update time. These are the
        // only two fields set on the record passed to the selective update.
        AdvancedPayBillItemExample advancedPayBillItemExample = new AdvancedPayBillItemExample();
        advancedPayBillItemExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT)
                .andAdvancedPayBillIdEqualTo(advancedPayBill.getId());
        AdvancedPayBillItem advancedPayBillItem = new AdvancedPayBillItem();
        advancedPayBillItem.setApproveStatus(status);
        advancedPayBillItem.setUpdateTime(new Date());
        advancedPayBillItemMapper.updateByExampleSelective(advancedPayBillItem,advancedPayBillItemExample);
    }

    /**
     * Once a count is cached under the key from redisKeyGenerator, that same count is returned
     * until a write method in this class evicts the cache.
     */
    @Override
    @Cacheable(value = "advancedPayBillItem",keyGenerator = "redisKeyGenerator")
    public int countByExample(AdvancedPayBillItemExample advancedPayBillItemExample) {
        return advancedPayBillItemMapper.countByExample(advancedPayBillItemExample);
    }

    @Override
    @CacheEvict(value = "advancedPayBillItem", allEntries = true)
    public void updateByExampleSelective(AdvancedPayBillItem advancedPayBillItem, AdvancedPayBillItemExample advancedPayBillItemExample) {
        advancedPayBillItemMapper.updateByExampleSelective(advancedPayBillItem, advancedPayBillItemExample);
    }

    @CacheEvict(value = "advancedPayBillItem", allEntries = true)
    @Override
    public void addObj(AdvancedPayBillItem t) {
        advancedPayBillItemMapper.insertSelective(t);
    }

    @CacheEvict(value = "advancedPayBillItem", allEntries = true)
    @Override
    public void deleteObjById(String id) {
        advancedPayBillItemMapper.deleteByPrimaryKey(id);
    }

    @CacheEvict(value = "advancedPayBillItem", allEntries = true)
    @Override
    public void modifyObj(AdvancedPayBillItem t) {
        // StringUtils.isBlank is true for null, empty and whitespace ids. Each of these is refused
        // with NullPointerException before the update by primary key runs. A null item throws on
        // getId first.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        advancedPayBillItemMapper.updateByPrimaryKeySelective(t);
    }

    @Cacheable(value = "advancedPayBillItem",keyGenerator = "redisKeyGenerator")
    @Override
    public AdvancedPayBillItem queryObjById(String id) {
        return advancedPayBillItemMapper.selectByPrimaryKey(id);
    }

    @Cacheable(value = "advancedPayBillItem",keyGenerator = "redisKeyGenerator")
    @Override
    public List<AdvancedPayBillItem> queryAllObjByExample(AdvancedPayBillItemExample advancedPayBillItemExample) {
        return advancedPayBillItemMapper.selectByExample(advancedPayBillItemExample);
    }

    @Cacheable(value = "advancedPayBillItem",keyGenerator = "redisKeyGenerator")
    @Override
    public PageView<AdvancedPayBillItem> queryObjByPage(AdvancedPayBillItemExample example) {
        // Returns the PageView object carried by the example, after filling its query result. An
        // example without a PageView fails here with NullPointerException.
        PageView<AdvancedPayBillItem> pageView = example.getPageView();
        pageView.setQueryResult(advancedPayBillItemMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "advancedPayBillItem",allEntries=true)
    @Transactional
    public void deleteAdvancedItemByCheckedIds(List<String> checkedIds) {
        // If no enabled item has a checked bill id in checkedIds, the method returns before
        // anything is written.
        AdvancedPayBillItemExample example = new AdvancedPayBillItemExample();
        example.createCriteria().andCheckedBillIdIn(checkedIds).andIsEnableEqualTo(Constant.YES_INT);
        // The rows are read before restoreAdvancedPayItemInfo runs, so the copies inserted below
        // are built from the values as they stood before the restore.
        List<AdvancedPayBillItem> itemList = advancedPayBillItemMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(itemList)) {
            return;
        }
        //依据可重写的 更新 addObj
        AdvancedPayBillItem i = new AdvancedPayBillItem();
        // Only checked bill status is set on this record. It is passed with the same criteria
        // under the names record and example.
        i.setCheckedBillStatus(Constant.NO_INT);
        advancedPayBillItemMapper.restoreAdvancedPayItemInfo(i,example);
        // For example, two matching items give two new rows. Each has a fresh UUID, isEnable no,
        // checked bill status no and a null bill id, and keeps the other values read above.
        for (AdvancedPayBillItem item : itemList) {
            //重新插入一条
            item.setId(UUIDGenerator.generateUUID());
            item.setIsEnable(Constant.NO_INT);
            //将可执行垫款单状态改回 不可执行
            item.setCheckedBillStatus(Constant.NO_INT);
            item.setAdvancedPayBillId(null);
            this.addObj(item);
        }
    }

    @Override
    @CacheEvict(value = "advancedPayBillItem",allEntries=true)
    @Transactional
    public void abolishAdvancedItemByCheckedIds(List<String> checkedIds) {
        // Follows the delete flow, with one difference in the copies. Each copy keeps the enabled
        // flag it was read with, which the criteria fixes at yes. Instead of being disabled, it
        // takes the abolish confirm status.
        AdvancedPayBillItemExample example = new AdvancedPayBillItemExample();
        example.createCriteria().andCheckedBillIdIn(checkedIds).andIsEnableEqualTo(Constant.YES_INT);
        List<AdvancedPayBillItem> itemList = advancedPayBillItemMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(itemList)) {
            return;
        }
        //依据可重写的 更新 addObj
        AdvancedPayBillItem i = new AdvancedPayBillItem();
        i.setCheckedBillStatus(Constant.NO_INT);
        advancedPayBillItemMapper.restoreAdvancedPayItemInfo(i,example);
        for (AdvancedPayBillItem item : itemList) {
            //重新插入一条
            item.setId(UUIDGenerator.generateUUID());
            item.setConfirmStatus(AdvancedPayBillEnum.STATUS_ABOLISH.getStatus());
            item.setCheckedBillStatus(Constant.NO_INT);
            item.setAdvancedPayBillId(null);
            this.addObj(item);
        }
    }

    @Override
    @CacheEvict(value = "advancedPayBillItem",allEntries=true)
    @Transactional
    public void rejectAdvancedItemByCheckedIds(List<String> checkedIds) {
        // Changes the matching rows in place, with no copies. Every enabled item whose checked
        // bill id is in checkedIds gets the reject confirm status and a new update time.
        AdvancedPayBillItemExample example = new AdvancedPayBillItemExample();
        example.createCriteria().andCheckedBillIdIn(checkedIds).andIsEnableEqualTo(Constant.YES_INT);
        AdvancedPayBillItem item = new AdvancedPayBillItem();
        item.setUpdateTime(new Date());
        item.setConfirmStatus(AdvancedPayBillEnum.STATUS_REJECT.getStatus());
        this.updateByExampleSelective(item, example);
    }

    @Override
    @CacheEvict(value = "advancedPayBillItem",allEntries=true)
    @Transactional
    public void confirmAdvancedItemByCheckedIds(List<String> checkedIds) {
        // Like reject, this updates the matching enabled rows in place. It sets the confirm status
        // only and leaves update time untouched.
        AdvancedPayBillItemExample example = new AdvancedPayBillItemExample();
        example.createCriteria().andCheckedBillIdIn(checkedIds).andIsEnableEqualTo(Constant.YES_INT);
        AdvancedPayBillItem item = new AdvancedPayBillItem();
        item.setConfirmStatus(AdvancedPayBillEnum.STATUS_CONFIRM.getStatus());
        advancedPayBillItemMapper.updateByExampleSelective(item, example);
    }

    @Override
    @CacheEvict(value = "advancedPayBillItem", allEntries = true)
    public void deleteBillItemsByAdvancedId(String id) {
        // Matches every item linked to the bill id whatever its enabled flag, unlike the
        // checked-id methods, which match enabled rows only.
        AdvancedPayBillItemExample example = new AdvancedPayBillItemExample();
        example.createCriteria().andAdvancedPayBillIdEqualTo(id);
        advancedPayBillItemMapper.deleteByExample(example);
    }

    @CacheEvict(value = "advancedPayBillItem", allEntries=true)
    @Transactional
    public void addAll(List<AdvancedPayBillItem> t) {
        // Null or empty input returns at once. Otherwise each item is inserted one at a time with
        // insertSelective, inside one transactional method.
        if (CollectionUtils.isEmpty(t)) {
            return;
        }
        for (AdvancedPayBillItem item : t) {
            advancedPayBillItemMapper.insertSelective(item);
        }
    }

    @Override
    @CacheEvict(value = "advancedPayBillItem", allEntries=true)
    public void deleteByExample(AdvancedPayBillItemExample example) {
        // The criteria list is passed to Assert.isNotEmpty before any delete. Its message says the
        // delete condition must not be empty.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        advancedPayBillItemMapper.deleteByExample(example);
    }
}
