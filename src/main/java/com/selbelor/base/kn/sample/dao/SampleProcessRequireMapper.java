/*
 * Declares the MyBatis mapper for SampleProcessRequire rows, with each method bound at runtime to
 * the statement of the same id. Keyed calls take a String id. Criteria-based calls take a
 * SampleProcessRequireExample. Insert, update and delete report affected row counts, while
 * countByExample reports matching rows.
 */
package com.selbelor.base.kn.sample.dao;

import com.selbelor.base.kn.sample.entity.SampleProcessRequire;
import com.selbelor.base.kn.sample.entity.SampleProcessRequireExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleProcessRequireMapper {
    int countByExample(SampleProcessRequireExample example);

    int deleteByExample(SampleProcessRequireExample example);

    int deleteByPrimaryKey(String id);

    int insert(SampleProcessRequire record);

    int insertSelective(SampleProcessRequire record);

    List<SampleProcessRequire> selectByExample(SampleProcessRequireExample example);

    SampleProcessRequire selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleProcessRequire record, @Param("example") SampleProcessRequireExample example);

    int updateByExample(@Param("record") SampleProcessRequire record, @Param("example") SampleProcessRequireExample example);

    int updateByPrimaryKeySelective(SampleProcessRequire record);

    int updateByPrimaryKey(SampleProcessRequire record);

    void insertBatch(List<SampleProcessRequire> list);

    List<SampleProcessRequire> selectByExampleByPage(SampleProcessRequireExample example);
}
