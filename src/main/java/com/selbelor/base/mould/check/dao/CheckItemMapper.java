/*
 * Declares the data-access operations for CheckItem rows: delete by example or id, selective and
 * batch insert, select by example with or without paging, lookup by id and selective update.
 * Unlike CheckMapper it has no count-by-example method.
 */
package com.selbelor.base.mould.check.dao;

import com.selbelor.base.mould.check.entity.CheckItem;
import com.selbelor.base.mould.check.entity.CheckItemExample;

import java.util.List;

/**
 * MyBatis mapper for CheckItem rows (mapper/com/selbelor/base/mould/check/dao/CheckItemMapper.xml).
 */
public interface CheckItemMapper {
    int deleteByExample(CheckItemExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(CheckItem record);

    int insertBatch(List<CheckItem> list);

    List<CheckItem> selectByExample(CheckItemExample example);

    List<CheckItem> selectByExampleByPage(CheckItemExample example);

    CheckItem selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(CheckItem record);
}
