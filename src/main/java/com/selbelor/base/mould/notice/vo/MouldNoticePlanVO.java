/*
 * Holds the same four column maps that TransFormUtils.transform returns by position, but as named
 * properties: planned completion, actual completion, day difference and picture. Each map is keyed
 * by the plan index as a string. Each key maps to one cell carrying the plan id, plan type, field
 * name and value, so one map gives one display row across all plan indexes.
 */
package com.selbelor.base.mould.notice.vo;

import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

public class MouldNoticePlanVO {
	
	@ApiModelProperty(value="计划完成")
	private Map<String,MouldNoticeColumnData> planCompleteList;
	@ApiModelProperty(value="实际完成")
	private Map<String,MouldNoticeColumnData> actualCompleteList;
	@ApiModelProperty(value="差异天数")
	private Map<String,MouldNoticeColumnData> subtractDayList;
	@ApiModelProperty(value="照片")
	private Map<String,MouldNoticeColumnData> planPictureList;

	public Map<String, MouldNoticeColumnData> getPlanCompleteList() {
		return planCompleteList;
	}

	public void setPlanCompleteList(Map<String, MouldNoticeColumnData> planCompleteList) {
		this.planCompleteList = planCompleteList;
	}

	public Map<String, MouldNoticeColumnData> getActualCompleteList() {
		return actualCompleteList;
	}

	public void setActualCompleteList(Map<String, MouldNoticeColumnData> actualCompleteList) {
		this.actualCompleteList = actualCompleteList;
	}

	public Map<String, MouldNoticeColumnData> getSubtractDayList() {
		return subtractDayList;
	}

	public void setSubtractDayList(Map<String, MouldNoticeColumnData> subtractDayList) {
		this.subtractDayList = subtractDayList;
	}

	public Map<String, MouldNoticeColumnData> getPlanPictureList() {
		return planPictureList;
	}

	public void setPlanPictureList(Map<String, MouldNoticeColumnData> planPictureList) {
		this.planPictureList = planPictureList;
	}
	
}
