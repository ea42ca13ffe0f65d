/*
 * Project-row service that only inherits BaseService, typed to SyncProjectInfo and its Example
 * criteria class.
 */
package com.selbelor.base.ggsync.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.ggsync.entity.SyncProjectInfo;
import com.selbelor.base.ggsync.entity.SyncProjectInfoExample;

public interface SyncProjectInfoService  extends BaseService<SyncProjectInfo, SyncProjectInfoExample, String> {

}
