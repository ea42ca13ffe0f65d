/*
 * Drives the userRight endpoints through a signed-in session and then checks the database
 * directly. One grant is created, found, deleted and no longer found, all tied together by a
 * random key id. The operation log is then read with JdbcTemplate to find the create entry.
 */
package com.selbelor.base.auth;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import java.util.UUID;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;

/**
 * A user's rights through userRight: granted (create, the id coming from the insert), listed by a
 * filter, revoked (deleteByIds); the grant is recorded in the operation log.
 */
public class UserRightControllerTest extends SignedInTestSupport {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Test
	public void grantListRevokeAndTheGrantIsLogged() throws Exception {
		MockHttpSession session = signIn();
		// A fresh key id keeps the filter and the log lookup to this run's grant alone.
		String keyId = UUID.randomUUID().toString();
		String body = mockMvc.perform(post("/userRight/service/create").session(session)
				.contentType(MediaType.APPLICATION_JSON)
				.content("{\"userId\":\"1\",\"keyId\":\"" + keyId + "\",\"type\":\"menu\"}"))
				.andExpect(status().isOk()).andExpect(jsonPath("code").value("200")).andReturn().getResponse()
				.getContentAsString();
		// The create response's data is the new row's id, compared with the listing below and sent
		// to deleteByIds.
		String id = JsonPath.read(body, "$.data");

		String filter = "{\"keyId_$_eq\":\"" + keyId + "\"}";
		// Exactly one row matches the key, and it is the created one.
		mockMvc.perform(post("/userRight/service/findByPage").session(session).contentType(MediaType.APPLICATION_JSON)
				.content(filter)).andExpect(jsonPath("data.queryResult[0].id").value(id))
				.andExpect(jsonPath("data.queryResult.length()").value(1));

		// deleteByIds takes a JSON array of ids.
		mockMvc.perform(post("/userRight/service/deleteByIds").session(session).contentType(MediaType.APPLICATION_JSON)
				.content("[\"" + id + "\"]")).andExpect(jsonPath("code").value("200"));
		mockMvc.perform(post("/userRight/service/findByPage").session(session).contentType(MediaType.APPLICATION_JSON)
				.content(filter)).andExpect(jsonPath("data.queryResult.length()").value(0));

		// Exactly one log row for the create, with admin as user and the key id inside its params;
		// a missing or repeated entry fails.
		assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("select count(*) from T_OPERATION_LOG where TARGET = "
				+ "'用户权限表' and METHOD = '创建用户权限表' and USER_NAME = 'admin' and PARAMS like ?", Integer.class,
				"%" + keyId + "%"));
	}
}
