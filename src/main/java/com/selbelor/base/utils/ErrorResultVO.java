/*
 * Result object carrying the ERROR code and its description, optionally with a message handed to
 * the superclass.
 */
package com.selbelor.base.utils;

public class ErrorResultVO extends AbstractResultVO {

	private static final long serialVersionUID = 1L;

	public ErrorResultVO() {
		super(CodeEnum.ERROR.getValue(), CodeEnum.ERROR.getDes());
	}

	public ErrorResultVO(String message) {
		super(CodeEnum.ERROR.getValue(), CodeEnum.ERROR.getDes(), message);
	}

}
