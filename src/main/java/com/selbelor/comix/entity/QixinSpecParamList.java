/*
 * Serializable bean for one specification name/value pair attached to a goods number. It is
 * queried through QixinSpecParamListExample and QixinSpecParamListService.
 */
package com.selbelor.comix.entity;

import java.io.Serializable;

/**
 * 齐心商品规格参数
 */
public class QixinSpecParamList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String specName;

	private String specValue;

	/**
	 * The only column QixinSpecParamListExample can filter on, through andGoodNoEqualTo.
	 */
	private String goodNo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSpecName() {
		return specName;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
	}

	public String getSpecValue() {
		return specValue;
	}

	public void setSpecValue(String specValue) {
		this.specValue = specValue;
	}

	public String getGoodNo() {
		return goodNo;
	}

	public void setGoodNo(String goodNo) {
		this.goodNo = goodNo;
	}
}
