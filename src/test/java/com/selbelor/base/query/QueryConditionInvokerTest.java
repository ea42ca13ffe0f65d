/*
 * Runs in the full Spring Boot context of BaseStarterApplication and calls the invoker and the
 * services directly, not through routes. CreateCommand gives the business a code starting with
 * "QB" over the caller's value and writes it back into the same object. UpdateCommand changes the
 * name and type but keeps the stored code. A business without a name is refused with
 * CommonException. Conditions stored in a batch come back by business ID. Each condition that has
 * a parent carries the list of conditions sharing that parent. No rows are removed afterwards.
 */
package com.selbelor.base.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.query.business.command.CreateCommand;
import com.selbelor.base.query.business.command.UpdateCommand;
import com.selbelor.base.query.business.entity.QueryBusiness;
import com.selbelor.base.query.business.service.QueryBusinessService;
import com.selbelor.base.query.common.QueryConditionInvoker;
import com.selbelor.base.query.condition.entity.QueryCondition;
import com.selbelor.base.query.condition.service.QueryConditionService;
import com.selbelor.base.session.BaseStarterApplication;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Query businesses created and updated through the invoker's commands, and their conditions.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = BaseStarterApplication.class)
public class QueryConditionInvokerTest {

	@Autowired
	private QueryConditionInvoker invoker;
	@Autowired
	private QueryBusinessService queryBusinessService;
	@Autowired
	private QueryConditionService queryConditionService;

	/**
	 * Sets only ID, name and type; the condition code is left unset.
	 */
	private static QueryBusiness business(String id, String name, String type) {
		QueryBusiness business = new QueryBusiness();
		business.setId(id);
		business.setConditionName(name);
		business.setConditionType(type);
		return business;
	}

	@Test
	public void createdBusinessIsFoundByItsCodeAndUpdateKeepsTheCode() {
		QueryBusiness business = business(null, "供应商查询", "list");
		// A value the create must replace, shown by the "QB" check below.
		business.setConditionCode("set by caller");
		invoker.invoke(new CreateCommand(business));
		// Read back from the object passed to the command, so the create writes the code into it.
		String code = business.getConditionCode();
		assertTrue(code, code.startsWith("QB"));
		assertEquals(business.getId(), queryBusinessService.findByBusinessCode(code).getId());

		invoker.invoke(new UpdateCommand(business(business.getId(), "合格供应商查询", "page")));
		QueryBusiness stored = queryBusinessService.queryObjById(business.getId());
		assertEquals("合格供应商查询", stored.getConditionName());
		assertEquals("page", stored.getConditionType());
		assertEquals(code, stored.getConditionCode());
		assertNull(queryBusinessService.findByBusinessCode("no such code"));
	}

	@Test(expected = CommonException.class)
	public void businessWithoutANameIsRefused() {
		invoker.invoke(new CreateCommand(business(null, null, "list")));
	}

	@Test
	public void conditionsOfABusinessComeWithTheirSiblings() {
		// nanoTime keeps the business ID apart from the rows of earlier runs, which stay in the
		// table.
		String businessId = "QB" + System.nanoTime();
		List<QueryCondition> conditions = Arrays.asList(condition(businessId + "-1", businessId, businessId + "-P"),
				condition(businessId + "-2", businessId, businessId + "-P"), condition(businessId + "-3", businessId, null));
		queryConditionService.insertBatch(conditions);
		List<QueryCondition> found = queryConditionService.findByBusinessId(businessId);
		assertEquals(3, found.size());
		for (QueryCondition condition : found) {
			// For each found condition, a parent means a list of 2 (both conditions with parent
			// "-P", itself included), and no parent means a null list.
			assertEquals(condition.getParentId() == null ? null : Integer.valueOf(2),
					condition.getQueryConditionList() == null ? null : condition.getQueryConditionList().size());
		}
	}

	private static QueryCondition condition(String id, String businessId, String parentId) {
		QueryCondition condition = new QueryCondition();
		condition.setId(id);
		condition.setQueryBusinessId(businessId);
		condition.setParentId(parentId);
		return condition;
	}
}
