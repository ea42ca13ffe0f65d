/*
 * MyBatis mapper for bill header rows, with the same shape as the item mapper: CRUD by String id
 * or by a CheckedBillExample filter, and a paged select.
 */
package com.selbelor.base.checked.dao;

import com.selbelor.base.checked.entity.CheckedBill;
import com.selbelor.base.checked.entity.CheckedBillExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CheckedBillMapper {
    int countByExample(CheckedBillExample example);

    int deleteByExample(CheckedBillExample example);

    int deleteByPrimaryKey(String id);

    int insert(CheckedBill record);

    int insertSelective(CheckedBill record);

    List<CheckedBill> selectByExample(CheckedBillExample example);

    CheckedBill selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CheckedBill record, @Param("example") CheckedBillExample example);

    int updateByExample(@Param("record") CheckedBill record, @Param("example") CheckedBillExample example);

    int updateByPrimaryKeySelective(CheckedBill record);

    int updateByPrimaryKey(CheckedBill record);

    @SuppressWarnings("all")
    List<CheckedBill> selectByExampleByPage(CheckedBillExample example);
}
