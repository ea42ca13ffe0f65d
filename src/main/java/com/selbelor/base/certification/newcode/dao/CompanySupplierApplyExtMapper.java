package com.selbelor.base.certification.newcode.dao;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExt;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExtExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for the extension rows of a supplier application. Methods ending in Selective
 * write only the non-null fields of the record.
 */
public interface CompanySupplierApplyExtMapper
{
	/**
	 * Count query
	 */
	int countByExample(CompanySupplierApplyExtExample example);
    
	/**
	 * Batch deletion
	 */
    int deleteByExample(CompanySupplierApplyExtExample example);

    /**
	 * Based on the primary key delete
	 */
    int deleteByPrimaryKey(String id);

    /**
	 *
	 * Inserting a complete record will insert the data of all fields of the record into the database,
	 * so be careful when using it and avoid inserting invalid null values.
	 *
	 */
    int insert(CompanySupplierApplyExt record);

    /**
	 *
	 * Inserting the selected attribute will be based on if the attribute of the record is null
	 * and dynamically splice the inserted fields
	 *
	 */
    int insertSelective(CompanySupplierApplyExt record);

    /**
	 *
     * Multiple Where Conditional Choice Queries
	 *
	 */
	List<CompanySupplierApplyExt> selectByExample(CompanySupplierApplyExtExample example);

    /**
	 * Based on the primary key
	 */
    CompanySupplierApplyExt selectByPrimaryKey(String id);

    /**
	 *
	 * Dynamically intersperse SQL according to the attributes of the record,
	 * perform the specified update for the condition, and update only if the attribute of the record is
	 * not empty and the data exists in the database.
	 *
	 */
    int updateByExampleSelective(@Param("record") CompanySupplierApplyExt record, @Param("example") CompanySupplierApplyExtExample example);

    /**
	 * Performs the specified update according to the properties of the where condition, including properties that are null
	 */
    int updateByExample(@Param("record") CompanySupplierApplyExt record, @Param("example") CompanySupplierApplyExtExample example);

    /**
	 * Dynamically modify by primary key based on the property of the record
	 */
    int updateByPrimaryKeySelective(CompanySupplierApplyExt record);

    /**
	*
	* Update the record according to the primary key, including the property of null
	*
	*/
    int updateByPrimaryKey(CompanySupplierApplyExt record);
    
    /**
     * Inserts the whole list in one statement. The service fills in blank ids before calling it,
     * and an empty list is never passed from there.
     */
    int insertBatch(List<CompanySupplierApplyExt> list);

    /**
	 *
     * Paging query based on where conditions
	 *
	 */
    List<CompanySupplierApplyExt> selectByExampleByPage(CompanySupplierApplyExtExample example);
}
