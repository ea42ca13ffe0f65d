/*
 * Stand-in for Aliyun's SMS service: the SendSms action of the RPC API that
 * com.aliyuncs.DefaultAcsClient calls from AliyunSmsSendUtils (setting aliyun.domain). It checks the
 * call as the service does (action, phone numbers, sign and template), keeps each accepted message
 * and lists them on GET /messages. Run alone: java -cp <classpath> com.selbelor.stub.aliyun.AliyunSmsServer <port>
 */
package com.selbelor.stub.aliyun;

import com.selbelor.stub.StubHttpServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AliyunSmsServer extends StubHttpServer {

	public AliyunSmsServer(int port) throws IOException {
		super(port);
	}

	@Override
	protected void handle(HttpExchange exchange) throws IOException {
		// Signature, AccessKeyId and the other common parameters are ignored in this stub, while
		// the real Aliyun service refuses a call whose signature does not match.
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		params.putAll(parse(body(exchange)));
		String phone = params.get("PhoneNumbers");
		Map<String, String> answer = new LinkedHashMap<>();
		answer.put("RequestId", UUID.randomUUID().toString().toUpperCase());
		int status = 200;
		if (!"SendSms".equals(params.get("Action"))) {
			status = 404;
			answer.put("Code", "InvalidAction.NotFound");
			answer.put("Message", "Specified api is not found, please check your url and method.");
		} else if (phone == null || !phone.matches("1\\d{10}(,1\\d{10})*")) {
			answer.put("Code", "isv.MOBILE_NUMBER_ILLEGAL");
			answer.put("Message", "非法手机号");
		} else if (isBlank(params.get("SignName")) || isBlank(params.get("TemplateCode"))) {
			status = 400;
			answer.put("Code", "MissingParameter");
			answer.put("Message", "SignName and TemplateCode are mandatory for this action.");
		} else {
			String bizId = Long.toHexString(System.nanoTime()) + "^0";
			Map<String, String> sms = new LinkedHashMap<>();
			for (String key : new String[] {"PhoneNumbers", "SignName", "TemplateCode", "TemplateParam"}) {
				sms.put(key, params.get(key));
			}
			sms.put("BizId", bizId);
			accept(sms);
			answer.put("Code", "OK");
			answer.put("Message", "OK");
			answer.put("BizId", bizId);
		}
		answer(exchange, status, toJson(answer));
	}

	public static void main(String[] args) throws IOException {
		AliyunSmsServer server = new AliyunSmsServer(args.length > 0 ? Integer.parseInt(args[0]) : 18090);
		System.out.println("Aliyun SMS stand-in on localhost:" + server.getPort());
	}
}
