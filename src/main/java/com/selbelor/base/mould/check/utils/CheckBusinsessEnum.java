/*
 * Fixed check-bill business codes, each returned by getCode; most codes echo the constant name,
 * but CHECK_CON_CONFIRM uses CON_CONFIRM.
 */
package com.selbelor.base.mould.check.utils;

public enum CheckBusinsessEnum {
	BILL_TYPE("盘点单"),
	CHECK_SEND("CHECK_SEND"),
	CHECK_ABOLISH("CHECK_ABOLISH"),
	CHECK_RESULT_SEND("CHECK_RESULT_SEND"),
    CHECK_CON_CONFIRM("CON_CONFIRM"),
	CHECK_PUR_CONFIRM("CHECK_PUR_CONFIRM"),
	CHECK_SUP_CONFIRM("CHECK_SUP_CONFIRM"),
	RESULT_PUR_CONFIRM("RESULT_PUR_CONFIRM");
		private String code;
			private CheckBusinsessEnum(String code) {
				this.code = code;
			}
			public String getCode() {
				return code;
			}

			/**
			 * Constants are shared singletons, so a new code here is seen by every caller.
			 */
			public void setCode(String code) {
				this.code = code;
			}
}
