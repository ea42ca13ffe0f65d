/*
 * Applies the purchaser's confirm or change decisions on non-JIT delivery plan lines and passes
 * the result to the supplier side. execute validates every submitted line, groups the lines by
 * purchase order number and handles each order separately. A confirmed order has its plans
 * replaced, quantity-checked and copied again to the supplier plan table. An unconfirmed order
 * must first have all pending lines submitted; after replacement and the quantity check, its line
 * statuses are updated and the whole order is either confirmed or marked and resent. Confirm,
 * refuse, the order-handled check and the send step run as sub-commands through the invoker, each
 * given this command's properties via copyProperties.
 */
package com.selbelor.base.plan.command.nonejit.pur;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;
import com.selbelor.base.plan.utils.DeliveryPlanUesdStatusEnum;
import com.selbelor.base.plan.utils.PlanChangeStatusEnum;
import com.selbelor.base.plan.utils.PlanDataSourceEnum;
import com.selbelor.base.purchase.command.order.pur.IsAllOrderItemHandledCommand;
import com.selbelor.base.purchase.command.order.pur.SendOrderCommand;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderExample;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.utils.ChangeTypeEnum;
import com.selbelor.base.purchase.utils.IsRefuseStatusEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderSendStatusEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * NONJIT-采购发送到供应商
 *
 */
public class NoneJitPlanSendToSupCmd extends AbstractCommand<String> {

    public static final String DATA_SOURCE_EXCEL = "DATA_SOURCE_EXCEL";

    public static final String DATA_SOURCE_UI = "DATA_SOURCE_UI";

    private static final long serialVersionUID = 1L;

    // 送货通知单
    private List<PurDeliveryPlanItem> planList;

    // 数据来源
    private PlanDataSourceEnum sourceEnum;

    /**
     * The list must not be null, since execute streams it. The data source decides which stored
     * plans confirmOrRefusePlanItem deletes; a source other than EXCEL or UI deletes none.
     */
    public NoneJitPlanSendToSupCmd(List<PurDeliveryPlanItem> planList, PlanDataSourceEnum sourceEnum) {
        this.planList = planList;
        this.sourceEnum = sourceEnum;
    }

    @Override
    public String execute(ICommandInvoker context) {

        // Validation covers the whole list before any order is touched, so one bad line anywhere
        // stops the command before anything is written.
        valid(planList);

        // 按照订单号对明细进行分组
        Map<String, List<PurDeliveryPlanItem>> orderNoAndPlanListMap = planList.stream().collect(Collectors.groupingBy(
                PurDeliveryPlanItem::getPurOrderNo, Collectors.toList()));

        // 按照订单进行 NONEJIT 计划的发送
        Iterator<String> orderNoIterator = orderNoAndPlanListMap.keySet().iterator();
        // groupingBy builds a HashMap, so orders are processed in no particular order; each
        // order's lines are handled as one group.
        while (orderNoIterator.hasNext()) {
            String orderNo = orderNoIterator.next();
            sendNoneJitByOrder(orderNo, orderNoAndPlanListMap.get(orderNo));
        }
        // The command always returns null; callers learn of failures only through exceptions.
        return null;
    }

    /**
     * 选取某一采购订单的计划进行处理
     *
     * @param orderNo
     * @param list
     */
    private void sendNoneJitByOrder(String orderNo, List<PurDeliveryPlanItem> list) {
        // 判断订单是否确认

        PurchaseOrder order = getPurOrder(orderNo);
        // getPurOrder returns null when nothing matches, so an unknown order number stops here
        // with an error naming it.
        Assert.isNotNull(order, String.format("订单[%s]不存在", orderNo));

        if (PurchaseOrderConfirmStatusEnum.CONFIRM.getValue().equals(order.getOrderStatus())) {
            // 已确认订单的处理 [水平坚向都全部确认的]
            handleForConfirmedOrder(order, list);
        } else {
            // 未确认订单的处理
            handleForUnConfirmOrder(order, list);
        }
    }

