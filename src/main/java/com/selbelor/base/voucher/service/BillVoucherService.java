/*
 * Service contract for invoice voucher rows, adding voucher queries by supplier and posting period
 * and a bulk reconciliation-flag switch to the generic base service.
 */
package com.selbelor.base.voucher.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.voucher.entity.BillVoucher;
import com.selbelor.base.voucher.entity.BillVoucherExample;

import java.util.Date;
import java.util.List;

/**
 * 发票凭证行项 Service
 */
public interface BillVoucherService  extends BaseService<BillVoucher, BillVoucherExample, String> {
    int countByExample(BillVoucherExample example);

    /**
     * Returns nothing; in the implementation it only checks that the supplier SAP code and both
     * dates are present, throwing otherwise.
     */
    void findByPageFilter(String supCompanySapCode, Date startPostingTime, Date endPostingTime);

	int updateByExampleSelective(BillVoucher record, BillVoucherExample example);

    List<BillVoucher> queryAllBillVoucher(String companyCode, String supplierCompanySapCode, Date startValidityDate, Date endValidityDate, List<String> ids);

    /**
     * Returns the unreconciled rebate vouchers that match the material voucher numbers of the
     * given vouchers.
     */
    List<BillVoucher> queryAllRebateVoucher(String supCompanySapCode, Date startPostingTime, Date endPostingTime, List<BillVoucher> billVoucherList);

    /** 把这些凭证的对账标记设为 billFlag */
    void switchBillVoucherFlag(List<BillVoucher> billVouchers, Integer billFlag);
}
