/*
 * Confirms a supplier order as a whole and carries the confirmation to the records tied to it.
 * execute checks the submitted order against its stored status and loads the order's stored lines.
 * It then marks the supplier and purchase heads confirmed, confirms each line through
 * ConfirmOrderItemCommand and sets all change records to confirmed. Next it confirms the delivery
 * plan, either item by item from submitted plan items or wholesale by order id, and finally writes
 * history snapshots. The submitted supplierOrder is shared state: its remark, items and plan items
 * feed these steps, and its items are replaced by the stored lines at the end.
 */
package com.selbelor.base.purchase.command.order.sup;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.entity.MaterialFileNotice;
import com.selbelor.base.plan.command.nonejit.sup.NoneJitPlanSendToPurCmd;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import com.selbelor.base.plan.utils.PlanChangeStatusEnum;
import com.selbelor.base.plan.utils.PlanDataSourceEnum;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderChange;
import com.selbelor.base.purchase.entity.PurchaseOrderChangeExample;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.utils.BusinessTypeEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * @desc  确认整笔订单
 */

public class ConfirmTheWholeOrderCommand extends AbstractCommand<String> {

    private static final long serialVersionUID = 1L;

    /**
     * 待确认的采购订单
     */
    private SupplierOrder supplierOrder;

    public ConfirmTheWholeOrderCommand (SupplierOrder order){
        this.supplierOrder = order;
    }

    /**
     * valid runs first, so a rejected order causes no writes from this command. The backup runs
     * last, so the history rows capture the confirmed state of heads, lines and supplier plans.
     */
    @Override
    public String execute(ICommandInvoker context) {

        /**
         * 校验参数  根据订单关联的头、行、变更记录、计划更新状态
         */
        valid(supplierOrder);
        // The stored lines, not the submitted ones, drive line confirmation, and they are loaded
        // before any status change.
        List<SupplierOrderItem> items = getOrderItems();

        confirmOrderHeder(supplierOrder);

        confirmOrderItems(items,supplierOrder);

        confirmOrderChange(supplierOrder);

        confirmPlan(supplierOrder);

        backupOrder(supplierOrder);
        // The caller gets back the stored line objects in place of what it submitted, each now
        // carrying the confirmed status and remark set by its child command.
        supplierOrder.setItems(items);
        return null;
    }

    private void vaildMaterialFileConfirmStatus(List<SupplierOrderItem> items) {
        List<String> materialCodes = items.stream().map(SupplierOrderItem::getMaterialCode).distinct().collect(Collectors.toList());
        List<MaterialFileNotice> list = ContextUtils.getMaterialFileNoticeService().selectUnConfirmByMaterialCodes(materialCodes,supplierOrder.getSupCompanyId());
        if(CollectionUtils.isNotEmpty(list)){
            String codes =  list.stream()
                    .map(MaterialFileNotice::getMaterialCode)
                    .distinct()
                    .collect(Collectors.joining(","));
            throw new CommonException(String.format("订单号：%s存在未确认的物料文档：%s",supplierOrder.getOrderNo(),codes));
        }

    }

    /**
     * Filters on both the supplier company and the order id, so only this supplier's lines of the
     * order are returned.
     */
    private List<SupplierOrderItem> getOrderItems(){
        SupplierOrderItemExample exampleItem = new SupplierOrderItemExample();
        exampleItem.createCriteria().andSupCompanyIdEqualTo(supplierOrder.getSupCompanyId()).andOrderIdEqualTo(supplierOrder.getId());
        List<SupplierOrderItem> itemList = ContextUtils.getSupplierOrderItemService().queryAllObjByExample(exampleItem);
        return itemList;
    }

    /**
     * 确认交付计划
     * @param supplierOrder
     */
    private void confirmPlan(SupplierOrder supplierOrder) {
        // Submitted plan items take the detail path; a null or empty list falls back to confirming
        // every plan row of the order.
        if(CollectionUtils.isNotEmpty(supplierOrder.getPlanItemList())){
            confirmPlanByDetail(supplierOrder);
        }else{
            confirmWholePlan(supplierOrder);
        }
    }

