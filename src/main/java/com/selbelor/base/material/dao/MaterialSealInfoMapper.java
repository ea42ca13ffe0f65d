/*
 * MyBatis mapper for MaterialSealInfo rows: deletes by example or key, selective insert, plain and
 * paged selects, select by key and selective updates by example or key.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialSealInfo;
import com.selbelor.base.material.entity.MaterialSealInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 关封信息详情 数据操作
 */
public interface MaterialSealInfoMapper {

	int deleteByExample(MaterialSealInfoExample example);

	int deleteByPrimaryKey(String id);

	int insertSelective(MaterialSealInfo record);

	List<MaterialSealInfo> selectByExample(MaterialSealInfoExample example);

	List<MaterialSealInfo> selectByExampleByPage(MaterialSealInfoExample example);

	MaterialSealInfo selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") MaterialSealInfo record, @Param("example") MaterialSealInfoExample example);

	int updateByPrimaryKeySelective(MaterialSealInfo record);
}
