/*
 * Declares the persistence operations for scrap records: criteria-based count, delete, select and
 * update driven by a ScrapExample, primary-key variants keyed by a String id, a bulk insert of a
 * list, and a paged select. The two-argument updates name their parameters record and example so
 * the mapping can refer to each one.
 */
package com.selbelor.base.mould.scrap.dao;

import com.selbelor.base.mould.scrap.entity.Scrap;
import com.selbelor.base.mould.scrap.entity.ScrapExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ScrapMapper {
    int countByExample(ScrapExample example);

    int deleteByExample(ScrapExample example);

    int deleteByPrimaryKey(String id);

    int insert(Scrap record);

    int insertSelective(Scrap record);

    List<Scrap> selectByExample(ScrapExample example);

    Scrap selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Scrap record, @Param("example") ScrapExample example);

    int updateByExample(@Param("record") Scrap record, @Param("example") ScrapExample example);

    int updateByPrimaryKeySelective(Scrap record);

    int updateByPrimaryKey(Scrap record);

    void insertBatch(List<Scrap> list);

    List<Scrap> selectByExampleByPage(ScrapExample example);
}
