/*
 * Seeds OA source data, either through the branchInfos create route or straight into the T_OA_*
 * tables, and then starts the matching cleaning route. It waits for the rows the cleaning writes
 * into T_DEPARTMENT, T_USER and T_COMPANY_USER_REF. Three of the tests only post a null body to
 * each cleaning route and require a successful reply.
 */
package com.selbelor.base.datacleaning;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.company.CompanyTestSupport;

import java.util.Collections;

import org.junit.Test;

/**
 * Cleaning the OA branches into the department tree and the OA accounts into users of their
 * departments, as the cleaning routes start it (on the task pool).
 */
public class OaCleaningTest extends CompanyTestSupport {

	/**
	 * Retries the count up to 100 times, 100 ms apart, and stops at the first nonzero result. The
	 * final check wants exactly 1, so duplicate rows fail as well as a timeout.
	 */
	private void await(String sql, Object... args) throws InterruptedException {
		for (int i = 0; i < 100 && jdbc.queryForObject(sql, Integer.class, args) == 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(1, jdbc.queryForObject(sql, Integer.class, args).intValue());
	}

	@Test
	public void branchesBecomeDepartmentsUnderTheirParent() throws Exception {
		String root = unique("BR");
		ok(post("/branchInfos/service/create"), map("branchid", root, "name", "总部", "grade", "1", "ofBranchFlag", "Y"));
		ok(post("/branchInfos/service/create"), map("branchid", root + "-1", "name", "分部", "grade", "3", "ofBranchFlag", "Y", "parent", root));
		ok(post("/branchInfos/service/branchDataCleaning"), Collections.emptyMap());
		// The child's PARENT_ID must be the root, and PARENT must hold the comma-joined path from
		// root to child; a root id BRx, for example, gives BRx,BRx-1.
		await("SELECT COUNT(*) FROM T_DEPARTMENT WHERE ID = ? AND PARENT_ID = ? AND PARENT = ? AND COMPANY_ID = '1'",
				root + "-1", root, root + "," + root + "-1");
	}

	@Test
	public void branchCleaningRunsWithoutABody() throws Exception {
		ok(post("/branchInfos/service/branchDataCleaning"), null);
	}

	@Test
	public void departmentCleaningRunsWithoutABody() throws Exception {
		ok(post("/departmentInfo/service/branchDataCleaningDepartment"), null);
	}

	@Test
	public void accountCleaningRunsWithoutABody() throws Exception {
		ok(post("/cleaninguserinfo/service/branchDataCleaningUserInfo"), null);
	}

	@Test
	public void anAccountBecomesAUserOfItsDepartments() throws Exception {
		String workNum = unique("W");
		String department = unique("D");
		jdbc.update("INSERT INTO T_DEPARTMENT (ID, DEPARTMENT_NAME, DEPARTMENT_TYPE, COMPANY_ID, IS_ENABLE) VALUES (?, '财务部', '5', '1', 1)", department);
		// The AD user, employee and department reference rows are tied together by workNum, and
		// the reference points at the department inserted above.
		jdbc.update("INSERT INTO T_OA_AD_USER (EMAIL, WORK_NUM, BUSINESS_UNIT, IS_VALID_FLAG) VALUES (?, ?, 'SINOL', 'Y')", "zhang." + workNum + "@example.com", workNum);
		jdbc.update("INSERT INTO T_OA_EMPLOYEE (WORK_NO, BUSINESS_BOOK, NAME, SEX_CODE, PHONE_NUMBER) VALUES (?, 'SINO_LEDGER', '张三', 1, ?)", workNum, phone());
		jdbc.update("INSERT INTO T_OA_USER_DEPARTMENT_REF (WORK_NUM, BUSINESS_BOOK, DEPT_NO, INVALID_FLAG) VALUES (?, 'SINO_LEDGER', ?, 'N')", workNum, department);

		ok(post("/cleaninguserinfo/service/branchDataCleaningUserInfo"), Collections.emptyMap());
		// The login name is the email's local part with its dot removed, and the nick name is the
		// employee's NAME.
		await("SELECT COUNT(*) FROM T_USER u JOIN T_COMPANY_USER_REF r ON r.USER_ID = u.ID WHERE u.LOGIN_NAME = ? AND u.NICK_NAME = '张三' AND r.DEPARTMENT_ID = ?",
				"zhang" + workNum, department);
	}
}
