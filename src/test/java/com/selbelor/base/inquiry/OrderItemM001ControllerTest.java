/*
 * Each test makes a fresh supplier and published order with the InquiryTestSupport helpers, lets
 * the supplier quote through the invoker, then calls the line routes as the administrator. Results
 * are checked both in the JSON reply and in stored state through itemsOf, supOrderOf and
 * purOrderColumn. page is the shared read path, and the line maps it returns are posted back as
 * request bodies, as they are or lightly edited. The last test instead creates a line alone under
 * a made-up order id.
 */
package com.selbelor.base.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.file.service.FileDataService;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.inquiry.command.pur.BatchPricingOrderCommand;
import com.selbelor.base.inquiry.entity.InformationRecord;
import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;
import com.selbelor.base.inquiry.enumclass.InquiryOrderStatus;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.service.InformationRecordService;
import com.selbelor.base.inquiry.service.InquiryQuoteLadderService;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateFormatUtils;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The M001 order line routes: paging the purchaser's lines, accepting and asking to quote again,
 * writing accepted prices to SAP (which later inquiries compare against as the ERP price), printing,
 * and the plain create, edit and delete.
 */
public class OrderItemM001ControllerTest extends InquiryTestSupport {

	@Autowired
	private FileDataService fileDataService;

	@Autowired
	private InformationRecordService informationRecordService;

	@Autowired
	private InquiryQuoteLadderService inquiryQuoteLadderService;

	private List<Map<String, Object>> page(String purOrderId) throws Exception {
		// Filters by exact order id.
		String page = postJson("/orderItemM001/service/findByPage", Collections.singletonMap("purOrderId_$_eq", purOrderId));
		List<Map<String, Object>> lines = read(page, "$.data.queryResult");
		// Sorted by orderItemNo so that subList(0, 1) is the first line; the cast expects the
		// number to parse as Integer.
		lines.sort(Comparator.comparing(line -> (Integer) line.get("orderItemNo")));
		return lines;
	}

	@Test
	public void linesAreConfirmedAndSentBackForRequote() throws Exception {
		Company supplier = newSupplier();
		String purOrderId = publishedOrder(daysFromNow(3), suppliers(supplier), "MAT-A", "MAT-B");
		List<Map<String, Object>> lines = page(purOrderId);
		// Confirming before any quote is refused with a message that names the line by its
		// description ("物料" plus code, as publishedOrder sets it) and the supplier by name.
		String unquoted = postJson("/orderItemM001/service/confirmOrRefuse?operation=1", lines.subList(0, 1));
		assertEquals("询价单未报价，无法确认或拒绝。物料[物料MAT-A] 供应商[" + supplier.getCompanyName() + "]", read(unquoted, "$.msg"));

		quote(purOrderId, supplier, "8.00");
		lines = page(purOrderId);
		assertEquals(2, lines.size());
		assertEquals(1, lines.get(0).get("auditStatus"));
		assertEquals("200", read(postJson("/orderItemM001/service/confirmOrRefuse?operation=1", lines.subList(0, 1)), "$.code"));
		// The operation=1 query parameter ends up stored as the line's operation.
		assertEquals(1, itemsOf(purOrderId).get(0).getOperation().intValue());

		// Only the second line is sent back, yet REQUOTE shows on that line, on the supplier order
		// and on the purchase order.
		postJson("/orderItemM001/service/batchReQuote", lines.subList(1, 2));
		assertEquals(InquiryQuoteStatus.REQUOTE.getCode(), itemsOf(purOrderId).get(1).getQuotationStatus());
		assertEquals(InquiryQuoteStatus.REQUOTE.getCode(), supOrderOf(purOrderId, supplier).getQuoteStatus());
		assertEquals(InquiryQuoteStatus.REQUOTE.getCode(), purOrderColumn("QUOTE_STATUS", purOrderId));
		// Sending the same line back again is refused because the supplier hasn't quoted anew;
		// only the message prefix is checked.
		String again = postJson("/orderItemM001/service/batchReQuote", lines.subList(1, 2));
		assertTrue(read(again, "$.msg").toString().startsWith("供应商未报价，无法重报价"));
	}

