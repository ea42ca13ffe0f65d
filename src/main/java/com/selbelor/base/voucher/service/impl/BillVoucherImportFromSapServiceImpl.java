/*
 * Pulls supplier vouchers from SAP in three ways and returns or reports how many came back. The
 * order-number import runs a query command through the invoker and keeps only the rows for that
 * order. It then hands the table to sapBillService.saveVouchers. The date imports delegate to
 * voucherTimeTaskService.importByVoucherDate with a null first argument. Each method runs in a
 * Spring transaction.
 */
package com.selbelor.base.voucher.service.impl;

import com.selbelor.base.finance.command.ComandInvoker;
import com.selbelor.base.finance.command.GetVoucherTimeTaskCommand;
import com.selbelor.base.finance.sap.TABLEOFZSRMRFCRKPZ;
import com.selbelor.base.finance.service.VoucherTimeTaskService;
import com.selbelor.base.finance.service.impl.SapBillServiceImpl;
import com.selbelor.base.finance.util.SapException;
import com.selbelor.base.utils.AbstractResultVO;
import com.selbelor.base.utils.ErrorResultVO;
import com.selbelor.base.utils.SuccessResultVO;
import com.selbelor.base.voucher.entity.BillVoucher;
import com.selbelor.base.voucher.service.BillVoucherImportFromSapService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 从SAP导入供应商的收货凭证（所有公司代码），按 {@link SapBillServiceImpl#saveVouchers} 保存；返回可对账的凭证数
 */
@Service
public class BillVoucherImportFromSapServiceImpl implements BillVoucherImportFromSapService {

	@Resource
	private VoucherTimeTaskService voucherTimeTaskService;

	@Resource
	private ComandInvoker billFinaceComandInvoker;

	@Resource
	private SapBillServiceImpl sapBillService;

	@Override
	@Transactional
	public int importByOrderNo(String companyCode, String orderNo, String supCompanySapCode) {
		// The two trailing command arguments are empty strings. When the table comes back null, it
		// is passed on to saveVouchers unfiltered.
		TABLEOFZSRMRFCRKPZ table = billFinaceComandInvoker.invoke(new GetVoucherTimeTaskCommand(companyCode, supCompanySapCode, "", ""));
		if (table != null) {
			// Calling equals on orderNo means a row with a null getEbeln is removed rather than
			// failing. orderNo itself must not be null when there are rows.
			table.getItem().removeIf(row -> !orderNo.equals(row.getEbeln()));
		}
		return sapBillService.saveVouchers(table).size();
	}

	@Override
	@Transactional
	public int importByVoucherDate(String supCompanySapCode, String date) {
		// Uses date as both the start and the end, so the range covers that single date.
		return voucherTimeTaskService.importByVoucherDate(null, supCompanySapCode, date, date).size();
	}

	/** Success with the count of vouchers open for a bill; an error when SAP refused or had none. */
	@Override
	@Transactional
	public AbstractResultVO importByVoucherDate(String supCompanySapCode, String startDate, String endDate) {
		try {
			List<BillVoucher> open = voucherTimeTaskService.importByVoucherDate(null, supCompanySapCode, startDate, endDate);
			return open.isEmpty() ? new ErrorResultVO("SAP没有该供应商在此期间可对账的凭证") : new SuccessResultVO("从SAP导入可对账凭证" + open.size() + "条");
		} catch (SapException e) {
			// The exception is not rethrown, so callers see only the result object.
			return new ErrorResultVO(e.getMessage());
		}
	}
}
