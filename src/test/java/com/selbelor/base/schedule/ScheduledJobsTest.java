/*
 * Fires scheduled jobs by their Quartz job key and checks the rows and messages they leave behind.
 * Each test first writes the rows a job looks for: a frozen supplier, a branch, an expired
 * palette, an unconfirmed notice and order, a completed JD order, a mould with SAP receipts. It
 * then calls fire for each job in turn, which blocks until Quartz reports that run finished and
 * fails if the job threw. Some effects are polled with await rather than read once. One JD server
 * is started for the whole class on port 18093, the port jdPost writes to.
 */
package com.selbelor.base.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selbelor.base.finance.SapTestSupport;
import com.selbelor.jd.service.JdApiService;
import com.selbelor.jd.vo.order.request.SubmitOrderRequest;
import com.selbelor.sinolifesdk.service.SinoLifeApiService;
import com.selbelor.stub.jd.JdVopServer;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.matchers.KeyMatcher;
import org.quartz.listeners.JobListenerSupport;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The jobs of T_SCHEDULE_JOB that the program puts on Quartz at its start, each fired through the
 * scheduler as its cron fires it, with the SAP and JD stand-ins on their addresses.
 */
public class ScheduledJobsTest extends SapTestSupport {

	/**
	 * Shared by every test of the class: created in startJd before the first test and stopped in
	 * stopJd after the last.
	 */
	private static JdVopServer jd;

	@Autowired
	private Scheduler scheduler;

	@Autowired
	private JdApiService jdApiService;

	@Autowired
	private SinoLifeApiService sinoLifeApiService;

	@BeforeClass
	public static void startJd() throws Exception {
		// Port 18093 must match the address jdPost builds its URL from.
		jd = new JdVopServer(18093);
	}

	@AfterClass
	public static void stopJd() {
		jd.stop();
	}

	/** Fires the job of the row on the scheduler and waits until it has run, without an error. */
	private void fire(String code) throws Exception {
		// Counted down once, by the listener, when Quartz reports that the triggered run has
		// finished.
		CountDownLatch done = new CountDownLatch(1);
		AtomicReference<JobExecutionException> error = new AtomicReference<>();
		// The listener is registered before triggerJob, so even a run that ends at once is seen.
		// It matches only this job's key and is named after the code, so it can be removed by that
		// name.
		scheduler.getListenerManager().addJobListener(new JobListenerSupport() {
			@Override
			public String getName() {
				return code;
			}

			@Override
			public void jobWasExecuted(JobExecutionContext context, JobExecutionException e) {
				// Stores the job's exception before releasing the latch, so the waiting thread
				// reads it after await returns. The exception is null when the run succeeded.
				error.set(e);
				done.countDown();
			}
		}, KeyMatcher.keyEquals(JobKey.jobKey(code)));
		try {
			scheduler.triggerJob(JobKey.jobKey(code));
			// Waits at most 60 seconds, so a job that never finishes fails the test instead of
			// hanging it.
			assertTrue(done.await(60, TimeUnit.SECONDS));
			assertNull(error.get());
		} finally {
			// Runs in finally, so the listener is also removed when the wait or the error check
			// fails and does not outlive this call.
			scheduler.getListenerManager().removeJobListener(code);
		}
	}

