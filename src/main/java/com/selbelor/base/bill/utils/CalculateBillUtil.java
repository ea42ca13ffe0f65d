/*
 * Sums not-include-tax, tax and include-tax amounts over vouchers or bill items, treating null as
 * zero, so an empty list gives three zeros. The totals are written onto a bill, whose total amount
 * is set to the include-tax sum, or onto an invoice.
 */
package com.selbelor.base.bill.utils;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillItem;
import com.selbelor.base.invoice.entity.BillInvoice;
import com.selbelor.base.voucher.entity.BillVoucher;

import java.math.BigDecimal;
import java.util.List;

/**
 * 对账单与发票的金额：不含税、税额、含税金额为各行之和，对账单总金额为含税金额
 */
public final class CalculateBillUtil {

	private CalculateBillUtil() {
	}

	public static void calculateAmount(Bill bill, List<BillVoucher> vouchers) {
		BigDecimal notIncludeTax = BigDecimal.ZERO;
		BigDecimal tax = BigDecimal.ZERO;
		BigDecimal includeTax = BigDecimal.ZERO;
		// Example: tax amounts 10 and null add up to 10.
		for (BillVoucher voucher : vouchers) {
			notIncludeTax = notIncludeTax.add(nvl(voucher.getNotIncludeTaxAmount()));
			tax = tax.add(nvl(voucher.getTaxAmount()));
			includeTax = includeTax.add(nvl(voucher.getIncludeTaxAmount()));
		}
		setBillAmount(bill, notIncludeTax, tax, includeTax);
	}

	public static void calculateAmountItem(Bill bill, List<BillItem> items) {
		BigDecimal notIncludeTax = BigDecimal.ZERO;
		BigDecimal tax = BigDecimal.ZERO;
		BigDecimal includeTax = BigDecimal.ZERO;
		for (BillItem item : items) {
			notIncludeTax = notIncludeTax.add(nvl(item.getNotIncludeTaxAmount()));
			tax = tax.add(nvl(item.getTaxAmount()));
			includeTax = includeTax.add(nvl(item.getIncludeTaxAmount()));
		}
		setBillAmount(bill, notIncludeTax, tax, includeTax);
	}

	/**
	 * Same sums as for a bill, but an invoice gets no total amount.
	 */
	public static void calculateInvoiceAmount(BillInvoice invoice, List<BillItem> items) {
		BigDecimal notIncludeTax = BigDecimal.ZERO;
		BigDecimal tax = BigDecimal.ZERO;
		BigDecimal includeTax = BigDecimal.ZERO;
		for (BillItem item : items) {
			notIncludeTax = notIncludeTax.add(nvl(item.getNotIncludeTaxAmount()));
			tax = tax.add(nvl(item.getTaxAmount()));
			includeTax = includeTax.add(nvl(item.getIncludeTaxAmount()));
		}
		invoice.setNotIncludeTaxAmount(notIncludeTax);
		invoice.setTaxAmount(tax);
		invoice.setIncludeTaxAmount(includeTax);
	}

	/**
	 * Total amount is always the include-tax sum.
	 */
	private static void setBillAmount(Bill bill, BigDecimal notIncludeTax, BigDecimal tax, BigDecimal includeTax) {
		bill.setNotIncludeTaxAmount(notIncludeTax);
		bill.setTaxAmount(tax);
		bill.setIncludeTaxAmount(includeTax);
		bill.setTotalAmount(includeTax);
	}

	/**
	 * Keeps a missing amount from throwing in add.
	 */
	private static BigDecimal nvl(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}
}
