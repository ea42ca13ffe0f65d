/*
 * Command that checks a follow plan and inserts it through the plan service from the invoker, with
 * its id and both follow links cleared. execute stores the invoker first, because save uses it.
 */
package com.selbelor.base.followplan.command;

import com.selbelor.base.common.AbstractFollowCommand;
import com.selbelor.base.common.FollowInvorker;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.followplan.entity.FollowPlan;

import java.math.BigDecimal;

public class CreatePlanCommand extends AbstractFollowCommand<String>{

    private FollowPlan followPlan;

    public CreatePlanCommand(FollowPlan followPlan) {
        this.followPlan = followPlan;
    }

    @Override
    public String execute(FollowInvorker followInvorker) {
        this.followInvorker = followInvorker;
        validate(followPlan);
        save(followPlan);
        return null;
    }

    private void save(FollowPlan followPlan) {
        // The id, follow id and follow item id are all cleared, so the new plan starts unlinked
        // whatever the request held.
        followPlan.setId(null);
        followPlan.setFollowId(null);
        followPlan.setFollowItemId(null);
        if (followPlan.getPlannEndTime() != null && followPlan.getActualEndTime() != null) {
            // Whole days late, cut off toward zero. For example, finishing 12 hours after the
            // planned end gives 43200000 / 86400000 = 0.
            long spendTime = (followPlan.getActualEndTime().getTime() - followPlan.getPlannEndTime().getTime()) / (1000 * 60 * 60 * 24);
            followPlan.setSpendTime(new BigDecimal(spendTime));
        }
        followInvorker.getFollowPlanService().addObj(followPlan);

    }

    private void validate(FollowPlan followPlan) {
        Assert.isNotNull(followPlan, "跟踪计划不能为空！");
        Assert.isNotBlank(followPlan.getProductName(), "跟踪名称不能为空！");
    }
}
