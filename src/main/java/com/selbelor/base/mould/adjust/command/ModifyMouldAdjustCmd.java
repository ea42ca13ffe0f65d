/*
 * Updates an existing mould adjustment bill by replacing its detail and material rows with the
 * submitted ones. completeMouldAdjust gives every submitted detail and material a fresh id and
 * links them to the bill id carried in the payload. execute then deletes the bill's old details by
 * that id and inserts the new details with their materials. The header row is updated only when
 * the change type matches one of three enum values, and for Opening_Stroke the materials of each
 * detail are deleted and inserted again first.
 */
package com.selbelor.base.mould.adjust.command;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.adjust.entity.MouldAdjustMaterial;
import com.selbelor.base.mould.adjust.util.ChangeTypeEnum;
import com.selbelor.base.mould.adjust.vo.AdjustDetailVo;
import com.selbelor.base.mould.adjust.vo.AdjustVo;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ModifyMouldAdjustCmd extends AbstractMouldCommand<String> {

	private AdjustVo adjustVo;

	public ModifyMouldAdjustCmd(AdjustVo adjustVo) {
		this.adjustVo = adjustVo;
	}
	
	@Override
	public String execute(MouldInvorker mouldInvorker) {
		// Checks run before any delete, so a rejected request leaves the stored bill and its
		// details untouched.
		verification(adjustVo);
		completeMouldAdjust(adjustVo, mouldInvorker);
		//删除原模具明细，新增提交的模具明细
		mouldInvorker.getMouldAdjustDetailService().deleteByAdjustId(adjustVo.getId());
		List<AdjustDetailVo> adjustVoList = adjustVo.getMouldAdjustDetailList();
		for (AdjustDetailVo adjustDetailVo : adjustVoList) {
			mouldInvorker.getMouldAdjustDetailService().addObj(adjustDetailVo);
			List<MouldAdjustMaterial> moudlAdjustMaterialList = adjustDetailVo.getMouldAdjustMaterialList();
			for (MouldAdjustMaterial mouldAdjustMaterial : moudlAdjustMaterialList) {
				mouldInvorker.getMouldAdjustMaterialService().addObj(mouldAdjustMaterial);
			}
		}
		//如果变更类型为供应商调整则不用修改物料
		if (adjustVo.getChangeType().equals(ChangeTypeEnum.Change_Sup.getValue())) {
		    mouldInvorker.getMouldAdjustService().modifyObj(adjustVo);
		}
		//如果变更类型为寿命调整则不用修改物料
		if (adjustVo.getChangeType().equals(ChangeTypeEnum.Life_adjustment.getValue())) {
		    mouldInvorker.getMouldAdjustService().modifyObj(adjustVo);
		}
		//如果变更类型为开合样调整则更新物料
		if (adjustVo.getChangeType().equals(ChangeTypeEnum.Opening_Stroke.getValue())) {
			//删除模具明细主键下的物料
			for (AdjustDetailVo adjustDetailVo : adjustVoList) {
				// The detail ids were freshly generated above, so this removes the material rows
				// inserted a few lines earlier, and the loop below inserts the same objects again.
				mouldInvorker.getMouldAdjustMaterialService().deleteByDetailId(adjustDetailVo.getId());
				List<MouldAdjustMaterial> moudlAdjustMaterialList = adjustDetailVo.getMouldAdjustMaterialList();
				for (MouldAdjustMaterial mouldAdjustMaterial : moudlAdjustMaterialList) {
					mouldInvorker.getMouldAdjustMaterialService().addObj(mouldAdjustMaterial);
				}
			}
			mouldInvorker.getMouldAdjustService().modifyObj(adjustVo);
		}
		return null;
	}

	private void completeMouldAdjust(AdjustVo vo, MouldInvorker mouldInvorker) {
		// The current user replaces the stored user id on every modify.
		vo.setPurUserId(getPurUser().getId()); //设置创建人
		vo.setUpdateTime(new Date()); //设置修改时间
		for (AdjustDetailVo adjustDetailVo : vo.getMouldAdjustDetailList()) {
			// Each submit gets new detail ids, so new rows never collide with the old ones removed
			// by deleteByAdjustId, and the materials link to the new id.
			adjustDetailVo.setId(UUIDGenerator.generateUUID());
			adjustDetailVo.setAdjustId(vo.getId());
			adjustDetailVo.setCreateTime(new Date());
			for (MouldAdjustMaterial mouldAdjustMaterial : adjustDetailVo.getMouldAdjustMaterialList()) {
				mouldAdjustMaterial.setId(UUIDGenerator.generateUUID());
				mouldAdjustMaterial.setAdjustId(vo.getId());
				mouldAdjustMaterial.setAdjustDetailId(adjustDetailVo.getId());
				mouldAdjustMaterial.setCreateTime(new Date());
			}
		}
	}
	
	/**
	 * Same checks as the create command, with messages for modifying. It fails on the first
	 * missing supplier field, change type, empty detail or material list, or missing mould or
	 * material value.
	 */
	private void verification(AdjustVo vo) {
		Assert.isNotNull(vo, "提交的数据为空,无法修改单据!");
		Assert.isNotBlank(vo.getSupCompanyId(), "提交的供应商id为空,无法修改单据!");
		Assert.isNotBlank(vo.getSupCompanySrmCode(), "提交的供应商SRM编码为空,无法修改单据!");
		Assert.isNotBlank(vo.getSupCompanySapCode(), "提交的供应商SAP编码为空,无法修改单据!");
		Assert.isNotBlank(vo.getSupCompanyName(), "提交的供应商简称为空,无法修改单据!");
		Assert.isNotBlank(vo.getSupCompanyFullName(), "提交的供应商全称为空,无法修改单据!");
		Assert.isNotNull(vo.getChangeType(), "提交的变更类型为空,无法修改单据!");
		
	    if(CollectionUtils.isEmpty(vo.getMouldAdjustDetailList())) {
		throw new CommonException("提交的模具信息为空,无法修改单据!");
	    }
	    for (AdjustDetailVo detail : vo.getMouldAdjustDetailList()) {
		Assert.isNotBlank(detail.getMouldId(), "提交的模具ID为空,无法修改单据!");
		Assert.isNotBlank(detail.getMouldCode(), "提交的模具编码为空,无法修改单据!");
		Assert.isNotBlank(detail.getMouldDesc(), "提交的模具描述为空,无法修改单据!");
		Assert.isNotNull(detail.getMouldPrimaryLifetime(), "提交的模具原寿命为空,无法修改单据!");
		if(CollectionUtils.isEmpty(detail.getMouldAdjustMaterialList())) {
		    throw new CommonException("提交的物料信息为空,无法修改单据!");
		}
		for (MouldAdjustMaterial mouldAdjustMaterial : detail.getMouldAdjustMaterialList()) {
		    Assert.isNotBlank(mouldAdjustMaterial.getMaterialCode(), "调整单明细里的物料编码不能为空");
		    Assert.isNotNull(mouldAdjustMaterial.getIsCalculated(), "调整单明细里的物料是否核算不能为空");
		    Assert.isNotNull(mouldAdjustMaterial.getProductMouldQuantity(), "调整单明细里的出模数不能为空");
		}
	    }
	}
}
