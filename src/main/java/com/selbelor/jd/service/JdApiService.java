/*
 * Wraps the JD VOP endpoints for prices, goods state, freight, orders, push messages and invoice
 * requests. Each endpoint method builds a fresh String-to-String map and hands it to call, which
 * adds the token, posts through HttpUtil to the configured host plus the path, and parses the
 * body. Most methods then pass the answer to result, which throws CommonException unless success
 * is true and returns the untyped result value for the caller to cast. submitOrder and
 * applyInvoice read success themselves, so a refusal comes back as data. An empty body still
 * throws in call.
 */
package com.selbelor.jd.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.jd.entity.JingdongInvoice;
import com.selbelor.jd.util.HttpUtil;
import com.selbelor.jd.util.JDApiQueryExtsUtils;
import com.selbelor.jd.util.JdProperties;
import com.selbelor.jd.util.JdTokenUtils;
import com.selbelor.jd.vo.JdGoodsEntityResultVO;
import com.selbelor.jd.vo.JdSellPriceResultVO;
import com.selbelor.jd.vo.SubmintOrderResultVO;
import com.selbelor.jd.vo.order.request.SubmitOrderRequest;
import com.selbelor.jd.vo.order.response.OrderTrackResponse;
import com.selbelor.jd.vo.order.response.SelectOrderResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 京东 VOP 接口的客户端：每次调用带 access token，以表单 POST 到 jd.api.host 下的接口，
 * 应答为 {success, resultCode, resultMessage, result}
 */
@Service
public class JdApiService {

	private static final Logger logger = LoggerFactory.getLogger(JdApiService.class);

	@Resource
	private JdProperties jdProperties;

	@Resource
	private JdTokenUtils jdTokenUtils;

	/** 单个商品的售价，京东没有其价格时为 null */
	public JdSellPriceResultVO getProductSellPrice(String sku) {
		// Delegates to the batch call; if sku holds several comma-separated ids, only the first
		// price in the answer is returned.
		List<JdSellPriceResultVO> prices = getSellPriceBatch(sku);
		return prices.isEmpty() ? null : prices.get(0);
	}

	/** 多个商品（sku 以逗号分隔）的售价 */
	public List<JdSellPriceResultVO> getSellPriceBatch(String skus) {
		Map<String, String> params = new HashMap<>();
		params.put("sku", skus);
		// Asks for the extra price fields; toJavaList maps answer keys onto JdSellPriceResultVO
		// fields by name.
		params.put("queryExts", JDApiQueryExtsUtils.GET_SHELL_PRICE);
		// The result is cast to an array; a missing result gives an empty list, not null.
		JSONArray result = (JSONArray) result(call("/api/price/getSellPrice", params));
		return result == null ? new ArrayList<>() : result.toJavaList(JdSellPriceResultVO.class);
	}

	/** 商品的上下架状态（Y/N）与可售状态（1/0） */
	public JdGoodsEntityResultVO getJDGoodsEntity(String sku) {
		Map<String, String> params = new HashMap<>();
		params.put("sku", sku);
		JdGoodsEntityResultVO vo = new JdGoodsEntityResultVO();
		vo.setSku(sku);
		JSONArray states = (JSONArray) result(call("/api/product/skuState", params));
		if (states != null && !states.isEmpty()) {
			// getIntValue reads a missing state as 0, so anything but 1 gives N; with an empty
			// answer state stays null.
			vo.setState(states.getJSONObject(0).getIntValue("state") == 1 ? "Y" : "N");
		}
		// The map still holds sku and the first token; clearing it makes the second request carry
		// only skuIds plus a token that call adds anew.
		params.clear();
		params.put("skuIds", sku);
		JSONArray checks = (JSONArray) result(call("/api/product/check", params));
		if (checks != null && !checks.isEmpty()) {
			// getInteger keeps null when saleState is missing, unlike the getIntValue read of
			// state above.
			vo.setSkuState(checks.getJSONObject(0).getInteger("saleState"));
		}
		return vo;
	}

