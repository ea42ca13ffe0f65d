/*
 * Holds one purchase order line, flattened together with its order header and supplier details, so
 * it can be written as a single spreadsheet row through EasyPOI and documented as a model through
 * Swagger. Each field carries an @Excel annotation that gives its column header and width. The two
 * status codes and the send date also carry rules that turn stored values into display text. The
 * class has no logic of its own: callers fill it through the setters, and the export library
 * builds the sheet from the annotations.
 */
package com.selbelor.base.purchase.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@ApiModel("采购订单明细导出")
public class PurchaseOrderItemExportVO implements Serializable {

    /**
     * Pinned explicitly so the serialized form does not depend on the compiler's computed default,
     * which shifts whenever fields or methods are added or removed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Width 20 is used here and on the send date, against 25 for every other column.
     */
    @ApiModelProperty(value = "采购订单号")
    @Excel(name = "采购订单号", width = 20)
    private String orderNo;

    /**
     * Each replace pair is written as label_value: on export a stored 1 is shown as the first
     * label and a stored 2 as the second, so the integer codes themselves do not reach the sheet.
     * A code introduced elsewhere has no label here unless a pair is added.
     */
    @ApiModelProperty(value = "发布状态")
    @Excel(name = "发布状态",replace = {"未发送_1","已发送_2"}, width = 25)
    private Integer orderSendStatus;

    /**
     * Uses the same label_value mapping as the send status, with its own pair of labels for 1 and
     * 2.
     */
    @ApiModelProperty(value = "确认状态")
    @Excel(name = "确认状态",replace = {"未确认_1","已确认_2"}, width = 25)
    private Integer orderStatus;

    /**
     * The format pattern keeps only year, month and day. A send time of 14:30 on some day
     * therefore exports as just that day, with the time of day dropped from the cell.
     */
    @ApiModelProperty(value = "发布日期")
    @Excel(name = "发布日期",format = "yyyy-MM-dd", width = 20)
    private Date sendTime;

    @ApiModelProperty(value = "供应商编码")
    @Excel(name = "供应商编码", width = 25)
    private String supCompanySrmCode;

    @ApiModelProperty(value = "供应商名称")
    @Excel(name = "供应商名称", width = 25)
    private String supCompanyName;

    /**
     * Shares the SrmCode suffix with the supplier code field above but is a separate value with
     * its own column.
     */
    @ApiModelProperty(value = "公司代码")
    @Excel(name = "公司代码", width = 25)
    private String purCompanySrmCode;

    @ApiModelProperty(value = "供应商联系人")
    @Excel(name = "供应商联系人", width = 25)
    private String supplierPerson;

    @ApiModelProperty(value = "供应商电话")
    @Excel(name = "供应商电话", width = 25)
    private String supplierTel;

    @ApiModelProperty(value = "供应商传真")
    @Excel(name = "供应商传真", width = 25)
    private String supplierFax;

    @ApiModelProperty(value = "采购员")
    @Excel(name = "采购员", width = 25)
    private String purUserName;

    @ApiModelProperty(value = "行项目")
    @Excel(name = "行项目", width = 25)
    private String orderItemNo;

    @ApiModelProperty(value = "采购申请单号")
    @Excel(name = "采购申请单号", width = 25)
    private String purReqNo;

    @ApiModelProperty(value = "采购申请单行号")
    @Excel(name = "采购申请单行号", width = 25)
    private String purReqItemNo;

    @ApiModelProperty(value = "物料编码")
    @Excel(name = "物料编码", width = 25)
    private String materialCode;

    @ApiModelProperty(value = "物料描述")
    @Excel(name = "物料描述", width = 25)
    private String materialName;

    /**
     * Quantities use BigDecimal so that fractional amounts keep their exact decimal digits when
     * written, rather than passing through binary floating-point approximations.
     */
    @ApiModelProperty(value = "订单数量")
    @Excel(name = "订单数量", width = 25)
    private BigDecimal quantity;

    @ApiModelProperty(value = "基本单位")
    @Excel(name = "基本单位", width = 25)
    private String orderUnit;

    @ApiModelProperty(value = "仓库描述")
    @Excel(name = "仓库描述", width = 25)
    private String warehouseName;

