/*
 * Creates one scrap record for each selected mould master row. The rows are loaded by id, and the
 * batch is rejected when none is found or when any row is already abolished. Each record is then
 * built from the mould, the login and project context, and company lookups, and is added. All rows
 * are checked before the first add, so one abolished mould stops the whole batch before anything
 * is written. New records start unsent and unconfirmed, so the confirm command rejects them until
 * their send status is changed.
 */
package com.selbelor.base.mould.scrap.command;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldExample;
import com.selbelor.base.mould.master.utils.MouldStatus;
import com.selbelor.base.mould.scrap.entity.Scrap;
import com.selbelor.base.mould.scrap.utils.ConfirmStatus;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

public class CreateScrapCommand extends AbstractMouldCommand<String>{
	
	/*
	 *   主数据id 
	 */
	private List<String> ids;
	
	public CreateScrapCommand(List<String> ids){
		this.ids = ids;
	}

	@Override
	public String execute(MouldInvorker mouldInvorker) {
		MouldExample example = new MouldExample();
		example.createCriteria().andIdIn(ids);
		List<Mould> moulds = mouldInvorker.getMouldService().queryAllObjByExample(example);
		// An empty result throws, so no ids match means nothing is created.
		Assert.isNotEmpty(moulds, "未找到对应的模具主数据!");
		
		/*
		 * 校验
		 */
		moulds.forEach(this::vailad);
		
		for (Mould mould : moulds) {
			Scrap scrap =  new Scrap();
			
			/*
			 * 数据赋值
			 */
			init(mould, scrap);
			
			/*
			 * 添加操作
			 */			
			mouldInvorker.getScrapService().addObj(scrap);
		}
		
		// Nothing is returned. The created records are only reachable through the scrap service.
		return null;
	}
	
	/**
	 * The base fields are filled first, then three company blocks. The receiving supplier comes
	 * from getSupCompany rather than from the mould, the purchasing company is copied from the
	 * mould's own fields, and the mould supplier is looked up.
	 */
	private void init(Mould mould, Scrap scrap) {
		basic(mould, scrap);
		
		Company conCompany = getSupCompany();
		scrap.setConceiveSupCompanyId(conCompany.getId());
		scrap.setConceiveSupCompanyName(conCompany.getCompanyName());
		scrap.setConceiveSupCompanyFullName(conCompany.getCompanyFullName());
		scrap.setConceiveSupCompanySrmCode(conCompany.getCompanyCode());
		scrap.setConceiveSupCompanySapCode(conCompany.getCompanySapCode());
		
		scrap.setPurCompanyId(mould.getPurCompanyId());
		scrap.setPurCompanyFullName(mould.getPurCompanyFullName());
		scrap.setPurCompanyName(mould.getPurCompanyName());
		scrap.setPurCompanySrmCode(mould.getCompanyCode());
		scrap.setPurCompanySapCode(mould.getPurCompanySapCode());
		
		// The mould supplier is found through the mould's SAP code. Its id, names and SRM and SAP
		// codes are copied from the returned company.
		Company mouldCompany = mouldInvorker.getCompanyService().queryCompanyBySapCode(mould.getMouldSupCompanySapCode());
		scrap.setMouldSupCompanyId(mouldCompany.getId());
		scrap.setMouldSupCompanyFullName(mouldCompany.getCompanyFullName());
		scrap.setMouldSupCompanyName(mouldCompany.getCompanyName());
		scrap.setMouldSupCompanySrmCode(mouldCompany.getCompanyCode());
		scrap.setMouldSupCompanySapCode(mouldCompany.getCompanySapCode());
		
	}

	private void basic(Mould mould, Scrap scrap) {
		// Two separate UUID calls give the record id and the scrap number, so the two values
		// differ.
		scrap.setId(UUIDGenerator.generateUUID());
		scrap.setProjectId(ProjectUtils.getProjectId());
		scrap.setScrapNo(UUIDGenerator.generateUUID());
		scrap.setCompanyCode(mould.getCompanyCode());
		scrap.setCompanyName(mould.getCompanyName());
		scrap.setCreateUserName(SpringSecurityUtils.getLoginUserName());
		scrap.setCreateTime(new Date());
		scrap.setMouldId(mould.getMouldId());
		scrap.setMouldNo(mould.getMouldNo());
		scrap.setMouldDesc(mould.getMouldDesc());
		// This copies the mould's current status, which vailad has already shown is not abolished.
		// Confirmation later overwrites it with the abolished code.
		scrap.setMouldStatus(mould.getMouldStatus());
		scrap.setMouldNumber(mould.getMouldNumber());
		scrap.setUsedLifetime(mould.getUsedLifetime());
		scrap.setSurplusLifetime(mould.getOverplusLifetime());
		scrap.setScrapMode(Constant.NO_INT);
		// Confirmation rejects records with isEnable "Y", so "N" here leaves a new record
		// eligible.
		scrap.setIsEnable("N");
		scrap.setReceiveMould(mould.getMouldTime());
		scrap.setDesignedLifetime(mould.getDesignedLifetime());
		scrap.setUsedLifetime(mould.getUsedLifetime());
		scrap.setScrapType("报废");
		// An unsent send status makes confirmation throw until this field is changed.
		scrap.setSendStatus(Constant.NO_INT);
		scrap.setConfirmStatus(ConfirmStatus.NO_CONFIRM.getValue());
		scrap.setPurRemark(mould.getPurRemark());
	}

	/**
	 * A null mould fails the assertion first. A mould already in the abolished status throws,
	 * which blocks creating a second scrap record for it.
	 */
	private void vailad(Mould mould) {
		Assert.isNotNull(mould, "模具主数据不能为空");
		if(mould.getMouldStatus().equals(MouldStatus.ABLOISH.getCode())) {
			throw new CommonException("该模具已报废，不能生成单据");
		}
	}

}
