/*
 * Saves an interface log through the service and polls the table until the row appears, since it
 * is stored asynchronously. It then lists, reads and deletes the log through the routes with a
 * session of its own, checking the code and default values the saved log was given.
 */
package com.selbelor.base.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.auth.SignedInTestSupport;
import com.selbelor.base.log.entity.InterfaceLog;
import com.selbelor.base.log.service.InterfaceLogService;

import java.util.UUID;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;

/**
 * Interface logs: a saved log gets its code and defaults and is stored on the thread pool; the
 * rows are listed and read through interfaceLog.
 */
public class InterfaceLogControllerTest extends SignedInTestSupport {

	@Autowired
	private InterfaceLogService interfaceLogService;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Test
	public void savedLogIsListedAndRead() throws Exception {
		// The random name makes the findByPage filter match only this log.
		String name = "sync " + UUID.randomUUID();
		InterfaceLog log = new InterfaceLog();
		log.setInterfaceName(name);
		interfaceLogService.save(log);
		// Polls up to 50 times at 100 ms, about 5 seconds; if the row never arrives the loop just
		// ends and the one-row expectation below fails.
		for (int i = 0; i < 50 && jdbcTemplate.queryForObject("select count(*) from T_INTERFACE_LOG where INTERFACE_NAME = ?",
				Integer.class, name) == 0; i++) {
			Thread.sleep(100);
		}

		MockHttpSession session = signIn();
		// The JSON body is built by hand with an exact-match filter on the name, and exactly one
		// row is expected.
		String body = mockMvc.perform(post("/interfaceLog/service/findByPage").session(session)
				.contentType(MediaType.APPLICATION_JSON).content("{\"interfaceName_$_eq\":\"" + name + "\"}"))
				.andExpect(jsonPath("data.queryResult.length()").value(1)).andReturn().getResponse().getContentAsString();
		String id = JsonPath.read(body, "$.data.queryResult[0].id");

		// A log saved with only a name reads back with status "Y", a success count of 1 and an
		// error count of 0.
		mockMvc.perform(post("/interfaceLog/service/findById").session(session).param("id", id))
				.andExpect(jsonPath("data.interfaceName").value(name)).andExpect(jsonPath("data.interfaceStatus").value("Y"))
				.andExpect(jsonPath("data.successCount").value(1)).andExpect(jsonPath("data.errorCount").value(0));
		String code = JsonPath.read(body, "$.data.queryResult[0].interfaceCode");
		// The code itself is the failure message, so a wrong prefix shows the value.
		assertTrue(code, code.startsWith("IF"));

		mockMvc.perform(post("/interfaceLog/service/deleteById").session(session).param("id", id))
				.andExpect(jsonPath("code").value("200"));
		// After deleteById the row is gone.
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_INTERFACE_LOG where ID = ?",
				Integer.class, id));
	}
}
