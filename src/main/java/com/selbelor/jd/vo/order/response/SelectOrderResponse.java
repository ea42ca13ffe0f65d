/*
 * Filled by toJavaObject in getSelectJdOrder; Integer fields stay null when the answer omits them,
 * so unboxing them can throw.
 */
package com.selbelor.jd.vo.order.response;

import lombok.Data;

import java.io.Serializable;

/**
 * 京东订单状态：订单号，state（1 有效，0 取消），orderState（0 新建，1 妥投），jdOrderState（京东物流状态码）
 */
@Data
public class SelectOrderResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String jdOrderId;

	private Integer state;

	private Integer orderState;

	private Integer jdOrderState;
}
