/*
 * Typed answer for the order-status call. ComixApiService does not check retCode here, so the
 * caller must.
 */
package com.selbelor.comix.vo.orderstatus;

import com.selbelor.comix.vo.MsgHeader;

import lombok.Data;

import java.io.Serializable;

/**
 * 齐心订单状态查询的应答
 */
@Data
public class OrderStatusResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private MsgHeader msgHeader;

	private MsgBody msgBody;
}
