/*
 * Serializable record of one mould's lifetime data, held as separate fields. These cover identity,
 * status, board and cavity details, designed lifetime and usage figures with a usage period, and
 * send, confirm and enable codes. They also cover purchaser and supplier company details, audit
 * fields and three spare fields. Each field is null until set and is exposed only through a plain
 * getter and setter, with no checks, defaults or derived values. Relations between fields, such as
 * the start of the usage period preceding its end, are not enforced here.
 */
package com.selbelor.base.mould.life.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 模具寿命管理
 */
public class MouldLife implements Serializable {

	/**
	 * Fixed at 1L so serialized instances stay readable after compatible field changes; changing
	 * it makes earlier serialized data unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	/**
	 * mouldId and mouldNo are independent fields; setting one neither fills nor checks the other.
	 */
	private String mouldId;

	private String mouldNo;

	private String mouldDesc;

	/**
	 * Nullable Integer status code; unboxing it to int while it is unset throws
	 * NullPointerException.
	 */
	private Integer mouldStatus;

	private String board;

	private String boardDesc;

	/**
	 * cavityQuantity, designedLifetime and mouldUsed are BigDecimal, so arithmetic between them
	 * stays exact. Equality should use compareTo, because equals also compares scale and treats 2
	 * and 2.00 as unequal.
	 */
	private BigDecimal cavityQuantity;

	private String companyCode;

	private String companyName;

	private BigDecimal designedLifetime;

	/**
	 * applyTime is a mutable Date that is separate from the usage period and is not checked
	 * against it.
	 */
	private Date applyTime;

	private BigDecimal mouldUsed;

	/**
	 * The usage period is held as two mutable Dates, and the getters hand back the stored objects,
	 * so changing a returned Date changes this record.
	 */
	private Date usedStartTime;

	private Date usedEndTime;

	private String remark;

	/**
	 * sendStatus, confirmStatus and isEnable are plain Integer codes; this class neither maps them
	 * to constants nor restricts their range.
	 */
	private Integer sendStatus;

	private Integer confirmStatus;

	private Integer isEnable;

	/**
	 * The purchaser block carries two codes, purCompanySapCode and purCompanySrmCode, unlike the
	 * purchaser block in MouldAdjustHis, which has only the latter. A copy from MouldAdjustHis
	 * therefore has no source for purCompanySapCode.
	 */
	private String purCompanyId;

	private String purCompanyName;

	private String purCompanyFullName;

	private String purCompanySapCode;

	private String purCompanySrmCode;

	/**
	 * The supplier side is held in the conceiveSupCompany fields, with the same five-part layout
	 * as the purchaser block; nothing keeps the names and codes consistent with the id.
	 */
	private String conceiveSupCompanyId;

	private String conceiveSupCompanyName;

	private String conceiveSupCompanyFullName;

	private String conceiveSupCompanySapCode;

	private String conceiveSupCompanySrmCode;

	/**
	 * The audit fields are set only by callers; neither createDate nor operateTime is filled
	 * automatically.
	 */
	private String createUser;

	private Date createDate;

	private Date operateTime;

	private String spareField2;

	private String spareField3;

	/**
	 * spareField4 is a Date while spareField2 and spareField3 are Strings, so code that copies
	 * spare fields cannot treat all three the same way.
	 */
	private Date spareField4;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getMouldId() {
		return mouldId;
	}

	public void setMouldId(String mouldId) {
		this.mouldId = mouldId;
	}

	public String getMouldNo() {
		return mouldNo;
	}

	public void setMouldNo(String mouldNo) {
		this.mouldNo = mouldNo;
	}

	public String getMouldDesc() {
		return mouldDesc;
	}

	public void setMouldDesc(String mouldDesc) {
		this.mouldDesc = mouldDesc;
	}

	public Integer getMouldStatus() {
		return mouldStatus;
	}

	public void setMouldStatus(Integer mouldStatus) {
		this.mouldStatus = mouldStatus;
	}

	public String getBoard() {
		return board;
	}

	public void setBoard(String board) {
		this.board = board;
	}

	public String getBoardDesc() {
		return boardDesc;
	}

