/*
 * Issues-class service that adds one lookup to BaseService, filtering class rows by business book,
 * issues category and economic issue, the values that also scope economic-matter settings.
 */
package com.selbelor.base.ggsync.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.ggsync.entity.SyncIssuesClass;
import com.selbelor.base.ggsync.entity.SyncIssuesClassExample;

import java.util.List;

public interface SyncIssuesClassService  extends BaseService<SyncIssuesClass, SyncIssuesClassExample, String> {
    /**
     * @return java.util.List<com.selbelor.base.ggsync.entity.SyncIssuesClass>
     * @Description:查询事项类别信息
     */
    List<SyncIssuesClass> findAllByIssuesInfo(String businessBook, String issuesCategory,  String economicIssues);
}
