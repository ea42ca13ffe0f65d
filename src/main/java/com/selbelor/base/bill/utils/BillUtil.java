/*
 * Static helpers for bills: fill buyer and supplier company fields from CompanyService, turn
 * vouchers into bill items grouped for batch insert, and check a posting date against open bill
 * switches. Company lookups fail through Assert when no company is found.
 */
package com.selbelor.base.bill.utils;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillItem;
import com.selbelor.base.billswitch.entity.BillSwitch;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.voucher.entity.BillVoucher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.springframework.beans.BeanUtils;

/**
 * 对账单的公共处理：双方公司信息、由凭证生成对账单行、对账开关的凭证日期校验
 */
public final class BillUtil {

	/** 对账单行分批插入，每批的行数 */
	private static final int BATCH_SIZE = 500;

	private BillUtil() {
	}

	/** 采购方：项目所属的公司 */
	public static Bill setPurCompanyInfo(Project project, Bill bill, CompanyService companyService) {
		// Buyer is the company the project belongs to.
		Company company = companyService.queryObjById(project.getCompanyId());
		Assert.isNotNull(company, "采购商信息不存在！");
		bill.setPurCompanyId(company.getId());
		bill.setPurCompanySrmCode(company.getCompanyCode());
		bill.setPurCompanyName(company.getCompanyName());
		bill.setPurCompanyFullName(company.getCompanyFullName());
		return bill;
	}

	/** 供应商：按SAP编码查找 */
	public static Bill setSupCompanyInfo(String supCompanySapCode, Bill bill, CompanyService companyService) {
		// The looked-up company's own code is written back, not the argument.
		Company company = companyService.queryCompanyBySapCode(supCompanySapCode);
		Assert.isNotNull(company, "供应商[" + supCompanySapCode + "]不存在！");
		bill.setSupCompanyId(company.getId());
		bill.setSupCompanySrmCode(company.getCompanyCode());
		bill.setSupCompanySapCode(company.getCompanySapCode());
		bill.setSupCompanyName(company.getCompanyName());
		bill.setSupCompanyFullName(company.getCompanyFullName());
		return bill;
	}

	/** 每张凭证生成一行，按批分组以便批量插入 */
	public static List<List<BillItem>> setBillItems(Bill bill, List<BillVoucher> billVouchers) {
		// Example: 1200 vouchers give batches of 500, 500 and 200; an empty list gives no batches.
		List<List<BillItem>> group = new ArrayList<>();
		List<BillItem> batch = new ArrayList<>();
		for (BillVoucher voucher : billVouchers) {
			BillItem item = new BillItem();
			BeanUtils.copyProperties(voucher, item);
			// copyProperties also copies the voucher id, so it is cleared here and kept in
			// voucherId instead.
			item.setId(null);
			item.setVoucherId(voucher.getId());
			item.setBillId(bill.getId());
			item.setBillNo(bill.getBillNo());
			item.setIsEnable(Constant.YES_INT);
			batch.add(item);
			if (batch.size() == BATCH_SIZE) {
				group.add(batch);
				batch = new ArrayList<>();
			}
		}
		if (!batch.isEmpty()) {
			group.add(batch);
		}
		return group;
	}

	/** 每个打开的对账开关设有凭证起止日时，凭证过账日须在其间（按日比较） */
	public static void checkBillTime(List<BillSwitch> billSwitches, Date postingTime) {
		// With no switches or no posting date nothing is checked.
		if (billSwitches == null || postingTime == null) {
			return;
		}
		// Both sides are cut to midnight, so a posting late on the end day still counts as inside
		// the range.
		Date posting = DateUtils.truncate(postingTime, Calendar.DATE);
		for (BillSwitch billSwitch : billSwitches) {
			// Switches that are not on, or lack either bound, are skipped; the date must fit every
			// other switch, and the first mismatch throws.
			if (!Constant.YES_INT.equals(billSwitch.getSwitchFlag()) || billSwitch.getVoucherStartTime() == null
					|| billSwitch.getVoucherEndTime() == null) {
				continue;
			}
			Date start = DateUtils.truncate(billSwitch.getVoucherStartTime(), Calendar.DATE);
			Date end = DateUtils.truncate(billSwitch.getVoucherEndTime(), Calendar.DATE);
			if (posting.before(start) || posting.after(end)) {
				throw new CommonException("凭证过账日期" + DateFormatUtils.format(postingTime, "yyyy-MM-dd")
						+ "不在允许对账的时间范围内,允许时间为：" + DateFormatUtils.format(start, "yyyy-MM-dd") + "到"
						+ DateFormatUtils.format(end, "yyyy-MM-dd"));
			}
		}
	}
}
