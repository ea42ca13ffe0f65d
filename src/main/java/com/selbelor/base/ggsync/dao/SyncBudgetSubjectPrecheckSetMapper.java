/*
 * MyBatis mapper for budget-subject precheck settings keyed by budgetSubjectPrecheckNo. It
 * provides Example-criteria CRUD, batch insert, paged select, and a single-record lookup by four
 * business attributes.
 */
package com.selbelor.base.ggsync.dao;

import com.selbelor.base.ggsync.entity.SyncBudgetSubjectPrecheckSet;
import com.selbelor.base.ggsync.entity.SyncBudgetSubjectPrecheckSetExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SyncBudgetSubjectPrecheckSetMapper {
    int countByExample(SyncBudgetSubjectPrecheckSetExample example);

    int deleteByExample(SyncBudgetSubjectPrecheckSetExample example);

    int deleteByPrimaryKey(String budgetSubjectPrecheckNo);

    int insert(SyncBudgetSubjectPrecheckSet record);

    int insertSelective(SyncBudgetSubjectPrecheckSet record);

    List<SyncBudgetSubjectPrecheckSet> selectByExample(SyncBudgetSubjectPrecheckSetExample example);

    SyncBudgetSubjectPrecheckSet selectByPrimaryKey(String budgetSubjectPrecheckNo);

    int updateByExampleSelective(@Param("record") SyncBudgetSubjectPrecheckSet record, @Param("example") SyncBudgetSubjectPrecheckSetExample example);

    int updateByExample(@Param("record") SyncBudgetSubjectPrecheckSet record, @Param("example") SyncBudgetSubjectPrecheckSetExample example);

    int updateByPrimaryKeySelective(SyncBudgetSubjectPrecheckSet record);

    int updateByPrimaryKey(SyncBudgetSubjectPrecheckSet record);

    int insertBatch(List<SyncBudgetSubjectPrecheckSet> list);

    List<SyncBudgetSubjectPrecheckSet> selectByExampleByPage(SyncBudgetSubjectPrecheckSetExample example);

    SyncBudgetSubjectPrecheckSet selectBySpecifiedInfo(@Param("businessBook") String businessBook,
                                                       @Param("finBranchCode") String finBranchCode,
                                                       @Param("budgetCenter") String budgetCenter,
                                                       @Param("economicIssuesNo") String economicIssuesNo);
}