	/** 运费：params 为 sku（[{"skuId":..,"num":..}]）、province、city、county、town、paymentType */
	public BigDecimal queryOrderFreight(Map<String, String> params) {
		// Copied because call writes the token into the map it gets, so the caller's map stays as
		// it was.
		JSONObject result = (JSONObject) result(call("/api/order/getFreight", new HashMap<>(params)));
		return result == null ? null : result.getBigDecimal("freight");
	}

	/** 下单（预占库存）；京东拒绝时 success 为 false，eorrlogger 为其原因 */
	public SubmintOrderResultVO submitOrder(SubmitOrderRequest request) {
		Map<String, String> params = new HashMap<>();
		// Serializes the request with fastjson and turns each top-level property into text, e.g.
		// province 19 becomes "19"; null values stay null and HttpUtil leaves them out of the
		// form.
		JSONObject.parseObject(JSON.toJSONString(request)).forEach((k, v) -> params.put(k, v == null ? null : v.toString()));
		JSONObject answer = call("/api/order/submitOrder", params);
		SubmintOrderResultVO vo = new SubmintOrderResultVO();
		// Not passed through result, so a refusal doesn't throw; getBooleanValue reads a missing
		// success as false.
		vo.setSuccess(answer.getBooleanValue("success"));
		vo.setEorrlogger(answer.getString("resultMessage"));
		JSONObject result = answer.getJSONObject("result");
		if (result != null) {
			vo.setJdOrderId(result.getLong("jdOrderId"));
			vo.setOrderPrice(result.getBigDecimal("orderPrice"));
			vo.setFreight(result.getBigDecimal("freight"));
		}
		return vo;
	}

	/** 确认预占库存的订单 */
	public boolean getConfirmOrder(String jdOrderId) {
		// True only when result is the Boolean true; a null or non-Boolean result gives false, and
		// success false throws first.
		return Boolean.TRUE.equals(result(call("/api/order/confirmOrder", orderParams(jdOrderId))));
	}

	public SelectOrderResponse getSelectJdOrder(String jdOrderId) {
		// A null result gives null; toJavaObject maps the answer's keys onto the response fields
		// by name.
		JSONObject result = (JSONObject) result(call("/api/order/selectJdOrder", orderParams(jdOrderId)));
		return result == null ? null : result.toJavaObject(SelectOrderResponse.class);
	}

	public OrderTrackResponse getJdOrderTrack(String jdOrderId) {
		JSONObject result = (JSONObject) result(call("/api/order/orderTrack", orderParams(jdOrderId)));
		return result == null ? null : result.toJavaObject(OrderTrackResponse.class);
	}

	/** 确认收货 */
	public boolean jdConfirmReceived(String jdOrderId) {
		return Boolean.TRUE.equals(result(call("/api/order/confirmReceived", orderParams(jdOrderId))));
	}

	/** 取一类推送消息：{id: 本批消息的 id（逗号分隔）, result: [消息内容]} */
	public Map<String, Object> getMessageInfo(String type) {
		Map<String, String> params = new HashMap<>();
		params.put("type", type);
		JSONObject answer = call("/api/message/get", params);
		// Checked directly because the whole answer is still needed to read result as an array.
		checkSuccess(answer);
		Map<String, Object> map = new HashMap<>();
		JSONArray result = answer.getJSONArray("result");
		map.put("result", result);
		// Joins the message ids with commas, e.g. ids 11 and 12 give "11,12"; each element must be
		// a JSON object, and an empty or missing result gives null.
		map.put("id", result == null || result.isEmpty() ? null
				: result.stream().map(m -> ((JSONObject) m).getString("id")).collect(Collectors.joining(",")));
		return map;
	}

	/** 删除已处理的推送消息 */
	public boolean delMessageInfo(String id) {
		Map<String, String> params = new HashMap<>();
		params.put("id", id);
		return Boolean.TRUE.equals(result(call("/api/message/del", params)));
	}

