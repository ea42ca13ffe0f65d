package com.selbelor.base.finance.service.impl;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.finance.service.VoucherTimeTaskService;
import com.selbelor.base.voucher.entity.BillVoucher;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class VoucherTimeTaskServiceImpl implements VoucherTimeTaskService {

	@Override
	public List<BillVoucher> importByVoucherDate(String companyCode, String supCompanySapCode, String startTime, String endTime) {
		throw new UnsupportedOperationException("TODO finance");
	}

	@Override
	public void deductionBackSap(Bill bill) {
		throw new UnsupportedOperationException("TODO finance");
	}
}
