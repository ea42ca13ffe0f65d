/*
 * Calls the company-related routes one by one as the signed-in purchase agent. Each test either
 * writes through a create route and reads back through that controller's find, page, list or tree
 * route, or checks a rule of the write such as replacement, scoping or duplicate rejection. Codes
 * and names come from unique() so repeated runs on a shared database don't collide. Rows the
 * routes need but don't create (categories, companies, menus, another company's configuration) are
 * inserted directly with jdbc.
 */
package com.selbelor.base.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * One call through each of the other company controllers: what a create route adds, its read route
 * finds.
 */
public class CompanyRoutesTest extends CompanyTestSupport {

	@Test
	public void bankAccountsReplaceTheCompanysOwnAndOneIsDefault() throws Exception {
		// The first call stores two accounts for the signed-in company. The second call sends one
		// account, and the assertions expect it to replace both. So findAll returns only B1, with
		// the def flag of 1 that was sent.
		ok(post("/bankAccount/service/create"), Arrays.asList(map("accountNo", "A1", "accountName", "甲"), map("accountNo", "A2")));
		ok(post("/bankAccount/service/create"), Arrays.asList(map("accountNo", "B1", "accountName", "乙", "def", 1)));
		JsonNode accounts = ok(post("/bankAccount/service/findAll"), null);
		assertEquals(1, accounts.size());
		assertEquals("B1", accounts.get(0).path("accountNo").asText());
		assertEquals(1, accounts.get(0).path("def").asInt());
	}

	@Test
	public void bankInfoBranchInfoAndSupplyGoodsDictAreAddedAndPaged() throws Exception {
		String code = unique("B");
		ok(post("/bankInfo/service/create"), map("bankCode", code, "bankName", "测试银行"));
		// A key ending in "_$_eq" filters on equality with the field named before the suffix.
		// Because the code is unique to this run, rowCount is exactly 1.
		assertEquals(1, ok(post("/bankInfo/service/findByPage"), map("bankCode_$_eq", code)).path("rowCount").asInt());
		ok(post("/branchInfo/service/create"), map("branchid", code, "name", "测试机构"));
		assertEquals(1, ok(post("/branchInfo/service/findByPage"), map("branchid_$_eq", code)).path("rowCount").asInt());
		ok(post("/supplyGoodsDict/service/create"), map("id", code));
		assertEquals(1, ok(post("/supplyGoodsDict/service/findByPage"), map("id_$_eq", code)).path("rowCount").asInt());
	}

	@Test
	public void industriesCascade() throws Exception {
		String parentCode = unique("I");
		ok(post("/industry/service/create"), map("code", parentCode, "name", "制造业"));
		// The parent's generated ID is read from the table because the create route's answer is
		// not used here.
		String parentId = jdbc.queryForObject("SELECT ID FROM T_INDUSTRY WHERE CODE = ?", String.class, parentCode);
		ok(post("/industry/service/create"), map("code", parentCode + "-1", "name", "汽车制造", "parentId", parentId));
		// The id goes as a request parameter with no body. The first entry of the answer must be
		// the child that was just created.
		JsonNode next = ok(post("/industry/service/findTheNextCascadedIndustryInfo").param("id", parentId), null);
		assertEquals(parentCode + "-1", next.get(0).path("code").asText());
	}

	@Test
	public void approvalConfigurationReplacesTheEnabledSetOfItsModel() throws Exception {
		String model = unique("M");
		ok(post("/approvalConfiguration/service/create"), Arrays.asList(map("approverModel", model, "moneyFrom", 0, "moneyTo", 100)));
		// The second create for the same model is expected to replace the first, so the list holds
		// one entry with moneyTo 500.
		ok(post("/approvalConfiguration/service/create"), Arrays.asList(map("approverModel", model, "moneyFrom", 0, "moneyTo", 500)));
		JsonNode list = ok(post("/approvalConfiguration/service/findByList"), map("approverModel_$_eq", model));
		assertEquals(1, list.size());
		assertEquals(500, list.get(0).path("moneyTo").asInt());
	}

	@Test
	public void approvalConfigurationOfAnotherCompanyStaysEnabled() throws Exception {
		String model = unique("M");
		String other = unique("AC");
		jdbc.update("INSERT INTO T_APPROVAL_CONFIGURATION (ID, PUR_COMPANY_ID, APPROVER_MODEL, MONEY_FROM, MONEY_TO, IS_ENABLE) VALUES (?, ?, ?, 0, 100, 1)",
				other, unique("C"), model);
		ok(post("/approvalConfiguration/service/create"), Arrays.asList(map("approverModel", model, "moneyFrom", 0, "moneyTo", 500)));
		assertEquals(1, jdbc.queryForObject("SELECT IS_ENABLE FROM T_APPROVAL_CONFIGURATION WHERE ID = ?", Integer.class, other).intValue());
	}

