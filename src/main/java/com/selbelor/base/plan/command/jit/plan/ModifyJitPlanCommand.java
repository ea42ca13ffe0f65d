/*
 * Applies an edit of a JIT delivery plan's arrival time and allocated quantity, moving consumed
 * amounts between plans and updating supplier and purchaser plan items. execute validates the
 * input. For an unallocated plan it moves the consumed amount to a plan at the new time. For an
 * allocated plan it loads the linked supplier item, sets the instance flags and takes a
 * quantity-only, time-only or combined path. Each path adjusts plan totals through modifyOldPlan
 * and returns the items it changed. execute then writes a change record, saves each item to both
 * item tables and recomputes allocation for every plan those items point to.
 */
package com.selbelor.base.plan.command.jit.plan;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.entity.DeliveryPlan;
import com.selbelor.base.plan.entity.DeliveryPlanExample;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import com.selbelor.base.plan.utils.DeliveryPlanUesdStatusEnum;
import com.selbelor.base.plan.utils.JitPlanUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;

/**
 * 修改JIT计划到货时间和分配数量
 */
public class ModifyJitPlanCommand extends AbstractCommand {
    /** 到货时间是否更改 */
    private Boolean arryvalTimeChange = false;
    /** 分配数量是否更改 */
    private Boolean deliveryQuantityChange = false;
    /** 判断是否需要切分 */
    private Boolean divide = false;
    /**
     * planItem and the three flags belong to this command instance;
     * execute sets them before any helper reads them, and helpers such as getPlanByArraryTime and
     * buildPlanItem use planItem directly.
     */
    private SupDeliveryPlanItem planItem = null;
    private DeliveryPlan deliveryPlan;

    public ModifyJitPlanCommand(DeliveryPlan deliveryPlan) {
        this.deliveryPlan = deliveryPlan;
    }

    @Override
    public Object execute(ICommandInvoker context) {
        // Rejects a missing or past arrival time, and a bad quantity, before any lookup or write.
        this.vaidMust(deliveryPlan);
        List<SupDeliveryPlanItem> planItemLog = new ArrayList<SupDeliveryPlanItem>();
        // 判断是否有分配
        if (deliveryPlan.getIsAllocated().intValue() == 0) {
            // a plan not allocated has no plan item
            planItem = null;
            notAllocatChange(deliveryPlan);
        } else {
            // 获取planItem
            planItem = ContextUtils.getSupDeliveryPlanItemService()
                    .queryObjById(deliveryPlan.getItemId());
            // 判断时间是否更改
            arryvalTimeChange = planItem.getDeliveryDate().compareTo(deliveryPlan.getArryvalTime()) != 0;
            // 判断分配数量是否更改
            deliveryQuantityChange = planItem.getDeliveryQuantity().compareTo(deliveryPlan.getDeliveryQuantity()) != 0;
            // 判断是否需要切分
            divide = planItem.getDeliveryQuantity().compareTo(deliveryPlan.getDeliveryQuantity()) <= 0;

            // 校验使用状态和分配数量
            this.vaidUserStatusAndNum(deliveryPlan, planItem);

            // 时间没有更改，只有数量更改，修改计划 数量
            if (!arryvalTimeChange && deliveryQuantityChange) {
                // The stored item quantity is passed as the old amount, so the plan's consumed
                // total moves only by the difference.
                SupDeliveryPlanItem item = this.onlyQuantityChange(deliveryPlan, planItem.getDeliveryQuantity());
                planItemLog.add(item);
            }
            // 时间更改，数量没有更改，合并原有的计划 到新的时间上
            if (arryvalTimeChange && !deliveryQuantityChange) {
                // The time-only path takes the item's whole stored quantity off the old plan
                // before merging it at the new time.
                List<SupDeliveryPlanItem> items = this.onlyTimeChange(deliveryPlan,
                        BigDecimal.ZERO.subtract(planItem.getDeliveryQuantity()));
                planItemLog.addAll(items);
            }
            // 时间和数量都更改
            if (arryvalTimeChange && deliveryQuantityChange) {
                // The combined path takes the negated new quantity off the old plan; for example,
                // stored 100 edited to 60 lowers the old plan's consumed total by 60.
                List<SupDeliveryPlanItem> items =
                        this.allChange(deliveryPlan, BigDecimal.ZERO.subtract(deliveryPlan.getDeliveryQuantity()));
                planItemLog.addAll(items);
            }
        }
        //重新计算是否分配，增加日志
        if (CollectionUtils.isNotEmpty(planItemLog)) {
            // 记录变更日志
            CreateJitChangeRecordCmd command = new CreateJitChangeRecordCmd(planItemLog);
            // The change record is built from the items as already changed in memory, before they
            // are saved. When an allocated plan has neither field changed, the log is empty, so
            // nothing here runs and any status set during validation is not saved.
            context.invoke(command);

            planItemLog.stream().forEach(item -> this.modifyPlanItem(item));

            // Runs after the items are saved because it re-reads items from the item service by
            // plan id.
            this.setIsAllocated(planItemLog);
        }
        return null;
    }

