/*
 * Serializable value row holding a colour type and five string measurements for one palette detail
 * line, referenced through paletteDetailedId; PaletteDetailed carries three of these as
 * upperLimit, middleLimit and lowerLimit.
 */
package com.selbelor.base.palette.entity;

import java.io.Serializable;

/**
 * 三色色差：色板明细的一种色样（0 生产样、1 宣样、2 托工）的色差
 */
public class PaletteColor implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String paletteDetailedId;

	/**
	 * Boxed, so it may be null; PaletteColorExample.andColorTypeEqualTo rejects a null value.
	 */
	private Integer colorType;

	/**
	 * The measurement fields are strings, so no numeric range or format is enforced here.
	 */
	private String dl;

	private String da;

	private String db;

	private String de;

	private String cmc;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPaletteDetailedId() {
		return paletteDetailedId;
	}

	public void setPaletteDetailedId(String paletteDetailedId) {
		this.paletteDetailedId = paletteDetailedId;
	}

	public Integer getColorType() {
		return colorType;
	}

	public void setColorType(Integer colorType) {
		this.colorType = colorType;
	}

	public String getDl() {
		return dl;
	}

	public void setDl(String dl) {
		this.dl = dl;
	}

	public String getDa() {
		return da;
	}

	public void setDa(String da) {
		this.da = da;
	}

	public String getDb() {
		return db;
	}

	public void setDb(String db) {
		this.db = db;
	}

	public String getDe() {
		return de;
	}

	public void setDe(String de) {
		this.de = de;
	}

	public String getCmc() {
		return cmc;
	}

	public void setCmc(String cmc) {
		this.cmc = cmc;
	}
}
