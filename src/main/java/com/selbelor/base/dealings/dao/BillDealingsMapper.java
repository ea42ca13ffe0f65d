/*
 * MyBatis mapper for BillDealings rows. It offers counts, deletes, inserts, selects and updates,
 * each either by String primary key or by a BillDealingsExample filter, plus a batch insert and a
 * paged select. The SQL behind each method lives in mapping statements that MyBatis binds to this
 * interface, and BillDealingsServiceImpl calls it.
 */
package com.selbelor.base.dealings.dao;

import com.selbelor.base.dealings.entity.BillDealings;
import com.selbelor.base.dealings.entity.BillDealingsExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BillDealingsMapper {
    int countByExample(BillDealingsExample example);

    int deleteByExample(BillDealingsExample example);

    int deleteByPrimaryKey(String id);

    int insert(BillDealings record);

    int insertSelective(BillDealings record);

    List<BillDealings> selectByExample(BillDealingsExample example);

    BillDealings selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") BillDealings record, @Param("example") BillDealingsExample example);

    int updateByExample(@Param("record") BillDealings record, @Param("example") BillDealingsExample example);

    int updateByPrimaryKeySelective(BillDealings record);

    int updateByPrimaryKey(BillDealings record);

    void insertBatch(List<BillDealings> list);

    List<BillDealings> selectByExampleByPage(BillDealingsExample billOrderExample);
}
