/*
 * Complete order payload. ComixApiService serializes it as the msgBody for submit and reuses only
 * its pxOrderId for confirm.
 */
package com.selbelor.comix.vo.submitOrder;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 齐心下单报文：订单号 pxOrderId、客户、收货、下单人、发票信息与商品行
 */
@Data
public class SubmitOrderHeader implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pxOrderId;

	private String customerName;

	private String createdTime;

	private String isEmergency;

	private String payWay;

	/**
	 * Part of the order body and unrelated to MsgHeader.signData, which call() computes
	 * separately.
	 */
	private String signData;

	private DeliveryInfo deliveryInfo;

	private RecipientsInfo recipientsInfo;

	private InvoiceInfo invoiceInfo;

	private List<SubmitOrderItem> orderProducts;
}
