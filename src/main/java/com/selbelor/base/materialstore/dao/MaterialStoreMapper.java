/*
 * Declares the MyBatis mapper for MaterialStore rows, keyed by a String id, with selects, counts,
 * updates and deletes filtered by a MaterialStoreExample. MyBatis binds each method name to a
 * mapped statement.
 */
package com.selbelor.base.materialstore.dao;

import com.selbelor.base.materialstore.entity.MaterialStore;
import com.selbelor.base.materialstore.entity.MaterialStoreExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MaterialStoreMapper {
    int countByExample(MaterialStoreExample example);

    int deleteByExample(MaterialStoreExample example);

    int deleteByPrimaryKey(String id);

    int insert(MaterialStore record);

    int insertSelective(MaterialStore record);

    List<MaterialStore> selectByExample(MaterialStoreExample example);

    MaterialStore selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MaterialStore record, @Param("example") MaterialStoreExample example);

    int updateByExample(@Param("record") MaterialStore record, @Param("example") MaterialStoreExample example);

    int updateByPrimaryKeySelective(MaterialStore record);

    int updateByPrimaryKey(MaterialStore record);

    int insertBatch(List<MaterialStore> list);

    List<MaterialStore> selectByExampleByPage(MaterialStoreExample example);
}
