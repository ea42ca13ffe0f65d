/*
 * Imports supplier JIT delivery-plan rows into delivery plans. execute first merges duplicate
 * rows, rejects keys that already have an item marked used, drops rows that exactly match an
 * active stored item, and checks quantities against what is still distributable. It then groups
 * the remaining rows into one DeliveryPlan per factory, material and delivery date. Each plan is
 * added or modified through the delivery plan service, one change-record command is invoked for
 * all their items, and then one item command per plan. All CommonException checks, including those
 * in buildPlan, run before the first plan is saved.
 */
package com.selbelor.base.plan.command.jit.plan;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.command.jit.planItem.ModifyItemByImportCommand;
import com.selbelor.base.plan.entity.DeliveryPlan;
import com.selbelor.base.plan.entity.DeliveryPlanExample;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import com.selbelor.base.plan.utils.DeliveryPlanUesdStatusEnum;
import com.selbelor.base.plan.utils.JitPlanUtils;
import com.google.common.collect.ArrayListMultimap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;

/**
 * Runs through an ICommandInvoker; execute returns null on every path, so callers get no result
 * object.
 */
public class ImportJitPlanCommand extends AbstractCommand {
    /**
     * Rows as passed in; mergerItems writes summed quantities and isEnable back into the first row
     * of each duplicate group, so the caller's objects are changed.
     */
    private List<SupDeliveryPlanItem> itemList;

    /**
     * Set only by the constructor; when true, buildPlan also stamps the delivery date, keeps the
     * larger consume number and copies the lock flag from the first row.
     */
    private boolean isAsp=false;

    public ImportJitPlanCommand(List<SupDeliveryPlanItem> itemList, boolean isAsp) {
        this.itemList = itemList;
        this.isAsp=isAsp;
    }


    @Override
    public Object execute(ICommandInvoker context) {
        List<SupDeliveryPlanItem> lists = mergerItems(itemList);//相同工厂、物料、到货时间、供应商合并数量
        // Runs on merged rows but before exclusion, so a row that would be dropped as a duplicate
        // still fails the import if its key already has a used item.
        vaidIsUsed(lists);
        lists = exclusionCoveragePlan(lists);//过滤被覆盖的需求
        // When every row matched an existing active item, nothing is saved and no command is
        // invoked.
        if (CollectionUtils.isEmpty(lists)) return null;
        // Must follow exclusion so that dropped rows do not count against the distributable
        // quantity.
        vaidDistributableNum(lists);//校验可分配数量
        List<DeliveryPlan> deliveryPlans = mergerPlanItem(lists);//合并计划相同订单明细
        //记录数量日志进行操作
        List<SupDeliveryPlanItem> itemLog = new ArrayList<>();
        // Plans loaded in buildPlan carry a stored id and are modified; plans built from scratch
        // get no id there and are added.
        deliveryPlans.stream().forEach(deliveryPlan -> {
            if (StringUtils.isNotBlank(deliveryPlan.getId())) {
                ContextUtils.getDeliveryPlanService().modifyObj(deliveryPlan);
            } else {
                ContextUtils.getDeliveryPlanService().addObj(deliveryPlan);
            }
            if(CollectionUtils.isNotEmpty(deliveryPlan.getPlanItemList())){
                itemLog.addAll(deliveryPlan.getPlanItemList());
            }
        });

        // The change-record command receives every item of every saved plan in a single call, and
        // is invoked before any item command.
        if(CollectionUtils.isNotEmpty(itemLog)){
            CreateJitChangeRecordCmd command = new CreateJitChangeRecordCmd(itemLog);
            context.invoke(command);
        }

        deliveryPlans.stream().forEach(deliveryPlan -> {
           if(CollectionUtils.isNotEmpty(deliveryPlan.getPlanItemList())){
            // copyProperties hands this command's properties to the child command before it is
            // invoked for the plan.
            ModifyItemByImportCommand planItemCmd = new ModifyItemByImportCommand(deliveryPlan);
            planItemCmd.copyProperties(this);
            context.invoke(planItemCmd);
           }
        });

        return null;
    }

