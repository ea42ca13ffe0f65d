/*
 * Declares the MyBatis data-access calls for Outsourced rows, bound to mapped SQL by method name.
 * Filtered calls take an OutsourcedExample of criteria, and writes return the count of affected
 * rows.
 */
package com.selbelor.base.certification.outsourced.dao;

import com.selbelor.base.certification.outsourced.entity.Outsourced;
import com.selbelor.base.certification.outsourced.entity.OutsourcedExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OutsourcedMapper {
    int countByExample(OutsourcedExample example);

    int deleteByExample(OutsourcedExample example);

    int deleteByPrimaryKey(String id);

    int insert(Outsourced record);

    int insertSelective(Outsourced record);

    List<Outsourced> selectByExample(OutsourcedExample example);

    Outsourced selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Outsourced record, @Param("example") OutsourcedExample example);

    int updateByExample(@Param("record") Outsourced record, @Param("example") OutsourcedExample example);

    int updateByPrimaryKeySelective(Outsourced record);

    int updateByPrimaryKey(Outsourced record);

    /**
     * Inserts a whole list in one call; OutsourcedServiceImpl gives every row an id before calling
     * it.
     */
    int insertBatch(List<Outsourced> list);

    List<Outsourced> selectByExampleByPage(OutsourcedExample example);
}
