/*
 * MyBatis mapper for CompanyCustomer rows. It inserts, looks up, updates and deletes either by a
 * String primary key or by the criteria in a CompanyCustomerExample, returning either rows or an
 * int count.
 */
package com.selbelor.base.certification.customer.dao;

import com.selbelor.base.certification.customer.entity.CompanyCustomer;
import com.selbelor.base.certification.customer.entity.CompanyCustomerExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyCustomerMapper {
    int countByExample(CompanyCustomerExample example);

    int deleteByExample(CompanyCustomerExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyCustomer record);

    int insertSelective(CompanyCustomer record);

    List<CompanyCustomer> selectByExample(CompanyCustomerExample example);

    CompanyCustomer selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyCustomer record, @Param("example") CompanyCustomerExample example);

    int updateByExample(@Param("record") CompanyCustomer record, @Param("example") CompanyCustomerExample example);

    int updateByPrimaryKeySelective(CompanyCustomer record);

    int updateByPrimaryKey(CompanyCustomer record);

    List<CompanyCustomer> selectByExampleByPage(CompanyCustomerExample example);
}
