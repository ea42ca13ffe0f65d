/*
 * MyBatis mapper for SampleComfirmData rows. Every call resolves to a mapped statement by method
 * name, and SampleComfirmDataExample supplies the criteria for the by-example counts, selects,
 * updates and deletes.
 */
package com.selbelor.base.sample.dao;

import com.selbelor.base.sample.entity.SampleComfirmData;
import com.selbelor.base.sample.entity.SampleComfirmDataExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleComfirmDataMapper {
    int countByExample(SampleComfirmDataExample example);

    int deleteByExample(SampleComfirmDataExample example);

    int deleteByPrimaryKey(String id);

    int insert(SampleComfirmData record);

    int insertSelective(SampleComfirmData record);

    List<SampleComfirmData> selectByExample(SampleComfirmDataExample example);

    /**
     * Returns null when no row has this id. MyBatis throws if the statement yields more than one
     * row, because the method returns a single object.
     */
    SampleComfirmData selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleComfirmData record, @Param("example") SampleComfirmDataExample example);

    int updateByExample(@Param("record") SampleComfirmData record, @Param("example") SampleComfirmDataExample example);

    int updateByPrimaryKeySelective(SampleComfirmData record);

    int updateByPrimaryKey(SampleComfirmData record);

	List<SampleComfirmData> selectByExampleByPage(SampleComfirmDataExample example);
}
