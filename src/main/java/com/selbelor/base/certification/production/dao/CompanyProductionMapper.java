/*
 * MyBatis mapper contract for CompanyProduction rows: delete, selective insert, select and
 * selective update, each by primary key or by a CompanyProductionExample. A further select takes
 * the example, which can carry a PageView. The int results are affected-row counts.
 */
package com.selbelor.base.certification.production.dao;

import com.selbelor.base.certification.production.entity.CompanyProduction;
import com.selbelor.base.certification.production.entity.CompanyProductionExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyProductionMapper {
    int deleteByExample(CompanyProductionExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(CompanyProduction record);

    List<CompanyProduction> selectByExample(CompanyProductionExample example);

    CompanyProduction selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyProduction record, @Param("example") CompanyProductionExample example);

    int updateByPrimaryKeySelective(CompanyProduction record);

    List<CompanyProduction> selectByExampleByPage(CompanyProductionExample example);
}
