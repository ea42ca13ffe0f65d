package com.selbelor.base.backorder.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity for one return order header. It carries its item lines and bad reports as in-memory lists
 * alongside the column fields. It is Serializable so that instances can be held in the service
 * caches or sent between processes.
 */
@ApiModel(value="退货单表")
public class BackOrder implements Serializable {

    /**
     * 行项目
     */
    private List<BackOrderItem> items;

    /**
     * Bad reports attached to this order. Like items, this list is set by callers and is not
     * trimmed or copied here.
     */
    private List<BackBadReport> reports;
    /**
     * 主键
     */
    @ApiModelProperty(value="主键")
    private String id;

    /**
     * 单据号
     */
    @ApiModelProperty(value="单据号")
    private String orderNo;

    /**
     * 供应商SAP编码
     */
    @ApiModelProperty(value="供应商SAP编码")
    private String supplierCode;

    /**
     * 联系电话
     */
    @ApiModelProperty(value="联系电话")
    private String contactPhone;

    /**
     * 创建时间
     */
    @ApiModelProperty(value="创建时间")
    private Date createTime;

    /**
     * 确认时间
     */
    @ApiModelProperty(value="确认时间")
    private Date confirmTime;

    /**
     * 最迟退回日期
     */
    @ApiModelProperty(value="最迟退回日期")
    private Date latestBackTime;

    /**
     * 订单状态（0未发送，1已发送，2已确认）
     */
    @ApiModelProperty(value="订单状态（0未发送，1已发送，2已确认）")
    private Integer orderStatus;

    /**
     * 供应商SRM编码
     */
    @ApiModelProperty(value="供应商SRM编码")
    private String supplierSrmCode;

    /**
     * 供应商名称
     */
    @ApiModelProperty(value="供应商名称")
    private String supplierName;
    
    /**
     * 联系人
     */
    @ApiModelProperty(value="联系人")
    private String contactPerson;

    /**
     * 制单人 
     */
    @ApiModelProperty(value="制单人 ")
    private String createOrderPerson;

    /**
     * 供应商地址
     */
    @ApiModelProperty(value="供应商地址")
    private String supplierAddr;

    /**
     * 备注
     */
    @ApiModelProperty(value="备注")
    private String remark;

    /**
     * 制单时间 = 凭证创建日期+输入时间
     */
    @ApiModelProperty(value="制单时间 = 凭证创建日期+输入时间")
    private Date sapCreateTime;

    /**
     * SAP修改时间
     */
    @ApiModelProperty(value="SAP修改时间")
    private Date sapModifyDate;

    /**
     * 修改时间
     */
    @ApiModelProperty(value="修改时间")
    private Date modifyTime;

    /**
     * sap状态（NEW 、CLOSE、DEL）
     */
    @ApiModelProperty(value="sap状态（NEW 、CLOSE、DEL）")
    private String sapStatus;

    /**
     * 发送时间
     */
    @ApiModelProperty(value="发送时间")
    private Date sendTime;

    /**
     * 采购商SRM编码
     */
    @ApiModelProperty(value="采购商SRM编码")
    private String purchaserSrmCode;

    /**
     * 确认内容
     */
    @ApiModelProperty(value="确认内容")
    private String confirmContent;

    /**
     * Sender identifier with no swagger description. Unlike most string setters, its setter stores
     * the value untrimmed.
     */
    private String purSenderId;

    /**
     * Changing this value makes previously serialized instances, such as cached copies, fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Returns the stored list itself, so changes made by the caller are visible on this order.
     */
    public List<BackOrderItem> getItems() {
		return items;
	}

