/*
 * Declares MyBatis data-access operations for CompanyTechnology rows, addressed either by a String
 * id or by a CompanyTechnologyExample criteria object. MyBatis binds each method to the mapped
 * statement with the same id.
 */
package com.selbelor.base.certification.technology.dao;

import com.selbelor.base.certification.technology.entity.CompanyTechnology;
import com.selbelor.base.certification.technology.entity.CompanyTechnologyExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyTechnologyMapper {
    int countByExample(CompanyTechnologyExample example);

    /**
     * The int results of the delete, insert and update methods are the affected-row counts that
     * MyBatis reports.
     */
    int deleteByExample(CompanyTechnologyExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyTechnology record);

    int insertSelective(CompanyTechnology record);

    List<CompanyTechnology> selectByExample(CompanyTechnologyExample example);

    CompanyTechnology selectByPrimaryKey(String id);

    /**
     * With two arguments, the mapped statement reaches them through the names "record" and
     * "example".
     */
    int updateByExampleSelective(@Param("record") CompanyTechnology record, @Param("example") CompanyTechnologyExample example);

    int updateByExample(@Param("record") CompanyTechnology record, @Param("example") CompanyTechnologyExample example);

    int updateByPrimaryKeySelective(CompanyTechnology record);

    int updateByPrimaryKey(CompanyTechnology record);

    List<CompanyTechnology> selectByExampleByPage(CompanyTechnologyExample example);
}
