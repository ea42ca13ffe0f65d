package com.selbelor.base.company;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.selbelor.base.auth.SignedInTestSupport;
import com.selbelor.base.utils.json.JsonUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * Routes called as the shipped administrator (user 1 of the project's purchasing company 1), who
 * holds the purchase agent role (CGJBR) that several company routes require.
 */
public abstract class CompanyTestSupport extends SignedInTestSupport {

	@Autowired
	protected JdbcTemplate jdbc;

	protected MockHttpSession session;

	@Before
	public void signInAsPurchaseAgent() throws Exception {
		// A fresh session per test; call() attaches it to every request.
		session = signIn();
	}

	/** A name no earlier run used. */
	protected static String unique(String prefix) {
		// The prefix followed by the nanosecond clock, so two calls give different names.
		return prefix + System.nanoTime();
	}

	/** An 11-digit mobile number no earlier run used. */
	protected static String phone() {
		String digits = Long.toString(System.nanoTime());
		// A leading 1 plus the clock's last ten digits makes 11 digits. For example,
		// 123456789012345 gives "1" + "6789012345" = "16789012345". A clock value under ten digits
		// would make substring throw.
		return "1" + digits.substring(digits.length() - 10);
	}

	/** A request body of keys and values. */
	protected static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new HashMap<>();
		// Keys and values alternate. An odd count throws on the last key, and a repeated key keeps
		// its later value.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	/** The whole answer of the route (HTTP 200 always; "code" tells success). */
	protected JsonNode call(MockHttpServletRequestBuilder request, Object body) throws Exception {
		// The session and the JSON content type are set even when there is no body.
		request.session(session).contentType(MediaType.APPLICATION_JSON);
		if (body != null) {
			request.content(JsonUtils.writeValueAsString(body));
		}
		// The bytes are decoded as UTF-8 here, rather than by the response's own character
		// encoding, so the Chinese messages compare exactly.
		String text = new String(mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse()
				.getContentAsByteArray(), StandardCharsets.UTF_8);
		return JsonUtils.getObjectMapper().readTree(text);
	}

	/** The data of a successful answer. */
	protected JsonNode ok(MockHttpServletRequestBuilder request, Object body) throws Exception {
		JsonNode answer = call(request, body);
		// The whole answer is the failure message, so a non-200 code shows what the route said.
		assertEquals(answer.toString(), "200", answer.path("code").asText());
		return answer.path("data");
	}

	protected static MockHttpServletRequestBuilder post(String url) {
		return MockMvcRequestBuilders.post(url);
	}

	protected static MockHttpServletRequestBuilder get(String url) {
		return MockMvcRequestBuilders.get(url);
	}
}
