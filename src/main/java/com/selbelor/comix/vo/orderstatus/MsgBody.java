/*
 * Order-status body. Because status is an int, a missing status arrives as 0, which matches none
 * of the listed states.
 */
package com.selbelor.comix.vo.orderstatus;

import lombok.Data;

import java.io.Serializable;

/**
 * 齐心订单状态：1 已下单，2 已发货，3 已签收
 */
@Data
public class MsgBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pxOrderId;

	private int status;
}
