/*
 * Declares the MyBatis data-access calls for Exempt rows, bound to mapped SQL by method name.
 * Filtered calls take an ExemptExample of criteria, and writes return the count of affected rows.
 */
package com.selbelor.base.certification.exempt.dao;

import com.selbelor.base.certification.exempt.entity.Exempt;
import com.selbelor.base.certification.exempt.entity.ExemptExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ExemptMapper {
    int countByExample(ExemptExample example);

    int deleteByExample(ExemptExample example);

    int deleteByPrimaryKey(String id);

    int insert(Exempt record);

    int insertSelective(Exempt record);

    List<Exempt> selectByExample(ExemptExample example);

    Exempt selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Exempt record, @Param("example") ExemptExample example);

    int updateByExample(@Param("record") Exempt record, @Param("example") ExemptExample example);

    int updateByPrimaryKeySelective(Exempt record);

    int updateByPrimaryKey(Exempt record);

    List<Exempt> selectByExampleByPage(ExemptExample example);
}