    /**
     * Builds one query per distinct factory, material, delivery date and supplier key, using the
     * first row of the group as criteria; the key is the plain concatenation of the four values'
     * string forms.
     */
    private void vaidIsUsed(List<SupDeliveryPlanItem> itemList) {
        ArrayListMultimap<String, SupDeliveryPlanItem> arrayListMultiMap = ArrayListMultimap.create();
        for (SupDeliveryPlanItem planItem : itemList) {
            String planKey = planItem.getFactoryCode() + planItem.getMaterialNo() + planItem.getDeliveryDate()+planItem.getSupCompanySapCode();
            arrayListMultiMap.put(planKey, planItem);
        }
        Set<String> keySet = arrayListMultiMap.keySet();
        keySet.stream().forEach(quotaKey -> {
            List<SupDeliveryPlanItem> planItems = arrayListMultiMap.get(quotaKey);
            SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
            // The supplier SAP code is compared with the supCompanySapCode column, as in the other
            // queries.
            example.createCriteria().andFactoryCodeEqualTo(planItems.get(0).getFactoryCode()).andMaterialNoEqualTo(planItems.get(0).getMaterialNo())
                    .andDeliveryDateEqualTo(planItems.get(0).getDeliveryDate()).andUsedStatusEqualTo("Y")
                    .andSupCompanySapCodeEqualTo(planItems.get(0).getSupCompanySapCode());
            List<SupDeliveryPlanItem> lists = ContextUtils.getSupDeliveryPlanItemService().queryAllObjByExample(example);
            // The first key with a stored match throws, which ends the stream and the whole
            // import.
            if (CollectionUtils.isNotEmpty(lists)) {
                throw new CommonException("操作失败；工厂代码：" + planItems.get(0).getFactoryCode() + "物料编码：" + planItems.get(0).getMaterialNo() + "要求到货时间：" + DateFormatUtils.format(planItems.get(0).getDeliveryDate(), "yyyy-MM-dd HH:mm:ss") + "已全部发货");
            }
        });
    }

    /**
     * Groups rows by supplier, factory and material, then lets each row consume the available
     * amount in list order. The available amount is the undistributed quantity plus the quantity
     * these rows would cover.
     */
    private void vaidDistributableNum(List<SupDeliveryPlanItem> itemList) {
        ArrayListMultimap<String, SupDeliveryPlanItem> arrayListMultiMap = ArrayListMultimap.create();
        for (SupDeliveryPlanItem planItem : itemList) {
            // The three parts are joined with commas and read back by position through split, so
            // index 0 is supplier, 1 factory and 2 material.
            String orderKey = planItem.getSupCompanySapCode() + "," + planItem.getFactoryCode() + "," + planItem.getMaterialNo();
            arrayListMultiMap.put(orderKey, planItem);
        }
        Set<String> keySet = arrayListMultiMap.keySet();
        keySet.stream().forEach(orderKey -> {
            List<SupDeliveryPlanItem> planItems = arrayListMultiMap.get(orderKey);
            BigDecimal quantityTatol = planItems.stream().map(SupDeliveryPlanItem::getDeliveryQuantity).reduce(BigDecimal.ZERO, BigDecimal::add);
            // A group whose rows sum to zero only withdraws demand, so it is not checked.
            if (quantityTatol.compareTo(BigDecimal.ZERO) == 0) return;
            BigDecimal undistributNum = JitPlanUtils.getUndistributNum(orderKey.split(",")[0], orderKey.split(",")[1], orderKey.split(",")[2],arrayListMultiMap.get(orderKey).get(0).getSupCompanyName());
            BigDecimal CoverNum =getCoverNum(planItems);//被覆盖的数量
            BigDecimal num = undistributNum.add(CoverNum);
            // A one-element array holds the running remainder because a lambda cannot reassign a
            // local variable.
            BigDecimal[] nums = {num};
            planItems.stream().forEach(planItem -> {
                // Example: 100 undistributed plus 20 covered gives 120; rows of 50, 60 and 30
                // leave 70, then 10, and the 30 row throws. The message shows the starting 120,
                // not the remainder.
                if (planItem.getDeliveryQuantity().compareTo(nums[0]) > 0) {
                    throw new CommonException("操作失败；工厂代码：" + orderKey.split(",")[1] + "物料编码：" + orderKey.split(",")[2] +"供应商："+arrayListMultiMap.get(orderKey).get(0).getSupCompanyName()+ "分配量大于可分配数量（" + num.toString() + "）");
                }
                nums[0] = nums[0].subtract(planItem.getDeliveryQuantity());
            });
        });

    }

