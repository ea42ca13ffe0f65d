/*
 * Adds eight per-state strings of material codes to every column of the order entity it extends,
 * so one instance is a whole order row plus its sample breakdown. These are the rows of
 * queryByPageOfSupplier pages. The slot names match those on SampleComfirmInfoVO, which keys by
 * material rather than by order.
 */
package com.selbelor.base.sample.vo;

import com.selbelor.base.sample.entity.SampleComfirmOrder;

/**
 * 采购商供应商维度汇总的一行：认定单和其下各状态的物料编码
 */
public class SampleComfirmOrderVO extends SampleComfirmOrder {

	private static final long serialVersionUID = 1L;

	/**
	 * Each slot is stored and returned as the same string. Any splitting into individual material
	 * codes is left to the reader, and an empty state may leave its slot null.
	 */
	private String sampleUnsend;

	private String sampleUncomfirmed;

	private String sampleRefused;

	private String sampleDoing;

	private String sampleWaitTest;

	private String sampleQualified;

	private String sampleUnqualified;

	private String sampleObsoleted;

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
