/*
 * Runs CMS rendering end to end through MockMvc with a signed-in session, then reads the files
 * written under FileRenderUtils.getRootFolder(). Helpers upload a template and make it the default
 * for its type, create a module through CmsInvoker, and create a draft article. The endpoints do
 * not return these ids, so they are recovered from the database by a name or title made unique
 * with part of a new id. The main test checks that creating a module writes the home page and that
 * publishing writes the article and module pages. It also checks that template edits render those
 * pages again and that a cancel removes the article. Smaller tests cover editing a draft, a draft
 * staying unrendered, and byte-exact download of a static resource.
 */
package com.selbelor.base.cms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.common.FileRenderUtils;
import com.selbelor.base.cms.module.command.CreateModuleCommand;
import com.selbelor.base.cms.module.entity.CmsModule;
import com.selbelor.base.msg.MsgTestSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;

/**
 * The CMS renders to files: templates uploaded through cmsTemplate and made default, a module, an
 * article created and published through article; the publish renders the article page, the module
 * page listing it (articleList tag) and the home page listing the module (moduleList tag); a
 * cancel takes it off the module page, and a published article cannot be deleted. An edited module
 * or article template renders its module and article pages again. A template downloads with the tag
 * instructions appended, and the rendered files are listed. A static resource downloads byte for
 * byte under its own name.
 */
public class CmsRenderTest extends MsgTestSupport {

	/**
	 * Modules are created by invoking a CreateModuleCommand directly, not through a controller;
	 * the command fills in the module's id, which the tests read back.
	 */
	@Autowired
	private CmsInvoker invoker;

	/**
	 * The name is the type plus six characters of a new id. It is both the uploaded file name and
	 * the name parameter, so the select by NAME finds just this template. setDefault then makes it
	 * the template that renders this type in the steps that follow.
	 */
	private String template(MockHttpSession session, String type, String body) throws Exception {
		String name = type + "-" + newId().substring(0, 6);
		mockMvc.perform(multipart("/cmsTemplate/service/create").file(new MockMultipartFile("file", name + ".html", "text/html",
				body.getBytes(StandardCharsets.UTF_8))).param("name", name).param("type", type).session(session))
				.andExpect(jsonPath("code").value("200"));
		String id = jdbcTemplate.queryForObject("select ID from T_CMS_TEMPLATE where NAME = ?", String.class, name);
		mockMvc.perform(post("/cmsTemplate/service/setDefault").param("id", id).session(session)).andExpect(jsonPath("code").value("200"));
		return id;
	}

	/**
	 * Uploads a new body for an existing template id; callers then re-read rendered files, because
	 * the edit is expected to render again the pages that use the template.
	 */
	private void edit(MockHttpSession session, String id, String body) throws Exception {
		mockMvc.perform(multipart("/cmsTemplate/service/edit").file(new MockMultipartFile("file", "edit.html", "text/html",
				body.getBytes(StandardCharsets.UTF_8))).param("id", id).session(session)).andExpect(jsonPath("code").value("200"));
	}

	/**
	 * Resolves a path relative to the render root and reads the file as UTF-8; the relative paths
	 * come from FILE_PATH or are built as module code plus /index.html.
	 */
	private String read(String path) throws Exception {
		return FileUtils.readFileToString(new File(FileRenderUtils.getRootFolder(), path), StandardCharsets.UTF_8);
	}

	/**
	 * Builds a module with no status set and with the given article template, then creates an
	 * unpublished article in it and returns the article id found by its unique title. A module
	 * template is uploaded first so that the module has a default template to render with.
	 */
	private String draft(MockHttpSession session, String articleTpl) throws Exception {
		template(session, "module", "<h2>${module.name}</h2>");
		CmsModule module = new CmsModule();
		module.setCode("m" + newId().substring(0, 6));
		module.setName("栏目" + module.getCode());
		module.setArticleTemplateId(articleTpl);
		module.setCreateUserId("admin");
		module.setCreateUserName("系统管理员");
		invoker.invoke(new CreateModuleCommand(module));
		String title = "草稿" + newId().substring(0, 6);
		mockMvc.perform(post("/article/service/create").session(session).contentType(MediaType.APPLICATION_JSON).content("{\"title\":\""
				+ title + "\",\"summary\":\"摘要\",\"content\":\"<p>正文</p>\",\"moduleId\":\"" + module.getId() + "\"}"))
				.andExpect(jsonPath("code").value("200"));
		return jdbcTemplate.queryForObject("select ID from T_ARTICLE where TITLE = ?", String.class, title);
	}

