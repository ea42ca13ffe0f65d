package com.selbelor.jd.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 京东商品状态：上下架状态 state（Y 上架，N 下架）与可售状态 skuState（1 可售，0 不可售）
 */
@Data
public class JdGoodsEntityResultVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sku;

	/**
	 * Stays null when JD returns no state entry for the sku.
	 */
	private String state;

	private Integer skuState;
}