    /**
     * Closed items always fail, and used items may not move in time. For partly or fully used
     * items, the new quantity must cover the shipped amount, and the item's used status and
     * delivery flag are updated in place. Those updates are saved only if the item later reaches
     * the change log.
     */
    private void vaidUserStatusAndNum(DeliveryPlan plan, SupDeliveryPlanItem item) {
        if (DeliveryPlanUesdStatusEnum.COLSE_SUCCESS.getValue().equals(item.getUsedStatus())) {
            throw new CommonException("送货通知已关闭，不能修改");
        }
        if (DeliveryPlanUesdStatusEnum.PART_USED.getValue().equals(item.getUsedStatus())
                || DeliveryPlanUesdStatusEnum.ALL_USED.getValue().equals(item.getUsedStatus())) {
            if (arryvalTimeChange) {
                throw new CommonException("修改失败：存在发货单，不允许修改时间");
            }
            item.setId(item.getId());
            // 判断是否小于已发货数量
            BigDecimal num = item.getOnwayQuantity().add(item.getReceivedQuantity());
            // Example: in transit 20 plus received 30 gives 50; a new quantity of 70 sets
            // PART_USED and deliverable, 50 sets ALL_USED and not deliverable, and 40 throws.
            if (plan.getDeliveryQuantity().compareTo(num) > 0) {
                item.setUsedStatus(DeliveryPlanUesdStatusEnum.PART_USED.getValue());
                item.setIsCanDelivery(Constant.YES_INT);
            }
            if (plan.getDeliveryQuantity().compareTo(num) == 0) {
                item.setUsedStatus(DeliveryPlanUesdStatusEnum.ALL_USED.getValue());
                item.setIsCanDelivery(Constant.NO_INT);
            }
            if (plan.getDeliveryQuantity().compareTo(num) < 0) {
                throw new CommonException(MessageFormat.format("修改失败：分配数量小于已发货数量{0}", num));
            }
        }
        // 判断是否大于可分配数
        BigDecimal undistributNum = JitPlanUtils.getUndistributNum(plan.getSupCompanySapCode(),
                plan.getFactoryCode(), plan.getMaterialCode(), plan.getSupCompanyName());
        // 加上本身分配数量
        undistributNum = undistributNum.add(item.getDeliveryQuantity());
        // The item's own stored quantity is added back because it already counts as allocated; for
        // example, 30 undistributed plus 50 on the item allows up to 80, so 90 fails.
        if (plan.getDeliveryQuantity().compareTo(undistributNum) > 0) {
            throw new CommonException(MessageFormat.format("修改失败：分配数量大于可分配数量{0}", undistributNum));
        }
    }

    /**
     * 重新计算是否分配
     * 
     * @param planItemLog
     */
    private void setIsAllocated(List<SupDeliveryPlanItem> planItemLog) {
        // Plan ids come from every logged item, so both the source plan and the target plan are
        // covered.
        List<String> planId = planItemLog.stream().map(item -> item.getPlanId()).collect(Collectors.toList());

        SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
        example.createCriteria().andPlanIdIn(planId);
        List<SupDeliveryPlanItem> lists = ContextUtils.getSupDeliveryPlanItemService().queryAllObjByExample(example);

        ModifyJitPlanAllocatedCmd cmd = new ModifyJitPlanAllocatedCmd(lists);
        // Uses the context field of the base class, not a method parameter.
        context.invoke(cmd);
    }

    /**
     * The quantity is checked only when a supplier code is present; it must then be set and above
     * zero.
     */
    private void vaidMust(DeliveryPlan deliveryPlan) {
        Assert.isNotNull(deliveryPlan.getArryvalTime(), "要求到货时间为空");
        if (deliveryPlan.getArryvalTime().getTime() < System.currentTimeMillis()) {
            throw new CommonException("要求到货时间小于当前时间");
        }

        if (StringUtils.isNotBlank(deliveryPlan.getSupCompanySapCode())) {
            Assert.isNotNull(deliveryPlan.getDeliveryQuantity(), "分配数量为空");
            if (deliveryPlan.getDeliveryQuantity().compareTo(BigDecimal.ZERO) <= 0) {
                throw new CommonException("分配数量需大于零");
            }
        }
    }

