/*
 * Checks two JD routes against a local JD server on port 18093. Each test first registers a SKU
 * and its prices on the server through shopSells, then inserts a product or goods row with that
 * SKU, calls the route and reads the result back with SQL. The cached access token is cleared
 * around each test, so each test gets its own token from the server.
 */
package com.selbelor.base.product;

import static org.junit.Assert.assertEquals;

import com.selbelor.jd.util.JdTokenUtils;
import com.selbelor.stub.jd.JdVopServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The JD shop through the JD API at the setting jd.api.host (the JD stand-in on this machine): the
 * price refresh writes the shop's prices onto the products of JD origin, and JD goods are taken in as
 * a product whose inventory carries the shop's prices.
 */
public class JdShopTest extends SupplyTestSupport {

	/**
	 * Same port as JdVopServer(18093); shopSells posts here, while the program reaches the server
	 * through its own setting.
	 */
	private static final String JD = "http://localhost:18093";

	private static JdVopServer jd;

	@Autowired
	private JdTokenUtils jdTokenUtils;

	@BeforeClass
	public static void jdStandIn() throws IOException {
		try {
			// If the port is already bound, jd stays null, so this class uses the server already
			// running and the after-class step leaves that server to the class that started it.
			jd = new JdVopServer(18093);
		} catch (BindException alreadyRunning) {
			// another test of this run started it
		}
	}

	@AfterClass
	public static void jdStandInStops() {
		if (jd != null) {
			jd.stop();
		}
	}

	/** the program keeps the JD token it was given; a stand-in started anew knows none */
	@Before
	@After
	public void forgetJdToken() {
		// The field name must match the private field of JdTokenUtils; ReflectionTestUtils fails
		// the test if no such field is found.
		ReflectionTestUtils.setField(jdTokenUtils, "accessToken", null);
	}

	/**
	 * Body fields are not URL-encoded, so sku and price must need no encoding, as the digit SKUs
	 * and decimal prices here don't; marketPrice is always 30, which the tests below expect back.
	 */
	private static void shopSells(String sku, String price) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(JD + "/stub/product").openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(("sku=" + sku + "&price=" + price + "&marketPrice=30&tax=13&stock=100&state=1&saleState=1").getBytes(StandardCharsets.UTF_8));
		}
		// getResponseCode sends the request and waits for the answer; anything but 200 means the
		// server did not take the product.
		assertEquals(200, connection.getResponseCode());
	}

	@Test
	public void jdProductsTakeTheShopsPrice() throws Exception {
		// Removes every origin '2' product so the refresh meets only the row inserted below, whose
		// SKU the server knows.
		jdbcTemplate.update("delete from T_PURCHASE_PRODUCT where PRODUCT_ORIGIN = '2'");
		String sku = String.valueOf(System.nanoTime());
		shopSells(sku, "25.80");
		String id = unique("P");
		// The price starts at 1, so reading 25.80 afterwards shows that the refresh wrote it.
		jdbcTemplate.update("insert into T_PURCHASE_PRODUCT (ID, PRODUCT_NAME, PRODUCT_ORIGIN, PRODUCT_CODE_WX, PRODUCT_PRICE) values (?, '笔', '2', ?, 1)", id, sku);

		ok(postJson("/purchaseProduct/service/updateProductPrice", null));

		// compareTo ignores scale, so 25.8 stored as 25.80 or 25.800 still passes where equals
		// would not.
		assertEquals(0, new BigDecimal("25.80").compareTo(jdbcTemplate.queryForObject(
				"select PRODUCT_PRICE from T_PURCHASE_PRODUCT where ID = ?", BigDecimal.class, id)));
		// The market price also comes from the server's fixed 30.
		assertEquals(0, new BigDecimal("30").compareTo(jdbcTemplate.queryForObject(
				"select MARKET_PRICE from T_PURCHASE_PRODUCT where ID = ?", BigDecimal.class, id)));
	}

	@Test
	public void jdGoodsBecomeAProductPricedByTheShop() throws Exception {
		String sku = String.valueOf(System.nanoTime());
		shopSells(sku, "9.90");
		String goodsId = unique("JD");
		// The stored goods row says market price 12, but the inventory check below expects 30, the
		// server's value, so the conversion takes its prices from the server and not from this
		// row.
		jdbcTemplate.update("insert into T_JINGDONG_GOODS_ENTITY_INFO (ID, SKU, NAME, PRICE, MARKET_PRICE, SALE_STATE, SIMILAR_SKU, LOWEST_BUY, SALE_UNIT)"
				+ " values (?, ?, '中性笔', 9.90, 12, 1, '[]', '1', '支')", goodsId, sku);

		ok(postJson("/purchaseProduct/service/jidongToSmProduct", list(goodsId)));

		// queryForMap needs exactly one row; the nanoTime SKU keeps it from matching products left
		// by earlier runs.
		Map<String, Object> product = jdbcTemplate.queryForMap("select ID, PRODUCT_ORIGIN from T_PURCHASE_PRODUCT where PRODUCT_CODE_WX = ?", sku);
		assertEquals("2", product.get("PRODUCT_ORIGIN"));
		Map<String, Object> inventory = jdbcTemplate.queryForMap(
				"select PRODUCT_PRICE, MKT_PRICE from T_PURCHASE_PRODUCT_INVENTORY where PRODUCT_ID = ?", product.get("ID"));
		assertEquals(0, new BigDecimal("9.90").compareTo((BigDecimal) inventory.get("PRODUCT_PRICE")));
		assertEquals(0, new BigDecimal("30").compareTo((BigDecimal) inventory.get("MKT_PRICE")));
		// IS_TO_PRODUCT going to 1 marks the goods as converted.
		assertEquals(1, jdbcTemplate.queryForObject("select IS_TO_PRODUCT from T_JINGDONG_GOODS_ENTITY_INFO where ID = ?", Integer.class, goodsId).intValue());
	}
}
