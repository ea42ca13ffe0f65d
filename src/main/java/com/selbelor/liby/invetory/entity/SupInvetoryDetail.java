/*
 * Plain mutable holder for one inventory detail row: private fields with one getter and setter
 * each, only the default constructor, and no equals or hashCode, so instances compare by identity.
 * The thirty-one day fields are declared in text order of their names (day1, day10 to day19, day2,
 * day20 to day29, day3, day30, day31, day4 to day9), not numeric order, so code that walks them
 * has to go by name. Number fields are Integer, so an absent value is null.
 */
package com.selbelor.liby.invetory.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 供应商上报的库存明细（含每日 day1..day31 数量），最新一次上报 IS_LASTEST_STATE 为 1
 */
public class SupInvetoryDetail implements Serializable {

	/**
	 * Kept at 1, so serialized copies still load after fields are added or removed: added fields
	 * come back null, removed ones are dropped.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String attribution;

	private String category;

	/**
	 * Each day quantity is a nullable Integer: if day1 is 5 and day2 is null, day1 + day2 throws
	 * NullPointerException on unboxing rather than giving 5.
	 */
	private Integer day1;

	/**
	 * Declared right after day1 by name order; day2 only follows day19 further down.
	 */
	private Integer day10;

	private Integer day11;

	private Integer day12;

	private Integer day13;

	private Integer day14;

	private Integer day15;

	private Integer day16;

	private Integer day17;

	private Integer day18;

	private Integer day19;

	private Integer day2;

	private Integer day20;

	private Integer day21;

	private Integer day22;

	private Integer day23;

	private Integer day24;

	private Integer day25;

	private Integer day26;

	private Integer day27;

	private Integer day28;

	private Integer day29;

	private Integer day3;

	private Integer day30;

	private Integer day31;

	private Integer day4;

	private Integer day5;

	private Integer day6;

	private Integer day7;

	private Integer day8;

	/**
	 * Last of the day fields; days always run to day31, with nothing here tied to a month's
	 * length.
	 */
	private Integer day9;

	private String endProductCode;

	/**
	 * havePoNumber and noPoNumber are separate nullable counts; nothing in this class keeps them
	 * consistent with each other or with the day fields.
	 */
	private Integer havePoNumber;

	/**
	 * An Integer, not a boolean: the setter accepts any value, including null, without a range
	 * check.
	 */
	private Integer isEnable;

	/**
	 * Nothing in this class ensures that only one record holds 1; the setter stores any value.
	 */
	private Integer isLastestState;

	private String materialCode;

	private String measurementUnit;

	private Integer noPoNumber;

	private String remarks;

	private Integer semiFinishedNumber;

	private String specifications;

	/**
	 * supplierId, supplierName and supplierSapCode are independent strings; setting one never
	 * updates the others.
	 */
	private String supplierId;

	private String supplierName;

	private String supplierSapCode;

	private String type;

	private Date uploadTime;

	/**
	 * Every accessor below stores or returns the field as is, with no null check, defaulting or
	 * copying.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAttribution() {
		return attribution;
	}

	public void setAttribution(String attribution) {
		this.attribution = attribution;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Integer getDay1() {
		return day1;
	}

	public void setDay1(Integer day1) {
		this.day1 = day1;
	}

	/**
	 * Getter and setter pairs follow the same name order as the fields, so getDay10 comes before
	 * getDay2.
	 */
	public Integer getDay10() {
		return day10;
	}

	public void setDay10(Integer day10) {
		this.day10 = day10;
	}

	public Integer getDay11() {
		return day11;
	}

	public void setDay11(Integer day11) {
		this.day11 = day11;
	}

	public Integer getDay12() {
		return day12;
	}

	public void setDay12(Integer day12) {
		this.day12 = day12;
	}

	public Integer getDay13() {
		return day13;
	}

	public void setDay13(Integer day13) {
		this.day13 = day13;
	}

	public Integer getDay14() {
		return day14;
	}

	public void setDay14(Integer day14) {
		this.day14 = day14;
	}

	public Integer getDay15() {
		return day15;
	}

	public void setDay15(Integer day15) {
		this.day15 = day15;
	}

	public Integer getDay16() {
		return day16;
	}

	public void setDay16(Integer day16) {
		this.day16 = day16;
	}

	public Integer getDay17() {
		return day17;
	}

	public void setDay17(Integer day17) {
		this.day17 = day17;
	}

	public Integer getDay18() {
		return day18;
	}

	public void setDay18(Integer day18) {
		this.day18 = day18;
	}

