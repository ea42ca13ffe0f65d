/*
 * Each test starts from one product with one inventory row priced 12.5 with stock 10 and a minimum
 * purchase of 2, put on the shelf and assigned to a new catalogue; the ids are kept in fields for
 * the helpers. The cart and order helpers send price 1 on purpose, so a stored 12.5 proves the
 * server took the inventory price. The tests then exercise the cart, order, catalogue visibility,
 * product code check and order line routes, and mostly read results back with SQL.
 */
package com.selbelor.base.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The shop: a product on the shelf in a purchase catalogue, put into the cart and ordered. The cart
 * and the order check the count against the stock and the product's minimum, take the price from the
 * inventory whatever the buyer sent, and the order takes its count off the stock. A user of a
 * department the catalogue is open to finds the product; the product code check reads the catalogue
 * against the roles of the sign-in; the cart comes grouped by supplier; the order lines are listed.
 */
public class ShopTest extends SupplyTestSupport {

	private String productId;
	private String inventoryId;
	private String catalogueId;

	@Before
	public void productOnShelfInCatalogue() throws Exception {
		Map<String, Object> inventory = row("productCodeWx", unique("WX"), "specValues", "A4", "productPrice", 12.5, "productNumber", 10);
		Map<String, Object> product = row("productName", "复印纸", "productCategoryCode", "OFFICE", "minimumPurchase", 2,
				"purchaseProductInventoryList", Collections.singletonList(inventory));
		productId = read(ok(postJson("/purchaseProduct/service/createForSpec", product)), "$.data");
		// The inventory id is only known by reading the product back, so findById comes before
		// putway.
		inventoryId = read(postJson("/purchaseProduct/service/findById?id=" + productId, null), "$.data.purchaseProductInventoryList[0].id");
		ok(postJson("/purchaseProduct/service/putway", row("putwayStarus", 1, "ids", list(productId))));

		catalogueId = read(ok(postJson("/purchaseCatalogueHead/service/create",
				row("purchaseCatalogName", "办公", "purchaseCatalogType", "1", "purchaseCatalogStatus", 1))), "$.data");
		// Links the catalogue head to the product; the order test below expects this catalogue's
		// name on its order line.
		ok(postJson("/purchaseProductCatalog/service/assign/catalog", row("purchaseCatalogueHead",
				row("id", catalogueId, "purchaseCatalogName", "办公"), "purchaseProducts", list(row("id", productId)))));
	}

	private String cart(int count) throws Exception {
		// productPrice 1 is below the inventory price of 12.5, so the tests can see it ignored.
		return postJson("/purchaseUserCart/service/add", row("productId", productId, "productInventoryId", inventoryId,
				"productCount", count, "productPrice", 1));
	}

	@Test
	public void cartChecksStockAndMinimumAndTakesTheInventoryPrice() throws Exception {
		// 11 is over the stock of 10; 1 is under the minimum of 2.
		assertEquals("购买数量大于库存数量,请检查", read(cart(11), "$.msg"));
		assertEquals("商品最低购买数量为:2，请检查！", read(cart(1), "$.msg"));
		String cartId = read(ok(cart(3)), "$.data");
		// A second add of the same inventory returns the same cart row, and the count check below
		// reads 4, not 3 + 4 = 7, so the new count replaces the old one.
		assertEquals(cartId, read(ok(cart(4)), "$.data"));
		assertEquals(0, new BigDecimal("12.5").compareTo(jdbcTemplate.queryForObject(
				"select PRODUCT_PRICE from T_PURCHASE_USER_CART where ID = ?", BigDecimal.class, cartId)));
		assertEquals(0, new BigDecimal("4").compareTo(jdbcTemplate.queryForObject(
				"select PRODUCT_COUNT from T_PURCHASE_USER_CART where ID = ?", BigDecimal.class, cartId)));
	}

	private String order(String cartId, int count) throws Exception {
		// The line carries the cart row's id as id, which is how ordering it disables that cart
		// row.
		Map<String, Object> item = row("id", cartId, "productId", productId, "productInventoryId", inventoryId,
				"productCount", count, "productPrice", 1, "supCompanyId", "1");
		return postJson("/purchaseUserOrder/service/create", row("initiatorDeptCode", "D1", "initiatorDeptName", "行政部",
				"initiatorCompanyCode", "C1", "initiatorCompanyName", "总部", "initiatorAccountSetId", "A1",
				"initiatorAccountSetName", "账套", "initiatorOrganizationId", "O1", "initiatorOrganizationName", "总部",
				"receivingAddress", "一楼", "purchaseUserOrderItemList", list(item)));
	}

	@Test
	public void orderTakesItsCountOffTheStockAtTheInventoryPrice() throws Exception {
		String cartId = read(ok(cart(3)), "$.data");
		// The line's own count of 11 is checked against stock 10, not the cart's count of 3.
		assertEquals("下单数量超过库存，请检查！", read(order(cartId, 11), "$.msg"));

		String orderId = read(ok(order(cartId, 3)), "$.data");
		Map<String, Object> item = jdbcTemplate.queryForMap(
				"select PRODUCT_PRICE, TOTAL_AMOUNT, PURCHASE_CATALOG_NAME from T_PURCHASE_USER_ORDER_ITEM where ORDER_ID = ?", orderId);
		assertEquals(0, new BigDecimal("12.5").compareTo((BigDecimal) item.get("PRODUCT_PRICE")));
		// The total is 3 × 12.5 = 37.5, taken from the inventory price and not from the 1 that was
		// sent.
		assertEquals(0, new BigDecimal("37.5").compareTo((BigDecimal) item.get("TOTAL_AMOUNT")));
		assertEquals("办公", item.get("PURCHASE_CATALOG_NAME"));
		// Stock falls from 10 to 10 − 3 = 7; adding to the cart did not take any off.
		assertEquals(0, new BigDecimal("7").compareTo(jdbcTemplate.queryForObject(
				"select PRODUCT_NUMBER from T_PURCHASE_PRODUCT_INVENTORY where ID = ?", BigDecimal.class, inventoryId)));
		// IS_ENABLE '0' on the cart row shows that the order used it up.
		assertEquals("0", jdbcTemplate.queryForObject("select IS_ENABLE from T_PURCHASE_USER_CART where ID = ?", String.class, cartId));

		ok(postJson("/purchaseProduct/service/putway", row("putwayStarus", 0, "ids", list(productId))));
		// Once off the shelf, the same order is refused although stock remains.
		assertEquals("商品已下架", read(order(cartId, 3), "$.msg"));
	}

