/*
 * Calls CertificateExpiryService and RemindInfoService directly as the signed-in user, with the
 * context taken from the session before each test and cleared after. The first test shows that a
 * reminding classification needs its days of notice and that names and codes cannot be reused on
 * insert or update. A deleted classification's code and name can be used again. The second test
 * confirms reminders by id and refuses a batch that holds any confirmed one.
 */
package com.selbelor.base.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.certification.certificate.entity.CertificateExpiry;
import com.selbelor.base.certification.certificate.service.CertificateExpiryService;
import com.selbelor.base.certification.remind.service.RemindInfoService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.exception.CommonException;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Certificate expiry classifications are unique by name and code among the enabled ones and need
 * the days of notice when they remind; reminders are confirmed once.
 */
public class CertificateExpiryAndRemindersTest extends CertificationTestSupport {

	@Autowired
	private CertificateExpiryService certificateExpiryService;

	@Autowired
	private RemindInfoService remindInfoService;

	@Before
	public void actAsSignedInUser() {
		// The services take the login user and current company from the security context, so the
		// session's context is placed on the thread.
		SecurityContextHolder.setContext((SecurityContext) session.getAttribute("SPRING_SECURITY_CONTEXT"));
	}

	@After
	public void leave() {
		SecurityContextHolder.clearContext();
	}

	@Test
	public void expiryClassifications() {
		String code = unique("E");
		CertificateExpiry reminding = expiry(code, "证书" + code);
		reminding.setIsEnableReminders(1);
		// With reminders on and no advance days set, insert is refused; with 30 days set it goes
		// through.
		assertRefused("提前提醒天数不能为空", reminding);
		reminding.setAdvanceReminderDays(30);
		certificateExpiryService.insert(CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), reminding);
		assertEquals(30, (int) certificateExpiryService.findByClassificationCode(code).get().getAdvanceReminderDays());

		// A new code with the name already taken, and a new name with the code already taken, are
		// each refused with their own message.
		assertRefused("分类名称证书" + code + "已存在，不能再创建", expiry(code + "1", "证书" + code));
		assertRefused("分类编码" + code + "已存在，不能再创建", expiry(code, "另一证书" + code));
		CertificateExpiry other = expiry(code + "2", "另一证书" + code);
		certificateExpiryService.insert(CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), other);
		// Changing another classification to the taken code is refused on update with a different
		// message from the insert.
		other.setClassificationCode(code);
		try {
			certificateExpiryService.updateObj(CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), other);
			fail("a code of another classification taken");
		} catch (CommonException e) {
			assertEquals("分类编码：" + code + "已存在，不能再使用此编码创建单据", e.getMessage());
		}

		// After deletion the code is no longer found, and the same code and name can be inserted
		// again.
		certificateExpiryService.deleteObjByIds(Collections.singletonList(reminding.getId()));
		assertFalse(certificateExpiryService.findByClassificationCode(code).isPresent());
		certificateExpiryService.insert(CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), expiry(code, "证书" + code));
		assertTrue(certificateExpiryService.findByClassificationCode(code).isPresent());
	}

	@Test
	public void remindersConfirmedOnce() {
		String first = unique("R");
		String second = unique("R");
		// Two unconfirmed reminders, both with STATUS 0.
		jdbc.update("INSERT INTO T_REMIND_INFO (ID, STATUS) VALUES (?, 0), (?, 0)", first, second);
		// Confirming one sets its STATUS to 1.
		remindInfoService.batchObjByIds(Collections.singletonList(first));
		assertEquals(1, (int) jdbc.queryForObject("select STATUS from T_REMIND_INFO where ID = ?", Integer.class, first));
		try {
			// A batch holding an already confirmed reminder is refused as a whole, so the second
			// one stays at 0.
			remindInfoService.batchObjByIds(Arrays.asList(first, second));
			fail("a confirmed reminder confirmed again");
		} catch (CommonException e) {
			assertEquals("所选数据包含已确认的，操作失败", e.getMessage());
		}
		assertEquals(0, (int) jdbc.queryForObject("select STATUS from T_REMIND_INFO where ID = ?", Integer.class, second));
	}

	/**
	 * Fails unless insert throws CommonException with exactly this message.
	 */
	private void assertRefused(String message, CertificateExpiry expiry) {
		try {
			certificateExpiryService.insert(CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser(), expiry);
			fail("accepted: " + message);
		} catch (CommonException e) {
			assertEquals(message, e.getMessage());
		}
	}

	/**
	 * Reminders are off by default, so only a classification that is switched to reminding needs
	 * advance days.
	 */
	private static CertificateExpiry expiry(String code, String name) {
		CertificateExpiry expiry = new CertificateExpiry();
		expiry.setClassificationCode(code);
		expiry.setClassificationName(name);
		expiry.setIsEnableReminders(0);
		return expiry;
	}
}
