/*
 * MyBatis mapper for bill item rows: CRUD by String id or by a CheckedBillItemExample filter, plus
 * a paged select, a batch insert and a posting-time range query, all used by the item service.
 */
package com.selbelor.base.checked.dao;

import com.selbelor.base.checked.entity.CheckedBillItem;
import com.selbelor.base.checked.entity.CheckedBillItemExample;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CheckedBillItemMapper {
    int countByExample(CheckedBillItemExample example);

    int deleteByExample(CheckedBillItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(CheckedBillItem record);

    int insertSelective(CheckedBillItem record);

    List<CheckedBillItem> selectByExample(CheckedBillItemExample example);

    CheckedBillItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CheckedBillItem record, @Param("example") CheckedBillItemExample example);

    int updateByExample(@Param("record") CheckedBillItem record, @Param("example") CheckedBillItemExample example);

    int updateByPrimaryKeySelective(CheckedBillItem record);

    int updateByPrimaryKey(CheckedBillItem record);

    @SuppressWarnings("all")
    List<CheckedBillItem> selectByExampleByPage(CheckedBillItemExample example);

    int insertBatchCheckedItemList(@SuppressWarnings("all") List<CheckedBillItem> list);

    /**
     * Returns one map per call. The service reads its "minTime" and "maxTime" entries, and an
     * empty map makes the service return null. The list is bound under the name idList for the
     * mapped statement.
     */
    @SuppressWarnings("all")
    Map<String, Date> selectPostTimeRangeByCheckBillId(@Param("idList") List<String> idList);
}
