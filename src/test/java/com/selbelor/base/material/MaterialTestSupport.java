package com.selbelor.base.material;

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
 * The material routes as the signed-in administrator, on the project shipped for the request's host
 * (localhost), with helpers that post JSON and read the ResponseResult back.
 */
public abstract class MaterialTestSupport extends SignedInTestSupport {

	@Autowired
	protected JdbcTemplate jdbcTemplate;

	protected MockHttpSession session;

	/** the project the interceptor bound to this session */
	protected String projectId;

	@Before
	public void signInOnProject() throws Exception {
		session = signIn();
		// The interceptor that binds the host's project to the session runs on any request. This
		// route is called only for that effect, which is why projectId is read afterwards.
		mockMvc.perform(post("/cascadedMaterialCategory/service/getMaterialCategoryInfos").session(session));
		projectId = (String) session.getAttribute("projectId");
	}

	/**
	 * Posts the body as JSON (query parameters in the url) and returns the response text.
	 */
	protected String postJson(String url, Object body) throws Exception {
		MockHttpServletRequestBuilder request = post(url).session(session);
		// A null body sends no content type, which suits routes that take only query parameters.
		if (body != null) {
			request.contentType(MediaType.APPLICATION_JSON).content(JsonUtils.writeValueAsString(body));
		}
		// Every call must answer HTTP 200. Business errors come back in the body's code and msg.
		return mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
	}

	/**
	 * JsonPath returns whatever type the path yields, and the caller's assignment decides the
	 * cast. A mismatch fails at that assignment.
	 */
	protected static <T> T read(String json, String path) {
		return JsonPath.read(json, path);
	}
}
