/*
 * Holds the values for one printed advance-payment bill row in a flat class. Bill-header data
 * (number, send and confirm status, supplier codes, name and address, total, contact, creator,
 * times and both remarks) sits beside a single set of line data (purchase order and line number,
 * material, order amounts, entered payment and line remark). An instance therefore carries one
 * line's values together with its header. All values are stored exactly as set; nothing is
 * computed, checked or converted.
 */
package com.selbelor.base.advancedpay.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

@ApiModel("AdvancedPayBillPrintVO")
public class AdvancedPayBillPrintVO implements Serializable {

    @ApiModelProperty(value="预付款单据号")
    private String advancedBillNo;
    /**
     * sendStatus is documented as "1" for sent and "0" for not sent, held as text rather than as a
     * number.
     */
    @ApiModelProperty(value="单据状态(已发送=1,未发送=0)")
    private String sendStatus;
    /**
     * confirmStatus is a String documented as 0 or 1, so comparing it with the Integer returned by
     * AdvancedPayBillEnum.getStatus() with equals gives false unless one side is converted first.
     */
    @ApiModelProperty(value="确认状态(未确认=0，已确认=1）")
    private String confirmStatus;
    /**
     * The SRM code and the SAP code are two independent supplier identifiers; neither is derived
     * from the other.
     */
    @ApiModelProperty(value="供应商SRM编码")
    private String supCompanySrmCode;
    @ApiModelProperty(value="供应商SAP编码")
    private String supCompanySapCode;
    @ApiModelProperty(value="供应商名称")
    private String supCompanyName;
    @ApiModelProperty(value="供应商地址")
    private String supCompanyAddress;
    /**
     * Compare BigDecimal amounts with compareTo, because equals also checks scale: 100.0 and
     * 100.00 are unequal under equals but compare as 0.
     */
    @ApiModelProperty(value="预付款总额")
    private BigDecimal advancedTotalPayment;
    /**
     * Bean-based mapping and templates see this property under the name comtactUserName, which
     * comes from getComtactUserName, and the telephone field follows the same pattern.
     */
    @ApiModelProperty(value="联系人姓名")
    private String comtactUserName;
    @ApiModelProperty(value="联系人电话")
    private String comtactTelephone;
    @ApiModelProperty(value="制单人")
    private String createBillUserName;
    /**
     * Both times are pre-formatted Strings rather than Dates, so their format is set by whoever
     * fills them and nothing here parses them.
     */
    @ApiModelProperty(value="制单时间")
    private String createBillTime;
    @ApiModelProperty(value="确认时间")
    private String confirmBillTime;
    /**
     * remark holds the supplier-side note and purRemark the purchaser-side note; the line-level
     * note is kept separately in itemRemark.
     */
    @ApiModelProperty(value="备注（供应方）")
    private String remark;
    @ApiModelProperty(value="备注（采购方）")
    private String purRemark;

    /**
     * The fields from here down to itemRemark describe one purchase-order line.
     */
    @ApiModelProperty(value="采购单号")
    private String purchaseNo;
    @ApiModelProperty(value="采购订单行号")
    private String purchaseItemNo;
    @ApiModelProperty(value="物料编码")
    private String materialCode;
    @ApiModelProperty(value="物料描述")
    private String materialDesc;
    /**
     * The setters store these four amounts unchanged; the class neither computes available from
     * order and already-applied amounts nor limits the entered payment.
     */
    @ApiModelProperty(value="订单总金额")
    private BigDecimal orderMoney;
    @ApiModelProperty(value="订单已申请金额")
    private BigDecimal alreadyApplyMoney;
    @ApiModelProperty(value="订单可申请金额")
    private BigDecimal availableApplyMoney;
    @ApiModelProperty(value="录入预付款金额")
    private BigDecimal advancedPayment;
    @ApiModelProperty(value="行备注")
    private String itemRemark;

    private String approveStatus;


    /**
     * Every field has a public getter and setter with no checks or copying; null is accepted and
     * returned as is.
     */
    public String getAdvancedBillNo() {
        return advancedBillNo;
    }

    public void setAdvancedBillNo(String advancedBillNo) {
        this.advancedBillNo = advancedBillNo;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(String confirmStatus) {
        this.confirmStatus = confirmStatus;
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

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public String getSupCompanyAddress() {
        return supCompanyAddress;
    }

    public void setSupCompanyAddress(String supCompanyAddress) {
        this.supCompanyAddress = supCompanyAddress;
    }

    public BigDecimal getAdvancedTotalPayment() {
        return advancedTotalPayment;
    }

    public void setAdvancedTotalPayment(BigDecimal advancedTotalPayment) {
        this.advancedTotalPayment = advancedTotalPayment;
    }

    public String getComtactUserName() {
        return comtactUserName;
    }

    public void setComtactUserName(String comtactUserName) {
        this.comtactUserName = comtactUserName;
    }

    public String getComtactTelephone() {
        return comtactTelephone;
    }

    public void setComtactTelephone(String comtactTelephone) {
        this.comtactTelephone = comtactTelephone;
    }

    public String getCreateBillUserName() {
        return createBillUserName;
    }

    public void setCreateBillUserName(String createBillUserName) {
        this.createBillUserName = createBillUserName;
    }

    public String getCreateBillTime() {
        return createBillTime;
    }

    public void setCreateBillTime(String createBillTime) {
        this.createBillTime = createBillTime;
    }

    public String getConfirmBillTime() {
        return confirmBillTime;
    }

    public void setConfirmBillTime(String confirmBillTime) {
        this.confirmBillTime = confirmBillTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPurchaseItemNo() {
        return purchaseItemNo;
    }

    public void setPurchaseItemNo(String purchaseItemNo) {
        this.purchaseItemNo = purchaseItemNo;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMaterialDesc() {
        return materialDesc;
    }

    public void setMaterialDesc(String materialDesc) {
        this.materialDesc = materialDesc;
    }

    public BigDecimal getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(BigDecimal orderMoney) {
        this.orderMoney = orderMoney;
    }

    public BigDecimal getAlreadyApplyMoney() {
        return alreadyApplyMoney;
    }

    public void setAlreadyApplyMoney(BigDecimal alreadyApplyMoney) {
        this.alreadyApplyMoney = alreadyApplyMoney;
    }

    public BigDecimal getAvailableApplyMoney() {
        return availableApplyMoney;
    }

    public void setAvailableApplyMoney(BigDecimal availableApplyMoney) {
        this.availableApplyMoney = availableApplyMoney;
    }

    public BigDecimal getAdvancedPayment() {
        return advancedPayment;
    }

    public void setAdvancedPayment(BigDecimal advancedPayment) {
        this.advancedPayment = advancedPayment;
    }

    public String getItemRemark() {
        return itemRemark;
    }

    public void setItemRemark(String itemRemark) {
        this.itemRemark = itemRemark;
    }

    public String getPurRemark() {
        return purRemark;
    }

    public void setPurRemark(String purRemark) {
        this.purRemark = purRemark;
    }

    public String getPurchaseNo() {
        return purchaseNo;
    }

    public void setPurchaseNo(String purchaseNo) {
        this.purchaseNo = purchaseNo;
    }

    /**
     * approveStatus is a free String here, with nothing tying it to the codes of either status
     * enum.
     */
    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }
}
