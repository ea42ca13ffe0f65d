/*
 * Serializable bean linking a materialCategory to two purchaser slots, each held as three Strings:
 * a purchaser value, its id and its name. Every field has a plain getter and setter with no
 * checks.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;

/**
 * 品类对应采购员
 */
public class CateoryPurchaser implements Serializable {

	/**
	 * Fixed at 1, so serialized forms stay readable until the value is changed on purpose.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * The category is stored as a String value, not as an object reference.
	 */
	private String materialCategory;

	/**
	 * First slot: purchaser, id and name are set independently, and nothing here keeps them
	 * consistent.
	 */
	private String categoryPurchaser;

	private String categoryPurchaserId;

	private String categoryPurchaserName;

	/**
	 * The second slot mirrors the first with a 2 suffix, and either slot may be left null.
	 */
	private String categoryPurchaser2;

	private String categoryPurchaserId2;

	private String categoryPurchaserName2;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMaterialCategory() {
		return materialCategory;
	}

	public void setMaterialCategory(String materialCategory) {
		this.materialCategory = materialCategory;
	}

	public String getCategoryPurchaser() {
		return categoryPurchaser;
	}

	public void setCategoryPurchaser(String categoryPurchaser) {
		this.categoryPurchaser = categoryPurchaser;
	}

	public String getCategoryPurchaserId() {
		return categoryPurchaserId;
	}

	public void setCategoryPurchaserId(String categoryPurchaserId) {
		this.categoryPurchaserId = categoryPurchaserId;
	}

	public String getCategoryPurchaserName() {
		return categoryPurchaserName;
	}

	public void setCategoryPurchaserName(String categoryPurchaserName) {
		this.categoryPurchaserName = categoryPurchaserName;
	}

	public String getCategoryPurchaser2() {
		return categoryPurchaser2;
	}

	public void setCategoryPurchaser2(String categoryPurchaser2) {
		this.categoryPurchaser2 = categoryPurchaser2;
	}

	public String getCategoryPurchaserId2() {
		return categoryPurchaserId2;
	}

	public void setCategoryPurchaserId2(String categoryPurchaserId2) {
		this.categoryPurchaserId2 = categoryPurchaserId2;
	}

	public String getCategoryPurchaserName2() {
		return categoryPurchaserName2;
	}

	public void setCategoryPurchaserName2(String categoryPurchaserName2) {
		this.categoryPurchaserName2 = categoryPurchaserName2;
	}
}
