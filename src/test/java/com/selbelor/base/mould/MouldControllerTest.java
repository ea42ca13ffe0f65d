package com.selbelor.base.mould;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Moulds: created with their materials, edited, read, paged, sent once and deleted.
 */
public class MouldControllerTest extends MouldTestSupport {

	@Test
	public void mouldIsCreatedEditedSentAndDeleted() throws Exception {
		String desc = "模具" + unique();
		ok("/mould/service/create", mould(desc, "M1"));
		String page = postJson("/mould/service/findByPage", Collections.singletonMap("mouldDesc", desc));
		assertEquals(1, ((Number) read(page, "$.data.rowCount")).intValue());
		String id = read(page, "$.data.queryResult[0].id");

		Map<String, Object> edit = mould(desc, "M2");
		edit.put("id", id);
		ok("/mould/service/edit", edit);
		String detail = postJson("/mould/service/findDetailById?id=" + id, null);
		List<String> codes = read(detail, "$.data.mouldMaterialList[*].materialCode");
		assertEquals(Collections.singletonList("M2"), codes);
		assertEquals(Integer.valueOf(0), read(detail, "$.data.approveStatus"));

		Map<String, Object> ref = Collections.singletonMap("id", id);
		ok("/mould/service/send", Collections.singletonList(ref));
		String again = postJson("/mould/service/send", Collections.singletonList(ref));
		assertEquals("模具编码为：" + read(detail, "$.data.mouldTemporaryCode") + "已经发送，请不要重复发送，谢谢！", msg(again));

		ok("/mould/service/deleteMoulds", Collections.singletonList(id));
		assertEquals(0, ((Number) read(postJson("/mould/service/findByPage", Collections.singletonMap("mouldDesc", desc)), "$.data.rowCount")).intValue());
	}

	static Map<String, Object> mould(String desc, String materialCode) {
		Map<String, Object> material = new HashMap<>();
		material.put("materialCode", materialCode);
		material.put("materialDesc", "物料" + materialCode);
		material.put("isCalculated", 1);
		Map<String, Object> mould = new HashMap<>();
		mould.put("mouldDesc", desc);
		mould.put("mouldMaterialList", Collections.singletonList(material));
		return mould;
	}
}
