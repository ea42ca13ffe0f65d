/*
 * Drives the scrap endpoints over HTTP against a mould set up for each test, then checks the
 * results through JSON paths, direct T_SCRAP and mould-column reads, and the exported spreadsheet.
 * Each test creates the order from the mould id and then finds it by the mould's MOULD_ID through
 * confindByPage. The lifecycle test must keep its order of steps: send, confirm, save the file,
 * edit, export. Saving the file needs a confirmed order.
 */
package com.selbelor.base.mould;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.utils.json.JsonUtils;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

/**
 * A scrap order raised by the holding supplier, sent and confirmed once by the purchaser, which
 * scraps the mould; its file closes it, and the export lists it with the remark it was edited with.
 */
public class ScrapControllerTest extends MouldTestSupport {

	@Test
	public void confirmedScrapScrapsTheMould() throws Exception {
		// A fresh "P" code keeps each test's mould apart. The id is what create and mouldColumn
		// take, while MOULD_ID is the column the scrap list filters on.
		String id = heldMould("P" + unique(), sapCode());
		ok("/scrap/service/create", Collections.singletonList(id));
		String mouldId = (String) mouldColumn("MOULD_ID", id);
		// queryResult[0] relies on there being exactly one order per mould, which
		// everySelectedMouldGetsAScrapOrder checks.
		String scrapId = read(ok("/scrap/service/confindByPage", Collections.singletonMap("mouldId", mouldId)), "$.data.queryResult[0].id");
		List<String> ids = Collections.singletonList(scrapId);

		ok("/scrap/service/sendScrapForBatch", ids);
		// Once the order is sent, the purchaser-side list finds it: rowCount is 1 for a filter on
		// its id.
		assertEquals(1, ((Number) read(ok("/scrap/service/purfindByPage", Collections.singletonMap("id", scrapId)), "$.data.rowCount")).intValue());
		ok("/scrap/service/purConfirmScrapForBatch", ids);
		// Confirming scraps the mould: MOULD_STATUS drops to 0 and ABOLISH_DATE gets set.
		assertEquals(0, ((Number) mouldColumn("MOULD_STATUS", id)).intValue());
		assertNotNull(mouldColumn("ABOLISH_DATE", id));
		// A second confirmation of the same ids is refused with a message. postJson is used here
		// because this response is expected to fail.
		assertEquals("已确认过的报废单不能重复确认", msg(postJson("/scrap/service/purConfirmScrapForBatch", ids)));

		Map<String, Object> file = new HashMap<>();
		file.put("id", scrapId);
		// The request carries confirmStatus 1, yet the stored CONFIRM_STATUS becomes 3, so
		// saveFile sets the closing status itself.
		file.put("confirmStatus", 1);
		file.put("fileId", "F1");
		file.put("fileName", "报废证明.pdf");
		ok("/scrap/service/saveFile", file);
		assertEquals(Integer.valueOf(3), jdbcTemplate.queryForObject("select CONFIRM_STATUS from T_SCRAP where ID = ?", Integer.class, scrapId));

		// The edit starts from the row the purchaser list returns, so the other fields go back as
		// read. Only the supplier SAP code and the remark the export must show are added.
		Map<String, Object> scrap = read(ok("/scrap/service/purfindByPage", Collections.singletonMap("id", scrapId)), "$.data.queryResult[0]");
		scrap.put("mouldSupCompanySapCode", sapCode());
		scrap.put("conSupRemark", "已销毁");
		ok("/scrap/service/edit", scrap);

		// The export's data is a FileData descriptor, converted and read back through the file
		// manager. Row 1, below the header, holds the single order. Columns are found by header
		// text, so column order does not matter.
		Object export = read(ok("/scrap/service/downloadExcelForPur", ids), "$.data");
		FileData fileData = JsonUtils.getObjectMapper().convertValue(export, FileData.class);
		try (InputStream in = FileManagerFactory.getFileManager().read(fileData)) {
			Sheet sheet = Workbook.getWorkbook(in).getSheet(0);
			assertEquals(mouldId, sheet.getCell(sheet.findCell("模具ID").getColumn(), 1).getContents());
			assertEquals("已销毁", sheet.getCell(sheet.findCell("备注").getColumn(), 1).getContents());
		}
	}

	@Test
	public void anEditKeepsTheConfirmationMadeMeanwhile() throws Exception {
		String id = heldMould("P" + unique(), sapCode());
		ok("/scrap/service/create", Collections.singletonList(id));
		// The map is read before sending and confirming, so any status it holds is from before
		// either step.
		Map<String, Object> scrap = read(ok("/scrap/service/confindByPage", Collections.singletonMap("mouldId", mouldColumn("MOULD_ID", id))), "$.data.queryResult[0]");
		List<String> ids = Collections.singletonList((String) scrap.get("id"));
		ok("/scrap/service/sendScrapForBatch", ids);
		ok("/scrap/service/purConfirmScrapForBatch", ids);
		scrap.put("mouldSupCompanySapCode", sapCode());
		ok("/scrap/service/edit", scrap);
		// CONFIRM_STATUS staying 1 after the edit shows the edit does not write the earlier status
		// back over the confirmation.
		assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("select CONFIRM_STATUS from T_SCRAP where ID = ?", Integer.class, ids.get(0)));
	}

	@Test
	public void anUnconfirmedScrapCannotBeClosed() throws Exception {
		String id = heldMould("P" + unique(), sapCode());
		// Nothing is sent or confirmed, so saveFile must refuse to close this order.
		ok("/scrap/service/create", Collections.singletonList(id));
		Map<String, Object> file = new HashMap<>();
		file.put("id", read(ok("/scrap/service/confindByPage", Collections.singletonMap("mouldId", mouldColumn("MOULD_ID", id))), "$.data.queryResult[0].id"));
		file.put("confirmStatus", 1);
		file.put("fileId", "F1");
		file.put("fileName", "报废证明.pdf");
		assertEquals("报废单未确认,不允许完成", msg(postJson("/scrap/service/saveFile", file)));
	}

	@Test
	public void everySelectedMouldGetsAScrapOrder() throws Exception {
		String first = heldMould("P" + unique(), sapCode());
		String second = heldMould("P" + unique(), sapCode());
		// Both ids go in one create call. A count of exactly 1 for each MOULD_ID shows each mould
		// gets its own order and none is doubled.
		ok("/scrap/service/create", java.util.Arrays.asList(first, second));
		for (String id : java.util.Arrays.asList(first, second)) {
			assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("select count(*) from T_SCRAP where MOULD_ID = ?", Integer.class, mouldColumn("MOULD_ID", id)));
		}
	}
}
