package com.selbelor.base.core;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.session.BaseStarterApplication;
import com.selbelor.base.test.BaseTest;

import org.junit.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The started application's web wiring: a route runs in the project that ProjectInitInterceptor
 * binds from the request's host, a CommonException comes back as the error body, and the
 * framework's swagger group is served.
 */
@SpringBootTest(classes = BaseStarterApplication.class)
public class CoreWebTest extends BaseTest<Object> {

	@Test
	public void routeRunsInTheProjectOfTheHost() throws Exception {
		// MockMvc requests come to "localhost", the domain of the shipped project "1"
		get("/core-test/project").andExpect(jsonPath("data").value("1"));
	}

	@Test
	public void commonExceptionComesBackAsErrorBody() throws Exception {
		// A CommonException still answers HTTP 200; the failure is carried only in the body's code
		// and msg fields.
		getMockMvc().perform(MockMvcRequestBuilders.get("/core-test/fail")).andExpect(status().isOk())
				.andExpect(jsonPath("code").value("base_is_exists"))
				.andExpect(jsonPath("msg").value("code值已存在"));
	}

	@Test
	public void baseApiDocs() throws Exception {
		// The "base" group lists /core-test/fail only because Routes sits in the framework's
		// package, which this group documents.
		getMockMvc().perform(MockMvcRequestBuilders.get("/v2/api-docs").param("group", "base")).andExpect(status().isOk())
				.andExpect(jsonPath("info.title").value("基础模块接口"))
				.andExpect(jsonPath("paths./core-test/fail").exists());
	}

	/** Routes of this test, in the framework's package. */
	@RestController
	@RequestMapping("core-test")
	public static class Routes {

		@GetMapping("project")
		public ResponseResult<String> project() {
			// The project id comes from the binding made for this request, so the asserted "1"
			// depends on the request's host.
			return ResponseResult.success(ProjectUtils.getProjectId());
		}

		@GetMapping("fail")
		public ResponseResult<String> fail() {
			// The first argument comes back as msg and the second as code, as the assertions above
			// expect.
			throw new CommonException("code值已存在", "base_is_exists", "code值");
		}
	}
}
