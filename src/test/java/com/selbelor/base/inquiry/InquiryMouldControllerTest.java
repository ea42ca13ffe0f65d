package com.selbelor.base.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The inquiry mould routes, registered now that the controller is one: create, edit, page, delete.
 */
public class InquiryMouldControllerTest extends InquiryTestSupport {

	@Test
	public void mouldIsCreatedEditedPagedAndDeleted() throws Exception {
		String supOrderId = UUIDGenerator.generateUUID();
		Map<String, Object> mould = new HashMap<>();
		mould.put("supOrderId", supOrderId);
		mould.put("mouldCode", "MJ-1");
		mould.put("mouldName", "外壳模");
		assertEquals("200", read(postJson("/inquiryMould/service/create", mould), "$.code"));

		Map<String, String> page = Collections.singletonMap("supOrderId_$_eq", supOrderId);
		String found = postJson("/inquiryMould/service/findByPage", page);
		List<Map<String, Object>> rows = read(found, "$.data.queryResult");
		assertEquals(1, rows.size());
		String id = (String) rows.get(0).get("id");
		assertEquals(1, rows.get(0).get("isEnable"));

		mould.put("id", id);
		mould.put("mouldName", "底座模");
		postJson("/inquiryMould/service/edit", mould);
		found = postJson("/inquiryMould/service/findByPage", page);
		assertEquals("底座模", read(found, "$.data.queryResult[0].mouldName"));

		postJson("/inquiryMould/service/deleteById?id=" + id, null);
		found = postJson("/inquiryMould/service/findByPage", page);
		assertTrue(((List<?>) read(found, "$.data.queryResult")).isEmpty());
	}
}
