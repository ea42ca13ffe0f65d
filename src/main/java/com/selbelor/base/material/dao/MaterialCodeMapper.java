/*
 * Declares the MyBatis operations on material code records, matching each method by name to a
 * mapped statement. Records are counted, selected, updated or deleted by primary key or by a
 * MaterialCodeExample, and can also be inserted one at a time, inserted as a batch or read a page
 * at a time.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialCode;
import com.selbelor.base.material.entity.MaterialCodeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MaterialCodeMapper {
    int countByExample(MaterialCodeExample example);

    int deleteByExample(MaterialCodeExample example);

    int deleteByPrimaryKey(String id);

    int insert(MaterialCode record);

    int insertSelective(MaterialCode record);

    List<MaterialCode> selectByExample(MaterialCodeExample example);

    /**
     * Returns null when no row has this id.
     */
    MaterialCode selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MaterialCode record, @Param("example") MaterialCodeExample example);

    int updateByExample(@Param("record") MaterialCode record, @Param("example") MaterialCodeExample example);

    int updateByPrimaryKeySelective(MaterialCode record);

    int updateByPrimaryKey(MaterialCode record);

	/**
	 * Because this is declared void, callers get no count of the inserted rows, unlike insert.
	 */
	void insertBatch(List<MaterialCode> materialCodeList);

	List<MaterialCode> selectByExampleByPage(MaterialCodeExample example);
}