    /**
     * 计划没有分配更改
     * 
     * @param plan
     */
    private void notAllocatChange(DeliveryPlan plan) {
        // 修改旧的计划（数量和分配状态）
        this.modifyOldPlan(plan, BigDecimal.ZERO.subtract(plan.getConsumeMunber()));

        // 判断时间是否在原来的计划上
        DeliveryPlan exitPlan = getPlanByArraryTime(plan);
        // The modifyOldPlan call above adds the negated consumed total to itself, so the result is
        // always zero and the plan is always disabled first; for example, a total of 100 becomes
        // 0. If an enabled plan exists at the new time, it then absorbs the 100. Otherwise the
        // edited plan itself is saved again with its new time.
        if (exitPlan != null) {
            // 合并时间的计划上
            this.modifyOldPlan(exitPlan, plan.getConsumeMunber());
        } else {// 否则更新到该计划上
            exitPlan = plan;
            // Re-enabling is needed because the modifyOldPlan call above disabled this plan.
            exitPlan.setIsEnable(Constant.YES_INT);
            exitPlan.setIsAllocated(Constant.NO_INT);
            ContextUtils.getDeliveryPlanService().modifyObj(exitPlan);
        }
    }

    /**
     * 时间和数量都更改
     * 
     * @param deliveryPlan
     * @param deliveryQuantity
     */
    private List<SupDeliveryPlanItem> allChange(DeliveryPlan deliveryPlan, BigDecimal deliveryQuantity) {
        // Only the signed amount passed by execute differs from the time-only path.
        return this.onlyTimeChange(deliveryPlan, deliveryQuantity);
    }

    /**
     * 时间更改，数量没有更改，合并原有的计划 到新的时间上
     * 
     * @param deliveryPlan
     */
    private List<SupDeliveryPlanItem> onlyTimeChange(DeliveryPlan deliveryPlan, BigDecimal quantity) {
        // Adjusts the old plan by the signed amount first, then merges the quantity into a plan at
        // the new arrival time.
        this.modifyOldPlan(deliveryPlan, quantity);
        // 获取该到货时间的计划 ，如果有则合并，没有则copy一条新的数据
        return mergerPlanByArraryTime(deliveryPlan);
    }

    /**
     * 时间没有更改，只有数量更改，修改计划 数量
     * 
     * @param plan
     */
    private SupDeliveryPlanItem onlyQuantityChange(DeliveryPlan plan, BigDecimal deliveryQuantity) {
        // The item is changed in memory only; execute saves it later.
        SupDeliveryPlanItem item = modityPlanItem(plan);
        // 最终计算结果
        BigDecimal quantity = plan.getDeliveryQuantity().subtract(deliveryQuantity);
        // Example: stored 50 edited to 80 adds 30 to the plan's consumed total; 80 edited to 50
        // adds -30.
        this.modifyOldPlan(plan, quantity);
        return item;
    }

    /**
     * 更新明细数据
     */
    private SupDeliveryPlanItem modityPlanItem(DeliveryPlan plan) {
        // A quantity of zero or less disables the item instead of storing the new quantity.
        if (BigDecimal.ZERO.compareTo(plan.getDeliveryQuantity()) >= 0) {
            planItem.setIsEnable(Constant.NO_INT);
        } else {// 没有按数量切割，更新计划
            planItem.setDeliveryQuantity(plan.getDeliveryQuantity());
        }
        return planItem;
    }

    /**
     * 合并到最新的时间上
     * 
     * @param plan
     */
    private List<SupDeliveryPlanItem> mergerPlanByArraryTime(DeliveryPlan plan) {
        // Returns the items to log: either the moved item alone, or a new item followed by the
        // reduced original.
        List<SupDeliveryPlanItem> items = new ArrayList<>();
        DeliveryPlan exitPlan = getPlanByArraryTime(plan);
        if (exitPlan != null) {
            // 修改计划
            this.modifyOldPlan(exitPlan, plan.getDeliveryQuantity());
            // modifyOldPlan writes a separate object and leaves exitPlan unchanged, so its total
            // is raised here too; buildPlanItem then copies this total onto the items.
            exitPlan.setConsumeMunber(exitPlan.getConsumeMunber().add(plan.getDeliveryQuantity()));
            items.addAll(buildPlanItem(exitPlan, plan));
        } else {// 中间需要切割开 新生成
            // With no enabled plan at the new time, a new plan is created to hold the quantity.
            items.addAll(createNewPlan(plan));
        }
        return items;
    }

