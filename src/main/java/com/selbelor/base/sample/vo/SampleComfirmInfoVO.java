/*
 * Extends the source-order and material key of GroupMaterialVO with an overall status and eight
 * string slots, one per sample state. Each slot holds the supplier codes in that state as the
 * query supplies them. The same eight slot names appear on SampleComfirmOrderVO, where they hold
 * material codes instead. Instances are the rows of queryByPageOfSample pages.
 */
package com.selbelor.base.sample.vo;


/**
 * 采购商样品维度汇总的一行：一个物料下各状态的供应商编码和汇总状态
 */
public class SampleComfirmInfoVO extends GroupMaterialVO {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so a row may carry null here. Unboxing it without a check would throw a
	 * NullPointerException.
	 */
	private Integer status;

	/**
	 * Every slot is a plain string set and read as a whole; nothing here splits it into separate
	 * codes, and a state with no suppliers may leave its slot null.
	 */
	private String sampleUnsend;

	private String sampleUncomfirmed;

	private String sampleRefused;

	private String sampleDoing;

	private String sampleWaitTest;

	private String sampleQualified;

	private String sampleUnqualified;

	private String sampleObsoleted;

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getSampleUnsend() {
		return sampleUnsend;
	}

	public void setSampleUnsend(String sampleUnsend) {
		this.sampleUnsend = sampleUnsend;
	}

	public String getSampleUncomfirmed() {
		return sampleUncomfirmed;
	}

	public void setSampleUncomfirmed(String sampleUncomfirmed) {
		this.sampleUncomfirmed = sampleUncomfirmed;
	}

	public String getSampleRefused() {
		return sampleRefused;
	}

	public void setSampleRefused(String sampleRefused) {
		this.sampleRefused = sampleRefused;
	}

	public String getSampleDoing() {
		return sampleDoing;
	}

	public void setSampleDoing(String sampleDoing) {
		this.sampleDoing = sampleDoing;
	}

	public String getSampleWaitTest() {
		return sampleWaitTest;
	}

	public void setSampleWaitTest(String sampleWaitTest) {
		this.sampleWaitTest = sampleWaitTest;
	}

	public String getSampleQualified() {
		return sampleQualified;
	}

	public void setSampleQualified(String sampleQualified) {
		this.sampleQualified = sampleQualified;
	}

	public String getSampleUnqualified() {
		return sampleUnqualified;
	}

	public void setSampleUnqualified(String sampleUnqualified) {
		this.sampleUnqualified = sampleUnqualified;
	}

	public String getSampleObsoleted() {
		return sampleObsoleted;
	}

	public void setSampleObsoleted(String sampleObsoleted) {
		this.sampleObsoleted = sampleObsoleted;
	}
}
