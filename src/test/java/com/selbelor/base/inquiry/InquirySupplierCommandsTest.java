/*
 * Runs the supplier-side inquiry commands through the shared invoker and checks the resulting
 * purchaser and supplier rows with direct SQL. Each test creates its own supplier with newSupplier
 * and, where needed, its own published purchaser order, so tests do not read each other's rows.
 * asSupplier stamps the supplier company and a user tied to it onto a command before invoking it,
 * and every supplier command here goes through it. The late-quote test polls the database after
 * the refusal because the freeze's final write is not yet visible when the command throws.
 */
package com.selbelor.base.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.inquiry.command.pur.BatchReQuoteCommand;
import com.selbelor.base.inquiry.command.sup.DeleteSupOrderCommand;
import com.selbelor.base.inquiry.command.sup.PreviewCommand;
import com.selbelor.base.inquiry.command.sup.PreviewOrderItemCommand;
import com.selbelor.base.inquiry.command.sup.PublishSupOrderCommand;
import com.selbelor.base.inquiry.command.sup.SendToPurCommand;
import com.selbelor.base.inquiry.entity.InquirySupFile;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.OrderItemM001;
import com.selbelor.base.inquiry.enumclass.InquiryOrderStatus;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.service.InquirySupFileService;
import com.selbelor.base.material.entity.Material;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The supplier's commands: an order the supplier starts (preview, lines from materials, publish),
 * quoting again when the purchaser asks, a late quote freezing the inquiry, and deleting the
 * supplier's order.
 */
public class InquirySupplierCommandsTest extends InquiryTestSupport {

	/**
	 * Called directly rather than through a command, to save a batch of supplier files.
	 */
	@Autowired
	private InquirySupFileService inquirySupFileService;

	/**
	 * Generic over the command's result type, so each call returns what that command yields: the
	 * InquirySupOrder from PreviewCommand or the line list from PreviewOrderItemCommand. The
	 * command object is mutated here, so it carries this supplier from then on.
	 */
	private <T> T asSupplier(com.selbelor.base.inquiry.AbstractInquiryCommand<T> command, Company supplier) {
		command.setSupCompany(supplier);
		command.setSupUser(user(supplier.getId(), "报价员"));
		return invoker.invoke(command);
	}

	@Test
	public void supplierStartsAnOrderForThePurchaser() {
		Company supplier = newSupplier();
		// Preview for M001 yields the supplier's starting order; its unquoted status and CNY
		// currency are checked before any field is filled in.
		InquirySupOrder supOrder = asSupplier(new PreviewCommand("M001"), supplier);
		assertEquals(InquiryQuoteStatus.UNQUOTED.getCode(), supOrder.getQuoteStatus());
		assertEquals("CNY", supOrder.getBusiConditions().get(0).getCurrency());
		Material material = new Material();
		material.setMaterialCode("MAT-S");
		material.setDescription("供应商物料");
		material.setBasicUnit("PCS");
		// The returned lines are copied into a mutable list of IOrderItem; the loop then fills the
		// quote type, an untaxed price of 3.20 and, through the M001 item class, a hand-over
		// address.
		List<IOrderItem> items = new ArrayList<>(asSupplier(new PreviewOrderItemCommand("M001", Collections.singletonList(material)), supplier));
		items.forEach(item -> {
			item.setQuoteType(1);
			item.setUntaxedUnitPrice(new BigDecimal("3.20"));
			((OrderItemM001) item).setHandOverAddress("一号仓");
		});
		supOrder.setItemList(items);
		// The purchaser company and user name are set by hand because no purchaser order exists
		// yet; publishing creates one, whose id is read back below.
		supOrder.setPurCompanyId("1");
		supOrder.setPurUserName("系统管理员");
		InquirySupFile file = new InquirySupFile();
		// An attachment list of "[]" gives one file row with no attachments; publishing must still
		// link it to the new purchaser order.
		file.setAttachments("[]");
		supOrder.setSupFileList(Collections.singletonList(file));
		asSupplier(new PublishSupOrderCommand(supOrder), supplier);

		// The checks below show publish created a quoted purchaser order for purchaser user 1,
		// linked the file row to it, and added a quoted item whose target row holds MAT-S.
		String purOrderId = jdbcTemplate.queryForObject("select PUR_ORDER_ID from T_INQUIRY_SUP_ORDER where ID = ?", String.class, supOrder.getId());
		assertEquals(InquiryQuoteStatus.QUOTED.getCode(), purOrderColumn("QUOTE_STATUS", purOrderId));
		assertEquals("1", jdbcTemplate.queryForObject("select PUR_USER_ID from T_PUR_ORDER where ID = ?", String.class, purOrderId));
		assertEquals(purOrderId, jdbcTemplate.queryForObject("select PUR_ORDER_ID from T_INQUIRY_SUP_FILE where SUP_ORDER_ID = ?", String.class, supOrder.getId()));
		OrderItemM001 item = itemsOf(purOrderId).get(0);
		assertEquals(InquiryQuoteStatus.QUOTED.getCode(), item.getQuotationStatus());
		assertEquals("MAT-S", jdbcTemplate.queryForObject("select MATERIAL_CODE from T_TARGET_M001 where ID = ?", String.class, item.getTargetId()));

		// Deleting the supplier's order also removes the purchaser order's items, leaving zero
		// lines and no supplier order row.
		asSupplier(new DeleteSupOrderCommand(supOrder), supplier);
		assertEquals(0, itemsOf(purOrderId).size());
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_INQUIRY_SUP_ORDER where ID = ?", Integer.class, supOrder.getId()));
	}

