/*
 * Declares the MyBatis operations on mould allot header rows. It mirrors the item mapper: count,
 * delete, insert, select and update by a String primary key or by a MouldAllotExample, with @Param
 * naming record and example wherever an update takes both.
 */
package com.selbelor.base.mould.allot.dao;

import com.selbelor.base.mould.allot.entity.MouldAllot;
import com.selbelor.base.mould.allot.entity.MouldAllotExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MouldAllotMapper {
    int countByExample(MouldAllotExample example);

    int deleteByExample(MouldAllotExample example);

    int deleteByPrimaryKey(String id);

    int insert(MouldAllot record);

    int insertSelective(MouldAllot record);

    List<MouldAllot> selectByExample(MouldAllotExample example);

    MouldAllot selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MouldAllot record, @Param("example") MouldAllotExample example);

    int updateByExample(@Param("record") MouldAllot record, @Param("example") MouldAllotExample example);

    int updateByPrimaryKeySelective(MouldAllot record);

    int updateByPrimaryKey(MouldAllot record);

    /**
     * Unlike the item mapper's insertBatch, this one returns void, so callers get no affected-row
     * count from a batch insert.
     */
    void insertBatch(List<MouldAllot> list);

    List<MouldAllot> selectByExampleByPage(MouldAllotExample example);
}
