/*
 * Drives the product-cognizance routes end to end through the helpers inherited from
 * CertificationTestSupport. generateBillInfo fills a bill for a qualified supplier, and the test
 * adds the remaining fields. create then sends the bill to SAP and saves it. Each test reads the
 * effect back through the jdbc template, the SAP message list and the find routes, so it relies on
 * the ok, refused, supplier and map helpers of the support class.
 */
package com.selbelor.base.certification;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.selbelor.base.utils.json.JsonUtils;

import java.util.Map;

import org.junit.Test;

/**
 * A cognizance of a supplier's product types is written to SAP (the stand-in) before it is saved,
 * and then carried onto the supplier.
 */
public class CompanyProductCognizeControllerTest extends CertificationTestSupport {

	@Test
	public void cognizanceWrittenToSapThenSaved() throws Exception {
		String supplier = supplier("qualified");
		Map<String, Object> bill = JsonUtils.getObjectMapper().convertValue(
				ok("/companyProductCognize/service/generateBillInfo", map("id", supplier)), Map.class);
		// The SAP code is "2" plus the last eight characters of the supplier id, so it varies with
		// the supplier. The first product type gets cognizance 2 and the other four get 0.
		bill.putAll(map("supCompanySapCode", "2" + supplier.substring(supplier.length() - 8), "purchaseOrganization", "P001",
				"supCompanyShortName", "简称", "supCompanyAddress", "地址", "area", "11", "telephone", "010", "fax", "010",
				"email", "a@b.c", "supplierDevelopLeader", "张三", "companyType", "1", "companyTypeDesc", "企业", "secondClassification", "2",
				"sapIndustryCode", "I", "industryCode", "C", "tradeStyle", "T", "balanceStyle", "B",
				"productTypeFirst", "P1", "productTypeFirstCognizance", 2, "productTypeSecondCognizance", 0, "productTypeThirdCognizance", 0,
				"productTypeFourthCognizance", 0, "productTypeFifthCognizance", 0));
		// The company code is dropped first to check that create refuses the bill. The key is put
		// back with 3000 before the call that must succeed.
		bill.remove("companyCode");
		assertEquals("公司代码为空,无法保存数据!", refused("/companyProductCognize/service/create", bill));
		bill.put("companyCode", "3000");
		// Counting SAP messages before create lets the next assertion require exactly one new
		// message for this bill, whatever earlier tests sent.
		int accepted = SAP.getMessages().size();
		ok("/companyProductCognize/service/create", bill);
		assertEquals(accepted + 1, SAP.getMessages().size());
		// The bill carried 2 for the first product type's cognizance, yet the supplier row must
		// hold 1 afterwards. The value stored on T_COMPANY is therefore not the submitted number.
		assertEquals(1, (int) jdbc.queryForObject("select PRODUCT_TYPE_FIRST_COGNIZANCE from T_COMPANY where ID = ?", Integer.class, supplier));

		// Only the first row of this supplier's page is read. The supplier is new, so the one
		// cognizance created above is the row expected there.
		JsonNode saved = ok("/companyProductCognize/service/findByPage", map("supCompanyId", supplier)).path("queryResult").get(0);
		assertEquals("P1", saved.path("productTypeJson").get(0).path("code").asText());
		Map<String, Object> modified = JsonUtils.getObjectMapper().convertValue(saved, Map.class);
		modified.put("website", "www.example.com");
		// The whole saved record goes back through modifyData with only the website changed. The
		// detail route is then read twice: once for the website, once for an operateStatus of 0.
		ok("/companyProductCognize/service/modifyData", modified);
		assertEquals("www.example.com", ok("/companyProductCognize/service/findDetailById?id=" + saved.path("id").asText(), null).path("website").asText());
		assertEquals(0, ok("/companyProductCognize/service/findDetailById?id=" + saved.path("id").asText(), null).path("operateStatus").asInt());
	}

	/**
	 * Sends the first product type's cognizance only, leaving out the other four cognizance
	 * fields. create must still store 1 on the supplier.
	 */
	@Test
	public void cognizanceOfOneProductTypeOnly() throws Exception {
		String supplier = supplier("qualified");
		Map<String, Object> bill = JsonUtils.getObjectMapper().convertValue(
				ok("/companyProductCognize/service/generateBillInfo", map("id", supplier)), Map.class);
		bill.putAll(map("supCompanySapCode", "2" + supplier.substring(supplier.length() - 8), "purchaseOrganization", "P001",
				"supCompanyShortName", "简称", "supCompanyAddress", "地址", "area", "11", "telephone", "010", "fax", "010",
				"email", "a@b.c", "supplierDevelopLeader", "张三", "companyType", "1", "companyTypeDesc", "企业", "secondClassification", "2",
				"sapIndustryCode", "I", "industryCode", "C", "tradeStyle", "T", "balanceStyle", "B", "companyCode", "3000",
				"productTypeFirst", "P1", "productTypeFirstCognizance", 2));
		ok("/companyProductCognize/service/create", bill);
		assertEquals(1, (int) jdbc.queryForObject("select PRODUCT_TYPE_FIRST_COGNIZANCE from T_COMPANY where ID = ?", Integer.class, supplier));
	}
}
