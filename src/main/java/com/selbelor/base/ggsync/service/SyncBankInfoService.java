/*
 * Bank-row service that only inherits BaseService, typed to SyncBankInfo and its Example criteria
 * class.
 */
package com.selbelor.base.ggsync.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.ggsync.entity.SyncBankInfo;
import com.selbelor.base.ggsync.entity.SyncBankInfoExample;

public interface SyncBankInfoService  extends BaseService<SyncBankInfo, SyncBankInfoExample, String> {

}
