/*
 * Declares the MyBatis mapper for MouldLifeSap rows, with the same operations as the MouldLife
 * mapper but typed to MouldLifeSap and MouldLifeSapExample. MouldLifeSapServiceImpl makes every
 * read and write through it, including insertBatch for addAll and selectByExampleByPage for paged
 * queries.
 */
package com.selbelor.base.mould.life.dao;

import com.selbelor.base.mould.life.entity.MouldLifeSap;
import com.selbelor.base.mould.life.entity.MouldLifeSapExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MouldLifeSapMapper {
    int countByExample(MouldLifeSapExample example);

    int deleteByExample(MouldLifeSapExample example);

    int deleteByPrimaryKey(String id);

    int insert(MouldLifeSap record);

    int insertSelective(MouldLifeSap record);

    List<MouldLifeSap> selectByExample(MouldLifeSapExample example);

    MouldLifeSap selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MouldLifeSap record, @Param("example") MouldLifeSapExample example);

    int updateByExample(@Param("record") MouldLifeSap record, @Param("example") MouldLifeSapExample example);

    int updateByPrimaryKeySelective(MouldLifeSap record);

    int updateByPrimaryKey(MouldLifeSap record);

    int insertBatch(List<MouldLifeSap> list);

	List<MouldLifeSap> selectByExampleByPage(MouldLifeSapExample example);
}
