/*
 * Declares the MyBatis mapper for Mould rows, whose methods are bound to SQL statements by
 * MyBatis; example-based methods take a MouldExample as the filter. The @Param names "record" and
 * "example" let one statement use both the new values and the filter.
 */
package com.selbelor.base.mould.master.dao;

import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MouldMapper {
    int countByExample(MouldExample example);

    int deleteByExample(MouldExample example);

    int deleteByPrimaryKey(String id);

    int insert(Mould record);

    int insertSelective(Mould record);

    List<Mould> selectByExample(MouldExample example);

    Mould selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Mould record, @Param("example") MouldExample example);

    int updateByExample(@Param("record") Mould record, @Param("example") MouldExample example);

    int updateByPrimaryKeySelective(Mould record);

    int updateByPrimaryKey(Mould record);

    int insertBatch(List<Mould> datas);

	/**
	 * Takes the same MouldExample type as selectByExample, but its name marks it as the paged form
	 * of that query.
	 */
	List<Mould> selectByExampleByPage(MouldExample example);
}
