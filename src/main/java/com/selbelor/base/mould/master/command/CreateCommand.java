/*
 * Validates a new Mould, fills in purchaser and supplier company data and derived fields, and then
 * inserts it through the mould service. The helpers read the inherited mouldInvorker field and
 * getPurCompany and getPurUser from AbstractMouldCommand, not the execute parameter, so these must
 * be available before execute runs.
 */
package com.selbelor.base.mould.master.command;

import com.alibaba.druid.util.StringUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldExample;
import com.selbelor.base.mould.notice.entity.NoticeItemExample;

import java.math.BigDecimal;
import java.util.Date;

/**  
 * @Title: CreateCommand.java 
 * @Package com.selbelor.base.mould.master.command 
 */
public class CreateCommand extends AbstractMouldCommand<String>{

	private Mould mould;
	
	public CreateCommand(Mould mould) {
		this.mould = mould;
	}
	
	@Override
	public String execute(MouldInvorker mouldInvorker) {
		// Validation runs first, so blank SAP codes are rejected before any company lookup. init
		// runs before addObj, so the stored row carries the generated ID and lifetimes.
		valid(mould);
		init(mould);
		mouldInvorker.getMouldService().addObj(mould);
		return null;
	}
	
	private void init(Mould mould) {
		completeSupAndPur();
		completeinfo();
	
	}
	private void completeinfo() {
		String mouldNo = mould.getMouldNo();
		MouldExample example = new MouldExample();
		// The pattern "___" is three single-character LIKE wildcards, so it matches mouldNo
		// followed by exactly three characters, the same shape as the generated suffix.
		example.createCriteria().andMouldIdLike(mouldNo+"___");
		int mouldCount = mouldInvorker.getMouldService().countByExample(example);
		NoticeItemExample noticeExample = new NoticeItemExample();
		noticeExample.createCriteria().andMouldIdLike(mouldNo+"___");
		int noticeCount = mouldInvorker.getNoticeItemService().countByExample(noticeExample);
		// The new sequence number is the count of matching moulds and notice items plus one,
		// zero-padded to three digits. For example, mouldNo "M1" with 4 moulds and 2 notice items
		// gives "M1007". A combined count of 999 or more yields a four-digit suffix.
		String id = String.format("%s%03d", mouldNo, mouldCount + noticeCount + 1);
		mould.setMouldId(id);
		mould.setProjectId(getPurCompany().getProjectId());
		mould.setCreateTime(new Date());
		mould.setPurUserId(getPurUser().getId());
		mould.setCreateUserName(getPurUser().getNickName());
		// New moulds start as unallotted and enabled.
		mould.setIsAllot(Constant.NO_INT);
		mould.setIsEnable(Constant.YES_INT);
		if(mould.getDesignedLifetime() == null){
			mould.setDesignedLifetime(new BigDecimal(0));
		}
		if(mould.getUsedLifetime() == null){
			mould.setUsedLifetime(new BigDecimal(0));
		}
		// Remaining lifetime is designed minus used, rounded half up to two places. For example,
		// 1000 − 250.555 = 749.445, which becomes 749.45. The result is negative when used exceeds
		// designed.
		BigDecimal subtract = mould.getDesignedLifetime().subtract(mould.getUsedLifetime()).setScale(2, BigDecimal.ROUND_HALF_UP);
		mould.setOverplusLifetime(subtract);
		mould.setTimeUnit("秒");	//默认为秒 *固定值
		// When the property right is null or empty, it defaults to the mould's company name.
		if(StringUtils.isEmpty(mould.getPropertyRight())){
			mould.setPropertyRight(mould.getCompanyName());
		}

	}
	private void completeSupAndPur() {
		Company purCompany = getPurCompany();
		//采购公司信息
		mould.setPurCompanyId(purCompany.getId());
		mould.setPurCompanyFullName(purCompany.getCompanyFullName());
		mould.setPurCompanyName(purCompany.getCompanyName());
		mould.setPurCompanySapCode(purCompany.getCompanySapCode());
		mould.setPurCompanySrmCode(purCompany.getCompanyCode());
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
		Assert.isNotBlank(mould.getMouldNo(), "模具编号不能为空!");
		Assert.isNotNull(mould.getMouldStatus(), "模具状态不能为空");
		Assert.isNotBlank(mould.getMouldNumber(), "模具序号不能为空");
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
