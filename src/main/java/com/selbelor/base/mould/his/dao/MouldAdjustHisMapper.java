/*
 * MyBatis mapper for MouldAdjustHis rows keyed by a String id. Count, select, update and delete by
 * criteria are driven by MouldAdjustHisExample, and the int results of writes are affected-row
 * counts.
 */
package com.selbelor.base.mould.his.dao;

import com.selbelor.base.mould.his.entity.MouldAdjustHis;
import com.selbelor.base.mould.his.entity.MouldAdjustHisExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MouldAdjustHisMapper {
    int countByExample(MouldAdjustHisExample example);

    int deleteByExample(MouldAdjustHisExample example);

    int deleteByPrimaryKey(String id);

    int insert(MouldAdjustHis record);

    int insertSelective(MouldAdjustHis record);

    List<MouldAdjustHis> selectByExample(MouldAdjustHisExample example);

    MouldAdjustHis selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MouldAdjustHis record, @Param("example") MouldAdjustHisExample example);

    int updateByExample(@Param("record") MouldAdjustHis record, @Param("example") MouldAdjustHisExample example);

    int updateByPrimaryKeySelective(MouldAdjustHis record);

    int updateByPrimaryKey(MouldAdjustHis record);

	/**
	 * The service calls this with an example whose PageView holds the page number and size set by
	 * the controller.
	 */
	List<MouldAdjustHis> selectByExampleByPage(MouldAdjustHisExample example);
}