    /**
     * 根据整个订单 整笔数据确认计划
     * @param supplierOrder
     */
    private void confirmWholePlan(SupplierOrder supplierOrder) {
        // The bulk confirm calls run first. Both plan tables then get the same user, time and
        // status stamps through an update by example keyed on the purchase order id.
        ContextUtils.getPurDeliveryPlanItemService().confirmAllPlan(supplierOrder.getId());
        ContextUtils.getSupDeliveryPlanItemService().confirmAllPlan(supplierOrder.getId());

        PurDeliveryPlanItemExample purExample = new PurDeliveryPlanItemExample();
        purExample.createCriteria().andPurOrderIdEqualTo(supplierOrder.getId());
        PurDeliveryPlanItem purItem = new PurDeliveryPlanItem();
        if(getSupUser() != null){
            purItem.setSupUserId(getSupUser().getId());
            purItem.setSupUserName(getSupUser().getNickName());
        }
        purItem.setConfirmTime(new Date());
        purItem.setPurOrderStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
        purItem.setChangeStatus(PlanChangeStatusEnum.SUP_CONFIRM.getValue());
        purItem.setSupConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
        purItem.setPurConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());

        ContextUtils.getPurDeliveryPlanItemService().modifyByExample(purItem,purExample);

        SupDeliveryPlanItemExample supExample = new SupDeliveryPlanItemExample();
        supExample.createCriteria().andPurOrderIdEqualTo(supplierOrder.getId());
        SupDeliveryPlanItem supItem = new SupDeliveryPlanItem();