    /**
     * 处理 未确定的订单
     *
     * @param order
     * @param list
     */
    private void handleForUnConfirmOrder(PurchaseOrder order, List<PurDeliveryPlanItem> list) {

        // Order matters: the pending-line check runs before any write; checkPlanNum reads the
        // database after the replacement plans are saved; line statuses are updated before the
        // order-level checks read them.
        isExistUnConfirmPlan(order, list);
        confirmOrRefusePlanItem(order, list);
        checkPlanNum(list);
        updateOrderItemStatus(list); // 全部处理完毕，更新状态
        // 判断整个订单是否全部处理完毕
        if (isAllOrderItemConfirm(order)) {
            // When every line of the order is CONFIRM the whole order is confirmed and sent;
            // otherwise, if the handled check passes, it is marked unconfirmed and resent; if
            // neither holds, nothing more happens for this order.
            confirmAllOrder(order);
        } else if (isAllOrderItemNoRefuse(order)) {
            sendOrderToSup(order);
        }

    }

    /**
     * 处理 已确定的订单
     *
     * @param order
     * @param planList
     */
    private void handleForConfirmedOrder(PurchaseOrder order, List<PurDeliveryPlanItem> planList) {
        // Unlike the unconfirmed path, there is no pending-line check and no status update; after
        // the replacement and quantity check, the supplier copy of the plans is rebuilt.
        confirmOrRefusePlanItem(order, planList);
        checkPlanNum(planList);
        sendPlanToSup(order.getId());
    }

