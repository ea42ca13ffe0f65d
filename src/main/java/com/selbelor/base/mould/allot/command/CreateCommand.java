/*
 * Creates a transfer order. It checks the receiving supplier SAP code and the line list, resolves
 * the supplier company, and saves the header. It then saves each line stamped with the header's
 * supplier fields and puts each referenced mould into MOVE status. Services come from the invoker
 * on the AbstractMouldCommand base. The company lookup must precede the line loop, because the
 * lines copy the supplier fields it fills in.
 */
package com.selbelor.base.mould.allot.command;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.allot.entity.AllotItem;
import com.selbelor.base.mould.allot.entity.MouldAllot;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldExample;
import com.selbelor.base.mould.master.utils.MouldStatus;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 调拨单 新增命令
 **/
public class CreateCommand extends AbstractMouldCommand<String> {

    /**
     * Header carrying its lines; execute fills in and persists it.
     */
    private MouldAllot allot;

    public CreateCommand(MouldAllot allot) {
        this.allot = allot;
    }

    @Override
    public String execute(MouldInvorker mouldInvorker) {
        Assert.isNotBlank(allot.getMouldSupCompanySapCode(), "接收供应商sap编码不能为空");
        Assert.isNotEmpty(allot.getItems(), "调拨单行不能为空");
        // Looks up the receiving supplier by SAP code and copies its id, name and SRM company code
        // onto the header before the header is saved.
        Company mouCompany = this.mouldInvorker.getCompanyService().queryCompanyBySapCode(allot.getMouldSupCompanySapCode());
        allot.setMouldSupCompanyId(mouCompany.getId());
        allot.setMouldSupCompanyName(mouCompany.getCompanyName());
        allot.setMouldSupCompanySrmCode(mouCompany.getCompanyCode());
        this.mouldInvorker.getMouldAllotService().addObj(allot);
        List<AllotItem> items = allot.getItems();
        Assert.isNotEmpty(items, "行信息不能为空");
        for (AllotItem allotItem : items) {
            // Each line inherits five supplier fields from the header. The full name is not set by
            // this command, so it is whatever the caller sent.
            allotItem.setMouldSupCompanyFullName(allot.getMouldSupCompanyFullName());
            allotItem.setMouldSupCompanyId(allot.getMouldSupCompanyId());
            allotItem.setMouldSupCompanyName(allot.getMouldSupCompanyName());
            allotItem.setMouldSupCompanySapCode(allot.getMouldSupCompanySapCode());
            allotItem.setMouldSupCompanySrmCode(allot.getMouldSupCompanySrmCode());
            this.mouldInvorker.getAllotItemService().addObj(allotItem);
            // Every mould row matching the line's mould id is switched to MOVE. A line whose mould
            // id matches no row changes no mould.
            MouldExample mouldExample = new MouldExample();
            mouldExample.createCriteria()
                    .andMouldIdEqualTo(allotItem.getMouldId());
            List<Mould> list = this.mouldInvorker.getMouldService().queryAllObjByExample(mouldExample);
            if (CollectionUtils.isNotEmpty(list)) {
                for (Mould mould : list) {
                    mould.setId(mould.getId());
                    mould.setMouldStatus(MouldStatus.MOVE.getCode());
                    this.mouldInvorker.getMouldService().modifyObj(mould);
                }
            }
        }

        // No value is produced, so callers receive null.
        return null;
    }
}