	@After
	public void leaveDepartment() {
		// The row id is fixed, so removing it after every test lets the next insert succeed and
		// keeps other tests from seeing this department link.
		jdbcTemplate.update("delete from T_COMPANY_USER_REF where ID = 'shop-user-dept'");
	}

	@Test
	public void aUserOfACatalogueDepartmentFindsItsProducts() throws Exception {
		String accountSet = unique("AS"), department = unique("DP");
		// An account-set department of type '2' with a child department of type '5' under it; the
		// user is then linked to the child.
		jdbcTemplate.update("insert into T_DEPARTMENT (ID, DEPARTMENT_NAME, DEPARTMENT_TYPE, IS_ENABLE) values (?, '账套', '2', 1)", accountSet);
		jdbcTemplate.update("insert into T_DEPARTMENT (ID, DEPARTMENT_NAME, DEPARTMENT_TYPE, PARENT_ID, PARENT, IS_ENABLE) values (?, '行政部', '5', ?, ?, 1)",
				department, accountSet, accountSet);
		jdbcTemplate.update("insert into T_COMPANY_USER_REF (ID, COMPANY_ID, USER_ID, DEPARTMENT_ID, CREATE_TIME) values ('shop-user-dept', '1', '1', ?, now())", department);
		// Opening the catalogue to the department is the step that makes the product visible to
		// the user.
		ok(postJson("/purchaseCatalogueItem/service/create", row("catalogId", catalogueId, "departId", department)));

		// The search sends no conditions and expects this product alone in the result.
		assertEquals(list(productId), read(ok(postJson("/purchaseProduct/service/user/findByProductCatalog", row())), "$.data.queryResult[*].id"));
	}

	@Test
	public void productCodeCheckReadsTheCatalogueAgainstTheRolesOfTheSignIn() throws Exception {
		String material = unique("MAT");
		jdbcTemplate.update("update T_PURCHASE_PRODUCT set MATERIAL_CODE = ? where ID = ?", material, productId);
		// Sets the catalogue name and copies the product's PRODUCT_CODE into the catalogue row
		// through a correlated subquery.
		String catalogue = "update T_PURCHASE_PRODUCT_CATALOG set PURCHASE_CATALOG_NAME = ?,"
				+ " PRODUCT_CODE = (select PRODUCT_CODE from T_PURCHASE_PRODUCT where ID = PRODUCT_ID) where PRODUCT_ID = ?";
		String url = "/purchaseProduct/service/queryProductCode?materialCode=" + material;
		jdbcTemplate.update(catalogue, "办公", productId);
		// Only the catalogue name differs between the two calls, so the name alone turns the
		// answer from the no-permission message to null.
		assertEquals("用户无采购权限，请重新选择商品", read(ok(postJson(url, null)), "$.data"));
		jdbcTemplate.update(catalogue, "经办", productId);
		assertEquals(null, read(ok(postJson(url, null)), "$.data"));
	}

	@Test
	public void cartComesGroupedBySupplier() throws Exception {
		String cartId = read(ok(postJson("/purchaseUserCart/service/add", row("productId", productId, "productInventoryId", inventoryId,
				"productCount", 3, "supCompanyId", "1"))), "$.data");
		String other = unique("CART");
		// A second cart row for another supplier is written straight to the table, as user '1' and
		// enabled, to form a second group.
		jdbcTemplate.update("insert into T_PURCHASE_USER_CART (ID, CREATE_USER_ID, IS_ENABLE, PRODUCT_ID, PRODUCT_COUNT, SUP_COMPANY_ID)"
				+ " values (?, '1', '1', ?, 2, 'S-OTHER')", other, productId);

		String groups = ok(postJson("/purchaseUserCart/service/findBySupAll", Collections.singletonMap("productId_$_eq", productId)));
		// The JSONPath filters pick each supplier's group and list the cart ids inside it.
		assertEquals(list(cartId), read(groups, "$.data[?(@.supCompanyId == '1')].purchaseUserCartList[*].id"));
		assertEquals(list(other), read(groups, "$.data[?(@.supCompanyId == 'S-OTHER')].purchaseUserCartList[*].id"));
	}

	@Test
	public void orderLinesAreListed() throws Exception {
		String orderId = read(ok(order(read(ok(cart(3)), "$.data"), 3)), "$.data");
		jdbcTemplate.update("update T_PURCHASE_USER_ORDER_ITEM set INITIATOR_ID = '1' where ORDER_ID = ?", orderId);

		String lines = ok(postJson("/purchaseUserOrderItem/service/findByPageIndependent", Collections.singletonMap("orderId_$_eq", orderId)));
		// The orderId filter matches the single line of this order.
		assertEquals(1, ((Number) read(lines, "$.data.rowCount")).intValue());
		assertNotNull(read(lines, "$.data.queryResult[0].createTime"));
	}
}
