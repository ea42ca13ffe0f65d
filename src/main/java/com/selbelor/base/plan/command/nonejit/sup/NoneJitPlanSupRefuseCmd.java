/*
 * Handles a supplier's refusal of delivery plan lines in one of two modes, chosen by operateType
 * in execute. The plan-list mode only changes the confirmation flags on the given lines in memory
 * and returns them. The order mode first validates the lines against one order item. It then
 * requires their quantities to add up exactly to the item's deliverable quantity and to differ
 * from the purchaser's current plan. After that it deletes and re-inserts the supplier rows and
 * rebuilds the purchaser plan for that item. findHisPlanList is a separate read of supplier plan
 * history for one order item.
 */
package com.selbelor.base.plan.command.nonejit.sup;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import com.selbelor.base.plan.utils.DeliveryPlanUtils;
import com.selbelor.base.plan.utils.OperateTypeEnum;
import com.selbelor.base.plan.utils.PlanChangeStatusEnum;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class NoneJitPlanSupRefuseCmd extends AbstractCommand<List<SupDeliveryPlanItem>> {

    private static final long serialVersionUID = 1L;

    /** 操作方式 */
    private OperateTypeEnum operateType;
    /** 采购订单行  */
    private SupplierOrderItem supplierOrderItem;
    /** 供应商送货计划行  */
    private List<SupDeliveryPlanItem> supPlanList;


    /**
     * The only constructor shown fixes the mode to the plan-list path. The lines can be replaced
     * later through setSupPlanList, as long as that happens before execute runs.
     */
    public NoneJitPlanSupRefuseCmd(List<SupDeliveryPlanItem> supPlanList) {
        this.supPlanList = supPlanList;
        this.operateType = OperateTypeEnum.OPERATE_FROM_PLAN_LIST;
    }

    @Override
    public List<SupDeliveryPlanItem> execute(ICommandInvoker context) {
        // Picks the refusal path from operateType. A value matching neither case falls through,
        // and execute then returns null.
        switch (operateType) {
            case OPERATE_FROM_ORDER:
                return refuseFromOrder(supplierOrderItem, supPlanList);
            case OPERATE_FROM_PLAN_LIST:
                return refuseFromPlanList(supPlanList);
        }
        return null;
    }

    /**
     * Marks each line as confirmed by the supplier but awaiting the purchaser, and clears its
     * confirmation time. Nothing is persisted here: the same list instance comes back with its
     * items changed in place, so the caller must store them. A null or empty list fails the
     * assertion before any item is touched.
     */
    private List<SupDeliveryPlanItem> refuseFromPlanList(List<SupDeliveryPlanItem> supPlanList) {
        Assert.isNotEmpty(supPlanList, "拒绝的供应商计划行不能为空");

        for (SupDeliveryPlanItem planItem : supPlanList) {
            planItem.setPurConfirmStatus(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue());
            planItem.setSupConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
            planItem.setConfirmTime(null);
        }
        return supPlanList;
    }

    /**
     * 供应商拒绝订单行的交期，并提交新的交期安排
     */

    private List<SupDeliveryPlanItem> refuseFromOrder(SupplierOrderItem supplierOrderItem, List<SupDeliveryPlanItem> supPlanList) {
        // All field and change-status checks run before anything else, so no row is deleted when
        // any line is malformed.
        valid(supplierOrderItem, supPlanList);

        // 计划行的发货数量合计必须等于订单行的可发货数量
        BigDecimal sumQuantity = supPlanList.stream().map(SupDeliveryPlanItem::getDeliveryQuantity).reduce(BigDecimal.ZERO, BigDecimal::add);
        // The total must match exactly, and compareTo ignores scale, so 100 and 100.00 count as
        // equal. Example: a deliverable quantity of 100 with lines of 30 and 50 sums to 80 and
        // fails here with a shortfall of 20. Lines of 60 and 60 pass this test but fail the next
        // one with an excess of 20.
        if (supplierOrderItem.getCanDeliveryQuantity().compareTo(sumQuantity) > 0) {
            BigDecimal q = supplierOrderItem.getCanDeliveryQuantity().subtract(sumQuantity);
            throw new CommonException(String.format("送货通知单 [%s][%s] 的发货数量异常，少于订单的可发货数量,相差[%s]", supplierOrderItem.getOrderNo(), supplierOrderItem.getOrderItemNo(), q.toString()));
        }
        if (supplierOrderItem.getCanDeliveryQuantity().compareTo(sumQuantity) < 0) {
            BigDecimal q = sumQuantity.subtract(supplierOrderItem.getCanDeliveryQuantity());
            throw new CommonException(String.format("送货通知单 [%s][%s] 的发货数量异常，大于订单的可发货数量,相差[%s]", supplierOrderItem.getOrderNo(), supplierOrderItem.getOrderItemNo(), q.toString()));
        }

        // Loads the purchaser's current plan for this order item. A refusal that leaves the
        // schedule equal to that plan is rejected, so the supplier must actually propose a
        // different arrangement.
        List<PurDeliveryPlanItem> purPlanList = ContextUtils.getPurDeliveryPlanItemService().queryByOrderItemId(supplierOrderItem.getId());
        if (DeliveryPlanUtils.isEqualBewteenPurAndSup(purPlanList, supPlanList)) {
            throw new CommonException(String.format("如果拒绝了订单行[%s]的交期，请提交新的交期安排", supplierOrderItem.getOrderItemNo()));
        }
        // 删除供应商发货计划行
        List<String> planItemIdList = supPlanList.stream().map(SupDeliveryPlanItem::getId).filter(id -> StringUtils.isNoneBlank(id)).collect(Collectors.toList());
        // Only lines that already carry an id go into this delete; lines without one are simply
        // inserted later. The delete must come before addAll because SUP_CONFIRM lines keep their
        // id and are written back under it.
        SupDeliveryPlanItemExample supPlanItemExample = new SupDeliveryPlanItemExample();
        supPlanItemExample.createCriteria().andIdIn(planItemIdList);
        ContextUtils.getSupDeliveryPlanItemService().deleteByExample(supPlanItemExample);


        // 供应商自行要求的，采购重新确认
        supPlanList.stream()
                .filter(planItem -> PlanChangeStatusEnum.SUP_CHANGE.getValue().equals(planItem.getChangeStatus()))
                .forEach(planItem -> {
                    // Supplier-changed lines go back to the purchaser for confirmation: the
                    // supplier side is marked confirmed, the purchaser side unconfirmed, and the
                    // planner and supplier user are taken from the order item and the current
                    // command user.
                    planItem.setSupConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
                    planItem.setPurConfirmStatus(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue());
                    planItem.setPurPlanerId(supplierOrderItem.getPurPlanerId());
                    planItem.setSupUserId(getSupUser().getId());
                    planItem.setSupUserName(getSupUser().getNickName());
                    // Clearing the id makes each changed line a new row instead of reusing the id
                    // of the row just deleted.
                    planItem.setId(null);
                    planItem.setConfirmTime(null);// 待采购确认
                });

        // Lines the supplier only confirms keep their id and purchaser status and are stamped with
        // the current time. Because valid admits only SUP_CHANGE and SUP_CONFIRM, every line is
        // updated by exactly one of the two passes.
        supPlanList.stream()
                .filter(planItem -> PlanChangeStatusEnum.SUP_CONFIRM.getValue().equals(planItem.getChangeStatus()))
                .forEach(planItem -> {
                    planItem.setSupConfirmStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
                    planItem.setPurPlanerId(supplierOrderItem.getPurPlanerId());
                    planItem.setSupUserId(getSupUser().getId());
                    planItem.setSupUserName(getSupUser().getNickName());
                    planItem.setConfirmTime(new Date());// 供应商已确认
                });

        // 插入至供应商计划
        ContextUtils.getSupDeliveryPlanItemService().addAll(supPlanList);
        // 更新到采购计划
        sendPlanToPur(supplierOrderItem.getId());

        return supPlanList;
    }


    /**
     * 将供应商的送货计划下发到采购送货计划
     *
     * @param orderItemId 采购订单行Id
     */
    private void sendPlanToPur(String orderItemId) {
        // 删除原有计划
        PurDeliveryPlanItemExample purPlanItemExample = new PurDeliveryPlanItemExample();
        // Removes every purchaser plan row of the order item, then has the purchaser service write
        // new ones from the order item id alone. The caller runs this only after the supplier rows
        // have been stored.
        purPlanItemExample.createCriteria().andPurOrderItemIdEqualTo(orderItemId);
        ContextUtils.getPurDeliveryPlanItemService().deleteByExample(purPlanItemExample);

        // 写入新计划
        ContextUtils.getPurDeliveryPlanItemService().addBySupDeliveryPlanItem(orderItemId);
    }


    /**
     * 校验送货通知单
     *
     * @param supplierOrderItem 采购订单行
     * @param supPlanList 供应商送货计划行
     */
    private void valid(SupplierOrderItem supplierOrderItem, List<SupDeliveryPlanItem> supPlanList) {
        // Stops at the first broken rule, with an assertion failure or a CommonException. The
        // order item needs an id and a quantity. Every line needs order and order-item ids,
        // material, factory, delivery date, quantity and a change status of SUP_CHANGE or
        // SUP_CONFIRM. A SUP_CHANGE line also needs a change reason.
        Assert.isNotNull(supplierOrderItem, "采购订单行的数据不能为空");
        Assert.isNotBlank(supplierOrderItem.getId(), "采购订单行Id不能为空");
        Assert.isNotNull(supplierOrderItem.getQuantity(), "采购订单行Id不能为空");

        Assert.isNotEmpty(supPlanList, "拒绝的送货通知单，数据不能为空");
        supPlanList.forEach(planItem -> {
            Assert.isNotBlank(planItem.getPurOrderId(), "送货通知单的订单Id能为空");
            Assert.isNotBlank(planItem.getPurOrderItemId(), "送货通知单的采购订单行Id不能为空");
            Assert.isNotBlank(planItem.getMaterialNo(), "送货通知单的物料编码不能为空");
            Assert.isNotBlank(planItem.getFactoryCode(), "送货通知单工厂编码不能为空");
            Assert.isNotNull(planItem.getDeliveryDate(), "交货日期不能为空");
            Assert.isNotNull(planItem.getDeliveryQuantity(), "送货通知单送货数量");
            // 只允许供应商变更或供应商确认
            if (PlanChangeStatusEnum.SUP_CHANGE.getValue().equals(planItem.getChangeStatus()) ||
                    PlanChangeStatusEnum.SUP_CONFIRM.getValue().equals(planItem.getChangeStatus())) {

            } else {
                // Any other change status, including null, ends up here, because equals on the
                // enum value returns false for null.
                throw new CommonException(String.format("送货通知单 [%s][%s] [%s]变更的操作类型异常", planItem.getPurOrderNo(),
                        planItem.getPurOrderItemNo(), planItem.getChangeStatus()));
            }

            // 若为供应商变更，必须要填写责任方
            if (PlanChangeStatusEnum.SUP_CHANGE.getValue().equals(planItem.getChangeStatus())) {
                // A null, empty or whitespace-only reason counts as blank and is rejected.
                if (StringUtils.isBlank(planItem.getChangeReason())) {
                    throw new CommonException(String.format("送货通知单 [%s][%s] ，责任方不能为空", planItem.getPurOrderNo(),
                            planItem.getPurOrderItemNo(), planItem.getChangeStatus()));
                }
            }
        });
    }

    /**
     * 查询历史计划
     */
    public List<SupDeliveryPlanItem> findHisPlanList(String orderItemId){
        // Reads the history rows whose delivery order item id matches, newest HIS_TIME first. An
        // empty result is turned into null, so callers must check for null rather than for an
        // empty list.
        SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
        example.createCriteria().andDeliveryOrderItemIdEqualTo(orderItemId);
        example.setOrderByClause("HIS_TIME DESC");
        List<SupDeliveryPlanItem> planList = ContextUtils.getSupDeliveryPlanItemService().queryAllHisOrderItemByExample(example);
        if(CollectionUtils.isEmpty(planList)){
            return null;
        }
        return planList;
    }


    /**
     * Replaces the lines that execute will act on. Nothing is checked until execute runs.
     */
    public void setSupPlanList(List<SupDeliveryPlanItem> supPlanList) {
        this.supPlanList = supPlanList;
    }
}
