/*
 * Sets or clears the lock flag on a set of delivery plans and on all their supplier and purchaser
 * items, using three example-based updates. A true flag writes "F" and a false one writes "N".
 * Plans are matched by their own id and items by their plan id.
 */
package com.selbelor.base.plan.command.jit.plan;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.plan.entity.DeliveryPlan;
import com.selbelor.base.plan.entity.DeliveryPlanExample;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;

import java.util.Date;
import java.util.List;

public class JITIsLockCommand extends AbstractCommand{

    /**
     * These are plan ids; each item update matches them against the item's plan id column.
     */
    private List<String> ids;
    private boolean isLock;

    @Override
    public Object execute(ICommandInvoker context) {
        if (isLock) {
            setLockPlan("F");
        } else {
            setLockPlan("N");
        }

        return null;
    }

    private void setLockPlan(String lock){
        DeliveryPlan plan = new DeliveryPlan();
        plan.setIsLock(lock);
        plan.setLastUpdateTime(new Date());
        // getSupUser() must return a user, because its login name is dereferenced. Only the plan
        // record gets the update time and user; the items receive just the lock flag.
        plan.setLastUpdateUser(getSupUser().getLoginName());
        DeliveryPlanExample deliveryPlanExample = new DeliveryPlanExample();
        deliveryPlanExample.createCriteria().andIdIn(ids);
        ContextUtils.getDeliveryPlanService().modifyByExample(plan, deliveryPlanExample);

        // Supplier and purchaser items are updated after the plans, using the same lock value, so
        // both sides stay in step with the plan.
        SupDeliveryPlanItem supItem = new SupDeliveryPlanItem();
        supItem.setIsLock(lock);
        SupDeliveryPlanItemExample supplanItemExample = new SupDeliveryPlanItemExample();
        supplanItemExample.createCriteria().andPlanIdIn(ids);
        ContextUtils.getSupDeliveryPlanItemService().modifyByExample(supItem, supplanItemExample);

        PurDeliveryPlanItem purItem = new PurDeliveryPlanItem();
        purItem.setIsLock(lock);
        PurDeliveryPlanItemExample purPlanItemExample = new PurDeliveryPlanItemExample();
        purPlanItemExample.createCriteria().andPlanIdIn(ids);
        ContextUtils.getPurDeliveryPlanItemService().modifyByExample(purItem, purPlanItemExample);
    }

    public JITIsLockCommand(List<String> ids, boolean isLock) {
        this.ids = ids;
        this.isLock = isLock;
    }
}