	@Test
	public void materialCategoriesOfACompanyAreListedAsATree() throws Exception {
		String categoryId = unique("MC");
		jdbc.update("INSERT INTO T_MATERIAL_CATEGORY (ID, CATEGORY_CODE, CATEGORY_NAME, IS_ENABLE) VALUES (?, ?, '钢材', 1)", categoryId, categoryId);
		String companyId = unique("C");
		jdbc.update("INSERT INTO T_COMPANY (ID, COMPANY_CODE, COMPANY_FULL_NAME, IS_ENABLE) VALUES (?, ?, ?, 1)", companyId, companyId, companyId);
		ok(post("/companyMaterialCategory/service/create"), map("companyId", companyId, "materialCategoryId", categoryId));
		assertEquals(1, ok(post("/companyMaterialCategory/service/findByPage"), map("companyId_$_eq", companyId)).path("rowCount").asInt());
		// The company's ID is sent as supCompanySrmCode. The first node of the returned tree must
		// be the category that was linked.
		JsonNode tree = ok(get("/companyMaterialCategory/service/list").param("supCompanySrmCode", companyId), null);
		assertEquals(categoryId, tree.get(0).path("id").asText());
	}

	@Test
	public void aUserAddedToTheCompanyIsPlacedInADepartmentTree() throws Exception {
		String login = unique("user");
		ok(post("/companyUserRef/service/addUser"), map("loginName", login, "password", "123456", "email", login + "@example.com",
				"mobilePhone", phone(), "nickName", login));
		// The user list of company "1" is filtered to this login, and the new user's id comes from
		// the paged queryResult.
		JsonNode users = ok(post("/companyUserRef/service/findUserOfCompany").param("companyId", "1"), map("loginName_$_eq", login));
		String userId = users.path("queryResult").get(0).path("id").asText();

		String group = unique("集团");
		ok(post("/department/service/create"), map("departmentName", group, "departmentType", "1"));
		// The group's ID is found by its unique name and then used as the parent of the second
		// department.
		String groupId = jdbc.queryForObject("SELECT ID FROM T_DEPARTMENT WHERE DEPARTMENT_NAME = ?", String.class, group);
		ok(post("/department/service/create"), map("departmentName", group + "部门", "departmentType", "5", "parentId", groupId));
		// The group is new, so paging by its id as parentId finds only the child department.
		String deptId = ok(post("/department/service/findByPage").param("parentId", groupId), null).path("queryResult").get(0).path("id").asText();
		ok(post("/department/service/addUserIntoDepartment").param("userId", userId).param("departmentId", deptId), null);

		// The tree for the user starts at the top department, and the department the user was
		// added to appears under subDepList.
		JsonNode tree = ok(get("/department/service/queryDepartmentByUserIdTree").param("userId", userId), null);
		assertEquals(groupId, tree.get(0).path("id").asText());
		assertEquals(deptId, tree.get(0).path("subDepList").get(0).path("id").asText());
	}

	@Test
	public void aCompanyRoleIsAddedPagedAndGivenRightsWithTheirParentMenus() throws Exception {
		String roleCode = unique("R");
		assertEquals("新建角色成功", ok(post("/restRole"), map("roleCode", roleCode, "roleName", "质检员")).asText());
		// call is used instead of ok because a duplicate role code is expected to be refused with
		// a message that names the code.
		assertEquals("已经存在该角色代码(" + roleCode + ")", call(post("/restRole"), map("roleCode", roleCode, "roleName", "x")).path("msg").asText());
		JsonNode page = ok(get("/restRole").param("roleCode", roleCode), null);
		String roleId = page.path("queryResult").get(0).path("id").asText();
		assertEquals("默认采购方公司", page.path("queryResult").get(0).path("companyName").asText());

		String menu = unique("menu");
		jdbc.update("INSERT INTO T_MENU (ID, MENU_CODE, MENU_NAME) VALUES (?, ?, '父菜单')", menu, menu);
		jdbc.update("INSERT INTO T_MENU (ID, PARENT_ID, MENU_CODE, MENU_NAME) VALUES (?, ?, ?, '子菜单')", menu + "c", menu, menu + "c");
		// Only the child menu is granted. The authority route is expected to return two entries,
		// with the parent added, while the leaf route returns only the child under the upper-case
		// key "ID".
		ok(post("/rightForCompany/service/authorizedOperator").param("roleId", roleId),
				Collections.singletonList(map("keyId", menu + "c", "type", "menu")));
		assertEquals(2, ok(get("/roleForCompany/authority/" + roleId), null).size());
		JsonNode leaves = ok(get("/roleForCompany/authority/leaf/" + roleId), null);
		assertEquals(1, leaves.size());
		assertEquals(menu + "c", leaves.get(0).path("ID").asText());
	}

	@Test
	public void rolesOfThePlatformArePagedForTheCompany() throws Exception {
		String roleCode = unique("PR");
		ok(post("/roleForCompany/service/addRole"), map("roleCode", roleCode, "roleName", "仓管"));
		JsonNode page = ok(post("/roleForCompany/service/queryAllRoleByPage"), null);
		// The check uses at least one rather than an exact count, because roles from other tests
		// and runs share the table.
		assertTrue(page.path("rowCount").asInt() >= 1);
		assertTrue(ok(get("/roleForCompany/service/queryAllRoleWithAuthTag").param("userId", "1"), null).size() >= 1);
	}
}
