/*
 * Declares the MyBatis operations on PaletteDetailed rows, the detail entries that PaletteSummary
 * holds in its detailList. Each method is bound to the mapped statement of the same name, and the
 * rows it touches are picked by a String primary key or a PaletteDetailedExample.
 */
package com.selbelor.base.palette.dao;

import com.selbelor.base.palette.entity.PaletteDetailed;
import com.selbelor.base.palette.entity.PaletteDetailedExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PaletteDetailedMapper {
    int countByExample(PaletteDetailedExample example);

    int deleteByExample(PaletteDetailedExample example);

    int deleteByPrimaryKey(String id);

    int insert(PaletteDetailed record);

    int insertSelective(PaletteDetailed record);

    List<PaletteDetailed> selectByExample(PaletteDetailedExample example);

    PaletteDetailed selectByPrimaryKey(String id);

    /**
     * Naming the two parameters record and example lets the mapped statement address the new
     * values and the criteria separately by those names.
     */
    int updateByExampleSelective(@Param("record") PaletteDetailed record, @Param("example") PaletteDetailedExample example);

    int updateByExample(@Param("record") PaletteDetailed record, @Param("example") PaletteDetailedExample example);

    int updateByPrimaryKeySelective(PaletteDetailed record);

    int updateByPrimaryKey(PaletteDetailed record);

    List<PaletteDetailed> selectByExampleByPage(PaletteDetailedExample example);

}
