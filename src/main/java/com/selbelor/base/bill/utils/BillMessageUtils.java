/*
 * Holds string keys for bill actions, split between the purchaser side (PUR) and the supplier side
 * (SUP). Each constant's value is identical to its field name.
 */
package com.selbelor.base.bill.utils;

/**
 * The purchaser side has six actions and the supplier side has five. Only the purchaser side has
 * an approve action (BILL_PUR_APPROVE).
 */
public class BillMessageUtils {
	/**采购商-发送开票清单--供应商*/
	public static final String BILL_PUR_SEND = "BILL_PUR_SEND";
	/**采购商-确认单据*/
	public static final String BILL_PUR_SIGN = "BILL_PUR_SIGN";
	/**采购商-开票清单退回供应商*/
	public static final String BILL_PUR_REJECT = "BILL_PUR_REJECT";
	/**采购商-废弃单据*/
	public static final String BILL_PUR_ABOLISH = "BILL_PUR_ABOLISH";
	/**采购商-开票清单结算给供应商*/
	public static final String BILL_PUR_CONFIRM = "BILL_PUR_CONFIRM";
	/** 采购商-审核*/
	public static final String BILL_PUR_APPROVE = "BILL_PUR_APPROVE";

	/**供应商-发送开票清单--采购商*/
	public static final String BILL_SUP_SEND = "BILL_SUP_SEND";
	/**供应商-确认单据*/
	public static final String BILL_SUP_SIGN = "BILL_SUP_SIGN";
	/**供应商-开票清单退回采购商*/
	public static final String BILL_SUP_REJECT = "BILL_SUP_REJECT";
	/**供应商-废弃单据*/
	public static final String BILL_SUP_ABOLISH = "BILL_SUP_ABOLISH";
	/**供应商-开票清单结算给采购商*/
	public static final String BILL_SUP_CONFIRM = "BILL_SUP_CONFIRM";
}
