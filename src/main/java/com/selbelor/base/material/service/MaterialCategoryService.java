/*
 * Service contract for material categories that adds tree queries, cascading delete, import and
 * lookups by category code to the BaseService operations keyed by String id.
 */
package com.selbelor.base.material.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialCategoryExample;
import com.selbelor.base.material.entity.MaterialCategoryImportEntity;

import java.util.List;

/**
 * 物料分类 Service接口
 */
public interface MaterialCategoryService extends BaseService<MaterialCategory, MaterialCategoryExample, String> {

	/**
	 * 删除分类及其启用的下级分类
	 */
	void deleteCascadedMaterialCategoryInfo(String parentId);

	/**
	 * 查询启用的下级分类树
	 */
	List<MaterialCategory> queryByParentId(String parentId);

	/**
	 * 导入物料分类（上级分类不存在时一并新增）
	 */
	void importMaterialCategory(Project project, Company company, List<MaterialCategoryImportEntity> list);

	/**
	 * Answers by category code whether a category exists; the return type is a boxed Boolean.
	 */
	Boolean isExists(String materialCategoryCode);

	/**
	 * Counts the categories that the example selects.
	 */
	int countByExample(MaterialCategoryExample example);

	/**
	 * 给每个分类挂上其下级分类树
	 */
	void querySubTree(List<MaterialCategory> list);

	/**
	 * 从选中的分类向上补齐到根节点，返回根节点组成的树
	 */
	List<MaterialCategory> querySupTree(List<MaterialCategory> list);

	/**
	 * 按分类编码查询
	 */
	List<MaterialCategory> querCategoryCode(String categoryCode);

	/**
	 * Returns a single category for a code, whereas querCategoryCode returns a list for the same
	 * kind of input.
	 */
	MaterialCategory findByCode(String categoryCode);

	/**
	 * 分类本身及其全部下级分类
	 */
	List<MaterialCategory> findChildrenById(String id);
}
