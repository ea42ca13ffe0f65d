/*
 * Branch-row service that only inherits BaseService, typed to SyncBranchInfo and its Example
 * criteria class, with no own methods.
 */
package com.selbelor.base.ggsync.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.ggsync.entity.SyncBranchInfo;
import com.selbelor.base.ggsync.entity.SyncBranchInfoExample;

public interface SyncBranchInfoService  extends BaseService<SyncBranchInfo, SyncBranchInfoExample, String> {

}
