/*
 * MyBatis mapper interface for VMS invoice rows. It offers criteria-based CRUD, a batch insert and
 * a paged select driven by VmsInvoiceExample.
 */
package com.selbelor.base.invoice.dao;

import com.selbelor.base.invoice.entity.VmsInvoice;
import com.selbelor.base.invoice.entity.VmsInvoiceExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface VmsInvoiceMapper {
    int countByExample(VmsInvoiceExample example);

    int deleteByExample(VmsInvoiceExample example);

    int deleteByPrimaryKey(String id);

    int insert(VmsInvoice record);

    int insertSelective(VmsInvoice record);

    List<VmsInvoice> selectByExample(VmsInvoiceExample example);

    VmsInvoice selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") VmsInvoice record, @Param("example") VmsInvoiceExample example);

    int updateByExample(@Param("record") VmsInvoice record, @Param("example") VmsInvoiceExample example);

    int updateByPrimaryKeySelective(VmsInvoice record);

    int updateByPrimaryKey(VmsInvoice record);

    /**
     * Inserts the list in one statement and returns the affected-row count.
     */
    int insertBatch(List<VmsInvoice> list);

    List<VmsInvoice> selectByExampleByPage(VmsInvoiceExample example);
}
