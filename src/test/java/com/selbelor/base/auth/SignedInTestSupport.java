/*
 * Builds MockMvc on the started application with its Spring Security chain applied, afresh before
 * each test, and signs in through the form endpoint to hand back the session.
 */
package com.selbelor.base.auth;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.selbelor.base.session.BaseStarterApplication;

import javax.servlet.Filter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The started program behind its security filters; {@link #signIn()} signs in the shipped user
 * through /login, as a browser does, and gives the session to send with later requests.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = BaseStarterApplication.class)
public abstract class SignedInTestSupport {

	@Autowired
	private WebApplicationContext context;

	/**
	 * MockMvc built from the web context runs no servlet filters unless they are added, so without
	 * this chain routes would be reached with no sign-in checked.
	 */
	@Autowired
	@Qualifier("springSecurityFilterChain")
	private Filter springSecurityFilterChain;

	protected MockMvc mockMvc;

	@Before
	public void setUpMockMvc() {
		mockMvc = MockMvcBuilders.webAppContextSetup(context).addFilters(springSecurityFilterChain).build();
	}

	protected MockHttpSession signIn() throws Exception {
		// The sign-in must answer 200 rather than redirect; the session comes from the request, so
		// later calls that send it act as admin.
		return (MockHttpSession) mockMvc.perform(post("/login").param("username", "admin").param("password", "123456"))
				.andExpect(status().isOk()).andReturn().getRequest().getSession();
	}
}
