/*
 * One order line. Quantities and every price and total are strings, so formatting and rounding
 * must be done before filling them in.
 */
package com.selbelor.comix.vo.submitOrder;

import lombok.Data;

import java.io.Serializable;

/**
 * 齐心订单的一个商品行（金额均为字符串）
 */
@Data
public class SubmitOrderItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productNo;

	private String materialNo;

	private String productNum;

	private String priceType;

	private String unitPrice;

	private String pxPrice;

	private String nakedPrice;

	private String taxPrice;

	private String taxRate;

	private String totalPrice;

	private String totalNakedPrice;

	private String totalTaxPrice;
}
