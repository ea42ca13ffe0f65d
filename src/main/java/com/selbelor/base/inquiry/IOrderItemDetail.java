/*
 * Contract for a supplier's per-line price detail that is itself a calculation strategy, so
 * calculate() works from its own fields. It links to one order item by id, holds template,
 * material and taxed and untaxed unit prices, and build receives the parent IOrderItem.
 */
package com.selbelor.base.inquiry;

import java.math.BigDecimal;

/**
 * 供应商报价时的明细，已经计算好的，可以直接展示
 */
public interface IOrderItemDetail extends ICalculateStrategy, IExtendable {

    /**
     * 设置未税金额，而非含税金额。
     * @param untaxedUnitPrice
     */
    void setUntaxedUnitPrice(BigDecimal untaxedUnitPrice);

    BigDecimal getUntaxedUnitPrice();

    String getOrderItemId();

    void setOrderItemId(String orderItemId);

    String getTemplateId();

    void setTaxUnitPrice(BigDecimal taxUnitPrice);

    BigDecimal getTaxUnitPrice();

    void setTemplateId(String templateId);

    String getMaterialCode();

    void setMaterialCode(String materialCode);

    String getMaterialDesc();

    void setMaterialDesc(String materialDesc);

    Class<? extends IOrderItemDetailService> getItemDetailService();

    void build(IOrderItem orderItem);
}
