/*
 * Declares the MyBatis data-access calls for CompanySupplierApply rows, bound to mapped SQL
 * statements by method name. Filtered calls take a CompanySupplierApplyExample holding the
 * criteria, and each insert, update or delete returns the number of rows affected.
 */
package com.selbelor.base.certification.newcode.dao;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanySupplierApplyMapper {
    int countByExample(CompanySupplierApplyExample example);

    int deleteByExample(CompanySupplierApplyExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanySupplierApply record);

    int insertSelective(CompanySupplierApply record);

    List<CompanySupplierApply> selectByExample(CompanySupplierApplyExample example);

    CompanySupplierApply selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanySupplierApply record, @Param("example") CompanySupplierApplyExample example);

    int updateByExample(@Param("record") CompanySupplierApply record, @Param("example") CompanySupplierApplyExample example);

    int updateByPrimaryKeySelective(CompanySupplierApply record);

    int updateByPrimaryKey(CompanySupplierApply record);

    /**
     * The paged query takes only the example, so any paging settings must be carried inside it.
     */
    List<CompanySupplierApply> selectByExampleByPage(CompanySupplierApplyExample example);
}
