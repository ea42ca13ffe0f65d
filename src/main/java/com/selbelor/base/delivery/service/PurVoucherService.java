/*
 * Declares one operation beyond BaseService: updating a delivery order identified by a header id
 * together with inserting a list of purchase vouchers.
 */
package com.selbelor.base.delivery.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.delivery.entity.PurVoucher;
import com.selbelor.base.delivery.entity.PurVoucherExample;

import java.util.List;

public interface PurVoucherService extends BaseService<PurVoucher, PurVoucherExample, String> {

    void updateDeliveryOrderAndInsertVoucher(String headerid, List<PurVoucher> list);
}
