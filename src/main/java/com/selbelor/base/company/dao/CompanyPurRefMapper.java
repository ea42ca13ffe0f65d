/*
 * MyBatis data-access operations for CompanyPurRef rows. Each method maps to the statement with
 * the same id. Example objects go in as the parameter object, and int results are affected-row
 * counts.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.CompanyPurRef;
import com.selbelor.base.company.entity.CompanyPurRefExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyPurRefMapper {
    int countByExample(CompanyPurRefExample example);

    int deleteByExample(CompanyPurRefExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyPurRef record);

    int insertSelective(CompanyPurRef record);

    List<CompanyPurRef> selectByExample(CompanyPurRefExample example);

    CompanyPurRef selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyPurRef record, @Param("example") CompanyPurRefExample example);

    int updateByExample(@Param("record") CompanyPurRef record, @Param("example") CompanyPurRefExample example);

    int updateByPrimaryKeySelective(CompanyPurRef record);

    int updateByPrimaryKey(CompanyPurRef record);

    /**
     * Declared void, so the caller learns nothing about how many rows the batch inserted.
     */
    void insertBatch(List<CompanyPurRef> companyPurRefList);

    /**
     * Takes only the example object, with no separate paging argument.
     */
    List<CompanyPurRef> selectByExampleByPage(CompanyPurRefExample companyPurRefExample);
}
