package com.selbelor.base.plan.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class JITSupRef implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private BigDecimal cumulativeUndistributeMun;

	private BigDecimal lastDistributeMun;

	private Date lastDistributionTime;

	private String purCompanyCode;

	private String purCompanyId;

	private String purCompanyName;

	private String purCompanySapCode;

	private String purRemarks;

	private String quota;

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

	public String getQuota() {
		return quota;
	}

	public void setQuota(String quota) {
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