	/**
	 * Stores the given reference as is, so null is kept and the list is shared with the caller.
	 */
	public void setItems(List<BackOrderItem> items) {
		this.items = items;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller are visible on this order.
	 */
	public List<BackBadReport> getReports() {
		return reports;
	}

	/**
	 * Stores the given reference as is, so null is kept and the list is shared with the caller.
	 */
	public void setReports(List<BackBadReport> reports) {
		this.reports = reports;
	}

	public String getPurSenderId() {
        return purSenderId;
    }

    public void setPurSenderId(String purSenderId) {
        this.purSenderId = purSenderId;
    }

    /**
     * 获取主键
     *
     * @return ID - 主键
     */
    public String getId() {
        return id;
    }

    /**
     * 设置主键
     *
     * @param id 主键
     */
    public void setId(String id) {
        // Null stays null, and other values lose leading and trailing whitespace, so " A1 " is
        // stored as "A1". Lookups by id must use the trimmed form.
        this.id = id == null ? null : id.trim();
    }

    /**
     * 获取单据号
     *
     * @return ORDER_NO - 单据号
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * 设置单据号
     *
     * @param orderNo 单据号
     */
    public void setOrderNo(String orderNo) {
        // Trimmed like the id, so an order number that arrives padded, such as "0001 ", is matched
        // as "0001".
        this.orderNo = orderNo == null ? null : orderNo.trim();
    }

    /**
     * 获取供应商SAP编码
     *
     * @return SUPPLIER_CODE - 供应商SAP编码
     */
    public String getSupplierCode() {
        return supplierCode;
    }

    /**
     * 设置供应商SAP编码
     *
     * @param supplierCode 供应商SAP编码
     */
    public void setSupplierCode(String supplierCode) {
        // Trimmed so that supplier code comparisons are not affected by surrounding blanks.
        this.supplierCode = supplierCode == null ? null : supplierCode.trim();
    }

    /**
     * 获取联系电话
     *
     * @return CONTACT_PHONE - 联系电话
     */
    public String getContactPhone() {
        return contactPhone;
    }

    /**
     * 设置联系电话
     *
     * @param contactPhone 联系电话
     */
    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone == null ? null : contactPhone.trim();
    }

    /**
     * 获取创建时间
     *
     * @return CREATE_TIME - 创建时间
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * 设置创建时间
     *
     * @param createTime 创建时间
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * 获取确认时间
     *
     * @return CONFIRM_TIME - 确认时间
     */
    public Date getConfirmTime() {
        return confirmTime;
    }

    /**
     * 设置确认时间
     *
     * @param confirmTime 确认时间
     */
    public void setConfirmTime(Date confirmTime) {
        this.confirmTime = confirmTime;
    }

    /**
     * 获取最迟退回日期
     *
     * @return LATEST_BACK_TIME - 最迟退回日期
     */
    public Date getLatestBackTime() {
        return latestBackTime;
    }

    /**
     * 设置最迟退回日期
     *
     * @param latestBackTime 最迟退回日期
     */
    public void setLatestBackTime(Date latestBackTime) {
        this.latestBackTime = latestBackTime;
    }

    /**
     * 获取订单状态（0未发送，1已发送，2已确认）
     *
     * @return ORDER_STATUS - 订单状态（0未发送，1已发送，2已确认）
     */
    public Integer getOrderStatus() {
        return orderStatus;
    }

    /**
     * 设置订单状态（0未发送，1已发送，2已确认）
     *
     * @param orderStatus 订单状态（0未发送，1已发送，2已确认）
     */
    public void setOrderStatus(Integer orderStatus) {
        // Stored without range checks. The documented values are 0, 1 and 2, but any Integer,
        // including null, is accepted.
        this.orderStatus = orderStatus;
    }

    /**
     * 获取供应商SRM编码
     *
     * @return SUPPLIER_SRM_CODE - 供应商SRM编码
     */
    public String getSupplierSrmCode() {
        return supplierSrmCode;
    }

    /**
     * 设置供应商SRM编码
     *
     * @param supplierSrmCode 供应商SRM编码
     */
    public void setSupplierSrmCode(String supplierSrmCode) {
        this.supplierSrmCode = supplierSrmCode == null ? null : supplierSrmCode.trim();
    }

    /**
     * 获取供应商名称
     *
     * @return SUPPLIER_NAME - 供应商名称
     */
    public String getSupplierName() {
        return supplierName;
    }

