package com.selbelor.base.contract;

import com.selbelor.base.material.MaterialTestSupport;

import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;

/**
 * The contract, palette and stock routes as the signed-in administrator of the purchasing company
 * '1', with site messages of a business type rendered from a template and read back from
 * T_WEBSITE_MSG. The purchasing company '1' (code "default") has the SAP code "P1000" and a user
 * of its code's name, so it can also stand as the supplier of palettes, plastics and stock.
 */
public abstract class ContractTestSupport extends MaterialTestSupport {

	@Autowired
	private CacheManager cacheManager;

	@Before
	public void companyAsSupplier() {
		// insert ignore keeps this step repeatable before every test. The login name "default" is
		// the company's code, which lets the company act as a supplier.
		jdbcTemplate.update("insert ignore into T_USER (ID, LOGIN_NAME, NICK_NAME, IS_ENABLE) values ('contract-default', 'default', '供应商', 1)");
		// The SAP code is set only when missing. The "company" cache is cleared only when a row
		// changed, so cached company reads then see P1000.
		if (jdbcTemplate.update("update T_COMPANY set COMPANY_SAP_CODE = 'P1000' where ID = '1' and COMPANY_SAP_CODE is null") > 0) {
			cacheManager.getCache("company").clear();
		}
	}

	protected static String newId() {
		// 32 hexadecimal characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** Messages of the type go out as site messages, with the given template. */
	protected void siteMessage(String type, String template) {
		// Old rows of the type are removed first, so one configuration and one template apply,
		// whatever earlier tests left.
		jdbcTemplate.update("delete from T_MSG_CONFIG where BUSINESS_TYPE = ?", type);
		jdbcTemplate.update("delete from T_IM_TEMPLATE_LIBY where BUSINESS_TYPE = ?", type);
		jdbcTemplate.update("insert into T_MSG_CONFIG (ID, BUSINESS_TYPE, SYS_MSG, STATUS) values (?,?,1,1)", newId(), type);
		jdbcTemplate.update("insert into T_IM_TEMPLATE_LIBY (ID, BUSINESS_TYPE, TEMPLATE_TYPE, TEMPLATE_CONTENT) values (?,?,'todo',?)",
				newId(), type, template);
	}

	/** The number of site messages whose content holds the text. */
	protected int siteMessages(String text) {
		// The text is wrapped in % for LIKE; a % or _ inside it would match more rows.
		return jdbcTemplate.queryForObject("select count(*) from T_WEBSITE_MSG where CONTENT like ?", Integer.class, "%" + text + "%");
	}

	/** Waits up to ten seconds for a condition that an asynchronous sender makes true. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		// Polls every 100 ms for up to 10 seconds. A null result counts as false, and an exception
		// from the condition ends the wait at once.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
		}
		throw new AssertionError("condition not met in time");
	}
}
