/*
 * MyBatis mapper for issue categories keyed by issuesCategory. It covers Example-criteria count,
 * select, update and delete, single and batch insert, and paged select. The int from each write is
 * the number of rows affected.
 */
package com.selbelor.base.ggsync.dao;

import com.selbelor.base.ggsync.entity.SyncIssuesCategory;
import com.selbelor.base.ggsync.entity.SyncIssuesCategoryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SyncIssuesCategoryMapper {
    int countByExample(SyncIssuesCategoryExample example);

    int deleteByExample(SyncIssuesCategoryExample example);

    int deleteByPrimaryKey(String issuesCategory);

    int insert(SyncIssuesCategory record);

    int insertSelective(SyncIssuesCategory record);

    List<SyncIssuesCategory> selectByExample(SyncIssuesCategoryExample example);

    /**
     * Returns null when no category has the given key.
     */
    SyncIssuesCategory selectByPrimaryKey(String issuesCategory);

    int updateByExampleSelective(@Param("record") SyncIssuesCategory record, @Param("example") SyncIssuesCategoryExample example);

    int updateByExample(@Param("record") SyncIssuesCategory record, @Param("example") SyncIssuesCategoryExample example);

    int updateByPrimaryKeySelective(SyncIssuesCategory record);

    int updateByPrimaryKey(SyncIssuesCategory record);

    int insertBatch(List<SyncIssuesCategory> list);

    List<SyncIssuesCategory> selectByExampleByPage(SyncIssuesCategoryExample example);
}
