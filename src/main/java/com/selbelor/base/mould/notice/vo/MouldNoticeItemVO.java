/*
 * Extends a notice item with its child rows for transfer to and from the client: its plans, both
 * as pivoted column maps and as plain plan rows, and its semi-finished materials.
 */
package com.selbelor.base.mould.notice.vo;

import com.selbelor.base.mould.notice.entity.MouldNoticeItem;
import com.selbelor.base.mould.notice.entity.MouldNoticeMaterial;
import com.selbelor.base.mould.notice.entity.MouldNoticePlan;

import java.util.List;
import java.util.Map;

public class MouldNoticeItemVO extends MouldNoticeItem {

    /**
     * Four maps in the order TransFormUtils.transform returns them; findDetailById fills it.
     */
    private List<Map<String, MouldNoticeColumnData>> planList;
    
    /**
     * Material rows whose notice item id matches this item, as loaded by findDetailById.
     */
    private List<MouldNoticeMaterial> materialList ;
    
    private List<MouldNoticePlan> createPlanList;

	public List<Map<String, MouldNoticeColumnData>> getPlanList() {
		return planList;
	}

	public void setPlanList(List<Map<String, MouldNoticeColumnData>> planList) {
		this.planList = planList;
	}

	public List<MouldNoticeMaterial> getMaterialList() {
		return materialList;
	}

	public void setMaterialList(List<MouldNoticeMaterial> materialList) {
		this.materialList = materialList;
	}

	public List<MouldNoticePlan> getCreatePlanList() {
		return createPlanList;
	}

	public void setCreatePlanList(List<MouldNoticePlan> createPlanList) {
		this.createPlanList = createPlanList;
	}  
	
}
