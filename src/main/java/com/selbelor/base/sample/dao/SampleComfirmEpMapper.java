/*
 * MyBatis mapper for SampleComfirmEp rows. Each method is bound to the mapped statement with its
 * name and takes a SampleComfirmEpExample as the filter or a SampleComfirmEp as the row data.
 */
package com.selbelor.base.sample.dao;

import com.selbelor.base.sample.entity.SampleComfirmEp;
import com.selbelor.base.sample.entity.SampleComfirmEpExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleComfirmEpMapper {
    int countByExample(SampleComfirmEpExample example);

    int deleteByExample(SampleComfirmEpExample example);

    int deleteByPrimaryKey(String id);

    int insert(SampleComfirmEp record);

    int insertSelective(SampleComfirmEp record);

    List<SampleComfirmEp> selectByExample(SampleComfirmEpExample example);

    SampleComfirmEp selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleComfirmEp record, @Param("example") SampleComfirmEpExample example);

    int updateByExample(@Param("record") SampleComfirmEp record, @Param("example") SampleComfirmEpExample example);

    int updateByPrimaryKeySelective(SampleComfirmEp record);

    int updateByPrimaryKey(SampleComfirmEp record);

	/**
	 * Takes only the example, so anything that narrows the result to one page has to travel inside
	 * that single object.
	 */
	List<SampleComfirmEp> selectByExampleByPage(SampleComfirmEpExample example);
}
