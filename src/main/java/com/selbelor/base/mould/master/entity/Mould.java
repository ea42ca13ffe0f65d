/*
 * Carries one mould's master data as a Serializable bean. It holds codes and identifiers, Integer
 * status codes, price and payment-term amounts, lifetime and capacity figures, and dates. It also
 * holds four groups of company id, name, full name, SAP code and SRM code, plus audit names and
 * times. Each getter returns one field and each setter overwrites it, with no validation, defaults
 * or derived values, so every field starts null. MouldExample's property names, such as mouldCode
 * and supCompanyId, refer to these fields.
 */
package com.selbelor.base.mould.master.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 模具主数据
 */
public class Mould implements Serializable {

	/**
	 * Fixed at 1; Java serialization compares it on read, so changing it makes previously
	 * serialized Mould objects fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Matches the "id" property that MouldExample filters through the ID column, either singly or
	 * as a list.
	 */
	private String id;

	private String projectId;

	/**
	 * Filtered by MouldExample.andMouldTemporaryCodeEqualTo under the MOULD_TEMPORARY_CODE column.
	 */
	private String mouldTemporaryCode;

	/**
	 * MouldExample can match this by equality or by list, or require it to be non-null, all under
	 * MOULD_CODE.
	 */
	private String mouldCode;

	/**
	 * The same "mouldNo" property name and MOULD_NO column appear in both MouldExample and
	 * MouldLifeSapExample.
	 */
	private String mouldNo;

	/**
	 * Matched in MouldExample either by equality or by a like pattern.
	 */
	private String mouldId;

	private String mouldDesc;

	private String mouldNumber;

	private String mouldSerialNumber;

	private String mouldModel;

	private String mouldMaterial;

	/**
	 * A boxed Integer with no range enforced here; MouldExample compares it with = or <>, and null
	 * means not set.
	 */
	private Integer mouldStatus;

	/**
	 * approveStatus, sendStatus and isAllot are plain Integer codes; this class defines no values
	 * for them.
	 */
	private Integer approveStatus;

	private Integer sendStatus;

	private Integer isAllot;

	/**
	 * An Integer rather than a boolean, filtered by MouldExample.andIsEnableEqualTo; any integer
	 * is accepted.
	 */
	private Integer isEnable;

	private String itemUnit;

	private String projectNumber;

	private String assetContractNumber;

	/**
	 * Kept as a String, so no year format is checked.
	 */
	private String belongedYear;

	/**
	 * Net price and tax sum are stored separately; neither is derived from the other or from
	 * taxCode.
	 */
	private BigDecimal mouldNetPrice;

	private String taxCode;

	private BigDecimal mouldPriceTaxSum;

	/**
	 * Each term has a percent and an amount that are set independently. The bean keeps no sum or
	 * ratio across the three pairs, so a 30 percent first term on a price of 1000 does not set the
	 * amount to 300.
	 */
	private BigDecimal firstTermPaymentPercent;

	private BigDecimal firstTermPaymentAmount;

	private BigDecimal midTermPaymentPercent;

	private BigDecimal midTermPaymentAmount;

	private BigDecimal endTermPaymentPercent;

	private BigDecimal endTermPaymentAmount;

	private String mouldCavernLayout;

	/**
	 * mouldLifetime, mouldConsumedLifetime and mouldRemainderLifetime are independent, so setting
	 * the consumed value does not recompute the remainder. As BigDecimal values, 10 and 10.00
	 * differ under equals(), so compare them with compareTo().
	 */
	private BigDecimal mouldLifetime;

	private BigDecimal mouldConsumedLifetime;

	private BigDecimal mouldRemainderLifetime;

	/**
	 * Kept apart from propertyRight further down; neither String is derived from the other.
	 */
	private String mouldPropertyRightState;

	private String mouldAscription;

	private String storage;

	private String leadingOfficial;

	private String manufacturer;

	private String remark;

	private String purRemark;

	private String companyCode;

	private String companyName;

	private String mouldSpecifications;

	private String mouldQuality;

	/**
	 * Capacities, cavity quantity and center interval are unvalidated BigDecimal values; zero or
	 * negative values are accepted.
	 */
	private BigDecimal designCapacity;

