/*
 * Industry dictionary operations on top of BaseService CRUD with String keys. It adds a full
 * listing, a lookup of children by parent id, and cascaded lookup and deletion under a parent.
 */
package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.Industry;
import com.selbelor.base.company.entity.IndustryExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * 行业信息
 */
public interface IndustryService extends BaseService<Industry, IndustryExample, String> {

	List<Industry> queryAllObj();

	List<Industry> queryByParentId(String parentId);

	List<Industry> findTheNextCascadedIndustryInfo(String parentId);

	void deleteCascadedIndustryInfo(String parentId);
}