	/**
	 * Checks the condition up to 100 times, 100 ms apart (about ten seconds), and stops early once
	 * it holds. The final check is asserted, so a condition that is still false fails the test.
	 */
	private static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.call());
	}

	private int count(String sql, Object... args) {
		return jdbcTemplate.queryForObject(sql, Integer.class, args);
	}

	/**
	 * Today shifted by the given number of days, formatted as yyyy-MM-dd; for example, day(-1) is
	 * yesterday's date.
	 */
	private static String day(int days) {
		return DateFormatUtils.format(DateUtils.addDays(new Date(), days), "yyyy-MM-dd");
	}

	@Test
	public void companyJobsUnfreezeSuppliersAndSyncBranches() throws Exception {
		// The freeze ran from ten days ago to yesterday, so it has ended. After SUPPLIER_UNFREEZE
		// runs, the status must read qualified and FROZEN_END_DATE must be null.
		String frozen = supplier(null);
		jdbcTemplate.update("update T_COMPANY set SUPPLIER_STATUS_CODE = 'frozen', FROZEN_BEGIN_DATE = ?, FROZEN_END_DATE = ? where ID = ?",
				day(-10), day(-1), frozen);
		// Part of a new id keeps this branch apart from rows left by earlier runs. The sync job is
		// expected to create a department with this same ID under the fixed company ID.
		String branch = "BR" + newId().substring(0, 10);
		jdbcTemplate.update("insert into T_BRANCH_INFOS (BRANCHID, NAME, GRADE, OF_BRANCH_FLAG) values (?, '总部', '1', 'Y')", branch);

		fire("SUPPLIER_UNFREEZE");
		fire("BRANCH_AUTO_SYN");

		assertEquals("qualified", jdbcTemplate.queryForObject("select SUPPLIER_STATUS_CODE from T_COMPANY where ID = ? and FROZEN_END_DATE is null",
				String.class, frozen));
		await(() -> count("select count(*) from T_DEPARTMENT where ID = ? and COMPANY_ID = '20170623111117-7147d39a28ad40e8a'", branch) == 1);
	}

	@Test
	public void overdueJobsExpirePalettesAndRemindSuppliers() throws Exception {
		String sapOrderNo = "PA" + newId().substring(0, 10);
		// A palette line that ended two days ago with HEAD_STATUS 4, and its summary with
		// ORDER_STATUS 4. PALETTE_EXPIRE is expected to move the summary to 8.
		jdbcTemplate.update("insert into T_PALETTE_DETAILED (ID, SAP_ORDER_NO, HEAD_STATUS, PALETTE_END_DATE) values (?,?,4,?)", newId(), sapOrderNo, day(-2));
		jdbcTemplate.update("insert into T_PALETTE_SUMMARY (ID, SAP_ORDER_NO, ORDER_STATUS) values (?,?,4)", newId(), sapOrderNo);
		// a mould notice sent four days ago and not confirmed, to a supplier whose main user is told
		String supplier = supplier(null);
		String billNo = "MN" + newId().substring(0, 10);
		jdbcTemplate.update("insert into T_MOULD_NOTICE (ID, MOULD_NOTICE_BILL_NO, IS_ENABLE, SEND_STATUS, SEND_TIME, CONFIRM_STATUS, PUR_COMPANY_SRM_CODE,"
				+ " PUR_USER_ID, SUP_COMPANY_ID, SUP_COMPANY_SRM_CODE) values (?,?,1,1,?,0,'default','1',?,?)", newId(), billNo, day(-4), supplier, supplier);
		// insert ignore leaves an existing row untouched, so runs against the same database do not
		// fail on these fixed IDs.
		jdbcTemplate.update("insert ignore into T_MSG_CONFIG (ID, BUSINESS_TYPE, SYS_MSG, STATUS) values ('EXPIRED_CONFIRM_IM_CODE', 'EXPIRED_CONFIRM_IM_CODE', 1, 1)");
		jdbcTemplate.update("insert ignore into T_IM_TEMPLATE_LIBY (ID, BUSINESS_TYPE, TEMPLATE_TYPE, TEMPLATE_CONTENT) values"
				+ " ('EXPIRED_CONFIRM_IM_CODE', 'EXPIRED_CONFIRM_IM_CODE', 'todo', '${message.data.otherInfo}${message.data.billList}')");
		// a published purchase order past its reply time, not confirmed by its supplier
		String orderId = newId();
		String orderNo = "PO" + orderId.substring(0, 10);
		jdbcTemplate.update("insert into T_PURCHASE_ORDER (ID, ORDER_NO, ORDER_STATUS, ORDER_SEND_STATUS, REPLY_TIME, IS_ENABLE) values (?,?,1,1,?,1)",
				orderId, orderNo, day(-1));
		// Shares the purchase order's ID and number. SUP_USER_ID is the supplier, who must appear
		// as the userId of the WeChat message.
		jdbcTemplate.update("insert into T_SUPPLIER_ORDER (ID, ORDER_NO, SUP_USER_ID, IS_ENABLE) values (?,?,?,1)", orderId, orderNo, supplier);
		// Both caches are cleared after the config and template rows are written, so the jobs read
		// these rows rather than entries cached before them.
		cacheManager.getCache("msgConfig").clear();
		cacheManager.getCache("imTemplateLiby").clear();

		fire("PALETTE_EXPIRE");
		fire("MOULD_NOTICE_EXPIRED_CONFIRM");
		fire("PURCHASE_ORDER_OVERDUE_PUSH");

		assertEquals(Integer.valueOf(8), jdbcTemplate.queryForObject("select ORDER_STATUS from T_PALETTE_SUMMARY where SAP_ORDER_NO = ?", Integer.class, sapOrderNo));
		await(() -> count("select count(*) from T_WEBSITE_MSG where RECEIVERID = ? and CONTENT like ?", supplier, "%" + billNo) == 1);
		// The overdue push is checked among the messages returned by getWeiXinMessages: one must
		// carry this order number and the supplier's id.
		assertTrue(sinoLifeApiService.getWeiXinMessages().stream().anyMatch(m -> orderNo.equals(m.get("orderNo")) && supplier.equals(m.get("userId"))));
	}

	@Test
	public void jobsTakeUpWhatTheOutsideSystemsHold() throws Exception {
		// a JD order that JD has completed, its delivery order still on the way
		jdPost("/stub/product", "sku=7001&price=20&tax=13&stock=5&state=1&saleState=1");
		SubmitOrderRequest request = new SubmitOrderRequest();
		request.setThirdOrder(newId());
		request.setSku("[{\"skuId\":\"7001\",\"num\":1}]");
		String jdOrderId = jdApiService.submitOrder(request).getJdOrderId().toString();
		// Confirming the order and then marking it received takes it to completion on the JD
		// server. The delivery order below refers to it through SHOP_ORDER_NO.
		jdApiService.getConfirmOrder(jdOrderId);
		jdApiService.jdConfirmReceived(jdOrderId);
		String deliveryNo = "DO" + newId().substring(0, 10);
		jdbcTemplate.update("insert into T_DELIVERY_ORDER (ID, DELIVERY_ORDER_NO, SHOP_ORDER_NO, DATA_SOURCE, DELIVERY_STATUS, IS_ENABLE) values (?,?,?,'2',1,1)",
				newId(), deliveryNo, jdOrderId);
		// a mould in use whose material SAP received since the last calculation
		String supplier = supplier(null);
		String mouldId = newId();
		// The first nine digits of the clock give a new material code, so no receipt from an
		// earlier run can carry it.
		String material = String.valueOf(System.nanoTime()).substring(0, 9);
		// Lifetime 1000 with 100 already consumed. The SAP code, S followed by the supplier id, is
		// the code the receipts below are filed under.
		jdbcTemplate.update("insert into T_MOULD (ID, MOULD_CODE, MOULD_STATUS, IS_ENABLE, SUP_COMPANY_ID, SUP_COMPANY_SAP_CODE, MOULD_LIFETIME,"
				+ " MOULD_CONSUMED_LIFETIME) values (?,?,1,1,?,?,1000,100)", mouldId, "MC" + mouldId.substring(0, 8), supplier, "S" + supplier);
		jdbcTemplate.update("insert into T_MOULD_MATERIAL (ID, MOULD_ID, MATERIAL_CODE, IS_CALCULATED, PRODUCT_MOULD_QUANTITY) values (?,?,?,1,4)",
				newId(), mouldId, material);
		// The initialize time becomes three days ago. Of the four receipts, the expected values
		// count only those from two days ago (300) and yesterday (100), not the ones from five
		// days ago or today.
		jdbcTemplate.update("update T_DIC_GROUP_ITEM set VALUE = ? where ID = 'mould_initialize_time'", day(-3));
		cacheManager.getCache("dicGroupItem").clear();
		sap.addReceipt("S" + supplier, material, day(-5), "40", "PC");
		sap.addReceipt("S" + supplier, material, day(-2), "300", "PC");
		sap.addReceipt("S" + supplier, material, day(-1), "100", "PC");
		sap.addReceipt("S" + supplier, material, day(0), "80", "PC");

		fire("DELIVERY_JD_STATUS");
		fire("MOULD_LIFE_CALCULATE");

		Map<String, Object> delivery = jdbcTemplate.queryForMap("select * from T_DELIVERY_ORDER where DELIVERY_ORDER_NO = ?", deliveryNo);
		assertEquals(2, delivery.get("DELIVERY_STATUS"));
		assertEquals(19, delivery.get("JD_DELIVERY_STATUS"));
		assertEquals("JDV" + jdOrderId, delivery.get("EXPRESS_NUMBER"));
		Map<String, Object> mould = jdbcTemplate.queryForMap("select * from T_MOULD where ID = ?", mouldId);
		// The expected 200 is the 100 already consumed plus (300 + 100) / 4, where 4 is
		// PRODUCT_MOULD_QUANTITY; the remainder is 1000 - 200 = 800. compareTo is used because
		// BigDecimal.equals also compares scale.
		assertEquals(0, new BigDecimal("200").compareTo((BigDecimal) mould.get("MOULD_CONSUMED_LIFETIME")));
		assertEquals(0, new BigDecimal("800").compareTo((BigDecimal) mould.get("MOULD_REMAINDER_LIFETIME")));
		// Only the yyyy-MM-dd part is compared; it must be yesterday, the date of the latest
		// receipt counted.
		assertEquals(day(-1), read(postJson("/mould/service/getMouldLastCalculateTime", null), "$.data").toString().substring(0, 10));
	}

	private static void jdPost(String path, String form) throws Exception {
		// Reading and closing the input stream sends the form and waits for the reply.
		// HttpURLConnection throws on an error status, so a rejected product fails the test here.
		HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:18093" + path).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		conn.getInputStream().close();
	}
}
