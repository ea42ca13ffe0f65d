/*
 * Adds to the generic BaseService CRUD for ExternalBillItem, keyed by String id, one lookup that
 * returns the items of one head id.
 */
package com.selbelor.base.bill.service;

import com.selbelor.base.bill.entity.ExternalBillItem;
import com.selbelor.base.bill.entity.ExternalBillItemExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface ExternalBillItemService
        extends BaseService<ExternalBillItem, ExternalBillItemExample, String> {


    List<ExternalBillItem> getExternalBillItemInfo(String headId);


}
