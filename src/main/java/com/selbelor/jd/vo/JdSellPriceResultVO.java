/*
 * Filled by toJavaList in getSellPriceBatch, matching JSON keys to these fields by name; keys
 * missing from the answer leave their fields null.
 */
package com.selbelor.jd.vo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 京东商品售价：协议价 price、京东价 jdPrice、市场价 marketPrice、税率 tax、税额 taxPrice、裸价 nakedPrice
 */
@Data
public class JdSellPriceResultVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String skuId;

	private BigDecimal price;

	private BigDecimal jdPrice;

	private BigDecimal marketPrice;

	private BigDecimal tax;

	private BigDecimal taxPrice;

	private BigDecimal nakedPrice;
}
