/*
 * MyBatis mapper for MaterialCategoryManager rows. It offers count, deletes, insert, selects and a
 * selective update by example or key. It also has a lookup of user ids for one category id and a
 * paged user query driven by the same example type.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialCategoryManager;
import com.selbelor.base.material.entity.MaterialCategoryManagerExample;

import java.util.List;

/**
 * 物料分类开发员 数据操作
 */
public interface MaterialCategoryManagerMapper {

	int countByExample(MaterialCategoryManagerExample example);

	int deleteByExample(MaterialCategoryManagerExample example);

	int deleteByPrimaryKey(String id);

	int insertSelective(MaterialCategoryManager record);

	List<MaterialCategoryManager> selectByExample(MaterialCategoryManagerExample example);

	List<MaterialCategoryManager> selectByExampleByPage(MaterialCategoryManagerExample example);

	MaterialCategoryManager selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(MaterialCategoryManager record);

	/**
	 * 已是该分类开发员的用户id
	 */
	List<String> selectUserIdByCategoryId(String categoryId);

	/**
	 * 分页查询用户，条件里的 USER_ID 即用户id
	 */
	List<MaterialCategoryManager> selectUserByExampleByPage(MaterialCategoryManagerExample example);
}
