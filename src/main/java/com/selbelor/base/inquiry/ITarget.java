/*
 * Contract for one inquiry target line under a purchase order. It is filled either from a
 * waiting-material record or from a material master entry, and both paths take the template id. It
 * then carries the order number, sort number, quote type, quote ladders, quantity, unit, hand-over
 * address, color and original model for that line.
 */
package com.selbelor.base.inquiry;

import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;
import com.selbelor.base.inquiry.entity.InquiryWaitMaterial;
import com.selbelor.base.material.entity.Material;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 询价单目标
 */
public interface ITarget extends Serializable, IExtendable {

    @Override
    String getId();

    String getOrderNo();

    void setOrderNo(String orderNo);

    String getTemplateId();

    String getWaitMaterialId();

    /**
     * Each of the two build entry points receives the template id alongside its source record, so
     * a target records which template governs it.
     */
    void buildFromWaitMaterial(String templateId, InquiryWaitMaterial waitMaterial);

    void buildFromMaterial(String templateId, Material material);

    Integer getQuoteType();

    void setQuoteType(Integer quoteType);

    List<InquiryQuoteLadder> getInquiryQuoteLadders();

    void setInquiryQuoteLadders(List<InquiryQuoteLadder> inquiryQuoteLadders);

    String getMaterialCode();

    void setMaterialCode(String materialCode);

    String getMaterialDesc();

    String getBrand();

    String getComparisonMaterialName();

    Integer getSortNo();

    String getPurOrderId();

    void setPurOrderId(String purOrderId);

    void setTemplateId(String templateId);

    void setSortNo(Integer sortNo);

    Integer getOrderItemNo();

    /**
     * Only a setter is declared here; the matching getter appears on IOrderItem.
     */
    void setUnableToQuote(Integer unableToQuote);

    String getUnit();

    void setUnit(String unit);

    BigDecimal getPurchasingNum();

    void setPurchasingNum(BigDecimal purchasingNum);

    String getHandOverAddress();

    void setHandOverAddress(String handOverAddress);

    String getColor();

    void setColor(String color);

    String getOriginalModelOrName();

    void setOriginalModelOrName(String originalModelOrName);
}
