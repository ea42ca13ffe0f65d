/*
 * Holds one material row tied to a mould: its code and description, a calculation flag, the output
 * per mould cycle and the running total of material received, with create and update times. The
 * life-time calculation reads these fields and writes back usedMaterial and updateTime.
 */
package com.selbelor.base.mould.master.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 模具主数据-物料
 */
public class MouldMaterial implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String mouldId;

	private String materialCode;

	private String materialDesc;

	/**
	 * The life-time calculation compares this with Constant.YES_INT. Any other value, null
	 * included, leaves the material out of the calculation.
	 */
	private Integer isCalculated;

	/**
	 * Divisor that turns a received quantity into mould cycles. If it is null, zero or negative,
	 * the calculation skips the material.
	 */
	private Integer productMouldQuantity;

	/**
	 * Running total: each calculation adds the quantity received in its window, treating null as
	 * zero.
	 */
	private BigDecimal usedMaterial;

	private Date createTime;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getMouldId() {
		return mouldId;
	}

	public void setMouldId(String mouldId) {
		this.mouldId = mouldId;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getMaterialDesc() {
		return materialDesc;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}

	public Integer getIsCalculated() {
		return isCalculated;
	}

	public void setIsCalculated(Integer isCalculated) {
		this.isCalculated = isCalculated;
	}

	public Integer getProductMouldQuantity() {
		return productMouldQuantity;
	}

	public void setProductMouldQuantity(Integer productMouldQuantity) {
		this.productMouldQuantity = productMouldQuantity;
	}

	public BigDecimal getUsedMaterial() {
		return usedMaterial;
	}

	public void setUsedMaterial(BigDecimal usedMaterial) {
		this.usedMaterial = usedMaterial;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