    /**
     * Passes all delivery dates of the group with the first row's supplier, material and factory;
     * the service decides what counts as covered.
     */
    private  BigDecimal getCoverNum(List<SupDeliveryPlanItem> planItems){
        List<Date> dateList = planItems.stream().map(item -> item.getDeliveryDate()).collect(Collectors.toList());
        SupDeliveryPlanItem item = planItems.get(0);
        BigDecimal num = ContextUtils.getSupDeliveryPlanItemService().getCoverNum(item.getSupCompanySapCode(),item.getMaterialNo(),item.getFactoryCode(),dateList);
        return  num;
    }


    /**
     * The key leaves out the supplier, so rows from several suppliers for the same factory,
     * material and date end up in one plan.
     */
    private List<DeliveryPlan> mergerPlanItem(List<SupDeliveryPlanItem> itemList) {
        List<DeliveryPlan> deliveryPlans = new ArrayList<>();
        ArrayListMultimap<String, SupDeliveryPlanItem> arrayListMultiMap = ArrayListMultimap.create();
        for (SupDeliveryPlanItem planItem : itemList) {
            String planKey = planItem.getFactoryCode() + planItem.getMaterialNo() + planItem.getDeliveryDate();
            arrayListMultiMap.put(planKey, planItem);
        }
        Set<String> keySet = arrayListMultiMap.keySet();
        keySet.stream().forEach(quotaKey -> {
            List<SupDeliveryPlanItem> planItems = arrayListMultiMap.get(quotaKey);
            DeliveryPlan plan = buildPlan(planItems);
            deliveryPlans.add(plan);
        });

        return deliveryPlans;

    }

    private DeliveryPlan buildPlan(List<SupDeliveryPlanItem> planItems) {
        // Called for every row; besides looking up stored items, getSupDeliveryPlanItem may set
        // id, usedStatus and isCanDelivery on the row or throw.
        List<SupDeliveryPlanItem> exitList = planItems.stream().map(item -> getSupDeliveryPlanItem(item)).filter(item -> item != null).collect(Collectors.toList());
        // get() cannot fail here, because every multimap group holds at least one row.
        BigDecimal quantity = planItems.stream().map(supDeliveryPlanItem -> supDeliveryPlanItem.getDeliveryQuantity()).reduce((x, y) -> x.add(y)).get();
        DeliveryPlan plan = null;
        if (CollectionUtils.isNotEmpty(exitList)) {
            BigDecimal exitQuantity = exitList.stream().map(supDeliveryPlanItem -> supDeliveryPlanItem.getDeliveryQuantity()).reduce((x, y) -> x.add(y)).get();
            // The plan is the one referenced by the first stored item found.
            plan = ContextUtils.getDeliveryPlanService().queryObjById(exitList.get(0).getPlanId());
            // Example: consume 500, new rows 80, stored rows 50 gives 530, so the new quantities
            // replace the old ones instead of adding to them.
            plan.setConsumeMunber(plan.getConsumeMunber().add(quantity).subtract(exitQuantity));//减去被覆盖的数量
            plan.setPlanItemList(planItems);
        } else {
            // No stored items: the rows are added to an enabled plan for the same factory,
            // material and arrival time, if one exists.
            plan = getplan(planItems.get(0).getFactoryCode(), planItems.get(0).getMaterialNo(), planItems.get(0).getDeliveryDate());
            if (plan != null) {
                plan.setConsumeMunber(plan.getConsumeMunber().add(quantity));
                plan.setPlanItemList(planItems);
            } else {
                // Otherwise a fresh plan is filled from the first row of the group, with status
                // and usedStatus marking it unused.
                plan = new DeliveryPlan();
                plan.setArryvalTime(planItems.get(0).getDeliveryDate());
                plan.setConsumeMunber(quantity);
                plan.setStatus(Constant.NO_INT);
                plan.setIsEnable(Constant.YES_INT);
                if (quantity.compareTo(BigDecimal.ZERO) == 0) {
                    plan.setIsEnable(Constant.NO_INT);
                }
                plan.setCreateTime(new Date());
                plan.setLastUpdateTime(new Date());
                // Buyer fields are filled only when getPurUser() returns a user.
                if (getPurUser() != null) {
                    plan.setPurUserId(getPurUser().getId());
                    plan.setPurUserName(getPurUser().getNickName());
                }
                plan.setFactoryCode(planItems.get(0).getFactoryCode());
                plan.setFactoryName(planItems.get(0).getFactoryName());
                plan.setMaterialCode(planItems.get(0).getMaterialNo());
                plan.setMaterialDescride(planItems.get(0).getMaterialDesc());
                plan.setMaterialGroup(planItems.get(0).getMaterialGroup());
                plan.setExternalMaterialGroup(planItems.get(0).getExternalMaterialGroup());
                plan.setUnit(planItems.get(0).getOrderUnit());
                plan.setIsLock("N");
                plan.setJitItem(planItems.get(0).getJitItem());
                plan.setPlanItemList(planItems);
                plan.setUsedStatus("N");
            }
        }
        // Applied to all three branches: a consume number of zero or less disables the plan,
        // anything positive enables it.
        if (BigDecimal.ZERO.compareTo(plan.getConsumeMunber()) >= 0) {//需求数量为0，则失效
            plan.setIsEnable(Constant.NO_INT);
        } else {
            plan.setIsEnable(Constant.YES_INT);
        }

        if(isAsp){
            plan.setDeliveryDate(new Date());
            // Keeps the larger of the first row's consume number and the plan's; for example 40
            // against 30 gives 40.
            plan.setConsumeMunber(planItems.get(0).getConsumeMunber().compareTo(plan.getConsumeMunber())>0?planItems.get(0).getConsumeMunber():plan.getConsumeMunber());
            plan.setIsLock(planItems.get(0).getIsLock());
        }
        return plan;
    }

