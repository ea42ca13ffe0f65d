/*
 * Stand-in for JD's enterprise purchasing (VOP) API that JdApiService and JdTokenUtils call (setting
 * jd.api.host): form posts, answers {success, resultCode, resultMessage, result}. /oauth2/accessToken gives a
 * token to a caller naming its client and user and signing the request; every /api/ call needs such a token
 * (the stand-in signs it, so a token stays good with a later instance, as with a long-lived real one).
 * The shop's goods are what was put on POST /stub/product (sku, price, marketPrice, tax in percent, stock,
 * state 1 on shelf / 0 off, saleState 1 can sell / 0 cannot); prices, stock checks, reservations, freight
 * (6 under 99 yuan, else free), order states and waybills are worked out from them and from the orders sent.
 * A changed price queues a price-change message (/api/message/get type 2). Submitted orders and invoice
 * applications (/api/invoice/submit) are listed on GET /messages. Run alone: java -cp <classpath> com.selbelor.stub.jd.JdVopServer <port>
 */
package com.selbelor.stub.jd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.stub.StubHttpServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.codec.digest.DigestUtils;

public class JdVopServer extends StubHttpServer {

	private static final BigDecimal FREE_FREIGHT_FROM = new BigDecimal("99");

	private static final BigDecimal FREIGHT = new BigDecimal("6");

	/** Signs the tokens handed out, so that a token stays good with every instance of the stand-in. */
	private static final String TOKEN_KEY = "jd-vop-stand-in";

	private final Map<String, JSONObject> products = new ConcurrentHashMap<>();

	private final Map<Long, JSONObject> orders = new ConcurrentHashMap<>();

	private final List<JSONObject> priceMessages = new CopyOnWriteArrayList<>();

	private final Set<String> invoices = ConcurrentHashMap.newKeySet();

	private final AtomicLong ids = new AtomicLong(80000000L);

	public JdVopServer(int port) throws IOException {
		super(port);
	}

