/*
 * Serializable bean that ties a material at a factory to a pur company and a sup company, each
 * given by an id, a code, a SapCode value and a name, plus four BigDecimal amounts and a last
 * distribution time. Every setter stores its argument as given, with no conversion, check or link
 * between fields, so keeping the amounts and the two company records consistent is up to the code
 * that fills the bean.
 */
package com.selbelor.base.plan.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class JITSupRef implements Serializable {

	/**
	 * The explicit serialVersionUID keeps the stream identity the same when fields change, so Java
	 * serialization does not reject older data over a computed UID mismatch.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * cumulativeUndistributeMun, lastDistributeMun, quota and thisDestaibuteMun may each be null,
	 * and no method here derives one from another.
	 */
	private BigDecimal cumulativeUndistributeMun;

	private String factoryCode;

	private String factoryName;

	private BigDecimal lastDistributeMun;

	/**
	 * Held by reference; mutating the Date passed to setLastDistributionTime afterwards changes
	 * this bean too.
	 */
	private Date lastDistributionTime;

	private String materialCode;

	private String materialDescribe;

	/**
	 * purCompanyCode, purCompanyId, purCompanyName and purCompanySapCode are independent strings:
	 * setting one never updates the others, and the sup fields below follow the same pattern.
	 */
	private String purCompanyCode;

	private String purCompanyId;

	private String purCompanyName;

	private String purCompanySapCode;

	private String purRemarks;

	private BigDecimal quota;

	private String supCompanyCode;

	private String supCompanyId;

	private String supCompanyName;

	private String supCompanySapCode;

	private BigDecimal thisDestaibuteMun;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public BigDecimal getCumulativeUndistributeMun() {
		return cumulativeUndistributeMun;
	}

	public void setCumulativeUndistributeMun(BigDecimal cumulativeUndistributeMun) {
		this.cumulativeUndistributeMun = cumulativeUndistributeMun;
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

	public BigDecimal getLastDistributeMun() {
		return lastDistributeMun;
	}

	public void setLastDistributeMun(BigDecimal lastDistributeMun) {
		this.lastDistributeMun = lastDistributeMun;
	}

	public Date getLastDistributionTime() {
		return lastDistributionTime;
	}

	public void setLastDistributionTime(Date lastDistributionTime) {
		this.lastDistributionTime = lastDistributionTime;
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

	public String getPurCompanyCode() {
		return purCompanyCode;
	}

	public void setPurCompanyCode(String purCompanyCode) {
		this.purCompanyCode = purCompanyCode;
	}

	public String getPurCompanyId() {
		return purCompanyId;
	}

	public void setPurCompanyId(String purCompanyId) {
		this.purCompanyId = purCompanyId;
	}

	public String getPurCompanyName() {
		return purCompanyName;
	}

	public void setPurCompanyName(String purCompanyName) {
		this.purCompanyName = purCompanyName;
	}

	public String getPurCompanySapCode() {
		return purCompanySapCode;
	}

	public void setPurCompanySapCode(String purCompanySapCode) {
		this.purCompanySapCode = purCompanySapCode;
	}

	public String getPurRemarks() {
		return purRemarks;
	}

	public void setPurRemarks(String purRemarks) {
		this.purRemarks = purRemarks;
	}

	public BigDecimal getQuota() {
		return quota;
	}

	/**
	 * BigDecimal keeps its scale, so a quota set as 1.0 is not equals to 1.00 even though
	 * compareTo returns 0; use compareTo when checking amounts.
	 */
	public void setQuota(BigDecimal quota) {
		this.quota = quota;
	}

	public String getSupCompanyCode() {
		return supCompanyCode;
	}

	public void setSupCompanyCode(String supCompanyCode) {
		this.supCompanyCode = supCompanyCode;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public String getSupCompanyName() {
		return supCompanyName;
	}

	public void setSupCompanyName(String supCompanyName) {
		this.supCompanyName = supCompanyName;
	}

	public String getSupCompanySapCode() {
		return supCompanySapCode;
	}

	public void setSupCompanySapCode(String supCompanySapCode) {
		this.supCompanySapCode = supCompanySapCode;
	}

	public BigDecimal getThisDestaibuteMun() {
		return thisDestaibuteMun;
	}

	public void setThisDestaibuteMun(BigDecimal thisDestaibuteMun) {
		this.thisDestaibuteMun = thisDestaibuteMun;
	}
}
