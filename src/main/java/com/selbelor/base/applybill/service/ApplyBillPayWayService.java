package com.selbelor.base.applybill.service;

import com.selbelor.base.applybill.entity.ApplyBillPayWay;
import com.selbelor.base.applybill.entity.ApplyBillPayWayExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * 付款申请付款单
 */
public interface ApplyBillPayWayService extends BaseService<ApplyBillPayWay,ApplyBillPayWayExample,String> {
    /**
    * 根据付款申请ID列表查询
    * @param applyBillIds
    * @return
    */
    List<ApplyBillPayWay> queryObjByApplyBillIds(List<String> applyBillIds);

    /**
    * 查询付款申请ID
    * @param applyBillId
    * @return
    */
    List<ApplyBillPayWay> queryObjByApplyBillId(String applyBillId);

    /**
     * 根据条件更新数据
     *
     * @param record  数据对象
     * @param example 条件对象
     * @return int 更新数据条数
     */
    int updateByExampleSelective(ApplyBillPayWay record, ApplyBillPayWayExample example);

    /**
    * 删除付款申请单
    * @param example
    */
    void deleteApplyBillPayWayByExample(ApplyBillPayWayExample example);

    /**
    * 更新对象
    * @param record
    * @param example
    */
    void modifyByExample(ApplyBillPayWay record, ApplyBillPayWayExample example);

    /**
     * 付款申请单管理计划付款
     * @param applyBillPayWayList
     */
    void payAppliyBill(List<ApplyBillPayWay> applyBillPayWayList);


}
