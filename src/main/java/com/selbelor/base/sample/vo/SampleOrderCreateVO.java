/*
 * Carries two independent lists for creating confirmation orders: supplier codes and sample
 * confirmation data entries. The setters keep the caller's list objects and the getters return
 * those same objects, so a later change to either list shows through. An unset list is null.
 */
package com.selbelor.base.sample.vo;

import com.selbelor.base.sample.entity.SampleComfirmData;

import java.io.Serializable;
import java.util.List;

/**
 * 由样品认定申请生成认定单：申请和供应商编码
 */
public class SampleOrderCreateVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> supplierSrmCodes;

	private List<SampleComfirmData> sampleComfirmDatas;

	public List<String> getSupplierSrmCodes() {
		return supplierSrmCodes;
	}

	public void setSupplierSrmCodes(List<String> supplierSrmCodes) {
		this.supplierSrmCodes = supplierSrmCodes;
	}

	public List<SampleComfirmData> getSampleComfirmDatas() {
		return sampleComfirmDatas;
	}

	public void setSampleComfirmDatas(List<SampleComfirmData> sampleComfirmDatas) {
		this.sampleComfirmDatas = sampleComfirmDatas;
	}
}
