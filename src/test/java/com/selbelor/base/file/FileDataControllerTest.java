package com.selbelor.base.file;

import static org.junit.Assert.assertArrayEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.auth.SignedInTestSupport;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;

/**
 * A file uploaded to fileData is stored on disk by the local file manager, read back the same by
 * download, and gone after delete.
 */
public class FileDataControllerTest extends SignedInTestSupport {

	@Test
	public void uploadedFileIsReadBackThenDeleted() throws Exception {
		MockHttpSession session = signIn();
		// The Chinese text makes the round trip carry multi-byte UTF-8, so any re-encoding on
		// upload or download fails the byte comparison.
		byte[] content = "quality report 质量报告".getBytes(StandardCharsets.UTF_8);
		// The name is "report.TXT" but the suffix is expected as "txt", so the stored suffix is
		// lower-cased. The owner is the signed-in user "1".
		String body = mockMvc.perform(multipart("/fileData/service/upload").file(new MockMultipartFile("file", "report.TXT",
				"text/plain", content)).session(session)).andExpect(jsonPath("code").value("200"))
				.andExpect(jsonPath("data.fileSuffix").value("txt")).andExpect(jsonPath("data.userId").value("1"))
				.andReturn().getResponse().getContentAsString();
		String id = JsonPath.read(body, "$.data.id");

		byte[] read = mockMvc.perform(get("/fileData/service/download/" + id).session(session))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
		assertArrayEquals(content, read);

		mockMvc.perform(get("/fileData/service/deletedFile/" + id).session(session)).andExpect(status().isOk());
		// Once deleted, the same id downloads as 404, not as an empty body.
		mockMvc.perform(get("/fileData/service/download/" + id).session(session)).andExpect(status().isNotFound());
	}

	@Test
	public void uploadedHtmlIsDisplayedAsHtmlInASandbox() throws Exception {
		MockHttpSession session = signIn();
		String body = mockMvc.perform(multipart("/fileData/service/upload").file(new MockMultipartFile("file", "page.html",
				"text/html", "<p>notice</p>".getBytes(StandardCharsets.UTF_8))).session(session))
				.andReturn().getResponse().getContentAsString();
		// No session is sent, so the front display route must answer without sign-in. The page
		// comes back as text/html, and the "sandbox" Content-Security-Policy keeps it from running
		// as the application's own origin.
		mockMvc.perform(get("/fileData/front/display/" + JsonPath.read(body, "$.data.id")))
				.andExpect(content().contentTypeCompatibleWith("text/html")).andExpect(content().string("<p>notice</p>"))
				.andExpect(header().string("Content-Security-Policy", "sandbox"));
	}
}
