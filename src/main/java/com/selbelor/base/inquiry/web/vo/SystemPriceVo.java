/*
 * Adds a price ratio to the system price entity, inheriting every field of that entity.
 */
package com.selbelor.base.inquiry.web.vo;

import com.selbelor.base.inquiry.entity.SystemPrice;

import java.math.BigDecimal;

public class SystemPriceVo extends SystemPrice {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until set.
	 */
	private BigDecimal  priceRatio;

	public BigDecimal getPriceRatio() {
		return priceRatio;
	}

	public void setPriceRatio(BigDecimal priceRatio) {
		this.priceRatio = priceRatio;
	}
	
	
}
