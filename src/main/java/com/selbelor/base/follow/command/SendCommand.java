/*
 * Marks a list of unsent, unconfirmed follows as sent. A validation count first ensures that every
 * listed id is in that state before any row changes.
 */
package com.selbelor.base.follow.command;

import com.selbelor.base.common.AbstractFollowCommand;
import com.selbelor.base.common.FollowInvorker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.follow.entity.Follow;
import com.selbelor.base.follow.entity.FollowExample;

import java.util.List;

public class SendCommand extends AbstractFollowCommand<String> {

    private List<String> ids;

    public SendCommand(List<String> ids){
        // An empty or null list is rejected here, before any database access.
        Assert.isNotEmpty(ids, "ID不能为空");
        this.ids = ids;
    }

    @Override
    public String execute(FollowInvorker followInvorker) {
        this.followInvorker = followInvorker;
        validData(ids);
        sendData(ids);
        return null;
    }

    private void sendData(List<String> followIds) {
        FollowExample example = new FollowExample();
        example.createCriteria().andIdIn(followIds);
        // Only sendStatus is non-null in this template, so the selective update changes nothing
        // else on the matched rows; no send time is recorded.
        Follow follow = new Follow();
        follow.setSendStatus(Constant.YES_INT);
        followInvorker.getFollowService().updateByExampleSelective(follow,example);
    }

    private void validData(List<String> followIds) {
        FollowExample example = new FollowExample();
        example.createCriteria()
                .andSendStatusEqualTo(Constant.NO_INT)
                .andConfirmStatusEqualTo(Constant.NO_INT)
                .andIdIn(followIds);

        // The count must equal the list size. One already-sent id, an unknown id, or a repeated id
        // makes the count smaller, and the whole batch is refused. This check does not filter by
        // purchasing company.
        int count = followInvorker.getFollowService().countByExample(example);
        if(count != followIds.size()){
            throw new CommonException("只有当处于未发送，未确认状态下的记录才能执行此操作");
        }
    }
}