    /**
     * 判断是否全部确认
     *
     * @param order
     * @return
     */
    private boolean isAllOrderItemConfirm(PurchaseOrder order) {
        // Looks for lines of the order whose status is not CONFIRM; an empty result means all are
        // confirmed, which is also the answer for an order with no lines at all.
        PurchaseOrderItemExample example = new PurchaseOrderItemExample();
        example.createCriteria().andOrderIdEqualTo(order.getId()).andOrderStatusNotEqualTo(
                PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
        List<PurchaseOrderItem> unConfirmItemList = ContextUtils.getPurchaseOrderItemService().queryAllObjByExample(
                example);
        return CollectionUtils.isEmpty(unConfirmItemList);
    }

    /**
     * 判断订单行是否全部处理完毕
     *
     * @param order
     * @return
     */
    private boolean isAllOrderItemNoRefuse(PurchaseOrder order) {
        // The result of IsAllOrderItemHandledCommand decides whether the unconfirmed order is
        // resent to the supplier.
        IsAllOrderItemHandledCommand command = new IsAllOrderItemHandledCommand(order.getId());
        command.copyProperties(this);
        return context.invoke(command);
    }

    /**
     * 更新订单行的状态
     *
     * @param list
     */
    private void updateOrderItemStatus(List<PurDeliveryPlanItem> list) {

        // 按照 orderItem 进行分组 同一个订单行下的计划判断是否全部确认完毕，每一个订单行更新一次

        Map<String, List<PurDeliveryPlanItem>> orderItemIdAndPlanList = list.stream().collect(Collectors.groupingBy(
                PurDeliveryPlanItem::getPurOrderItemId, Collectors.toList()));

        Iterator<String> orderItemIdIterator = orderItemIdAndPlanList.keySet().iterator();

        while (orderItemIdIterator.hasNext()) {

            String orderItemId = orderItemIdIterator.next();
            // 判断计划是否全部处理完毕
            boolean isAllPlanHandled = isAllHandled(orderItemId);

            // A line that still has stored plans in SUP_CHANGE is left untouched; its status is
            // updated only when a later submission clears those plans.
            if (!isAllPlanHandled) {
                continue;
            }

            // Only the plans submitted in this call are checked here, not every stored plan of the
            // line.
            boolean isAllConfirm = orderItemIdAndPlanList.get(orderItemId).stream().allMatch(
                    planItem -> PlanChangeStatusEnum.PUR_CONFIRM.getValue().equals(planItem.getChangeStatus()));

            // tmpPurItem carries only the id and the fields set below, so the update touches just
            // those columns.
            PurchaseOrderItem tmpPurItem = new PurchaseOrderItem();
            PurchaseOrderItem item = ContextUtils.getPurchaseOrderItemService().queryObjById(
                    orderItemId);

            // 只要有一个拒绝，就是拒绝
            if (IsRefuseStatusEnum.REFUSE.getValue().equals(item.getIsRefusePrice())
                    || IsRefuseStatusEnum.REFUSE.getValue().equals(item.getIsRefuseQuantity())) {
                // Example: a line whose price flag is REFUSE gets ALL_REFUSE even if every
                // submitted plan was confirmed. With no REFUSE flag, all plans PUR_CONFIRM and a
                // price flag other than HANDLED, it gets CONFIRM; any other case gives UNCONFIRM.
                tmpPurItem.setOrderStatus(PurchaseOrderConfirmStatusEnum.ALL_REFUSE.getValue());
            } else {
                if (isAllConfirm && !IsRefuseStatusEnum.HANDLED.getValue().equals(item.getIsRefusePrice())) {
                    tmpPurItem.setOrderStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
                } else {
                    tmpPurItem.setOrderStatus(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue());
                }
            }
            tmpPurItem.setId(orderItemId);
            // The delivery-date flag and the change marker are set in every branch, whatever
            // status was chosen.
            tmpPurItem.setIsRefuseDeliveredDate(IsRefuseStatusEnum.HANDLED.getValue());
            tmpPurItem.setHaveChange(ChangeTypeEnum.MODIFY_ITEM.getValue());

            ContextUtils.getPurchaseOrderItemService().modifyObj(tmpPurItem);
        }
    }

    /**
     * 判断某一订单行的计划是否全部处理
     *
     * @param orderItemId
     * @return
     */
    private boolean isAllHandled(String orderItemId) {
        // A line counts as handled when no stored plan of it is still in SUP_CHANGE, the state
        // still waiting on the purchaser.
        PurDeliveryPlanItemExample purPlanItemEx = new PurDeliveryPlanItemExample();
        purPlanItemEx.createCriteria().andPurOrderItemIdEqualTo(orderItemId).andChangeStatusEqualTo(
                PlanChangeStatusEnum.SUP_CHANGE.getValue());

        List<PurDeliveryPlanItem> notConfirmPlanList = ContextUtils.getPurDeliveryPlanItemService().queryAllObjByExample(
         purPlanItemEx);

        return CollectionUtils.isEmpty(notConfirmPlanList);
    }

    /**
     * 核对订单行的可发货数量与送货通知单的数量是否相符
     *
     * @param planList
     */
    private void checkPlanNum(List<PurDeliveryPlanItem> planList) {

        // 将 计划按订单行分组
        Map<String, List<PurDeliveryPlanItem>> orderItemIdAndPlanList = planList.stream().collect(Collectors.groupingBy(
                PurDeliveryPlanItem::getPurOrderItemId, Collectors.toList()));
        // 订单行循环，核对每一行的可发货数量
        Iterator<String> orderItemIdIterator = orderItemIdAndPlanList.keySet().iterator();
        while (orderItemIdIterator.hasNext()) {

            String orderItemId = orderItemIdIterator.next();

            // 从数据库中查询计划
            PurDeliveryPlanItemExample planItemExample = new PurDeliveryPlanItemExample();
            // Every stored plan of the line is read, including ones not in this submission, so the
            // total reflects the line's whole plan after the replacement.
            planItemExample.createCriteria().andPurOrderItemIdEqualTo(orderItemId);
            List<PurDeliveryPlanItem> planItemList = ContextUtils.getPurDeliveryPlanItemService().queryAllObjByExample(
                    planItemExample);

            // 计算可发货计划的剩余数量
            BigDecimal sumQuantity = planItemList.stream().filter(
                    planItem -> Constant.YES_INT.equals(planItem.getIsCanDelivery())).map(
                    planItem -> planItem.getDeliveryQuantity().subtract(planItem.getOnwayQuantity()).subtract(
                            planItem.getReceivedQuantity())).reduce(BigDecimal.ZERO, BigDecimal::add);
            // 核对数量
            PurchaseOrderItem purOrderItem = ContextUtils.getPurchaseOrderItemService().queryObjById(
                    orderItemId);

            // The remaining quantity of each deliverable plan is delivery minus on-way minus
            // received. Example: plans of 100 (20 on way, 30 received) and 50 (none moved) sum to
            // 100; a line with 120 deliverable fails here as short by 20.
            if (purOrderItem.getCanDeliveryQuantity().compareTo(sumQuantity) > 0) {
                BigDecimal q = purOrderItem.getCanDeliveryQuantity().subtract(sumQuantity);
                throw new CommonException(String.format("送货通知单 [%s][%s] 的发货数量 比订单的可发货数量,少 [%s]",
                purOrderItem.getOrderNo(), purOrderItem.getOrderItemNo(), q.toString()));
            }

            // The opposite case: plans summing to 130 against 120 deliverable fail as over by 10.
            // compareTo ignores scale, so 100 and 100.00 match and pass.
            if (purOrderItem.getCanDeliveryQuantity().compareTo(sumQuantity) < 0) {
                BigDecimal q = sumQuantity.subtract(purOrderItem.getCanDeliveryQuantity());
                throw new CommonException(String.format("送货通知单 [%s][%s] 的发货数量 比订单的可发货数量,多 [%s]",
                purOrderItem.getOrderNo(), purOrderItem.getOrderItemNo(), q.toString()));
            }
        }
    }

    /**
     * 将计划发送到供应商
     *
     * @param orderId
     */
    private void sendPlanToSup(String orderId) {
        // 先删除，再保存
        ContextUtils.getSupDeliveryPlanItemService().deleteByOrderId(orderId);
        // Runs after the delete so the supplier plans of the order are rebuilt from the purchaser
        // plans; in the reverse order the new rows would be wiped.
        ContextUtils.getSupDeliveryPlanItemService().addByPurDeliveryPlanItem(orderId);
    }

    /**
     * 将订单发送到供应商
     *
     * @param order
     */
    private void sendOrderToSup(PurchaseOrder order) {
        // 将采购订单-标记为发送
        PurchaseOrder temPurOrder = new PurchaseOrder();
        // The purchase order is marked updated-not-sent and set back to unconfirmed so the
        // supplier must confirm it again.
        temPurOrder.setId(order.getId());
        temPurOrder.setOrderSendStatus(PurchaseOrderSendStatusEnum.UPDATE_NOTSEND.getValue());
        temPurOrder.setOrderStatus(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue());
        ContextUtils.getPurchaseOrderService().modifyObj(temPurOrder);

        // 将供应商订单-标记为发送
        SupplierOrder temSupOrder = new SupplierOrder();
        // The supplier order is addressed with the purchase order's id and gets the same send and
        // confirm statuses.
        temSupOrder.setId(order.getId());
        temSupOrder.setOrderSendStatus(temPurOrder.getOrderSendStatus());
        temSupOrder.setOrderStatus(temPurOrder.getOrderStatus());
        ContextUtils.getSupplierOrderService().modifyObj(temSupOrder);
        // 发送订单
        SendOrderCommand command = new SendOrderCommand(order.getId());
        command.copyProperties(this);
        // The send runs only after both order records are updated.
        context.invoke(command);

    }

    /**
     * 将订单确定 (需要更新订单、计划、状态=确认)
     *
     * @param order
     */
    private void confirmAllOrder(PurchaseOrder order) {
        // 更新采购订单的状态
        PurchaseOrder temPurOrder = new PurchaseOrder();
        temPurOrder.setId(order.getId());
        // The whole order becomes confirmed and updated-sent; then the purchaser and supplier
        // plans of the order are confirmed before the send command runs.
        temPurOrder.setOrderSendStatus(PurchaseOrderSendStatusEnum.UPDATE_SENDED.getValue());
        temPurOrder.setOrderStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
        ContextUtils.getPurchaseOrderService().modifyObj(temPurOrder);
        // 全部处理完毕，确认全部计划
        ContextUtils.getPurDeliveryPlanItemService().confirmAllPlan(order.getId());
        ContextUtils.getSupDeliveryPlanItemService().confirmAllPlan(order.getId());
        // 发送订单
        SendOrderCommand command = new SendOrderCommand(order.getId());
        command.copyProperties(this);
        context.invoke(command);
    }

    /**
     * 根据订单号获取采购订单
     *
     * @param orderNo
     * @return
     */
    private PurchaseOrder getPurOrder(String orderNo) {
        PurchaseOrderExample example = new PurchaseOrderExample();
        PurchaseOrderExample.Criteria cri = example.createCriteria();
        cri.andOrderNoEqualTo(orderNo);
        // When a purchasing company is set, the lookup is limited to its project, so the same
        // order number in another project is not matched.
        if (getPurCompany() != null) {
            cri.andProjectIdEqualTo(getPurCompany().getProjectId());
        }
        List<PurchaseOrder> list = ContextUtils.getPurchaseOrderService().queryAllObjByExample(example);

        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        // If more than one order matches, only the first returned is used.
        return list.get(0);
    }

    /**
     * 判断是否存在未处理的订单行
     *
     * @param order
     * @param list
     */
    private void isExistUnConfirmPlan(PurchaseOrder order, List<PurDeliveryPlanItem> list) {

        // The ids of the submitted lines are excluded from the query below, so only lines missing
        // from this submission can fail the check.
        List<String> orderItemIdList = list.stream().map(PurDeliveryPlanItem::getPurOrderItemId).collect(
                Collectors.toList());

        // 查询本次未提交、但仍有交期待处理的订单行
        PurchaseOrderItemExample itemExample = new PurchaseOrderItemExample();
        itemExample.createCriteria().andOrderIdEqualTo(order.getId()).andIsRefuseDeliveredDateEqualTo(
                Constant.YES_INT).andIdNotIn(orderItemIdList);
        List<PurchaseOrderItem> unHandleItem = ContextUtils.getPurchaseOrderItemService().queryAllObjByExample(
                itemExample);

        // Any line of the order still flagged with a pending delivery date and not submitted now
        // aborts the whole order before anything is written.
        if (CollectionUtils.isNotEmpty(unHandleItem)) {
            PurchaseOrderItem item = unHandleItem.get(0);
            String errMsg = String.format("采购订单 [%s] 未确认，所有未确认的计划，需要全部发送处理", item.getOrderNo(),
             item.getOrderItemNo());
            throw new CommonException(errMsg);
        }
    }

    /**
     * 确定或是拒绝计划
     *
     * @param order
     * @param list
     */
    private void confirmOrRefusePlanItem(PurchaseOrder order, List<PurDeliveryPlanItem> list) {

        // Collects the plan records returned by the confirm and refuse sub-commands; they are
        // saved only after the old plans are deleted.
        List<PurDeliveryPlanItem> allChangeList = new ArrayList<>();

        // 寻找已经确认的计划
        List<PurDeliveryPlanItem> confirmPlanList = list.stream().filter(
                plan -> PlanChangeStatusEnum.PUR_CONFIRM.getValue().equals(plan.getChangeStatus())).collect(
                Collectors.toList());

        // 确定的处理
        if (CollectionUtils.isNotEmpty(confirmPlanList)) {
            // Only lines in PUR_CONFIRM go to the confirm command; valid has already ensured every
            // line is PUR_CONFIRM or PUR_CHANGE.
            NoneJitPlanPurConfirmCmd confirmCmd = new NoneJitPlanPurConfirmCmd(confirmPlanList);
            confirmCmd.copyProperties(this);
            allChangeList.addAll(context.invoke(confirmCmd));

        }

        // 寻找已经拒绝的计划
        List<PurDeliveryPlanItem> refusePlanList = list.stream().filter(
                plan -> PlanChangeStatusEnum.PUR_CHANGE.getValue().equals(plan.getChangeStatus())).collect(
                Collectors.toList());
        // 拒绝的处理
        if (CollectionUtils.isNotEmpty(refusePlanList)) {
            // Lines in PUR_CHANGE go to the refuse command; valid has already rejected those with
            // goods on the way or received.
            NoneJitPlanPurRefuseCmd refuseCmd = new NoneJitPlanPurRefuseCmd(refusePlanList);
            refuseCmd.copyProperties(this);
            allChangeList.addAll(context.invoke(refuseCmd));
        }

        PurDeliveryPlanItemExample example = new PurDeliveryPlanItemExample();

        // 删除解析的计划 [excel 导入的计划]
        if (PlanDataSourceEnum.EXCEL.equals(sourceEnum)) {
            // The list holds one order's group, so this is that order's number repeated; the
            // number lists feed IN conditions.
            List<String> orderNoList = list.stream().map(PurDeliveryPlanItem::getPurOrderNo).collect(Collectors.toList());
            List<String> orderItemNoList = list.stream().map(PurDeliveryPlanItem::getPurOrderItemNo).collect(
                    Collectors.toList());

            // Only non-JIT plans not yet tied to a delivery order are deleted, so plans already
            // used for delivery stay.
            example.createCriteria().andPurOrderNoIn(orderNoList).andPurOrderItemNoIn(orderItemNoList).andIsJitEqualTo(
                    Constant.NO_INT).andDeliveryOrderIdIsNull();

            ContextUtils.getPurDeliveryPlanItemService().deleteByExample(example);
        }

        // 删除页面上的计划
        if (PlanDataSourceEnum.UI.equals(sourceEnum)) {
            // Lines without an id are skipped and duplicates removed; only unused non-JIT plans
            // with those ids are deleted.
            List<String> planIdList = list.stream().filter(
                    plan -> StringUtils.isNotBlank(plan.getId())).map(PurDeliveryPlanItem::getId).distinct().collect(
                    Collectors.toList());
            example.createCriteria().andIdIn(planIdList).andIsJitEqualTo(Constant.NO_INT).andUsedStatusEqualTo(
                    DeliveryPlanUesdStatusEnum.UN_USED.getValue());

            ContextUtils.getPurDeliveryPlanItemService().deleteByExample(example);
        }

        // 批量保存被处理完毕的计划单
        allChangeList.forEach(plan -> {
            // The id is cleared on each record before saving, and the order status stamped is the
            // one read at the start, before this command changed it.
            plan.setId(null);
            plan.setPurOrderStatus(order.getOrderStatus());
        });

        ContextUtils.getPurDeliveryPlanItemService().addAll(allChangeList);
    }

    /**
     * Each line needs order number, line number, line id, change status and delivery quantity, and
     * the status must be PUR_CONFIRM or PUR_CHANGE. An empty list passes, and execute then does
     * nothing.
     */
    private void valid(List<PurDeliveryPlanItem> planList) {
        for (PurDeliveryPlanItem plan : planList) {
            // 校验单据号不能为空
            Assert.isNotBlank(plan.getPurOrderNo(), "送货通知单中的订单号不能为空");
            Assert.isNotBlank(plan.getPurOrderItemNo(), "送货通知单的订单行号不能为空");
            Assert.isNotBlank(plan.getPurOrderItemId(), "订单行Id不能为空");
            Assert.isNotBlank(plan.getChangeStatus(), "送货通知单的操作不能为空");
            Assert.isNotNull(plan.getDeliveryQuantity(), "发货数量不能为空");

            if (!(PlanChangeStatusEnum.PUR_CONFIRM.getValue().equals(plan.getChangeStatus()) || PlanChangeStatusEnum.PUR_CHANGE.getValue().equals(
                    plan.getChangeStatus()))) {
                throw new CommonException("无法识别送货通知单的操作");
            }

            // 不能对已经发货的进行拒绝
            if (PlanChangeStatusEnum.PUR_CHANGE.getValue().equals(plan.getChangeStatus())) {
                // A null on-way or received quantity counts as zero here; a change is refused only
                // when either is above zero.
                if ((plan.getOnwayQuantity() != null && plan.getOnwayQuantity().compareTo(BigDecimal.ZERO) > 0) || (plan.getReceivedQuantity() != null
                        && plan.getReceivedQuantity().compareTo(BigDecimal.ZERO) > 0)) {
                    throw new CommonException(String.format("送货通知单 [%s][%s] 已经发货，不能变更", plan.getPurOrderNo(),
                    plan.getPurOrderItemNo()));
                }
            }
        }
    }
}
