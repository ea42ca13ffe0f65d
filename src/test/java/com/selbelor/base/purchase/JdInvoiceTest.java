/*
 * Calls the JD bill and invoice services directly rather than through HTTP, against a local JD
 * server on port 18093 started for the class. The single test looks up a bill row and marks it
 * billed, saves an invoice application and sends it, checks what the server received and stores
 * the answer. It then sends the same application again.
 */
package com.selbelor.base.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.jd.entity.JingdongBillInfo;
import com.selbelor.jd.entity.JingdongBillInfoExample;
import com.selbelor.jd.entity.JingdongInvoice;
import com.selbelor.jd.service.JdApiService;
import com.selbelor.jd.service.JingdongBillInfoService;
import com.selbelor.jd.service.JingdongInvoiceService;
import com.selbelor.stub.jd.JdVopServer;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * What the external bills use of the JD module: the JD bill rows looked up by order number
 * and marked billed, and an invoice application kept and sent to the JD stand-in (a repeated batch of the
 * same mark is refused by JD).
 */
public class JdInvoiceTest extends PurchaseTestSupport {

	private static JdVopServer jd;

	@Autowired
	private JdApiService jdApiService;

	@Autowired
	private JingdongInvoiceService jingdongInvoiceService;

	@Autowired
	private JingdongBillInfoService jingdongBillInfoService;

	@BeforeClass
	public static void startJd() throws Exception {
		// Same port as JdShopTest; here a port already in use fails the class setup.
		jd = new JdVopServer(18093);
	}

	@AfterClass
	public static void stopJd() {
		jd.stop();
	}

	@Test
	public void billRowsAreMarkedAndTheInvoiceIsApplied() {
		// A 10-character slice of a new id keeps the order number unique to this run.
		String orderNo = "JD-" + newId().substring(0, 10);
		jdbcTemplate.update("insert into T_JINGDONG_BILL_INFO (ID, ORDER_NO, ORDER_AMOUNT, ORDER_COMPLETION_TIME, ORDER_STATUS, BILL_STATUS)"
				+ " values (?, ?, 120, now(), '已完成', 0)", newId(), orderNo);
		JingdongBillInfo row = jingdongBillInfoService.findByOrderNo(orderNo);
		assertEquals(0, new BigDecimal("120").compareTo(row.getOrderAmount()));
		// An unknown order number gives null rather than an exception.
		assertNull(jingdongBillInfoService.findByOrderNo(orderNo + "-none"));
		JingdongBillInfoExample example = new JingdongBillInfoExample();
		example.createCriteria().andOrderNoEqualTo(orderNo);
		JingdongBillInfo billed = new JingdongBillInfo();
		billed.setBillStatus(Constant.YES_INT);
		// The selective update writes only the non-null billStatus to rows with this order number,
		// and exactly one row matches.
		assertEquals(1, jingdongBillInfoService.updateByExampleSelective(billed, example));
		assertEquals(Constant.YES_INT, jingdongBillInfoService.findByOrderNo(orderNo).getBillStatus());

		JingdongInvoice invoice = new JingdongInvoice();
		invoice.setSupplierOrder(orderNo);
		invoice.setMarkId("M-" + orderNo);
		invoice.setSettlementId("M-" + orderNo);
		invoice.setTitle("采购公司");
		invoice.setEnterpriseTaxpayer("91310000000000000X");
		invoice.setInvoicePrice(new BigDecimal("120"));
		invoice.setTotalInvoiceAmount(new BigDecimal("120"));
		invoice.setCurrentBatch(1);
		invoice.setTotalBatch(1);
		invoice.setInvoiceType(2);
		// The application is saved before it is sent, so it can be read back by its id at the end.
		jingdongInvoiceService.addObj(invoice);

		Map<String, Object> answer = jdApiService.applyInvoice(invoice);
		assertEquals(true, answer.get("success"));
		// The server records the fields of each request; the last entry is the one just sent, with
		// invoicePrice as the text 120.
		Map<String, String> sent = jd.getMessages().get(jd.getMessages().size() - 1);
		assertEquals(orderNo, sent.get("supplierOrder"));
		assertEquals("120", sent.get("invoicePrice"));
		// The success flag is stored as text and read back as true.
		invoice.setInvoiceState(answer.get("success").toString());
		jingdongInvoiceService.modifyObj(invoice);
		assertEquals("true", jingdongInvoiceService.queryObjById(invoice.getId()).getInvoiceState());

		// Sending the same markId again is refused with success false and result code 5004.
		Map<String, Object> again = jdApiService.applyInvoice(invoice);
		assertEquals(false, again.get("success"));
		assertEquals("5004", again.get("resultCode"));
	}
}
