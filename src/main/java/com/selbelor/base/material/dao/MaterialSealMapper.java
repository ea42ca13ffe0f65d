/*
 * MyBatis mapper for MaterialSeal rows: count, delete by key only, selective insert, plain and
 * paged selects by example, and select and selective update by key.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialSeal;
import com.selbelor.base.material.entity.MaterialSealExample;

import java.util.List;

/**
 * 关封信息 数据操作
 */
public interface MaterialSealMapper {

	int countByExample(MaterialSealExample example);

	int deleteByPrimaryKey(String id);

	int insertSelective(MaterialSeal record);

	List<MaterialSeal> selectByExample(MaterialSealExample example);

	List<MaterialSeal> selectByExampleByPage(MaterialSealExample example);

	MaterialSeal selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(MaterialSeal record);
}