	private BigDecimal actuallyCapacity;

	private BigDecimal cavityQuantity;

	private BigDecimal centerInterval;

	private String board;

	private String boardDesc;

	private String bottleType;

	private String bottleDesc;

	private String concertQuality;

	private String supplyArea;

	private String propertyRight;

	/**
	 * A second lifetime trio beside the mould ones; none of the six values is copied from or
	 * derived from another here.
	 */
	private BigDecimal designedLifetime;

	private BigDecimal usedLifetime;

	private BigDecimal overplusLifetime;

	/**
	 * Free text with no link enforced to the lifetime fields above.
	 */
	private String timeUnit;

	/**
	 * Dates are kept by reference: the setter stores the caller's object and the getter returns
	 * it, so mutating either one changes this bean.
	 */
	private Date applyTime;

	private String applyUserName;

	private Date mouldTime;

	private Date recentMaintenanceDate;

	private Date lastCountDate;

	private Date abolishDate;

	private String mouldNoticeNo;

	private String mouldNoticeItemNo;

	private String noticeItemId;

	/**
	 * The purchasing company is described by five fields set one by one; nothing keeps its id,
	 * names and codes consistent with each other.
	 */
	private String purCompanyId;

	private String purCompanyName;

	private String purCompanyFullName;

	private String purCompanySapCode;

	private String purCompanySrmCode;

	/**
	 * purUserId and purUserName are likewise set independently of each other and of the company
	 * fields.
	 */
	private String purUserId;

	private String purUserName;

	/**
	 * Filtered by MouldExample on SUP_COMPANY_ID, either by value or by requiring it to be
	 * non-null.
	 */
	private String supCompanyId;

	private String supCompanyName;

	private String supCompanyFullName;

	private String supCompanySapCode;

	private String supCompanySrmCode;

	/**
	 * The mouldSup group repeats the same five fields for another company and shares no state with
	 * the supCompany fields.
	 */
	private String mouldSupCompanyId;

	private String mouldSupCompanyName;

	private String mouldSupCompanyFullName;

	private String mouldSupCompanySapCode;

	private String mouldSupCompanySrmCode;

	/**
	 * Five more company fields; of these, only the SAP code has a filter in MouldExample.
	 */
	private String conceiveSupCompanyId;

	private String conceiveSupCompanyName;

	private String conceiveSupCompanyFullName;

	private String conceiveSupCompanySapCode;

	private String conceiveSupCompanySrmCode;

	/**
	 * Audit fields hold names and times as plain values; no setter here fills them automatically.
	 */
	private String createUserName;

	private Date createTime;

	private String updateUserName;

	private Date updateTime;

	public String getId() {
		return id;
	}

