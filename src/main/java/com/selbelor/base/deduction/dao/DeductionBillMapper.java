/*
 * MyBatis mapper contract for deduction bills: each method maps to a statement that counts,
 * selects, inserts, updates or deletes rows, either by string primary key or by the conditions
 * held in a DeductionBillExample, and int results carry the statement's count.
 */
package com.selbelor.base.deduction.dao;

import com.selbelor.base.deduction.entity.DeductionBill;
import com.selbelor.base.deduction.entity.DeductionBillExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeductionBillMapper {
    
    int countByExample(DeductionBillExample example);

    int deleteByExample(DeductionBillExample example);

    int deleteByPrimaryKey(String id);

    int insert(DeductionBill record);

    int insertSelective(DeductionBill record);

    List<DeductionBill> selectByExample(DeductionBillExample example);

    DeductionBill selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") DeductionBill record, @Param("example") DeductionBillExample example);

    int updateByExample(@Param("record") DeductionBill record, @Param("example") DeductionBillExample example);

    int updateByPrimaryKeySelective(DeductionBill record);

    int updateByPrimaryKey(DeductionBill record);

	List<DeductionBill> selectByExampleByPage(DeductionBillExample example);

	int insertBatchDeductionList(List<DeductionBill> list);

}
