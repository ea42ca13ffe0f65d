/*
 * Replaces the items and time plans of an existing, unsent follow with those in the request. From
 * the header it keeps only the purchasing remark. The stored header is loaded and checked, its
 * remark is updated, all of its old items and plans are deleted, and the new ones are inserted
 * under fresh ids with the stored follow id and follow number.
 */
package com.selbelor.base.follow.command;

import com.selbelor.base.common.AbstractFollowCommand;
import com.selbelor.base.common.FollowInvorker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.follow.entity.Follow;
import com.selbelor.base.followitem.entity.FollowItem;
import com.selbelor.base.followitem.entity.FollowItemExample;
import com.selbelor.base.followplan.entity.FollowPlan;
import com.selbelor.base.followplan.entity.FollowPlanExample;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class UpdateCommand extends AbstractFollowCommand<String> {

    private Follow follow;

    public UpdateCommand(Follow follow){
        this.follow = follow;
    }

    @Transactional
    @Override
    public String execute(FollowInvorker followInvorker) {
        this.followInvorker = followInvorker;
        validate(follow);
        update(follow);
        return null;
    }

    private void update(Follow newFollow) {
        // The stored record, not the request, is the source of the follow id and follow number
        // used below.
        Follow oldFollow = followInvorker.getFollowService().queryObjById(newFollow.getId());
        if(oldFollow == null){
            throw new CommonException("跟踪表ID：【"+newFollow.getId()+"】不存在，不能进行编辑！");
        }

        // Only the send status is checked. An unsent follow can be edited whatever its confirm
        // status is.
        if(Constant.YES_INT.equals(oldFollow.getSendStatus())){
            throw new CommonException("只能对未发送的跟踪表进行编辑，请检查！");
        }

        // Only purRemark is copied from the request. Other header fields in the request, including
        // the supplier SAP code checked in validate, are not written.
        oldFollow.setPurRemark(newFollow.getPurRemark());
        followInvorker.getFollowService().modifyObj(oldFollow);

        // Items and plans are deleted by follow id and then recreated, so existing item and plan
        // ids are never kept. Any plan data, such as actual times or spendTime, survives only if
        // the request carries it again.
        FollowItemExample followItemExample = new FollowItemExample();
        followItemExample.createCriteria().andFollowIdEqualTo(oldFollow.getId());
        followInvorker.getFollowItemService().deleteByExample(followItemExample);

        FollowPlanExample followPlanExample = new FollowPlanExample();
        followPlanExample.createCriteria().andFollowIdEqualTo(oldFollow.getId());
        followInvorker.getFollowPlanService().deleteByExample(followPlanExample);

        List<FollowItem> followItems = newFollow.getFollowItemList();
        List<FollowPlan> followPlans = new ArrayList<>();
        for(FollowItem followItem : followItems){
            followItem.setId(UUIDGenerator.generateUUID());
            followItem.setFollowId(oldFollow.getId());
            followItem.setFollowNo(oldFollow.getFollowNo());

            // Numbering restarts per item. Plans are numbered 1, 2, 3 and so on in request order,
            // just as on create.
            int sortNo = 1;
            Date now = new Date();
            for(FollowPlan followPlan : followItem.getFollowPlanList()){
                followPlan.setId(UUIDGenerator.generateUUID());
                followPlan.setFollowId(oldFollow.getId());
                followPlan.setFollowItemId(followItem.getId());
                followPlan.setSortNo(sortNo++);
                followPlan.setCreateTime(now);
            }
            followPlans.addAll(followItem.getFollowPlanList());
        }

        followInvorker.getFollowItemService().insertBatch(followItems);
        followInvorker.getFollowPlanService().insertBatch(followPlans);
    }

    /**
     * Stricter than the create check: the follow id and SAP code must be non-blank, and every plan
     * must have a non-blank product name.
     */
    private void validate(Follow follow) {
        Assert.isNotNull(follow, "订单跟踪计划数据不能为空！");
        Assert.isNotBlank(follow.getId(),"订单跟踪ID不能为空！");
        Assert.isNotBlank(follow.getSupCompanySapCode(), "供应商SAP编码不能为空！");

        List<FollowItem> followItemList = follow.getFollowItemList();
        Assert.isNotEmpty(followItemList, "跟踪计划行信息不能为空！");
        for(FollowItem followItem : followItemList){
            List<FollowPlan> followPlanList = followItem.getFollowPlanList();
            Assert.isNotEmpty(followPlanList, "订单跟踪时间计划信息不能为空！");
            for(FollowPlan followPlan : followPlanList){
                Assert.isNotNull(followPlan, "订单跟踪时间计划信息不能为空");
                Assert.isNotBlank(followPlan.getProductName(), "订单跟踪时间计划名称不能为空");
            }
        }
    }
}
