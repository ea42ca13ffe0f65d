/*
 * MyBatis mapper for Deduction rows. It offers counts, deletes, inserts, selects and updates, each
 * by String primary key or by a DeductionExample filter, plus a batch insert and a paged select.
 * DeductionServiceImpl is its caller.
 */
package com.selbelor.base.deduction.dao;

import com.selbelor.base.deduction.entity.Deduction;
import com.selbelor.base.deduction.entity.DeductionExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeductionMapper {
    int countByExample(DeductionExample example);

    int deleteByExample(DeductionExample example);

    int deleteByPrimaryKey(String id);

    int insert(Deduction record);

    int insertSelective(Deduction record);

    List<Deduction> selectByExample(DeductionExample example);

    Deduction selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Deduction record, @Param("example") DeductionExample example);

    int updateByExample(@Param("record") Deduction record, @Param("example") DeductionExample example);

    int updateByPrimaryKeySelective(Deduction record);

    int updateByPrimaryKey(Deduction record);

    /**
     * Receives the whole list in one call; DeductionServiceImpl.addAll fills in any missing ids
     * before calling it.
     */
    int insertBatch(List<Deduction> list);

    List<Deduction> selectByExampleByPage(DeductionExample deductionExample);
}
