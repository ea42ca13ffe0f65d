/*
 * Serializable bean for one image path tied to a skuId, with an orderSort position.
 * JdGoodsEntityImageExample filters these rows by skuId.
 */
package com.selbelor.jd.entity;

import java.io.Serializable;

/**
 * 京东商品图片
 */
public class JdGoodsEntityImage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * An Integer, so it may be null when no position is stored.
	 */
	private Integer orderSort;

	private String path;

	/**
	 * The only column JdGoodsEntityImageExample can filter on.
	 */
	private String skuId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getOrderSort() {
		return orderSort;
	}

	public void setOrderSort(Integer orderSort) {
		this.orderSort = orderSort;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}
}
