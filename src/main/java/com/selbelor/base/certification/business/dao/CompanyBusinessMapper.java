/*
 * MyBatis mapper for CompanyBusiness rows keyed by a String id, used by
 * CompanyBusinessServiceImpl. It inserts single rows selectively or many at once, deletes by id or
 * by Example criteria, and reads pages through selectByExampleByPage.
 */
package com.selbelor.base.certification.business.dao;

import com.selbelor.base.certification.business.entity.CompanyBusiness;
import com.selbelor.base.certification.business.entity.CompanyBusinessExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyBusinessMapper {
    int countByExample(CompanyBusinessExample example);

    int deleteByExample(CompanyBusinessExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyBusiness record);

    int insertSelective(CompanyBusiness record);

    List<CompanyBusiness> selectByExample(CompanyBusinessExample example);

    CompanyBusiness selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyBusiness record, @Param("example") CompanyBusinessExample example);

    int updateByExample(@Param("record") CompanyBusiness record, @Param("example") CompanyBusinessExample example);

    int updateByPrimaryKeySelective(CompanyBusiness record);

    int updateByPrimaryKey(CompanyBusiness record);

	/**
	 * Takes the whole list in one call; CompanyBusinessServiceImpl.addAll fills blank ids with
	 * UUIDs before handing the list here.
	 */
	int insertBatch(List<CompanyBusiness> list);
	
	List<CompanyBusiness> selectByExampleByPage(CompanyBusinessExample example);
}
