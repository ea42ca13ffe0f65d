/*
 * MyBatis mapper for product cognizance records with no SQL of its own: each method is bound to a
 * mapped statement of the same name and takes a String primary key, a record, a list of records,
 * or an Example that carries the query criteria.
 */
package com.selbelor.base.certification.cognize.dao;

import com.selbelor.base.certification.cognize.entity.CompanyProductCognize;
import com.selbelor.base.certification.cognize.entity.CompanyProductCognizeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyProductCognizeMapper {
    int countByExample(CompanyProductCognizeExample example);

    int deleteByExample(CompanyProductCognizeExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyProductCognize record);

    int insertSelective(CompanyProductCognize record);

    List<CompanyProductCognize> selectByExample(CompanyProductCognizeExample example);

    CompanyProductCognize selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyProductCognize record, @Param("example") CompanyProductCognizeExample example);

    int updateByExample(@Param("record") CompanyProductCognize record, @Param("example") CompanyProductCognizeExample example);

    int updateByPrimaryKeySelective(CompanyProductCognize record);

    int updateByPrimaryKey(CompanyProductCognize record);

    void insertBatch(List<CompanyProductCognize> list);

    List<CompanyProductCognize> selectByExampleByPage(CompanyProductCognizeExample example);
}
