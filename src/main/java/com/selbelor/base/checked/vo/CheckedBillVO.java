/*
 * Holds one flat row of a checked bill: supplier identity, bill header values, total-analysis
 * figures and the fields of a single bill line sit side by side in one object, rather than as a
 * header with a nested line list. Swagger's ApiModelProperty annotations give each field its
 * description in the generated API model. Amounts are BigDecimal, times are java.util.Date and
 * statuses are Strings, and every field starts as null. The class does no calculation; each getter
 * and setter only reads or writes its own field.
 */
package com.selbelor.base.checked.vo;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

public class CheckedBillVO {

    /**
     * The supplier identity group keeps two separate codes, SRM and SAP, side by side as Strings;
     * neither one is derived from the other here.
     */
    @ApiModelProperty(value = "供应商SRM编码")
    private String supCompanySrmCode;
    @ApiModelProperty(value = "供应商名称")
    private String supCompanyName;
    @ApiModelProperty(value = "供应商SAP编码")
    private String supCompanySapCode;
    @ApiModelProperty(value = "供应商地址")
    private String supCompanyAddress;

    /**
     * The bill total is a BigDecimal, so compare amounts with compareTo rather than equals,
     * because equals also compares scale: 2.0 and 2.00 are unequal under equals but compareTo
     * returns 0.
     */
    @ApiModelProperty(value = "对账单号")
    private String checkedBillNo;
    @ApiModelProperty(value = "对账总金额")
    private BigDecimal checkedBillTotalPayment;
    /**
     * comtactUserName and comtactTelephone keep this spelling in their getter and setter names
     * too, so any mapping by bean property name must use it exactly as written.
     */
    @ApiModelProperty(value = "联系人姓名")
    private String comtactUserName;
    @ApiModelProperty(value = "联系人电话")
    private String comtactTelephone;
    @ApiModelProperty(value = "制单人")
    private String createBillUserName;
    /**
     * createBillTime is a mutable java.util.Date held by reference; the getter returns the stored
     * object itself, so changing it from outside alters this VO.
     */
    @ApiModelProperty(value = "制单时间")
    private Date createBillTime;
    @ApiModelProperty(value = "头备注")
    private String headerRemark;
    /**
     * unit is the header-level unit; the line-level one is itemUnit further down, and the two
     * fields are independent.
     */
    @ApiModelProperty(value = "头单位")
    private String unit;
    /**
     * The three status fields are Strings, while the status enums in the utils package expose
     * Integer codes, so a code such as 1 must be converted, for example with
     * String.valueOf(getStatus()), before it is stored here.
     */
    @ApiModelProperty(value = "单据状态(已发送=1,未发送=0)")
    private String sendStatus;

    @ApiModelProperty(value = "请款状态(未请款=0，已请款=1)")
    private String applyStatus;

    @ApiModelProperty(value = "确认状态(未确认=0，已确认=1)")
    private String confirmStatus;

    //总额分析 扣款总额
    @ApiModelProperty(value = "扣款总额")
    private BigDecimal deductionTotal;

    //总额分析 预付款总金额
    @ApiModelProperty(value = "预付款总金额")
    private BigDecimal advancedPayTotal;

    //总额分析 入库不含税总额
    @ApiModelProperty(value = "入库不含税总额")
    private BigDecimal excludingTaxTotal;

    //总额分析 含税总额
    @ApiModelProperty(value = "含税总额")
    private BigDecimal includingTaxTotal;

    //总额分析 入库总税额
    @ApiModelProperty(value = "入库总税额")
    private BigDecimal taxTotal;

    //总额分析 差异总金额
    @ApiModelProperty(value = "差异总金额")
    private BigDecimal differenceTotal;

    /**
     * The line-level group starts here: order, delivery, material, amount and voucher fields
     * describe a single bill line, so one instance carries one line together with the header
     * values above.
     */
    @ApiModelProperty(value = "采购订单号")
    private String orderNo;

    @ApiModelProperty(value = "采购订单行")
    private String orderItemNo;

    /**
     * finishTime and postingTime are Date objects held by reference, just like createBillTime.
     */
    @ApiModelProperty(value = "交货日期")
    private Date finishTime;

    @ApiModelProperty(value = "过账日期")
    private Date postingTime;
    /**
     * deliveryNo, orderNo and orderItemNo are Strings, so any leading zeros in these numbers are
     * kept as given.
     */
    @ApiModelProperty(value = "送货单号")
    private String deliveryNo;
    @ApiModelProperty(value = "物料编码")
    private String materialCode;
    @ApiModelProperty(value = "物料描述")
    private String materialDesc;
    /**
     * netCash, excludingTaxPayment, taxRate, tax and includingTaxPayment are independent
     * BigDecimal fields. Nothing in this class computes one from the others, so the code that
     * fills the VO must keep them consistent.
     */
    @ApiModelProperty(value = "净价")
    private BigDecimal netCash;
    @ApiModelProperty(value = "行单位")
    private String itemUnit;
    /**
     * quantity is an Integer, so only whole quantities fit; a value such as 2.5 cannot be stored,
     * and the field is null rather than 0 when unset.
     */
    @ApiModelProperty(value = "数量")
    private Integer quantity;
    @ApiModelProperty(value = "不含税金额")
    private BigDecimal excludingTaxPayment;
    @ApiModelProperty(value = "税率")
    private BigDecimal taxRate;
    @ApiModelProperty(value = "税额")
    private BigDecimal tax;
    /**
     * movementType and movementTypeDesc are a code and its text, stored separately with no lookup
     * between them.
     */
    @ApiModelProperty(value = "移动类型")
    private String movementType;
    @ApiModelProperty(value = "移动类型描述")
    private String movementTypeDesc;
    @ApiModelProperty(value = "含税金额")
    private BigDecimal includingTaxPayment;
    /**
     * voucherNo together with voucherItemNo identify one material voucher line.
     */
    @ApiModelProperty(value = "物料凭证号")
    private String voucherNo;
    @ApiModelProperty(value = "物料凭证行号")
    private String voucherItemNo;
    /**
     * itemRemark belongs to the line, separate from headerRemark on the bill header.
     */
    @ApiModelProperty(value = "行备注")
    private String itemRemark;


