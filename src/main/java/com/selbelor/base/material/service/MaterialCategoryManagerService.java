package com.selbelor.base.material.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialCategoryManager;
import com.selbelor.base.material.entity.MaterialCategoryManagerExample;

import java.util.List;

/**
 * 物料分类开发员 Service接口
 */
public interface MaterialCategoryManagerService extends BaseService<MaterialCategoryManager, MaterialCategoryManagerExample, String> {

	/**
	 * 给物料分类新增一个开发员，补齐分类和用户信息
	 */
	void addObj(Project project, Company company, MaterialCategoryManager materialCategoryManager);

	/**
	 * 导入（物料分类代码 + 用户代码）
	 */
	void importmaterialCategoryManager(Project project, Company company, List<MaterialCategoryManager> list);

	/**
	 * 已是该分类开发员的用户id
	 */
	List<String> queryUserOfMaterialCategoryManager(String categoryId);

	/**
	 * 分页查询用户（条件里的 userId 即用户id）
	 */
	PageView<MaterialCategoryManager> queryUserNoExistsByPage(MaterialCategoryManagerExample example);
}
