/*
 * Drives one template through the HTTP service routes in a single signed-in session. It is
 * created, and a second create with the same number is refused. It is then edited twice, read back
 * and found by a filtered page. Its stored content is rendered through TemplateUtils, and finally
 * it is deleted and the same page comes back empty. The id returned by the first create is carried
 * into every later request.
 */
package com.selbelor.base.template.center;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.auth.SignedInTestSupport;
import com.selbelor.base.template.center.service.TemplateCenterService;
import com.selbelor.base.template.center.utils.TemplateUtils;

import java.util.Collections;

import org.hamcrest.Matchers;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

/**
 * The template center: a template is created (its number must be unique), edited, read, listed and
 * deleted; its content renders through TemplateUtils.
 */
public class TemplateCenterControllerTest extends SignedInTestSupport {

	@Autowired
	private TemplateCenterService templateCenterService;

	@Test
	public void templateLifecycleAndRendering() throws Exception {
		MockHttpSession session = signIn();
		// The number comes from nanoTime, so repeated runs don't trip the rule that a template
		// number is unique.
		String no = "T" + System.nanoTime();
		String template = "{\"templateNo\":\"" + no + "\",\"templateName\":\"取消\",\"templateContent\":\"订单 ${orderNo} 已取消\"}";
		String body = mockMvc.perform(post("/templateCenter/service/create").session(session)
				.contentType(MediaType.APPLICATION_JSON).content(template)).andExpect(jsonPath("code").value("200"))
				.andReturn().getResponse().getContentAsString();
		// The create response carries the new template's id in $.data, and edit, findById and
		// deleteByIds all use it.
		String id = JsonPath.read(body, "$.data");
		// This sends the same body again, so the number already exists and any code other than 200
		// is expected.
		mockMvc.perform(post("/templateCenter/service/create").session(session).contentType(MediaType.APPLICATION_JSON)
				.content(template)).andExpect(jsonPath("code").value(Matchers.not("200")));

		mockMvc.perform(post("/templateCenter/service/edit").session(session).contentType(MediaType.APPLICATION_JSON)
				.content("{\"id\":\"" + id + "\",\"templateNo\":\"" + no + "\",\"templateName\":\"订单取消\"}"))
				.andExpect(jsonPath("code").value("200"));
		// an edit may leave the number out; the stored one stays
		mockMvc.perform(post("/templateCenter/service/edit").session(session).contentType(MediaType.APPLICATION_JSON)
				.content("{\"id\":\"" + id + "\",\"templateName\":\"订单取消\"}")).andExpect(jsonPath("code").value("200"));
		// The name asserted is the one from the two edits, and "admin" is expected both as creator
		// and as last editor.
		mockMvc.perform(get("/templateCenter/service/findById").session(session).param("id", id))
				.andExpect(jsonPath("data.templateName").value("订单取消"))
				.andExpect(jsonPath("data.createUserName").value("admin"))
				.andExpect(jsonPath("data.updateUserName").value("admin"));
		// The filter matches only this template's number, so exactly one row is expected.
		mockMvc.perform(post("/templateCenter/service/findByPage").session(session).contentType(MediaType.APPLICATION_JSON)
				.content("{\"templateNo_$_eq\":\"" + no + "\"}")).andExpect(jsonPath("data.queryResult.length()").value(1));

		// The content is fetched by number through the service, not over HTTP. Its ${orderNo}
		// placeholder takes the map value, so "订单 ${orderNo} 已取消" becomes "订单 XS01 已取消".
		assertEquals("订单 XS01 已取消", TemplateUtils.process(templateCenterService.queryObjByTemplateNo(no).getTemplateContent(),
				Collections.<String, Object>singletonMap("orderNo", "XS01")));

		mockMvc.perform(post("/templateCenter/service/deleteByIds").session(session).contentType(MediaType.APPLICATION_JSON)
				.content("[\"" + id + "\"]")).andExpect(jsonPath("code").value("200"));
		// After the delete, the same filter that found one row finds none.
		mockMvc.perform(post("/templateCenter/service/findByPage").session(session).contentType(MediaType.APPLICATION_JSON)
				.content("{\"templateNo_$_eq\":\"" + no + "\"}")).andExpect(jsonPath("data.queryResult.length()").value(0));
	}
}
