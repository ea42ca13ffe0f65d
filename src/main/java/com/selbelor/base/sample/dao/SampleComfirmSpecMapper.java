/*
 * MyBatis mapper for SampleComfirmSpec rows. SampleComfirmSpecExample drives the criteria-based
 * count, select, update and delete calls, and SampleComfirmSpec carries the row values.
 */
package com.selbelor.base.sample.dao;

import com.selbelor.base.sample.entity.SampleComfirmSpec;
import com.selbelor.base.sample.entity.SampleComfirmSpecExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleComfirmSpecMapper {
    int countByExample(SampleComfirmSpecExample example);

    int deleteByExample(SampleComfirmSpecExample example);

    int deleteByPrimaryKey(String id);

    int insert(SampleComfirmSpec record);

    int insertSelective(SampleComfirmSpec record);

    List<SampleComfirmSpec> selectByExample(SampleComfirmSpecExample example);

    SampleComfirmSpec selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleComfirmSpec record, @Param("example") SampleComfirmSpecExample example);

    int updateByExample(@Param("record") SampleComfirmSpec record, @Param("example") SampleComfirmSpecExample example);

    int updateByPrimaryKeySelective(SampleComfirmSpec record);

    int updateByPrimaryKey(SampleComfirmSpec record);

	List<SampleComfirmSpec> selectByExampleByPage(SampleComfirmSpecExample example);
}
