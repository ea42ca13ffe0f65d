/*
 * Drives the upload, download, display and delete routes through MockMvc with a signed-in session,
 * and separately calls the S3 file manager directly with a mocked client. In the web tests, upload
 * returns a JSON body whose data.id keys every later request, so download, display and delete must
 * follow an upload in the same test. The S3 test puts a mock into a static client field on the
 * manager class, writes twice, and sets the field back to null before checking the captured put
 * requests.
 */
package com.selbelor.base.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.auth.SignedInTestSupport;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.file.service.IFileManager;
import com.selbelor.base.file.service.impl.AwsFileManager;
import com.selbelor.base.file.utils.FileSaveTypeEnum;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.Mockito;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * A file uploaded to fileData is stored on disk by the local file manager, read back the same by
 * download, and gone after delete. Two files of the same name stored on S3 each keep their own
 * object.
 */
public class FileDataControllerTest extends SignedInTestSupport {

	@Test
	public void uploadedFileIsReadBackThenDeleted() throws Exception {
		// The assertion on data.userId below expects the upload to be recorded against user 1 from
		// this session.
		MockHttpSession session = signIn();
		// Mixes ASCII with multi-byte UTF-8 characters, so the byte-for-byte comparison after
		// download would catch any re-encoding of the stored content.
		byte[] content = "quality report 质量报告".getBytes(StandardCharsets.UTF_8);
		// The name has an upper-case extension and the expected fileSuffix is lower-case txt, so
		// upload must lower-case the suffix; code is compared as the string "200" inside the JSON
		// envelope.
		String body = mockMvc.perform(multipart("/fileData/service/upload").file(new MockMultipartFile("file", "report.TXT",
				"text/plain", content)).session(session)).andExpect(jsonPath("code").value("200"))
				.andExpect(jsonPath("data.fileSuffix").value("txt")).andExpect(jsonPath("data.userId").value("1"))
				.andReturn().getResponse().getContentAsString();
		// The generated id is read from the raw response string and feeds the download and delete
		// URLs below.
		String id = JsonPath.read(body, "$.data.id");

		byte[] read = mockMvc.perform(get("/fileData/service/download/" + id).session(session))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
		// Download must return exactly the uploaded bytes, which checks storage and read-back
		// together.
		assertArrayEquals(content, read);

		// Delete is a GET route; afterwards the same download must answer 404 rather than an empty
		// body.
		mockMvc.perform(get("/fileData/service/deletedFile/" + id).session(session)).andExpect(status().isOk());
		mockMvc.perform(get("/fileData/service/download/" + id).session(session)).andExpect(status().isNotFound());
	}

	@Test
	public void uploadedHtmlIsDisplayedAsHtmlInASandbox() throws Exception {
		MockHttpSession session = signIn();
		String body = mockMvc.perform(multipart("/fileData/service/upload").file(new MockMultipartFile("file", "page.html",
				"text/html", "<p>notice</p>".getBytes(StandardCharsets.UTF_8))).session(session))
				.andReturn().getResponse().getContentAsString();
		// The display route is called without the session, so it must serve the file to an
		// anonymous request; the markup comes back as text/html but with a sandbox
		// Content-Security-Policy, which makes the browser treat the page as a unique origin with
		// scripts disabled.
		mockMvc.perform(get("/fileData/front/display/" + JsonPath.read(body, "$.data.id")))
				.andExpect(content().contentTypeCompatibleWith("text/html")).andExpect(content().string("<p>notice</p>"))
				.andExpect(header().string("Content-Security-Policy", "sandbox"));
	}

	@Test
	public void twoS3UploadsOfTheSameNameKeepTheirOwnObjects() throws Exception {
		AmazonS3 s3 = Mockito.mock(AmazonS3.class);
		// Every putObject returns an empty result, so the writes never leave the test.
		Mockito.when(s3.putObject(Mockito.any(PutObjectRequest.class))).thenReturn(new PutObjectResult());
		IFileManager aws = FileManagerFactory.getFileManager(FileSaveTypeEnum.AWS.getSaveType());
		// The manager comes from the factory by its save-type key; setField with a Class target
		// writes the static s3client field, so the factory's instance sees the mock.
		ReflectionTestUtils.setField(AwsFileManager.class, "s3client", s3);
		FileData first = new FileData();
		FileData second = new FileData();
		// Both records get the same isEncrypt value, so the two writes take the same path and
		// differ only in their bytes.
		first.setIsEncrypt("0");
		second.setIsEncrypt("0");
		// Both uploads carry the name report.txt; a key built from that name alone would make the
		// second put overwrite the first object.
		aws.write(new MockMultipartFile("file", "report.txt", "text/plain", new byte[] { 1 }), first);
		aws.write(new MockMultipartFile("file", "report.txt", "text/plain", new byte[] { 2 }), second);
		// Cleared before any assertion, so a failing check below cannot leave the mock in the
		// static field for other tests.
		ReflectionTestUtils.setField(AwsFileManager.class, "s3client", null);
		ArgumentCaptor<PutObjectRequest> puts = ArgumentCaptor.forClass(PutObjectRequest.class);
		// times(2) checks one put per write and lets the captor collect both requests in call
		// order.
		Mockito.verify(s3, Mockito.times(2)).putObject(puts.capture());
		List<PutObjectRequest> keys = puts.getAllValues();
		// The keys must differ, and each must equal the fileRename the manager set on its own
		// FileData, which ties each stored object to its record.
		assertNotEquals(keys.get(0).getKey(), keys.get(1).getKey());
		assertEquals(keys.get(0).getKey(), first.getFileRename());
		assertEquals(keys.get(1).getKey(), second.getFileRename());
	}
}
