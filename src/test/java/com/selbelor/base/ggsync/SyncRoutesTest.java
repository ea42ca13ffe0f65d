/*
 * Writes reference rows straight into the sync tables through jdbc and reads them back through the
 * routes. The checks cover which rows each route drops: unavailable areas and child areas, rows
 * flagged invalid, and economic issues whose budget subject is not opened to the budget center.
 * Each test keys its rows by a fresh business book, or uses fixed codes inserted with INSERT
 * IGNORE, so a rerun does not collide with earlier rows.
 */
package com.selbelor.base.ggsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.selbelor.base.company.CompanyTestSupport;

import org.junit.Test;

/**
 * The synced reference data (provinces and areas, issue categories and classes, projects, economic
 * issues) as their routes read it.
 */
public class SyncRoutesTest extends CompanyTestSupport {

	@Test
	public void provincesComeWithTheirAvailableCities() throws Exception {
		// INSERT IGNORE lets the fixed 'T-P' codes be inserted again on a later run without a
		// duplicate-key error.
		jdbc.update("INSERT IGNORE INTO PROVINCE_INFO (PROVINCE, NAME) VALUES ('T-P', '测试省')");
		// Of the three areas, only T-C1 is available and has no parent. T-C2 is unavailable and
		// T-C3 sits under T-C1, so the city list is expected to hold just T-C1.
		jdbc.update("INSERT IGNORE INTO AREA_INFO (AREA_CODE, NAME, PROVINCE, PARENT, IS_AVAILABLE) VALUES ('T-C1', '甲市', 'T-P', NULL, 'Y'), "
				+ "('T-C2', '乙市', 'T-P', NULL, 'N'), ('T-C3', '甲区', 'T-P', 'T-C1', 'Y')");
		JsonNode provinces = ok(post("/syncProvinceInfo/service/findAllWithCity"), null);
		JsonNode province = null;
		// Keeps the last match; if the province is missing, the null makes the size check below
		// throw.
		for (JsonNode p : provinces) {
			if ("T-P".equals(p.path("province").asText())) {
				province = p;
			}
		}
		assertEquals(1, province.path("cityList").size());
		assertEquals("甲市", province.path("cityList").get(0).path("name").asText());
	}

	@Test
	public void categoriesClassesAndProjectsOfABook() throws Exception {
		String book = unique("BOOK");
		// The second category is flagged invalid ('Y'), so only one category comes back for the
		// book.
		jdbc.update("INSERT INTO T_SYNC_ISSUES_CATEGORY (ISSUES_CATEGORY, NAME, BUSINESS_BOOK, INVALID_FLAG) VALUES (?, '差旅', ?, 'N'), (?, '旧', ?, 'Y')",
				book + "C1", book, book + "C2", book);
		jdbc.update("INSERT INTO T_SYNC_ISSUES_CLASS (ISSUES_CLASS, NAME, BUSINESS_BOOK, ISSUES_CATEGORY, BUDGET_CENTER, INVALID_FLAG) VALUES (?, '机票', ?, ?, 'BC', 'N')",
				book + "K1", book, book + "C1");
		jdbc.update("INSERT INTO T_SYNC_PROJECT_INFO (ORG_CODE, NAME, BUSINESS_BOOK, INVALID_FLAG) VALUES (?, '项目一', ?, 'N')", book + "P1", book);

		JsonNode categories = ok(post("/syncIssuesCategory/service/findAllByBusinessBook").param("businessBook", book), null);
		assertEquals(1, categories.size());
		// The class is found by book, budget center and category together.
		JsonNode classes = ok(post("/syncIssuesClass/service/findAllByIssuesInfo").param("businessBook", book)
				.param("budgetCenter", "BC").param("issuesCategory", book + "C1"), null);
		assertEquals(book + "K1", classes.get(0).path("issuesClass").asText());
		assertEquals(1, ok(post("/syncProjectInfo/service/findAllByBusinessBook").param("businessBook", book), null).size());
	}

	@Test
	public void economicIssuesOpenToABudgetCenter() throws Exception {
		String book = unique("BOOK");
		jdbc.update("INSERT INTO T_SYNC_ECONOMIC_ISSUES_SET (ECONOMIC_ISSUES_NO, BUSINESS_BOOK, ISSUES_CATEGORY, ISSUES_CLASS, ECONOMIC_ISSUES, INVALID_FLAG) "
				+ "VALUES (?, ?, 'C', 'K', '办公用品', 'N'), (?, ?, 'C', 'K', '招待', 'N')", book + "E1", book, book + "E2", book);
		// Each issue maps to its own budget subject, and the precheck set opens only S-OFFICE to
		// center BC, so only E1 is returned.
		jdbc.update("INSERT INTO ECONOMIC_ISSUES_SET_DTL (ECONOMIC_ISSUES_NO, BUDGET_SUBJECTS) VALUES (?, 'S-OFFICE'), (?, 'S-TREAT')", book + "E1", book + "E2");
		jdbc.update("INSERT INTO T_SYNC_BUDGET_SUBJECT_PRECHECK_SET (SET_NO, BUSINESS_BOOK, BUDGET_CENTER, BUDGET_SUBJECTS, INVALID_FLAG) VALUES (?, ?, 'BC', 'S-OFFICE', 'N')",
				book + "S", book);

		JsonNode issues = ok(post("/syncEconomicIssuesSet/service/findAllByIssuesInfo").param("businessBook", book)
				.param("issuesCategory", "C").param("issuesClass", "K").param("budgetCenter", "BC"), null);
		assertEquals(1, issues.size());
		assertEquals(book + "E1", issues.get(0).path("economicIssuesNo").asText());
		// findByPage is unfiltered, so rows from other tests can add to the count; only the lower
		// bound of the two inserted rows is checked.
		assertTrue(ok(post("/syncEconomicIssuesSet/service/findByPage"), null).path("rowCount").asInt() >= 2);
		// The matters and the prepayment types for this book and center are likewise limited to
		// the one opened issue.
		assertEquals(1, ok(post("/syncEconomicIssuesSet/service/findEconomicMatters").param("businessBook", book).param("budgetCenter", "BC"), null).size());
		assertEquals(1, ok(post("/syncEconomicIssuesSet/service/queryPrepayType").param("businessBook", book).param("issuesCategory", "C")
				.param("issuesClass", "K").param("budgetCenter", "BC"), null).size());
	}
}
