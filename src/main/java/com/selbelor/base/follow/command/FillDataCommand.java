/*
 * Saves one edited time plan and returns its follow's full detail. When both the planned and
 * actual end times are present, it first derives spendTime as the number of whole days the actual
 * end is past the planned end.
 */
package com.selbelor.base.follow.command;

import com.selbelor.base.common.AbstractFollowCommand;
import com.selbelor.base.common.FollowInvorker;
import com.selbelor.base.follow.entity.Follow;
import com.selbelor.base.followplan.entity.FollowPlan;

import java.math.BigDecimal;

import org.springframework.transaction.annotation.Transactional;

public class FillDataCommand extends AbstractFollowCommand<Follow> {

    private FollowPlan followPlan;

    public FillDataCommand(FollowPlan followPlan){
        this.followPlan = followPlan;
    }

    @Transactional
    @Override
    public Follow execute(FollowInvorker followInvorker) {
        // The millisecond difference is divided by 86,400,000 using integer division, which
        // truncates toward zero. An actual end 36 hours late gives 1, 12 hours early gives 0, and
        // 48 hours early gives -2. If either time is null, spendTime keeps whatever value the
        // request carried.
        if(followPlan.getPlannEndTime() != null && followPlan.getActualEndTime() != null){
            long diff = (followPlan.getActualEndTime().getTime() - followPlan.getPlannEndTime().getTime()) / (1000 * 60 * 60 * 24);
            followPlan.setSpendTime(new BigDecimal(diff));
        }

        followInvorker.getFollowPlanService().modifyObj(followPlan);
        // The follow is reloaded through a nested ViewDetailCommand. The plan's followId must
        // therefore be set, or that command's constructor rejects it.
        return followInvorker.invoke(new ViewDetailCommand(followPlan.getFollowId()));
    }
}
