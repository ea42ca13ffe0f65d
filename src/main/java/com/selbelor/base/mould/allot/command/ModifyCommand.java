/*
 * Updates a transfer order along one of two paths, chosen by comparing the order's purchasing
 * company id with the command's purchasing company. On the purchasing path it re-resolves the
 * receiving supplier and saves the header with update time and user. It then sets the moulds of
 * the stored lines back to USABLE, deletes those lines by order number, and inserts the submitted
 * lines with new item numbers, putting their moulds into MOVE. On the other path it only updates
 * each submitted line as sent. The unlock must run before the delete, because it reads the stored
 * lines by order number to find which moulds to release.
 */
package com.selbelor.base.mould.allot.command;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.allot.entity.AllotItem;
import com.selbelor.base.mould.allot.entity.AllotItemExample;
import com.selbelor.base.mould.allot.entity.MouldAllot;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldExample;
import com.selbelor.base.mould.master.utils.MouldStatus;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 调拨单 修改命令
 **/
public class ModifyCommand extends AbstractMouldCommand<String> {

    private MouldAllot allot;

    public ModifyCommand(MouldAllot allot) {
        this.allot = allot;
    }
    @Override
    public String execute(MouldInvorker mouldInvorker) {
        Assert.isNotEmpty(allot.getItems(), "调拨单行不能为空");
        // Equal ids take the full rewrite of header, supplier and lines; different ids take the
        // else branch, which edits only the submitted lines.
        if(this.getPurCompany().getId().equals(allot.getPurCompanyId())){
            Assert.isNotBlank(allot.getMouldSupCompanySapCode(), "接收供应商sap编码不能为空");
            Company mouCompany = this.mouldInvorker.getCompanyService().queryCompanyBySapCode(allot.getMouldSupCompanySapCode());
            allot.setMouldSupCompanyId(mouCompany.getId());
            allot.setMouldSupCompanyName(mouCompany.getCompanyName());
            allot.setMouldSupCompanySrmCode(mouCompany.getCompanyCode());
            // Audit fields get the current time and the current purchasing user's nickname before
            // the header is saved.
            allot.setUpdateTime(new Date());
            allot.setUpdateUserName(this.getPurUser().getNickName());
            this.mouldInvorker.getMouldAllotService().modifyObj(allot);
            //获取原行信息
            AllotItemExample example = new AllotItemExample();
            example.createCriteria()
                    .andAllotNoEqualTo(allot.getAllotNo());
            // Reads the lines as stored, not the submitted ones. Moulds dropped from the edited
            // order are therefore also returned to USABLE.
            List<AllotItem> allotItems = this.mouldInvorker.getAllotItemService().queryAllObjByExample(example);
            //解锁原模具
            for (AllotItem allotItem : allotItems) {
                MouldExample mouldExample = new MouldExample();
                mouldExample.createCriteria()
                        .andMouldIdEqualTo(allotItem.getMouldId());
                List<Mould> list = this.mouldInvorker.getMouldService().queryAllObjByExample(mouldExample);
                if (CollectionUtils.isNotEmpty(list)) {
                    for (Mould mould : list) {
                        mould.setId(mould.getId());
                        mould.setMouldStatus(MouldStatus.USABLE.getCode());
                        this.mouldInvorker.getMouldService().modifyObj(mould);
                    }
                }
            }
            //删除原数据 新增新数据
            this.mouldInvorker.getAllotItemService().deleteByAllotNo(allot.getAllotNo());
            for (AllotItem item : allot.getItems()) {
                item.setMouldSupCompanyFullName(allot.getMouldSupCompanyFullName());
                item.setMouldSupCompanyId(allot.getMouldSupCompanyId());
                item.setMouldSupCompanyName(allot.getMouldSupCompanyName());
                item.setMouldSupCompanySapCode(allot.getMouldSupCompanySapCode());
                item.setMouldSupCompanySrmCode(allot.getMouldSupCompanySrmCode());
                item.setAllotNo(allot.getAllotNo());
                item.setAllotType(allot.getAllotType());
                // Each reinserted line gets a fresh UUID item number and is enabled with YES_INT,
                // so old item numbers are not reused. Order number and type are copied from the
                // header.
                item.setItemNo(UUIDGenerator.generateUUID());
                item.setIsEnable(Constant.YES_INT);
                this.mouldInvorker.getAllotItemService().addObj(item);
                MouldExample mouldExample = new MouldExample();
                mouldExample.createCriteria()
                        .andMouldIdEqualTo(item.getMouldId());
                List<Mould> list = this.mouldInvorker.getMouldService().queryAllObjByExample(mouldExample);
                if (CollectionUtils.isNotEmpty(list)) {
                    // Re-locking runs after the unlock, so a mould kept in the edited order ends
                    // in MOVE. For example, mould M on both the old and the new lines goes USABLE,
                    // then MOVE.
                    for (Mould mould : list) {
                        mould.setId(mould.getId());
                        mould.setMouldStatus(MouldStatus.MOVE.getCode());
                        this.mouldInvorker.getMouldService().modifyObj(mould);
                    }
                }
            }
        }else {
            // Only the submitted lines are written as given; the header, supplier fields and mould
            // statuses stay unchanged.
            for (AllotItem item : allot.getItems()) {
                this.mouldInvorker.getAllotItemService().modifyObj(item);
            }

        }

        return null;
    }
}