	@Test
	public void publishedArticleIsRenderedWithItsModuleAndHomePage() throws Exception {
		MockHttpSession session = signIn();
		// The home template holds an empty loop in <% %> syntax ahead of the moduleList tag; the
		// tag writes each listed module's name in brackets.
		template(session, "home", "<%for(m in []){}%><#moduleList var=\"s\">[${s.current.name}]</#moduleList>");
		// articleList takes the module code through ${module.code}, so this template lists the
		// articles of whichever module it renders.
		String moduleTpl = template(session, "module", "<h2>${module.name}</h2><#articleList moduleCode=\"${module.code}\" var=\"s\">(${s.current.title})</#articleList>");
		String articleTpl = template(session, "article", "<h1>${article.title}</h1>${article.content}");
		String download = mockMvc.perform(get("/cmsTemplate/service/download/" + articleTpl).session(session)).andReturn().getResponse()
				.getContentAsString();
		// The download is the stored body unchanged, followed by an instruction block between
		// "<!--start\n" and "end-->".
		assertTrue(download.startsWith("<h1>${article.title}</h1>${article.content}<!--start\n") && download.endsWith("end-->"));
		CmsModule module = new CmsModule();
		module.setCode("news" + newId().substring(0, 6));
		module.setName("新闻" + module.getCode());
		// Status 1 is set here and not in draft; after this create, index.html lists the module's
		// name.
		module.setStatus(1);
		module.setCreateUserId("admin");
		module.setCreateUserName("系统管理员");
		invoker.invoke(new CreateModuleCommand(module));
		assertTrue(read("index.html").contains("[" + module.getName() + "]"));

		String title = "公告" + newId().substring(0, 6);
		mockMvc.perform(post("/article/service/create").session(session).contentType(MediaType.APPLICATION_JSON)
				.content("{\"title\":\"" + title + "\",\"summary\":\"摘要\",\"content\":\"<p>正文</p>\",\"moduleId\":\"" + module.getId() + "\"}"))
				.andExpect(jsonPath("code").value("200"));
		String id = jdbcTemplate.queryForObject("select ID from T_ARTICLE where TITLE = ?", String.class, title);
		// A new article is given a number starting with WZ.
		assertTrue(jdbcTemplate.queryForObject("select ARTICLE_NO from T_ARTICLE where ID = ?", String.class, id).startsWith("WZ"));
		mockMvc.perform(post("/article/service/publish").session(session).contentType(MediaType.APPLICATION_JSON)
				.content("{\"id\":\"" + id + "\"}")).andExpect(jsonPath("code").value("200"));

		// Publishing records the session's user as the publisher.
		assertEquals(userId(session), jdbcTemplate.queryForObject("select PUBLISH_USER_ID from T_ARTICLE where ID = ?", String.class, id));
		String filePath = jdbcTemplate.queryForObject("select FILE_PATH from T_ARTICLE where ID = ?", String.class, id);
		// FILE_PATH is relative to the render root, and the article page is exactly the article
		// template with title and content substituted.
		assertEquals("<h1>" + title + "</h1><p>正文</p>", read(filePath));
		// The module page lives at the module code plus /index.html and lists the published
		// article's title in parentheses.
		assertEquals("<h2>" + module.getName() + "</h2>(" + title + ")", read(module.getCode() + "/index.html"));
		// Changing h2 to h3 in the module template and reading the page back shows the edit
		// rendered the module page again.
		edit(session, moduleTpl, "<h3>${module.name}</h3><#articleList moduleCode=\"${module.code}\" var=\"s\">(${s.current.title})</#articleList>");
		assertEquals("<h3>" + module.getName() + "</h3>(" + title + ")", read(module.getCode() + "/index.html"));
		// The article template edit writes the published article's file again at the same
		// FILE_PATH.
		edit(session, articleTpl, "<h2>${article.title}</h2>${article.content}");
		assertEquals("<h2>" + title + "</h2><p>正文</p>", read(filePath));

		// Deleting a published article is refused with a message that names its title and asks for
		// a cancel first.
		mockMvc.perform(post("/article/service/deleteBatch").session(session).contentType(MediaType.APPLICATION_JSON)
				.content("[\"" + id + "\"]")).andExpect(jsonPath("msg").value("文章[" + title + "]已发布，无法删除，请先进行作废操作。"));
		mockMvc.perform(post("/article/service/batchCancel").session(session).contentType(MediaType.APPLICATION_JSON)
				.content("[\"" + id + "\"]")).andExpect(jsonPath("code").value("200"));
		// After batchCancel, the module page is rendered again without the article's title.
		assertFalse(read(module.getCode() + "/index.html").contains(title));
		// listFile for the module's folder has index.html as its first entry.
		mockMvc.perform(post("/cmsTemplate/service/listFile/" + module.getCode()).session(session))
				.andExpect(jsonPath("data[0].name").value("index.html"));
	}

