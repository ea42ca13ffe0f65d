/*
 * MyBatis mapper for SampleComfirmSp rows. Every method maps by name to a statement and takes a
 * SampleComfirmSpExample as the filter or a SampleComfirmSp as the data to write.
 */
package com.selbelor.base.sample.dao;

import com.selbelor.base.sample.entity.SampleComfirmSp;
import com.selbelor.base.sample.entity.SampleComfirmSpExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleComfirmSpMapper {
    int countByExample(SampleComfirmSpExample example);

    int deleteByExample(SampleComfirmSpExample example);

    int deleteByPrimaryKey(String id);

    int insert(SampleComfirmSp record);

    int insertSelective(SampleComfirmSp record);

    List<SampleComfirmSp> selectByExample(SampleComfirmSpExample example);

    SampleComfirmSp selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleComfirmSp record, @Param("example") SampleComfirmSpExample example);

    int updateByExample(@Param("record") SampleComfirmSp record, @Param("example") SampleComfirmSpExample example);

    int updateByPrimaryKeySelective(SampleComfirmSp record);

    int updateByPrimaryKey(SampleComfirmSp record);

	/**
	 * Receives only the example, so any page bounds must be set on that object before the call.
	 */
	List<SampleComfirmSp> selectByExampleByPage(SampleComfirmSpExample example);
}
