/*
 * Declares MyBatis mapper operations on Apply rows. Each operation addresses rows either by a
 * String primary key or by the conditions an ApplyExample carries.
 */
package com.selbelor.base.certification.apply.dao;

import com.selbelor.base.certification.apply.entity.Apply;
import com.selbelor.base.certification.apply.entity.ApplyExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ApplyMapper {
    int countByExample(ApplyExample example);

    int deleteByExample(ApplyExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(Apply record);

    List<Apply> selectByExample(ApplyExample example);

    Apply selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Apply record, @Param("example") ApplyExample example);

    int updateByPrimaryKeySelective(Apply record);

    List<Apply> selectByExampleByPage(ApplyExample example);
}
