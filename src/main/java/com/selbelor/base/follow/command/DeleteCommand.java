/*
 * Deletes a list of follows together with their items and time plans. Before anything is removed,
 * it checks that every listed follow is unsent, unconfirmed and belongs to the current user's
 * purchasing company.
 */
package com.selbelor.base.follow.command;

import com.selbelor.base.common.AbstractFollowCommand;
import com.selbelor.base.common.FollowInvorker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.follow.entity.FollowExample;
import com.selbelor.base.followitem.entity.FollowItemExample;
import com.selbelor.base.followplan.entity.FollowPlanExample;

import java.util.List;

public class DeleteCommand extends AbstractFollowCommand<String> {

    private List<String> ids;
    /**
     * An empty or null list is rejected here, before any database access.
     */
    public DeleteCommand(List<String> ids){
        Assert.isNotEmpty(ids, "ID不能为空");
        this.ids = ids;
    }

    @Override
    public String execute(FollowInvorker followInvorker) {
        this.followInvorker = followInvorker;
        validData(ids);
        deleteData(ids);
        return null;
    }

    /**
     * All three deletes are keyed by follow id, so their order does not matter for matching; items
     * and plans are found through their followId column, not through each other.
     */
    private void deleteData(List<String> followIds) {
        deleteFollow(followIds);
        deleteFollowItems(followIds);
        deleteFollowPlans(followIds);
    }

    private void deleteFollowPlans(List<String> followIds) {
        FollowPlanExample example = new FollowPlanExample();
        example.createCriteria().andFollowIdIn(followIds);
        followInvorker.getFollowPlanService().deleteByExample(example);
    }

    private void deleteFollowItems(List<String> followIds) {
        FollowItemExample example = new FollowItemExample();
        example.createCriteria().andFollowIdIn(followIds);
        followInvorker.getFollowItemService().deleteByExample(example);
    }

    private void deleteFollow(List<String> followIds) {
        FollowExample example = new FollowExample();
        example.createCriteria().andIdIn(followIds);
        followInvorker.getFollowService().deleteByExample(example);
    }

    /**
     * ProjectUtils.getCompanyId() limits the count to the current purchasing company. With ids [a,
     * b], where b is unsent but belongs to another company, the count is 1 and the whole request
     * is rejected, so nothing is deleted. Duplicate ids fail the same way.
     */
    private void validData(List<String> followIds) {
        FollowExample example = new FollowExample();
        example.createCriteria()
                .andSendStatusEqualTo(Constant.NO_INT)
                .andConfirmStatusEqualTo(Constant.NO_INT)
                .andPurCompanyIdEqualTo(ProjectUtils.getCompanyId())
                .andIdIn(followIds);

        int count = followInvorker.getFollowService().countByExample(example);
        if(count != followIds.size()){
            throw new CommonException("只有当处于未发送，未确认状态下的记录才能执行此操作");
        }
    }
}
