/*
 * Serializable holder for one demand row in which every field is private behind a getter and
 * setter. Only the three setters that take Object do any work, setConsumeMunber, setConsumeTime
 * and setWayType, so the getters always hand back a BigDecimal, Date or String, whatever form the
 * caller passed in.
 */
package com.selbelor.base.plan.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * JIT 物料需求：APS 的物料消耗（数量、时点、方式）与由前置期算出的需求时点；APS 的值按原样（Object）写入并转换
 */
public class JITMaterialDemand implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java serialization from rejecting older streams just because
	 * fields were added or removed.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private Date arryvalTime;

	private BigDecimal consumeMunber;

	private Date consumeTime;

	private Date createTime;

	private Date demandTime;

	private String externalMaterialGroup;

	private String factoryCode;

	private String factoryName;

	private String isLock;

	private String jitItem;

	private String materialCode;

	private String materialDescribe;

	private String materialGroup;

	private String mergId;

	private String purOrderNumberRouding;

	private String unit;

	private String wayType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getArryvalTime() {
		return arryvalTime;
	}

	/**
	 * Dates are kept by reference, so a caller that later mutates the Date it passed in also
	 * changes this row.
	 */
	public void setArryvalTime(Date arryvalTime) {
		this.arryvalTime = arryvalTime;
	}

	public BigDecimal getConsumeMunber() {
		return consumeMunber;
	}

	/**
	 * Converting through toString gives BigDecimal 12 for an Integer 12 and 0.1 for a Double 0.1,
	 * not the long binary expansion that new BigDecimal(double) would give; a Double 1.0E10 prints
	 * as "1.0E10" and parses to 1.0E+10; null stays null, and text that is not a number throws
	 * NumberFormatException.
	 */
	public void setConsumeMunber(Object consumeMunber) {
		this.consumeMunber = consumeMunber == null ? null : new BigDecimal(consumeMunber.toString());
	}

	public Date getConsumeTime() {
		return consumeTime;
	}

	public void setConsumeTime(Object consumeTime) {
		// A Number is read as milliseconds since the epoch, so a Long 86400000 is one day after
		// it; null skips the branch and the cast keeps it null; a java.sql.Timestamp passes the
		// cast as a Date subclass, while a String or any other type throws ClassCastException.
		this.consumeTime = consumeTime instanceof Number ? new Date(((Number) consumeTime).longValue()) : (Date) consumeTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getDemandTime() {
		return demandTime;
	}

	public void setDemandTime(Date demandTime) {
		this.demandTime = demandTime;
	}

	public String getExternalMaterialGroup() {
		return externalMaterialGroup;
	}

	public void setExternalMaterialGroup(String externalMaterialGroup) {
		this.externalMaterialGroup = externalMaterialGroup;
	}

	public String getFactoryCode() {
		return factoryCode;
	}

	public void setFactoryCode(String factoryCode) {
		this.factoryCode = factoryCode;
	}

	public String getFactoryName() {
		return factoryName;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	public String getIsLock() {
		return isLock;
	}

	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}

	public String getJitItem() {
		return jitItem;
	}

	public void setJitItem(String jitItem) {
		this.jitItem = jitItem;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getMaterialDescribe() {
		return materialDescribe;
	}

	public void setMaterialDescribe(String materialDescribe) {
		this.materialDescribe = materialDescribe;
	}

	public String getMaterialGroup() {
		return materialGroup;
	}

	public void setMaterialGroup(String materialGroup) {
		this.materialGroup = materialGroup;
	}

	public String getMergId() {
		return mergId;
	}

	public void setMergId(String mergId) {
		this.mergId = mergId;
	}

	public String getPurOrderNumberRouding() {
		return purOrderNumberRouding;
	}

	public void setPurOrderNumberRouding(String purOrderNumberRouding) {
		this.purOrderNumberRouding = purOrderNumberRouding;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getWayType() {
		return wayType;
	}

	public void setWayType(Object wayType) {
		// Any object is stored as its toString, so an Integer 2 is kept as "2"; null stays null
		// rather than becoming the text "null".
		this.wayType = wayType == null ? null : wayType.toString();
	}
}
