/*
 * Stand-in for the Qixin (Comix) shop API that ComixApiService calls (setting comix.api.host): JSON posts
 * {msgHeader, msgBody}; a request whose header is not signed with the shared secret (upper-case md5 of
 * appKey + timestamp + secret, the secret given at start) is refused. Answers carry msgHeader {retCode Y/N,
 * retMessage} signed the same way, and msgBody. The shop's goods are what was put on POST /stub/goods
 * (productNo, pxPrice, taxRate, store); goods info, stock checks and reservations on submit, confirmation,
 * order status (1 submitted, 2 confirmed, 3 delivered on the delivery notice) are worked out from them and from
 * the orders sent. Submitted orders are listed on GET /messages.
 * Run alone: java -cp <classpath> com.selbelor.stub.comix.ComixServer <port> <secret>
 */
package com.selbelor.stub.comix;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.stub.StubHttpServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.codec.digest.DigestUtils;

public class ComixServer extends StubHttpServer {

	private final String secret;

	private final Map<String, JSONObject> goods = new ConcurrentHashMap<>();

	private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();

	public ComixServer(int port, String secret) throws IOException {
		super(port);
		this.secret = secret;
	}

	@Override
	protected synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String text = body(exchange);
		if (path.equals("/stub/goods")) {
			Map<String, String> form = parse(text);
			JSONObject item = new JSONObject();
			item.putAll(form);
			goods.put(form.get("productNo"), item);
			answer(exchange, 200, "{}");
			return;
		}
		JSONObject request = JSON.parseObject(text);
		JSONObject header = request == null ? null : request.getJSONObject("msgHeader");
		JSONObject body = request == null ? new JSONObject() : request.getJSONObject("msgBody");
		if (header == null || !sign(header.getString("appKey"), header.getString("timestamp")).equals(header.getString("signData"))) {
			answer(exchange, 200, reply("N", "签名错误", null));
			return;
		}
		switch (path) {
			case "/api/goods/info":
				answer(exchange, 200, goodsInfo(body.getString("productNo")));
				break;
			case "/api/order/submit":
				answer(exchange, 200, submit(body));
				break;
			case "/api/order/confirm":
				answer(exchange, 200, status(body.getString("pxOrderId"), 1, 2));
				break;
			case "/api/order/deliverNotice":
				answer(exchange, 200, status(body.getString("pxOrderId"), 2, 3));
				break;
			case "/api/order/status":
				JSONObject order = orders.get(String.valueOf(body.getString("pxOrderId")));
				if (order == null) {
					answer(exchange, 200, reply("N", "订单不存在", null));
				} else {
					JSONObject status = new JSONObject();
					status.put("pxOrderId", order.getString("pxOrderId"));
					status.put("status", order.getIntValue("status"));
					answer(exchange, 200, reply("Y", "", status));
				}
				break;
			default:
				answer(exchange, 404, reply("N", "no such api: " + path, null));
		}
	}

	private String goodsInfo(String productNo) {
		JSONObject item = goods.get(String.valueOf(productNo));
		if (item == null) {
			return reply("N", "商品" + productNo + "不存在", null);
		}
		BigDecimal price = new BigDecimal(item.getString("pxPrice"));
		JSONObject info = new JSONObject();
		info.put("productNo", productNo);
		info.put("pxPrice", price);
		info.put("taxPrice", price);
		info.put("taxRate", new BigDecimal(item.getOrDefault("taxRate", "0.13").toString()));
		info.put("store", Long.parseLong(item.getOrDefault("store", "0").toString()));
		return reply("Y", "", info);
	}

	private String submit(JSONObject header) {
		String pxOrderId = header.getString("pxOrderId");
		JSONArray lines = header.getJSONArray("orderProducts");
		if (pxOrderId == null || lines == null || lines.isEmpty()) {
			return reply("N", "pxOrderId and orderProducts are required", null);
		}
		if (orders.containsKey(pxOrderId)) {
			return reply("N", "订单" + pxOrderId + "已提交", null);
		}
		for (int i = 0; i < lines.size(); i++) {
			JSONObject line = lines.getJSONObject(i);
			JSONObject item = goods.get(String.valueOf(line.getString("productNo")));
			if (item == null) {
				return reply("N", "商品" + line.getString("productNo") + "不存在", null);
			}
			if (Long.parseLong(item.getOrDefault("store", "0").toString()) < new BigDecimal(line.getString("productNum")).longValue()) {
				return reply("N", "商品" + line.getString("productNo") + "库存不足", null);
			}
		}
		for (int i = 0; i < lines.size(); i++) {
			JSONObject line = lines.getJSONObject(i);
			JSONObject item = goods.get(line.getString("productNo"));
			item.put("store", String.valueOf(Long.parseLong(item.getString("store")) - new BigDecimal(line.getString("productNum")).longValue()));
		}
		JSONObject order = new JSONObject();
		order.put("pxOrderId", pxOrderId);
		order.put("status", 1);
		orders.put(pxOrderId, order);
		Map<String, String> message = new LinkedHashMap<>();
		message.put("pxOrderId", pxOrderId);
		message.put("customerName", header.getString("customerName"));
		message.put("orderProducts", lines.toJSONString());
		accept(message);
		return reply("Y", "", null);
	}

	private String status(String pxOrderId, int from, int to) {
		JSONObject order = orders.get(String.valueOf(pxOrderId));
		if (order == null) {
			return reply("N", "订单不存在", null);
		}
		if (order.getIntValue("status") != from) {
			return reply("N", "订单状态为" + order.getIntValue("status"), null);
		}
		order.put("status", to);
		return reply("Y", "", null);
	}

	private String sign(String appKey, String timestamp) {
		return DigestUtils.md5Hex(appKey + timestamp + secret).toUpperCase();
	}

	private String reply(String code, String message, Object body) {
		JSONObject header = new JSONObject();
		header.put("appKey", "comix");
		header.put("timestamp", String.valueOf(System.currentTimeMillis()));
		header.put("signData", sign(header.getString("appKey"), header.getString("timestamp")));
		header.put("retCode", code);
		header.put("retMessage", message);
		JSONObject answer = new JSONObject();
		answer.put("msgHeader", header);
		answer.put("msgBody", body);
		return answer.toJSONString();
	}

	public static void main(String[] args) throws IOException {
		ComixServer server = new ComixServer(args.length > 0 ? Integer.parseInt(args[0]) : 18094,
				args.length > 1 ? args[1] : "stub-secret");
		System.out.println("Qixin shop API stand-in on localhost:" + server.getPort());
	}
}
