/*
 * View object pairing one adjustment detail line with its material rows;
 * MouldAdjustController.findById copies a MouldAdjustDetail into it and fills the list by querying
 * materials on that line's id.
 */
package com.selbelor.base.mould.adjust.vo;

import com.selbelor.base.mould.adjust.entity.MouldAdjustDetail;
import com.selbelor.base.mould.adjust.entity.MouldAdjustMaterial;

import java.util.List;

public class AdjustDetailVo extends MouldAdjustDetail{
	
	private List<MouldAdjustMaterial> mouldAdjustMaterialList;

	public List<MouldAdjustMaterial> getMouldAdjustMaterialList() {
		return mouldAdjustMaterialList;
	}

	public void setMouldAdjustMaterialList(
			List<MouldAdjustMaterial> mouldAdjustMaterialList) {
		this.mouldAdjustMaterialList = mouldAdjustMaterialList;
	}

}