    /**
     * The accessors below are plain field access with no validation, trimming or defaulting, so a
     * null passed to a setter comes back as null from the getter.
     */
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

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public String getSupCompanyAddress() {
        return supCompanyAddress;
    }

    public void setSupCompanyAddress(String supCompanyAddress) {
        this.supCompanyAddress = supCompanyAddress;
    }

    public String getCheckedBillNo() {
        return checkedBillNo;
    }

    public void setCheckedBillNo(String checkedBillNo) {
        this.checkedBillNo = checkedBillNo;
    }

    public BigDecimal getCheckedBillTotalPayment() {
        return checkedBillTotalPayment;
    }

    public void setCheckedBillTotalPayment(BigDecimal checkedBillTotalPayment) {
        this.checkedBillTotalPayment = checkedBillTotalPayment;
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

    public Date getCreateBillTime() {
        return createBillTime;
    }

    public void setCreateBillTime(Date createBillTime) {
        this.createBillTime = createBillTime;
    }

    public String getHeaderRemark() {
        return headerRemark;
    }

    public void setHeaderRemark(String headerRemark) {
        this.headerRemark = headerRemark;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(String confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderItemNo() {
        return orderItemNo;
    }

    public void setOrderItemNo(String orderItemNo) {
        this.orderItemNo = orderItemNo;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * Returns the stored Date itself rather than a copy, so callers should not mutate it unless
     * they mean to change this row.
     */
    public Date getPostingTime() {
        return postingTime;
    }

    public void setPostingTime(Date postingTime) {
        this.postingTime = postingTime;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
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

    public BigDecimal getNetCash() {
        return netCash;
    }

    public void setNetCash(BigDecimal netCash) {
        this.netCash = netCash;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    /**
     * Returns the boxed Integer, so unboxing it into an int throws a NullPointerException when the
     * quantity was never set.
     */
    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getExcludingTaxPayment() {
        return excludingTaxPayment;
    }

    public void setExcludingTaxPayment(BigDecimal excludingTaxPayment) {
        this.excludingTaxPayment = excludingTaxPayment;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    public String getMovementType() {
        return movementType;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }

    public String getMovementTypeDesc() {
        return movementTypeDesc;
    }

    public void setMovementTypeDesc(String movementTypeDesc) {
        this.movementTypeDesc = movementTypeDesc;
    }

    public BigDecimal getIncludingTaxPayment() {
        return includingTaxPayment;
    }

    public void setIncludingTaxPayment(BigDecimal includingTaxPayment) {
        this.includingTaxPayment = includingTaxPayment;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public String getVoucherItemNo() {
        return voucherItemNo;
    }

    public void setVoucherItemNo(String voucherItemNo) {
        this.voucherItemNo = voucherItemNo;
    }

    public String getItemRemark() {
        return itemRemark;
    }

    public void setItemRemark(String itemRemark) {
        this.itemRemark = itemRemark;
    }

    /**
     * The total-analysis accessors come after the line-level ones but hold header-level sums. Like
     * every field here they start as null, so treat null as BigDecimal.ZERO before adding them
     * together.
     */
    public BigDecimal getDeductionTotal() {
        return deductionTotal;
    }

    public void setDeductionTotal(BigDecimal deductionTotal) {
        this.deductionTotal = deductionTotal;
    }

    public BigDecimal getAdvancedPayTotal() {
        return advancedPayTotal;
    }

    public void setAdvancedPayTotal(BigDecimal advancedPayTotal) {
        this.advancedPayTotal = advancedPayTotal;
    }

    public BigDecimal getExcludingTaxTotal() {
        return excludingTaxTotal;
    }

    public void setExcludingTaxTotal(BigDecimal excludingTaxTotal) {
        this.excludingTaxTotal = excludingTaxTotal;
    }

    public BigDecimal getIncludingTaxTotal() {
        return includingTaxTotal;
    }

    public void setIncludingTaxTotal(BigDecimal includingTaxTotal) {
        this.includingTaxTotal = includingTaxTotal;
    }

    public BigDecimal getTaxTotal() {
        return taxTotal;
    }

    public void setTaxTotal(BigDecimal taxTotal) {
        this.taxTotal = taxTotal;
    }

    /**
     * differenceTotal is returned exactly as it was set; this class does not derive it from the
     * other totals.
     */
    public BigDecimal getDifferenceTotal() {
        return differenceTotal;
    }

    public void setDifferenceTotal(BigDecimal differenceTotal) {
        this.differenceTotal = differenceTotal;
    }
}
