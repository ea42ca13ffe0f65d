/*
 * MyBatis mapper for SampleComfirmSilk rows, addressed either by String id or by a
 * SampleComfirmSilkExample that holds criteria. SampleComfirmSilk objects carry the column values
 * in and out of each statement.
 */
package com.selbelor.base.sample.dao;

import com.selbelor.base.sample.entity.SampleComfirmSilk;
import com.selbelor.base.sample.entity.SampleComfirmSilkExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleComfirmSilkMapper {
    int countByExample(SampleComfirmSilkExample example);

    int deleteByExample(SampleComfirmSilkExample example);

    int deleteByPrimaryKey(String id);

    int insert(SampleComfirmSilk record);

    int insertSelective(SampleComfirmSilk record);

    List<SampleComfirmSilk> selectByExample(SampleComfirmSilkExample example);

    /**
     * Returns a single object: null when the id matches nothing, and a MyBatis error if the
     * statement returns several rows.
     */
    SampleComfirmSilk selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleComfirmSilk record, @Param("example") SampleComfirmSilkExample example);

    int updateByExample(@Param("record") SampleComfirmSilk record, @Param("example") SampleComfirmSilkExample example);

    int updateByPrimaryKeySelective(SampleComfirmSilk record);

    int updateByPrimaryKey(SampleComfirmSilk record);

	List<SampleComfirmSilk> selectByExampleByPage(SampleComfirmSilkExample example);
}
