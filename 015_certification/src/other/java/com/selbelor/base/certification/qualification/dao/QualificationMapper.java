/*
 * Declares the MyBatis mapper for Qualification records, keyed by a String id and filtered through
 * QualificationExample criteria. MyBatis binds each method name to a mapped SQL statement, and the
 * int results of the count, insert, update and delete calls are the counts it reports.
 */
package com.selbelor.base.certification.qualification.dao;

import com.selbelor.base.certification.qualification.entity.Qualification;
import com.selbelor.base.certification.qualification.entity.QualificationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QualificationMapper {
    int countByExample(QualificationExample example);

    int deleteByExample(QualificationExample example);

    int deleteByPrimaryKey(String id);

    int insert(Qualification record);

    int insertSelective(Qualification record);

    List<Qualification> selectByExample(QualificationExample example);

    Qualification selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Qualification record, @Param("example") QualificationExample example);

    int updateByExample(@Param("record") Qualification record, @Param("example") QualificationExample example);

    int updateByPrimaryKeySelective(Qualification record);

    int updateByPrimaryKey(Qualification record);

    int insertBatch(List<Qualification> list);

    List<Qualification> selectByExampleByPage(QualificationExample example);
}
