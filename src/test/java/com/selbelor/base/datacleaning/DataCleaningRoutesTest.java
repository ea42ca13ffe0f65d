/*
 * Creates a branch level, reads it back through findByPage filtered on its branch code, edits it
 * and reads it again. The department test builds a two-node tree through the department route and
 * files an OA department record that names the lower node as its finBranchCode. It then runs the
 * cleaning route and polls T_DEPARTMENT through jdbc until the record shows up as a department
 * row.
 */
package com.selbelor.base.datacleaning;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.company.CompanyTestSupport;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Institution levels (set, edited) and OA departments through their routes; cleaning the OA departments puts
 * them under the institution they belong to.
 */
public class DataCleaningRoutesTest extends CompanyTestSupport {

	@Test
	public void aBranchLevelIsSetEditedAndPaged() throws Exception {
		String branch = unique("BR");
		Map<String, Object> level = new HashMap<>();
		level.put("finBranchCode", branch);
		level.put("branchLevel", "2");
		ok(post("/branchLevelSet/service/create"), level);
		// get(0) takes the first row that the exact filter on the fresh branch code returns, which
		// is the level just written.
		assertEquals("2", ok(post("/branchLevelSet/service/findByPage"), Collections.singletonMap("finBranchCode_$_eq", branch))
				.path("queryResult").get(0).path("branchLevel").asText());
		// The same map is posted again, so finBranchCode still picks the row and only branchLevel
		// changes.
		level.put("branchLevel", "3");
		ok(post("/branchLevelSet/service/edit"), level);
		assertEquals("3", ok(post("/branchLevelSet/service/findByPage"), Collections.singletonMap("finBranchCode_$_eq", branch))
				.path("queryResult").get(0).path("branchLevel").asText());
	}

	/**
	 * The new id is read back by name because the create route's reply is not used. queryForObject
	 * throws unless exactly one row has that name, so callers pass names built with unique().
	 */
	private String createDepartment(String name, String type, String parentId) throws Exception {
		Map<String, Object> department = new HashMap<>();
		department.put("departmentName", name);
		department.put("departmentType", type);
		department.put("parentId", parentId);
		ok(post("/department/service/create"), department);
		return jdbc.queryForObject("SELECT ID FROM T_DEPARTMENT WHERE DEPARTMENT_NAME = ?", String.class, name);
	}

	@Test
	public void cleaningPutsTheOaDepartmentsUnderTheirInstitution() throws Exception {
		String group = unique("集团");
		String groupId = createDepartment(group, "1", null);
		String institutionId = createDepartment(group + "机构", "4", groupId);

		String deptNo = unique("D");
		Map<String, Object> info = new HashMap<>();
		info.put("deptNo", deptNo);
		info.put("finBranchCode", institutionId);
		info.put("deptName", "采购部");
		info.put("invalidFlag", "N");
		ok(post("/departmentInfo/service/create"), info);
		assertEquals(1, ok(post("/departmentInfo/service/findByPage"), Collections.singletonMap("deptNo_$_eq", deptNo)).path("rowCount").asInt());

		ok(post("/departmentInfo/service/branchDataCleaningDepartment"), Collections.emptyMap());
		String sql = "SELECT COUNT(*) FROM T_DEPARTMENT WHERE ID = ? AND PARENT_ID = ? AND DEPARTMENT_TYPE = '5' AND IS_ENABLE = 1";
		// Polls up to 100 times, 100 ms apart, because the route returns before the cleaning is
		// done. The assertion below queries again, so a timeout fails with a count of 0.
		for (int i = 0; i < 100 && jdbc.queryForObject(sql, Integer.class, deptNo, institutionId) == 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(1, jdbc.queryForObject(sql, Integer.class, deptNo, institutionId).intValue());
	}
}
