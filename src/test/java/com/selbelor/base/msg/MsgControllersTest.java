/*
 * Exercises the msg module's HTTP screens through MockMvc. Each test signs in first and keeps the
 * session in a field so that every request carries it. Records and templates share one create,
 * find-by-id, delete, find-again round trip. The other tests seed T_WEBSITE_MSG, T_DIC_GROUP_ITEM,
 * T_UPGRADE_LOG and T_WX_MEMBER rows with jdbcTemplate, call the endpoints and check the tables
 * back with SQL. Filter bodies use the field_$_eq key form for equality.
 */
package com.selbelor.base.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import com.selbelor.base.msg.weixin.LoginByOpenidService;

import java.util.Collections;

import org.hamcrest.Matchers;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The record and template screens of msg (create, find by a filter, delete), the IM template
 * library changing the type of unread site messages of its business type, the site message counts,
 * a site message edited, the upgrade log, and WeChat: the binding check, sign-in by a bound openid, untying.
 */
public class MsgControllersTest extends MsgTestSupport {

	/**
	 * Called directly with a mock request and response, so that the session it fills can be
	 * inspected afterwards.
	 */
	@Autowired
	private LoginByOpenidService loginByOpenidService;

	/**
	 * Each test assigns this from signIn before its first request, because json() and the direct
	 * post calls attach it.
	 */
	private MockHttpSession session;

	/**
	 * Every JSON request is a POST carrying the shared session. The body is sent as given, so
	 * callers build the JSON text and its quoting themselves.
	 */
	private MockHttpServletRequestBuilder json(String url, String body) {
		return post(url).session(session).contentType(MediaType.APPLICATION_JSON).content(body);
	}

	/** Creates through the screen, finds the row by its id, deletes it, and finds it no more. */
	private void createFindDelete(String screen, String body) throws Exception {
		// create answers with the new id under data. That id then feeds the equality filter, the
		// delete array and the final empty-page check.
		String id = JsonPath.read(mockMvc.perform(json("/" + screen + "/service/create", body)).andExpect(jsonPath("code").value("200"))
				.andReturn().getResponse().getContentAsString(), "$.data");
		String filter = "{\"id_$_eq\":\"" + id + "\"}";
		mockMvc.perform(json("/" + screen + "/service/findByPage", filter)).andExpect(jsonPath("data.queryResult[0].id").value(id));
		mockMvc.perform(json("/" + screen + "/service/deleteByIds", "[\"" + id + "\"]")).andExpect(jsonPath("code").value("200"));
		// After deleteByIds the same filter must return an empty queryResult, not merely some
		// other answer.
		mockMvc.perform(json("/" + screen + "/service/findByPage", filter)).andExpect(jsonPath("data.queryResult.length()").value(0));
	}

	@Test
	public void recordAndTemplateScreens() throws Exception {
		session = signIn();
		createFindDelete("mailRecord", "{\"receiveAddress\":\"a@b.test\",\"subject\":\"s\",\"sendStatus\":0}");
		createFindDelete("smsRecord", "{\"mobile\":\"13900000000\",\"content\":\"c\",\"sendStatus\":1}");
		createFindDelete("smsTemplate", "{\"businessType\":\"T1\",\"templateNo\":\"SMS_1\",\"templateContent\":\"c\"}");
		createFindDelete("websiteTemplate", "{\"businessType\":\"T1\",\"templateContent\":\"c\"}");
		// A createUser filter is checked only for a 200 answer, not for the rows it returns.
		mockMvc.perform(json("/websiteTemplate/service/findByPage", "{\"createUser_$_eq\":\"admin\"}"))
				.andExpect(jsonPath("code").value("200"));
	}

	@Test
	public void imTemplateRetypesUnreadSiteMessagesOfItsBusinessType() throws Exception {
		session = signIn();
		// The dictionary caches are cleared so that the msg_template_type item inserted below is
		// read from the table.
		clearCaches("dicGroup", "dicGroupItem");
		// A business type unique to this test (IM_ plus 8 characters of a new id) keeps the seeded
		// messages apart. ATTRIBUTE2 holds that type.
		String type = "IM_" + newId().substring(0, 8);
		String unread = newId();
		String read = newId();
		// Two messages of that type for the signed-in user, both with MSG_TYPE 'old': one unread
		// (READER 0) and one read (READER 1).
		jdbcTemplate.update("insert into T_WEBSITE_MSG (ID, RECEIVERID, ATTRIBUTE2, MSG_TYPE, READER) values (?,?,?,'old',0)", unread, userId(session), type);
		jdbcTemplate.update("insert into T_WEBSITE_MSG (ID, RECEIVERID, ATTRIBUTE2, MSG_TYPE, READER) values (?,?,?,'old',1)", read, userId(session), type);
		mockMvc.perform(json("/imTemplateLiby/service/create", "{\"businessType\":\"" + type + "\",\"templateType\":\"todo\",\"page\":\"p\"}"))
				.andExpect(jsonPath("code").value("200"));
		// Creating the template retypes only the unread message to the template's type. The read
		// one keeps 'old'.
		assertEquals("todo", jdbcTemplate.queryForObject("select MSG_TYPE from T_WEBSITE_MSG where ID = ?", String.class, unread));
		assertEquals("old", jdbcTemplate.queryForObject("select MSG_TYPE from T_WEBSITE_MSG where ID = ?", String.class, read));
		// Without a templateType the create is refused with a message.
		mockMvc.perform(json("/imTemplateLiby/service/create", "{\"businessType\":\"" + type + "\",\"page\":\"p\"}"))
				.andExpect(jsonPath("msg").value("模板类型为空，保存失败"));
		mockMvc.perform(json("/imTemplateLiby/service/findByPage", "{\"businessType_$_eq\":\"" + type + "\"}"))
				.andExpect(jsonPath("data.queryResult[0].templateType").value("todo"));

		// count with flag 0 must be at least 1, because this user's unread message counts. Other
		// rows may add to it.
		mockMvc.perform(post("/websiteMsg/service/count").param("flag", "0").session(session))
				.andExpect(jsonPath("data").value(Matchers.greaterThanOrEqualTo(1)));
		// list returns both messages of the type, read and unread.
		mockMvc.perform(json("/websiteMsg/service/list", "{\"attribute2_$_eq\":\"" + type + "\"}"))
				.andExpect(jsonPath("data.length()").value(2));
		String typeName = "待办" + type;
		jdbcTemplate.update("insert into T_DIC_GROUP_ITEM (ID, GROUP_ID, CODE, NAME, DESCRIPTION) values (?,'msg_template_type','todo',?,'默认代办')",
				newId(), typeName);
		// The filter yields a list, so contains expects exactly one entry with that title, and its
		// numbers must not be "0".
		mockMvc.perform(post("/websiteMsg/service/queryType").session(session))
				.andExpect(jsonPath("data[?(@.title == '" + typeName + "')].numbers").value(Matchers.contains(Matchers.not("0"))));
		mockMvc.perform(json("/websiteMsg/service/deleteByIds", "[\"" + unread + "\",\"" + read + "\"]")).andExpect(jsonPath("code").value("200"));
		// deleteByIds removes both seeded rows, leaving no message of the type.
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_WEBSITE_MSG where ATTRIBUTE2 = ?", Integer.class, type));
	}

