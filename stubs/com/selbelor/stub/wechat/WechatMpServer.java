/*
 * Stand-in for the WeChat official account API that WeixinMessageCommand calls through WxJava
 * (setting wechat.mp.apiHost): /cgi-bin/token gives an access token for the appid and secret it is
 * asked with, /cgi-bin/message/template/send takes a template message for a holder of such a token.
 * Accepted messages are listed on GET /messages. Run alone:
 * java -cp <classpath> com.selbelor.stub.wechat.WechatMpServer <port>
 */
package com.selbelor.stub.wechat;

import com.selbelor.stub.StubHttpServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class WechatMpServer extends StubHttpServer {

	private final Set<String> tokens = ConcurrentHashMap.newKeySet();

	private final AtomicLong msgId = new AtomicLong(1000);

	public WechatMpServer(int port) throws IOException {
		super(port);
	}

	@Override
	protected void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		if (path.equals("/cgi-bin/token")) {
			if (isBlank(query.get("appid")) || isBlank(query.get("secret"))) {
				answer(exchange, 200, "{\"errcode\":40013,\"errmsg\":\"invalid appid\"}");
				return;
			}
			// Any non-blank appid and secret get a token here; WeChat checks the pair and
			// grant_type.
			String token = Integer.toHexString((query.get("appid") + ":" + query.get("secret")).hashCode())
					+ Long.toHexString(System.nanoTime());
			// Tokens never expire here; WeChat's lapse after expires_in.
			tokens.add(token);
			answer(exchange, 200, "{\"access_token\":\"" + token + "\",\"expires_in\":7200}");
		} else if (path.equals("/cgi-bin/message/template/send")) {
			if (!tokens.contains(query.get("access_token"))) {
				answer(exchange, 200, "{\"errcode\":40001,\"errmsg\":\"invalid credential, access_token is invalid\"}");
				return;
			}
			String json = body(exchange);
			String toUser = field(json, "touser");
			if (isBlank(toUser)) {
				answer(exchange, 200, "{\"errcode\":40003,\"errmsg\":\"invalid openid\"}");
				return;
			}
			Map<String, String> message = new LinkedHashMap<>();
			message.put("touser", toUser);
			message.put("template_id", field(json, "template_id"));
			message.put("body", json);
			accept(message);
			answer(exchange, 200, "{\"errcode\":0,\"errmsg\":\"ok\",\"msgid\":" + msgId.incrementAndGet() + "}");
		} else {
			answer(exchange, 404, "{\"errcode\":-1,\"errmsg\":\"no such api: " + escape(path) + "\"}");
		}
	}

	/** A top-level string field of the request's JSON. */
	private static String field(String json, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"")
				.matcher(json);
		return m.find() ? m.group(1) : null;
	}

	public static void main(String[] args) throws IOException {
		WechatMpServer server = new WechatMpServer(args.length > 0 ? Integer.parseInt(args[0]) : 18091);
		System.out.println("WeChat official account API stand-in on localhost:" + server.getPort());
	}
}
