/*
 * MyBatis mapper for company recommendation form records, keyed by a String id. Each method is
 * bound by name to a mapped SQL statement, and the example object carries the WHERE criteria.
 */
package com.selbelor.base.certification.recommend.dao;

import com.selbelor.base.certification.recommend.entity.CompanyRecommendForm;
import com.selbelor.base.certification.recommend.entity.CompanyRecommendFormExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * The int results of the count, insert, update and delete methods are the row counts MyBatis
 * reports.
 */
public interface CompanyRecommendFormMapper {
    int countByExample(CompanyRecommendFormExample example);

    int deleteByExample(CompanyRecommendFormExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyRecommendForm record);

    int insertSelective(CompanyRecommendForm record);

    List<CompanyRecommendForm> selectByExample(CompanyRecommendFormExample example);

    CompanyRecommendForm selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyRecommendForm record,
                                 @Param("example") CompanyRecommendFormExample example);

    int updateByExample(@Param("record") CompanyRecommendForm record,
                        @Param("example") CompanyRecommendFormExample example);

    int updateByPrimaryKeySelective(CompanyRecommendForm record);

    int updateByPrimaryKey(CompanyRecommendForm record);

    /**
     * Takes the same example type as selectByExample; paging values travel inside the example.
     */
    List<CompanyRecommendForm> selectByExampleByPage(CompanyRecommendFormExample example);
}
