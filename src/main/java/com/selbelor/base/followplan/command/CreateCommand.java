/*
 * Command that checks a follow plan template and stores it through the template service from the
 * invoker. execute must be called with an invoker, because save reads it from the inherited field.
 */
package com.selbelor.base.followplan.command;

import com.selbelor.base.common.AbstractFollowCommand;
import com.selbelor.base.common.FollowInvorker;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.followplan.entity.FollowPlanTemplate;

import java.math.BigDecimal;
import java.util.Date;

public class CreateCommand extends AbstractFollowCommand<String> {

    private FollowPlanTemplate followPlanTemplate;

    public CreateCommand(FollowPlanTemplate followPlanTemplate) {
        this.followPlanTemplate = followPlanTemplate;
    }

    @Override
    public String execute(FollowInvorker followInvorker) {
        // save reads the invoker from this inherited field, so it has to be stored before save
        // runs.
        this.followInvorker = followInvorker;
        validate(followPlanTemplate);
        save(followPlanTemplate);
        // The command always returns null. Failures show up as exceptions thrown by Assert or by
        // the service.
        return null;
    }

    private void save(FollowPlanTemplate followPlanTemplate) {
        // Any id sent by the client is cleared before the insert.
        followPlanTemplate.setId(null);
        followPlanTemplate.setCreateTime(new Date());
        followPlanTemplate.setUpdateTime(new Date());
        if (followPlanTemplate.getPlannEndTime() != null && followPlanTemplate.getActualEndTime() != null) {
            // Spend time counts whole days of actual end minus planned end, with long division
            // cutting off the fraction. For example, ending 3 days late gives 259200000 / 86400000
            // = 3, 36 hours late gives 1, and ending early gives a negative number.
            long spendTime = (followPlanTemplate.getActualEndTime().getTime() - followPlanTemplate.getPlannEndTime().getTime()) / (1000 * 60 * 60 * 24);
            followPlanTemplate.setSpendTime(new BigDecimal(spendTime));
        }
        followInvorker.getFollowPlanTemplateService().addObj(followPlanTemplate);

    }

    private void validate(FollowPlanTemplate followPlanTemplate) {
        Assert.isNotNull(followPlanTemplate, "跟踪计划不能为空！");
        Assert.isNotBlank(followPlanTemplate.getProductName(), "跟踪名称不能为空！");
        Assert.isNotBlank(followPlanTemplate.getProductType(), "跟踪类型不能为空！");
    }
}
