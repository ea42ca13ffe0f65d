/*
 * Bill plus supplier company and amounts already formatted as text for printing.
 */
package com.selbelor.base.bill.vo;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.company.entity.Company;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 对账单打印的数据：对账单本身，加上供应商信息和格式化后的金额
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CheckBillPrintVo extends Bill {

	private static final long serialVersionUID = 1L;

	private Company company;

	/** 实付金额（含税金额减扣款） */
	private String actAmount;

	/**
	 * Held as strings so the template shows them as given.
	 */
	private String amountInclude;

	private String amountDecution;
}
