/*
 * Holds one code generation rule. It names the target it serves, a prefix and suffix, and the
 * start, current and maximum codes along with a strategy, all stored as strings.
 */
package com.selbelor.base.codegenerator.entity;

import java.io.Serializable;

/**
 * 编码生成规则
 */
public class GenerateCode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * GenerateCodeExample can match rules by this value exactly.
	 */
	private String targetCode;

	private String prefix;

	private String suffix;

	private String startCode;

	/**
	 * GenerateCodeExample can match this exactly or test it for null, which separates rules that
	 * already hold a current code from those that do not.
	 */
	private String currentCode;

	/**
	 * A string like the other code fields; nothing in this class compares it with currentCode.
	 */
	private String maxCode;

	private String strategy;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTargetCode() {
		return targetCode;
	}

	public void setTargetCode(String targetCode) {
		this.targetCode = targetCode;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getStartCode() {
		return startCode;
	}

	public void setStartCode(String startCode) {
		this.startCode = startCode;
	}

	public String getCurrentCode() {
		return currentCode;
	}

	public void setCurrentCode(String currentCode) {
		this.currentCode = currentCode;
	}

	public String getMaxCode() {
		return maxCode;
	}

	public void setMaxCode(String maxCode) {
		this.maxCode = maxCode;
	}

	public String getStrategy() {
		return strategy;
	}

	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}
}