	@Test
	public void articleIsEditedWithoutItsModuleFields() throws Exception {
		MockHttpSession session = signIn();
		String id = draft(session, template(session, "article", "<h1>${article.title}</h1>"));
		// The edit body carries only id and summary, with no module fields, and is still accepted;
		// the new summary is then read from the table.
		mockMvc.perform(post("/article/service/edit").session(session).contentType(MediaType.APPLICATION_JSON)
				.content("{\"id\":\"" + id + "\",\"summary\":\"新摘要\"}")).andExpect(jsonPath("code").value("200"));
		assertEquals("新摘要", jdbcTemplate.queryForObject("select SUMMARY from T_ARTICLE where ID = ?", String.class, id));
	}

	@Test
	public void draftIsNotRenderedWhenItsTemplateChanges() throws Exception {
		MockHttpSession session = signIn();
		String articleTpl = template(session, "article", "<h1>${article.title}</h1>");
		String id = draft(session, articleTpl);
		edit(session, articleTpl, "<h2>${article.title}</h2>");
		// After the article template is edited, FILE_PATH of the unpublished article stays null:
		// no file was rendered for it.
		assertNull(jdbcTemplate.queryForObject("select FILE_PATH from T_ARTICLE where ID = ?", String.class, id));
	}

	@Test
	public void aStaticResourceDownloadsByteForByteUnderItsOwnName() throws Exception {
		MockHttpSession session = signIn();
		String name = "logo-" + newId().substring(0, 6) + ".png";
		// The byte array is compared exactly after the download, so any change in the stored or
		// returned bytes fails the test.
		byte[] png = { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, (byte) 0xFF, 0 };
		mockMvc.perform(multipart("/cmsTemplate/service/uploadStatic").file(new MockMultipartFile("file", name, "image/png", png))
				.session(session)).andExpect(jsonPath("code").value("200"));
		MockHttpServletResponse response = mockMvc.perform(post("/cmsTemplate/service/downloadResource/" + name).session(session))
				.andReturn().getResponse();
		// The uploaded file is removed from the render root before the assertions, so it is
		// cleaned up even when they fail.
		new File(FileRenderUtils.getRootFolder(), name).delete();
		assertArrayEquals(png, response.getContentAsByteArray());
		// The header must match exactly, including the quotes around the name and the trailing
		// semicolon.
		assertEquals("attachment;filename=\"" + name + "\";", response.getHeader("Content-Disposition"));
	}
}
