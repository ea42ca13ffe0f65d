/*
 * Declares the MyBatis mapper for SampleSizeReport rows, with MyBatis binding each method to the
 * statement of the same id. Keyed calls take a String id. Bulk calls take a
 * SampleSizeReportExample with criteria. Writes return affected row counts.
 */
package com.selbelor.base.kn.sample.dao;

import com.selbelor.base.kn.sample.entity.SampleSizeReport;
import com.selbelor.base.kn.sample.entity.SampleSizeReportExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleSizeReportMapper {
    int countByExample(SampleSizeReportExample example);

    int deleteByExample(SampleSizeReportExample example);

    int deleteByPrimaryKey(String id);

    int insert(SampleSizeReport record);

    int insertSelective(SampleSizeReport record);

    List<SampleSizeReport> selectByExample(SampleSizeReportExample example);

    SampleSizeReport selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleSizeReport record, @Param("example") SampleSizeReportExample example);

    int updateByExample(@Param("record") SampleSizeReport record, @Param("example") SampleSizeReportExample example);

    int updateByPrimaryKeySelective(SampleSizeReport record);

    int updateByPrimaryKey(SampleSizeReport record);

    void insertBatch(List<SampleSizeReport> list);

    List<SampleSizeReport> selectByExampleByPage(SampleSizeReportExample example);
}
