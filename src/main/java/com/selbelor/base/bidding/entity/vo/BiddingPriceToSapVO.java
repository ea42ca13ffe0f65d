/*
 * Serializable class with no fields beyond its serial version id, so instances carry no data of
 * their own.
 */
package com.selbelor.base.bidding.entity.vo;

import java.io.Serializable;

/**
 * 定标价格写入 SAP 的一行（BiddingPriceToSapEvent 的内容）
 */
public class BiddingPriceToSapVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
