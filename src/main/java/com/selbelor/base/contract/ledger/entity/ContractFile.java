/*
 * Plain serializable record for one contract attachment, holding the contract's id and number, a
 * name, url and internetPath strings, and a size. Setters store values without checks, and every
 * field starts null.
 */
package com.selbelor.base.contract.ledger.entity;

import java.io.Serializable;

/**
 * 合同附件：合同台账的一个附件
 */
public class ContractFile implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String contractId;

	private String contractNum;

	private String name;

	private String url;

	private String internetPath;

	/**
	 * Boxed, so an unknown size can stay null; unboxing a null here would throw
	 * NullPointerException.
	 */
	private Integer fileSize;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public String getContractNum() {
		return contractNum;
	}

	public void setContractNum(String contractNum) {
		this.contractNum = contractNum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getInternetPath() {
		return internetPath;
	}

	public void setInternetPath(String internetPath) {
		this.internetPath = internetPath;
	}

	public Integer getFileSize() {
		return fileSize;
	}

	public void setFileSize(Integer fileSize) {
		this.fileSize = fileSize;
	}
}
