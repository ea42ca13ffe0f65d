/*
 * Declares the MyBatis mapper operations for MouldLife rows. They count, delete, insert, select
 * and update by primary key or by a MouldLifeExample criteria object, and there is also a batch
 * insert of a list and a paged select. The two-argument updates name their arguments record and
 * example through @Param, so the mapping statements can use those names.
 */
package com.selbelor.base.mould.life.dao;

import com.selbelor.base.mould.life.entity.MouldLife;
import com.selbelor.base.mould.life.entity.MouldLifeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MouldLifeMapper {
    int countByExample(MouldLifeExample example);

    int deleteByExample(MouldLifeExample example);

    int deleteByPrimaryKey(String id);

    int insert(MouldLife record);

    int insertSelective(MouldLife record);

    List<MouldLife> selectByExample(MouldLifeExample example);

    MouldLife selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MouldLife record, @Param("example") MouldLifeExample example);

    int updateByExample(@Param("record") MouldLife record, @Param("example") MouldLifeExample example);

    int updateByPrimaryKeySelective(MouldLife record);

    int updateByPrimaryKey(MouldLife record);

    int insertBatch(List<MouldLife> list);

	List<MouldLife> selectByExampleByPage(MouldLifeExample example);
}
