/*
 * Declares the MyBatis mapper for SampleCbcResponse rows, which MyBatis implements at runtime by
 * binding each method to the statement of the same id. Methods take a String primary key, an
 * entity record, or a SampleCbcResponseExample carrying criteria. Insert, update and delete return
 * affected row counts, and countByExample returns the number of matching rows.
 */
package com.selbelor.base.kn.sample.dao;

import com.selbelor.base.kn.sample.entity.SampleCbcResponse;
import com.selbelor.base.kn.sample.entity.SampleCbcResponseExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleCbcResponseMapper {
    int countByExample(SampleCbcResponseExample example);

    int deleteByExample(SampleCbcResponseExample example);

    int deleteByPrimaryKey(String id);

    int insert(SampleCbcResponse record);

    int insertSelective(SampleCbcResponse record);

    List<SampleCbcResponse> selectByExample(SampleCbcResponseExample example);

    SampleCbcResponse selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleCbcResponse record, @Param("example") SampleCbcResponseExample example);

    int updateByExample(@Param("record") SampleCbcResponse record, @Param("example") SampleCbcResponseExample example);

    int updateByPrimaryKeySelective(SampleCbcResponse record);

    int updateByPrimaryKey(SampleCbcResponse record);

    void insertBatch(List<SampleCbcResponse> list);

    List<SampleCbcResponse> selectByExampleByPage(SampleCbcResponseExample example);
}
