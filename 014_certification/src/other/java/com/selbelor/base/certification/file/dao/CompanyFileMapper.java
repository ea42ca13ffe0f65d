/*
 * MyBatis mapper for CompanyFile rows. Callers either address one row by its String primary key or
 * put filters in a CompanyFileExample for count, select, update and delete. The int results are
 * the counts MyBatis reports.
 */
package com.selbelor.base.certification.file.dao;

import com.selbelor.base.certification.file.entity.CompanyFile;
import com.selbelor.base.certification.file.entity.CompanyFileExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyFileMapper {
    int countByExample(CompanyFileExample example);

    int deleteByExample(CompanyFileExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyFile record);

    int insertSelective(CompanyFile record);

    List<CompanyFile> selectByExample(CompanyFileExample example);

    CompanyFile selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyFile record, @Param("example") CompanyFileExample example);

    int updateByExample(@Param("record") CompanyFile record, @Param("example") CompanyFileExample example);

    int updateByPrimaryKeySelective(CompanyFile record);

    int updateByPrimaryKey(CompanyFile record);

    List<CompanyFile> selectByExampleByPage(CompanyFileExample example);
}