    /**
     * Returns the first enabled plan matching material, factory and arrival time, or null when
     * none matches.
     */
    private DeliveryPlan getplan(String factoryCode, String materialNo, Date deliveryDate) {
        DeliveryPlanExample example = new DeliveryPlanExample();
        example.createCriteria().andMaterialCodeEqualTo(materialNo).andFactoryCodeEqualTo(factoryCode).andArryvalTimeEqualTo(deliveryDate).andIsEnableEqualTo(Constant.YES_INT);
        List<DeliveryPlan> plans = ContextUtils.getDeliveryPlanService().queryAllObjByExample(example);
        if (CollectionUtils.isNotEmpty(plans)) {
            return plans.get(0);
        }
        return null;
    }

    /**
     * Finds active JIT items stored for the same material, factory, delivery date and supplier.
     * Only stored items marked part used or all used update the incoming row's status.
     */
    private SupDeliveryPlanItem getSupDeliveryPlanItem(SupDeliveryPlanItem item) {
        SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
        example.createCriteria().andMaterialNoEqualTo(item.getMaterialNo()).andFactoryCodeEqualTo(item.getFactoryCode()).andDeliveryDateEqualTo(item.getDeliveryDate()).andIsEnableEqualTo(Constant.YES_INT)
                .andIsJitEqualTo(Constant.YES_INT).andSupCompanySapCodeEqualTo(item.getSupCompanySapCode());
        List<SupDeliveryPlanItem> items = ContextUtils.getSupDeliveryPlanItemService().queryAllObjByExample(example);
        items.stream().forEach(i -> {
            if (DeliveryPlanUesdStatusEnum.PART_USED.getValue().equals(i.getUsedStatus()) || DeliveryPlanUesdStatusEnum.ALL_USED.getValue().equals(i.getUsedStatus())) {
                item.setId(i.getId());
                // Example with 10 on the way and 15 received: a new quantity of 30 gives part used
                // and still deliverable, 25 gives all used, and 20 throws.
                if (item.getDeliveryQuantity().compareTo(i.getOnwayQuantity().add(i.getReceivedQuantity())) > 0) {
                    item.setUsedStatus(DeliveryPlanUesdStatusEnum.PART_USED.getValue());
                    item.setIsCanDelivery(Constant.YES_INT);//还可发货
                }
                if (item.getDeliveryQuantity().compareTo(i.getOnwayQuantity().add(i.getReceivedQuantity())) == 0) {
                    item.setUsedStatus(DeliveryPlanUesdStatusEnum.ALL_USED.getValue());
                    item.setIsCanDelivery(Constant.NO_INT);
                }
                if (item.getDeliveryQuantity().compareTo(i.getOnwayQuantity().add(i.getReceivedQuantity())) < 0) {
                    throw new CommonException("操作失败；工厂代码：" + i.getFactoryCode() + "物料编码：" + i.getMaterialNo() + "要求到货时间：" + DateFormatUtils.format(i.getDeliveryDate(), "yyyy-MM-dd HH:mm:ss") + "分配数量小于已发货数量");
                }
            }
        });
        // Returns the first stored match even if none of them was used; returns null when nothing
        // is stored.
        if (CollectionUtils.isNotEmpty(items)) {
            return items.get(0);
        }
        return null;
    }

