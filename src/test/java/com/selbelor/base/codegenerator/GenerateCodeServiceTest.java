/*
 * Calls GenerateCodeService directly inside the full Spring Boot context. The first test takes one
 * SUPPLIER_TEMPORARY_CODE code and checks its LS prefix and today's yyyyMMdd, then takes two more
 * and checks they continue the sequence. The second test expects CommonException for a rule that
 * does not exist.
 */
package com.selbelor.base.codegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.session.BaseStarterApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Codes of a rule run on from the last one issued, with the rule's prefix and the day; a rule that
 * does not exist gives none.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = BaseStarterApplication.class)
public class GenerateCodeServiceTest {

	@Resource
	private GenerateCodeService generateCodeService;

	@Test
	public void codesRunOnFromTheLastOneIssued() {
		String first = generateCodeService.getNextCode("SUPPLIER_TEMPORARY_CODE");
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// Passing first as the message shows the code when the check fails.
		assertTrue(first, first.startsWith("LS" + day));
		List<String> next = generateCodeService.getNextCodes("SUPPLIER_TEMPORARY_CODE", 2);
		// Dropping the two-character prefix leaves the day and the counter as one number. If the
		// first code reads N, the batch of two must read N+1 and N+2. This holds only if nothing
		// else takes codes of the rule between the calls.
		assertEquals(Long.parseLong(first.substring(2)) + 1, Long.parseLong(next.get(0).substring(2)));
		assertEquals(Long.parseLong(first.substring(2)) + 2, Long.parseLong(next.get(1).substring(2)));
	}

	@Test(expected = CommonException.class)
	public void anUnknownRuleGivesNoCode() {
		generateCodeService.getNextCodes("NO_SUCH_RULE", 1);
	}
}
