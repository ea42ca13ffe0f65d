/*
 * Body of the goods-info answer. The fields are primitives, so any value absent from the JSON
 * reads as 0.
 */
package com.selbelor.comix.vo.baseGoodsInfo;

import lombok.Data;

import java.io.Serializable;

/**
 * 齐心商品的实时信息：协议价 pxPrice、库存 store、含税价 taxPrice、税率 taxRate
 */
@Data
public class BasicGoodsInfos implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productNo;

	private double pxPrice;

	private long store;

	private double taxPrice;

	private double taxRate;
}
