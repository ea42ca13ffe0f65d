/*
 * Contract for supplier categories that form a tree through parent ids. It adds to the generic
 * BaseService operations a cascading delete and a nested query, both keyed by parent id, plus
 * assigning a category to a company record.
 */
package com.selbelor.base.certification.suppliercategory.service;

import com.selbelor.base.certification.suppliercategory.entity.SupplierCategory;
import com.selbelor.base.certification.suppliercategory.entity.SupplierCategoryExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface SupplierCategoryService extends BaseService<SupplierCategory, SupplierCategoryExample, String>{
	
	/**
	 * 根据上一级id级联删除供应商分类
	 * @param parentId
	 */
	void deleteCascadedMaterialCategoryInfo(String parentId);
	
	/**
	 * 根据上一级父Id查询
	 * @param parentId
	 * @return
	 */
	List<SupplierCategory> queryByParentId(String parentId);
	
	/**
	 * 企业分类修改分类,修改企业信息中分类名称、分类编码
	 * @param companyInfo
	 */
	void addSupCategory(Company companyInfo);

}
