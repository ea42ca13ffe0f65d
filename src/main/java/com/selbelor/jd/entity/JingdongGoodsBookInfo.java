/*
 * Plain serializable bean for a book goods record, with unchecked getters and setters, so null or
 * empty strings are stored as given. JingdongGoodsBookInfoExample looks these rows up by id.
 */
package com.selbelor.jd.entity;

import java.io.Serializable;

/**
 * 京东图书商品信息
 */
public class JingdongGoodsBookInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String brand;

	/**
	 * image and imagePath are separate fields, and nothing here keeps them consistent.
	 */
	private String image;

	private String imagePath;

	private String name;

	private String saleUnit;

	/**
	 * sku is free text; this class checks neither its format nor its uniqueness.
	 */
	private String sku;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSaleUnit() {
		return saleUnit;
	}

	public void setSaleUnit(String saleUnit) {
		this.saleUnit = saleUnit;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}
}