    /**
     * 判断到货时间是否有沉余计划
     * 
     * @param plan
     */
    private DeliveryPlan getPlanByArraryTime(DeliveryPlan plan) {

        // The lookup uses planItem, which the unallocated path has not: it checks no item.
        if (planItem != null) {
            // Rejects the edit when any enabled supplier item for the same material, factory and
            // supplier already sits at the new date.
            SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
            example.createCriteria().andMaterialNoEqualTo(planItem.getMaterialNo())
                    .andFactoryCodeEqualTo(planItem.getFactoryCode()).andDeliveryDateEqualTo(plan.getArryvalTime())
                    .andSupCompanySapCodeEqualTo(planItem.getSupCompanySapCode()).andIsEnableEqualTo(Constant.YES_INT);
            List<SupDeliveryPlanItem> items = ContextUtils.getSupDeliveryPlanItemService().queryAllObjByExample(example);
            if (CollectionUtils.isNotEmpty(items)) {
                throw new CommonException("该时段已有需求");
            }
        }

        // Matches plans by material, factory, exact arrival time and enabled flag; when several
        // match, only the first is returned.
        DeliveryPlanExample deliveryPlanExample = new DeliveryPlanExample();
        deliveryPlanExample.createCriteria().andMaterialCodeEqualTo(plan.getMaterialCode())
                .andFactoryCodeEqualTo(plan.getFactoryCode()).andArryvalTimeEqualTo(plan.getArryvalTime())
                .andIsEnableEqualTo(Constant.YES_INT);
        List<DeliveryPlan> lists =
                ContextUtils.getDeliveryPlanService().queryAllObjByExample(deliveryPlanExample);
        if (CollectionUtils.isNotEmpty(lists)) {
            return lists.get(0);
        }
        return null;
    }

    /**
     * 创建一个新的计划
     * 
     * @param plan
     */
    private List<SupDeliveryPlanItem> createNewPlan(DeliveryPlan plan) {
        // Copies the edited plan under a new id, with the new quantity as its consumed total, no
        // delivery date, and marked allocated.
        DeliveryPlan newPlan = new DeliveryPlan();
        BeanUtils.copyProperties(plan, newPlan);
        newPlan.setId(UUIDGenerator.generateUUID());
        newPlan.setConsumeMunber(plan.getDeliveryQuantity());
        newPlan.setUsedStatus("N");
        newPlan.setDeliveryDate(null);
        newPlan.setStatus(Constant.NO_INT);
        newPlan.setIsEnable(Constant.YES_INT);
        newPlan.setIsAllocated(Constant.YES_INT);
        // Items are built from the in-memory id, status and total before the plan is added;
        // execute saves the items later.
        List<SupDeliveryPlanItem> items = buildPlanItem(newPlan, plan);
        ContextUtils.getDeliveryPlanService().addObj(newPlan);
        return items;
    }

    /**
     * 根据传入的计划，重新生成itme
     * 
     * @param megerPlan
     *            需要合并的计划
     * @param plan
     *            当前计划
     */
    private List<SupDeliveryPlanItem> buildPlanItem(DeliveryPlan megerPlan, DeliveryPlan plan) {
        // When divide is true (new quantity at least the stored one), the whole item moves to the
        // target plan. Otherwise the item is split: for example, stored 100 edited to 40 leaves 60
        // on the original item at its old date and creates a new 40 item on the target plan. The
        // original item is always last in the list.
        List<SupDeliveryPlanItem> items = new ArrayList<>();
        if (divide) {// 不需要做切分
            planItem.setDeliveryDate(plan.getArryvalTime());
            planItem.setPlanId(megerPlan.getId());
            // A plan status of 0 maps to "N"; any other status maps to "Y".
            planItem.setPlanSendStatus(megerPlan.getStatus().intValue() == 0 ? "N" : "Y");
            planItem.setDeliveryQuantity(plan.getDeliveryQuantity());
            planItem.setConsumeMunber(megerPlan.getConsumeMunber());
        } else {// 需要做切分
            // 更新原有的planItem
            planItem.setConsumeMunber(plan.getConsumeMunber().subtract(plan.getDeliveryQuantity()).max(BigDecimal.ZERO));
            // The line above floors the consumed total at zero: 100 minus 40 gives 60, and 30
            // minus 40 gives 0. The original item keeps the remainder of its quantity.
            planItem.setDeliveryQuantity(planItem.getDeliveryQuantity().subtract(plan.getDeliveryQuantity()));
            items.add(createNewPlanItem(megerPlan, plan.getDeliveryQuantity()));
        }
        items.add(planItem);
        return items;
    }

