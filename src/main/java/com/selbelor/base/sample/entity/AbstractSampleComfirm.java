/*
 * Abstract serializable base that carries ten detail lists of a sample confirmation, one per
 * detail kind, each with a plain getter and setter pair. The Swagger ApiModelProperty annotations
 * give each list its label in generated API documentation. No field is initialized, so every list
 * starts as null until its setter runs. Nothing here checks or copies what is stored, and
 * subclasses inherit the lists together with their accessors.
 */
package com.selbelor.base.sample.entity;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * @description 抽象的SampleComfirm
 */
public abstract class AbstractSampleComfirm implements Serializable {

	/**
	 * Fixed serial version, so serialized instances stay readable while the field layout stays
	 * compatible; change it when fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Like every list below, this may hold null or an empty list, so readers must handle both.
	 */
	@ApiModelProperty(value = "明细-ESD")
	private List<SampleComfirmEsd> sampleComfirmEsdList;
	
	@ApiModelProperty(value = "明细-规格书")
	private List<SampleComfirmSpec> sampleComfirmSpecList;
	
	@ApiModelProperty(value = "明细-MSL")
	private List<SampleComfirmMsl> sampleComfirmMslList;
	
	@ApiModelProperty(value = "明细-焊接信息")
	private List<SampleComfirmWeld> sampleComfirmWeldList;
	
	@ApiModelProperty(value = "明细-产品丝印or标签")
	private List<SampleComfirmSilk> sampleComfirmSilkList;
	
	@ApiModelProperty(value = "明细-包装信息")
	private List<SampleComfirmPack> sampleComfirmPackList;
	
	@ApiModelProperty(value = "明细-认证信息")
	private List<SampleComfirmAuth> sampleComfirmAuthList;
	
	@ApiModelProperty(value = "明细-环保资料")
	private List<SampleComfirmEp> sampleComfirmEpList;
	
	@ApiModelProperty(value = "明细-产品供应保证")
	private List<SampleComfirmSp> sampleComfirmSpList;
	
	@ApiModelProperty(value = "明细- 器件等级")
	private List<SampleComfirmDlevel> sampleComfirmDlevelList;

	/**
	 * Returns the stored reference itself, so a caller that adds to or removes from the list
	 * changes this object's contents.
	 */
	public List<SampleComfirmEsd> getSampleComfirmEsdList() {
		return sampleComfirmEsdList;
	}

	/**
	 * Keeps the caller's list reference rather than a copy: passing null clears the detail, and
	 * later changes to the passed list show through the getter.
	 */
	public void setSampleComfirmEsdList(List<SampleComfirmEsd> sampleComfirmEsdList) {
		this.sampleComfirmEsdList = sampleComfirmEsdList;
	}

	public List<SampleComfirmSpec> getSampleComfirmSpecList() {
		return sampleComfirmSpecList;
	}

	public void setSampleComfirmSpecList(List<SampleComfirmSpec> sampleComfirmSpecList) {
		this.sampleComfirmSpecList = sampleComfirmSpecList;
	}

	public List<SampleComfirmMsl> getSampleComfirmMslList() {
		return sampleComfirmMslList;
	}

	public void setSampleComfirmMslList(List<SampleComfirmMsl> sampleComfirmMslList) {
		this.sampleComfirmMslList = sampleComfirmMslList;
	}

	public List<SampleComfirmWeld> getSampleComfirmWeldList() {
		return sampleComfirmWeldList;
	}

	public void setSampleComfirmWeldList(List<SampleComfirmWeld> sampleComfirmWeldList) {
		this.sampleComfirmWeldList = sampleComfirmWeldList;
	}

	public List<SampleComfirmSilk> getSampleComfirmSilkList() {
		return sampleComfirmSilkList;
	}

	public void setSampleComfirmSilkList(List<SampleComfirmSilk> sampleComfirmSilkList) {
		this.sampleComfirmSilkList = sampleComfirmSilkList;
	}

	public List<SampleComfirmPack> getSampleComfirmPackList() {
		return sampleComfirmPackList;
	}

	public void setSampleComfirmPackList(List<SampleComfirmPack> sampleComfirmPackList) {
		this.sampleComfirmPackList = sampleComfirmPackList;
	}

	public List<SampleComfirmAuth> getSampleComfirmAuthList() {
		return sampleComfirmAuthList;
	}

	public void setSampleComfirmAuthList(List<SampleComfirmAuth> sampleComfirmAuthList) {
		this.sampleComfirmAuthList = sampleComfirmAuthList;
	}

	public List<SampleComfirmEp> getSampleComfirmEpList() {
		return sampleComfirmEpList;
	}

	public void setSampleComfirmEpList(List<SampleComfirmEp> sampleComfirmEpList) {
		this.sampleComfirmEpList = sampleComfirmEpList;
	}

	public List<SampleComfirmSp> getSampleComfirmSpList() {
		return sampleComfirmSpList;
	}

	public void setSampleComfirmSpList(List<SampleComfirmSp> sampleComfirmSpList) {
		this.sampleComfirmSpList = sampleComfirmSpList;
	}

	/**
	 * Same reference behaviour as the other accessors, with no copy on read or on write.
	 */
	public List<SampleComfirmDlevel> getSampleComfirmDlevelList() {
		return sampleComfirmDlevelList;
	}

	public void setSampleComfirmDlevelList(List<SampleComfirmDlevel> sampleComfirmDlevelList) {
		this.sampleComfirmDlevelList = sampleComfirmDlevelList;
	}

	
}
