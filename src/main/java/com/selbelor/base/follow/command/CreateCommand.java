/*
 * Creates a new follow with its items and their time plans from a client-supplied object graph.
 * execute validates the graph first. It then fills the header with a fresh id, the project, the
 * purchasing company and user, the supplier found by its SAP code, a generated follow number, and
 * the initial flags enabled, unsent and unconfirmed. It saves the header, and then batch-inserts
 * every item and plan linked to it.
 */
package com.selbelor.base.follow.command;

import com.selbelor.base.common.AbstractFollowCommand;
import com.selbelor.base.common.FollowInvorker;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.follow.entity.Follow;
import com.selbelor.base.followitem.entity.FollowItem;
import com.selbelor.base.followplan.entity.FollowPlan;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class CreateCommand extends AbstractFollowCommand<String> {

    private Follow follow;

    public CreateCommand(Follow follow){
        this.follow = follow;
    }

    @Transactional
    @Override
    public String execute(FollowInvorker followInvorker) {
        this.followInvorker = followInvorker;
        // Validation runs before any lookup or insert, so a malformed request fails without
        // consuming a follow number or writing rows.
        validate(follow);
        save(follow);
        return null;
    }

    private void save(Follow follow) {
        // 主数据填充
        fill(follow);
        // 新增
        followInvorker.getFollowService().addObj(follow);

        // 数据填充
        List<FollowItem> followItems = follow.getFollowItemList();
        // Plans from all items are collected into one flat list so they can be inserted in a
        // single batch after the items.
        List<FollowPlan> followPlans = new ArrayList<>();
        for(FollowItem followItem : followItems){
            // Any id sent by the client is overwritten; every item and plan always gets a fresh
            // UUID.
            followItem.setId(UUIDGenerator.generateUUID());
            followItem.setFollowId(follow.getId());
            followItem.setFollowNo(follow.getFollowNo());

            // Numbering restarts for each item. An item with three plans gets sortNo 1, 2, 3 in
            // list order, and the detail view later sorts by this value.
            int sortNo = 1;
            Date now = new Date();
            for(FollowPlan followPlan : followItem.getFollowPlanList()){
                followPlan.setId(UUIDGenerator.generateUUID());
                followPlan.setFollowId(follow.getId());
                followPlan.setFollowItemId(followItem.getId());
                followPlan.setSortNo(sortNo++);
                followPlan.setCreateTime(now);
            }
            followPlans.addAll(followItem.getFollowPlanList());
        }

        // 批量插入写法
        followInvorker.getFollowItemService().addAll(followItems);
        followInvorker.getFollowPlanService().addAll(followPlans);
    }

    /**
     * Project, purchasing company and purchasing user come from the inherited helpers of
     * AbstractFollowCommand. The supplier is resolved from the database by its SAP code.
     */
    private void fill(Follow follow) {
        follow.setId(UUIDGenerator.generateUUID());
        follow.setProjectId(getProject().getId());
        follow.setPurCompanyId(getPurCompany().getId());
        follow.setPurCompanyName(getPurCompany().getCompanyName());
        follow.setPurCompanyFullName(getPurCompany().getCompanyFullName());
        follow.setPurCompanySrmCode(getPurCompany().getCompanyCode());

        String supCompanySapCode = follow.getSupCompanySapCode();
        CompanyExample companyExample = new CompanyExample();
        companyExample.createCriteria().andCompanySapCodeEqualTo(supCompanySapCode);
        List<Company> companyList = followInvorker.getCompanyService().queryAllObjByExample(companyExample);
        // An unknown SAP code fails here. If several companies share the code, the first one
        // returned is used.
        Assert.isNotEmpty(companyList,"供应商不存在SRM系统，请检查！");
        Company company = companyList.get(0);
        follow.setSupCompanySapCode(supCompanySapCode);
        follow.setSupCompanyId(company.getId());
        follow.setSupCompanyFullName(company.getCompanyFullName());
        follow.setSupCompanyName(company.getCompanyName());
        follow.setSupCompanySrmCode(company.getCompanyCode());

        // The follow number comes from the code generator under the key FOLLOW_NO, one new number
        // per created follow.
        follow.setFollowNo(followInvorker.getGenerateCodeService().getNextCode("FOLLOW_NO"));

        follow.setCreateBillUserId(getPurUser().getId());
        follow.setCreateBillUserName(getPurUser().getNickName());
        // New follows start unsent and unconfirmed, which is the state that SendCommand and
        // DeleteCommand require.
        follow.setIsEnable(Constant.YES_INT);
        follow.setCreateTime(new Date());
        follow.setSendStatus(Constant.NO_INT);
        follow.setConfirmStatus(Constant.NO_INT);
    }

    /**
     * Checks only the structure: there must be at least one item, each item must have at least one
     * non-null plan, and the supplier SAP code must be non-null. An empty SAP code passes here but
     * fails the company lookup in fill.
     */
    private void validate(Follow follow) {
        Assert.isNotNull(follow, "订单跟踪计划数据不能为空！");
        Assert.isNotNull(follow.getSupCompanySapCode(), "供应商SAP编码不能为空！");

        List<FollowItem> followItemList = follow.getFollowItemList();
        Assert.isNotEmpty(followItemList, "跟踪计划行信息不能为空！");
        for(FollowItem followItem : followItemList){
            List<FollowPlan> followPlanList = followItem.getFollowPlanList();
            Assert.isNotEmpty(followPlanList, "订单跟踪时间计划信息不能为空！");
            for(FollowPlan followPlan : followPlanList){
                Assert.isNotNull(followPlan, "订单跟踪时间计划信息不能为空");
            }
        }
    }
}
