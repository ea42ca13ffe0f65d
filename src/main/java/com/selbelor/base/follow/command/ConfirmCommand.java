/*
 * Marks a list of follow records as confirmed, stamping the current time, but only after checking
 * that every listed record is sent and not yet confirmed; otherwise nothing is changed.
 */
package com.selbelor.base.follow.command;

import com.selbelor.base.common.AbstractFollowCommand;
import com.selbelor.base.common.FollowInvorker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.follow.entity.Follow;
import com.selbelor.base.follow.entity.FollowExample;

import java.util.Date;
import java.util.List;

public class ConfirmCommand extends AbstractFollowCommand<String> {

    private List<String> ids;

    public ConfirmCommand(List<String> ids){
        // An empty or null list is rejected here, before any database access.
        Assert.isNotEmpty(ids, "ID不能为空");
        this.ids = ids;
    }

    @Override
    public String execute(FollowInvorker followInvorker) {
        this.followInvorker = followInvorker;
        validData(ids);
        confirmData(ids);
        return null;
    }

    private void confirmData(List<String> followIds) {
        FollowExample example = new FollowExample();
        example.createCriteria().andIdIn(followIds);

        // The selective update writes only the non-null fields of this template. Every matched row
        // gets just its confirm status and confirm time changed, and all rows share one timestamp.
        Follow follow = new Follow();
        follow.setConfirmStatus(Constant.YES_INT);
        follow.setConfirmTime(new Date());
        followInvorker.getFollowService().updateByExampleSelective(follow,example);
    }

    private void validData(List<String> followIds) {
        FollowExample example = new FollowExample();
        example.createCriteria()
                .andSendStatusEqualTo(Constant.YES_INT)
                .andConfirmStatusEqualTo(Constant.NO_INT)
                .andIdIn(followIds);

        // The count must equal the list size. For ids [a, b, c] where c is already confirmed, the
        // count is 2, not 3, so the exception is thrown. A repeated id also fails, because the IN
        // query counts each row once.
        int count = followInvorker.getFollowService().countByExample(example);
        if(count != followIds.size()){
            throw new CommonException("只有当处于已发送，未确认状态下的记录才能执行此操作");
        }
    }
}
