/*
 * Carries one inquiry order as a mutable bean. It has scalar header fields for numbers, template,
 * dates, status codes, company, user and approval data. It also has lists of targets, items,
 * suppliers, files and business conditions attached to the same order. Every getter returns the
 * stored reference and every setter stores its argument as given, with no validation, copying or
 * defaulting. As a result, list and Date fields stay null until set and are shared with whoever
 * passed them in. JSON reading goes through the deserializer named in the annotation rather than
 * Jackson's default bean handling.
 */
package com.selbelor.base.inquiry.entity;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.utils.json.PurOrderJsonDeserialzer;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 采购方询价单头；targetList、itemList 等随单传递，按模板（templateId）解析
 */
@JsonDeserialize(using = PurOrderJsonDeserialzer.class)
public class PurOrder implements Serializable {

	/**
	 * Fixed version id for Java serialization. Changing it makes PurOrder streams written with the
	 * old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String orderNo;

	private String purOrderNo;

	private String type;

	/**
	 * The bean stores only the id. Nothing here resolves it or checks it against targetList or
	 * itemList.
	 */
	private String templateId;

	private String digestExplain;

	private String remark;

	private Date createDate;

	private Date publishDate;

	/**
	 * quoteStartDate and quoteEndDate are independent fields. Nothing here checks that the start
	 * precedes the end or that either one is set.
	 */
	private Date quoteStartDate;

	private Date quoteEndDate;

	/**
	 * The three status fields are boxed Integers, so an unset status is null, and unboxing it into
	 * an int throws NullPointerException.
	 */
	private Integer inquiryOrderStatus;

	private Integer quoteStatus;

	private Integer auditStatus;

	private String purCompanyId;

	private String purCompanyName;

	private String purUserId;

	private String purUserName;

	private String approveFlowId;

	private String nextApprover;

	/**
	 * Despite the List suffix, these three fields are single Strings, not collections like the
	 * List fields below.
	 */
	private String materialCodeList;

	private String materialDescList;

	private String supCompanyNameList;

	/**
	 * Declared with interface element types, which Jackson cannot instantiate without type
	 * information. Reading them from JSON therefore depends on the custom deserializer on this
	 * class.
	 */
	private List<ITarget> targetList;

	private List<IOrderItem> itemList;

	private List<InquirySupplier> inquirySuppliers;

	private List<InquiryPurFile> purFileList;

	private List<InquirySupFile> supFileList;

	private List<InquiryBusiCondition> busiConditions;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPurOrderNo() {
		return purOrderNo;
	}

	public void setPurOrderNo(String purOrderNo) {
		this.purOrderNo = purOrderNo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getDigestExplain() {
		return digestExplain;
	}

	public void setDigestExplain(String digestExplain) {
		this.digestExplain = digestExplain;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Date is mutable and returned as stored, so calling setTime on the result alters this order's
	 * createDate.
	 */
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}

	public Date getQuoteStartDate() {
		return quoteStartDate;
	}

	public void setQuoteStartDate(Date quoteStartDate) {
		this.quoteStartDate = quoteStartDate;
	}

	public Date getQuoteEndDate() {
		return quoteEndDate;
	}

	public void setQuoteEndDate(Date quoteEndDate) {
		this.quoteEndDate = quoteEndDate;
	}

	public Integer getInquiryOrderStatus() {
		return inquiryOrderStatus;
	}

	public void setInquiryOrderStatus(Integer inquiryOrderStatus) {
		this.inquiryOrderStatus = inquiryOrderStatus;
	}

	public Integer getQuoteStatus() {
		return quoteStatus;
	}

	public void setQuoteStatus(Integer quoteStatus) {
		this.quoteStatus = quoteStatus;
	}

	public Integer getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(Integer auditStatus) {
		this.auditStatus = auditStatus;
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

	public String getApproveFlowId() {
		return approveFlowId;
	}

	public void setApproveFlowId(String approveFlowId) {
		this.approveFlowId = approveFlowId;
	}

	public String getNextApprover() {
		return nextApprover;
	}

	public void setNextApprover(String nextApprover) {
		this.nextApprover = nextApprover;
	}

	public String getMaterialCodeList() {
		return materialCodeList;
	}

	public void setMaterialCodeList(String materialCodeList) {
		this.materialCodeList = materialCodeList;
	}

	public String getMaterialDescList() {
		return materialDescList;
	}

	public void setMaterialDescList(String materialDescList) {
		this.materialDescList = materialDescList;
	}

	public String getSupCompanyNameList() {
		return supCompanyNameList;
	}

	public void setSupCompanyNameList(String supCompanyNameList) {
		this.supCompanyNameList = supCompanyNameList;
	}

	public List<ITarget> getTargetList() {
		return targetList;
	}

	/**
	 * Stores the caller's list itself, so adding to or clearing it afterwards changes this order
	 * too. The same holds for the other list setters and for the Date setters.
	 */
	public void setTargetList(List<ITarget> targetList) {
		this.targetList = targetList;
	}

	public List<IOrderItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<IOrderItem> itemList) {
		this.itemList = itemList;
	}

	public List<InquirySupplier> getInquirySuppliers() {
		return inquirySuppliers;
	}

	public void setInquirySuppliers(List<InquirySupplier> inquirySuppliers) {
		this.inquirySuppliers = inquirySuppliers;
	}

	public List<InquiryPurFile> getPurFileList() {
		return purFileList;
	}

	public void setPurFileList(List<InquiryPurFile> purFileList) {
		this.purFileList = purFileList;
	}

	public List<InquirySupFile> getSupFileList() {
		return supFileList;
	}

	public void setSupFileList(List<InquirySupFile> supFileList) {
		this.supFileList = supFileList;
	}

	public List<InquiryBusiCondition> getBusiConditions() {
		return busiConditions;
	}

	public void setBusiConditions(List<InquiryBusiCondition> busiConditions) {
		this.busiConditions = busiConditions;
	}
}
