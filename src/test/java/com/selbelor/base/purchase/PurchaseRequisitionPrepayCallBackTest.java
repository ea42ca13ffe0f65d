/*
 * Drives the prepayment callback service directly with answer maps and checks the requisition's
 * status fields and the write-off mail. A GreenMail SMTP server on a free port runs for the whole
 * class. Before each test, the system-default mail account is pointed at that server, the mail
 * account cache is cleared, and a JD company with one user plus an initiator are created.
 * prepaying builds a requisition at status 14 under a fresh BEP number and JD order id, and answer
 * builds the payload, with "1" for success. The paid test polls for the mail instead of assuming
 * it has arrived when processResult returns.
 */
package com.selbelor.base.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.selbelor.base.purchase.service.impl.PurchaseRequisitionPrepayCallBackServiceImpl;
import com.selbelor.base.utils.encryption.DESUtils;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;

/**
 * BEP's answer on a JD requisition's prepayment: paid moves it to ordered (prepay status 2) and the
 * JdOrderPassListener mails JD's user and the initiator the JD orders to write off with their amounts
 * (template ORDER_CANCELLATION shipped in db/purchase.sql); failed moves it to prepay failed (prepay
 * status 3) for the prepay job, and nothing is mailed.
 */
public class PurchaseRequisitionPrepayCallBackTest extends PurchaseTestSupport {

	private static GreenMail smtp;

	@Autowired
	private PurchaseRequisitionPrepayCallBackServiceImpl callBack;

	@Autowired
	private CacheManager cacheManager;

	private String jdCompanyId;

	private String initiatorId;

	@BeforeClass
	public static void startSmtp() throws Exception {
		int port;
		// Port 0 lets the system pick a free port; the socket is closed so GreenMail can bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		smtp = new GreenMail(new ServerSetup(port, "localhost", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		// These credentials match the address and the password "secret" stored in the mail account
		// row.
		smtp.setUser("srm@example.com", "srm@example.com", "secret");
	}

	@AfterClass
	public static void stopSmtp() {
		smtp.stop();
	}

	@Before
	public void mailAccountAndUsers() throws Exception {
		// Every existing row loses its system-default flag, so the row inserted next is the only
		// system default.
		jdbcTemplate.update("update T_MAIL_ACCOUNT set IS_SYSTEM_DEFAULT = 0");
		jdbcTemplate.update("insert into T_MAIL_ACCOUNT (ID, COMPANY_ID, USER_ID, USER_NAME, MAIL_ADDRESS, PASSWORD, STMP_SERVER_HOST,"
				+ " STMP_SERVER_PORT, STMP_SERVER_IS_SSL, IS_DEFAULT, IS_SYSTEM_DEFAULT, CREATE_TIME) values (?,'1','1','系统','srm@example.com',?,"
				+ " 'localhost',?,0,1,1,now())", newId(), DESUtils.encrypt("secret", "CHANGEME"), smtp.getSmtp().getPort());
		// The cache is cleared so the mail account lookup reads the new row rather than a cached
		// one.
		cacheManager.getCache("mailAccount").clear();
		jdCompanyId = newId();
		String jdUser = user("jd@example.com");
		initiatorId = user("buyer@example.com");
		jdbcTemplate.update("insert into T_COMPANY_USER_REF (ID, COMPANY_ID, USER_ID, CREATE_TIME) values (?,?,?,now())", newId(), jdCompanyId, jdUser);
	}

	private String user(String email) {
		String id = newId();
		// The login name uses the first 12 characters of the new id, so each user gets a distinct
		// one.
		jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, EMAIL, IS_ENABLE) values (?,?,?,?,1)", id, "u" + id.substring(0, 12),
				"用户" + id.substring(0, 4), email);
		return id;
	}

	/** A JD requisition prepaying (14) under the BEP loan number, its line ordered from JD at 100 plus 6 freight. */
	private String prepaying(String bepPrepayNo, String jdOrderId) throws Exception {
		String id = read(postJson("/purchaseRequisition/service/create", requisition()), "$.data");
		jdbcTemplate.update("update T_PURCHASE_REQUISITION_HEAD set DATA_SOURCE = '2', APPLY_STATUS_CODE = 14, PREPAY_STATUS = 1, BEP_PREPAY_NO = ?,"
				+ " SUP_COMPANY_ID = ?, INITIATOR_ID = ? where ID = ?", bepPrepayNo, jdCompanyId, initiatorId, id);
		// The amount of 100 plus the freight of 6 gives the 106 expected in the mail body.
		jdbcTemplate.update("update T_PURCHASE_REQUISITION_ITEM set ORDER_NO_WX = ?, AMOUNT_WITH_TAX = 100, FREIGHT = 6 where HEAD_ID = ?", jdOrderId, id);
		return id;
	}

	private Map<String, Object> answer(String bepPrepayNo, String result) {
		Map<String, Object> answer = new HashMap<>();
		answer.put("bepVoucherNo", bepPrepayNo);
		answer.put("transferResult", result);
		// For result "1", the description stored in BEP_PREPAY_TRANSFER_DESC is the success text
		// checked later.
		answer.put("transferResultDesc", "1".equals(result) ? "交易成功" : "余额不足");
		answer.put("transferDate", new java.util.Date());
		return answer;
	}

	@Test
	public void paidPrepaymentOrdersTheRequisitionAndMailsTheWriteOff() throws Exception {
		String bep = "JK" + newId().substring(0, 10);
		// The number is "8" plus the nanotime modulo 10^8; for example, 123456789 gives
		// "823456789". It is distinct per run, so the mail search matches only this test's mail.
		String jdOrderId = "8" + System.nanoTime() % 100000000L;
		String id = prepaying(bep, jdOrderId);

		callBack.processResult(answer(bep, "1"));

		Map<String, Object> head = requisitionRow(id);
		assertEquals(8, head.get("APPLY_STATUS_CODE"));
		assertEquals(2, head.get("PREPAY_STATUS"));
		assertEquals("交易成功", head.get("BEP_PREPAY_TRANSFER_DESC"));
		MimeMessage mail = null;
		// Polls every 100 ms for up to 10 seconds for a received mail whose body contains the JD
		// order id.
		for (long end = System.currentTimeMillis() + 10000; mail == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
			for (MimeMessage received : smtp.getReceivedMessages()) {
				if (GreenMailUtil.getBody(received).contains(jdOrderId)) {
					mail = received;
				}
			}
		}
		assertTrue("no write-off mail of " + jdOrderId + " among " + smtp.getReceivedMessages().length, mail != null);
		String body = GreenMailUtil.getBody(mail);
		assertTrue(body, body.contains(bep) && body.contains("106"));
		assertTrue(GreenMailUtil.getAddressList(mail.getAllRecipients()).contains("jd@example.com"));
	}

	@Test
	public void failedPrepaymentWaitsForThePrepayJob() throws Exception {
		String bep = "JK" + newId().substring(0, 10);
		String id = prepaying(bep, "9" + System.nanoTime() % 100000000L);
		// Counts the mails already received, so only new ones are compared.
		int mails = smtp.getReceivedMessages().length;

		callBack.processResult(answer(bep, "2"));

		assertEquals(16, requisitionRow(id).get("APPLY_STATUS_CODE"));
		assertEquals(3, requisitionRow(id).get("PREPAY_STATUS"));
		// Waits 500 ms to give any mail time to arrive before checking that the count has not
		// changed.
		Thread.sleep(500);
		assertEquals(mails, smtp.getReceivedMessages().length);
	}
}
