/*
 * Declares the MyBatis operations on PaletteSummary rows, matched either by a String primary key
 * or by a PaletteSummaryExample, with a paged select alongside the plain one. Each method maps to
 * the statement of the same name.
 */
package com.selbelor.base.palette.dao;

import com.selbelor.base.palette.entity.PaletteSummary;
import com.selbelor.base.palette.entity.PaletteSummaryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PaletteSummaryMapper {
    int countByExample(PaletteSummaryExample example);

    int deleteByExample(PaletteSummaryExample example);

    int deleteByPrimaryKey(String id);

    int insert(PaletteSummary record);

    int insertSelective(PaletteSummary record);

    List<PaletteSummary> selectByExample(PaletteSummaryExample example);

    PaletteSummary selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PaletteSummary record, @Param("example") PaletteSummaryExample example);

    int updateByExample(@Param("record") PaletteSummary record, @Param("example") PaletteSummaryExample example);

    int updateByPrimaryKeySelective(PaletteSummary record);

    int updateByPrimaryKey(PaletteSummary record);

    List<PaletteSummary> selectByExampleByPage(PaletteSummaryExample example);

}
