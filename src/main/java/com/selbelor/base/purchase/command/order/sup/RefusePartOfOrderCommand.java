/*
 * Records a supplier's reply to an unconfirmed order in which each line is marked either confirmed
 * or refused. execute validates the submitted order first. If every line is confirmed, it hands
 * off to ConfirmTheWholeOrderCommand. Otherwise it runs a sub-command for each line, writes the
 * order status and refusal flags to both the supplier-side and purchaser-side order rows, pushes
 * the linked delivery plan rows to the purchaser, and sends notifications. Sub-commands run
 * through the inherited context after copyProperties(this), and every step reads and mutates the
 * same SupplierOrder instance.
 */
package com.selbelor.base.purchase.command.order.sup;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.MaterialFileNotice;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.plan.command.nonejit.sup.NoneJitPlanSendToPurCmd;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.utils.DeliveryPlanUtils;
import com.selbelor.base.plan.utils.PlanDataSourceEnum;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.utils.BusinessTypeEnum;
import com.selbelor.base.purchase.utils.IsRefuseStatusEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
* Desc: 供应商部分拒绝采购订单
 */
public class RefusePartOfOrderCommand  extends AbstractCommand<String> {

    private static final long serialVersionUID = 1L;
    /**
     * The submitted order. Its items carry each line's decision (CONFIRM or ALL_REFUSE status plus
     * refusal flags), and its plan item list carries the supplier's delivery plan rows that are
     * linked to those lines.
     */
    private SupplierOrder supplierOrder;

    public RefusePartOfOrderCommand(SupplierOrder supplierOrder) {
        this.supplierOrder = supplierOrder;
    }

    @Override
    public String execute(ICommandInvoker context) {
        // Validation throws CommonException on the first broken rule, so it runs before any write
        // and a rejected reply persists nothing.
        valid(supplierOrder);

        // True only when every line is CONFIRM. In that case the whole-order command takes over
        // entirely and none of the partial-refusal steps run.
        if(this.allConfirm(supplierOrder)){
            ConfirmTheWholeOrderCommand cmd = new ConfirmTheWholeOrderCommand(supplierOrder);
            cmd.copyProperties(this);
            context.invoke(cmd);
        }else {
            handlerPartRefuseOrder(supplierOrder);
        }
        // Both paths return null, so callers get the outcome only through the persisted changes
        // and messages.
        return null;
    }
    
    /**
     * 校验是否存在未确认的技术文档
     */
    private void vaildMaterialFileConfirmStatus(List<SupplierOrderItem> items) {
    	// distinct collapses repeated material codes, so a material that appears on three lines is
    	// queried once.
    	List<String> materialCodes = items.stream().map(SupplierOrderItem::getMaterialCode)
    			.distinct().collect(Collectors.toList());
    	// The lookup is scoped to the order's supplier company.
    	List<MaterialFileNotice> list = ContextUtils.getMaterialFileNoticeService()
    			.selectUnConfirmByMaterialCodes(materialCodes, supplierOrder.getSupCompanyId());
    	
    	// Any unconfirmed notice aborts the reply, and the message lists the affected codes joined
    	// by commas, for example "A,B".
    	if(CollectionUtils.isNotEmpty(list)) {
    		String codes = list.stream().map(MaterialFileNotice::getMaterialCode).distinct()
        			.collect(Collectors.joining(","));
        		throw new CommonException(String.format("订单存在未确认技术文档的物料：%s", codes));
    	}
    }

    /**
     * Description: 判断采购订单的行是否全部确认
     */
    private boolean allConfirm(SupplierOrder supplierOrder){
        // Counts CONFIRM lines and compares the count with the line total, so 3 of 3 gives true
        // and 2 of 3 gives false. A line with a null status counts as not confirmed. An empty list
        // would give true, but valid already rejects an order with no lines.
        int confirmItemCount = 0;
        for(SupplierOrderItem item: supplierOrder.getItems()){
            if(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue().equals(item.getOrderStatus())){
                ++confirmItemCount;
            }
        }
        if(confirmItemCount == supplierOrder.getItems().size()){
            return true;
        }
        return false;
    }
    
