/*
 * Validates an edited Mould, refreshes its supplier company data, update stamps and remaining
 * lifetime, and then updates it through the mould service. Unlike creation, it leaves the mould
 * ID, purchaser fields and flags as the caller sent them.
 */
package com.selbelor.base.mould.master.command;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.entity.Mould;

import java.math.BigDecimal;
import java.util.Date;

/**  
 * @Title: ModifyCommand.java 
 * @Package com.selbelor.base.mould.master.command 
 */
public class ModifyCommand extends AbstractMouldCommand<String>  {

	private Mould mould;
	
	public ModifyCommand(Mould mould) {
		this.mould = mould;
	}
	
	@Override
	public String execute(MouldInvorker mouldInvorker) {
		valid(mould);
		complete(mould);
		// Validation and completion both finish before the update, so the stored row has fresh
		// supplier data and a recomputed remaining lifetime.
		mouldInvorker.getMouldService().modifyObj(mould);
		return null;
	}

	private void complete(Mould mould) {
		completeSupAndPur();
		completeInfo();
	}

	private void completeInfo() {
		mould.setUpdateTime(new Date());
		mould.setUpdateUserName(getPurUser().getNickName());
		if(mould.getDesignedLifetime() == null){
			mould.setDesignedLifetime(new BigDecimal(0));
		}
		if(mould.getUsedLifetime() == null){
			mould.setUsedLifetime(new BigDecimal(0));
		}
		// This uses the same rounding as creation. For example, 500 − 120.004 gives 379.996, which
		// becomes 380.00.
		BigDecimal subtract = mould.getDesignedLifetime().subtract(mould.getUsedLifetime()).setScale(2, BigDecimal.ROUND_HALF_UP);
		mould.setOverplusLifetime(subtract);
	}
	private void completeSupAndPur() {
		//模具供应商信息
		Company mouCompany = mouldInvorker.getCompanyService().queryCompanyBySapCode(mould.getMouldSupCompanySapCode());
		mould.setMouldSupCompanyId(mouCompany.getId());
		mould.setMouldSupCompanyName(mouCompany.getCompanyName());
		mould.setMouldSupCompanySrmCode(mouCompany.getCompanyCode());
		//持有供应商信息
		Company conCompany = mouldInvorker.getCompanyService().queryCompanyBySapCode(mould.getConceiveSupCompanySapCode());
		mould.setConceiveSupCompanyId(conCompany.getId());
		mould.setConceiveSupCompanyName(conCompany.getCompanyName());
		mould.setConceiveSupCompanySrmCode(conCompany.getCompanyCode());
	}

	private void valid(Mould mould) {
		Company purCompany = getPurCompany();
		// This compares the conceiveSupCompanyId the caller sent, before completeSupAndPur
		// overwrites it. When the purchaser holds the mould, only actual capacity is required, and
		// the SAP codes used by the lookups are not checked. Otherwise the rules match creation,
		// except that no mould number check is made.
		if(purCompany.getId().equals(mould.getConceiveSupCompanyId()) ){
			Assert.isNotNull(mould.getActuallyCapacity(), "实际日产能不能为空");
		}else{
			Assert.isNotBlank(mould.getMouldNo(), "模具编号不能为空!");
			Assert.isNotNull(mould.getMouldStatus(), "模具状态不能为空");
			Assert.isNotBlank(mould.getMouldDesc(), "模具描述不能为空!");
			Assert.isNotBlank(mould.getCompanyCode(), "公司代码不能为空!");
			Assert.isNotBlank(mould.getMouldSupCompanySapCode(), "模具供应商sap编码不能为空!");
			Assert.isNotBlank(mould.getConceiveSupCompanySapCode(), "持有供应商sap编码不能为空!");
			Assert.isNotNull(mould.getDesignCapacity(), "设计日产能不能为空!");
			Assert.isNotBlank(mould.getMouldSpecifications(), "模具规格不能为空!");
			Assert.isNotNull(mould.getCavityQuantity(), "腔数不能为空!");
			Assert.isNotNull(mould.getCenterInterval(), "中心距不能为空!");
		}
	}

}
