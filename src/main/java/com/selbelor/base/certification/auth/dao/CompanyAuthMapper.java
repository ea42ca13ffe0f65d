/*
 * MyBatis mapper for CompanyAuth records keyed by a String id. Example objects carry the WHERE
 * criteria for count, select, update and delete, while the Selective variants write only the
 * record's non-null fields.
 */
package com.selbelor.base.certification.auth.dao;

import com.selbelor.base.certification.auth.entity.CompanyAuth;
import com.selbelor.base.certification.auth.entity.CompanyAuthExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyAuthMapper {
    int countByExample(CompanyAuthExample example);

    int deleteByExample(CompanyAuthExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyAuth record);

    int insertSelective(CompanyAuth record);

    List<CompanyAuth> selectByExample(CompanyAuthExample example);

    CompanyAuth selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyAuth record, @Param("example") CompanyAuthExample example);

    int updateByExample(@Param("record") CompanyAuth record, @Param("example") CompanyAuthExample example);

    int updateByPrimaryKeySelective(CompanyAuth record);

    int updateByPrimaryKey(CompanyAuth record);
    
    List<CompanyAuth> selectByExampleByPage(CompanyAuthExample example);
    
    List<CompanyAuth> selectByExampleWithBLOBs(CompanyAuthExample example);
}