    /**
     * Description: 判断采购订单的行是否全部拒绝（没有任何确认的行）
     */
    private boolean isAllRefuse(SupplierOrder supplierOrder){
        // True only when no line is CONFIRM. Because validation allows just CONFIRM or ALL_REFUSE,
        // this means every line is ALL_REFUSE.
        int confirmItemCount = 0;
        for(SupplierOrderItem item: supplierOrder.getItems()){
            if(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue().equals(item.getOrderStatus())){
                ++confirmItemCount;
            }
        }
        if(confirmItemCount == 0){
            return true;
        }
        return false;
    }

    /**
     * 将采购订单相关信息封装同步至供应商数据库及采购商数据库，并发送消息
     */
    private void handlerPartRefuseOrder(SupplierOrder supplierOrder){
        // The order of steps matters. Lines are written first. The order header then derives its
        // flags from those lines. Plan rows copy the line statuses, and messages go out last, only
        // if none of the earlier writes threw.
        partRefuseOrderItem(supplierOrder);
        partRefuseOrder(supplierOrder);
        updatePlanOrderStatus(supplierOrder);
        sendMessage(supplierOrder);
    }

    private void partRefuseOrderItem(SupplierOrder supplierOrder){
        // Each line is routed by its own status: CONFIRM lines go to ConfirmOrderItemCommand, and
        // every other line goes to RefuseOrderItemCommand. After validation, every other line
        // means ALL_REFUSE.
        for(SupplierOrderItem supplierOrderItem: supplierOrder.getItems()){
            if(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue().equals(supplierOrderItem.getOrderStatus())){
                confirmOrderItem(supplierOrder, supplierOrderItem);
            }else{
                RefuseOrderItemCommand refuseOrderItemCommand = new RefuseOrderItemCommand(supplierOrderItem, supplierOrder);
                refuseOrderItemCommand.copyProperties(this);
                context.invoke(refuseOrderItemCommand);
            }
        }

    }

    /***
     *  计划更新订单对应的状态
     */
    private void updatePlanOrderStatus(SupplierOrder supplierOrder) {

        // Each plan row is matched to an order line by line id first.
        for(SupDeliveryPlanItem planItem: supplierOrder.getPlanItemList()){
            SupplierOrderItem item =  supplierOrder.getItems().stream()
                    .filter(orderItem -> orderItem.getId().equals(planItem.getPurOrderItemId()))
                    .findAny()
                    .orElseGet(()->null);
            // Falls back to matching on order number plus order line number. The matched ids are
            // then written back onto the plan row, so later processing can link it by id.
            if(item == null){
                //兼容回签导入的方式
                item =  supplierOrder.getItems().stream()
                        .filter(orderItem -> orderItem.getOrderNo().equals(planItem.getPurOrderNo())
                                && orderItem.getOrderItemNo().equals(planItem.getPurOrderItemNo()))
                        .findAny()
                        .orElseGet(()->null);
                if(item == null){
                    // A plan row that matches no submitted line aborts the reply.
                    throw new CommonException("系统数据异常,计划没有找到对应的采购订单行");
                }
                planItem.setPurOrderId(supplierOrder.getId());
                planItem.setPurOrderItemId(item.getId());
            }
            // The plan row takes the line's status. The supplier remark is copied only when the
            // line refuses the delivery date, has a non-blank remark, and the plan row has no
            // remark yet, so an existing plan remark is kept.
            planItem.setPurOrderStatus(item.getOrderStatus());
            if(Constant.YES_INT.equals(item.getIsRefuseDeliveredDate())
                    && StringUtils.isNoneBlank(item.getSupRemark())
                    && StringUtils.isBlank(planItem.getSupRemark()) ){
                planItem.setSupRemark(item.getSupRemark());
            }
        }
        // All plan rows are sent together in one command, tagged with the UI data source.
        NoneJitPlanSendToPurCmd planSendToPurCmd = new NoneJitPlanSendToPurCmd(supplierOrder.getPlanItemList(), PlanDataSourceEnum.UI);
        planSendToPurCmd.copyProperties(this);
        context.invoke(planSendToPurCmd);
    }

