/*
 * Sends one design document to one supplier, then follows the notice through the supplier's page
 * and confirm endpoints. The supplier is a T_COMPANY_SAP_RELATION row whose SAP code also serves
 * as its ID.
 */
package com.selbelor.base.material;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.MaterialFile;

import java.util.Collections;

import org.junit.Test;

/**
 * A design document sent to a supplier by its SAP code becomes a notice the supplier sees
 * unconfirmed and confirms once.
 */
public class MaterialFileNoticeControllerTest extends MaterialTestSupport {

	@Test
	public void noticeIsSentSeenAndConfirmedOnce() throws Exception {
		String s = String.valueOf(System.nanoTime());
		jdbcTemplate.update("INSERT INTO T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, COMPANY_SAP_CODE, COMPANY_FULL_NAME) "
				+ "VALUES (?, '1', 'default', ?, '默认采购方公司')", "SAP" + s, "SAP" + s);
		MaterialFile file = new MaterialFile();
		file.setMaterialCode("M" + s);
		file.setFileCode("F" + s);
		file.setFileName("图纸.pdf");
		file.setIsEnable(Constant.YES_INT);
		String fileId = read(postJson("/materialFile/service/create", file), "$.data");

		// The document id goes in the query string, and the body lists the SAP codes to notify.
		postJson("/materialFileNotice/service/create?id=" + fileId, Collections.singletonList("SAP" + s));
		String page = postJson("/materialFileNotice/service/sup/findByPage", Collections.singletonMap("material", "M" + s));
		assertEquals(1, ((Number) read(page, "$.data.rowCount")).intValue());
		assertEquals("F" + s, read(page, "$.data.queryResult[0].fileCode"));
		// A new notice is expected to be unconfirmed, with status 0.
		assertEquals(Integer.valueOf(0), read(page, "$.data.queryResult[0].confirmStatus"));

		String id = read(page, "$.data.queryResult[0].id");
		postJson("/materialFileNotice/service/confrimByIds", Collections.singletonList(id));
		// Confirming the same notice a second time is expected to fail with the already-confirmed
		// message.
		assertEquals("存在已确认的物料文档", read(postJson("/materialFileNotice/service/confrimByIds", Collections.singletonList(id)), "$.msg"));
	}
}
