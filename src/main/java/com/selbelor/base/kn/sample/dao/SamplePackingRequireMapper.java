/*
 * Declares the MyBatis mapper for SamplePackingRequire rows, with each method bound by MyBatis to
 * the statement of the same id. Single-row calls use a String primary key or a full record. Bulk
 * calls use a SamplePackingRequireExample carrying criteria. Write calls return the number of
 * affected rows.
 */
package com.selbelor.base.kn.sample.dao;

import com.selbelor.base.kn.sample.entity.SamplePackingRequire;
import com.selbelor.base.kn.sample.entity.SamplePackingRequireExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SamplePackingRequireMapper {
    int countByExample(SamplePackingRequireExample example);

    int deleteByExample(SamplePackingRequireExample example);

    int deleteByPrimaryKey(String id);

    int insert(SamplePackingRequire record);

    int insertSelective(SamplePackingRequire record);

    List<SamplePackingRequire> selectByExample(SamplePackingRequireExample example);

    SamplePackingRequire selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SamplePackingRequire record, @Param("example") SamplePackingRequireExample example);

    int updateByExample(@Param("record") SamplePackingRequire record, @Param("example") SamplePackingRequireExample example);

    int updateByPrimaryKeySelective(SamplePackingRequire record);

    int updateByPrimaryKey(SamplePackingRequire record);

    void insertBatch(List<SamplePackingRequire> list);

    List<SamplePackingRequire> selectByExampleByPage(SamplePackingRequireExample example);
}
