/*
 * Carries one purchase order: its identifiers and creator details, a set of initiator fields
 * describing the person, company, department, organization and account set behind the order, an
 * institution id and name, a receiving address, and three attribute strings. It also nests a
 * Company object, one PurchaseUserOrderItemExt and a list of PurchaseUserOrderItem entries, so one
 * instance can hold an order together with its items. Getters and setters move values in and out
 * unchanged; nothing is computed or checked.
 */
package com.selbelor.base.product.entity;

import java.io.Serializable;
import com.selbelor.base.company.entity.Company;
import java.util.Date;
import java.util.List;

public class PurchaseUserOrder implements Serializable {

	/**
	 * Java serialization of an order also writes its company, its item ext and its item list, so
	 * each of them that is non-null must be serializable at runtime, or writeObject throws
	 * NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * attribute1 to attribute3 are plain Strings with no meaning enforced by this class.
	 */
	private String attribute1;

	private String attribute2;

	private String attribute3;

	/**
	 * A nested object rather than an id; whether it is filled depends on the code that builds the
	 * order.
	 */
	private Company company;

	/**
	 * Creation time and creator are set only through their setters; nothing in this class stamps
	 * them.
	 */
	private Date createTime;

	private String createUserId;

	private String createUserName;

	private String createUserNickname;

	/**
	 * The initiator fields are independent Strings; setting one does not fill or check the others,
	 * so, e.g., initiatorCompanyCode and initiatorCompanyName can disagree.
	 */
	private String initiatorAccountSetId;

	private String initiatorAccountSetName;

	private String initiatorBusinessBook;

	private String initiatorCompanyCode;

	private String initiatorCompanyName;

	private String initiatorDeptCode;

	private String initiatorDeptName;

	private String initiatorEmpId;

	private String initiatorId;

	private String initiatorName;

	private String initiatorOrganizationId;

	private String initiatorOrganizationName;

	/**
	 * The phone is a String, so any format, leading zeros included, is kept as given.
	 */
	private String initiatorPhone;

	private String institutionsId;

	private String institutionsName;

	/**
	 * Stored as given; this class does not generate or check order numbers.
	 */
	private String orderNo;

	/**
	 * A single item ext object, separate from the item list below.
	 */
	private PurchaseUserOrderItemExt purchaseUserOrderItemExt;

	/**
	 * Null until set; the field holds whatever List the caller passes.
	 */
	private List<PurchaseUserOrderItem> purchaseUserOrderItemList;

	/**
	 * The whole address is one String, not split into parts.
	 */
	private String receivingAddress;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAttribute1() {
		return attribute1;
	}

	public void setAttribute1(String attribute1) {
		this.attribute1 = attribute1;
	}

	public String getAttribute2() {
		return attribute2;
	}

	public void setAttribute2(String attribute2) {
		this.attribute2 = attribute2;
	}

	public String getAttribute3() {
		return attribute3;
	}

	public void setAttribute3(String attribute3) {
		this.attribute3 = attribute3;
	}

	/**
	 * Returns the nested Company instance, so changes made through it reach this order.
	 */
	public Company getCompany() {
		return company;
	}

	public void setCompany(Company company) {
		this.company = company;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public String getCreateUserNickname() {
		return createUserNickname;
	}

	public void setCreateUserNickname(String createUserNickname) {
		this.createUserNickname = createUserNickname;
	}

	public String getInitiatorAccountSetId() {
		return initiatorAccountSetId;
	}

	public void setInitiatorAccountSetId(String initiatorAccountSetId) {
		this.initiatorAccountSetId = initiatorAccountSetId;
	}

	public String getInitiatorAccountSetName() {
		return initiatorAccountSetName;
	}

	public void setInitiatorAccountSetName(String initiatorAccountSetName) {
		this.initiatorAccountSetName = initiatorAccountSetName;
	}

	public String getInitiatorBusinessBook() {
		return initiatorBusinessBook;
	}

	public void setInitiatorBusinessBook(String initiatorBusinessBook) {
		this.initiatorBusinessBook = initiatorBusinessBook;
	}

	public String getInitiatorCompanyCode() {
		return initiatorCompanyCode;
	}

	public void setInitiatorCompanyCode(String initiatorCompanyCode) {
		this.initiatorCompanyCode = initiatorCompanyCode;
	}

	public String getInitiatorCompanyName() {
		return initiatorCompanyName;
	}

	public void setInitiatorCompanyName(String initiatorCompanyName) {
		this.initiatorCompanyName = initiatorCompanyName;
	}

	public String getInitiatorDeptCode() {
		return initiatorDeptCode;
	}

	public void setInitiatorDeptCode(String initiatorDeptCode) {
		this.initiatorDeptCode = initiatorDeptCode;
	}

	public String getInitiatorDeptName() {
		return initiatorDeptName;
	}

	public void setInitiatorDeptName(String initiatorDeptName) {
		this.initiatorDeptName = initiatorDeptName;
	}

	public String getInitiatorEmpId() {
		return initiatorEmpId;
	}

	public void setInitiatorEmpId(String initiatorEmpId) {
		this.initiatorEmpId = initiatorEmpId;
	}

	public String getInitiatorId() {
		return initiatorId;
	}

	public void setInitiatorId(String initiatorId) {
		this.initiatorId = initiatorId;
	}

	public String getInitiatorName() {
		return initiatorName;
	}

	public void setInitiatorName(String initiatorName) {
		this.initiatorName = initiatorName;
	}

	public String getInitiatorOrganizationId() {
		return initiatorOrganizationId;
	}

	public void setInitiatorOrganizationId(String initiatorOrganizationId) {
		this.initiatorOrganizationId = initiatorOrganizationId;
	}

	public String getInitiatorOrganizationName() {
		return initiatorOrganizationName;
	}

	public void setInitiatorOrganizationName(String initiatorOrganizationName) {
		this.initiatorOrganizationName = initiatorOrganizationName;
	}

	public String getInitiatorPhone() {
		return initiatorPhone;
	}

	public void setInitiatorPhone(String initiatorPhone) {
		this.initiatorPhone = initiatorPhone;
	}

	public String getInstitutionsId() {
		return institutionsId;
	}

	public void setInstitutionsId(String institutionsId) {
		this.institutionsId = institutionsId;
	}

	public String getInstitutionsName() {
		return institutionsName;
	}

	public void setInstitutionsName(String institutionsName) {
		this.institutionsName = institutionsName;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public PurchaseUserOrderItemExt getPurchaseUserOrderItemExt() {
		return purchaseUserOrderItemExt;
	}

	public void setPurchaseUserOrderItemExt(PurchaseUserOrderItemExt purchaseUserOrderItemExt) {
		this.purchaseUserOrderItemExt = purchaseUserOrderItemExt;
	}

	/**
	 * Returns the stored list itself, so adding or removing items through it changes this order.
	 */
	public List<PurchaseUserOrderItem> getPurchaseUserOrderItemList() {
		return purchaseUserOrderItemList;
	}

	/**
	 * Keeps the caller's reference, so later changes to that list show up here.
	 */
	public void setPurchaseUserOrderItemList(List<PurchaseUserOrderItem> purchaseUserOrderItemList) {
		this.purchaseUserOrderItemList = purchaseUserOrderItemList;
	}

	public String getReceivingAddress() {
		return receivingAddress;
	}

	public void setReceivingAddress(String receivingAddress) {
		this.receivingAddress = receivingAddress;
	}
}