    private Integer getOrderItemStatus( List<SupplierOrderItem> items,String purOrderItemId){
        // Returns the status of the line whose id matches. When no line matches, it defaults to
        // ALL_REFUSE.
        Integer status = items.stream()
                .filter(item -> item.getId().equals(purOrderItemId))
                .map(SupplierOrderItem::getOrderStatus)
                .findAny()
                .orElseGet( ()-> PurchaseOrderConfirmStatusEnum.ALL_REFUSE.getValue()
                );
        return status ;
    }

    private void partRefuseOrder(SupplierOrder supplierOrder){
        // Starts from PART_REFUSE and switches to ALL_REFUSE when no line is confirmed. For
        // example, [CONFIRM, ALL_REFUSE] gives PART_REFUSE, and [ALL_REFUSE, ALL_REFUSE] gives
        // ALL_REFUSE. The all-confirmed case never reaches this method.
        Integer orderStatus = PurchaseOrderConfirmStatusEnum.PART_REFUSE.getValue();
        if(this.isAllRefuse(supplierOrder)){
            orderStatus = PurchaseOrderConfirmStatusEnum.ALL_REFUSE.getValue();
        }
        //供应商订单表更新
        supplierOrder.setOrderStatus(orderStatus);
        // The three order-level flags are derived only from non-confirmed lines, using the helpers
        // below.
        supplierOrder.setIsRefusePrice(this.isRefusePirce(supplierOrder));
        supplierOrder.setIsRefuseDeliveredDate(this.isRefuseDeliveredDate(supplierOrder));
        supplierOrder.setIsRefuseQuantity(this.isRefuseQuantity(supplierOrder));
        // The replying supplier user and the reply time are stamped on the supplier order before
        // it is saved.
        supplierOrder.setSupUserId(getSupUser().getId());
        supplierOrder.setSupUserName(getSupUser().getNickName());
        supplierOrder.setLastUpdateTime(new Date());
        supplierOrder.setReplyTime(new Date());
        ContextUtils.getSupplierOrderService().modifyObj(supplierOrder);
        //采购商订单表同步
        PurchaseOrder record = new PurchaseOrder();
        record.setOrderStatus(orderStatus);
        record.setIsRefusePrice(supplierOrder.getIsRefusePrice());
        record.setIsRefuseDeliveredDate(supplierOrder.getIsRefuseDeliveredDate());
        record.setIsRefuseQuantity(supplierOrder.getIsRefuseQuantity());
        record.setSupUserId(getSupUser().getId());
        record.setSupUserName(getSupUser().getNickName());
        record.setLastUpdateTime(new Date());
        record.setId(supplierOrder.getId());
        record.setSupRemark(supplierOrder.getSupRemark());
        record.setPurUserId(supplierOrder.getPurUserId());
        record.setPurUserName(supplierOrder.getPurUserName());
        record.setReplyTime(new Date());
        ContextUtils.getPurchaseOrderService().modifyObj(record);
    }

    private void confirmOrderItem(SupplierOrder supplierOrder, SupplierOrderItem supplierOrderItem){
        // The line confirmation is delegated to a sub-command that shares this command's copied
        // properties.
        ConfirmOrderItemCommand command = new ConfirmOrderItemCommand(supplierOrderItem, supplierOrder);
        command.copyProperties(this);
        context.invoke(command);
    }

