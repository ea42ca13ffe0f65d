/*
 * Service contract for user column definition records, keyed by String.
 */
package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.UserColumnDefined;
import com.selbelor.base.company.entity.UserColumnDefinedExample;
import com.selbelor.base.core.service.BaseService;

/** 
 * 用户字段定义配置表(UserColumnDefined)数据Service接口层
 */
public interface UserColumnDefinedService extends BaseService<UserColumnDefined, UserColumnDefinedExample, String> {


	/**
	 * Looks up a single record, not a list, by user id and model code.
	 */
	UserColumnDefined queryObjByUserModelCode(String userId, String modelCode);

}
