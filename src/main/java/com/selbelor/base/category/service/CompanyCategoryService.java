/*
 * Extends the generic service for CompanyCategory with example-based delete, count and a lookup by
 * category number.
 */
package com.selbelor.base.category.service;

import com.selbelor.base.category.entity.CompanyCategory;
import com.selbelor.base.category.entity.CompanyCategoryExample;
import com.selbelor.base.core.service.BaseService;

public interface CompanyCategoryService extends BaseService<CompanyCategory, CompanyCategoryExample, String>{

	@Override
	void deleteByExample(CompanyCategoryExample example);

	int countByExample(CompanyCategoryExample example);

	/**
	  * 按品类编码查询已启用的公司品类，无结果时返回null
	  */
	CompanyCategory queryCompanyCategoryByCategory(String categoryNo);
}
