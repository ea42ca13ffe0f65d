/*
 * Filled by toJavaObject in getJdOrderTrack; waybillCode holds WaybillCode entries and is null
 * when the answer has none.
 */
package com.selbelor.jd.vo.order.response;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 京东订单的配送信息：订单号与其运单
 */
@Data
public class OrderTrackResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String jdOrderId;

	private List<WaybillCode> waybillCode;
}
