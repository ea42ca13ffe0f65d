package com.selbelor.base.bill.utils;

/**
 * 对账单由哪一方创建（与 BillController 的 pur/create、sup/create 所设的值一致）
 */
public enum CreateBillType {
	/** 采购方创建 */
	PUR(1),
	/** 供应商创建 */
	SUP(2);

	private final Integer code;

	CreateBillType(Integer code) {
		this.code = code;
	}

	/**
	 * Returns the numeric code (PUR is 1, SUP is 2). Compare it with stored Integer values using
	 * equals.
	 */
	public Integer getType() {
		return code;
	}
}
