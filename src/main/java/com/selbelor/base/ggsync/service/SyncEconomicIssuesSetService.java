/*
 * Service for economic-matter settings that adds four lookups to BaseService. One returns a list
 * of entities and one a single budget-subject string, while queryPrepayType and
 * findEconomicMatters return rows as String-keyed maps, so callers read columns by key rather than
 * through typed getters.
 */
package com.selbelor.base.ggsync.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.ggsync.entity.SyncEconomicIssuesSet;
import com.selbelor.base.ggsync.entity.SyncEconomicIssuesSetExample;

import java.util.List;
import java.util.Map;

/**
 * queryPrepayType narrows the four filters used by findEconomicMatters with a financial account
 * set number and a channel category, the latter matching the entity's channelCategory field.
 */
public interface SyncEconomicIssuesSetService  extends BaseService<SyncEconomicIssuesSet, SyncEconomicIssuesSetExample, String> {
    /**
     * @return java.util.List<com.selbelor.base.ggsync.entity.SyncEconomicIssuesSet>
     * @Description:查询经济事项list
     */
    List<SyncEconomicIssuesSet> findAllByIssuesInfo(String businessBook, String issuesCategory, String economicIssues, String isssueClass);

    /**
     * @return java.lang.String
     * @Description:根据经济事项设置号查预算科目
     */
    String getBudgetSubjectsByEconomicIssuesNo(String economicIssuesNo);


    /**
     * @Description: 查询经济事项设置有无预提标志
     * @param: [businessBook, issuesCategory, economicIssues, issueClass, financialAccountSetNo, channelCategory]
     * @return: java.util.List<java.util.Map<java.lang.String,java.lang.Object>>
     */
    List<Map<String, Object>> queryPrepayType(String businessBook, String issuesCategory, String economicIssues, String issueClass, Integer financialAccountSetNo , String channelCategory);

    /**
     * @Description: 查询经济事项设置信息
     * @param: [businessBook, issuesCategory, economicIssues, issueClass]
     * @return: java.util.List<java.util.Map<java.lang.String,java.lang.Object>>
     */
    List<Map<String, Object>> findEconomicMatters(String businessBook, String issuesCategory, String economicIssues, String issueClass);
}
