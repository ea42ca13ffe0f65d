/*
 * Extends the generic BaseService for area rows and adds two lookups, each returning a list of
 * areas found for a given parentArea value.
 */
package com.selbelor.base.ggsync.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.ggsync.entity.SyncAreaInfo;
import com.selbelor.base.ggsync.entity.SyncAreaInfoExample;

import java.util.List;

public interface SyncAreaInfoService  extends BaseService<SyncAreaInfo, SyncAreaInfoExample, String> {

	List<SyncAreaInfo> findByProvince(String parentArea);

	List<SyncAreaInfo> findByCity(String parentArea);

}