    private Integer isRefuseQuantity(SupplierOrder supplierOrder){
        // Confirmed lines are skipped. The result is YES_INT if any remaining line has the
        // quantity flag set to YES_INT. For example, a confirmed line with the flag set does not
        // count.
        boolean isRefuse = supplierOrder.getItems().stream()
                .filter(supplierOrderItem -> !PurchaseOrderConfirmStatusEnum.CONFIRM.getValue().equals(supplierOrderItem.getOrderStatus()))
                .anyMatch(supplierOrderItem -> Constant.YES_INT.equals(supplierOrderItem.getIsRefuseQuantity()));
        return isRefuse ? Constant.YES_INT : Constant.NO_INT;
    }

    private Integer isRefuseDeliveredDate(SupplierOrder supplierOrder){
        // Uses the same rule as the quantity flag, applied to delivery-date refusal.
        boolean isRefuse = supplierOrder.getItems().stream()
                .filter(supplierOrderItem -> !PurchaseOrderConfirmStatusEnum.CONFIRM.getValue().equals(supplierOrderItem.getOrderStatus()))
                .anyMatch(supplierOrderItem -> Constant.YES_INT.equals(supplierOrderItem.getIsRefuseDeliveredDate()) );
        return isRefuse ? Constant.YES_INT : Constant.NO_INT;
    }

    private Integer isRefusePirce(SupplierOrder supplierOrder){
        // Uses the same rule as the quantity flag, applied to price refusal.
        boolean isRefuse = supplierOrder.getItems().stream()
                .filter(supplierOrderItem -> !PurchaseOrderConfirmStatusEnum.CONFIRM.getValue().equals(supplierOrderItem.getOrderStatus()))
                .anyMatch(supplierOrderItem -> Constant.YES_INT.equals(supplierOrderItem.getIsRefusePrice()) );
        return isRefuse ? Constant.YES_INT : Constant.NO_INT;
    }

    private void sendMessage(SupplierOrder supplierOrder) {
        // Unlike isRefusePirce, this check does not skip confirmed lines: any line with a REFUSE
        // price flag counts. The purchaser message is sent only when such a line exists and the
        // order has a purchaser id.
        boolean isSendToPurer = supplierOrder.getItems().stream()
                .anyMatch(item -> IsRefuseStatusEnum.REFUSE.getValue().equals(item.getIsRefusePrice()));
        if(isSendToPurer && StringUtils.isNoneBlank(supplierOrder.getPurUserId())){
            Message<SupplierOrder> message = Message.init(supplierOrder)
                    .setCompanyCode(supplierOrder.getSupCompanySrmCode())
                    .setSenderId(supplierOrder.getSupUserId())
                    .addReceiverId(supplierOrder.getPurUserId())
                    .setMsgLevel(MessageLevelEnum.HIGH)
                    .setBusinessTypeCode(BusinessTypeEnum.PO_PART_BACK.getCode());
            MessageSendUtils.sendMessage(message);
        }
        // The planner is notified on every partial or full refusal, with the same business type as
        // the purchaser message.
        Message<SupplierOrder> message = Message.init(supplierOrder)
                .setCompanyCode(supplierOrder.getSupCompanySrmCode())
                .setSenderId(supplierOrder.getSupUserId())
                .addReceiverId(supplierOrder.getPurPlanerId())
                .setMsgLevel(MessageLevelEnum.HIGH)
                .setBusinessTypeCode(BusinessTypeEnum.PO_PART_BACK.getCode());
        MessageSendUtils.sendMessage(message);

    }