        if(getSupUser() != null){
            supItem.setSupUserId(getSupUser().getId());
            supItem.setSupUserName(getSupUser().getNickName());
        }
        supItem.setConfirmTime(new Date());
        supItem.setPurOrderStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
        supItem.setChangeStatus(PlanChangeStatusEnum.SUP_CONFIRM.getValue());
        supItem.setSupConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
        supItem.setPurConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
        ContextUtils.getSupDeliveryPlanItemService().modifyByExample(supItem,supExample);
    }

    /**
     * 按提交的计划明细逐条确认，并发送给采购方
     * @param supplierOrder
     */
    private void confirmPlanByDetail(SupplierOrder supplierOrder) {
        // The submitted plan items are changed in place, and the same list object is then passed
        // to the send command, so it sends the confirmed values.
        for (SupDeliveryPlanItem purItem:supplierOrder.getPlanItemList()) {
            purItem.setPurOrderStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
            purItem.setChangeStatus(PlanChangeStatusEnum.SUP_CONFIRM.getValue());
            purItem.setSupConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
            purItem.setPurConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
            purItem.setConfirmTime(new Date());
            if(getSupUser() != null){
                purItem.setSupUserId(getSupUser().getId());
                purItem.setSupUserName(getSupUser().getNickName());
            }
            // Blank remarks become an empty string, as is done for order lines.
            if(StringUtils.isBlank(purItem.getSupRemark())){
                purItem.setSupRemark("");
            }

        }

        NoneJitPlanSendToPurCmd planSendToPurCmd = new NoneJitPlanSendToPurCmd(supplierOrder.getPlanItemList(), PlanDataSourceEnum.UI);
        // The child command gets this command's properties copied in and runs through the
        // inherited context, the same route used for order lines.
        planSendToPurCmd.copyProperties(this);
        context.invoke(planSendToPurCmd);

    }

    /**
     * 确认订单变更
     * @param supplierOrder
     */
    private void confirmOrderChange(SupplierOrder supplierOrder) {

        // The example filters only on order id, so every change record of the order is set to
        // confirmed, whatever its previous confirm status.
        PurchaseOrderChangeExample changeExample = new PurchaseOrderChangeExample();
        changeExample.createCriteria().andOrderIdEqualTo(supplierOrder.getId());
        PurchaseOrderChange change = new PurchaseOrderChange();
        change.setConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
        ContextUtils.getPurchaseOrderChangeService().modifyByExample(change,changeExample);

    }

    /**
     * 批量确认订单行
     * @param supplierOrderItems
     * @param supplierOrder
     */
    private void confirmOrderItems(List<SupplierOrderItem> supplierOrderItems,SupplierOrder supplierOrder){



        // Remarks are copied only when the caller submitted lines; otherwise the stored remarks
        // are kept as loaded.
        if(CollectionUtils.isNotEmpty(supplierOrder.getItems())){
            setSupRemark(supplierOrderItems,supplierOrder.getItems());
        }
        for (SupplierOrderItem supplierOrderItem:supplierOrderItems){
            // One child command runs per stored line, and each writes both its supplier and its
            // purchase line.
            ConfirmOrderItemCommand command = new ConfirmOrderItemCommand(supplierOrderItem,supplierOrder);
            command.copyProperties(this);
            context.invoke(command);
        }
    }


    /**
     * Matches by id, and every stored line must appear in the submission or the whole confirmation
     * fails. For example, with stored lines A and B and only A submitted, the lookup for B throws.
     * A submitted id that has no stored line is ignored. A null submitted remark is copied as null
     * and later turned into an empty string by the child command.
     */
    private void setSupRemark(List<SupplierOrderItem> targetItems,List<SupplierOrderItem> sourceItems){
        for (SupplierOrderItem supplierOrderItem:targetItems
             ) {
            SupplierOrderItem source = sourceItems.stream()
                    .filter(v -> supplierOrderItem.getId().equals(v.getId()))
                    .findAny().orElseThrow(() -> new CommonException("提交的订单行数据异常"));
            String supRemark = source.getSupRemark();

            supplierOrderItem.setSupRemark(supRemark);
        }

    }

    /**
     * 订单头部确认
     * @param supplierOrder
     */
    private void confirmOrderHeder(SupplierOrder supplierOrder) {
        // A new object carries only the id and the fields to change, rather than the submitted
        // order.
        SupplierOrder tmpSupplierOrder = new SupplierOrder();
        tmpSupplierOrder.setId(supplierOrder.getId());
        tmpSupplierOrder.setOrderStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
        tmpSupplierOrder.setSupRemark(supplierOrder.getSupRemark());
        tmpSupplierOrder.setLastUpdateTime(new Date());
        tmpSupplierOrder.setReplyTime(new Date());

        if(getSupUser() != null){
            tmpSupplierOrder.setSupUserName(getSupUser().getNickName());
            tmpSupplierOrder.setSupUserId(getSupUser().getId());
        }

        ContextUtils.getSupplierOrderService().modifyObj(tmpSupplierOrder);

        // The purchase order head is updated under the same id as the supplier order.
        PurchaseOrder record = new PurchaseOrder();
        record.setId(supplierOrder.getId());
        record.setSupRemark(supplierOrder.getSupRemark());
        record.setOrderStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
        record.setLastUpdateTime(new Date());
        record.setReplyTime(new Date());

        if(getSupUser() != null){
            record.setSupUserId(getSupUser().getId());
            record.setSupUserName(getSupUser().getNickName());
        }

        ContextUtils.getPurchaseOrderService().modifyObj(record);
    }

    /**
     * 备份订单信息
     * @param supplierOrder
     */
    private void backupOrder(SupplierOrder supplierOrder) {
        // Each head snapshot returns a history id, and that head's line snapshots are filed under
        // it. The supplier plan snapshot reuses the supplier head's history id.
        String purOrderHisId = ContextUtils.getPurchaseOrderService().insertHis(supplierOrder.getId(),"订单头确认");
        ContextUtils.getPurchaseOrderItemService().insertHisByOrderId(purOrderHisId,supplierOrder.getId(),"订单头确认");
        String supOrderHisId =  ContextUtils.getSupplierOrderService().insertHis(supplierOrder.getId(),"订单头确认");
        ContextUtils.getSupplierOrderItemService().insertHisByOrderId(supOrderHisId,supplierOrder.getId(),"订单头确认");
        ContextUtils.getSupDeliveryPlanItemService().insertHisByOrderId(supOrderHisId,supplierOrder.getId(),"订单头确认");
    }

    /**
     * 微信通知
     */
    private void sendMessage() {
        ContextUtils.getSinoLifeApiService().postWeiXinMessageToUser(
                supplierOrder,
                supplierOrder.getPurUserId(),
                BusinessTypeEnum.PO_CONFIRM.getCode());
    }

    private void valid(SupplierOrder order) {

        // The 255-character cap is checked before any lookup; for example, a 256-character remark
        // fails at once with the database_length_error code.
        if(order.getSupRemark()!=null && order.getSupRemark().length()>255){
            throw new CommonException("输入的参数长度超标", "database_length_error");

        }

        // Submitted lines are optional, but any line that is given must carry an id, because
        // setSupRemark matches on it.
        if(CollectionUtils.isNotEmpty(order.getItems())){
            for (SupplierOrderItem item:order.getItems()) {
                Assert.isNotBlank(item.getId(),"订单行ID不能为空");
            }
        }
        Assert.isNotBlank(supplierOrder.getId(),"采购订单id不能为空");
        // The check uses the status currently stored rather than the status on the submitted
        // object.
        SupplierOrder temp = ContextUtils.getSupplierOrderService().queryObjById(order.getId());
        // Only an unconfirmed order may proceed; any other stored status, such as already
        // confirmed, fails with the stored order number in the message.
        if(!PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue().equals(temp.getOrderStatus()))
            throw new CommonException(String.format("订单[%s]已回签，不用重复确认", temp.getOrderNo()));
        //判断是否有变更
        ContextUtils.getSupplierOrderService().isHaveNewOrder(supplierOrder.getId());
    }



}
