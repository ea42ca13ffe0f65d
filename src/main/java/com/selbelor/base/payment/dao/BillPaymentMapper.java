/*
 * MyBatis mapper for BillPayment records, read and changed by primary key or by BillPaymentExample
 * criteria, plus batch insert and paged select; the int results of writes are affected-row counts.
 */
package com.selbelor.base.payment.dao;

import com.selbelor.base.payment.entity.BillPayment;
import com.selbelor.base.payment.entity.BillPaymentExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BillPaymentMapper {
    int countByExample(BillPaymentExample example);

    int deleteByExample(BillPaymentExample example);

    int deleteByPrimaryKey(String id);

    int insert(BillPayment record);

    int insertSelective(BillPayment record);

    List<BillPayment> selectByExample(BillPaymentExample example);

    BillPayment selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") BillPayment record, @Param("example") BillPaymentExample example);

    int updateByExample(@Param("record") BillPayment record, @Param("example") BillPaymentExample example);

    int updateByPrimaryKeySelective(BillPayment record);

    int updateByPrimaryKey(BillPayment record);


    int insertBatch(List<BillPayment> list);
    
    List<BillPayment> selectByExampleByPage(BillPaymentExample example);
}
