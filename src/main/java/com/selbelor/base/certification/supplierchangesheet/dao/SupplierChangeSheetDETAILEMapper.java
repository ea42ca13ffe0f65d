/*
 * Declares the MyBatis mapper for SupplierChangeSheetDETAILE rows, addressed by primary key or by
 * a SupplierChangeSheetDETAILEExample, with a paged select and a select and a delete by change
 * bill number; its only caller shown is SupplierChangeSheetDETAILEServiceImpl.
 */
package com.selbelor.base.certification.supplierchangesheet.dao;

import com.selbelor.base.certification.supplierchangesheet.entity.SupplierChangeSheetDETAILE;
import com.selbelor.base.certification.supplierchangesheet.entity.SupplierChangeSheetDETAILEExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SupplierChangeSheetDETAILEMapper {
	
    int countByExample(SupplierChangeSheetDETAILEExample example);

    int deleteByExample(SupplierChangeSheetDETAILEExample example);

    int deleteByPrimaryKey(String id);

    int insert(SupplierChangeSheetDETAILE record);

    int insertSelective(SupplierChangeSheetDETAILE record);

    List<SupplierChangeSheetDETAILE> selectByExample(SupplierChangeSheetDETAILEExample example);

    SupplierChangeSheetDETAILE selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SupplierChangeSheetDETAILE record, @Param("example") SupplierChangeSheetDETAILEExample example);

    int updateByExample(@Param("record") SupplierChangeSheetDETAILE record, @Param("example") SupplierChangeSheetDETAILEExample example);

    int updateByPrimaryKeySelective(SupplierChangeSheetDETAILE record);

    int updateByPrimaryKey(SupplierChangeSheetDETAILE record);
    
    List<SupplierChangeSheetDETAILE> selectByExampleByPage(SupplierChangeSheetDETAILEExample example);
    
    /**
     * The service caches this result per bill and clears that cache on every write.
     */
    List<SupplierChangeSheetDETAILE> selectBill(String bill);

	void deleteByChangeBillNo(String changeBillNo);
}
