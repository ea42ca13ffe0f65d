/*
 * Drives the mould notice routes with maps posted as JSON, using ok for calls that must succeed
 * and msg to read the refusal text of calls that must fail. A notice is saved, read back by page,
 * edited by posting the read map back, and moved through send, abolish or confirm with lists of
 * ids. The noticeItem helper gives each item quantity 2 at a tax-included price of 10.5, which is
 * where the expected amounts come from. The change-notice test creates a mould first, because its
 * items are generated from a mould id.
 */
package com.selbelor.base.mould;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Mould opening notices. The notice routes: a notice of moulds to open (mould ids numbered after the
 * mould number, amounts summed, form files kept) is sent, then abolished once, and its files stay;
 * an edited notice keeps its mould ids and sums its new amounts, and one copy of its files.
 * The mouldNotice routes: a change notice drawn from a mould carries its materials and ten plan
 * steps; the supplier confirms it once every plan has a completion time, and a sent notice is not
 * deleted.
 */
public class MouldNoticeControllersTest extends MouldTestSupport {

	@Test
	public void noticeIsSentAndAbolishedOnce() throws Exception {
		// unique() keeps the mould number, and the mouldDesc filter built on it, apart from other
		// tests.
		String mouldNo = "N" + unique();
		Map<String, Object> item = noticeItem(mouldNo);
		// One form file named by fileName is attached to the item; save stores it as a notice form
		// file, found below by notice number.
		item.put("files", Collections.singletonList(Collections.singletonMap("fileName", "图纸.pdf")));
		ok("/notice/service/save", notice(Collections.singletonList(item)));

		String page = ok("/notice/service/findByPageForPur?mouldDesc=" + mouldNo, null);
		String id = read(page, "$.data.queryResult[0].id");
		String noticeNo = read(page, "$.data.queryResult[0].noticeNo");
		// The mould id is the mould number plus a three-digit sequence, 001 for the first item.
		assertEquals(mouldNo + "001", read(page, "$.data.queryResult[0].noticeItems[0].mouldId"));
		// 2 × 10.5 = 21; compareTo ignores scale, so the check passes whatever number of decimals
		// the amount carries.
		assertEquals(0, new BigDecimal("21").compareTo(new BigDecimal(read(page, "$.data.queryResult[0].includeTaxAmount").toString())));
		String fileId = read(ok("/noticeFormFile/service/findByPage", Collections.singletonMap("noticeNo", noticeNo)), "$.data.queryResult[0].id");

		List<String> ids = Collections.singletonList(id);
		// Abolishing an unsent notice is refused; once sent, it appears on the supplier-side page
		// and abolish succeeds.
		assertEquals("开模通知单：" + noticeNo + "未发送，不能作废", msg(postJson("/notice/service/abolish", ids)));
		ok("/notice/service/sendToSup", ids);
		assertEquals(1, ((Number) read(ok("/notice/service/findByPageForConSup?mouldDesc=" + mouldNo, null), "$.data.rowCount")).intValue());
		ok("/notice/service/abolish", ids);
		// After abolish the bill status reads 5, a second abolish is refused, and the sent
		// notice's form file cannot be deleted.
		assertEquals(Integer.valueOf(5), jdbcTemplate.queryForObject("select BILL_STATUS from T_MOULD_NOTICE where ID = ?", Integer.class, id));
		assertEquals("开模通知单：" + noticeNo + "已作废，不允许再作废", msg(postJson("/notice/service/abolish", ids)));
		assertEquals("该通知单已发送，不能删除", msg(postJson("/noticeFormFile/service/deleteByIds?ids=" + fileId, null)));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void editedNoticeKeepsItsMouldIdsAndSumsItsAmount() throws Exception {
		String mouldNo = "N" + unique();
		// Two items of the same mould number are numbered 001 and 002.
		ok("/notice/service/save", notice(Arrays.asList(noticeItem(mouldNo), noticeItem(mouldNo))));

		// The saved notice map, ids and mould ids included, is posted back as an edit after each
		// quantity is raised to 3.
		Map<String, Object> saved = read(ok("/notice/service/findByPageForPur?mouldDesc=" + mouldNo, null), "$.data.queryResult[0]");
		for (Object item : (List<?>) saved.get("noticeItems")) {
			((Map<String, Object>) item).put("mouldQuantity", 3);
		}
		ok("/notice/service/save", saved);

		String page = ok("/notice/service/findByPageForPur?mouldDesc=" + mouldNo, null);
		List<String> mouldIds = read(page, "$.data.queryResult[0].noticeItems[*].mouldId");
		// Sorted so the check does not depend on the order the items come back in.
		Collections.sort(mouldIds);
		assertEquals(Arrays.asList(mouldNo + "001", mouldNo + "002"), mouldIds);
		// 2 items × 3 × 10.5 = 63, showing the edit recomputed the amount from the new quantities
		// while keeping ids 001 and 002.
		assertEquals(0, new BigDecimal("63").compareTo(new BigDecimal(read(page, "$.data.queryResult[0].includeTaxAmount").toString())));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void anEditedNoticeKeepsOneCopyOfItsFiles() throws Exception {
		String mouldNo = "N" + unique();
		Map<String, Object> item = noticeItem(mouldNo);
		item.put("files", Collections.singletonList(Collections.singletonMap("fileName", "图纸.pdf")));
		ok("/notice/service/save", notice(Collections.singletonList(item)));

		Map<String, Object> saved = read(ok("/notice/service/findByPageForPur?mouldDesc=" + mouldNo, null), "$.data.queryResult[0]");
		Map<String, Object> byNoticeNo = Collections.singletonMap("noticeNo", saved.get("noticeNo"));
		// The files read back, ids included, are put on the item before saving again; a row count
		// of 1 shows save does not add a second copy of a file it already holds.
		List<Object> files = read(ok("/noticeFormFile/service/findByPage", byNoticeNo), "$.data.queryResult");
		((List<Map<String, Object>>) saved.get("noticeItems")).get(0).put("files", files);
		ok("/notice/service/save", saved);

		assertEquals(1, ((Number) read(ok("/noticeFormFile/service/findByPage", byNoticeNo), "$.data.rowCount")).intValue());
	}

	private Map<String, Object> notice(List<Map<String, Object>> items) {
		Map<String, Object> notice = new HashMap<>();
		notice.put("companyCode", "C100");
		notice.put("mouldSupCompanySapCode", sapCode());
		notice.put("conceiveSupCompanySapCode", sapCode());
		notice.put("noticeItems", items);
		return notice;
	}

	private static Map<String, Object> noticeItem(String mouldNo) {
		Map<String, Object> item = new HashMap<>();
		item.put("mouldNo", mouldNo);
		item.put("mouldDesc", "开模" + mouldNo);
		item.put("mouldQuantity", 2);
		item.put("includeTaxPrice", 10.5);
		// The required date is sent as epoch milliseconds.
		item.put("requireMouldDate", System.currentTimeMillis());
		return item;
	}

	@Test
	public void changeNoticeIsConfirmedOnceEveryPlanHasATime() throws Exception {
		String desc = "模具" + unique();
		ok("/mould/service/create", MouldControllerTest.mould(desc, "M" + unique()));
		// The new mould's id is looked up by its unique description.
		String mouldId = jdbcTemplate.queryForObject("select ID from T_MOULD where MOULD_DESC = ?", String.class, desc);
		// The item generated from the mould is completed with its mould id, a code and a lifetime
		// before the notice is created.
		Map<String, Object> item = read(ok("/mouldNotice/service/pur/generateNoticeItemByMouldId", Collections.singletonList(mouldId)), "$.data[0]");
		item.put("mouldId", mouldId);
		item.put("mouldCode", "MC" + unique());
		item.put("mouldLifetime", 1000);
		String sap = sapCode();
		Map<String, Object> notice = new HashMap<>();
		notice.put("supCompanyId", "1");
		notice.put("supCompanySrmCode", "default");
		notice.put("supCompanySapCode", sap);
		notice.put("supCompanyName", "采购方");
		notice.put("supCompanyFullName", "默认采购方公司");
		notice.put("componentType", "P1");
		notice.put("componentTypeDesc", "部品");
		notice.put("mouldNoticeBillType", 1);
		notice.put("itemVoList", Collections.singletonList(item));
		ok("/mouldNotice/service/create", notice);
		// The notice id is found by the unique SAP code given to it.
		String id = jdbcTemplate.queryForObject("select ID from T_MOULD_NOTICE where SUP_COMPANY_SAP_CODE = ?", String.class, sap);

		List<Map<String, Object>> materials = read(ok("/mouldNoticeMaterial/service/findByPage", Collections.singletonMap("mouldNoticeId", id)), "$.data.queryResult");
		materials.get(0).put("productMouldQuantity", 4);
		// Material edit takes the whole list read back; the quantity 4 is checked again in the
		// detail at the end.
		ok("/mouldNoticeMaterial/service/edit", materials);
		// pageSize 20 brings all ten plan rows back on one page.
		List<String> plans = read(ok("/mouldNoticePlan/service/findByPage?pageSize=20", Collections.singletonMap("mouldNoticeId", id)), "$.data.queryResult[*].id");
		assertEquals(10, plans.size());
		long day = 24L * 3600 * 1000;
		// Time is cut to whole seconds; plans 2 to 10 get a planned completion time, leaving the
		// first plan empty.
		long time = System.currentTimeMillis() / 1000 * 1000;
		for (String plan : plans.subList(1, 10)) {
			ok("/mouldNoticePlan/service/edit", cell(plan, "planCompleteTime", time));
		}
		// Plan index 1 gets an actual completion two days after its planned time.
		ok("/mouldNoticePlan/service/edit", cell(plans.get(1), "actualCompleteTime", time + 2 * day));

		List<String> ids = Collections.singletonList(id);
		ok("/mouldNotice/service/pur/sendToSup", ids);
		assertEquals(1, ((Number) read(ok("/mouldNotice/service/sup/findByPage", Collections.singletonMap("id", id)), "$.data.rowCount")).intValue());
		// Confirm is refused while the first plan has no planned time; once it is filled, confirm
		// succeeds, a second confirm is refused, and deleting the sent notice is refused.
		assertEquals("模具中还有计划完成时间未填,无法确认单据!", msg(postJson("/mouldNotice/service/sup/confirmMouldNotices", ids)));
		ok("/mouldNoticePlan/service/edit", cell(plans.get(0), "planCompleteTime", time));
		ok("/mouldNotice/service/sup/confirmMouldNotices", ids);
		assertEquals("您选择的数据中包含了已确认的单据,无法重复确认单据!", msg(postJson("/mouldNotice/service/sup/confirmMouldNotices", ids)));
		assertEquals("您选择的数据中包含已发送的单据,无法删除单据!", msg(postJson("/mouldNotice/service/deleteMouldNotices", ids)));

		String detail = ok("/mouldNotice/service/findDetailById?id=" + id, null);
		assertEquals(4, ((Number) read(detail, "$.data.itemVoList[0].materialList[0].productMouldQuantity")).intValue());
		// planList[2] is read as a list of cells with a value each; the only day gap set in this
		// test is two days, on plan index 1, and the largest value is expected to equal it.
		List<Object> subtractDays = read(detail, "$.data.itemVoList[0].planList[2][*].value");
		assertEquals(Integer.valueOf(2), Integer.valueOf(subtractDays.stream().mapToInt(v -> ((Number) v).intValue()).max().getAsInt()));
	}

	/**
	 * Plan edits send one field at a time: the plan id, the field name and its new value.
	 */
	private static Map<String, Object> cell(String planId, String field, Object value) {
		Map<String, Object> cell = new HashMap<>();
		cell.put("id", planId);
		cell.put("field", field);
		cell.put("value", value);
		return cell;
	}
}
