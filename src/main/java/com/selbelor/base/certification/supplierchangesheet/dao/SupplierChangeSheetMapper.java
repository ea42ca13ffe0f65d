/*
 * Declares the MyBatis mapper for SupplierChangeSheet rows: count, delete, insert, select and
 * update by primary key or by a SupplierChangeSheetExample, with int results as row counts.
 */
package com.selbelor.base.certification.supplierchangesheet.dao;

import com.selbelor.base.certification.supplierchangesheet.entity.SupplierChangeSheet;
import com.selbelor.base.certification.supplierchangesheet.entity.SupplierChangeSheetExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SupplierChangeSheetMapper {
	
    int countByExample(SupplierChangeSheetExample example);

    int deleteByExample(SupplierChangeSheetExample example);

    int deleteByPrimaryKey(String id);

    int insert(SupplierChangeSheet record);

    int insertSelective(SupplierChangeSheet record);

    List<SupplierChangeSheet> selectByExample(SupplierChangeSheetExample example);

    SupplierChangeSheet selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SupplierChangeSheet record, @Param("example") SupplierChangeSheetExample example);

    int updateByExample(@Param("record") SupplierChangeSheet record, @Param("example") SupplierChangeSheetExample example);

    int updateByPrimaryKeySelective(SupplierChangeSheet record);

    int updateByPrimaryKey(SupplierChangeSheet record);
    
    /**
     * Takes the same example type as selectByExample, here for a paged read.
     */
    List<SupplierChangeSheet> selectByExampleByPage(SupplierChangeSheetExample example);
    
}
