/*
 * MyBatis mapper for SampleComfirmMsl rows. Each method runs the mapped statement of the same
 * name, filtering through a SampleComfirmMslExample or writing the fields of a SampleComfirmMsl.
 */
package com.selbelor.base.sample.dao;

import com.selbelor.base.sample.entity.SampleComfirmMsl;
import com.selbelor.base.sample.entity.SampleComfirmMslExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleComfirmMslMapper {
    int countByExample(SampleComfirmMslExample example);

    int deleteByExample(SampleComfirmMslExample example);

    int deleteByPrimaryKey(String id);

    int insert(SampleComfirmMsl record);

    int insertSelective(SampleComfirmMsl record);

    List<SampleComfirmMsl> selectByExample(SampleComfirmMslExample example);

    SampleComfirmMsl selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleComfirmMsl record, @Param("example") SampleComfirmMslExample example);

    int updateByExample(@Param("record") SampleComfirmMsl record, @Param("example") SampleComfirmMslExample example);

    int updateByPrimaryKeySelective(SampleComfirmMsl record);

    int updateByPrimaryKey(SampleComfirmMsl record);

	List<SampleComfirmMsl> selectByExampleByPage(SampleComfirmMslExample example);
}
