/*
 * MyBatis mapper for company raw material records, counting, deleting, inserting, selecting and
 * updating them either by String primary key or by a CompanyRawMaterialExample that carries the
 * filter criteria.
 */
package com.selbelor.base.certification.rawmaterial.dao;

import com.selbelor.base.certification.rawmaterial.entity.CompanyRawMaterial;
import com.selbelor.base.certification.rawmaterial.entity.CompanyRawMaterialExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyRawMaterialMapper {
    int countByExample(CompanyRawMaterialExample example);

    int deleteByExample(CompanyRawMaterialExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyRawMaterial record);

    int insertSelective(CompanyRawMaterial record);

    List<CompanyRawMaterial> selectByExample(CompanyRawMaterialExample example);

    CompanyRawMaterial selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyRawMaterial record, @Param("example") CompanyRawMaterialExample example);

    int updateByExample(@Param("record") CompanyRawMaterial record, @Param("example") CompanyRawMaterialExample example);

    int updateByPrimaryKeySelective(CompanyRawMaterial record);

    int updateByPrimaryKey(CompanyRawMaterial record);

    List<CompanyRawMaterial> selectByExampleByPage(CompanyRawMaterialExample example);
}
