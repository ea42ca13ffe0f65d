/*
 * Service for budget-center rows that adds three list lookups on top of BaseService: by budget
 * center with user code, by department number, and by business book with financial branch.
 */
package com.selbelor.base.ggsync.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.ggsync.entity.SyncBudgetCenter;
import com.selbelor.base.ggsync.entity.SyncBudgetCenterExample;

import java.util.List;

public interface SyncBudgetCenterService  extends BaseService<SyncBudgetCenter, SyncBudgetCenterExample, String> {
    /**
     * @return java.util.List<com.selbelor.base.ggsync.entity.SyncBudgetCenter>
     * @Description:查询当前用户是否是高管
     */
    List<SyncBudgetCenter> findAllSeniorManagerBudgetCenter(String budgetCenter, String userCode);

    /**
     * @return java.util.List<com.selbelor.base.ggsync.entity.SyncBudgetCenter>
     * @Description:查询当前用户所在的预算中心
     */
    List<SyncBudgetCenter> findAllByDeptNo(String deptNo);

    /**
     * Takes the same business book and branch pair that scopes each accrual setting row.
     */
    List<SyncBudgetCenter> findAllByBusinessBookAndBranch(String businessBook, String finBranchCode);
}
