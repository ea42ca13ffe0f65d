/*
 * Declares the MyBatis operations on allot item rows: count, delete, insert, select and update,
 * each keyed either by a String primary key or by an AllotItemExample criteria object. The two
 * update methods that take both a record and an example name them with @Param so the statements
 * can refer to each argument by name.
 */
package com.selbelor.base.mould.allot.dao;

import com.selbelor.base.mould.allot.entity.AllotItem;
import com.selbelor.base.mould.allot.entity.AllotItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AllotItemMapper {
    int countByExample(AllotItemExample example);

    int deleteByExample(AllotItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(AllotItem record);

    int insertSelective(AllotItem record);

    List<AllotItem> selectByExample(AllotItemExample example);

    AllotItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") AllotItem record, @Param("example") AllotItemExample example);

    int updateByExample(@Param("record") AllotItem record, @Param("example") AllotItemExample example);

    int updateByPrimaryKeySelective(AllotItem record);

    int updateByPrimaryKey(AllotItem record);

    /**
     * Takes the whole list in one call; the int result is the affected row count MyBatis returns
     * for the statement.
     */
    int insertBatch(List<AllotItem> list);

    List<AllotItem> selectByExampleByPage(AllotItemExample example);
}
