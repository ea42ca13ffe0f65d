/*
 * Holds the payload for submitting an inquiry and quotation for approval: one purchase information
 * record together with the inquiry order it belongs to, documented for Swagger by its annotations
 * and serializable.
 */
package com.selbelor.base.inquiry.web.vo;

import com.selbelor.base.inquiry.entity.InformationRecord;
import com.selbelor.base.inquiry.entity.PurOrder;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel("询报价-提交审批的vo")
public class ApproveSubmitVo implements Serializable {

	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "采购信息记录")
	private InformationRecord informationRecord;
	@ApiModelProperty(value = "询价单信息")
	PurOrder purOrder;

	public InformationRecord getInformationRecord() {
		return informationRecord;
	}
	public void setInformationRecord(InformationRecord informationRecord) {
		this.informationRecord = informationRecord;
	}
	public PurOrder getPurOrder() {
		return purOrder;
	}
	public void setPurOrder(PurOrder purOrder) {
		this.purOrder = purOrder;
	}

}
