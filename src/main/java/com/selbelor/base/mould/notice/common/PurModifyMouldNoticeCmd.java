/*
 * Rewrites an existing mould notice on the purchasing side. After validation, the header is
 * updated in place. All items, plans and materials stored under the notice id are then deleted and
 * inserted again from the submitted VO. Completion gives each item a new UUID and a freshly
 * generated plan list, and links its plans and materials to the kept notice id and the new item
 * id. Because items are rebuilt rather than updated, their ids from earlier saves are not kept.
 */
package com.selbelor.base.mould.notice.common;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.notice.entity.MouldNoticeMaterial;
import com.selbelor.base.mould.notice.entity.MouldNoticePlan;
import com.selbelor.base.mould.notice.vo.MouldNoticeItemVO;
import com.selbelor.base.mould.notice.vo.MouldNoticeVO;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class PurModifyMouldNoticeCmd extends AbstractMouldCommand<String> {
	private MouldNoticeVO mouldNoticeVo;

	public PurModifyMouldNoticeCmd(MouldNoticeVO mouldNoticeVo) {
		this.mouldNoticeVo = mouldNoticeVo;
	}

	@Override
	public String execute(MouldInvorker mouldInvorker) {
		// Validation comes first because completion dereferences the item and material lists, and
		// the deletes below depend on a non-blank notice id.
		verificatData(mouldNoticeVo);
		completeMouldNoticeData(mouldNoticeVo, mouldInvorker);
		mouldInvorker.getMouldNoticeService().modifyObj(mouldNoticeVo);
		// Delete-then-insert: without these three deletes, the reinserted items with fresh ids
		// would sit beside the old rows.
		mouldInvorker.getMouldNoticeItemService().deleteByNoticeId(mouldNoticeVo.getId());
		mouldInvorker.getMouldNoticePlanService().deleteByNoticeId(mouldNoticeVo.getId());
		mouldInvorker.getMouldNoticeMaterialService().deleteByNoticeId(mouldNoticeVo.getId());
		for (MouldNoticeItemVO item : mouldNoticeVo.getItemVoList()) {
			mouldInvorker.getMouldNoticeItemService().addObj(item);
			for (MouldNoticePlan plan : item.getCreatePlanList()) {
				mouldInvorker.getMouldNoticePlanService().addObj(plan);
			}
			for (MouldNoticeMaterial material : item.getMaterialList()) {
				mouldInvorker.getMouldNoticeMaterialService().addObj(material);
			}
		}
		return null;
	}

	/**
	 * Unlike creation, the bill number, company data and statuses are left as submitted; only the
	 * purchasing user and the update time are set on the header.
	 */
	private void completeMouldNoticeData(MouldNoticeVO vo, MouldInvorker mouldInvorker) {
		vo.setPurUserId(getPurUser().getId());
		vo.setUpdateTime(new Date());
		for (MouldNoticeItemVO item : vo.getItemVoList()) {
			String itemId = UUIDGenerator.generateUUID();
			item.setId(itemId);
			item.setMouldNoticeId(vo.getId());
			// Items go in as new rows, so their create time is reset to now on every modification.
			item.setCreateTime(new Date());
			// Plans sent by the client are discarded in favour of a newly generated list.
			item.setCreatePlanList(mouldInvorker.getMouldNoticeService().generatePlanInfo());
			for (MouldNoticePlan plan : item.getCreatePlanList()) {
				plan.setMouldNoticeId(vo.getId());
				plan.setNoticeItemId(itemId);
				plan.setCreateTime(new Date());
			}
			for (MouldNoticeMaterial material : item.getMaterialList()) {
				material.setMouldNoticeId(vo.getId());
				material.setNoticeItemId(itemId);
				material.setCreateTime(new Date());
			}

		}
	}

	/**
	 * Same checks as creation, plus a required notice id, which both the header update and the
	 * deletes rely on.
	 */
	private void verificatData(MouldNoticeVO vo){
		Assert.isNotNull(vo,"提交的数据为空,无法修改单据!");
		Assert.isNotBlank(vo.getId(),"提交的单据id为空,无法修改单据!");
		Assert.isNotBlank(vo.getSupCompanyId(),"提交的供应商id为空,无法修改单据!");
		Assert.isNotBlank(vo.getSupCompanySrmCode(),"提交的供应商SRM编码为空,无法修改单据!");
		Assert.isNotBlank(vo.getSupCompanySapCode(),"提交的供应商SAP编码为空,无法修改单据!");
		Assert.isNotBlank(vo.getSupCompanyName(),"提交的供应商简称为空,无法修改单据!");
		Assert.isNotBlank(vo.getSupCompanyFullName(),"提交的供应商全称为空,无法修改单据!");
		Assert.isNotBlank(vo.getComponentType(),"提交的部品类型为空,无法修改单据!");
		Assert.isNotBlank(vo.getComponentTypeDesc(),"提交的部品类型描述为空,无法修改单据!");
		Assert.isNotNull(vo.getMouldNoticeBillType(),"提交的单据类型为空,无法修改单据!");
		if(CollectionUtils.isEmpty(vo.getItemVoList())){
			throw new CommonException("提交的模具信息为空,无法修改单据!");
		}
		for(MouldNoticeItemVO item:vo.getItemVoList()){
			Assert.isNotBlank(item.getMouldId(),"提交的模具ID为空,无法修改单据!");
			Assert.isNotBlank(item.getMouldCode(),"提交的模具编码为空,无法修改单据!");
			Assert.isNotBlank(item.getMouldDesc(),"提交的模具描述为空,无法修改单据!");
			Assert.isNotNull(item.getMouldLifetime(),"提交的模具寿命为空,无法修改单据!");
			List<MouldNoticeMaterial> materialList = item.getMaterialList();
			if(CollectionUtils.isEmpty(materialList)){
				throw new CommonException("提交的模具物料信息为空,无法保存单据!");
			}
			for(MouldNoticeMaterial material:materialList){
				Assert.isNotBlank(material.getMaterialCode(),"提交的模具物料编码为空,无法保存单据!");
				Assert.isNotNull(material.getProductMouldQuantity(),"提交的模具物料出模数为空,无法保存单据!");
			}
		}
	}
}
