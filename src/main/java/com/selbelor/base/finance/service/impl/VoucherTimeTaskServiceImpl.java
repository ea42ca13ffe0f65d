package com.selbelor.base.finance.service.impl;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.finance.command.BackDeductionTimeTaskCommand;
import com.selbelor.base.finance.command.ComandInvoker;
import com.selbelor.base.finance.command.GetVoucherTimeTaskCommand;
import com.selbelor.base.finance.deductionSap.ZSRMRFCDZDPZResponse;
import com.selbelor.base.finance.service.VoucherTimeTaskService;
import com.selbelor.base.voucher.entity.BillVoucher;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * The scheduled counterpart of SapBillServiceImpl. It reuses its voucher saving but only logs SAP
 * refusals.
 */
@Service
public class VoucherTimeTaskServiceImpl implements VoucherTimeTaskService {

	private static Logger log = LoggerFactory.getLogger(VoucherTimeTaskServiceImpl.class);

	@Resource
	private ComandInvoker billFinaceComandInvoker;

	/**
	 * Injected as the implementation class, since saveVouchers is called on it directly.
	 */
	@Resource
	private SapBillServiceImpl sapBillService;

	/** The vouchers SAP holds for the supplier (and company, when given) in the range, kept as bill vouchers; those open for a bill are returned. */
	@Override
	public List<BillVoucher> importByVoucherDate(String companyCode, String supCompanySapCode, String startTime, String endTime) {
		// A null table from the command gives an empty list.
		return sapBillService.saveVouchers(
				billFinaceComandInvoker.invoke(new GetVoucherTimeTaskCommand(companyCode, supCompanySapCode, startTime, endTime)));
	}

	/** The scheduled run goes on when SAP refuses: the command has told the buyer of a failed call, a refusal is logged. */
	@Override
	public void deductionBackSap(Bill bill) {
		ZSRMRFCDZDPZResponse response = billFinaceComandInvoker.invoke(new BackDeductionTimeTaskCommand(bill));
		// A null response or one without ESINFO is not logged.
		if (response != null && response.getESINFO() != null && "E".equals(response.getESINFO().getType())) {
			log.error("对账单[{}]收货凭证冲销回写sap失败:{}", bill.getBillNo(), response.getESINFO().getMessage());
		}
	}
}
