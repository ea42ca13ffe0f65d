/*
 * Runs the purchaser's inquiry commands directly through the invoker rather than over HTTP.
 * Results are checked in the returned objects, in the support helpers' item and order reads, and
 * with plain SQL on the tables. Approval goes through the Activiti task service: submitting starts
 * a task keyed by the order number, and completing it with a pass variable lets the listener
 * settle the lines. Refusals are checked by their CommonException message, which includes the
 * order number, so the tests read that number before expecting a refusal.
 */
package com.selbelor.base.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.inquiry.command.pur.ApproveSubmitCommand;
import com.selbelor.base.inquiry.command.pur.BatchPricingCommand;
import com.selbelor.base.inquiry.command.pur.BatchPricingOrderCommand;
import com.selbelor.base.inquiry.command.pur.BatchSyncPriceToSapCmd;
import com.selbelor.base.inquiry.command.pur.CreateCommand;
import com.selbelor.base.inquiry.command.pur.PublishCommand;
import com.selbelor.base.inquiry.command.pur.UpdateMaterialCodeCmd;
import com.selbelor.base.inquiry.command.pur.ViewDetailCommand;
import com.selbelor.base.inquiry.command.pur.ViewPricingDetailCommand;
import com.selbelor.base.inquiry.entity.InformationRecord;
import com.selbelor.base.inquiry.entity.InquiryPurFile;
import com.selbelor.base.inquiry.entity.OrderItemM001;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.TargetM001;
import com.selbelor.base.inquiry.enumclass.InquiryAuditStatus;
import com.selbelor.base.inquiry.enumclass.InquiryFileType;
import com.selbelor.base.inquiry.enumclass.InquiryOrderStatus;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.enumclass.OperationTypeEnum;
import com.selbelor.base.inquiry.web.vo.ApproveSubmitVo;
import com.selbelor.base.inquiry.web.vo.OrderItemVo;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.activiti.engine.TaskService;
import org.activiti.engine.task.Task;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;

/**
 * The purchaser's commands through the inquiry invoker: create with files, publish, change a target's
 * material, price (the accepted lines become material prices) or submit the pricing for approval,
 * whose listener decides the lines, then send to SAP; and the order states each command accepts.
 */
public class InquiryCommandsTest extends InquiryTestSupport {

	@Autowired
	private TaskService taskService;

	@Autowired
	private CacheManager cacheManager;

	/**
	 * Only a CommonException counts as a refusal. The AssertionError thrown by fail is not one, so
	 * an accepted command still fails the test, and any other exception propagates.
	 */
	private void expectRefusal(Runnable command, String message) {
		try {
			command.run();
			fail("accepted: " + message);
		} catch (CommonException e) {
			assertEquals(message, e.getMessage());
		}
	}

	/** The first line accepted, as the purchaser's confirm route does. */
	private void acceptFirstLine(String purOrderId) {
		// Takes the order's first line, marks it with the accepted operation code and prices only
		// that line; the other lines get no operation.
		OrderItemM001 line = itemsOf(purOrderId).get(0);
		line.setOperation(OperationTypeEnum.ACCEPTED.getCode());
		invoker.invoke(new BatchPricingCommand(Collections.singletonList(line)));
	}