	@Override
	protected synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = parse(body(exchange));
		if (path.equals("/stub/product")) {
			putProduct(form);
			answer(exchange, 200, ok(true));
			return;
		}
		if (path.equals("/oauth2/accessToken")) {
			// Only the presence of sign is checked here; it is never verified against the
			// request's other fields. The real token service checks the signature, while this stub
			// issues a token for any non-blank client_id, username and sign.
			if (isBlank(form.get("client_id")) || isBlank(form.get("username")) || isBlank(form.get("sign"))) {
				answer(exchange, 200, fail("1004", "client_id, username and sign are required"));
				return;
			}
			String issued = form.get("client_id") + "." + form.get("username");
			String token = issued + "." + DigestUtils.md5Hex(TOKEN_KEY + issued);
			JSONObject result = new JSONObject();
			result.put("access_token", token);
			result.put("expires_in", 86400);
			answer(exchange, 200, ok(result));
			return;
		}
		// A token here is checked only against its own digest, so it never lapses whatever
		// expires_in says, unlike the real service, whose access tokens expire.
		if (!validToken(form.get("token"))) {
			answer(exchange, 200, fail("1004", "token is invalid"));
			return;
		}
		switch (path) {
			case "/api/price/getSellPrice":
				answer(exchange, 200, ok(prices(form.get("sku"))));
				break;
			case "/api/product/skuState":
				answer(exchange, 200, ok(each(form.get("sku"), "sku", "state")));
				break;
			case "/api/product/check":
				answer(exchange, 200, ok(each(form.get("skuIds"), "skuId", "saleState")));
				break;
			case "/api/order/getFreight":
				JSONObject freight = new JSONObject();
				freight.put("freight", freight(JSON.parseArray(form.get("sku"))));
				answer(exchange, 200, ok(freight));
				break;
			case "/api/order/submitOrder":
				answer(exchange, 200, submit(form));
				break;
			case "/api/order/confirmOrder":
				answer(exchange, 200, setOrder(form, "confirmed"));
				break;
			case "/api/order/confirmReceived":
				answer(exchange, 200, setOrder(form, "received"));
				break;
			case "/api/order/selectJdOrder":
				answer(exchange, 200, selectOrder(form));
				break;
			case "/api/order/orderTrack":
				answer(exchange, 200, track(form));
				break;
			case "/api/invoice/submit":
				answer(exchange, 200, invoice(form));
				break;
			case "/api/message/get":
				answer(exchange, 200, ok("2".equals(form.get("type")) ? new JSONArray(new java.util.ArrayList<>(priceMessages)) : new JSONArray()));
				break;
			case "/api/message/del":
				priceMessages.removeIf(m -> java.util.Arrays.asList(String.valueOf(form.get("id")).split(",")).contains(m.getString("id")));
				answer(exchange, 200, ok(true));
				break;
			default:
				answer(exchange, 404, fail("404", "no such api: " + path));
		}
	}

	private void putProduct(Map<String, String> form) {
		JSONObject product = new JSONObject();
		product.putAll(form);
		JSONObject old = products.put(form.get("sku"), product);
		if (old != null && !new BigDecimal(old.getString("price")).equals(new BigDecimal(form.get("price")))) {
			JSONObject message = new JSONObject();
			message.put("id", String.valueOf(ids.incrementAndGet()));
			message.put("type", 2);
			message.put("skuId", form.get("sku"));
			priceMessages.add(message);
		}
	}

	private JSONArray prices(String skus) {
		JSONArray result = new JSONArray();
		for (String sku : String.valueOf(skus).split(",")) {
			JSONObject product = products.get(sku.trim());
			if (product == null) {
				continue;
			}
			BigDecimal price = new BigDecimal(product.getString("price"));
			BigDecimal tax = new BigDecimal(product.getOrDefault("tax", "13").toString());
			BigDecimal naked = price.multiply(new BigDecimal(100)).divide(new BigDecimal(100).add(tax), 2, RoundingMode.HALF_UP);
			JSONObject vo = new JSONObject();
			vo.put("skuId", sku.trim());
			vo.put("price", price);
			vo.put("jdPrice", new BigDecimal(product.getOrDefault("jdPrice", product.getString("price")).toString()));
			vo.put("marketPrice", new BigDecimal(product.getOrDefault("marketPrice", product.getString("price")).toString()));
			vo.put("tax", tax);
			vo.put("nakedPrice", naked);
			vo.put("taxPrice", price.subtract(naked));
			result.add(vo);
		}
		return result;
	}

	private JSONArray each(String skus, String key, String field) {
		JSONArray result = new JSONArray();
		for (String sku : String.valueOf(skus).split(",")) {
			JSONObject product = products.get(sku.trim());
			if (product != null) {
				JSONObject vo = new JSONObject();
				vo.put(key, sku.trim());
				vo.put(field, Integer.valueOf(product.getOrDefault(field, "1").toString()));
				result.add(vo);
			}
		}
		return result;
	}

	private BigDecimal total(JSONArray lines) {
		BigDecimal total = BigDecimal.ZERO;
		for (int i = 0; i < lines.size(); i++) {
			JSONObject line = lines.getJSONObject(i);
			JSONObject product = products.get(line.getString("skuId"));
			if (product != null) {
				total = total.add(new BigDecimal(product.getString("price")).multiply(new BigDecimal(line.getIntValue("num"))));
			}
		}
		return total;
	}

	private BigDecimal freight(JSONArray lines) {
		return total(lines).compareTo(FREE_FREIGHT_FROM) < 0 ? FREIGHT : BigDecimal.ZERO;
	}

	private String submit(Map<String, String> form) {
		JSONArray lines = JSON.parseArray(form.get("sku"));
		if (isBlank(form.get("thirdOrder")) || lines == null || lines.isEmpty()) {
			return fail("3004", "thirdOrder and sku are required");
		}
		for (JSONObject order : orders.values()) {
			if (form.get("thirdOrder").equals(order.getString("thirdOrder"))) {
				return fail("0008", "重复下单，thirdOrder=" + form.get("thirdOrder"));
			}
		}
		for (int i = 0; i < lines.size(); i++) {
			JSONObject line = lines.getJSONObject(i);
			JSONObject product = products.get(line.getString("skuId"));
			if (product == null || !"1".equals(product.getOrDefault("state", "1").toString())) {
				return fail("3008", "商品" + line.getString("skuId") + "不存在或已下架");
			}
			if (Integer.parseInt(product.getOrDefault("stock", "0").toString()) < line.getIntValue("num")) {
				return fail("3017", "商品" + line.getString("skuId") + "库存不足");
			}
		}
		for (int i = 0; i < lines.size(); i++) {
			JSONObject line = lines.getJSONObject(i);
			JSONObject product = products.get(line.getString("skuId"));
			product.put("stock", String.valueOf(Integer.parseInt(product.getString("stock")) - line.getIntValue("num")));
		}
		long jdOrderId = ids.incrementAndGet();
		JSONObject order = new JSONObject();
		order.put("jdOrderId", jdOrderId);
		order.put("thirdOrder", form.get("thirdOrder"));
		order.put("freight", freight(lines));
		order.put("orderPrice", total(lines));
		orders.put(jdOrderId, order);
		Map<String, String> message = new LinkedHashMap<>();
		message.put("jdOrderId", String.valueOf(jdOrderId));
		message.put("thirdOrder", form.get("thirdOrder"));
		message.put("sku", form.get("sku"));
		message.put("name", form.get("name"));
		message.put("address", form.get("address"));
		accept(message);
		return ok(order);
	}

	private JSONObject order(Map<String, String> form) {
		try {
			return orders.get(Long.valueOf(form.get("jdOrderId")));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private String setOrder(Map<String, String> form, String flag) {
		JSONObject order = order(form);
		if (order == null) {
			return fail("3103", "订单不存在");
		}
		order.put(flag, true);
		return ok(true);
	}

	private String selectOrder(Map<String, String> form) {
		JSONObject order = order(form);
		if (order == null) {
			return fail("3103", "订单不存在");
		}
		JSONObject result = new JSONObject();
		result.put("jdOrderId", order.getString("jdOrderId"));
		result.put("state", order.getBooleanValue("confirmed") ? 1 : 0);
		result.put("orderState", order.getBooleanValue("received") ? 1 : 0);
		result.put("jdOrderState", order.getBooleanValue("received") ? 19 : order.getBooleanValue("confirmed") ? 16 : 1);
		return ok(result);
	}

	private String track(Map<String, String> form) {
		JSONObject order = order(form);
		if (order == null) {
			return fail("3103", "订单不存在");
		}
		JSONObject result = new JSONObject();
		result.put("jdOrderId", order.getString("jdOrderId"));
		JSONArray waybills = new JSONArray();
		if (order.getBooleanValue("confirmed")) {
			JSONObject waybill = new JSONObject();
			waybill.put("orderId", order.getString("jdOrderId"));
			waybill.put("carrier", "京东快递");
			waybill.put("deliveryOrderId", "JDV" + order.getString("jdOrderId"));
			waybills.add(waybill);
		}
		result.put("waybillCode", waybills);
		return ok(result);
	}

	/**
	 * An invoice application: the JD orders (supplierOrder, comma separated), its mark and settlement ids,
	 * title, taxpayer, the amount of this batch and the batch number within the batches; a repeated mark id
	 * and batch is refused. Listed on GET /messages.
	 */
	private String invoice(Map<String, String> form) {
		for (String key : new String[] {"supplierOrder", "markId", "settlementId", "title", "enterpriseTaxpayer", "invoicePrice",
				"currentBatch", "totalBatch"}) {
			if (isBlank(form.get(key))) {
				return fail("5001", key + " is required");
			}
		}
		if (Integer.parseInt(form.get("currentBatch")) > Integer.parseInt(form.get("totalBatch"))) {
			return fail("5002", "currentBatch exceeds totalBatch");
		}
		if (new BigDecimal(form.get("invoicePrice")).signum() <= 0) {
			return fail("5003", "invoicePrice must be positive");
		}
		String key = form.get("markId") + "#" + form.get("currentBatch");
		if (!invoices.add(key)) {
			return fail("5004", "重复申请，markId=" + form.get("markId"));
		}
		Map<String, String> invoice = new LinkedHashMap<>(form);
		invoice.remove("token");
		accept(invoice);
		return ok(true);
	}

	private static boolean validToken(String token) {
		int at = token == null ? -1 : token.lastIndexOf('.');
		return at > 0 && token.substring(at + 1).equals(DigestUtils.md5Hex(TOKEN_KEY + token.substring(0, at)));
	}

	private static String ok(Object result) {
		JSONObject answer = new JSONObject();
		answer.put("success", true);
		answer.put("resultCode", "0001");
		answer.put("resultMessage", "");
		answer.put("result", result);
		return answer.toJSONString();
	}

	private static String fail(String code, String message) {
		JSONObject answer = new JSONObject();
		answer.put("success", false);
		answer.put("resultCode", code);
		answer.put("resultMessage", message);
		return answer.toJSONString();
	}

	public static void main(String[] args) throws IOException {
		JdVopServer server = new JdVopServer(args.length > 0 ? Integer.parseInt(args[0]) : 18093);
		System.out.println("JD VOP API stand-in on localhost:" + server.getPort());
	}
}
