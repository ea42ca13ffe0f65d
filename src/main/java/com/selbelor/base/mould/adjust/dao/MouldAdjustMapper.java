/*
 * MyBatis mapper for MouldAdjust records, offering the same criteria-example and String-key
 * operations as the detail and material mappers. It adds a page query over the same example type.
 */
package com.selbelor.base.mould.adjust.dao;

import com.selbelor.base.mould.adjust.entity.MouldAdjust;
import com.selbelor.base.mould.adjust.entity.MouldAdjustExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MouldAdjustMapper {
    int countByExample(MouldAdjustExample example);

    int deleteByExample(MouldAdjustExample example);

    int deleteByPrimaryKey(String id);

    int insert(MouldAdjust record);

    int insertSelective(MouldAdjust record);

    List<MouldAdjust> selectByExample(MouldAdjustExample example);

    MouldAdjust selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MouldAdjust record, @Param("example") MouldAdjustExample example);

    int updateByExample(@Param("record") MouldAdjust record, @Param("example") MouldAdjustExample example);

    int updateByPrimaryKeySelective(MouldAdjust record);

    int updateByPrimaryKey(MouldAdjust record);

    List<MouldAdjust> selectByExampleByPage(MouldAdjustExample example);
}
