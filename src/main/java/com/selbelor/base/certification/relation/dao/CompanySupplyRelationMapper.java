/*
 * MyBatis mapper for employee supply relation records. Each operation works on rows picked either
 * by a String primary key or by a CompanySupplyRelationExample built from criteria, as the
 * controller's look-up endpoints do.
 */
package com.selbelor.base.certification.relation.dao;

import com.selbelor.base.certification.relation.entity.CompanySupplyRelation;
import com.selbelor.base.certification.relation.entity.CompanySupplyRelationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanySupplyRelationMapper {
    int countByExample(CompanySupplyRelationExample example);

    int deleteByExample(CompanySupplyRelationExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanySupplyRelation record);

    int insertSelective(CompanySupplyRelation record);

    List<CompanySupplyRelation> selectByExample(CompanySupplyRelationExample example);

    CompanySupplyRelation selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanySupplyRelation record, @Param("example") CompanySupplyRelationExample example);

    int updateByExample(@Param("record") CompanySupplyRelation record, @Param("example") CompanySupplyRelationExample example);

    int updateByPrimaryKeySelective(CompanySupplyRelation record);

    int updateByPrimaryKey(CompanySupplyRelation record);

    List<CompanySupplyRelation> selectByExampleByPage(CompanySupplyRelationExample example);
}
