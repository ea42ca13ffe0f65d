/*
 * Service contract for the material categories a supplier can supply, adding to BaseService a
 * listing of MaterialCategoryDto by parent id and a lookup from category ids.
 */
package com.selbelor.base.company.service;

import com.selbelor.base.company.dto.MaterialCategoryDto;
import com.selbelor.base.company.entity.CompanyMaterialCategory;
import com.selbelor.base.company.entity.CompanyMaterialCategoryExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * 供应商可供应的物料分类
 */
public interface CompanyMaterialCategoryService extends BaseService<CompanyMaterialCategory, CompanyMaterialCategoryExample, String> {

	List<MaterialCategoryDto> getMaterialCategoryDtos(String parentId);

	/**
	 * Takes category ids and returns strings; the name marks the result as distinct.
	 */
	List<String> getDistinctCompanyMaterialCategorys(List<String> categoryIds);
}
