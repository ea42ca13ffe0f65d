/*
 * MyBatis mapper for SampleComfirmEsd rows. SampleComfirmEsdExample objects hold the criteria for
 * the by-example methods, and SampleComfirmEsd objects hold the values that are read or written.
 */
package com.selbelor.base.sample.dao;

import com.selbelor.base.sample.entity.SampleComfirmEsd;
import com.selbelor.base.sample.entity.SampleComfirmEsdExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleComfirmEsdMapper {
    int countByExample(SampleComfirmEsdExample example);

    int deleteByExample(SampleComfirmEsdExample example);

    int deleteByPrimaryKey(String id);

    int insert(SampleComfirmEsd record);

    int insertSelective(SampleComfirmEsd record);

    List<SampleComfirmEsd> selectByExample(SampleComfirmEsdExample example);

    SampleComfirmEsd selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleComfirmEsd record, @Param("example") SampleComfirmEsdExample example);

    int updateByExample(@Param("record") SampleComfirmEsd record, @Param("example") SampleComfirmEsdExample example);

    int updateByPrimaryKeySelective(SampleComfirmEsd record);

    int updateByPrimaryKey(SampleComfirmEsd record);

	List<SampleComfirmEsd> selectByExampleByPage(SampleComfirmEsdExample example);
}