	@Test
	public void onlyAnUnquotedOrAskedAgainOrderIsQuoted() {
		Company supplier = newSupplier();
		// A purchaser order closing three days ahead, offered to this supplier, with two material
		// lines.
		String purOrderId = publishedOrder(daysFromNow(3), suppliers(supplier), "MAT-A", "MAT-B");
		quote(purOrderId, supplier, "5.00");
		try {
			// A second quote on an order already quoted must fail with the status message.
			quote(purOrderId, supplier, "4.00");
			fail("quoted twice");
		} catch (CommonException e) {
			assertEquals("只有处于未报价或重报价状态下的询价单才允许发布报价", e.getMessage());
		}

		// A requote asked for on the second item only reopens the order; the supplier's resend at
		// 4.00 then updates that item alone, while the first item stays QUOTED and both headers
		// return to QUOTED.
		invoker.invoke(new BatchReQuoteCommand(Collections.singletonList(itemsOf(purOrderId).get(1))));
		asSupplier(new SendToPurCommand(pricedSupOrder(purOrderId, supplier, "4.00")), supplier);
		List<OrderItemM001> items = itemsOf(purOrderId);
		assertEquals(InquiryQuoteStatus.QUOTED.getCode(), items.get(0).getQuotationStatus());
		assertEquals(InquiryQuoteStatus.REQUOTED.getCode(), items.get(1).getQuotationStatus());
		// BigDecimal.equals compares scale, so the expected value is written with the six decimals
		// the stored price comes back with; 4.00 would not be equal.
		assertEquals(new BigDecimal("4.000000"), items.get(1).getUntaxedUnitPrice());
		assertEquals(InquiryQuoteStatus.QUOTED.getCode(), supOrderOf(purOrderId, supplier).getQuoteStatus());
		assertEquals(InquiryQuoteStatus.QUOTED.getCode(), purOrderColumn("QUOTE_STATUS", purOrderId));
	}

	@Test
	public void quoteSentWithoutTheHeaderStatusMarksTheOrderQuoted() {
		Company supplier = newSupplier();
		String purOrderId = publishedOrder(daysFromNow(3), suppliers(supplier), "MAT-A");
		InquirySupOrder supOrder = pricedSupOrder(purOrderId, supplier, "5.00");
		// With the header status cleared, the assertion shows SendToPurCommand sets QUOTED itself
		// rather than keeping the caller's value.
		supOrder.setQuoteStatus(null);
		asSupplier(new SendToPurCommand(supOrder), supplier);
		assertEquals(InquiryQuoteStatus.QUOTED.getCode(), supOrderOf(purOrderId, supplier).getQuoteStatus());
	}

	@Test
	public void lateQuoteIsRefusedAndFreezesTheInquiry() throws InterruptedException {
		Company supplier = newSupplier();
		// daysFromNow(-1) puts the deadline a day in the past, so the quote is refused and the
		// freeze starts.
		String purOrderId = publishedOrder(daysFromNow(-1), suppliers(supplier), "MAT-A");
		try {
			quote(purOrderId, supplier, "5.00");
			fail("late quote accepted");
		} catch (CommonException e) {
			assertEquals("该询价单已经截止报价", e.getMessage());
		}
		// the freeze writes the purchaser's order, then the suppliers' orders: wait for the last
		for (int i = 0; i < 50 && !InquiryOrderStatus.FROZEN.getCode().equals(jdbcTemplate.queryForObject(
				"select INQUIRY_ORDER_STATUS from T_INQUIRY_SUP_ORDER where PUR_ORDER_ID = ?", Integer.class, purOrderId)); i++) {
			// At most 50 waits of 100 ms, about five seconds; the loop stops early once FROZEN is
			// read, and the assertions after it fail if it never is.
			Thread.sleep(100);
		}
		assertEquals(InquiryOrderStatus.FROZEN.getCode(), purOrderColumn("INQUIRY_ORDER_STATUS", purOrderId));
		assertEquals(InquiryOrderStatus.FROZEN.getCode(),
				jdbcTemplate.queryForObject("select INQUIRY_ORDER_STATUS from T_INQUIRY_SUP_ORDER where PUR_ORDER_ID = ?", Integer.class, purOrderId));
	}

	@Test
	public void filesAddedTogetherAreAllSavedWithOrWithoutAnId() {
		// A nanoTime string keeps this id apart from other runs; no supplier order row is made,
		// only file rows carrying the id.
		String supOrderId = String.valueOf(System.nanoTime());
		InquirySupFile withId = new InquirySupFile();
		withId.setId("F" + supOrderId);
		withId.setSupOrderId(supOrderId);
		InquirySupFile withoutId = new InquirySupFile();
		withoutId.setSupOrderId(supOrderId);
		// One file has a preset id and the other none; the count of 2 shows addAll saves both, so
		// it must supply the missing id itself.
		inquirySupFileService.addAll(Arrays.asList(withId, withoutId));
		assertEquals(Integer.valueOf(2), jdbcTemplate.queryForObject("select count(*) from T_INQUIRY_SUP_FILE where SUP_ORDER_ID = ?",
				Integer.class, supOrderId));
	}
}
