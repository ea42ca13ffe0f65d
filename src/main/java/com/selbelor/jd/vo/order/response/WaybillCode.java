/*
 * Lombok data holder, one element of OrderTrackResponse's waybillCode list, mapped from JSON by
 * field name.
 */
package com.selbelor.jd.vo.order.response;

import lombok.Data;

import java.io.Serializable;

/**
 * 京东订单的一个运单：承运商与运单号
 */
@Data
public class WaybillCode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;

	private String carrier;

	private String deliveryOrderId;
}
