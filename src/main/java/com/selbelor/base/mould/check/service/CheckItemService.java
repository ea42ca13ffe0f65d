/*
 * Declares the check-item service: the generic base operations, plus lookup of items by parent
 * check id and deletion by bill number.
 */
package com.selbelor.base.mould.check.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.check.entity.CheckItem;
import com.selbelor.base.mould.check.entity.CheckItemExample;

import java.util.List;

public interface CheckItemService extends BaseService<CheckItem, CheckItemExample, String> {

	List<CheckItem> queryByCheckId(String checkId);

	void deleteByBillNo(String billNo);

}
