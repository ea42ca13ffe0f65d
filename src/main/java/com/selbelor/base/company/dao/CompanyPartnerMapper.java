/*
 * MyBatis data-access operations for CompanyPartner rows. Each method maps to the statement with
 * the same id and takes an entity, an example or both. int results are affected-row counts.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyPartnerMapper {
    int countByExample(CompanyPartnerExample example);

    int deleteByExample(CompanyPartnerExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyPartner record);

    int insertSelective(CompanyPartner record);

    List<CompanyPartner> selectByExample(CompanyPartnerExample example);

    CompanyPartner selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyPartner record, @Param("example") CompanyPartnerExample example);

    /**
     * Takes the same record and example pair as updateByExampleSelective. The only difference is
     * the mapped statement it is bound to, so a change to either statement does not affect the
     * other.
     */
    int updateByExampleSelectiveForApply(@Param("record") CompanyPartner record, @Param("example") CompanyPartnerExample example);

    int updateByExample(@Param("record") CompanyPartner record, @Param("example") CompanyPartnerExample example);

    int updateByPrimaryKeySelective(CompanyPartner record);

    int updateByPrimaryKey(CompanyPartner record);

    /**
     * Takes only the example object, with no separate paging argument.
     */
    List<CompanyPartner> selectByExampleByPage(CompanyPartnerExample companyPartnerExample);
}