    /**
     * Collapses rows sharing factory, material, delivery date and supplier into their first row.
     * The output follows the multimap's key order.
     */
    private List<SupDeliveryPlanItem> mergerItems(List<SupDeliveryPlanItem> list) {
        List<SupDeliveryPlanItem> items = new ArrayList<>();
        ArrayListMultimap<String, SupDeliveryPlanItem> arrayListMultiMap = ArrayListMultimap.create();
        for (SupDeliveryPlanItem planItem : list) {
            String key = planItem.getFactoryCode() + planItem.getMaterialNo() + planItem.getDeliveryDate() + planItem.getSupCompanySapCode();
            arrayListMultiMap.put(key, planItem);
        }
        Set<String> keySet = arrayListMultiMap.keySet();
        keySet.stream().forEach(key -> {
            List<SupDeliveryPlanItem> planItems = arrayListMultiMap.get(key);
            SupDeliveryPlanItem item = planItems.get(0);
            // A row with no duplicate passes untouched, so a single zero-quantity row keeps its
            // own isEnable.
            if(planItems.size()>1){
                BigDecimal consumeQuantity = planItems.stream().map(supDeliveryPlanItem -> supDeliveryPlanItem.getDeliveryQuantity()).reduce((x, y) -> x.add(y)).get();
                if (consumeQuantity.compareTo(BigDecimal.ZERO) == 0) {
                    // A group whose quantities cancel out to zero is kept but marked disabled.
                    item.setIsEnable(Constant.NO_INT);
                }
                item.setDeliveryQuantity(consumeQuantity);
            }
            items.add(item);
        });
        return items;
    }

    /**
     * Keeps only rows for which isOver is false.
     */
    private List<SupDeliveryPlanItem> exclusionCoveragePlan(List<SupDeliveryPlanItem> lists) {
        List<SupDeliveryPlanItem> planItems = lists.stream().map(item -> {
            if (!isOver(item)) {
                return item;
            }
            return null;
        }).filter(item -> item != null).collect(Collectors.toList());
        return planItems;
    }

    /**
     * Counts as a repeat only on an exact match, including the same quantity, against an active
     * JIT item that is not closed successfully. A changed quantity makes isOver false, so the row
     * goes on to replace the stored one.
     */
    private Boolean isOver(SupDeliveryPlanItem item) {
        SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
        example.createCriteria().andMaterialNoEqualTo(item.getMaterialNo()).andFactoryCodeEqualTo(item.getFactoryCode())
                .andDeliveryDateEqualTo(item.getDeliveryDate()).andIsEnableEqualTo(Constant.YES_INT)
                .andDeliveryQuantityEqualTo(item.getDeliveryQuantity()).andIsJitEqualTo(Constant.YES_INT)
                .andSupCompanySapCodeEqualTo(item.getSupCompanySapCode()).andUsedStatusNotEqualTo(DeliveryPlanUesdStatusEnum.COLSE_SUCCESS.getValue());
        List<SupDeliveryPlanItem> items = ContextUtils.getSupDeliveryPlanItemService().queryAllObjByExample(example);
        if (CollectionUtils.isNotEmpty(items)) {
            logger.debug("存在重复的交货计划company={}|factory={}|material={}|DeliveryDate={}", item.getSupCompanySapCode(), item.getFactoryCode(), item.getMaterialNo(), DateFormatUtils.format(item.getDeliveryDate(), "yyyy-MM-dd HH:mm:ss"));
            return true;
        }
        return false;
    }
}