	/**
	 * 开票申请（/api/invoice/submit）：按一批京东订单申请开票；返回京东的应答 {success, resultCode, resultMessage}，
	 * 京东拒绝时不抛异常，由调用方记下其结果
	 */
	public Map<String, Object> applyInvoice(JingdongInvoice invoice) {
		Map<String, String> params = new HashMap<>();
		// put skips null fields, so they are left out of the form rather than sent empty.
		put(params, "supplierOrder", invoice.getSupplierOrder());
		put(params, "markId", invoice.getMarkId());
		put(params, "settlementId", invoice.getSettlementId());
		put(params, "invoiceType", invoice.getInvoiceType());
		put(params, "invoiceOrg", invoice.getInvoiceOrg());
		put(params, "bizInvoiceContent", invoice.getBizInvoiceContent());
		put(params, "invoiceDate", invoice.getInvoiceDate());
		put(params, "title", invoice.getTitle());
		put(params, "billToParty", invoice.getBillToParty());
		put(params, "enterpriseTaxpayer", invoice.getEnterpriseTaxpayer());
		// Some form keys differ from the entity getters: billToer comes from getBillPeople and
		// totalBatchInvoiceAmount from getTotalInvoiceAmount.
		put(params, "billToer", invoice.getBillPeople());
		put(params, "billToContact", invoice.getBillToContact());
		put(params, "billToProvince", invoice.getBillToProvince());
		put(params, "billToCity", invoice.getBillToCity());
		put(params, "billToCounty", invoice.getBillToCounty());
		put(params, "billToTown", invoice.getBillToTown());
		put(params, "billToAddress", invoice.getBillToAddress());
		put(params, "invoiceNum", invoice.getInvoiceNum());
		put(params, "invoicePrice", invoice.getInvoicePrice());
		put(params, "currentBatch", invoice.getCurrentBatch());
		put(params, "totalBatch", invoice.getTotalBatch());
		put(params, "totalBatchInvoiceAmount", invoice.getTotalInvoiceAmount());
		put(params, "poNo", invoice.getPoNo());
		// Called without result, so a refusal returns success false with JD's code and message
		// instead of throwing.
		JSONObject answer = call("/api/invoice/submit", params);
		Map<String, Object> map = new HashMap<>();
		map.put("success", answer.getBooleanValue("success"));
		map.put("resultCode", answer.getString("resultCode"));
		map.put("resultMessage", answer.getString("resultMessage"));
		return map;
	}

	private static void put(Map<String, String> params, String key, Object value) {
		if (value != null) {
			// toPlainString avoids exponent form, e.g. new BigDecimal("1E+3") is sent as 1000
			// rather than 1E+3; other values use toString.
			params.put(key, value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString());
		}
	}

	private static Map<String, String> orderParams(String jdOrderId) {
		Map<String, String> params = new HashMap<>();
		params.put("jdOrderId", jdOrderId);
		return params;
	}

	private JSONObject call(String path, Map<String, String> params) {
		// The token comes from the JdTokenUtils cache; this put changes the map the caller passed
		// in.
		params.put("token", jdTokenUtils.getAccessToken());
		String answer = HttpUtil.httpPost(jdProperties.getHost() + path, params);
		// Logged after the token is added, so the log shows the form as sent together with the raw
		// body.
		logger.info("京东接口 {} 参数 {} 应答 {}", path, params, answer);
		JSONObject json = JSON.parseObject(answer);
		// fastjson gives null for an empty body, which HttpUtil returns when no answer stream
		// could be read; text that is not JSON makes parseObject throw instead.
		if (json == null) {
			throw new CommonException("京东接口无应答：" + path);
		}
		return json;
	}

	private static Object result(JSONObject answer) {
		checkSuccess(answer);
		return answer.get("result");
	}

	private static void checkSuccess(JSONObject answer) {
		// A missing success reads as false, so any answer without success true throws with JD's
		// message.
		if (!answer.getBooleanValue("success")) {
			throw new CommonException("京东接口调用失败：" + answer.getString("resultMessage"));
		}
	}
}
