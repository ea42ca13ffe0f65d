/*
 * MyBatis mapper for issue classes keyed by issuesClass. It provides Example-criteria CRUD, single
 * and batch insert, and paged select, plus a finder by business book, budget centre and issue
 * category.
 */
package com.selbelor.base.ggsync.dao;

import com.selbelor.base.ggsync.entity.SyncIssuesClass;
import com.selbelor.base.ggsync.entity.SyncIssuesClassExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SyncIssuesClassMapper {
    int countByExample(SyncIssuesClassExample example);

    int deleteByExample(SyncIssuesClassExample example);

    int deleteByPrimaryKey(String issuesClass);

    int insert(SyncIssuesClass record);

    int insertSelective(SyncIssuesClass record);

    List<SyncIssuesClass> selectByExample(SyncIssuesClassExample example);

    SyncIssuesClass selectByPrimaryKey(String issuesClass);

    int updateByExampleSelective(@Param("record") SyncIssuesClass record, @Param("example") SyncIssuesClassExample example);

    int updateByExample(@Param("record") SyncIssuesClass record, @Param("example") SyncIssuesClassExample example);

    int updateByPrimaryKeySelective(SyncIssuesClass record);

    int updateByPrimaryKey(SyncIssuesClass record);

    int insertBatch(List<SyncIssuesClass> list);

    List<SyncIssuesClass> selectByExampleByPage(SyncIssuesClassExample example);

    List<SyncIssuesClass> findAllByIssuesInfo(@Param("businessBook") String businessBook, @Param("budgetCenter") String budgetCenter,
                                              @Param("issuesCategory") String issuesCategory);
}
