/*
 * MyBatis mapper for the category reference table. Its rows are selected through
 * CompanyCategoryRefExample criteria objects, and CompanyCategoryRefServiceImpl calls it, wrapping
 * each call with caching and, for most writes, a transaction.
 */
package com.selbelor.base.categoryref.dao;

import com.selbelor.base.categoryref.entity.CompanyCategoryRef;
import com.selbelor.base.categoryref.entity.CompanyCategoryRefExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyCategoryRefMapper {
    int countByExample(CompanyCategoryRefExample example);

    int deleteByExample(CompanyCategoryRefExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyCategoryRef record);

    int insertSelective(CompanyCategoryRef record);

    List<CompanyCategoryRef> selectByExample(CompanyCategoryRefExample example);

    CompanyCategoryRef selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyCategoryRef record, @Param("example") CompanyCategoryRefExample example);

    int updateByExample(@Param("record") CompanyCategoryRef record, @Param("example") CompanyCategoryRefExample example);

    int updateByPrimaryKeySelective(CompanyCategoryRef record);

    int updateByPrimaryKey(CompanyCategoryRef record);

    List<CompanyCategoryRef> selectByExampleByPage(CompanyCategoryRefExample example);
}
