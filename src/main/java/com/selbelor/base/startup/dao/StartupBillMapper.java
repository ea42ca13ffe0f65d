/*
 * MyBatis mapper contract for startup bills, with the same count, select, insert, update and
 * delete operations by string key or StartupBillExample conditions as the deduction mapper, plus
 * paged selection, but no batch insert.
 */
package com.selbelor.base.startup.dao;

import com.selbelor.base.startup.entity.StartupBill;
import com.selbelor.base.startup.entity.StartupBillExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface StartupBillMapper {
    
    int countByExample(StartupBillExample example);

    int deleteByExample(StartupBillExample example);

    int deleteByPrimaryKey(String id);

    int insert(StartupBill record);

    int insertSelective(StartupBill record);

    List<StartupBill> selectByExample(StartupBillExample example);

    StartupBill selectByPrimaryKey(String id);

    /**
     * The selective update writes only the non-null fields of record to every row that matches
     * example.
     */
    int updateByExampleSelective(@Param("record") StartupBill record, @Param("example") StartupBillExample example);

    int updateByExample(@Param("record") StartupBill record, @Param("example") StartupBillExample example);

    int updateByPrimaryKeySelective(StartupBill record);

    int updateByPrimaryKey(StartupBill record);

	List<StartupBill> selectByExampleByPage(StartupBillExample example);

}