	@Test
	public void siteMessageIsEdited() throws Exception {
		session = signIn();
		String id = newId();
		// Seeded with an old title. The edit sends only id and title, and TITLE must then hold the
		// new one.
		jdbcTemplate.update("insert into T_WEBSITE_MSG (ID, RECEIVERID, TITLE, READER) values (?,?,'旧标题',0)", id, userId(session));
		mockMvc.perform(json("/websiteMsg/service/edit", "{\"id\":\"" + id + "\",\"title\":\"新标题\"}")).andExpect(jsonPath("code").value("200"));
		assertEquals("新标题", jdbcTemplate.queryForObject("select TITLE from T_WEBSITE_MSG where ID = ?", String.class, id));
	}

	@Test
	public void upgradeLogScreen() throws Exception {
		session = signIn();
		// A unique SQL file name lets the created row be found by SQL_FILE_NAME, since create's
		// answer is not read for an id.
		String file = "manual-" + newId().substring(0, 6) + "-202001010000.sql";
		mockMvc.perform(json("/upgradeLog/service/create", "{\"sqlFileName\":\"" + file + "\",\"isSuccess\":0}")).andExpect(jsonPath("code").value("200"));
		String id = jdbcTemplate.queryForObject("select ID from T_UPGRADE_LOG where SQL_FILE_NAME = ?", String.class, file);
		// The edit sends only id and failReason, and the page filtered by file name must show it
		// back.
		mockMvc.perform(json("/upgradeLog/service/edit", "{\"id\":\"" + id + "\",\"failReason\":\"checked\"}")).andExpect(jsonPath("code").value("200"));
		mockMvc.perform(json("/upgradeLog/service/findByPage", "{\"sqlFileName_$_eq\":\"" + file + "\"}"))
				.andExpect(jsonPath("data.queryResult[0].failReason").value("checked"));
		// deleteById takes the id as a form parameter, not a JSON body.
		mockMvc.perform(post("/upgradeLog/service/deleteById").param("id", id).session(session)).andExpect(jsonPath("code").value("200"));
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_UPGRADE_LOG where ID = ?", Integer.class, id));
	}

	@Test
	public void wechatBindingSignInAndUntying() throws Exception {
		session = signIn();
		// With no binding for the user, isTie answers code 401. Its data is an OAuth2 authorize
		// address whose redirect_uri is the given url, URL-encoded.
		mockMvc.perform(post("/wxMember/front/isTie").param("url", "http://localhost/page").session(session))
				.andExpect(jsonPath("code").value("401"))
				.andExpect(jsonPath("data").value(Matchers.containsString("oauth2/authorize?appid=")))
				.andExpect(jsonPath("data").value(Matchers.containsString("redirect_uri=http%3A%2F%2Flocalhost%2Fpage")));
		String memberId = newId();
		// Binds the signed-in user by seeding T_WX_MEMBER with openid "o" plus the row id, so the
		// openid is unique to this test.
		jdbcTemplate.update("insert into T_WX_MEMBER (ID, OPEN_ID, MEMBER_ID) values (?,?,?)", memberId, "o" + memberId, userId(session));
		MockHttpServletRequest request = new MockHttpServletRequest();
		// Any authentication handleForOpenId leaves in SecurityContextHolder is cleared in
		// finally, even if the call throws, so it cannot carry into later requests.
		try {
			loginByOpenidService.handleForOpenId("o" + memberId, Collections.emptyMap(), request, new MockHttpServletResponse());
		} finally {
			SecurityContextHolder.clearContext();
		}
		// Sign-in by openid puts the bound user into the new request's session and stores the
		// openid under the openid attribute.
		assertEquals(userId(session), userId((MockHttpSession) request.getSession()));
		assertEquals("o" + memberId, request.getSession().getAttribute("openid"));
		// untiedMemberId takes the binding row's id. Untying nulls MEMBER_ID but keeps the row, so
		// queryForObject still finds it.
		mockMvc.perform(post("/wxMember/front/untiedMemberId").param("id", memberId).session(session)).andExpect(jsonPath("code").value("200"));
		assertNull(jdbcTemplate.queryForObject("select MEMBER_ID from T_WX_MEMBER where ID = ?", String.class, memberId));
	}
}
