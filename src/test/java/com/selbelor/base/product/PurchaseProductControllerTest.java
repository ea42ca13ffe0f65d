/*
 * Drives products through the HTTP routes and checks the stored rows directly with SQL. The first
 * test builds a nested product map with one inventory row and one spec, creates it, reads it back
 * and puts it on the shelf. The second creates a product, sends it for approval, then completes
 * the resulting Activiti task with pass true or false and checks the approval and shelf state.
 */
package com.selbelor.base.product;

import static org.junit.Assert.assertEquals;


import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.activiti.engine.TaskService;
import org.activiti.engine.task.Task;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A supplier's product with its spec and inventory, read back, then put on the shelf: the putway
 * event makes one material per inventory row and marks the product as having its materials; a product
 * through approval: passed it goes on the shelf with its materials, refused it stays off.
 */
public class PurchaseProductControllerTest extends SupplyTestSupport {

	@Test
	public void productCreatedReadAndPutOnShelf() throws Exception {
		// A nanoTime code keeps the material lookup by SALE_NUMBER below down to this run's single
		// row.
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
		// createForSpec answers with the new product id in data.
		String id = read(created, "$.data");

		// findById takes the id as a query parameter and no body.
		String found = postJson("/purchaseProduct/service/findById?id=" + id, null);
		assertEquals("文件夹", read(found, "$.data.productName"));
		assertEquals(sku, read(found, "$.data.purchaseProductInventoryList[0].productCodeWx"));
		assertEquals("红色", read(found, "$.data.purchaseProductSpecList[0].specificationValues"));

		Map<String, Object> putway = new HashMap<>();
		// The key stays spelled putwayStarus; value 1 puts the listed products on the shelf, and
		// 0, as used in ShopTest, takes them off.
		putway.put("putwayStarus", 1);
		putway.put("ids", Arrays.asList(id));
		// The reply is not checked here; the database checks below show whether putway ran.
		postJson("/purchaseProduct/service/putway", putway);

		assertEquals("Y", jdbcTemplate.queryForObject("select PRODUCT_FLAG from T_PURCHASE_PRODUCT where ID = ?", String.class, id));
		// The inventory's productCodeWx turns up as the material's SALE_NUMBER, which ties the new
		// material back to this product.
		String materialCode = jdbcTemplate.queryForObject("select MATERIAL_CODE from T_MATERIAL where SALE_NUMBER = ?", String.class, sku);
		assertEquals(materialCode, jdbcTemplate.queryForObject(
				"select PRODUCT_MATERIAL_CODE from T_PURCHASE_PRODUCT_INVENTORY where PRODUCT_ID = ?", String.class, id));
	}

	@Autowired
	private TaskService taskService;

	@Test
	public void approvedProductGoesOnTheShelfARefusedOneDoesNot() throws Exception {
		String passed = approvedOrRefused(true);
		// A passed product ends with approve status 2, putway status 1 and flag Y.
		assertEquals("2", jdbcTemplate.queryForObject("select APPROVE_STATUS from T_PURCHASE_PRODUCT where ID = ?", String.class, passed));
		assertEquals(1, jdbcTemplate.queryForObject("select PUTWAY_STATUS from T_PURCHASE_PRODUCT where ID = ?", Integer.class, passed).intValue());
		assertEquals("Y", jdbcTemplate.queryForObject("select PRODUCT_FLAG from T_PURCHASE_PRODUCT where ID = ?", String.class, passed));

		String refused = approvedOrRefused(false);
		// A refused product ends with approve status 3 and stays off the shelf at putway status 0.
		assertEquals("3", jdbcTemplate.queryForObject("select APPROVE_STATUS from T_PURCHASE_PRODUCT where ID = ?", String.class, refused));
		assertEquals(0, jdbcTemplate.queryForObject("select PUTWAY_STATUS from T_PURCHASE_PRODUCT where ID = ?", Integer.class, refused).intValue());
	}

	private String approvedOrRefused(boolean pass) throws Exception {
		Map<String, Object> inventory = new HashMap<>();
		inventory.put("productCodeWx", "WX" + System.nanoTime());
		inventory.put("productPrice", 3);
		inventory.put("productNumber", 5);
		Map<String, Object> product = new HashMap<>();
		product.put("productName", "胶带");
		product.put("productCategoryCode", "OFFICE");
		product.put("purchaseProductInventoryList", Collections.singletonList(inventory));
		String id = read(ok(postJson("/purchaseProduct/service/createForSpec", product)), "$.data");
		ok(postJson("/purchaseProduct/service/approve", Collections.singletonMap("id", id)));
		// After approve the status is 1 while the task waits.
		assertEquals("1", jdbcTemplate.queryForObject("select APPROVE_STATUS from T_PURCHASE_PRODUCT where ID = ?", String.class, id));

		String code = jdbcTemplate.queryForObject("select PRODUCT_CODE from T_PURCHASE_PRODUCT where ID = ?", String.class, id);
		// The task is found with the product code as business key; singleResult fails if more than
		// one task matches.
		Task task = taskService.createTaskQuery().processInstanceBusinessKey(code).singleResult();
		taskService.setAssignee(task.getId(), "1");
		Map<String, Object> variables = new HashMap<>();
		variables.put("pass", pass);
		// The assignee is set before complete, and the process variable pass chooses the outcome.
		taskService.complete(task.getId(), variables);
		return id;
	}
}
