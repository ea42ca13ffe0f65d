/*
 * A MyBatis mapper for CompanyCategory rows, supporting lookups, inserts, updates and deletes by
 * primary key or by CompanyCategoryExample criteria.
 */
package com.selbelor.base.category.dao;

import com.selbelor.base.category.entity.CompanyCategory;
import com.selbelor.base.category.entity.CompanyCategoryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyCategoryMapper {
    int countByExample(CompanyCategoryExample example);

    int deleteByExample(CompanyCategoryExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyCategory record);

    int insertSelective(CompanyCategory record);

    List<CompanyCategory> selectByExample(CompanyCategoryExample example);

    CompanyCategory selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyCategory record, @Param("example") CompanyCategoryExample example);

    int updateByExample(@Param("record") CompanyCategory record, @Param("example") CompanyCategoryExample example);

    /**
     * By the MyBatis Generator convention, the Selective variants write only non-null fields, and
     * the plain variants write every column.
     */
    int updateByPrimaryKeySelective(CompanyCategory record);

    int updateByPrimaryKey(CompanyCategory record);
    
    /**
     * This is the paged query behind the service's queryObjByPage. The page settings are carried
     * inside the example.
     */
    List<CompanyCategory> selectByExampleByPage(CompanyCategoryExample example);
}
