/*
 * The purchaser ("pur") and supplier ("sup") routes under /sampleComfirm move one sample from
 * unsent through sent, confirmed and submitted to qualified, or through refused to obsoleted.
 * After each step the stored status is compared with SampleComfirmInfoStatus. A route that the
 * current state does not allow must answer with a message naming the material code and the state's
 * label. The summary routes are read along the way and list material codes or the supplier code by
 * state. sample, material, line, status, msg, storedRequest and SUPPLIER come from
 * SampleTestSupport.
 */
package com.selbelor.base.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.selbelor.base.sample.enums.SampleComfirmInfoStatus;
import com.selbelor.base.sample.enums.SampleComfirmOrderDataStatus;
import com.selbelor.base.sample.enums.SampleComfirmOrderStatus;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

/**
 * A sample goes unsent, sent, confirmed, sampled and judged by purchaser and supplier in turn; each
 * action refuses a sample in any other state, and the summaries count the samples by state.
 */
public class SampleComfirmControllerTest extends SampleTestSupport {

	@Test
	public void sampleIsSentConfirmedSubmittedAndJudged() throws Exception {
		Map<String, Object> sample = sample(material());
		String code = (String) sample.get("materialCode");
		String orderNo = (String) sample.get("orderNo");
		// %s takes the state's label; the messages are compared exactly, so any change of wording
		// or label breaks these asserts.
		String refusal = "样品[" + code + "]处于[%s]状态，不能进行此操作";
		assertEquals(SampleComfirmInfoStatus.UNSEND.getValue(), status(sample));
		assertEquals(0, ((Number) read(postJson("/sampleComfirm/service/sup/findBySample", Collections.singletonMap("orderNo", orderNo)), "$.data.rowCount")).intValue());
		String bySupplier = postJson("/sampleComfirm/service/pur/findBySupplier", Collections.singletonMap("orderNo", orderNo));
		assertEquals(SampleComfirmOrderStatus.UNSEND.getValue(), (int) read(bySupplier, "$.data.queryResult[0].orderStatus"));
		// The per-supplier summary lists the unsent sample's material code under sampleUnsend.
		assertEquals(code, read(bySupplier, "$.data.queryResult[0].sampleUnsend"));
		// Confirming before sending is refused with the label of the unsent state.
		assertEquals(String.format(refusal, "未发送"), msg(postJson("/sampleComfirm/service/sup/confirmSample", line(sample))));

		// Acts on whole orders, given by their numbers.
		postJson("/sampleComfirm/service/pur/sendBySupplier", Arrays.asList(orderNo));
		assertEquals(SampleComfirmInfoStatus.UNCOMFIRMED.getValue(), status(sample));
		assertEquals(1, ((Number) read(postJson("/sampleComfirm/service/sup/findBySample", Collections.singletonMap("orderNo", orderNo)), "$.data.rowCount")).intValue());
		// Sending the same order again is refused, because the sample is now awaiting
		// confirmation.
		assertEquals(String.format(refusal, "待供应商确认"), msg(postJson("/sampleComfirm/service/pur/sendBySupplier", Arrays.asList(orderNo))));
		assertEquals(String.format(refusal, "待供应商确认"), msg(postJson("/sampleComfirm/service/sup/submitSample", line(sample))));

		postJson("/sampleComfirm/service/sup/confirmSample", line(sample));
		assertEquals(SampleComfirmInfoStatus.SAMPLE_DOING.getValue(), status(sample));
		// Judging while the sample is still in sampling is refused.
		assertEquals(String.format(refusal, "打样中"), msg(postJson("/sampleComfirm/service/pur/qualified", line(sample))));

		postJson("/sampleComfirm/service/sup/submitSample", line(sample));
		assertEquals(SampleComfirmInfoStatus.WAIT_TEST.getValue(), status(sample));
		// Submitting stamps DATELANDED on the info row.
		assertNotNull(jdbcTemplate.queryForObject("select DATELANDED from T_SAMPLE_COMFIRM_INFO where ID = ?", Object.class, sample.get("id")));

		postJson("/sampleComfirm/service/pur/qualified", line(sample));
		assertEquals(SampleComfirmInfoStatus.QUALIFIED.getValue(), status(sample));
		// A qualified sample moves its order to COMFIRMORDERED.
		assertEquals(SampleComfirmOrderStatus.COMFIRMORDERED.getValue(),
				(int) jdbcTemplate.queryForObject("select ORDER_STATUS from T_SAMPLE_COMFIRM_ORDER where ORDER_NO = ?", Integer.class, orderNo));
		bySupplier = postJson("/sampleComfirm/service/pur/findBySupplier", Collections.singletonMap("orderNo", orderNo));
		assertEquals(code, read(bySupplier, "$.data.queryResult[0].sampleQualified"));
		// Once qualified, obsoleting is refused with a message that names no material code.
		assertEquals("没有符合作废的单据状态", msg(postJson("/sampleComfirm/service/pur/obsoleteBySupplier", Arrays.asList(orderNo))));
	}

	@Test
	public void refusedSampleIsObsoletedAndItsRequestFreed() throws Exception {
		Map<String, Object> sample = sample(material());
		String code = (String) sample.get("materialCode");
		// This test sends by the sample line instead of the order number.
		postJson("/sampleComfirm/service/pur/sendBySample", line(sample));
		postJson("/sampleComfirm/service/sup/refuseSample", line(sample));
		assertEquals(SampleComfirmInfoStatus.REFUSED.getValue(), status(sample));
		assertEquals("样品[" + code + "]处于[供应商已拒绝]状态，不能进行此操作", msg(postJson("/sampleComfirm/service/sup/confirmSample", line(sample))));

		postJson("/sampleComfirm/service/pur/obsoleteBySample", line(sample));
		assertEquals(SampleComfirmInfoStatus.OBSOLETED.getValue(), status(sample));
		// Obsoleting sets the request's orderStatus back to UNCOMFIRMORDER.
		assertEquals(SampleComfirmOrderDataStatus.UNCOMFIRMORDER.getValue(), storedRequest(code).get("orderStatus"));
		String bySample = postJson("/sampleComfirm/service/pur/findBySample", Collections.singletonMap("sapOrderNo", sample.get("sapOrderNo")));
		assertEquals(SampleComfirmOrderStatus.OBSOLETED.getValue(), (int) read(bySample, "$.data.queryResult[0].status"));
		// In this summary the obsoleted column holds the supplier code, not the material code as
		// sampleUnsend and sampleQualified did.
		assertEquals(SUPPLIER, read(bySample, "$.data.queryResult[0].sampleObsoleted"));
		// Both filters go in the query string, and the JSON body is null.
		String suppliers = postJson("/sampleComfirm/service/pur/detail/supplierInfo?sapOrderNo=" + sample.get("sapOrderNo") + "&materialCode=" + code, null);
		assertEquals(SampleComfirmInfoStatus.OBSOLETED.getValue(), (int) read(suppliers, "$.data.queryResult[0].orderStatus"));
	}
}
