/*
 * MyBatis mapper for SampleComfirmPack rows. Each call resolves to the mapped statement named like
 * the method, with SampleComfirmPackExample as the filter and SampleComfirmPack as the row.
 */
package com.selbelor.base.sample.dao;

import com.selbelor.base.sample.entity.SampleComfirmPack;
import com.selbelor.base.sample.entity.SampleComfirmPackExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleComfirmPackMapper {
    int countByExample(SampleComfirmPackExample example);

    int deleteByExample(SampleComfirmPackExample example);

    int deleteByPrimaryKey(String id);

    int insert(SampleComfirmPack record);

    int insertSelective(SampleComfirmPack record);

    List<SampleComfirmPack> selectByExample(SampleComfirmPackExample example);

    SampleComfirmPack selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleComfirmPack record, @Param("example") SampleComfirmPackExample example);

    int updateByExample(@Param("record") SampleComfirmPack record, @Param("example") SampleComfirmPackExample example);

    int updateByPrimaryKeySelective(SampleComfirmPack record);

    int updateByPrimaryKey(SampleComfirmPack record);

	List<SampleComfirmPack> selectByExampleByPage(SampleComfirmPackExample example);
}
