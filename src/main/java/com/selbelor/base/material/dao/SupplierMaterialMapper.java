/*
 * Declares the MyBatis operations on supplier material records, each tied by method name to a
 * mapped statement. Records are counted, selected, updated or deleted by primary key or by a
 * SupplierMaterialExample, inserted one at a time, or read a page at a time.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SupplierMaterialMapper {
    int countByExample(SupplierMaterialExample example);

    int deleteByExample(SupplierMaterialExample example);

    int deleteByPrimaryKey(String id);

    int insert(SupplierMaterial record);

    int insertSelective(SupplierMaterial record);

    List<SupplierMaterial> selectByExample(SupplierMaterialExample example);

    SupplierMaterial selectByPrimaryKey(String id);

    /**
     * Returns the number of rows the example matched and updated; zero means nothing matched.
     */
    int updateByExampleSelective(@Param("record") SupplierMaterial record, @Param("example") SupplierMaterialExample example);

    int updateByExample(@Param("record") SupplierMaterial record, @Param("example") SupplierMaterialExample example);

    int updateByPrimaryKeySelective(SupplierMaterial record);

    int updateByPrimaryKey(SupplierMaterial record);

	List<SupplierMaterial> selectByExampleByPage(SupplierMaterialExample example);
    
}
