package com.selbelor.base.checked.service;

import com.selbelor.base.checked.entity.CheckedBillItem;
import com.selbelor.base.checked.entity.CheckedBillItemExample;
import com.selbelor.base.core.service.BaseService;

import java.util.Date;
import java.util.List;

/**
 * Item-level operations on checked bills; most take header IDs and act on every enabled item under
 * those headers.
 */
public interface CheckedBillItemService extends BaseService<CheckedBillItem, CheckedBillItemExample, String> {

    /**
     * <b>功能描述:</b><br>
     *      添加集合
     * <b>使用说明:</b><br>
 *
     * @param list
     * @return
     */
    @SuppressWarnings("all")
    int insertBatchCheckedItemList(List<CheckedBillItem> list);

    /**
     * <b>功能描述: 根据主表ID删除明细信息</b><br>
     *
     * <b>使用说明:</b><br>
     *
     * @param checkedIds 主表ID集合
     * @return void
     */
    @SuppressWarnings("all")
    void deleteCheckedBillItemByCheckedIds(List<String> checkedIds);

    /**
     * <b>功能描述:废除对账单信息 </b><br>
 *
     * @param checkedIds 对账单主表ID
     * @return void
     * <b>使用说明:</b><br>
     */
    @SuppressWarnings("all")
    void abolishCheckedBillItem(List<String> checkedIds);

    /**
     * <b>功能描述:拒绝对账单信息 </b><br>
     * @param checkedIds 对账单主表ID
     * @return void
     * <b>使用说明:</b><br>
     */
    @SuppressWarnings("all")
    void rejectCheckedBillItem(List<String> checkedIds);

    /**
     * <b>功能描述:确认供应商对账单 </b><br>
     * @param checkedIds 对账单主表ID
     * @return void
     * <b>使用说明:</b><br>
     */
    @SuppressWarnings("all")
    void confirmCheckedBillItem(List<String> checkedIds);


    /**
     * 根据example更新
     * @param item
     * @param example
     * @return void
     * <b>使用说明:</b><br>
     */
    void updateByExampleSelective(CheckedBillItem item, CheckedBillItemExample example);

    /**
     * <b>功能描述: 是否存在未添加备注的明细</b><br>
     * @param checkedId 对账单ID
     * @return void
     * <b>使用说明:</b><br>
     */
    void isExistNotRemarkItem(String checkedId);
    /**
     *  <b>排除已拆分的的对账单后,查询该对账单是否还存在有效明细</b>
     * @param checkedId
     * @return boolean
     * <b>使用说明:</b><br>
     */
    boolean countCheckedItem(String checkedId);

    /**
     * <b>功能描述: 根据对账单ID查询对应单据日期范围</b><br>
     * @param idList  对账单ID
     * @return java.util.Date[]
     * <b>使用说明:</b><br>
     */
    Date[] queryPostTimeRangeByCheckBillId(List<String> idList);
}
