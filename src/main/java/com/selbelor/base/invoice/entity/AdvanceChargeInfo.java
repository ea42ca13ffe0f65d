/*
 * Holds one advance-payment write-off record linked to a reconciliation bill. It carries the loan
 * document identifiers, supplier, branch and three amounts: amount applied for, amount still to
 * repay and amount written off this time. Every String setter trims its argument and keeps null as
 * null. The BigDecimal setters store the value unchanged. Instances are Serializable, and
 * AdvanceChargeInfoServiceImpl keeps them in its "advanceChargeInfo" cache.
 */
package com.selbelor.base.invoice.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Swagger model label, shown in the generated API documentation as the bep advance-payment
 * write-off.
 */
@ApiModel(value = "bep核销预付款")
public class AdvanceChargeInfo implements Serializable {

    @ApiModelProperty(value = "ID")
    private String id;

    /**
     * billId is the key the service uses to replace or look up all records of one bill.
     */
    @ApiModelProperty(value = "对账清ID")
    private String billId;

    @ApiModelProperty(value = "对账清单号")
    private String billNo;

    @ApiModelProperty(value = "借款单据流水号")
    private String lendApplyNo;

    @ApiModelProperty(value = "借款单据编号")
    private String bepVoucherNo;

    @ApiModelProperty(value = "借款单据类型")
    private String lendType;

    /**
     * A string flag, not a boolean: "0" means a normal write-off and "1" means a forced one.
     * Compare it as text.
     */
    @ApiModelProperty(value = "是否强制核销 0:不是强制核销 1:强制核销")
    private String isCompel;

    @ApiModelProperty(value = "机构")
    private String finBranchCode;

    @ApiModelProperty(value = "借款事项说明")
    private String summary;

    /**
     * The only field without an API documentation annotation, so it has no label in the Swagger
     * model.
     */
    private String lendSeq;

    @ApiModelProperty(value = "供应商编号")
    private String payeeNo;

    @ApiModelProperty(value = "供应商账号名称")
    private String payeeAccountName;

    /**
     * The three amounts differ: applyAmount is the loan applied for, amount is what remains to
     * repay, and writeOffSum is written off in this operation.
     */
    @ApiModelProperty(value = "申请借款金额")
    private BigDecimal applyAmount;

    @ApiModelProperty(value = "剩余还款金额")
    private BigDecimal amount;

    @ApiModelProperty(value = "本次核销金额")
    private BigDecimal writeOffSum;

    @ApiModelProperty(value = "本次核销金额")
    private String businessId;

    /**
     * Fixed serialization version for the cached, serialized form of this class.
     */
    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Trimming makes " B001 " and "B001" the same stored id, so lookups by key are not thrown
        // off by padding.
        this.id = id == null ? null : id.trim();
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId == null ? null : billId.trim();
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo == null ? null : billNo.trim();
    }

    public String getLendApplyNo() {
        return lendApplyNo;
    }

    public void setLendApplyNo(String lendApplyNo) {
        this.lendApplyNo = lendApplyNo == null ? null : lendApplyNo.trim();
    }

    public String getBepVoucherNo() {
        return bepVoucherNo;
    }

    public void setBepVoucherNo(String bepVoucherNo) {
        this.bepVoucherNo = bepVoucherNo == null ? null : bepVoucherNo.trim();
    }

    public String getLendType() {
        return lendType;
    }

    public void setLendType(String lendType) {
        this.lendType = lendType == null ? null : lendType.trim();
    }

    public String getIsCompel() {
        return isCompel;
    }

    public void setIsCompel(String isCompel) {
        this.isCompel = isCompel == null ? null : isCompel.trim();
    }

    public String getFinBranchCode() {
        return finBranchCode;
    }

    public void setFinBranchCode(String finBranchCode) {
        this.finBranchCode = finBranchCode == null ? null : finBranchCode.trim();
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary == null ? null : summary.trim();
    }

    public String getLendSeq() {
        return lendSeq;
    }

    public void setLendSeq(String lendSeq) {
        this.lendSeq = lendSeq == null ? null : lendSeq.trim();
    }

    public String getPayeeNo() {
        return payeeNo;
    }

    public void setPayeeNo(String payeeNo) {
        this.payeeNo = payeeNo == null ? null : payeeNo.trim();
    }

    public String getPayeeAccountName() {
        return payeeAccountName;
    }

    public void setPayeeAccountName(String payeeAccountName) {
        this.payeeAccountName = payeeAccountName == null ? null : payeeAccountName.trim();
    }

    public BigDecimal getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(BigDecimal applyAmount) {
        // Stored as given, with no rounding or scale change. BigDecimal.equals therefore treats
        // 1.0 and 1.00 as different, while compareTo treats them as equal.
        this.applyAmount = applyAmount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getWriteOffSum() {
        return writeOffSum;
    }

    public void setWriteOffSum(BigDecimal writeOffSum) {
        this.writeOffSum = writeOffSum;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        // businessId is the value AdvanceChargeInfoServiceImpl.getBussinessInfo filters on.
        this.businessId = businessId == null ? null : businessId.trim();
    }
}