	@Test
	public void acceptedLineIsPricedIntoMaterialPrices() {
		Company supplier = newSupplier();
		// Two target lines, MAT-A and MAT-B, for one supplier, with a deadline three days ahead.
		String purOrderId = publishedOrder(daysFromNow(3), suppliers(supplier), "MAT-A", "MAT-B");
		assertEquals(InquiryOrderStatus.PUBLISHED.getCode(), purOrderColumn("INQUIRY_ORDER_STATUS", purOrderId));
		PurOrder published = invoker.invoke(new ViewDetailCommand(purOrderId));
		// Publishing an order that is already published is refused.
		expectRefusal(() -> invoker.invoke(new PublishCommand(published)),
				"只有处于未发布状态询价单才能执行发布操作，请检查询价单[" + published.getOrderNo() + "]");

		String targetB = itemsOf(purOrderId).get(1).getTargetId();
		// The material change reaches both the line view and the target row.
		invoker.invoke(new UpdateMaterialCodeCmd(targetB, "MAT-B2", purOrderId));
		assertEquals("MAT-B2", itemsOf(purOrderId).get(1).getMaterialCode());
		assertEquals("MAT-B2", jdbcTemplate.queryForObject("select MATERIAL_CODE from T_TARGET_M001 where ID = ?", String.class, targetB));

		quote(purOrderId, supplier, "12.50");
		acceptFirstLine(purOrderId);
		invoker.invoke(new BatchPricingOrderCommand(Collections.singletonList(purOrderId)));
		List<OrderItemM001> items = itemsOf(purOrderId);
		assertEquals(InquiryQuoteStatus.ACCEPTED.getCode(), items.get(0).getQuotationStatus());
		// The accepted line's total is 125.000000, ten times the quoted 12.50, and the material
		// price row keeps six decimal places.
		assertEquals(new BigDecimal("125.000000"), items.get(0).getTotalAmount());
		// The line that was not accepted is refused once the order is priced, and the supplier's
		// order is frozen.
		assertEquals(InquiryQuoteStatus.REFUSED.getCode(), items.get(1).getQuotationStatus());
		assertEquals(InquiryAuditStatus.AUDIT_PASS.getCode(), purOrderColumn("AUDIT_STATUS", purOrderId));
		assertEquals(InquiryOrderStatus.FROZEN.getCode(), supOrderOf(purOrderId, supplier).getInquiryOrderStatus());
		assertEquals("12.500000", jdbcTemplate.queryForObject("select PRICE from T_MATERIAL_PRICE where SUP_COMPANY_ID = ? and MATERIAL_CODE = 'MAT-A'",
				String.class, supplier.getId()));

		// Pricing the same order a second time is refused as already priced.
		expectRefusal(() -> invoker.invoke(new BatchPricingOrderCommand(Collections.singletonList(purOrderId))),
				"询价单[" + published.getOrderNo() + "],已经定价，不用重复定价");
	}

	@Test
	public void publishingTellsTheSupplierAccount() throws Exception {
		// Replaces any message config and site template for the publish event with one
		// system-message config and a template that renders the order number. Both caches are then
		// cleared so the new rows are read.
		jdbcTemplate.update("delete from T_MSG_CONFIG where BUSINESS_TYPE = 'INQUIRY_ORDER_PUBLISH'");
		jdbcTemplate.update("insert into T_MSG_CONFIG (ID, BUSINESS_TYPE, SYS_MSG, STATUS) values (?,'INQUIRY_ORDER_PUBLISH',1,1)", UUID.randomUUID().toString());
		jdbcTemplate.update("delete from T_IM_TEMPLATE_LIBY where BUSINESS_TYPE = 'INQUIRY_ORDER_PUBLISH'");
		jdbcTemplate.update("insert into T_IM_TEMPLATE_LIBY (ID, BUSINESS_TYPE, TEMPLATE_TYPE, TEMPLATE_CONTENT, PAGE)"
				+ " values (?,'INQUIRY_ORDER_PUBLISH','notice','询价单${message.data.orderNo}已发布','inquiry')", UUID.randomUUID().toString());
		cacheManager.getCache("msgConfig").clear();
		cacheManager.getCache("imTemplateLiby").clear();
		Company supplier = newSupplier();
		String supUserId = UUID.randomUUID().toString();
		// The supplier's user has the company code as its login name, and the published notice is
		// expected for this user id.
		jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, IS_ENABLE) values (?,?,'供应商',1)", supUserId, supplier.getCompanyCode());
		Company purCompany = new Company();
		purCompany.setId("1");
		purCompany.setCompanyCode("default");

