/*
 * Declares the MyBatis mapper for SampleTestReport rows, with MyBatis binding each method to the
 * statement of the same id. Keyed calls take a String id. Bulk calls take a
 * SampleTestReportExample with criteria. Writes return affected row counts.
 */
package com.selbelor.base.kn.sample.dao;

import com.selbelor.base.kn.sample.entity.SampleTestReport;
import com.selbelor.base.kn.sample.entity.SampleTestReportExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleTestReportMapper {
    int countByExample(SampleTestReportExample example);

    int deleteByExample(SampleTestReportExample example);

    int deleteByPrimaryKey(String id);

    int insert(SampleTestReport record);

    int insertSelective(SampleTestReport record);

    List<SampleTestReport> selectByExample(SampleTestReportExample example);

    SampleTestReport selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleTestReport record, @Param("example") SampleTestReportExample example);

    int updateByExample(@Param("record") SampleTestReport record, @Param("example") SampleTestReportExample example);

    int updateByPrimaryKeySelective(SampleTestReport record);

    int updateByPrimaryKey(SampleTestReport record);

    void insertBatch(List<SampleTestReport> list);

    List<SampleTestReport> selectByExampleByPage(SampleTestReportExample example);
}
