/*
 * Province service that adds to BaseService a parameterless findAll returning province rows as a
 * list, with no filter argument.
 */
package com.selbelor.base.ggsync.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.ggsync.entity.SyncProvinceInfo;
import com.selbelor.base.ggsync.entity.SyncProvinceInfoExample;

import java.util.List;

public interface SyncProvinceInfoService  extends BaseService<SyncProvinceInfo, SyncProvinceInfoExample, String> {

	/**
	 * 获取省份信息列表
	 */
	List<SyncProvinceInfo> findAll();

}
