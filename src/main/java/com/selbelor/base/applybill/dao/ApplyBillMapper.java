/*
 * Declares MyBatis data access for ApplyBill rows: count, select, insert, delete and update
 * operations, keyed either by a String id or by ApplyBillExample criteria. Each method runs the
 * mapped statement of the same name.
 */
package com.selbelor.base.applybill.dao;

import com.selbelor.base.applybill.entity.ApplyBill;
import com.selbelor.base.applybill.entity.ApplyBillExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ApplyBillMapper {
    int countByExample(ApplyBillExample example);

    int deleteByExample(ApplyBillExample example);

    int deleteByPrimaryKey(String id);

    int insert(ApplyBill row);

    int insertSelective(ApplyBill row);

    List<ApplyBill> selectByExample(ApplyBillExample example);

    ApplyBill selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") ApplyBill row, @Param("example") ApplyBillExample example);

    int updateByExample(@Param("record") ApplyBill row, @Param("example") ApplyBillExample example);

    int updateByPrimaryKeySelective(ApplyBill row);

    int updateByPrimaryKey(ApplyBill row);

	List<ApplyBill> selectByExampleByPage(ApplyBillExample example);
}
