/*
 * Creates a mould adjustment bill together with its mould detail rows and each detail's material
 * rows. execute validates the whole submitted tree, then fills in ids, links, project, purchasing
 * company, user, bill number and default statuses, and only then inserts the header, each detail,
 * and each detail's materials. The header and detail ids generated during the fill are copied into
 * the child rows, so the fill must finish before any insert. The command returns null.
 */
package com.selbelor.base.mould.adjust.command;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.mould.adjust.entity.MouldAdjustMaterial;
import com.selbelor.base.mould.adjust.vo.AdjustDetailVo;
import com.selbelor.base.mould.adjust.vo.AdjustVo;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class CreateMouldAdjustCmd extends AbstractMouldCommand<String> {
	
	/**
	 * Key passed to the code service to draw the next adjustment bill number.
	 */
	private static final String ADJUST_BILL_NO = "ADJUST_BILL_NO";//调整单编号
	
	/**
	 * Request payload; compleMouldAdjust writes generated values into it and its children in
	 * place.
	 */
	private AdjustVo adjustVo;
	
	public CreateMouldAdjustCmd(AdjustVo adjustVo) {
		this.adjustVo = adjustVo;
	}

	@Override
	public String execute(MouldInvorker mouldInvorker) {
		// Validation runs first so no id or bill number is drawn for bad input. It also guarantees
		// non-empty detail and material lists, which the loops below iterate without null checks.
		verification(adjustVo);
		compleMouldAdjust(adjustVo, mouldInvorker);
		mouldInvorker.getMouldAdjustService().addObj(adjustVo);
		
		// Each detail is inserted before its materials, in the order of the submitted list.
		for (AdjustDetailVo adjustDetailVo : adjustVo.getMouldAdjustDetailList()) {
			mouldInvorker.getMouldAdjustDetailService().addObj(adjustDetailVo);
			List<MouldAdjustMaterial> moudlAdjustMaterialList = adjustDetailVo.getMouldAdjustMaterialList();
			for (MouldAdjustMaterial mouldAdjustMaterial : moudlAdjustMaterialList) {
				mouldInvorker.getMouldAdjustMaterialService().addObj(mouldAdjustMaterial);
			}
		}
		
		return null;
	}
	
	private void compleMouldAdjust(AdjustVo vo, MouldInvorker mouldInvorker) {
		// This one id becomes the bill's key and the adjustId of every detail and material below.
		String id= UUIDGenerator.generateUUID();
		vo.setId(id);
		vo.setProjectId(ProjectUtils.getProjectId());
		Company purCompany = getPurCompany();
		vo.setPurCompanyId(purCompany.getId());
		vo.setPurCompanySrmCode(purCompany.getCompanyCode());
		vo.setPurCompanyName(purCompany.getCompanyName());
		vo.setPurCompanyFullName(purCompany.getCompanyFullName());
		vo.setIsEnable(Constant.YES_INT); //设置默认启用状态
		
		// A new bill number is drawn on each create, before anything is inserted.
		String adjustBillNo = mouldInvorker.getGenerateCodeService().getNextCode(ADJUST_BILL_NO);
		vo.setAdjustBillNo(adjustBillNo); //调整单号
		
		vo.setCreateBillUserName(getPurUser().getNickName()); //发单人
		vo.setPurUserId(getPurUser().getId()); //创建人Id
		
		vo.setSendStatus(Constant.NO_INT);//默认设置为未发送
		vo.setIsEnable(Constant.YES_INT); //默认设置为启用
		vo.setConfirmStatus(Constant.NO_INT); //默认设置为未确认
		
		vo.setCreateTime(new Date()); //创建时间
		
		for (AdjustDetailVo detial : vo.getMouldAdjustDetailList()) {
		    	// Kept in a local so each of this detail's materials can be given the same value
		    	// as adjustDetailId.
		    	String uuid=UUIDGenerator.generateUUID();
			detial.setId(uuid); //id
			detial.setProjectId(vo.getProjectId()); //项目Id
			detial.setAdjustId(id); //外键id
			detial.setCreateTime(new Date()); //创建时间
			for (MouldAdjustMaterial material : detial.getMouldAdjustMaterialList()) {
			    	material.setAdjustDetailId(uuid);
				material.setProjectId(vo.getProjectId());
				material.setAdjustId(id);
				material.setCreateTime(new Date());
			}
		}

		
	}
	
	/**
	 * Stops at the first missing value: the supplier fields and change type, then at least one
	 * detail, each with mould id, code, description and original lifetime, and at least one
	 * material carrying a code, a calculated flag and a mould output count.
	 */
	private void verification(AdjustVo vo) {
		Assert.isNotNull(vo, "提交的数据为空,无法保存单据!");
		Assert.isNotBlank(vo.getSupCompanyId(), "提交的供应商id为空,无法保存单据!");
		Assert.isNotBlank(vo.getSupCompanySrmCode(), "提交的供应商SRM编码为空,无法保存单据!");
		Assert.isNotBlank(vo.getSupCompanySapCode(), "提交的供应商SAP编码为空,无法保存单据!");
		Assert.isNotBlank(vo.getSupCompanyName(), "提交的供应商简称为空,无法保存单据!");
		Assert.isNotBlank(vo.getSupCompanyFullName(), "提交的供应商全称为空,无法保存单据!");
		Assert.isNotNull(vo.getChangeType(), "提交的变更类型为空,无法保存单据!");
		
	    if(CollectionUtils.isEmpty(vo.getMouldAdjustDetailList())) {
		throw new CommonException("提交的模具信息为空,无法保存单据!");
	    }
	    for (AdjustDetailVo detail : vo.getMouldAdjustDetailList()) {
		Assert.isNotBlank(detail.getMouldId(), "提交的模具ID为空,无法保存单据!");
		Assert.isNotBlank(detail.getMouldCode(), "提交的模具编码为空,无法保存单据!");
		Assert.isNotBlank(detail.getMouldDesc(), "提交的模具描述为空,无法保存单据!");
		Assert.isNotNull(detail.getMouldPrimaryLifetime(), "提交的模具原寿命为空,无法保存单据!");
		if(CollectionUtils.isEmpty(detail.getMouldAdjustMaterialList())) {
		    throw new CommonException("提交的物料信息为空,无法保存单据!");
		}
		for (MouldAdjustMaterial mouldAdjustMaterial : detail.getMouldAdjustMaterialList()) {
		    Assert.isNotBlank(mouldAdjustMaterial.getMaterialCode(), "调整单明细里的物料编码不能为空");
		    Assert.isNotNull(mouldAdjustMaterial.getIsCalculated(), "调整单明细里的物料是否核算不能为空");
		    Assert.isNotNull(mouldAdjustMaterial.getProductMouldQuantity(), "调整单明细里的出模数不能为空");
		}
	    }
	}
	
}
