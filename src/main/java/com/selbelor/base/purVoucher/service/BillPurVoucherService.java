package com.selbelor.base.purVoucher.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purVoucher.entity.BillPurVoucher;
import com.selbelor.base.purVoucher.entity.BillPurVoucherExample;

/**
 * 采购凭证
 */
public interface BillPurVoucherService extends BaseService<BillPurVoucher, BillPurVoucherExample, String> {
}
