package com.selbelor.base.mould;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.auth.SignedInTestSupport;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.utils.json.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.UUID;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The mould routes as the signed-in administrator of the shipped purchasing company (1), which also
 * stands as the mould and holding supplier where a job needs one: {@link #sapCode()} gives a fresh
 * SAP code that names company 1.
 */
public abstract class MouldTestSupport extends SignedInTestSupport {

	@Autowired
	protected JdbcTemplate jdbcTemplate;

	protected MockHttpSession session;

	@Before
	public void signInOnProject() throws Exception {
		// Runs before every test, so each test starts with a fresh signed-in session, and every
		// post from postJson goes out under it.
		session = signIn();
	}

	/** A new SAP code of company 1. */
	protected String sapCode() {
		// "S" plus 12 random hex characters, e.g. S3f9a1c0b7d2e. The same code serves as the row
		// ID and as COMPANY_SAP_CODE.
		String code = "S" + unique();
		jdbcTemplate.update("INSERT INTO T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, COMPANY_SAP_CODE, COMPANY_FULL_NAME) "
				+ "VALUES (?, '1', 'default', ?, '默认采购方公司')", code, code);
		return code;
	}

	/**
	 * A usable mould held by company 1 under the given SAP code, as a confirmed notice leaves it
	 * (mould id, mould number, suppliers, designed lifetime 10000); returns its row id.
	 */
	protected String heldMould(String mouldId, String conceiveSapCode) {
		String id = unique();
		// Status 1 is the usable state a completed repair returns the mould to. Overplus lifetime
		// 10000 equals designed 10000 minus used 0. The given SAP code goes into both the
		// mould-supplier and the conceive-supplier columns, and both supplier ids are company 1.
		jdbcTemplate.update("INSERT INTO T_MOULD (ID, PROJECT_ID, MOULD_ID, MOULD_NO, MOULD_DESC, MOULD_STATUS, IS_ENABLE, COMPANY_CODE, "
				+ "COMPANY_NAME, DESIGNED_LIFETIME, USED_LIFETIME, OVERPLUS_LIFETIME, CAVITY_QUANTITY, PUR_COMPANY_ID, PUR_COMPANY_NAME, "
				+ "PUR_COMPANY_SRM_CODE, MOULD_SUP_COMPANY_ID, MOULD_SUP_COMPANY_SAP_CODE, CONCEIVE_SUP_COMPANY_ID, CONCEIVE_SUP_COMPANY_NAME, "
				+ "CONCEIVE_SUP_COMPANY_SAP_CODE, CREATE_TIME) VALUES (?, '1', ?, ?, ?, 1, 1, 'C100', '公司甲', 10000, 0, 10000, 4, '1', "
				+ "'采购方', 'default', '1', ?, '1', '采购方', ?, NOW())", id, mouldId, "NO" + mouldId, "模具" + mouldId,
				conceiveSapCode, conceiveSapCode);
		return id;
	}

	protected Object mouldColumn(String column, String id) {
		// The column name is pasted into the SQL, so pass only a literal column name; the id is
		// bound as a parameter.
		return jdbcTemplate.queryForObject("select " + column + " from T_MOULD where ID = ?", Object.class, id);
	}

	protected static String unique() {
		// A random UUID is 32 hex characters once its dashes are removed; the first 12 are kept,
		// e.g. 3f9a1c0b7d2e.
		return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
	}

	/** Posts the body as JSON (query parameters in the url) and returns the response text. */
	protected String postJson(String url, Object body) throws Exception {
		MockHttpServletRequestBuilder request = post(url).session(session);
		// With a null body the request has no content type and no content, for routes that read
		// only query parameters.
		if (body != null) {
			request.contentType(MediaType.APPLICATION_JSON).content(JsonUtils.writeValueAsString(body));
		}
		// This checks only HTTP 200; the business result is in $.code, which ok checks.
		return mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
	}

	/** Posts like {@link #postJson} and asserts the call succeeded. */
	protected String ok(String url, Object body) throws Exception {
		String json = postJson(url, body);
		// The whole response is the assertion message, so a failure shows the refusal text.
		assertEquals(json, "200", read(json, "$.code"));
		return json;
	}

	/** The message of a response. */
	protected static String msg(String json) {
		return JsonPath.read(json, "$.msg");
	}

	protected static <T> T read(String json, String path) {
		return JsonPath.read(json, path);
	}

	/** The first sheet of the file an export route answered with. */
	protected static Sheet exported(String json) throws Exception {
		FileData fileData = JsonUtils.getObjectMapper().convertValue(read(json, "$.data"), FileData.class);
		try (InputStream in = FileManagerFactory.getFileManager().read(fileData)) {
			return Workbook.getWorkbook(in).getSheet(0);
		}
	}

	/** A new workbook with the template's column titles and one row: each title's cell set to the value after it. */
	protected static byte[] withRow(Workbook template, String... titleValues) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WritableWorkbook book = Workbook.createWorkbook(out);
		WritableSheet sheet = book.createSheet("模具", 0);
		// Row 0 of the template holds the titles. Each one is copied to the same column, so the
		// new sheet keeps the template's layout.
		Cell[] titles = template.getSheet(0).getRow(0);
		for (Cell title : titles) {
			sheet.addCell(new Label(title.getColumn(), 0, title.getContents()));
			// titleValues alternates title, value. A title the template lacks is ignored, and a
			// template title without a value leaves row 1 empty in that column.
			for (int i = 0; i < titleValues.length; i += 2) {
				if (titleValues[i].equals(title.getContents())) {
					sheet.addCell(new Label(title.getColumn(), 1, titleValues[i + 1]));
				}
			}
		}
		// The bytes reach out only on write, which must come before close.
		book.write();
		book.close();
		return out.toByteArray();
	}
}
