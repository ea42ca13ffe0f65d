/*
 * Base class for order items that holds fields any item type may need, beyond what a template's
 * own item class declares. These are the quote ladders, unit, purchasing quantity, re-quote and
 * SAP-import flags, a temporary supplier company id, the purchaser's remark and a failure reason.
 * Every method is a plain IOrderItem accessor with no checks, conversion or copying.
 */
package com.selbelor.base.inquiry;

import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 报价行的基类：阶梯报价，以及采购方定价、写入 SAP 时用到、模板自己的报价行类不一定有的字段
 */
public abstract class AbstractOrderItem implements IOrderItem {

    private static final long serialVersionUID = 1L;

    /**
     * The ladder list is stored and returned by reference, so editing the returned list changes
     * this item.
     */
    private List<InquiryQuoteLadder> inquiryQuoteLadders;

    private String unit;

    /**
     * The purchasing quantity is a BigDecimal, so exact decimal quantities are kept without
     * rounding.
     */
    private BigDecimal purchasingNum;

    /**
     * The re-quote and SAP-import flags are Integers and may be null when never set.
     */
    private Integer isReQuote;

    private Integer isImportSap;

    private String supTempCompanyId;

    private String purRemark;

    /**
     * No length or null check is made on the remark or the failure reason.
     */
    private String failReason;

    @Override
    public List<InquiryQuoteLadder> getInquiryQuoteLadders() {
        return inquiryQuoteLadders;
    }

    @Override
    public void setInquiryQuoteLadders(List<InquiryQuoteLadder> inquiryQuoteLadders) {
        this.inquiryQuoteLadders = inquiryQuoteLadders;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    @Override
    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public BigDecimal getPurchasingNum() {
        return purchasingNum;
    }

    @Override
    public void setPurchasingNum(BigDecimal purchasingNum) {
        this.purchasingNum = purchasingNum;
    }

    @Override
    public Integer getIsReQuote() {
        return isReQuote;
    }

    @Override
    public void setIsReQuote(Integer isReQuote) {
        this.isReQuote = isReQuote;
    }

    @Override
    public Integer getIsImportSap() {
        return isImportSap;
    }

    @Override
    public void setIsImportSap(Integer isImportSap) {
        this.isImportSap = isImportSap;
    }

    @Override
    public String getSupTempCompanyId() {
        return supTempCompanyId;
    }

    @Override
    public void setSupTempCompanyId(String supTempCompanyId) {
        this.supTempCompanyId = supTempCompanyId;
    }

    @Override
    public String getPurRemark() {
        return purRemark;
    }

    @Override
    public void setPurRemark(String purRemark) {
        this.purRemark = purRemark;
    }

    @Override
    public String getFailReason() {
        return failReason;
    }

    @Override
    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
}
