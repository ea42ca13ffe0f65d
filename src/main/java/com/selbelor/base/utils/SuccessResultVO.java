/*
 * Result object carrying the SUCCESS code and its description, optionally with a message handed to
 * the superclass.
 */
package com.selbelor.base.utils;

public class SuccessResultVO extends AbstractResultVO {

	private static final long serialVersionUID = 1L;

	public SuccessResultVO() {
		super(CodeEnum.SUCCESS.getValue(), CodeEnum.SUCCESS.getDes());
	}

	public SuccessResultVO(String message) {
		super(CodeEnum.SUCCESS.getValue(), CodeEnum.SUCCESS.getDes(), message);
	}

}
