package com.selbelor.base.inquiry;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.inquiry.command.pur.BatchPricingOrderCommand;
import com.selbelor.base.inquiry.entity.OrderItemM001;
import com.selbelor.base.inquiry.enumclass.InquiryAuditStatus;
import com.selbelor.base.inquiry.enumclass.InquiryOrderStatus;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The purchaser's and the supplier's commands run through the inquiry invoker: publish, quote,
 * price; and the quotation states each of them accepts.
 */
public class InquiryCommandsTest extends InquiryTestSupport {

	@Test
	public void orderIsPublishedQuotedAndPriced() {
		Company supplier = newSupplier();
		String purOrderId = publishedOrder(daysFromNow(3), suppliers(supplier), "MAT-A", "MAT-B");
		assertEquals(InquiryOrderStatus.PUBLISHED.getCode(), purOrderColumn("INQUIRY_ORDER_STATUS", purOrderId));
		List<OrderItemM001> items = itemsOf(purOrderId);
		assertEquals(2, items.size());
		assertEquals(InquiryQuoteStatus.UNQUOTED.getCode(), items.get(0).getQuotationStatus());

		quote(purOrderId, supplier, "12.50");
		assertEquals(InquiryQuoteStatus.QUOTED.getCode(), purOrderColumn("QUOTE_STATUS", purOrderId));
		assertEquals(InquiryQuoteStatus.QUOTED.getCode(), supOrderOf(purOrderId, supplier).getQuoteStatus());

		invoker.invoke(new BatchPricingOrderCommand(Collections.singletonList(purOrderId)));
		assertEquals(InquiryAuditStatus.AUDIT_PASS.getCode(), purOrderColumn("AUDIT_STATUS", purOrderId));
		assertEquals(InquiryOrderStatus.FROZEN.getCode(), supOrderOf(purOrderId, supplier).getInquiryOrderStatus());
		itemsOf(purOrderId).forEach(item -> assertEquals(InquiryQuoteStatus.REFUSED.getCode(), item.getQuotationStatus()));
	}
}
