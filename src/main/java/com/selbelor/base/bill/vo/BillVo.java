/*
 * Bill form data with no fields of its own beyond Bill.
 */
package com.selbelor.base.bill.vo;

import com.selbelor.base.bill.entity.Bill;

/**
 * 对账单的编辑、创建与详情数据
 */
public class BillVo extends Bill {

	private static final long serialVersionUID = 1L;
}
