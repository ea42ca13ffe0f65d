/*
 * Feeds the quotation listener a priced inquiry order and checks that the requisition linked to
 * it, through TRANSFORMED_TYPE 'Q' and TRANSFORMED_NO equal to the order number, takes the
 * accepted line. The order has a refused line from S9 at 30 and an accepted line from S7 at 40,
 * both for material M-PR1. Only S7 and 40 should reach the requisition's head and line.
 */
package com.selbelor.base.purchase;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.entity.OrderItemM001;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.enumclass.OperationTypeEnum;
import com.selbelor.base.purchase.listener.impl.PurchaseRequisition2QuotationListener;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A requisition turned into an inquiry (transformed type "Q") takes the winning supplier and price when
 * the inquiry's order is priced: the accepted line of its material, not a refused one.
 */
public class PurchaseRequisitionQuotationTest extends PurchaseTestSupport {

	@Autowired
	private PurchaseRequisition2QuotationListener listener;

	/**
	 * Every line carries material M-PR1, which is the material of the requisition's line; the SRM
	 * code is "S-" plus the supplier id.
	 */
	private static OrderItemM001 line(String supplier, String price, OperationTypeEnum operation) {
		OrderItemM001 item = new OrderItemM001();
		item.setMaterialCode("M-PR1");
		item.setSupCompanyId(supplier);
		item.setSupCompanySrmCode("S-" + supplier);
		item.setSupCompanyName("供应商" + supplier);
		item.setUntaxedUnitPrice(new BigDecimal(price));
		item.setOperation(operation.getCode());
		return item;
	}

	@Test
	public void thePricedInquiryGivesTheRequisitionItsSupplierAndPrice() throws Exception {
		String id = read(postJson("/purchaseRequisition/service/create", requisition()), "$.data");
		String inquiryNo = "IQ-" + id.substring(0, 10);
		// TRANSFORMED_NO is set to the inquiry number, which the order below carries as its order
		// number.
		jdbcTemplate.update("update T_PURCHASE_REQUISITION_HEAD set TRANSFORMED_TYPE = 'Q', TRANSFORMED_NO = ? where ID = ?", inquiryNo, id);

		PurOrder order = new PurOrder();
		order.setOrderNo(inquiryNo);
		// The refused line comes first, so picking the first line would give S9 at 30.
		order.setItemList(Arrays.<IOrderItem>asList(line("S9", "30", OperationTypeEnum.REFUSED), line("S7", "40", OperationTypeEnum.ACCEPTED)));
		listener.pricingOrder(order);

		Map<String, Object> head = requisitionRow(id);
		assertEquals(11, head.get("APPLY_STATUS_CODE"));
		assertEquals("S7", head.get("SUP_COMPANY_ID"));
		// 80 is the accepted price of 40 times the requisition's quantity of 2.
		assertEquals(0, new BigDecimal("80").compareTo((BigDecimal) head.get("TOTAL_MONEY")));
		Map<String, Object> item = jdbcTemplate.queryForMap("select * from T_PURCHASE_REQUISITION_ITEM where HEAD_ID = ?", id);
		assertEquals("S7", item.get("SUP_COMPANY_ID"));
		assertEquals(0, new BigDecimal("40").compareTo((BigDecimal) item.get("UNIT_PRICE")));
	}
}