	public void setBoardDesc(String boardDesc) {
		this.boardDesc = boardDesc;
	}

	public BigDecimal getCavityQuantity() {
		return cavityQuantity;
	}

	public void setCavityQuantity(BigDecimal cavityQuantity) {
		this.cavityQuantity = cavityQuantity;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public BigDecimal getDesignedLifetime() {
		return designedLifetime;
	}

	public void setDesignedLifetime(BigDecimal designedLifetime) {
		this.designedLifetime = designedLifetime;
	}

	public Date getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}

	public BigDecimal getMouldUsed() {
		return mouldUsed;
	}

	public void setMouldUsed(BigDecimal mouldUsed) {
		this.mouldUsed = mouldUsed;
	}

	public Date getUsedStartTime() {
		return usedStartTime;
	}

	public void setUsedStartTime(Date usedStartTime) {
		this.usedStartTime = usedStartTime;
	}

	public Date getUsedEndTime() {
		return usedEndTime;
	}

	public void setUsedEndTime(Date usedEndTime) {
		this.usedEndTime = usedEndTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(Integer sendStatus) {
		this.sendStatus = sendStatus;
	}

	public Integer getConfirmStatus() {
		return confirmStatus;
	}

	public void setConfirmStatus(Integer confirmStatus) {
		this.confirmStatus = confirmStatus;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public String getPurCompanyId() {
		return purCompanyId;
	}

	public void setPurCompanyId(String purCompanyId) {
		this.purCompanyId = purCompanyId;
	}

	public String getPurCompanyName() {
		return purCompanyName;
	}

	public void setPurCompanyName(String purCompanyName) {
		this.purCompanyName = purCompanyName;
	}

	public String getPurCompanyFullName() {
		return purCompanyFullName;
	}

	public void setPurCompanyFullName(String purCompanyFullName) {
		this.purCompanyFullName = purCompanyFullName;
	}

	public String getPurCompanySapCode() {
		return purCompanySapCode;
	}

	public void setPurCompanySapCode(String purCompanySapCode) {
		this.purCompanySapCode = purCompanySapCode;
	}

	public String getPurCompanySrmCode() {
		return purCompanySrmCode;
	}

	public void setPurCompanySrmCode(String purCompanySrmCode) {
		this.purCompanySrmCode = purCompanySrmCode;
	}

	public String getConceiveSupCompanyId() {
		return conceiveSupCompanyId;
	}

	public void setConceiveSupCompanyId(String conceiveSupCompanyId) {
		this.conceiveSupCompanyId = conceiveSupCompanyId;
	}

	public String getConceiveSupCompanyName() {
		return conceiveSupCompanyName;
	}

	public void setConceiveSupCompanyName(String conceiveSupCompanyName) {
		this.conceiveSupCompanyName = conceiveSupCompanyName;
	}

	public String getConceiveSupCompanyFullName() {
		return conceiveSupCompanyFullName;
	}

	public void setConceiveSupCompanyFullName(String conceiveSupCompanyFullName) {
		this.conceiveSupCompanyFullName = conceiveSupCompanyFullName;
	}

	public String getConceiveSupCompanySapCode() {
		return conceiveSupCompanySapCode;
	}

	public void setConceiveSupCompanySapCode(String conceiveSupCompanySapCode) {
		this.conceiveSupCompanySapCode = conceiveSupCompanySapCode;
	}

	public String getConceiveSupCompanySrmCode() {
		return conceiveSupCompanySrmCode;
	}

	public void setConceiveSupCompanySrmCode(String conceiveSupCompanySrmCode) {
		this.conceiveSupCompanySrmCode = conceiveSupCompanySrmCode;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(Date operateTime) {
		this.operateTime = operateTime;
	}

	public String getSpareField2() {
		return spareField2;
	}

	public void setSpareField2(String spareField2) {
		this.spareField2 = spareField2;
	}

	public String getSpareField3() {
		return spareField3;
	}

	public void setSpareField3(String spareField3) {
		this.spareField3 = spareField3;
	}

	public Date getSpareField4() {
		return spareField4;
	}

	public void setSpareField4(Date spareField4) {
		this.spareField4 = spareField4;
	}
}
