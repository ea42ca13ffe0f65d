/*
 * Creates a new roller master record: execute validates the required fields, fills in purchaser
 * and supplier company data and the generated fields, then hands the roller to the roller
 * service's addObj and returns null. Every step mutates the roller passed to the constructor in
 * place. Validation has to come first because plate numbering and the company lookups read the
 * fields it checks.
 */
package com.selbelor.base.mould.roller.master.command;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.roller.entity.RollerNoticeItemExample;
import com.selbelor.base.mould.roller.master.entity.Roller;
import com.selbelor.base.mould.roller.master.entity.RollerExample;
import com.selbelor.base.mould.roller.master.utils.RollerStatus;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class CreateCommand extends AbstractMouldCommand<String> {

    private Roller roller;

    public CreateCommand(Roller roller) {
        this.roller = roller;
    }
    @Override
    public String execute(MouldInvorker mouldInvorker) {
        valiad(roller);
        init(roller);
        this.mouldInvorker.getRollerService().addObj(roller);
        return null;
    }

    /**
     * Company fields are filled before the generated fields, but neither step reads what the other
     * writes.
     */
    private void init(Roller roller) {
        completeSupAndPur();
        completeinfo();
    }

    private void completeinfo() {
        String plateNo = roller.getPlateNo();
        RollerExample example = new RollerExample();
        // In SQL LIKE each underscore matches exactly one character, so this counts existing
        // rollers whose plate ID is the plate number followed by exactly three characters.
        example.createCriteria().andPlateIdLike(plateNo+"___");
        int i = mouldInvorker.getRollerService().countByExample(example);
        RollerNoticeItemExample example1 = new RollerNoticeItemExample();
        example1.createCriteria().andRollerIdLike(plateNo+"___");
        int j = mouldInvorker.getRollerNoticeItemService().countByExample(example1);

        // The sequence number is one past the count of matching rollers plus matching notice
        // items, zero-padded to at least three digits: plate number P10 with 2 rollers and 1 item
        // gives P10004.
        String id = String.format("%s%03d", plateNo, i + j + 1);
        roller.setPlateId(id);
        roller.setId(UUIDGenerator.generateUUID());
        roller.setProjectId(getPurCompany().getProjectId());
        roller.setCreateTime(new Date());
        roller.setCreateName(getPurUser().getNickName());
        roller.setIsEnable(Constant.YES_INT);
        if (roller.getPlateStats()==null) {
            roller.setPlateStats(RollerStatus.USABLE.getCode());
        }
        if (roller.getDesignedLifetime()==null) {
            roller.setDesignedLifetime(new BigDecimal(0));
        }
        if (roller.getUserLifetime()==null) {
            roller.setUserLifetime(new BigDecimal(0));
        }
        // Remaining lifetime is designed minus used, rounded half-up (mode 4) to two decimals: 100
        // minus 33.335 gives 66.665, stored as 66.67. Missing lifetimes were set to zero just
        // above, so subtract never sees null.
        BigDecimal subtract = roller.getDesignedLifetime().subtract(roller.getUserLifetime()).setScale(2, 4);
        roller.setSurplusLifetime(subtract);
        roller.setDateUnit("s");
        // A null or empty property right status falls back to the roller's company name.
        if (StringUtils.isEmpty(roller.getPropertyRightStatus())) {
            roller.setPropertyRightStatus(roller.getCompanyName());
        }
    }

    private void completeSupAndPur() {
        Company purCompany = getPurCompany();
        roller.setPurCompanyId(purCompany.getId());
        roller.setPurCompanySapCode(purCompany.getCompanySapCode());
        roller.setPurCompanySrmCode(purCompany.getCompanyCode());
        roller.setPurCompanyFullName(purCompany.getCompanyFullName());
        roller.setPurCompanyName(purCompany.getCompanyName());
        // Both supplier lookups use the SAP codes that valiad has already checked as non-blank.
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
