/*
 * Spring service over the item mapper that keeps a "checkedBillItem" cache in front of it. Each
 * read is cached under a key from the redisKeyGenerator bean, and each write evicts every entry of
 * that cache, so a cached list or count does not outlive a change made through this class. Status
 * changes on a bill (soft delete, abolish, reject, confirm) all work the same way: they match the
 * enabled items of the given bill ids and issue one partial update carrying only the fields set on
 * a fresh item. Callers pass bill ids, not item ids, to these methods.
 */
package com.selbelor.base.checked.service.impl;

import com.selbelor.base.checked.dao.CheckedBillItemMapper;
import com.selbelor.base.checked.entity.CheckedBillItem;
import com.selbelor.base.checked.entity.CheckedBillItemExample;
import com.selbelor.base.checked.service.CheckedBillItemService;
import com.selbelor.base.checked.utils.CheckedBillConfirmStatusEnum;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name defaultCheckedBillItemService, which any by-name injection must
 * use.
 */
@Service("defaultCheckedBillItemService")
public class CheckedBillItemServiceImpl implements CheckedBillItemService {

    @Resource
    protected CheckedBillItemMapper checkedBillItemMapper;

    @Override
    @CacheEvict(value = "checkedBillItem",allEntries = true)
    public void addObj(CheckedBillItem t) {
        checkedBillItemMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "checkedBillItem",allEntries = true)
    public void deleteObjById(String id) {
        checkedBillItemMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "checkedBillItem",allEntries = true)
    public void modifyObj(CheckedBillItem t) {
        // Blank includes whitespace-only ids; the check runs before the mapper, so an update
        // without a key never reaches it.
        if(StringUtils.isBlank(t.getId())){
            throw new NullPointerException("id 为空，无法更新");
        }
        checkedBillItemMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "checkedBillItem",keyGenerator = "redisKeyGenerator")
    public CheckedBillItem queryObjById(String id) {
        return checkedBillItemMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "checkedBillItem",keyGenerator = "redisKeyGenerator")
    public List<CheckedBillItem> queryAllObjByExample(CheckedBillItemExample example) {
        return checkedBillItemMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "checkedBillItem",keyGenerator = "redisKeyGenerator")
    public PageView<CheckedBillItem> queryObjByPage(CheckedBillItemExample example) {
        // The PageView comes from the example itself and is filled and returned in place, so the
        // example must carry one; the whole filled page is then cached.
        PageView<CheckedBillItem> pageView = example.getPageView();
        pageView.setQueryResult(checkedBillItemMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * <b>功能描述: 批量插入</b><br>
     * @param list 对账单集合
     * @return int
     * <b>使用说明:</b><br>
     */
    @Override
    @CacheEvict(value = "checkedBillItem",allEntries = true)
    public int insertBatchCheckedItemList(List<CheckedBillItem> list) {
        // Null or empty lists return 0 without a database call.
        if(CollectionUtils.isEmpty(list)) {
            return 0;
        }
        checkedBillItemMapper.insertBatchCheckedItemList(list);

        // The count is the list size, not the mapper's return value: inserting 3 items returns 3.
        return list.size();
    }

    /**
     * <b>功能描述: 根据主表ID删除明细信息</b><br>
     * @param checkedIds 主表ID集合
     * @return void
     * <b>使用说明:</b><br>
     */
    @Override
    @CacheEvict(value = "checkedBillItem",allEntries = true)
    @Transactional
    public void deleteCheckedBillItemByCheckedIds(List<String> checkedIds) {
        if(CollectionUtils.isEmpty(checkedIds)) {
            throw new CommonException("【扣款单行删除】对账单的头id不能为空!");
        }

        CheckedBillItemExample example = new CheckedBillItemExample();
        // Only enabled items match, so items already disabled are left as they are and a repeat
        // call changes nothing.
        example.createCriteria().andCheckedBillIdIn(checkedIds).andIsEnableEqualTo(Constant.YES_INT);
        CheckedBillItem item = new CheckedBillItem();
        // A soft delete: the rows stay in the table and are only marked disabled.
        item.setIsEnable(Constant.NO_INT);
        //修改对账单明细的对账状态
        item.setCheckedStatus(Constant.NO_INT);
        // The partial update writes just the fields set above, so confirm status and other columns
        // keep their values.
        checkedBillItemMapper.updateByExampleSelective(item, example);
    }
    /**
     * <b>功能描述:废除对账单信息 </b><br>
     * @param checkedIds
     * @return void
     * <b>使用说明:</b><br>
     */
    @Override
    @Transactional
    @CacheEvict(value = "checkedBillItem",allEntries = true)
    public void abolishCheckedBillItem(List<String> checkedIds) {
        if(CollectionUtils.isEmpty(checkedIds)) {
            throw new CommonException("对账单头id为空!");
        }

        CheckedBillItemExample example = new CheckedBillItemExample();
        example.createCriteria().andCheckedBillIdIn(checkedIds).andIsEnableEqualTo(Constant.YES_INT);
        // Abolished items stay enabled; only their confirm status and checked status change.
        CheckedBillItem item = new CheckedBillItem();
        //废除对账单,将确认状态置为 废除
        item.setConfirmStatus(CheckedBillConfirmStatusEnum.STATUS_ABOLISH.getStatus());
        //重置对账被拆分的状态
        item.setCheckedStatus(Constant.NO_INT);
        checkedBillItemMapper.updateByExampleSelective(item,example);
    }
    /**
     * <b>功能描述:拒绝对账单信息 </b><br>
     * @param checkedIds
     * @return void
     * <b>使用说明:</b><br>
     */
    @Override
    @Transactional
    @CacheEvict(value = "checkedBillItem",allEntries = true)
    public void rejectCheckedBillItem(List<String> checkedIds) {
        if(CollectionUtils.isEmpty(checkedIds)) {
            throw new CommonException("对账单头id为空!");
        }

        // Unlike abolish, rejecting leaves checked status alone and changes only the confirm
        // status.
        CheckedBillItemExample example = new CheckedBillItemExample();
        example.createCriteria().andCheckedBillIdIn(checkedIds).andIsEnableEqualTo(Constant.YES_INT);
        CheckedBillItem item = new CheckedBillItem();
        //拒绝对账单,将确认状态置为 拒绝
        item.setConfirmStatus(CheckedBillConfirmStatusEnum.STATUS_REJECT.getStatus());
        checkedBillItemMapper.updateByExampleSelective(item,example);
    }
    /**
     * <b>功能描述:确认供应商对账单 </b><br>
     * @param checkedIds
     * @return void
     * <b>使用说明:</b><br>
     */
    @Override
    @Transactional
    @CacheEvict(value = "checkedBillItem",allEntries = true)
    public void confirmCheckedBillItem(List<String> checkedIds) {
        if(CollectionUtils.isEmpty(checkedIds)) {
            throw new CommonException("对账单头id为空!");
        }

        // Confirm mirrors reject with a different status value; the enabled flag and checked
        // status are untouched.
        CheckedBillItemExample example = new CheckedBillItemExample();
        example.createCriteria().andCheckedBillIdIn(checkedIds).andIsEnableEqualTo(Constant.YES_INT);
        CheckedBillItem item = new CheckedBillItem();
        //确认对账单,将确认状态置为 确认
        item.setConfirmStatus(CheckedBillConfirmStatusEnum.STATUS_CONFIRM.getStatus());
        checkedBillItemMapper.updateByExampleSelective(item, example);
    }
    /**
     * <b>功能描述: 根据example更新</b><br>
     * @param item 对账单明细信息
     * @param example 更新条件
     * @return void
     * <b>使用说明:</b><br>
     */
    @Override
    @CacheEvict(value = "checkedBillItem",allEntries = true)
    public void updateByExampleSelective(CheckedBillItem item, CheckedBillItemExample example) {
        // The caller's example alone decides which rows change.
        checkedBillItemMapper.updateByExampleSelective(item, example);
    }

    /**
     * <b>功能描述: 是否存在未添加备注的明细</b><br>
     * @param checkedId 对账单ID
     * @return void
     * <b>使用说明:</b><br>
     */
    @Override
    @Cacheable(value = "checkedBillItem",keyGenerator = "redisKeyGenerator")
    public void isExistNotRemarkItem(String checkedId){
        //判断该对账单是否存在有异议的明细却没有添需备注的
        CheckedBillItemExample example = new CheckedBillItemExample();
        // Counts enabled items of this bill whose verify status is NO and whose purRemark is null,
        // that is, disputed lines with no note.
        example.createCriteria().andCheckedBillIdEqualTo(checkedId)
                .andIsEnableEqualTo(Constant.YES_INT)
                .andVerifyStatusEqualTo(Constant.NO_INT).andPurRemarkIsNull();
        // A single such item fails the whole check with CommonException; a normal return means
        // none exist.
        if(checkedBillItemMapper.countByExample(example)>0){
            throw new CommonException("您选择的对账单中包含有异议您却没有添加备注的对账单明细,请先为有异议的对账单明细添加备注!");
        }
    }
    /**
     *  <b>排除已拆分的的对账单后,查询该对账单是否还存在有效明细</b>
     * @param checkedId
     * @return boolean
     * <b>使用说明:</b><br>
     */
    @Override
    @Cacheable(value = "checkedBillItem",keyGenerator = "redisKeyGenerator")
    public boolean countCheckedItem(String checkedId){
        // isEmpty rejects null and "" but lets a whitespace-only id through to the query.
        if(StringUtils.isEmpty(checkedId)){
            throw new CommonException("对账单id为空!");
        }
        //排出已拆分出去的行后再次查询
        CheckedBillItemExample example = new CheckedBillItemExample();
        example.createCriteria().andCheckedBillIdEqualTo(checkedId).andIsEnableEqualTo(Constant.YES_INT);

        // Returns true when nothing enabled is left: a bill with 2 enabled items gives false, and
        // one whose items are all disabled gives true.
        if(checkedBillItemMapper.countByExample(example)==0){
            return true;
        }
        return false;
    }

    /**
     * <b>功能描述: 根据对账单ID查询对应单据日期范围</b><br>
     * @param idList  对账单ID
     * @return java.util.Date[]
     * <b>使用说明:</b><br>
     */
    @Override
    @Cacheable(value = "checkedBillItem",keyGenerator = "redisKeyGenerator")
    public Date[] queryPostTimeRangeByCheckBillId(List<String> idList){
        // An empty or null id list is checked before any query runs.
        Assert.isNotEmpty(idList,"对账单ID不能为空");
        Map<String,Date> result = checkedBillItemMapper.selectPostTimeRangeByCheckBillId(idList);
        // An empty map gives null rather than an array, so callers must handle null.
        if(MapUtils.isEmpty(result)){
            return null;
        }
        // Index 0 holds the minTime entry and index 1 the maxTime entry; a missing key leaves that
        // element null.
        return new Date []{result.get("minTime"),result.get("maxTime")};
     }

    @CacheEvict(value = "checkedBillItem",allEntries = true)
    public void addAll(List<CheckedBillItem> list) {
        // Same batch insert as insertBatchCheckedItemList but without a count; an empty or null
        // list returns without touching the database.
        if(CollectionUtils.isEmpty(list)) {
            return ;
        }
        checkedBillItemMapper.insertBatchCheckedItemList(list);
    }

    @Override
    @CacheEvict(value = "checkedBillItem",allEntries = true)
    public void deleteByExample(CheckedBillItemExample example) {
        // Requires at least one OR-ed criteria group, so a bare example with no criteria cannot
        // reach the delete.
        Assert.isNotEmpty(example.getOredCriteria(),"删除的条件不能为空");
        checkedBillItemMapper.deleteByExample(example);
    }

}
