/*
 * Declares the MyBatis mapper for SampleTestRequire rows, with MyBatis binding each method to the
 * statement of the same id. Calls take a String primary key, an entity record, or a
 * SampleTestRequireExample carrying criteria. Insert, update and delete return affected row
 * counts.
 */
package com.selbelor.base.kn.sample.dao;

import com.selbelor.base.kn.sample.entity.SampleTestRequire;
import com.selbelor.base.kn.sample.entity.SampleTestRequireExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleTestRequireMapper {
    int countByExample(SampleTestRequireExample example);

    int deleteByExample(SampleTestRequireExample example);

    int deleteByPrimaryKey(String id);

    int insert(SampleTestRequire record);

    int insertSelective(SampleTestRequire record);

    List<SampleTestRequire> selectByExample(SampleTestRequireExample example);

    SampleTestRequire selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleTestRequire record, @Param("example") SampleTestRequireExample example);

    int updateByExample(@Param("record") SampleTestRequire record, @Param("example") SampleTestRequireExample example);

    int updateByPrimaryKeySelective(SampleTestRequire record);

    int updateByPrimaryKey(SampleTestRequire record);

    void insertBatch(List<SampleTestRequire> list);

    List<SampleTestRequire> selectByExampleByPage(SampleTestRequireExample example);
}
