/*
 * MyBatis mapper for economic-issue settings keyed by economicIssuesNo. Besides Example-criteria
 * CRUD, batch insert and paged select, it filters settings by business book, category, class and
 * budget centre. It also reads the budget-subject string from a detail table. Two further queries
 * return raw column maps instead of entities.
 */
package com.selbelor.base.ggsync.dao;

import com.selbelor.base.ggsync.entity.SyncEconomicIssuesSet;
import com.selbelor.base.ggsync.entity.SyncEconomicIssuesSetExample;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface SyncEconomicIssuesSetMapper {
    int countByExample(SyncEconomicIssuesSetExample example);

    int deleteByExample(SyncEconomicIssuesSetExample example);

    int deleteByPrimaryKey(String economicIssuesNo);

    int insert(SyncEconomicIssuesSet record);

    int insertSelective(SyncEconomicIssuesSet record);

    List<SyncEconomicIssuesSet> selectByExample(SyncEconomicIssuesSetExample example);

    SyncEconomicIssuesSet selectByPrimaryKey(String economicIssuesNo);

    int updateByExampleSelective(@Param("record") SyncEconomicIssuesSet record, @Param("example") SyncEconomicIssuesSetExample example);

    int updateByExample(@Param("record") SyncEconomicIssuesSet record, @Param("example") SyncEconomicIssuesSetExample example);

    int updateByPrimaryKeySelective(SyncEconomicIssuesSet record);

    int updateByPrimaryKey(SyncEconomicIssuesSet record);

    int insertBatch(List<SyncEconomicIssuesSet> list);

    List<SyncEconomicIssuesSet> selectByExampleByPage(SyncEconomicIssuesSetExample example);

    List<SyncEconomicIssuesSet> findAllByIssuesInfo(@Param("businessBook") String businessBook, @Param("issuesCategory") String issuesCategory,
                                                    @Param("issuesClass") String issuesClass, @Param("budgetCenter") String budgetCenter);

    /**
     * Reads from ECONOMIC_ISSUES_SET_DTL rather than the set table itself. It returns null when no
     * row matches and throws TooManyResultsException if several rows share the number.
     */
    @Select("SELECT BUDGET_SUBJECTS FROM ECONOMIC_ISSUES_SET_DTL WHERE ECONOMIC_ISSUES_NO = #{economicIssuesNo," +
            " jdbcType=VARCHAR}")
    String getBudgetSubjectsByEconomicIssuesNo(@Param("economicIssuesNo") String economicIssuesNo);

    /**
     * Each row comes back as a column-name-to-value map, so callers read values by the keys the
     * SQL selects rather than through an entity.
     */
    List<Map<String, Object>> queryPrepayType(@Param("businessBook") String businessBook, @Param("issuesCategory") String issuesCategory,
            @Param("issuesClass") String issuesClass, @Param("budgetCenter") String budgetCenter, @Param("channelCategory") String channelCategory);

    /**
     * Gives the same map-per-row result as queryPrepayType, but filters by three values instead of
     * five.
     */
    List<Map<String, Object>> findEconomicMatters(@Param("businessBook") String businessBook, @Param("budgetCenter") String budgetCenter,
            @Param("channelCategory") String channelCategory);
}