    /**
     * 设置供应商名称
     *
     * @param supplierName 供应商名称
     */
    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName == null ? null : supplierName.trim();
    }

    /**
     * 获取联系人
     *
     * @return CONTACT_PERSON - 联系人
     */
    public String getContactPerson() {
        return contactPerson;
    }

    /**
     * 设置联系人
     *
     * @param contactPerson 联系人
     */
    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson == null ? null : contactPerson.trim();
    }

    /**
     * 获取制单人 
     *
     * @return CREATE_ORDER_PERSON - 制单人 
     */
    public String getCreateOrderPerson() {
        return createOrderPerson;
    }

    /**
     * 设置制单人 
     *
     * @param createOrderPerson 制单人 
     */
    public void setCreateOrderPerson(String createOrderPerson) {
        this.createOrderPerson = createOrderPerson == null ? null : createOrderPerson.trim();
    }

    /**
     * 获取供应商地址
     *
     * @return SUPPLIER_ADDR - 供应商地址
     */
    public String getSupplierAddr() {
        return supplierAddr;
    }

    /**
     * 设置供应商地址
     *
     * @param supplierAddr 供应商地址
     */
    public void setSupplierAddr(String supplierAddr) {
        this.supplierAddr = supplierAddr == null ? null : supplierAddr.trim();
    }

    /**
     * 获取备注
     *
     * @return REMARK - 备注
     */
    public String getRemark() {
        return remark;
    }

    /**
     * 设置备注
     *
     * @param remark 备注
     */
    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    /**
     * 获取制单时间 = 凭证创建日期+输入时间
     *
     * @return SAP_CREATE_TIME - 制单时间 = 凭证创建日期+输入时间
     */
    public Date getSapCreateTime() {
        return sapCreateTime;
    }

    /**
     * 设置制单时间 = 凭证创建日期+输入时间
     *
     * @param sapCreateTime 制单时间 = 凭证创建日期+输入时间
     */
    public void setSapCreateTime(Date sapCreateTime) {
        this.sapCreateTime = sapCreateTime;
    }

    /**
     * 获取SAP修改时间
     *
     * @return SAP_MODIFY_DATE - SAP修改时间
     */
    public Date getSapModifyDate() {
        return sapModifyDate;
    }

    /**
     * 设置SAP修改时间
     *
     * @param sapModifyDate SAP修改时间
     */
    public void setSapModifyDate(Date sapModifyDate) {
        this.sapModifyDate = sapModifyDate;
    }

    /**
     * 获取修改时间
     *
     * @return MODIFY_TIME - 修改时间
     */
    public Date getModifyTime() {
        return modifyTime;
    }

    /**
     * 设置修改时间
     *
     * @param modifyTime 修改时间
     */
    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * 获取sap状态（NEW 、CLOSE、DEL）
     *
     * @return SAP_STATUS - sap状态（NEW 、CLOSE、DEL）
     */
    public String getSapStatus() {
        return sapStatus;
    }

    /**
     * 设置sap状态（NEW 、CLOSE、DEL）
     *
     * @param sapStatus sap状态（NEW 、CLOSE、DEL）
     */
    public void setSapStatus(String sapStatus) {
        // Trimmed, but case is kept. "new " becomes "new", not "NEW", so comparisons against NEW,
        // CLOSE or DEL stay case-sensitive.
        this.sapStatus = sapStatus == null ? null : sapStatus.trim();
    }

    /**
     * 获取发送时间
     *
     * @return SEND_TIME - 发送时间
     */
    public Date getSendTime() {
        return sendTime;
    }

    /**
     * 设置发送时间
     *
     * @param sendTime 发送时间
     */
    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * 获取采购商SRM编码
     *
     * @return PURCHASER_SRM_CODE - 采购商SRM编码
     */
    public String getPurchaserSrmCode() {
        return purchaserSrmCode;
    }

    /**
     * 设置采购商SRM编码
     *
     * @param purchaserSrmCode 采购商SRM编码
     */
    public void setPurchaserSrmCode(String purchaserSrmCode) {
        this.purchaserSrmCode = purchaserSrmCode == null ? null : purchaserSrmCode.trim();
    }

    /**
     * 获取确认内容
     *
     * @return CONFIRM_CONTENT - 确认内容
     */
    public String getConfirmContent() {
        return confirmContent;
    }

    /**
     * 设置确认内容
     *
     * @param confirmContent 确认内容
     */
    public void setConfirmContent(String confirmContent) {
        this.confirmContent = confirmContent == null ? null : confirmContent.trim();
    }
}
