/*
 * Declares the MyBatis operations on material ext records, each bound by name to a mapped
 * statement. Besides the usual count, select, update and delete by key or by a MaterialExtExample,
 * it offers a batch insert, two paged selects and a lookup that takes a factory and a list of
 * material codes.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialExt;
import com.selbelor.base.material.entity.MaterialExtExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MaterialExtMapper {
    int countByExample(MaterialExtExample example);

    int deleteByExample(MaterialExtExample example);

    int deleteByPrimaryKey(String id);

    int insert(MaterialExt record);

    int insertSelective(MaterialExt record);

    List<MaterialExt> selectByExample(MaterialExtExample example);

    MaterialExt selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MaterialExt record, @Param("example") MaterialExtExample example);

    int updateByExample(@Param("record") MaterialExt record, @Param("example") MaterialExtExample example);

    int updateByPrimaryKeySelective(MaterialExt record);

    int updateByPrimaryKey(MaterialExt record);

	/**
	 * Unlike the batch inserts of the other mappers, this one returns the affected row count.
	 */
	int insertBatch(List<MaterialExt> materialExtList);

	List<MaterialExt> selectByExampleByPage(MaterialExtExample example);

	List<MaterialExt> selectByExampleGroupCodeByPage(MaterialExtExample example);

	List<String> selectNotExistMaterialExt(@Param("factory") String factory,@Param("materialCodeList") List<String> materialCodeList);
}
