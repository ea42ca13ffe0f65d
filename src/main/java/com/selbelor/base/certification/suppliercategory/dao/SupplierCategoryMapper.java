/*
 * MyBatis mapper for supplier category rows. It offers selection, counts, deletes and updates by
 * primary key or by example criteria, selective variants that write only non-null fields, and a
 * paged select. The update-by-example methods use @Param names so the SQL mapping can tell the new
 * record from the filter.
 */
package com.selbelor.base.certification.suppliercategory.dao;

import com.selbelor.base.certification.suppliercategory.entity.SupplierCategory;
import com.selbelor.base.certification.suppliercategory.entity.SupplierCategoryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SupplierCategoryMapper {
    int countByExample(SupplierCategoryExample example);

    int deleteByExample(SupplierCategoryExample example);

    int deleteByPrimaryKey(String id);

    int insert(SupplierCategory record);

    int insertSelective(SupplierCategory record);

    List<SupplierCategory> selectByExample(SupplierCategoryExample example);

    SupplierCategory selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SupplierCategory record, @Param("example") SupplierCategoryExample example);

    int updateByExample(@Param("record") SupplierCategory record, @Param("example") SupplierCategoryExample example);

    int updateByPrimaryKeySelective(SupplierCategory record);

    int updateByPrimaryKey(SupplierCategory record);

    /**
     * The service passes the same example it uses for page settings and puts this list into that
     * example's PageView.
     */
    List<SupplierCategory> selectByExampleByPage(SupplierCategoryExample example);
}