    /**
     * 新生成一条计划item
     * 
     * @param megerPlan
     * @param deliveryQuantity
     */
    private SupDeliveryPlanItem createNewPlanItem(DeliveryPlan megerPlan, BigDecimal deliveryQuantity) {

        // Starts from a copy of planItem, so the item's other copied fields carry over. The
        // setters below give it its own id, the target plan's date, id, send status and total, and
        // fresh unused, deliverable state.
        SupDeliveryPlanItem supDeliveryPlanItem = new SupDeliveryPlanItem();

        BeanUtils.copyProperties(planItem, supDeliveryPlanItem);

        supDeliveryPlanItem.setId(UUIDGenerator.generateUUID());
        supDeliveryPlanItem.setDeliveryDate(megerPlan.getArryvalTime());
        supDeliveryPlanItem.setPlanId(megerPlan.getId());
        supDeliveryPlanItem.setPlanSendStatus(megerPlan.getStatus().intValue() == 0 ? "N" : "Y");
        supDeliveryPlanItem.setDeliveryQuantity(deliveryQuantity);
        supDeliveryPlanItem.setConsumeMunber(megerPlan.getConsumeMunber());
        supDeliveryPlanItem.setIsEnable(Constant.YES_INT);
        supDeliveryPlanItem.setUsedStatus(DeliveryPlanUesdStatusEnum.UN_USED.getValue());
        supDeliveryPlanItem.setIsCanDelivery(Constant.YES_INT);

        return supDeliveryPlanItem;
    }

    /**
     * 修改旧的计划
     * 
     * @param plan
     * @param quantity
     */
    private void modifyOldPlan(DeliveryPlan plan, BigDecimal quantity) {
        //计算沉浮操作
        BigDecimal ConsumeMunber = plan.getConsumeMunber().add(quantity);
        // Adds a signed amount to the plan's consumed total and writes it through a new object
        // with only the id, total and flags set; the plan is always marked unallocated. Example:
        // 100 with -40 writes 60 and pushes 60 to that plan's supplier and purchaser items. 100
        // with -120 writes 0 and disables the plan, and item totals are not pushed.
        DeliveryPlan deliveryPlan = new DeliveryPlan();
        deliveryPlan.setIsAllocated(Constant.NO_INT);
        deliveryPlan.setId(plan.getId());
        
        // 小于等于零禁用
        if (ConsumeMunber.compareTo(BigDecimal.ZERO) <= 0) {
            deliveryPlan.setConsumeMunber(BigDecimal.ZERO);
            deliveryPlan.setIsEnable(Constant.NO_INT);
            ContextUtils.getDeliveryPlanService().modifyObj(deliveryPlan);
        } else {
            deliveryPlan.setConsumeMunber(ConsumeMunber);
            ContextUtils.getDeliveryPlanService().modifyObj(deliveryPlan);
            ContextUtils.getSupDeliveryPlanItemService().updateConsumeMunber(deliveryPlan.getId(),
                    ConsumeMunber);
            ContextUtils.getPurDeliveryPlanItemService().updateConsumeMunber(deliveryPlan.getId(),
                    ConsumeMunber);
        }
    }

    /**
     * 添加或更新明细数据
     */
    private void modifyPlanItem(SupDeliveryPlanItem item) {
        // Stamps the current purchaser user, taken from the base class, on the item.
        item.setPurUserId(getPurUser().getId());
        item.setPurUserName(getPurUser().getNickName());

        PurDeliveryPlanItem purPlanItem = new PurDeliveryPlanItem();
        // The purchaser copy is taken after stamping, so both records carry the same user fields.
        BeanUtils.copyProperties(item, purPlanItem);
        // Presence in the supplier table alone decides insert or update for both tables, so
        // split-off items with fresh ids are inserted.
        if (ContextUtils.getSupDeliveryPlanItemService().queryObjById(item.getId()) == null) {
            ContextUtils.getSupDeliveryPlanItemService().addObj(item);
            ContextUtils.getPurDeliveryPlanItemService().addObj(purPlanItem);
        } else {
            ContextUtils.getSupDeliveryPlanItemService().modifyObj(item);
            ContextUtils.getPurDeliveryPlanItemService().modifyObj(purPlanItem);
        }
    }
}
