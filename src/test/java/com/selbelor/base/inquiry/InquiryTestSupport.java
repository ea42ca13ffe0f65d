package com.selbelor.base.inquiry;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.auth.SignedInTestSupport;
import com.selbelor.base.utils.json.JsonUtils;

import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The inquiry routes as the signed-in administrator (purchasing company 1), with helpers that post
 * JSON and read the ResponseResult back.
 */
public abstract class InquiryTestSupport extends SignedInTestSupport {

	@Autowired
	protected JdbcTemplate jdbcTemplate;

	protected MockHttpSession session;

	@Before
	public void signInAsAdmin() throws Exception {
		session = signIn();
	}

	/**
	 * Posts the body as JSON (query parameters in the url) and returns the response text.
	 */
	protected String postJson(String url, Object body) throws Exception {
		MockHttpServletRequestBuilder request = post(url).session(session);
		if (body != null) {
			request.contentType(MediaType.APPLICATION_JSON).content(body instanceof String ? (String) body : JsonUtils.writeValueAsString(body));
		}
		return mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
	}

	protected static <T> T read(String json, String path) {
		return JsonPath.read(json, path);
	}
}
