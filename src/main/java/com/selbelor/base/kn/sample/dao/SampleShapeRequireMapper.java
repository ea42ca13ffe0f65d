/*
 * Declares the MyBatis mapper for SampleShapeRequire rows, with each method bound at runtime to
 * the statement of the same id. Calls work by String primary key, by entity record, or by a
 * SampleShapeRequireExample holding criteria. The int results of writes give affected row counts.
 */
package com.selbelor.base.kn.sample.dao;

import com.selbelor.base.kn.sample.entity.SampleShapeRequire;
import com.selbelor.base.kn.sample.entity.SampleShapeRequireExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleShapeRequireMapper {
    int countByExample(SampleShapeRequireExample example);

    int deleteByExample(SampleShapeRequireExample example);

    int deleteByPrimaryKey(String id);

    int insert(SampleShapeRequire record);

    int insertSelective(SampleShapeRequire record);

    List<SampleShapeRequire> selectByExample(SampleShapeRequireExample example);

    SampleShapeRequire selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleShapeRequire record, @Param("example") SampleShapeRequireExample example);

    int updateByExample(@Param("record") SampleShapeRequire record, @Param("example") SampleShapeRequireExample example);

    int updateByPrimaryKeySelective(SampleShapeRequire record);

    int updateByPrimaryKey(SampleShapeRequire record);

    void insertBatch(List<SampleShapeRequire> list);

    List<SampleShapeRequire> selectByExampleByPage(SampleShapeRequireExample example);
}
