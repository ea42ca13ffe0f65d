/*
 * MyBatis mapper for BillInvoiceRebate records, with the same operations as the payment mapper:
 * reads, updates and deletes by primary key or by BillInvoiceRebateExample criteria, plus batch
 * insert and paged select.
 */
package com.selbelor.base.rebate.dao;

import com.selbelor.base.rebate.entity.BillInvoiceRebate;
import com.selbelor.base.rebate.entity.BillInvoiceRebateExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BillInvoiceRebateMapper {
    int countByExample(BillInvoiceRebateExample example);

    int deleteByExample(BillInvoiceRebateExample example);

    int deleteByPrimaryKey(String id);

    int insert(BillInvoiceRebate record);

    int insertSelective(BillInvoiceRebate record);

    List<BillInvoiceRebate> selectByExample(BillInvoiceRebateExample example);

    BillInvoiceRebate selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") BillInvoiceRebate record, @Param("example") BillInvoiceRebateExample example);

    int updateByExample(@Param("record") BillInvoiceRebate record, @Param("example") BillInvoiceRebateExample example);

    int updateByPrimaryKeySelective(BillInvoiceRebate record);

    int updateByPrimaryKey(BillInvoiceRebate record);


    int insertBatch(List<BillInvoiceRebate> list);
    
    List<BillInvoiceRebate> selectByExampleByPage(BillInvoiceRebateExample example);
}
