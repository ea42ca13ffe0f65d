/*
 * Updates an existing roller master record: execute validates the same required fields as
 * creation, refreshes supplier company data, the update stamps and the remaining lifetime, then
 * passes the roller to the roller service's modifyObj and returns null. Unlike creation, it leaves
 * the plate ID, primary key and purchaser fields as the caller supplied them.
 */
package com.selbelor.base.mould.roller.master.command;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.roller.master.entity.Roller;

import java.math.BigDecimal;
import java.util.Date;

public class ModifyCommand extends AbstractMouldCommand<String> {

    private Roller roller;

    public ModifyCommand(Roller roller) {
        this.roller = roller;
    }
    @Override
    public String execute(MouldInvorker mouldInvorker) {
        valiad(roller);
        complete(roller);
        this.mouldInvorker.getRollerService().modifyObj(roller);
        return null;
    }

    private void complete(Roller roller) {
        completeSupAndPur();
        completeinfo();
    }

    /**
     * Records the editing user's nickname and the current time, then recomputes remaining lifetime
     * as designed minus used, rounded half-up to two decimals with a null lifetime treated as
     * zero: 50 minus 12.5 gives 37.50.
     */
    private void completeinfo() {
        roller.setUpdateTime(new Date());
        roller.setUpdateUser(getPurUser().getNickName());
        if (roller.getDesignedLifetime()==null) {
            roller.setDesignedLifetime(new BigDecimal(0));
        }
        if (roller.getUserLifetime()==null) {
            roller.setUserLifetime(new BigDecimal(0));
        }
        BigDecimal subtract = roller.getDesignedLifetime().subtract(roller.getUserLifetime()).setScale(2, 4);
        roller.setSurplusLifetime(subtract);
    }

    /**
     * Only the plate and holding supplier fields are re-derived from their SAP codes, so changing
     * a code in the request also changes the stored supplier ID, SRM code and name.
     */
    private void completeSupAndPur() {
        Company plateCompany = mouldInvorker.getCompanyService().queryCompanyBySapCode(roller.getPlateSupCompanySapCode());
        roller.setPlateSupCompanyId(plateCompany.getId());
        roller.setPlateSupCompanySrmCode(plateCompany.getCompanyCode());
        roller.setPlateSupCompanyName(plateCompany.getCompanyName());
        Company conCompany = mouldInvorker.getCompanyService().queryCompanyBySapCode(roller.getConceiveSupCompanySapCode());
        roller.setConceiveSupCompanyId(conCompany.getId());
        roller.setConceiveSupCompanySrmCode(conCompany.getCompanyCode());
        roller.setConceiveSupCompanyName(conCompany.getCompanyName());
    }

    private void valiad(Roller roller) {
        Assert.isNotBlank(roller.getCompanyCode(), "公司代码不能为空");
        Assert.isNotBlank(roller.getPlateSupCompanySapCode(), "版辊供应商SAP编码不能为空");
        Assert.isNotBlank(roller.getConceiveSupCompanySapCode(), "持有供应商SAP编码不能为空");
        Assert.isNotBlank(roller.getPlateNo(), "版辊编号不能为空");
        Assert.isNotBlank(roller.getPlateDesc(), "版辊描述不能为空");
        Assert.isNotNull(roller.getPlateStats(), "版辊状态不能为空");
        Assert.isNotNull(roller.getDesignCapacity(), "设计日产能不能为空");
    }
}
