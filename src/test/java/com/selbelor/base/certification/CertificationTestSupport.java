package com.selbelor.base.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.selbelor.base.auth.SignedInTestSupport;
import com.selbelor.base.utils.json.JsonUtils;
import com.selbelor.stub.sap.SapSupplierServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The certification routes as the shipped administrator of the purchasing company 1, on the project
 * shipped for localhost, with suppliers of that purchaser written straight into the tables and the
 * SAP stand-in answering on localhost.
 */
public abstract class CertificationTestSupport extends SignedInTestSupport {

	/** SAP's supplier interface, on a free port that the setting sap.supplier.url points at */
	protected static final SapSupplierServer SAP;

	static {
		// Port 0 lets the system pick a free port. The socket is closed before the server binds to
		// that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			int port = socket.getLocalPort();
			socket.close();
			SAP = new SapSupplierServer(port);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// Set while the class is being initialised, so it is in place before the Spring context
		// for these tests reads sap.supplier.url.
		System.setProperty("sap.supplier.url", "http://localhost:" + SAP.getPort() + "/supplier");
	}

	@Autowired
	protected JdbcTemplate jdbc;

	@Autowired
	private CacheManager cacheManager;

	protected MockHttpSession session;

	@Before
	public void signInOnProject() throws Exception {
		session = signIn();
		// Only the HTTP 200 is checked here; the answer is ignored.
		call(MockMvcRequestBuilders.post("/companyStatusChangeLog/service/findByPage"), null);
	}

	/** A supplier of the purchaser in the partner role, with its main user (login name = its code). */
	protected String supplier(String partnerRole) {
		// The same id serves as company id and code, user id and login, and the id of the ref and
		// partner rows. That is why tests can look up T_COMPANY_PARTNER with the supplier's id.
		String id = unique("S");
		jdbc.update("INSERT INTO T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, COMPANY_FULL_NAME, PROJECT_ID, IS_ENABLE, SUPPLIER_STATUS_CODE, CREATE_TIME) VALUES (?, ?, ?, ?, '1', 1, 'potenial', NOW())",
				id, id, "供" + id, "供应商" + id);
		jdbc.update("INSERT INTO T_USER (ID, LOGIN_NAME, NICK_NAME, PROJECT_CODE, IS_ENABLE) VALUES (?, ?, ?, 'default', 1)", id, id, id);
		jdbc.update("INSERT INTO T_COMPANY_USER_REF (ID, PROJECT_ID, COMPANY_ID, USER_ID, CREATE_TIME) VALUES (?, '1', ?, ?, NOW())", id, id, id);
		jdbc.update("INSERT INTO T_COMPANY_PARTNER (ID, PROJECT_ID, COMPANY_ID, PARTNER_COMPANY_ID, PARTNER_ROLE_CODE, CREATE_TIME) VALUES (?, '1', '1', ?, ?, NOW())",
				id, id, partnerRole);
		// These inserts go past the services, so the cached company and partner reads are dropped
		// and the services see the new rows.
		clearCaches("company", "companyPartner");
		return id;
	}

	/** Rows written here bypass the services, so their cached reads are dropped. */
	protected void clearCaches(String... names) {
		for (String name : names) {
			// Each name must be a cache this manager knows.
			cacheManager.getCache(name).clear();
		}
	}

	protected static String unique(String prefix) {
		// A nanoTime suffix keeps ids and codes apart from rows left in the same tables by other
		// tests or runs.
		return prefix + System.nanoTime();
	}

	/**
	 * Keys and values alternate; an odd count of arguments throws ArrayIndexOutOfBoundsException
	 * on the last key.
	 */
	protected static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new HashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	/** The data of a successful answer of the route (query parameters in the url). */
	protected JsonNode ok(String url, Object body) throws Exception {
		JsonNode answer = call(MockMvcRequestBuilders.post(url), body);
		// "200" is the code in the JSON body, not the HTTP status, which is always 200 here. The
		// whole answer is the failure message.
		assertEquals(answer.toString(), "200", answer.path("code").asText());
		return answer.path("data");
	}

	/** The message of a refused call of the route. */
	protected String refused(String url, Object body) throws Exception {
		JsonNode answer = call(MockMvcRequestBuilders.post(url), body);
		// A refusal still comes back as HTTP 200; only the code in the body differs.
		assertNotEquals(answer.toString(), "200", answer.path("code").asText());
		return answer.path("msg").asText();
	}

	private JsonNode call(MockHttpServletRequestBuilder request, Object body) throws Exception {
		request.session(session).contentType(MediaType.APPLICATION_JSON);
		// With a null body, no content is sent.
		if (body != null) {
			request.content(JsonUtils.writeValueAsString(body));
		}
		// Decoded as UTF-8 by hand because MockHttpServletResponse defaults to ISO-8859-1, which
		// would garble the Chinese messages being compared.
		String text = new String(mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse()
				.getContentAsByteArray(), StandardCharsets.UTF_8);
		return JsonUtils.getObjectMapper().readTree(text);
	}
}
