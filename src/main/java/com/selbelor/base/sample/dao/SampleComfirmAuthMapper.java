/*
 * MyBatis mapper for SampleComfirmAuth rows. Each method runs the mapped statement of the same
 * name: a SampleComfirmAuthExample carries the filter criteria and a SampleComfirmAuth carries the
 * column values.
 */
package com.selbelor.base.sample.dao;

import com.selbelor.base.sample.entity.SampleComfirmAuth;
import com.selbelor.base.sample.entity.SampleComfirmAuthExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleComfirmAuthMapper {
    int countByExample(SampleComfirmAuthExample example);

    int deleteByExample(SampleComfirmAuthExample example);

    int deleteByPrimaryKey(String id);

    int insert(SampleComfirmAuth record);

    int insertSelective(SampleComfirmAuth record);

    List<SampleComfirmAuth> selectByExample(SampleComfirmAuthExample example);

    SampleComfirmAuth selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleComfirmAuth record, @Param("example") SampleComfirmAuthExample example);

    int updateByExample(@Param("record") SampleComfirmAuth record, @Param("example") SampleComfirmAuthExample example);

    int updateByPrimaryKeySelective(SampleComfirmAuth record);

    int updateByPrimaryKey(SampleComfirmAuth record);

	List<SampleComfirmAuth> selectByExampleByPage(SampleComfirmAuthExample example);
}
