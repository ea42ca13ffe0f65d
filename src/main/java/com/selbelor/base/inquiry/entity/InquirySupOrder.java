/*
 * Serializable record of one supplier's copy of an inquiry. It links back to the purchase order
 * and holds the order number, type, template and text fields, a run of dates from creation through
 * quoting, and three integer status codes. It also carries buyer and supplier identities, material
 * and brand summaries as plain strings, and child collections of items, business conditions,
 * supplier and purchaser attachments and a template configuration. No field is checked or derived
 * here. The class-level annotation makes Jackson read JSON for this type through
 * SupOrderJsonDeserialzer, so that class decides which JSON fields reach these setters.
 */
package com.selbelor.base.inquiry.entity;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.utils.json.SupOrderJsonDeserialzer;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 供应商询价单头：采购方发布时每个供应商一张，供应商在其上报价
 */
@JsonDeserialize(using = SupOrderJsonDeserialzer.class)
public class InquirySupOrder implements Serializable {

	/**
	 * Fixed serialization version; changing it makes earlier serialized orders unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Id of the purchase order this copy belongs to, the property InquirySupOrderExample filters
	 * on through andPurOrderIdEqualTo.
	 */
	private String purOrderId;

	private String orderNo;

	private String type;

	private String templateId;

	private String digestExplain;

	private String remark;

	/**
	 * The Date fields are mutable java.util.Date objects, stored and returned by reference, so a
	 * caller changing a returned Date changes this order.
	 */
	private Date createDate;

	private Date publishDate;

	private Date quoteStartDate;

	private Date quoteEndDate;

	private Date quoteTime;

	/**
	 * The three statuses are boxed Integers: null means not set, and this class does not interpret
	 * any code value.
	 */
	private Integer inquiryOrderStatus;

	private Integer quoteStatus;

	private Integer auditStatus;

	private String purCompanyId;

	private String purCompanyName;

	private String purUserId;

	private String purUserName;

	private String supCompanyId;

	private String supCompanyName;

	/**
	 * Two further supplier codes kept next to supCompanyId; nothing here keeps them consistent
	 * with it.
	 */
	private String supCompanySrmCode;

	private String supCompanySapCode;

	/**
	 * A company id separate from supCompanyId; both may be set, and neither is checked here.
	 */
	private String supTempCompanyId;

	private String supUserId;

	private String supUserName;

	/**
	 * Despite the List suffix, these three fields are single Strings, and no joining or splitting
	 * of several values is done here.
	 */
	private String materialCodeList;

	private String materialDescList;

	private String brandList;

	/**
	 * Items are typed by the IOrderItem interface, so the list may mix implementations.
	 */
	private List<IOrderItem> itemList;

	private List<InquiryBusiCondition> busiConditions;

	/**
	 * Attachments from both sides: supplier uploads as InquirySupFile rows and purchaser files as
	 * InquiryPurFile.
	 */
	private List<InquirySupFile> supFileList;

	private List<InquiryPurFile> purFileList;

	/**
	 * Template configuration object carried alongside templateId; the two are not tied together in
	 * this class.
	 */
	private TemplateConf templateConf;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPurOrderId() {
		return purOrderId;
	}

	public void setPurOrderId(String purOrderId) {
		this.purOrderId = purOrderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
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

	public Date getQuoteTime() {
		return quoteTime;
	}

	public void setQuoteTime(Date quoteTime) {
		this.quoteTime = quoteTime;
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

	public String getSupCompanySrmCode() {
		return supCompanySrmCode;
	}

	public void setSupCompanySrmCode(String supCompanySrmCode) {
		this.supCompanySrmCode = supCompanySrmCode;
	}

	public String getSupCompanySapCode() {
		return supCompanySapCode;
	}

	public void setSupCompanySapCode(String supCompanySapCode) {
		this.supCompanySapCode = supCompanySapCode;
	}

	public String getSupTempCompanyId() {
		return supTempCompanyId;
	}

	public void setSupTempCompanyId(String supTempCompanyId) {
		this.supTempCompanyId = supTempCompanyId;
	}

	public String getSupUserId() {
		return supUserId;
	}

	public void setSupUserId(String supUserId) {
		this.supUserId = supUserId;
	}

	public String getSupUserName() {
		return supUserName;
	}

	public void setSupUserName(String supUserName) {
		this.supUserName = supUserName;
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

	public String getBrandList() {
		return brandList;
	}

	public void setBrandList(String brandList) {
		this.brandList = brandList;
	}

	/**
	 * Returns the stored list itself, or null if it was never set; callers that add to it modify
	 * this order, and the setter likewise keeps the caller's list without copying.
	 */
	public List<IOrderItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<IOrderItem> itemList) {
		this.itemList = itemList;
	}

	public List<InquiryBusiCondition> getBusiConditions() {
		return busiConditions;
	}

	public void setBusiConditions(List<InquiryBusiCondition> busiConditions) {
		this.busiConditions = busiConditions;
	}

	public List<InquirySupFile> getSupFileList() {
		return supFileList;
	}

	public void setSupFileList(List<InquirySupFile> supFileList) {
		this.supFileList = supFileList;
	}

	public List<InquiryPurFile> getPurFileList() {
		return purFileList;
	}

	public void setPurFileList(List<InquiryPurFile> purFileList) {
		this.purFileList = purFileList;
	}

	public TemplateConf getTemplateConf() {
		return templateConf;
	}

	public void setTemplateConf(TemplateConf templateConf) {
		this.templateConf = templateConf;
	}
}
