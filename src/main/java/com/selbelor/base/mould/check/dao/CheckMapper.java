/*
 * Declares the data-access operations for Check rows: count and delete by example, delete by id,
 * selective and batch insert, select by example with or without paging, lookup by id and selective
 * update by id.
 */
package com.selbelor.base.mould.check.dao;

import com.selbelor.base.mould.check.entity.Check;
import com.selbelor.base.mould.check.entity.CheckExample;

import java.util.List;

/**
 * MyBatis mapper for Check rows (mapper/com/selbelor/base/mould/check/dao/CheckMapper.xml).
 */
public interface CheckMapper {
    int countByExample(CheckExample example);

    int deleteByExample(CheckExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(Check record);

    int insertBatch(List<Check> list);

    List<Check> selectByExample(CheckExample example);

    List<Check> selectByExampleByPage(CheckExample example);

    Check selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(Check record);
}
