/*
 * MyBatis data-access operations for CompanyExtInstitution rows. Each method maps to the statement
 * with the same id. Example objects are passed in as the parameter object, and int results give
 * affected-row counts.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.CompanyExtInstitution;
import com.selbelor.base.company.entity.CompanyExtInstitutionExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyExtInstitutionMapper {
    int countByExample(CompanyExtInstitutionExample example);

    int deleteByExample(CompanyExtInstitutionExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyExtInstitution record);

    int insertSelective(CompanyExtInstitution record);

    List<CompanyExtInstitution> selectByExample(CompanyExtInstitutionExample example);

    CompanyExtInstitution selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyExtInstitution record, @Param("example") CompanyExtInstitutionExample example);

    int updateByExample(@Param("record") CompanyExtInstitution record, @Param("example") CompanyExtInstitutionExample example);

    int updateByPrimaryKeySelective(CompanyExtInstitution record);

    int updateByPrimaryKey(CompanyExtInstitution record);

    /**
     * Unlike the void batch inserts in several sibling mappers, this one returns an int row count.
     */
    int insertBatch(List<CompanyExtInstitution> list);

    List<CompanyExtInstitution> selectByExampleByPage(CompanyExtInstitutionExample companyExtInstitutionExample);
}
