/*
 * Updates a scrap record after checking that its required text fields are set, that it exists, and
 * that the current purchasing company is either its purchaser or its receiving supplier. Status
 * flags, the enable flag and both company ids are copied from the stored record, so submitted
 * values for them are overwritten. The mould supplier fields are refreshed by SAP code, and the
 * record is saved with the update time and user.
 */
package com.selbelor.base.mould.scrap.command;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.scrap.entity.Scrap;

import java.util.Date;

public class ModifyCommand extends AbstractMouldCommand<String>{
	
	/* 
	 * 报废单缓存主数据
	 */
	private Scrap scrap;
	
	public ModifyCommand(Scrap scrap) {
		this.scrap = scrap;
	}

	@Override
	public String execute(MouldInvorker mouldInvorker) {
		
		/*
		 * 校验数据
		 */
		Assert.isNotBlank(scrap.getCompanyCode(), "公司代码不能为空");
		Assert.isNotBlank(scrap.getCompanyName(), "公司名称不能为空");
		Assert.isNotBlank(scrap.getMouldNo(), "模具编号不能为空");
		Assert.isNotBlank(scrap.getMouldDesc(), "模具描述不能为空");
		// The stored record is read only after the field checks, so a blank field fails before any
		// database access.
		Scrap stored = this.mouldInvorker.getScrapService().queryObjById(scrap.getId());
		Assert.isNotNull(stored, "未找到该报废单");
		// Comparing from the current company's id means a null purchaser or receiver id on the
		// stored record simply fails to match.
		if(!getPurCompany().getId().equals(stored.getPurCompanyId()) && !getPurCompany().getId().equals(stored.getConceiveSupCompanyId()))
			throw new CommonException("不能修改其他公司的报废单");
		// 状态与所属公司以库中为准
		scrap.setSendStatus(stored.getSendStatus());
		scrap.setConfirmStatus(stored.getConfirmStatus());
		scrap.setMouldStatus(stored.getMouldStatus());
		scrap.setIsEnable(stored.getIsEnable());
		scrap.setPurCompanyId(stored.getPurCompanyId());
		scrap.setConceiveSupCompanyId(stored.getConceiveSupCompanyId());
		// Only the id, short name and SRM code come from the company looked up by SAP code; the
		// submitted SAP code itself is kept.
		Company mouCompany = this.mouldInvorker.getCompanyService().queryCompanyBySapCode(scrap.getMouldSupCompanySapCode());
		scrap.setMouldSupCompanyId(mouCompany.getId());
		scrap.setMouldSupCompanyName(mouCompany.getCompanyName());
		scrap.setMouldSupCompanySrmCode(mouCompany.getCompanyCode());
		
		/*
		 * 通过id更新报废单
		 */
		scrap.setUpdateTime(new Date());
		scrap.setUpdateUserName(getPurUser().getNickName());
		this.mouldInvorker.getScrapService().modifyObj(scrap);
		
		return null;
	}

}
