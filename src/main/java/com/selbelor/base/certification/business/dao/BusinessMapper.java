/*
 * Declares the data-access calls for Business rows, which MyBatis binds to mapped SQL statements
 * by method name. Filtered calls take a BusinessExample of criteria, and each insert, update or
 * delete returns the number of rows affected.
 */
package com.selbelor.base.certification.business.dao;

import com.selbelor.base.certification.business.entity.Business;
import com.selbelor.base.certification.business.entity.BusinessExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BusinessMapper {
    int countByExample(BusinessExample example);

    int deleteByExample(BusinessExample example);

    int deleteByPrimaryKey(String id);

    int insert(Business record);

    int insertSelective(Business record);

    List<Business> selectByExample(BusinessExample example);

    Business selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Business record, @Param("example") BusinessExample example);

    int updateByExample(@Param("record") Business record, @Param("example") BusinessExample example);

    int updateByPrimaryKeySelective(Business record);

    int updateByPrimaryKey(Business record);

    List<Business> selectByExampleByPage(BusinessExample example);
}
