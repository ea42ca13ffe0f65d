/*
 * Lists the purchase requisition states, from creation through budget checks, approval, conversion
 * into orders, quotations or bidding, prepayment and closing. Each state has an integer code from
 * 1 to 17 and a Chinese description.
 */
package com.selbelor.base.purchase.enumerate;

/**
 * 采购申请状态
 *
 */
public enum PurchaseRequisitionStatusEnum {

	NEW (1, "新建"),
	BUDGET_PASS (2, "预算通过"),
	BUDGET_NOT_PASS (3, "预算不足"),
	DELETE (4, "删除"),
	AUDITING (5, "审批中"),
	APPROVED (6, "审批通过"),
	REJECTED (7, "审批拒绝"),
	ORDER_TRANSFORMED (8, "已转订单"),
	QUOTATION_TRANSFORMED (9, "已转询报价"),
	BIDDING_TRANSFORMED (10, "已转招投标"),
	QUOTATION_FINISHED (11, "询报价已完成"),
	BIDDING_FINISHED (12, "招投标已完成"),
	ADJUSTMENT_REQUIRED (13, "采购调整"),
	PREPAYING (14, "预付中"),
	PREPAY_SUCCEEDED (15, "预付成功"),
	PREPAY_FAILED (16, "预付失败"),
	CLOSED(17,"已关闭");

	/**
	 * Codes are assigned in declaration order from 1 to 17 with no gaps, and the enum has no
	 * method that maps a code back to a constant.
	 */
	private int code;
	private String desc;

	private PurchaseRequisitionStatusEnum(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public int code() {
		return code;
	}

	public String desc() {
		return desc;
	}

}
