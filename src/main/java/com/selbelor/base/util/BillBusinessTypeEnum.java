/*
 * Lists the invoice business types, each constant carrying a string code identical to its own
 * name, so getCode() gives the same text as name().
 */
package com.selbelor.base.util;

/**
 * 发票业务类型
 */
public enum BillBusinessTypeEnum {
	// 发送SAP
	BILL_SEND("BILL_SEND"),
	// 发票已被拒绝
	BILL_REJECT("BILL_REJECT"),
	// 发票确认
	BILL_CONFIRM_INVOICE("BILL_CONFIRM_INVOICE"),
	// 反向发送
	BILL_BACK_INVOICE("BILL_BACK_INVOICE"),
	// 发票作废
	BILL_ABOLISH("BILL_ABOLISH"),
	// 确认发票
	BILL_CONFIRM("BILL_CONFIRM"),
	//发票签收
	BILL_SIGN("BILL_SIGN"),
	// 发票反馈记录
  	BILL_FALSE_RESAON("BILL_FALSE_RESAON");
		
	private String code;
	
	public String getCode() {
		return code;
	}
	/**
	 * Because an enum constant is a single shared instance, a call here changes the code that
	 * every user of that constant sees afterwards.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	private BillBusinessTypeEnum(String code) {
		this.code = code;
	}
}
