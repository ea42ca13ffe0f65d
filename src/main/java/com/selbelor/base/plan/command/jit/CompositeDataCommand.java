/*
 * Builds the per-supplier JIT distribution view for one material and factory, optionally relative
 * to a plan. getJitSupRef loads enabled, unfinished, non-returned purchase order items, groups
 * them by supplier SAP code and turns each group into a JITSupRef. Each JITSupRef holds company
 * details, this plan's quantity, the previous distribution and the cumulative undistributed
 * quantity. execute then appends the rows from getUnHaveOrderJitSupRefLists and sorts everything
 * by cumulative undistributed quantity, largest first. planId decides which delivery plan items
 * count as current and which as previous.
 */
package com.selbelor.base.plan.command.jit;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.entity.JITSupRef;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CompositeDataCommand extends AbstractCommand<List<JITSupRef>> {
    private String materialCode;//物料编码
    private String factoryCode;//工厂代码
    /**
     * May be null. In that case no current plan item is looked up, and the previous-distribution
     * query considers every plan.
     */
    private String planId;//计划编码

    public CompositeDataCommand(String materialCode, String factoryCode, String planId) {
        this.materialCode = materialCode;
        this.factoryCode = factoryCode;
        this.planId = planId;
    }


    @Override
    public List<JITSupRef> execute(ICommandInvoker context) {

        List<JITSupRef> jitSupRefLists = this.getJitSupRef();
        for (JITSupRef ref : jitSupRefLists) {
        }
        // SAP codes of the suppliers that have open order lines, passed to
        // getUnHaveOrderJitSupRefLists.
        List<String> sapCodeList = jitSupRefLists.stream().map(JITSupRef::getSupCompanySapCode).collect(Collectors.toList());

        List<JITSupRef> unHaveOrderJitSupRefLists = this.getUnHaveOrderJitSupRefLists(sapCodeList);
        jitSupRefLists.addAll(unHaveOrderJitSupRefLists);
        // reversed() puts the largest cumulative undistributed quantity first, for example 60, 20,
        // -5.
        jitSupRefLists.sort(Comparator.comparing(JITSupRef::getCumulativeUndistributeMun).reversed());

        return jitSupRefLists;
    }


    private List<JITSupRef> getUnHaveOrderJitSupRefLists(List<String> sapCodeList) {
        List<JITSupRef> jitSupRef = new ArrayList<>();
        return jitSupRef;
    }


    private List<JITSupRef> getJitSupRef() {

        PurchaseOrderItemExample example = new PurchaseOrderItemExample();

        // Open lines only: this material and factory, enabled, finish flag not Y, and return flag
        // null.
        example.createCriteria().andMaterialCodeEqualTo(materialCode)
                .andFactoryEqualTo(factoryCode)
                .andIsEnableEqualTo(Constant.YES_INT)
                .andFinishFlagNotEqualTo("Y")
                .andReturnFlagIsNull();
        List<PurchaseOrderItem> orderItemList = ContextUtils.getPurchaseOrderItemService().queryAllObjByExample(example);
        //通过供应商代码进行分组
        Map<String, List<PurchaseOrderItem>> groupList = orderItemList.stream().collect(Collectors.groupingBy(PurchaseOrderItem::getSupCompanySapCode));
        // groupingBy returns a map with no defined key order, so the row order here is arbitrary
        // until execute sorts it.
        List<JITSupRef> jitSupRefLists = groupList.keySet().stream().map(sapCode -> {
            List<PurchaseOrderItem> list = groupList.get(sapCode);
            return initJitSupRef(list, sapCode);
        }).collect(Collectors.toList());
        return jitSupRefLists;
    }


    /**
     * All supplier, purchasing-company, factory and material fields come from the group's first
     * item only. The list is never empty, because groupingBy creates no empty groups.
     */
    private JITSupRef initJitSupRef(List<PurchaseOrderItem> list, String sapCode) {

        PurchaseOrderItem item = list.get(0);
        JITSupRef jitSupRef = new JITSupRef();
        jitSupRef.setSupCompanySapCode(sapCode);
        jitSupRef.setSupCompanyId(item.getSupCompanyId());
        jitSupRef.setSupCompanyCode(item.getSupCompanySrmCode());
        jitSupRef.setSupCompanyName(item.getSupCompanyName());
        jitSupRef.setPurCompanyId(item.getPurCompanyId());
        jitSupRef.setPurCompanyCode(item.getPurCompanySrmCode());
        jitSupRef.setPurCompanySapCode(item.getPurCompanySapCode());
        jitSupRef.setPurCompanyName(item.getPurCompanyName());
        jitSupRef.setFactoryCode(item.getFactory());
        jitSupRef.setFactoryName(item.getFactoryName());
        jitSupRef.setMaterialCode(item.getMaterialCode());
        jitSupRef.setMaterialDescribe(item.getMaterialName());
        //本次配流量
        SupDeliveryPlanItem thisPlanItem = this.getthisDestaibuteMun(sapCode);
        // If planId is null or no row matches, this quantity and remark are read from a newly
        // constructed item.
        jitSupRef.setThisDestaibuteMun(thisPlanItem.getDeliveryQuantity());
        jitSupRef.setPurRemarks(thisPlanItem.getPurRemark());
        //上次分配的时间流量

        SupDeliveryPlanItem planItem = this.geLlastSupDeliveryPlanItem(sapCode);
        // The previous distribution excludes the current plan. With planId set, this shows the
        // latest item from another plan for this supplier.
        jitSupRef.setLastDistributionTime(planItem.getCreateTime());
        jitSupRef.setLastDistributeMun(planItem.getDeliveryQuantity());
        jitSupRef.setCumulativeUndistributeMun(BigDecimal.ZERO);
        //计算累计未配
        jitSupRef.setCumulativeUndistributeMun(this.getCumulativeUndistributeMun(sapCode, list, jitSupRef.getThisDestaibuteMun()));
        return jitSupRef;

    }


    /**
     * 累计未配=（工厂+物料+供应商）在订单表（采购)中，所有订单的“可配送数量”>0的订单“可配送数量”总和-（工厂+物料+供应商）在配流的配流数量总和+本次配数量
     * 今日累计未配（个）：二部件插入时算的历史未配
     * 配得太多可能会另其变成负数
     * 必须是本次配数量加累计配=累计未配
     * 所以初次进页面在本次配数量加初次累计未配
     */
    private BigDecimal getCumulativeUndistributeMun(String sapCode, List<PurchaseOrderItem> lists, BigDecimal thisDestaibuteMun) {
        // A null current quantity counts as zero.
        thisDestaibuteMun = thisDestaibuteMun == null ? BigDecimal.ZERO : thisDestaibuteMun;
        //所有订单的可配送数量相加
        BigDecimal distributableNum = lists.stream().map(PurchaseOrderItem::getCanDeliveryQuantity)
                .filter(num -> num.compareTo(BigDecimal.ZERO) > 0)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        //已经分配的数量
        BigDecimal distributedNum = ContextUtils.getSupDeliveryPlanItemService().getdistributedNum(sapCode, materialCode, factoryCode, null);
        return (distributableNum.subtract(distributedNum)).add(thisDestaibuteMun);
    }

    /**
     * 获取最后一次分配
     */
    private SupDeliveryPlanItem geLlastSupDeliveryPlanItem(String sapCode) {
        //上一次的配送计划编码
        SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
        // Newest first, so index 0 is the most recent matching item.
        example.setOrderByClause("CREATE_TIME DESC");
        SupDeliveryPlanItemExample.Criteria criteria = example.createCriteria();
        //五个条件,JIT,是否启用,物料编码,工厂编码,供应商编码(SAP编码)
        criteria.andIsJitEqualTo(Constant.YES_INT)
                .andIsEnableEqualTo(Constant.YES_INT)
                .andMaterialNoEqualTo(materialCode)//物料编码
                .andFactoryCodeEqualTo(factoryCode)//工厂编码
                .andSupCompanySapCodeEqualTo(sapCode);//sap编码
        // Excluding the current plan keeps its own items from being reported as the last
        // distribution.
        if (planId != null) {
            criteria.andPlanIdNotEqualTo(planId);//计划编码
        }
        List<SupDeliveryPlanItem> lists = ContextUtils.getSupDeliveryPlanItemService().queryAllObjByExample(example);
        // No match yields a new empty item rather than null, so the caller reads its getters
        // without a null check.
        if (lists.size() > 0) {
            return lists.get(0);
        }
        return new SupDeliveryPlanItem();
    }


    /**
     * 本次配送流量
     */
    private SupDeliveryPlanItem getthisDestaibuteMun(String sapCode) {
        // Without a planId there is no current plan, and a new empty item is returned. With one,
        // the first returned enabled JIT item of that plan for this supplier is used.
        if (planId != null) {
            SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
            SupDeliveryPlanItemExample.Criteria criteria = example.createCriteria();
            //配流计划是否启用
            criteria.andIsJitEqualTo(Constant.YES_INT)
                    .andMaterialNoEqualTo(materialCode)
                    .andFactoryCodeEqualTo(factoryCode)
                    .andSupCompanySapCodeEqualTo(sapCode)
                    .andPlanIdEqualTo(planId)
                    .andIsEnableEqualTo(Constant.YES_INT);
            List<SupDeliveryPlanItem> lists = ContextUtils.getSupDeliveryPlanItemService().queryAllObjByExample(example);
            if (lists.size() > 0) {
                return lists.get(0);
            }
        }
        return new SupDeliveryPlanItem();
    }


}