		String purOrderId = publishedOrder(purCompany, daysFromNow(3), suppliers(supplier), "MAT-A");
		String orderNo = invoker.invoke(new ViewDetailCommand(purOrderId)).getOrderNo();
		String sql = "select count(*) from T_WEBSITE_MSG where RECEIVERID = ? and CONTENT = ?";
		// Polls up to 50 times at 200 ms, about ten seconds, because the message may be written
		// after the command returns. The assertion then expects exactly one message.
		for (int i = 0; i < 50 && jdbcTemplate.queryForObject(sql, Integer.class, supUserId, "询价单" + orderNo + "已发布") == 0; i++) {
			Thread.sleep(200);
		}
		assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject(sql, Integer.class, supUserId, "询价单" + orderNo + "已发布"));
	}

	/**
	 * Publishes a two-line order, quotes 6.00, accepts the first line and submits the pricing
	 * detail with an information record, which leaves the order under approval.
	 */
	private String submitForApproval(Company supplier) {
		String purOrderId = publishedOrder(daysFromNow(3), suppliers(supplier), "MAT-A", "MAT-B");
		quote(purOrderId, supplier, "6.00");
		acceptFirstLine(purOrderId);
		InformationRecord record = new InformationRecord();
		record.setInformationRecordCategory("0");
		record.setConditionalType("PB00");
		record.setPurchaseOrganization("1000");
		record.setPurchasingGroup("001");
		record.setFactoryCode("1010");
		ApproveSubmitVo vo = new ApproveSubmitVo();
		vo.setInformationRecord(record);
		vo.setPurOrder(invoker.invoke(new ViewPricingDetailCommand(purOrderId)));
		invoker.invoke(new ApproveSubmitCommand(vo));
		return purOrderId;
	}

	/**
	 * Sets only the order id and the line id; the sync command is given nothing else about the
	 * line.
	 */
	private static OrderItemVo lineVo(String purOrderId, OrderItemM001 line) {
		OrderItemVo vo = new OrderItemVo();
		vo.setPurOrderId(purOrderId);
		vo.setItemId(line.getId());
		return vo;
	}

	private void decide(String purOrderId, boolean pass) {
		String orderNo = jdbcTemplate.queryForObject("select ORDER_NO from T_PUR_ORDER where ID = ?", String.class, purOrderId);
		// singleResult expects at most one task for this business key. The task is assigned to
		// user "1" and completed with the pass variable, which decides the outcome.
		Task task = taskService.createTaskQuery().processInstanceBusinessKey(orderNo).singleResult();
		taskService.setAssignee(task.getId(), "1");
		Map<String, Object> variables = new HashMap<>();
		variables.put("pass", pass);
		taskService.complete(task.getId(), variables);
	}

	@Test
	public void approvalDecidesTheSubmittedLines() {
		Company supplier = newSupplier();
		String purOrderId = submitForApproval(supplier);
		// While under approval, the order and all its lines are auditing and the supplier's order
		// is frozen; pricing a line at that point is refused.
		assertEquals(InquiryAuditStatus.AUDITING.getCode(), purOrderColumn("AUDIT_STATUS", purOrderId));
		itemsOf(purOrderId).forEach(item -> assertEquals(InquiryQuoteStatus.AUDITING.getCode(), item.getQuotationStatus()));
		assertEquals(InquiryOrderStatus.FROZEN.getCode(), supOrderOf(purOrderId, supplier).getInquiryOrderStatus());
		OrderItemM001 line = itemsOf(purOrderId).get(0);
		// Setting the line back to quoted does not get it past the auditing check.
		line.setQuotationStatus(InquiryQuoteStatus.QUOTED.getCode());
		String orderNo = jdbcTemplate.queryForObject("select ORDER_NO from T_PUR_ORDER where ID = ?", String.class, purOrderId);
		expectRefusal(() -> invoker.invoke(new BatchPricingCommand(Collections.singletonList(line))), "询价单[" + orderNo + "]审核中，无法定价");

		// Approval accepts the line that was accepted before submitting and refuses the other,
		// just as direct pricing does.
		decide(purOrderId, true);
		List<OrderItemM001> items = itemsOf(purOrderId);
		assertEquals(InquiryQuoteStatus.ACCEPTED.getCode(), items.get(0).getQuotationStatus());
		assertEquals(InquiryQuoteStatus.REFUSED.getCode(), items.get(1).getQuotationStatus());
		assertEquals(InquiryAuditStatus.AUDIT_PASS.getCode(), purOrderColumn("AUDIT_STATUS", purOrderId));
		assertEquals(InquiryAuditStatus.AUDIT_PASS.getCode(), supOrderOf(purOrderId, supplier).getAuditStatus());
		// The sync returns the lines that failed. This line lacks both its unit of measure and its
		// pricing unit, so its reason joins the two messages with a comma.
		List<IOrderItem> failed = invoker.invoke(new BatchSyncPriceToSapCmd(Collections.singletonList(lineVo(purOrderId, items.get(0)))));
		assertEquals("计量单位不能为空,计价单位不能为空", failed.get(0).getFailReason());

		String refusedId = submitForApproval(supplier);
		// Rejection puts the lines back to quoted, the order to unaudited and the supplier's order
		// to published. Syncing such a line is refused as not yet approved.
		decide(refusedId, false);
		itemsOf(refusedId).forEach(item -> assertEquals(InquiryQuoteStatus.QUOTED.getCode(), item.getQuotationStatus()));
		assertEquals(InquiryAuditStatus.UNAUDITED.getCode(), purOrderColumn("AUDIT_STATUS", refusedId));
		assertEquals(InquiryOrderStatus.PUBLISHED.getCode(), supOrderOf(refusedId, supplier).getInquiryOrderStatus());
		String refusedNo = jdbcTemplate.queryForObject("select ORDER_NO from T_PUR_ORDER where ID = ?", String.class, refusedId);
		expectRefusal(() -> invoker.invoke(new BatchSyncPriceToSapCmd(Collections.singletonList(lineVo(refusedId, itemsOf(refusedId).get(0))))),
				"询价单" + refusedNo + "审批还没有通过，不能写入SAP");
	}

	@Test
	public void purchaserFilesAreSortedIntoPublicAndPrivate() {
		// A template M001 order with one target, MAT-F, and three purchaser files.
		PurOrder order = new PurOrder();
		order.setTemplateId("M001");
		TargetM001 target = new TargetM001();
		target.setMaterialCode("MAT-F");
		order.setTargetList(Collections.singletonList(target));
		// The file with item number "-10" and no material is public. The one naming MAT-F is
		// private and tied to item 1. The one naming a material with no target is not stored.
		order.setPurFileList(Arrays.asList(file("-10", null), file("X", "MAT-F"), file("X", "MAT-OTHER")));
		String purOrderId = invoker.invoke(new CreateCommand(order));
		List<Map<String, Object>> files = jdbcTemplate.queryForList(
				"select TYPE, PUR_ORDER_ITEM_NO, MATERIAL_CODE from T_INQUIRY_PUR_FILE where PUR_ORDER_ID = ? order by TYPE", purOrderId);
		assertEquals(2, files.size());
		// Ordering by TYPE puts the public code first.
		assertEquals(InquiryFileType.PUBLIC.getCode(), files.get(0).get("TYPE"));
		assertEquals(InquiryFileType.PRIVATE.getCode(), files.get(1).get("TYPE"));
		assertEquals("1", files.get(1).get("PUR_ORDER_ITEM_NO"));
	}

	/**
	 * A purchaser file with an empty attachment list and sources set to 2.
	 */
	private static InquiryPurFile file(String itemNo, String materialCode) {
		InquiryPurFile file = new InquiryPurFile();
		file.setPurOrderItemNo(itemNo);
		file.setMaterialCode(materialCode);
		file.setSources(2);
		file.setAttachments("[]");
		return file;
	}
}
