/*
 * Declares the MyBatis data operations for PaletteColor rows: count, delete, insert, select and
 * update, keyed either by a String primary key or by a PaletteColorExample criteria object, plus a
 * paged select. MyBatis binds each method to the mapped statement with the same name.
 */
package com.selbelor.base.palette.dao;

import com.selbelor.base.palette.entity.PaletteColor;
import com.selbelor.base.palette.entity.PaletteColorExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PaletteColorMapper {
    int countByExample(PaletteColorExample example);

    int deleteByExample(PaletteColorExample example);

    int deleteByPrimaryKey(String id);

    int insert(PaletteColor record);

    int insertSelective(PaletteColor record);

    List<PaletteColor> selectByExample(PaletteColorExample example);

    PaletteColor selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PaletteColor record, @Param("example") PaletteColorExample example);

    int updateByExample(@Param("record") PaletteColor record, @Param("example") PaletteColorExample example);

    int updateByPrimaryKeySelective(PaletteColor record);

    int updateByPrimaryKey(PaletteColor record);

    List<PaletteColor> selectByExampleByPage(PaletteColorExample example);

}
