/*
 * Service contract for deduction bills that adds a batch insert and bulk status changes, keyed by
 * checked-bill ids, to the generic BaseService operations.
 */
package com.selbelor.base.deduction.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.deduction.entity.DeductionBill;
import com.selbelor.base.deduction.entity.DeductionBillExample;

import java.util.List;

public interface DeductionBillService extends BaseService<DeductionBill, DeductionBillExample, String> {

	int insertBatchDeductionList(List<DeductionBill> deductionBillList);

	void deleteDeductionByCheckedIds(List<String> checkedIds);

	void abolishDeductionByCheckedIds(List<String> checkedIds);

	void rejectDeductionByCheckedIds(List<String> checkedIds);

	void confirmDeductionByCheckedIds(List<String> checkedIds);
	
	public void updateByExampleSelective(DeductionBill deductionBill ,DeductionBillExample example);

	/**
	 * Returns nothing: the implementation here signals a violation by throwing CommonException, so
	 * callers use it as a precondition check before going on.
	 */
	void isExistNotRemarkDedutcion(String checkedId);

}