	@Test
	public void acceptedLinesAreWrittenToSap() throws Exception {
		Company supplier = newSupplier();
		String purOrderId = publishedOrder(daysFromNow(3), suppliers(supplier), "MAT-A");
		quote(purOrderId, supplier, "8.00");
		postJson("/orderItemM001/service/confirmOrRefuse?operation=1", page(purOrderId));
		// Pricing runs as a command straight through the invoker, after the line was accepted via
		// the route.
		invoker.invoke(new BatchPricingOrderCommand(Collections.singletonList(purOrderId)));
		List<Map<String, Object>> lines = page(purOrderId);
		// Unit, valuation unit and price end date are added to the line map before the sync; the
		// date goes as text in the pattern shown.
		lines.get(0).put("measurementUnit", "PCS");
		lines.get(0).put("valuationUnit", 1);
		lines.get(0).put("priceExpiredTime", DateFormatUtils.format(daysFromNow(30), "yyyy-MM-dd HH:mm:ss"));

		// Without an information record for the order, the sync is refused with the supplier's
		// name in the message and a failure reason stored on the line.
		String refused = postJson("/orderItemM001/service/syncPriceToSap", lines);
		assertTrue(read(refused, "$.msg").toString().contains(supplier.getCompanyName()));
		assertEquals("找不到对应的信息记录数据", itemsOf(purOrderId).get(0).getFailReason());

		InformationRecord record = new InformationRecord();
		record.setPurOrderId(purOrderId);
		record.setInformationRecordCategory("0");
		record.setConditionalType("PB00");
		record.setPurchaseOrganization("1000");
		record.setPurchasingGroup("001");
		record.setFactoryCode("1010");
		// The record is tied to the order by purOrderId; the category, condition type and
		// organization codes are fixed test values.
		informationRecordService.addObj(record);
		// The same lines sent again now succeed: the line is marked imported, the order is
		// finished, and T_SYSTEM_PRICE holds the price at six decimals.
		String sent = postJson("/orderItemM001/service/syncPriceToSap", lines);
		assertEquals("200", read(sent, "$.code"));
		assertEquals(1, itemsOf(purOrderId).get(0).getIsImportSap().intValue());
		assertEquals(InquiryOrderStatus.FINISHED.getCode(), purOrderColumn("INQUIRY_ORDER_STATUS", purOrderId));
		assertEquals("8.000000", jdbcTemplate.queryForObject("select UNTAXED_UNIT_PRICE from T_SYSTEM_PRICE where ORDER_ITEM_ID = ?",
				String.class, lines.get(0).get("id")));
		String nextOrderId = publishedOrder(daysFromNow(3), suppliers(supplier), "MAT-A");
		// A new order for the same supplier and material gets 8.000000 as its ERP system price.
		assertEquals(new BigDecimal("8.000000"), itemsOf(nextOrderId).get(0).getErpSystemPrice());
	}

	@Test
	public void chosenLinesPrintToPdf() throws Exception {
		Company supplier = newSupplier();
		String purOrderId = publishedOrder(daysFromNow(3), suppliers(supplier), "MAT-A", "MAT-B");
		// Only the first line's id is printed; the reply's data.id is the stored file's id.
		String printed = postJson("/orderItemM001/service/print", Collections.singletonList(itemsOf(purOrderId).get(0).getId()));
		String fileId = read(printed, "$.data.id");
		byte[] head = new byte[4];
		try (InputStream in = FileManagerFactory.getFileManager().read(fileDataService.queryObjById(fileId))) {
			assertEquals(4, in.read(head));
		}
		// The file must start with the PDF header; ISO-8859-1 maps each byte to one character, and
		// the read above must fill all four bytes.
		assertEquals("%PDF", new String(head, "ISO-8859-1"));
	}

	@Test
	public void lineIsCreatedEditedAndDeletedAndShowsItsLadder() throws Exception {
		// The made-up order id has no purchase order behind it and only serves as the page filter.
		String purOrderId = "P" + System.nanoTime();
		Map<String, Object> line = new HashMap<>();
		line.put("purOrderId", purOrderId);
		line.put("purUserId", "1");
		line.put("materialCode", "MAT-L");
		line.put("quoteType", 2);
		line.put("quotationStatus", InquiryQuoteStatus.UNQUOTED.getCode());
		postJson("/orderItemM001/service/create", line);
		List<Map<String, Object>> lines = page(purOrderId);
		assertEquals("MAT-L", lines.get(0).get("materialCode"));
		String id = (String) lines.get(0).get("id");

		InquiryQuoteLadder high = new InquiryQuoteLadder();
		high.setItemId(id);
		high.setNumberLevel(100);
		high.setUntaxedUnitPrice(new BigDecimal("9"));
		InquiryQuoteLadder low = new InquiryQuoteLadder();
		low.setItemId(id);
		low.setNumberLevel(10);
		low.setUntaxedUnitPrice(new BigDecimal("10"));
		// The ladders are stored high first and then low, so the ascending [10, 100] in the reply
		// comes from the route, not from the insertion order.
		inquiryQuoteLadderService.addAll(Arrays.asList(high, low));
		String ladders = postJson("/orderItemM001/service/queryLadderPrice?orderItemId=" + id, null);
		assertEquals(Arrays.asList(10, 100), read(ladders, "$.data[*].numberLevel"));

		// The edit sends the whole create map plus the id and a new description.
		line.put("id", id);
		line.put("materialDesc", "阶梯物料");
		postJson("/orderItemM001/service/edit", line);
		assertEquals("阶梯物料", page(purOrderId).get(0).get("materialDesc"));
		postJson("/orderItemM001/service/deleteById?id=" + id, null);
		// After the delete the filter finds no line.
		assertTrue(page(purOrderId).isEmpty());
	}
}
