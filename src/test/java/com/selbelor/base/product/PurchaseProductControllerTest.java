package com.selbelor.base.product;

import static org.junit.Assert.assertEquals;


import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * A supplier's product with its spec and inventory, read back, then put on the shelf: the putway
 * event makes one material per inventory row and marks the product as having its materials.
 */
public class PurchaseProductControllerTest extends SupplyTestSupport {

	@Test
	public void productCreatedReadAndPutOnShelf() throws Exception {
		String sku = "WX" + System.nanoTime();
		Map<String, Object> inventory = new HashMap<>();
		inventory.put("productCodeWx", sku);
		inventory.put("specValues", "红色");
		inventory.put("productPrice", 12.5);
		inventory.put("productNumber", 40);
		Map<String, Object> spec = new HashMap<>();
		spec.put("specificationName", "颜色");
		spec.put("specificationValues", "红色");
		Map<String, Object> product = new HashMap<>();
		product.put("productName", "文件夹");
		product.put("productCategoryCode", "OFFICE");
		product.put("productCategoryName", "办公用品");
		product.put("purchaseProductInventoryList", Collections.singletonList(inventory));
		product.put("purchaseProductSpecList", Collections.singletonList(spec));

		String created = postJson("/purchaseProduct/service/createForSpec", product);
		String id = read(created, "$.data");

		String found = postJson("/purchaseProduct/service/findById?id=" + id, null);
		assertEquals("文件夹", read(found, "$.data.productName"));
		assertEquals(sku, read(found, "$.data.purchaseProductInventoryList[0].productCodeWx"));
		assertEquals("红色", read(found, "$.data.purchaseProductSpecList[0].specificationValues"));

		Map<String, Object> putway = new HashMap<>();
		putway.put("putwayStarus", 1);
		putway.put("ids", Arrays.asList(id));
		postJson("/purchaseProduct/service/putway", putway);

		assertEquals("Y", jdbcTemplate.queryForObject("select PRODUCT_FLAG from T_PURCHASE_PRODUCT where ID = ?", String.class, id));
		String materialCode = jdbcTemplate.queryForObject("select MATERIAL_CODE from T_MATERIAL where SALE_NUMBER = ?", String.class, sku);
		assertEquals(materialCode, jdbcTemplate.queryForObject(
				"select PRODUCT_MATERIAL_CODE from T_PURCHASE_PRODUCT_INVENTORY where PRODUCT_ID = ?", String.class, id));
	}
}
