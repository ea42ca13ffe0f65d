package com.selbelor.base.product;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;

/**
 * Qixin goods taken in as a product of origin Qixin: its price, stock and spec become the product's
 * inventory, the goods are marked as taken, and the same goods are not taken twice; the price fix
 * gives the stock line made from the goods their new Qixin price.
 */
public class ShopGoodsToProductTest extends SupplyTestSupport {

	/** Qixin goods of the number at 18 with its colour spec; gives the goods id */
	private String qixinGoods(String productNo) {
		// PX_PRICE 18 becomes the inventory price and STORE 35 its number. UNIT_PRICE 20 is not
		// used for either.
		String goodsId = unique("QX");
		jdbcTemplate.update("insert into T_QIXIN_BASE_GOODS_INFO (ID, BRAND, PRODUCT_NAME, PRODUCT_NO, PX_PRICE, UNIT_PRICE, STORE, SALE_UNIT)"
				+ " values (?, '齐心', '订书机', ?, 18, 20, 35, '个')", goodsId, productNo);
		// The spec is tied to the goods by GOOD_NO, which is the product number.
		jdbcTemplate.update("insert into T_QIXIN_SPEC_PARAM_LIST (ID, SPEC_NAME, SPEC_VALUE, GOOD_NO) values (?, '颜色', '黑色', ?)", unique("S"), productNo);
		return goodsId;
	}

	@Test
	public void qixinGoodsBecomeAProductOnce() throws Exception {
		// Products are looked up by PRODUCT_CODE_WX, which is the product number, so it must be
		// unique.
		String productNo = unique("NO");
		String goodsId = qixinGoods(productNo);

		ok(postJson("/purchaseProduct/service/qixinToProduct", list(goodsId)));

		Map<String, Object> product = jdbcTemplate.queryForMap(
				"select ID, PRODUCT_ORIGIN, PRODUCT_NAME from T_PURCHASE_PRODUCT where PRODUCT_CODE_WX = ?", productNo);
		assertEquals("3", product.get("PRODUCT_ORIGIN"));
		assertEquals("订书机", product.get("PRODUCT_NAME"));
		Map<String, Object> inventory = jdbcTemplate.queryForMap(
				"select PRODUCT_PRICE, PRODUCT_NUMBER from T_PURCHASE_PRODUCT_INVENTORY where PRODUCT_ID = ?", product.get("ID"));
		assertEquals(0, new BigDecimal("18").compareTo((BigDecimal) inventory.get("PRODUCT_PRICE")));
		assertEquals(0, new BigDecimal("35").compareTo((BigDecimal) inventory.get("PRODUCT_NUMBER")));
		assertEquals(1, jdbcTemplate.queryForObject("select IS_TO_PRODUCT from T_QIXIN_BASE_GOODS_INFO where ID = ?", Integer.class, goodsId).intValue());

		// Taking the same goods a second time is refused with a message naming the number.
		assertEquals(productNo + "的商品已创建", read(postJson("/purchaseProduct/service/qixinToProduct", list(goodsId)), "$.msg"));
	}

	@Test
	public void theStockLineOfQixinGoodsTakesTheirNewPrice() throws Exception {
		String productNo = unique("NO");
		String goodsId = qixinGoods(productNo);
		ok(postJson("/purchaseProduct/service/qixinToProduct", list(goodsId)));
		// The price changes only on the goods row, so 16.5 on the inventory can come only from
		// fixPrice.
		jdbcTemplate.update("update T_QIXIN_BASE_GOODS_INFO set PX_PRICE = 16.5 where ID = ?", goodsId);

		ok(postJson("/purchaseProductInventory/service/fixPrice", null));
		assertEquals(0, new BigDecimal("16.5").compareTo(jdbcTemplate.queryForObject("select i.PRODUCT_PRICE from T_PURCHASE_PRODUCT_INVENTORY i"
				+ " join T_PURCHASE_PRODUCT p on p.ID = i.PRODUCT_ID where p.PRODUCT_CODE_WX = ?", BigDecimal.class, productNo)));
	}
}
