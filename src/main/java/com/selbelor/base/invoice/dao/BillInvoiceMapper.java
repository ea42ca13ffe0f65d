/*
 * MyBatis mapper interface for bill invoice rows. It offers the same criteria-based CRUD, batch
 * insert and paged select as the other invoice mappers.
 */
package com.selbelor.base.invoice.dao;

import com.selbelor.base.invoice.entity.BillInvoice;
import com.selbelor.base.invoice.entity.BillInvoiceExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BillInvoiceMapper {
    int countByExample(BillInvoiceExample example);

    int deleteByExample(BillInvoiceExample example);

    int deleteByPrimaryKey(String id);

    int insert(BillInvoice record);

    int insertSelective(BillInvoice record);

    List<BillInvoice> selectByExample(BillInvoiceExample example);

    BillInvoice selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") BillInvoice record, @Param("example") BillInvoiceExample example);

    int updateByExample(@Param("record") BillInvoice record, @Param("example") BillInvoiceExample example);

    int updateByPrimaryKeySelective(BillInvoice record);

    int updateByPrimaryKey(BillInvoice record);

    /**
     * Unlike the other two mappers' insertBatch, this one returns void, so callers get no
     * affected-row count.
     */
    void insertBatch(List<BillInvoice> billInvoiceList);

    List<BillInvoice> selectByExampleByPage(BillInvoiceExample example);
}