    private void valid(SupplierOrder order) {
        Assert.isNotNull(order, "数据不能为空");
        // Only an order whose submitted status is UNCONFIRM can be replied to.
        if (!PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue().equals(order.getOrderStatus())) {
            throw new CommonException(String.format("订单[%s]已回签，不用重复操作", order.getOrderNo()));
        }
        // The supplier remark is limited to 255 characters. Longer input is rejected with the
        // database_length_error code.
        if(order.getSupRemark() != null && order.getSupRemark().length() > 255){
            throw new CommonException("输入的参数长度超标", "database_length_error");
        }
        if(CollectionUtils.isEmpty(order.getItems())){
            throw new CommonException("行数据不存在", "do_not_exists", new Object[]{"行数据"});
        }

        // Each line must have an id and a status of CONFIRM or ALL_REFUSE. A price refusal
        // requires the order to have a purchaser id. Each line's plan rows must also pass
        // checkIsPlanRefuse.
        for (SupplierOrderItem item : order.getItems()) {
            Assert.isNotBlank(item.getId(), "订单行id不能为空");
            if (!PurchaseOrderConfirmStatusEnum.CONFIRM.getValue().equals(item.getOrderStatus())
                    && !PurchaseOrderConfirmStatusEnum.ALL_REFUSE.getValue().equals(item.getOrderStatus())) {
                throw new CommonException("订单行的确认异常，既不是确认，也不是拒绝");
            }
            if (IsRefuseStatusEnum.REFUSE.getValue().equals(item.getIsRefusePrice())) {
                Assert.isNotBlank(order.getPurUserId(), "因为价格退回的订单，采购员不能为空");
            }
            checkIsPlanRefuse(item, order.getPlanItemList());
        }


        // Re-reads the stored order by id and rejects it if the stored status is already
        // PART_REFUSE or ALL_REFUSE. This check relies on the stored status, not the status in the
        // submitted payload.
        SupplierOrder temp = ContextUtils.getSupplierOrderService().queryObjById(order.getId());
        if (PurchaseOrderConfirmStatusEnum.ALL_REFUSE.getValue().equals(temp.getOrderStatus()) ||
                PurchaseOrderConfirmStatusEnum.PART_REFUSE.getValue().equals(temp.getOrderStatus())) {
            throw new CommonException("采购订单已经发送出去，不能重复发送");
        }
        ContextUtils.getSupplierOrderService().isHaveNewOrder(order.getId());
    }

    /***
     * 校验行退回和计划退回信息
     */
    private void checkIsPlanRefuse(SupplierOrderItem item, List<SupDeliveryPlanItem> planItemList){
        // Plan rows are tied to this line by order number and order line number, not by id.
        List<SupDeliveryPlanItem> planList = planItemList.stream().filter(planItem -> planItem.getPurOrderNo().equals(item.getOrderNo()) && planItem.getPurOrderItemNo().equals(item.getOrderItemNo())).collect(Collectors.toList());
        // A confirmed line is rejected if any of its plan rows is confirmed by the supplier but
        // still unconfirmed by the purchaser.
        if(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue().equals(item.getOrderStatus())) {
            boolean isRefuse = planList.stream().anyMatch(planItem -> PurchaseOrderConfirmStatusEnum.CONFIRM.getValue().equals(planItem.getSupConfirmStatus())
                    && PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue().equals(planItem.getPurConfirmStatus()));
            if(isRefuse){
                throw new CommonException(String.format("订单行 [%s] 确认失败，因为交货计划已经通过导入，发生变更。", item.getOrderItemNo()));
            }
        }
        // For a line that refuses the delivery date, the purchaser's stored plan rows for the same
        // line are compared with the submitted supplier rows, ignoring the reason. If they are
        // equal, no new date was offered and the reply is rejected.
        if(IsRefuseStatusEnum.REFUSE.getValue().equals(item.getIsRefuseDeliveredDate())){
            PurDeliveryPlanItemExample example = new PurDeliveryPlanItemExample();
            example.createCriteria()
                    .andPurOrderNoEqualTo(item.getOrderNo())
                    .andPurOrderItemNoEqualTo(item.getOrderItemNo());
            List<PurDeliveryPlanItem> purPlanList = ContextUtils.getPurDeliveryPlanItemService().queryAllObjByExample(example);
            boolean isNotChange = DeliveryPlanUtils.isEqualBewteenPurAndSupIgnoreReason(purPlanList, planList);
            if(isNotChange){
                String msg = String.format("订单行[%s][%s]的拒绝交期，需要提供新的合适交期",item.getOrderNo() , item.getOrderItemNo());
                throw new CommonException(msg) ;
            }
        }
    }
}
