/*
 * Declares the MyBatis mapper for SampleMaterialReport rows, with each method bound by MyBatis to
 * the statement of the same id. Lookups and deletes by key take a String id. Bulk operations take
 * a SampleMaterialReportExample holding criteria. The int results of insert, update and delete are
 * affected row counts.
 */
package com.selbelor.base.kn.sample.dao;

import com.selbelor.base.kn.sample.entity.SampleMaterialReport;
import com.selbelor.base.kn.sample.entity.SampleMaterialReportExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleMaterialReportMapper {
    int countByExample(SampleMaterialReportExample example);

    int deleteByExample(SampleMaterialReportExample example);

    int deleteByPrimaryKey(String id);

    int insert(SampleMaterialReport record);

    int insertSelective(SampleMaterialReport record);

    List<SampleMaterialReport> selectByExample(SampleMaterialReportExample example);

    SampleMaterialReport selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleMaterialReport record, @Param("example") SampleMaterialReportExample example);

    int updateByExample(@Param("record") SampleMaterialReport record, @Param("example") SampleMaterialReportExample example);

    int updateByPrimaryKeySelective(SampleMaterialReport record);

    int updateByPrimaryKey(SampleMaterialReport record);

    void insertBatch(List<SampleMaterialReport> list);

    List<SampleMaterialReport> selectByExampleByPage(SampleMaterialReportExample example);
}