	public Integer getDay19() {
		return day19;
	}

	public void setDay19(Integer day19) {
		this.day19 = day19;
	}

	public Integer getDay2() {
		return day2;
	}

	public void setDay2(Integer day2) {
		this.day2 = day2;
	}

	public Integer getDay20() {
		return day20;
	}

	public void setDay20(Integer day20) {
		this.day20 = day20;
	}

	public Integer getDay21() {
		return day21;
	}

	public void setDay21(Integer day21) {
		this.day21 = day21;
	}

	public Integer getDay22() {
		return day22;
	}

	public void setDay22(Integer day22) {
		this.day22 = day22;
	}

	public Integer getDay23() {
		return day23;
	}

	public void setDay23(Integer day23) {
		this.day23 = day23;
	}

	public Integer getDay24() {
		return day24;
	}

	public void setDay24(Integer day24) {
		this.day24 = day24;
	}

	public Integer getDay25() {
		return day25;
	}

	public void setDay25(Integer day25) {
		this.day25 = day25;
	}

	public Integer getDay26() {
		return day26;
	}

	public void setDay26(Integer day26) {
		this.day26 = day26;
	}

	public Integer getDay27() {
		return day27;
	}

	public void setDay27(Integer day27) {
		this.day27 = day27;
	}

	public Integer getDay28() {
		return day28;
	}

	public void setDay28(Integer day28) {
		this.day28 = day28;
	}

	public Integer getDay29() {
		return day29;
	}

	public void setDay29(Integer day29) {
		this.day29 = day29;
	}

	public Integer getDay3() {
		return day3;
	}

	public void setDay3(Integer day3) {
		this.day3 = day3;
	}

	public Integer getDay30() {
		return day30;
	}

	public void setDay30(Integer day30) {
		this.day30 = day30;
	}

	public Integer getDay31() {
		return day31;
	}

	public void setDay31(Integer day31) {
		this.day31 = day31;
	}

	public Integer getDay4() {
		return day4;
	}

	public void setDay4(Integer day4) {
		this.day4 = day4;
	}

	public Integer getDay5() {
		return day5;
	}

	public void setDay5(Integer day5) {
		this.day5 = day5;
	}

	public Integer getDay6() {
		return day6;
	}

	public void setDay6(Integer day6) {
		this.day6 = day6;
	}

	public Integer getDay7() {
		return day7;
	}

	public void setDay7(Integer day7) {
		this.day7 = day7;
	}

	public Integer getDay8() {
		return day8;
	}

	public void setDay8(Integer day8) {
		this.day8 = day8;
	}

	public Integer getDay9() {
		return day9;
	}

	public void setDay9(Integer day9) {
		this.day9 = day9;
	}

	public String getEndProductCode() {
		return endProductCode;
	}

	public void setEndProductCode(String endProductCode) {
		this.endProductCode = endProductCode;
	}

	public Integer getHavePoNumber() {
		return havePoNumber;
	}

	public void setHavePoNumber(Integer havePoNumber) {
		this.havePoNumber = havePoNumber;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public Integer getIsLastestState() {
		return isLastestState;
	}

	public void setIsLastestState(Integer isLastestState) {
		this.isLastestState = isLastestState;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getMeasurementUnit() {
		return measurementUnit;
	}

	public void setMeasurementUnit(String measurementUnit) {
		this.measurementUnit = measurementUnit;
	}

	public Integer getNoPoNumber() {
		return noPoNumber;
	}

	public void setNoPoNumber(Integer noPoNumber) {
		this.noPoNumber = noPoNumber;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Integer getSemiFinishedNumber() {
		return semiFinishedNumber;
	}

	public void setSemiFinishedNumber(Integer semiFinishedNumber) {
		this.semiFinishedNumber = semiFinishedNumber;
	}

	public String getSpecifications() {
		return specifications;
	}

	public void setSpecifications(String specifications) {
		this.specifications = specifications;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getSupplierSapCode() {
		return supplierSapCode;
	}

	public void setSupplierSapCode(String supplierSapCode) {
		this.supplierSapCode = supplierSapCode;
	}

	public String getType() {
		return type;
	}

	/**
	 * Stores any string, including null; no allowed values are checked here.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the stored Date itself, so changing the result changes this record.
	 */
	public Date getUploadTime() {
		return uploadTime;
	}

	/**
	 * Keeps the caller's Date itself, so later changes the caller makes to that object show up
	 * here.
	 */
	public void setUploadTime(Date uploadTime) {
		this.uploadTime = uploadTime;
	}
}
