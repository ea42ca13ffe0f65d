/*
 * Pairs a product sku id with a quantity.
 */
package com.selbelor.base.purchase.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 一个京东商品与其数量；toString 为京东接口所用的 JSON：{"skuId":..,"num":..}
 */
@Data
public class SkuNumberVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String skuId;

	private Integer num;

	public static SkuNumberVO of(String skuId, Integer num) {
		SkuNumberVO vo = new SkuNumberVO();
		vo.setSkuId(skuId);
		vo.setNum(num);
		return vo;
	}

	@Override
	public String toString() {
		// Builds the JSON by hand: of("100", 2) gives {"skuId":"100","num":2}, and a null num
		// prints as null.
		return "{\"skuId\":\"" + skuId + "\",\"num\":" + num + "}";
	}
}
