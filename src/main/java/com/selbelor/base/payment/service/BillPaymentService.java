/*
 * Service contract for BillPayment: the generic BaseService operations plus inserting a whole list
 * in one call.
 */
package com.selbelor.base.payment.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.payment.entity.BillPayment;
import com.selbelor.base.payment.entity.BillPaymentExample;

import java.util.List;

public interface BillPaymentService extends BaseService<BillPayment, BillPaymentExample, String> {
    int insertBatch(List<BillPayment> list);
}
