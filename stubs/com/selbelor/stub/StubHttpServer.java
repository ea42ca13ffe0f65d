/*
 * Common part of the local stand-ins for outside HTTP services (Aliyun SMS, the WeChat official
 * account API): an HTTP server on localhost that keeps what it accepted and lists it on GET /messages.
 */
package com.selbelor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class StubHttpServer {

	private final HttpServer server;

	private final List<Map<String, String>> messages = Collections.synchronizedList(new ArrayList<>());

	protected StubHttpServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/messages", exchange -> answer(exchange, 200, toJson(getMessages())));
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (RuntimeException e) {
				answer(exchange, 500, "{\"error\":\"" + escape(e.toString()) + "\"}");
			}
		});
		server.start();
	}

	/** Answers one call of the service. */
	protected abstract void handle(HttpExchange exchange) throws IOException;

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** What was accepted so far, oldest first. */
	public List<Map<String, String>> getMessages() {
		synchronized (messages) {
			return new ArrayList<>(messages);
		}
	}

	public void stop() {
		server.stop(0);
	}

	protected void accept(Map<String, String> message) {
		messages.add(message);
	}

	protected static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Query-string or form parameters, decoded. */
	protected static Map<String, String> parse(String text) throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		if (isBlank(text)) {
			return params;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}

	protected static String body(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	protected static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	protected static String escape(String s) {
		return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
	}

	/** A flat JSON object of string values. */
	protected static String toJson(Map<String, String> map) {
		StringBuilder json = new StringBuilder("{");
		for (Map.Entry<String, String> e : map.entrySet()) {
			json.append(json.length() > 1 ? "," : "").append('"').append(e.getKey()).append("\":\"")
					.append(escape(e.getValue())).append('"');
		}
		return json.append('}').toString();
	}

	private static String toJson(List<Map<String, String>> list) {
		StringBuilder json = new StringBuilder("[");
		for (Map<String, String> map : list) {
			json.append(json.length() > 1 ? "," : "").append(toJson(map));
		}
		return json.append(']').toString();
	}
}