    /**
     * Received and in-transit quantities are stored exactly as given. Nothing in this class
     * derives either one from the other or from the ordered quantity, so callers must supply all
     * three consistently.
     */
    @ApiModelProperty(value = "已收货数量")
    @Excel(name = "已收货数量", width = 25)
    private BigDecimal receivedQuantity;

    @ApiModelProperty(value = "在途数量")
    @Excel(name = "在途数量", width = 25)
    private BigDecimal onwayQuantity;

    @ApiModelProperty(value = "送货地址")
    @Excel(name = "送货地址", width = 25)
    private String deliveryLocation;

    @ApiModelProperty(value = "下单负责人")
    @Excel(name = "下单负责人", width = 25)
    private String purPlanerName;

    @ApiModelProperty(value = "币别")
    @Excel(name = "币别", width = 25)
    private String currency;

    @ApiModelProperty(value = "备注")
    @Excel(name = "备注", width = 25)
    private String purRemark;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Returns the raw integer code, not its label; the replace mapping applies only when the sheet
     * is written.
     */
    public Integer getOrderSendStatus() {
        return orderSendStatus;
    }

    public void setOrderSendStatus(Integer orderSendStatus) {
        this.orderSendStatus = orderSendStatus;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Returns the stored Date reference itself, so a caller that mutates the returned object also
     * changes this row's value.
     */
    public Date getSendTime() {
        return sendTime;
    }

    /**
     * Stores the caller's Date reference as passed. Later changes to that object made by the
     * caller show up in the exported date.
     */
    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public String getSupCompanySrmCode() {
        return supCompanySrmCode;
    }

    public void setSupCompanySrmCode(String supCompanySrmCode) {
        this.supCompanySrmCode = supCompanySrmCode;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public String getPurCompanySrmCode() {
        return purCompanySrmCode;
    }

    public void setPurCompanySrmCode(String purCompanySrmCode) {
        this.purCompanySrmCode = purCompanySrmCode;
    }

    public String getSupplierPerson() {
        return supplierPerson;
    }

    public void setSupplierPerson(String supplierPerson) {
        this.supplierPerson = supplierPerson;
    }

    public String getSupplierTel() {
        return supplierTel;
    }

    public void setSupplierTel(String supplierTel) {
        this.supplierTel = supplierTel;
    }

    public String getSupplierFax() {
        return supplierFax;
    }

    public void setSupplierFax(String supplierFax) {
        this.supplierFax = supplierFax;
    }

    public String getPurUserName() {
        return purUserName;
    }

    public void setPurUserName(String purUserName) {
        this.purUserName = purUserName;
    }

    public String getOrderItemNo() {
        return orderItemNo;
    }

    public void setOrderItemNo(String orderItemNo) {
        this.orderItemNo = orderItemNo;
    }

    public String getPurReqNo() {
        return purReqNo;
    }

    public void setPurReqNo(String purReqNo) {
        this.purReqNo = purReqNo;
    }

    public String getPurReqItemNo() {
        return purReqItemNo;
    }

    public void setPurReqItemNo(String purReqItemNo) {
        this.purReqItemNo = purReqItemNo;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    /**
     * BigDecimal is immutable, so sharing the returned reference cannot alter this row the way
     * sharing the Date can.
     */
    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getOrderUnit() {
        return orderUnit;
    }

    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public BigDecimal getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(BigDecimal receivedQuantity) {
        this.receivedQuantity = receivedQuantity;
    }

    public BigDecimal getOnwayQuantity() {
        return onwayQuantity;
    }

    public void setOnwayQuantity(BigDecimal onwayQuantity) {
        this.onwayQuantity = onwayQuantity;
    }

    public String getDeliveryLocation() {
        return deliveryLocation;
    }

    public void setDeliveryLocation(String deliveryLocation) {
        this.deliveryLocation = deliveryLocation;
    }

    public String getPurPlanerName() {
        return purPlanerName;
    }

    public void setPurPlanerName(String purPlanerName) {
        this.purPlanerName = purPlanerName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPurRemark() {
        return purRemark;
    }

    public void setPurRemark(String purRemark) {
        this.purRemark = purRemark;
    }
}
