/*
 * Invoice type, title, content and receiver contact, nested in SubmitOrderHeader and serialized
 * with the order.
 */
package com.selbelor.comix.vo.submitOrder;

import lombok.Data;

import java.io.Serializable;

/**
 * 齐心订单的发票信息
 */
@Data
public class InvoiceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String invoiceType;

	private String invoiceTitle;

	private String invoiceContent;

	private String receiver;

	private String recMobile;

	private String recAddr;
}
