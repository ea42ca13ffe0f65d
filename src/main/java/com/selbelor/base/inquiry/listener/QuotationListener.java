/*
 * ApprovePassListener calls this on every implementing bean once a pricing approval finally
 * passes.
 */
package com.selbelor.base.inquiry.listener;

import com.selbelor.base.inquiry.entity.PurOrder;

/**
 * 询价单定价的监听：询价单定价完成后，每个实现它的 Spring bean 都收到定价后的询价单
 */
public interface QuotationListener {

    void pricingOrder(PurOrder purOrder);
}
