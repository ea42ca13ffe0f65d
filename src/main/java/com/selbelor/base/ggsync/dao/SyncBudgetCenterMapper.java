/*
 * MyBatis mapper for budget centres, whose primary key is the pair of business book and budget
 * centre code. Alongside the Example-criteria CRUD, batch insert and paged select, it has three
 * finders. They return centres by business book and employee, by department number, and by
 * business book and branch level.
 */
package com.selbelor.base.ggsync.dao;

import com.selbelor.base.ggsync.entity.SyncBudgetCenter;
import com.selbelor.base.ggsync.entity.SyncBudgetCenterExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SyncBudgetCenterMapper {
    int countByExample(SyncBudgetCenterExample example);

    int deleteByExample(SyncBudgetCenterExample example);

    int deleteByPrimaryKey(@Param("businessBook") String businessBook, @Param("budgetCenter") String budgetCenter);

    int insert(SyncBudgetCenter record);

    int insertSelective(SyncBudgetCenter record);

    List<SyncBudgetCenter> selectByExample(SyncBudgetCenterExample example);

    SyncBudgetCenter selectByPrimaryKey(@Param("businessBook") String businessBook, @Param("budgetCenter") String budgetCenter);

    int updateByExampleSelective(@Param("record") SyncBudgetCenter record, @Param("example") SyncBudgetCenterExample example);

    int updateByExample(@Param("record") SyncBudgetCenter record, @Param("example") SyncBudgetCenterExample example);

    int updateByPrimaryKeySelective(SyncBudgetCenter record);

    int updateByPrimaryKey(SyncBudgetCenter record);

    int insertBatch(List<SyncBudgetCenter> list);

    List<SyncBudgetCenter> selectByExampleByPage(SyncBudgetCenterExample example);

    /**
     * This finder, like the two after it, returns an empty list rather than null when nothing
     * matches.
     */
    List<SyncBudgetCenter> findAllSeniorManagerBudgetCenter(@Param("businessBook") String businessBook, @Param("employeeId") String employeeId);

    List<SyncBudgetCenter> findAllByDeptNo(@Param("deptNo") String deptNo);

    List<SyncBudgetCenter> findAllByBusinessBookAndBranchLevel(@Param("businessBook") String businessBook, @Param("branchLevel") String branchLevel);
}
