/*
 * Service for budget-subject accrual settings; isPrepicked takes the four scoping values stored on
 * each setting row and returns a boxed Integer, which may be null.
 */
package com.selbelor.base.ggsync.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.ggsync.entity.SyncBudgetSubjectPrecheckSet;
import com.selbelor.base.ggsync.entity.SyncBudgetSubjectPrecheckSetExample;

public interface SyncBudgetSubjectPrecheckSetService  extends BaseService<SyncBudgetSubjectPrecheckSet, SyncBudgetSubjectPrecheckSetExample, String> {
    Integer isPrepicked(String businessBook, String finBranchCode, String budgetCenter, String budgetSubjects);
}
