/*
 * Entry points for pulling invoice vouchers from SAP into SRM, by order number or by voucher
 * posting date.
 */
package com.selbelor.base.voucher.service;

import com.selbelor.base.utils.AbstractResultVO;

/**
 * 发票相关的导入到SRM，从SAP中获取
 */
public interface BillVoucherImportFromSapService {
    int importByOrderNo(String companyCode, String orderNo, String supCompanySapCode);

    /**
     * The single-date form returns a count, while the date-range overload returns a result object.
     */
    int importByVoucherDate(String supCompanySapCode, String date);

    AbstractResultVO importByVoucherDate(String supCompanySapCode, String startDate, String endDate);
}
