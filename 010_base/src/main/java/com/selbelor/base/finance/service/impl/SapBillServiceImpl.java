package com.selbelor.base.finance.service.impl;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.finance.service.SapBillService;

import java.util.Date;

import org.springframework.stereotype.Service;

@Service
public class SapBillServiceImpl implements SapBillService {

	@Override
	public void importByVoucherDate(String companyCode, String supCompanySapCode, String startTime, String endTime) {
		throw new UnsupportedOperationException("TODO finance");
	}

	@Override
	public void deductionBackSap(Bill bill) {
		throw new UnsupportedOperationException("TODO finance");
	}

	@Override
	public void importByDealings(Date startTime, Date endTime) {
		throw new UnsupportedOperationException("TODO finance");
	}
}
