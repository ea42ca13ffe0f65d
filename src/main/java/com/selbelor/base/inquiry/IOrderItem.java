/*
 * Contract for one inquiry line shared one-to-one by a purchaser and a supplier. It exposes that
 * line's supplier, material, pricing, quote status and purchaser operation fields. build assembles
 * an item from a purchase order header, a supplier order header and a target. Each implementation
 * names its own persisting service class through getOrderItemService. isVaildForQuote is the same
 * quote check that business conditions declare.
 */
package com.selbelor.base.inquiry;

import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.MaterielParity;
import com.selbelor.base.inquiry.entity.PurOrder;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 采供双方询价单记录，一对一
 */
public interface IOrderItem extends Serializable, IExtendable {

    /**
     * Interface fields are implicitly public static final, so this is a shared constant; because
     * it is a boxed Integer, compare it with equals.
     */
    Integer CANCEL_OPERATION = -1; //采购方的取消操作，单独标识

    @Override
    String getId();

    Integer getUnableToQuote();

    Integer getIsOrderItemDetailEnable();

    BigDecimal getUntaxedUnitPrice();

    Integer getQuotationStatus();

    String getSupOrderId();

    /**
     * The approval command sets this to the auditing code only on lines whose operation is
     * accepted or refused, just before it persists them through modifyStatus.
     */
    void setQuotationStatus(Integer quotationStatus);

    /**
     * This is the purchaser's decision on a quoted line; at submission, any quoted or requoted
     * line not marked accepted is treated as refused.
     */
    Integer getOperation();

    String getSupUserId();

    String getMeasurementUnit();

    Integer getValuationUnit();

    String getMaterialCode();

    /**
     * Assembles an item from the purchase order header, the supplier's order header and the target
     * it quotes against, and returns the result, so callers should use the returned instance.
     */
    IOrderItem build(PurOrder purOrder, InquirySupOrder inquirySupOrder, ITarget target);

    void setInquiryQuoteLadders(List<InquiryQuoteLadder> inquiryQuoteLadders);

    List<InquiryQuoteLadder> getInquiryQuoteLadders();

    String getTargetId();

    String getSupCompanyName();

    String getSupCompanySapCode();

    String getSupCompanyId();

    void setOrderItemNo(Integer orderItemNo);

    void setSupUserId(String supUserId);

    void setSupUserName(String supUserName);

    String getSupUserName();

    void setId(String id);

    String getPurOrderId();

    void setOperation(Integer operation);

    String getTemplateId();

    /**
     * Names the service class that persists this item type; it must be an IOrderItemService
     * implementation.
     */
    Class<? extends IOrderItemService> getOrderItemService();

    void setUntaxedUnitPrice(BigDecimal untaxedUnitPrice);

    String getMaterialDesc();

    Integer getQuoteType();

    void setQuoteType(Integer quoteType);

    Date getQuoteTime();

    void setQuoteTime(Date quoteTime);

    void setSupOrderId(String supOrderId);

    void setPurOrderId(String purOrderId);

    BigDecimal getErpSystemPriceComparison();

    void setErpSystemPriceComparison(BigDecimal erpSystemPriceComparison);

    BigDecimal getErpSystemPrice();

    void setErpSystemPrice(BigDecimal erpSystemPrice);

    BigDecimal getTargetPriceComparison();

    void setTargetPriceComparison(BigDecimal targetPriceComparison);

    BigDecimal getTargetPrice();

    void setTargetPrice(BigDecimal targetPrice);


    void setMaterielParitys(List<MaterielParity> materielParitys);

    /**
     * Returns nothing, so a failed check can surface only as an exception.
     */
    void isVaildForQuote();

    void setMaterialCode(String materialCode);

    BigDecimal getTotalAmount();

    void setTotalAmount(BigDecimal totalAmount);

    /**
     * The approval command sets this to Constant.YES_INT when the line's quotation status is
     * requoted at submission.
     */
    Integer getIsReQuote();

    void setIsReQuote(Integer isReQuote);

    Integer getIsImportSap();

    void setIsImportSap(Integer isImportSap);

    void setSupCompanySapCode(String supCompanySapCode);

    String getSupTempCompanyId();

    void setSupTempCompanyId(String supTempCompanyId);

    String getSaleTaxCode();

    void setSaleTaxCode(String saleTaxCode);

    String getPurRemark();

    void setPurRemark(String purRemark);

    String getFailReason();

    void setFailReason(String failReason);

    void setTargetId(String targetId);

    void setOrderNo(String orderNo);

    void setSupCompanyName(String supCompanyName);

    void setSupCompanySrmCode(String supCompanySrmCode);

    String getSupCompanySrmCode();

    Date getPriceExpiredTime();

    Date getPriceValidTime();

    void setPriceValidTime (Date priceValidTime);

    void setPriceExpiredTime(Date priceExpiredTime);

    BigDecimal getPurchasingNum();

    void setPurchasingNum(BigDecimal purchasingNum);

    String getUnit();

    void setUnit(String unit);
}
