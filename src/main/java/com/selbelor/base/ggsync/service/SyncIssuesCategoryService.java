/*
 * Issues-category service that only inherits BaseService, typed to SyncIssuesCategory and its
 * Example criteria class.
 */
package com.selbelor.base.ggsync.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.ggsync.entity.SyncIssuesCategory;
import com.selbelor.base.ggsync.entity.SyncIssuesCategoryExample;

public interface SyncIssuesCategoryService  extends BaseService<SyncIssuesCategory, SyncIssuesCategoryExample, String> {

}
