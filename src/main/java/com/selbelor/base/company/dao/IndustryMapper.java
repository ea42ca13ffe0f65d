/*
 * MyBatis data-access operations for Industry rows. Each method maps to the statement with the
 * same id, example objects go in as the parameter object, and int results are affected-row counts.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.Industry;
import com.selbelor.base.company.entity.IndustryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface IndustryMapper {
    int countByExample(IndustryExample example);

    int deleteByExample(IndustryExample example);

    int deleteByPrimaryKey(String id);

    int insert(Industry record);

    int insertSelective(Industry record);

    List<Industry> selectByExample(IndustryExample example);

    Industry selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Industry record, @Param("example") IndustryExample example);

    int updateByExample(@Param("record") Industry record, @Param("example") IndustryExample example);

    int updateByPrimaryKeySelective(Industry record);

    int updateByPrimaryKey(Industry record);

    /**
     * Takes only the example object, with no separate paging argument.
     */
    List<Industry> selectByExampleByPage(IndustryExample industryExample);
}
