/*
 * Stand-in for Aliyun's SMS service (the SendSms action of the RPC API that
 * com.aliyuncs.DefaultAcsClient calls from AliyunSmsSendUtils). It answers on localhost, keeps every
 * message it accepts, and lists them again on GET /messages so a run can read back what was sent.
 * Run it alone with: java -cp <classpath> com.selbelor.stub.aliyun.AliyunSmsServer <port>
 */
package com.selbelor.stub.aliyun;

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
import java.util.UUID;

public class AliyunSmsServer {

	private final HttpServer server;

	private final List<Map<String, String>> messages = Collections.synchronizedList(new ArrayList<>());

	public AliyunSmsServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/messages", this::list);
		server.createContext("/", this::sendSms);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The messages accepted so far: PhoneNumbers, SignName, TemplateCode, TemplateParam, BizId. */
	public List<Map<String, String>> getMessages() {
		synchronized (messages) {
			return new ArrayList<>(messages);
		}
	}

	public void stop() {
		server.stop(0);
	}

	private void sendSms(HttpExchange exchange) throws IOException {
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
		String requestId = UUID.randomUUID().toString().toUpperCase();
		String phone = params.get("PhoneNumbers");
		String code;
		String message;
		String bizId = "";
		if (!"SendSms".equals(params.get("Action"))) {
			code = "InvalidAction.NotFound";
			message = "Specified api is not found, please check your url and method.";
		} else if (phone == null || !phone.matches("1\\d{10}(,1\\d{10})*")) {
			code = "isv.MOBILE_NUMBER_ILLEGAL";
			message = "非法手机号";
		} else if (isBlank(params.get("SignName")) || isBlank(params.get("TemplateCode"))) {
			code = "MissingParameter";
			message = "SignName and TemplateCode are mandatory for this action.";
		} else {
			code = "OK";
			message = "OK";
			bizId = Long.toHexString(System.nanoTime()) + "^0";
			Map<String, String> sms = new LinkedHashMap<>();
			for (String key : new String[] {"PhoneNumbers", "SignName", "TemplateCode", "TemplateParam"}) {
				sms.put(key, params.get(key));
			}
			sms.put("BizId", bizId);
			messages.add(sms);
		}
		String body = "{\"RequestId\":\"" + requestId + "\",\"Code\":\"" + code + "\",\"Message\":\"" + json(message)
				+ "\",\"BizId\":\"" + bizId + "\"}";
		answer(exchange, "OK".equals(code) || code.startsWith("isv.") ? 200 : 400, body);
	}

	private void list(HttpExchange exchange) throws IOException {
		StringBuilder body = new StringBuilder("[");
		for (Map<String, String> sms : getMessages()) {
			body.append(body.length() > 1 ? "," : "").append('{');
			int i = 0;
			for (Map.Entry<String, String> e : sms.entrySet()) {
				body.append(i++ > 0 ? "," : "").append('"').append(e.getKey()).append("\":\"").append(json(e.getValue())).append('"');
			}
			body.append('}');
		}
		answer(exchange, 200, body.append(']').toString());
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> parse(String text) throws IOException {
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

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String json(String s) {
		return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	public static void main(String[] args) throws IOException {
		AliyunSmsServer server = new AliyunSmsServer(args.length > 0 ? Integer.parseInt(args[0]) : 18090);
		System.out.println("Aliyun SMS stand-in on localhost:" + server.getPort());
	}
}