	/**
	 * Stores the value as given, null included; every setter in this class behaves the same way.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getMouldTemporaryCode() {
		return mouldTemporaryCode;
	}

	public void setMouldTemporaryCode(String mouldTemporaryCode) {
		this.mouldTemporaryCode = mouldTemporaryCode;
	}

	public String getMouldCode() {
		return mouldCode;
	}

	public void setMouldCode(String mouldCode) {
		this.mouldCode = mouldCode;
	}

	public String getMouldNo() {
		return mouldNo;
	}

	public void setMouldNo(String mouldNo) {
		this.mouldNo = mouldNo;
	}

	public String getMouldId() {
		return mouldId;
	}

	public void setMouldId(String mouldId) {
		this.mouldId = mouldId;
	}

	public String getMouldDesc() {
		return mouldDesc;
	}

	public void setMouldDesc(String mouldDesc) {
		this.mouldDesc = mouldDesc;
	}

	public String getMouldNumber() {
		return mouldNumber;
	}

	public void setMouldNumber(String mouldNumber) {
		this.mouldNumber = mouldNumber;
	}

	public String getMouldSerialNumber() {
		return mouldSerialNumber;
	}

	public void setMouldSerialNumber(String mouldSerialNumber) {
		this.mouldSerialNumber = mouldSerialNumber;
	}

	public String getMouldModel() {
		return mouldModel;
	}

	public void setMouldModel(String mouldModel) {
		this.mouldModel = mouldModel;
	}

	public String getMouldMaterial() {
		return mouldMaterial;
	}

	public void setMouldMaterial(String mouldMaterial) {
		this.mouldMaterial = mouldMaterial;
	}

	public Integer getMouldStatus() {
		return mouldStatus;
	}

	public void setMouldStatus(Integer mouldStatus) {
		this.mouldStatus = mouldStatus;
	}

	public Integer getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(Integer approveStatus) {
		this.approveStatus = approveStatus;
	}

	public Integer getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(Integer sendStatus) {
		this.sendStatus = sendStatus;
	}

	public Integer getIsAllot() {
		return isAllot;
	}

	public void setIsAllot(Integer isAllot) {
		this.isAllot = isAllot;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public String getItemUnit() {
		return itemUnit;
	}

	public void setItemUnit(String itemUnit) {
		this.itemUnit = itemUnit;
	}

	public String getProjectNumber() {
		return projectNumber;
	}

	public void setProjectNumber(String projectNumber) {
		this.projectNumber = projectNumber;
	}

	public String getAssetContractNumber() {
		return assetContractNumber;
	}

	public void setAssetContractNumber(String assetContractNumber) {
		this.assetContractNumber = assetContractNumber;
	}

	public String getBelongedYear() {
		return belongedYear;
	}

	public void setBelongedYear(String belongedYear) {
		this.belongedYear = belongedYear;
	}

	public BigDecimal getMouldNetPrice() {
		return mouldNetPrice;
	}

	public void setMouldNetPrice(BigDecimal mouldNetPrice) {
		this.mouldNetPrice = mouldNetPrice;
	}

	public String getTaxCode() {
		return taxCode;
	}

	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}

	public BigDecimal getMouldPriceTaxSum() {
		return mouldPriceTaxSum;
	}

	public void setMouldPriceTaxSum(BigDecimal mouldPriceTaxSum) {
		this.mouldPriceTaxSum = mouldPriceTaxSum;
	}

	public BigDecimal getFirstTermPaymentPercent() {
		return firstTermPaymentPercent;
	}

	public void setFirstTermPaymentPercent(BigDecimal firstTermPaymentPercent) {
		this.firstTermPaymentPercent = firstTermPaymentPercent;
	}

	public BigDecimal getFirstTermPaymentAmount() {
		return firstTermPaymentAmount;
	}

	public void setFirstTermPaymentAmount(BigDecimal firstTermPaymentAmount) {
		this.firstTermPaymentAmount = firstTermPaymentAmount;
	}

	public BigDecimal getMidTermPaymentPercent() {
		return midTermPaymentPercent;
	}

	public void setMidTermPaymentPercent(BigDecimal midTermPaymentPercent) {
		this.midTermPaymentPercent = midTermPaymentPercent;
	}

	public BigDecimal getMidTermPaymentAmount() {
		return midTermPaymentAmount;
	}

	public void setMidTermPaymentAmount(BigDecimal midTermPaymentAmount) {
		this.midTermPaymentAmount = midTermPaymentAmount;
	}

	public BigDecimal getEndTermPaymentPercent() {
		return endTermPaymentPercent;
	}

	public void setEndTermPaymentPercent(BigDecimal endTermPaymentPercent) {
		this.endTermPaymentPercent = endTermPaymentPercent;
	}

	public BigDecimal getEndTermPaymentAmount() {
		return endTermPaymentAmount;
	}

	public void setEndTermPaymentAmount(BigDecimal endTermPaymentAmount) {
		this.endTermPaymentAmount = endTermPaymentAmount;
	}

	public String getMouldCavernLayout() {
		return mouldCavernLayout;
	}

	public void setMouldCavernLayout(String mouldCavernLayout) {
		this.mouldCavernLayout = mouldCavernLayout;
	}

	public BigDecimal getMouldLifetime() {
		return mouldLifetime;
	}

	public void setMouldLifetime(BigDecimal mouldLifetime) {
		this.mouldLifetime = mouldLifetime;
	}

	public BigDecimal getMouldConsumedLifetime() {
		return mouldConsumedLifetime;
	}

	public void setMouldConsumedLifetime(BigDecimal mouldConsumedLifetime) {
		this.mouldConsumedLifetime = mouldConsumedLifetime;
	}

	public BigDecimal getMouldRemainderLifetime() {
		return mouldRemainderLifetime;
	}

	public void setMouldRemainderLifetime(BigDecimal mouldRemainderLifetime) {
		this.mouldRemainderLifetime = mouldRemainderLifetime;
	}

	public String getMouldPropertyRightState() {
		return mouldPropertyRightState;
	}

	public void setMouldPropertyRightState(String mouldPropertyRightState) {
		this.mouldPropertyRightState = mouldPropertyRightState;
	}

	public String getMouldAscription() {
		return mouldAscription;
	}

	public void setMouldAscription(String mouldAscription) {
		this.mouldAscription = mouldAscription;
	}

	public String getStorage() {
		return storage;
	}

	public void setStorage(String storage) {
		this.storage = storage;
	}

	public String getLeadingOfficial() {
		return leadingOfficial;
	}

	public void setLeadingOfficial(String leadingOfficial) {
		this.leadingOfficial = leadingOfficial;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPurRemark() {
		return purRemark;
	}

	public void setPurRemark(String purRemark) {
		this.purRemark = purRemark;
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

	public String getMouldSpecifications() {
		return mouldSpecifications;
	}

	public void setMouldSpecifications(String mouldSpecifications) {
		this.mouldSpecifications = mouldSpecifications;
	}

	public String getMouldQuality() {
		return mouldQuality;
	}

	public void setMouldQuality(String mouldQuality) {
		this.mouldQuality = mouldQuality;
	}

	public BigDecimal getDesignCapacity() {
		return designCapacity;
	}

	public void setDesignCapacity(BigDecimal designCapacity) {
		this.designCapacity = designCapacity;
	}

	public BigDecimal getActuallyCapacity() {
		return actuallyCapacity;
	}

	public void setActuallyCapacity(BigDecimal actuallyCapacity) {
		this.actuallyCapacity = actuallyCapacity;
	}

	public BigDecimal getCavityQuantity() {
		return cavityQuantity;
	}

	public void setCavityQuantity(BigDecimal cavityQuantity) {
		this.cavityQuantity = cavityQuantity;
	}

	public BigDecimal getCenterInterval() {
		return centerInterval;
	}

	public void setCenterInterval(BigDecimal centerInterval) {
		this.centerInterval = centerInterval;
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

	public String getBottleType() {
		return bottleType;
	}

	public void setBottleType(String bottleType) {
		this.bottleType = bottleType;
	}

	public String getBottleDesc() {
		return bottleDesc;
	}

	public void setBottleDesc(String bottleDesc) {
		this.bottleDesc = bottleDesc;
	}

	public String getConcertQuality() {
		return concertQuality;
	}

	public void setConcertQuality(String concertQuality) {
		this.concertQuality = concertQuality;
	}

	public String getSupplyArea() {
		return supplyArea;
	}

	public void setSupplyArea(String supplyArea) {
		this.supplyArea = supplyArea;
	}

	public String getPropertyRight() {
		return propertyRight;
	}

	public void setPropertyRight(String propertyRight) {
		this.propertyRight = propertyRight;
	}

	public BigDecimal getDesignedLifetime() {
		return designedLifetime;
	}

	public void setDesignedLifetime(BigDecimal designedLifetime) {
		this.designedLifetime = designedLifetime;
	}

	public BigDecimal getUsedLifetime() {
		return usedLifetime;
	}

	public void setUsedLifetime(BigDecimal usedLifetime) {
		this.usedLifetime = usedLifetime;
	}

	public BigDecimal getOverplusLifetime() {
		return overplusLifetime;
	}

	public void setOverplusLifetime(BigDecimal overplusLifetime) {
		this.overplusLifetime = overplusLifetime;
	}

	public String getTimeUnit() {
		return timeUnit;
	}

	public void setTimeUnit(String timeUnit) {
		this.timeUnit = timeUnit;
	}

	public Date getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}

	public String getApplyUserName() {
		return applyUserName;
	}

	public void setApplyUserName(String applyUserName) {
		this.applyUserName = applyUserName;
	}

	public Date getMouldTime() {
		return mouldTime;
	}

	public void setMouldTime(Date mouldTime) {
		this.mouldTime = mouldTime;
	}

	public Date getRecentMaintenanceDate() {
		return recentMaintenanceDate;
	}

	public void setRecentMaintenanceDate(Date recentMaintenanceDate) {
		this.recentMaintenanceDate = recentMaintenanceDate;
	}

	public Date getLastCountDate() {
		return lastCountDate;
	}

	public void setLastCountDate(Date lastCountDate) {
		this.lastCountDate = lastCountDate;
	}

	public Date getAbolishDate() {
		return abolishDate;
	}

	public void setAbolishDate(Date abolishDate) {
		this.abolishDate = abolishDate;
	}

	public String getMouldNoticeNo() {
		return mouldNoticeNo;
	}

	public void setMouldNoticeNo(String mouldNoticeNo) {
		this.mouldNoticeNo = mouldNoticeNo;
	}

	public String getMouldNoticeItemNo() {
		return mouldNoticeItemNo;
	}

	public void setMouldNoticeItemNo(String mouldNoticeItemNo) {
		this.mouldNoticeItemNo = mouldNoticeItemNo;
	}

	public String getNoticeItemId() {
		return noticeItemId;
	}

	public void setNoticeItemId(String noticeItemId) {
		this.noticeItemId = noticeItemId;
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

	public String getPurUserId() {
		return purUserId;
	}

	public void setPurUserId(String purUserId) {
		this.purUserId = purUserId;
	}

	public String getPurUserName() {
		return purUserName;
	}

	public void setPurUserName(String purUserName) {
		this.purUserName = purUserName;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public String getSupCompanyName() {
		return supCompanyName;
	}

	public void setSupCompanyName(String supCompanyName) {
		this.supCompanyName = supCompanyName;
	}

	public String getSupCompanyFullName() {
		return supCompanyFullName;
	}

	public void setSupCompanyFullName(String supCompanyFullName) {
		this.supCompanyFullName = supCompanyFullName;
	}

	public String getSupCompanySapCode() {
		return supCompanySapCode;
	}

	public void setSupCompanySapCode(String supCompanySapCode) {
		this.supCompanySapCode = supCompanySapCode;
	}

	public String getSupCompanySrmCode() {
		return supCompanySrmCode;
	}

	public void setSupCompanySrmCode(String supCompanySrmCode) {
		this.supCompanySrmCode = supCompanySrmCode;
	}

	public String getMouldSupCompanyId() {
		return mouldSupCompanyId;
	}

	public void setMouldSupCompanyId(String mouldSupCompanyId) {
		this.mouldSupCompanyId = mouldSupCompanyId;
	}

	public String getMouldSupCompanyName() {
		return mouldSupCompanyName;
	}

	public void setMouldSupCompanyName(String mouldSupCompanyName) {
		this.mouldSupCompanyName = mouldSupCompanyName;
	}

	public String getMouldSupCompanyFullName() {
		return mouldSupCompanyFullName;
	}

	public void setMouldSupCompanyFullName(String mouldSupCompanyFullName) {
		this.mouldSupCompanyFullName = mouldSupCompanyFullName;
	}

	public String getMouldSupCompanySapCode() {
		return mouldSupCompanySapCode;
	}

	public void setMouldSupCompanySapCode(String mouldSupCompanySapCode) {
		this.mouldSupCompanySapCode = mouldSupCompanySapCode;
	}

	public String getMouldSupCompanySrmCode() {
		return mouldSupCompanySrmCode;
	}

	public void setMouldSupCompanySrmCode(String mouldSupCompanySrmCode) {
		this.mouldSupCompanySrmCode = mouldSupCompanySrmCode;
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

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getUpdateUserName() {
		return updateUserName;
	}

	public void setUpdateUserName(String updateUserName) {
		this.updateUserName = updateUserName;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
