/*
 * MyBatis mapper for MaterialSealRef rows: delete by key, selective insert, plain and paged
 * selects by example, and select and selective update by key.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialSealRef;
import com.selbelor.base.material.entity.MaterialSealRefExample;

import java.util.List;

/**
 * 物料关封关联 数据操作
 */
public interface MaterialSealRefMapper {

	int deleteByPrimaryKey(String id);

	int insertSelective(MaterialSealRef record);

	List<MaterialSealRef> selectByExample(MaterialSealRefExample example);

	List<MaterialSealRef> selectByExampleByPage(MaterialSealRefExample example);

	MaterialSealRef selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(MaterialSealRef record);
}
