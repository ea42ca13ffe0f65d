/*
 * Client for the supplier's HTTP API. Each public method builds a msgBody and hands it to call(),
 * which wraps it with a freshly signed msgHeader and POSTs the JSON to the configured host plus a
 * path. call() then parses the answer into a JSONObject, which is mapped to a typed result. Only
 * getBasicGoodsInfo checks retCode itself. The order methods return the whole result, so callers
 * must inspect msgHeader.getRetCode() before trusting it.
 */
package com.selbelor.comix.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.comix.util.ComixProperties;
import com.selbelor.comix.util.SignUtils;
import com.selbelor.comix.vo.MsgHeader;
import com.selbelor.comix.vo.baseGoodsInfo.BasicGoodsInfos;
import com.selbelor.comix.vo.orderstatus.OrderStatusResult;
import com.selbelor.comix.vo.submitOrder.SubmitOrderHeader;
import com.selbelor.comix.vo.submitOrder.SubmitOrderResult;
import com.selbelor.jd.util.HttpUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 齐心接口的客户端：报文为 JSON {msgHeader, msgBody}，POST 到 comix.api.host 下的接口；
 * 请求的报文头带应用标识、时间戳与签名，应答的报文头带结果代码（Y/N）、说明与签名
 */
@Service
public class ComixApiService {

	/**
	 * Every request and answer is logged in full at info level by call().
	 */
	private static final Logger logger = LoggerFactory.getLogger(ComixApiService.class);

	@Resource
	private ComixProperties comixProperties;

	/** 下单（预占库存） */
	public SubmitOrderResult submitOrderToQiXin(SubmitOrderHeader submitOrderHeader) {
		// The whole SubmitOrderHeader becomes msgBody, including its own signData field, which is
		// separate from the header signature.
		return call("/api/order/submit", submitOrderHeader).toJavaObject(SubmitOrderResult.class);
	}

	/** 确认订单 */
	public SubmitOrderResult orderConfirm(SubmitOrderHeader submitOrderHeader) {
		// Only pxOrderId is taken from the order, so an order can be confirmed with just the id
		// used at submit.
		return orderConfirm(submitOrderHeader.getPxOrderId());
	}

	/** 确认订单 */
	public SubmitOrderResult orderConfirm(String pxOrderId) {
		JSONObject body = new JSONObject();
		body.put("pxOrderId", pxOrderId);
		return call("/api/order/confirm", body).toJavaObject(SubmitOrderResult.class);
	}

	/** 订单状态 */
	public OrderStatusResult getOrderStatus(String pxOrderId) {
		JSONObject body = new JSONObject();
		body.put("pxOrderId", pxOrderId);
		return call("/api/order/status", body).toJavaObject(OrderStatusResult.class);
	}

	/** 送货通知：订单已送达 */
	public SubmitOrderResult submitDeliverGoodsNotice(String pxOrderId, Date deliverTime, String expressCompany,
			String expressNumber) {
		JSONObject body = new JSONObject();
		body.put("pxOrderId", pxOrderId);
		// A null time is sent as a JSON null. Otherwise it is formatted in the JVM's default zone.
		// A new SimpleDateFormat is built per call because instances are not thread-safe.
		body.put("deliverTime", deliverTime == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(deliverTime));
		body.put("expressCompany", expressCompany);
		body.put("expressNumber", expressNumber);
		return call("/api/order/deliverNotice", body).toJavaObject(SubmitOrderResult.class);
	}

	/** 商品的实时价格与库存 */
	public BasicGoodsInfos getBasicGoodsInfo(String productNo) {
		JSONObject body = new JSONObject();
		body.put("productNo", productNo);
		JSONObject answer = call("/api/goods/info", body);
		MsgHeader header = answer.getObject("msgHeader", MsgHeader.class);
		// A missing header or any retCode other than Y/y throws. A null retMessage appears as
		// "null" in the message.
		if (header == null || !"Y".equalsIgnoreCase(header.getRetCode())) {
			throw new CommonException("齐心商品查询失败：" + (header == null ? "" : header.getRetMessage()));
		}
		// A missing msgBody yields null rather than an exception.
		return answer.getObject("msgBody", BasicGoodsInfos.class);
	}

	/**
	 * Produces the full parsed answer. Network failures and empty answers become CommonException,
	 * so callers only ever see a JSONObject or an exception.
	 */
	private JSONObject call(String path, Object body) {
		MsgHeader header = new MsgHeader();
		header.setAppKey(comixProperties.getAppKey());
		// Epoch milliseconds as text. The same string is signed and sent, so the signature matches
		// what the server receives.
		header.setTimestamp(String.valueOf(System.currentTimeMillis()));
		header.setSignData(SignUtils.sign(header.getAppKey(), header.getTimestamp()));
		JSONObject request = new JSONObject();
		request.put("msgHeader", header);
		request.put("msgBody", body);
		String json = JSON.toJSONString(request);
		try {
			// The host is prefixed directly to the path. For a host "h", the submit call goes to
			// "h/api/order/submit".
			String answer = HttpUtil.post(comixProperties.getHost() + path, "application/json;charset=utf-8", json);
			logger.info("齐心接口 {} 请求 {} 应答 {}", path, json, answer);
			JSONObject result = JSON.parseObject(answer);
			// parseObject yields null for an empty or null answer, which is turned into an error
			// here.
			if (result == null) {
				throw new CommonException("齐心接口无应答：" + path);
			}
			return result;
		} catch (IOException e) {
			throw new CommonException("调用齐心接口失败：" + path + "，" + e.getMessage());
		}
	}
}
