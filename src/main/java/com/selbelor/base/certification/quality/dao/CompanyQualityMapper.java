/*
 * MyBatis mapper contract for CompanyQuality rows: it counts, deletes, inserts, selects and
 * updates either by String primary key or by a CompanyQualityExample query, and also has a list
 * insert and a paged select.
 */
package com.selbelor.base.certification.quality.dao;

import com.selbelor.base.certification.quality.entity.CompanyQuality;
import com.selbelor.base.certification.quality.entity.CompanyQualityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyQualityMapper {
    int countByExample(CompanyQualityExample example);

    int deleteByExample(CompanyQualityExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyQuality record);

    int insertSelective(CompanyQuality record);

    List<CompanyQuality> selectByExample(CompanyQualityExample example);

    CompanyQuality selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyQuality record, @Param("example") CompanyQualityExample example);

    int updateByExample(@Param("record") CompanyQuality record, @Param("example") CompanyQualityExample example);

    int updateByPrimaryKeySelective(CompanyQuality record);

    int updateByPrimaryKey(CompanyQuality record);

    int insertBatch(List<CompanyQuality> companyQualityList);

    List<CompanyQuality> selectByExampleByPage(CompanyQualityExample companyQualityExample);
}
