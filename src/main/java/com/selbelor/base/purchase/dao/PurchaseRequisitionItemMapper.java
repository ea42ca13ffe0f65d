/*
 * MyBatis mapper for purchase requisition item rows, with each method bound by name to a mapped
 * SQL statement. It offers counts, deletes, inserts, selects and updates by primary key or by a
 * criteria Example, plus a batch insert and a paged select.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.PurchaseRequisitionItem;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseRequisitionItemMapper {
    int countByExample(PurchaseRequisitionItemExample example);

    int deleteByExample(PurchaseRequisitionItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseRequisitionItem record);

    int insertSelective(PurchaseRequisitionItem record);

    List<PurchaseRequisitionItem> selectByExample(PurchaseRequisitionItemExample example);

    PurchaseRequisitionItem selectByPrimaryKey(String id);

    /**
     * The mapped SQL refers to these arguments as "record" and "example", so the annotation names
     * must match it.
     */
    int updateByExampleSelective(@Param("record") PurchaseRequisitionItem record, @Param("example") PurchaseRequisitionItemExample example);

    int updateByExample(@Param("record") PurchaseRequisitionItem record, @Param("example") PurchaseRequisitionItemExample example);

    int updateByPrimaryKeySelective(PurchaseRequisitionItem record);

    int updateByPrimaryKey(PurchaseRequisitionItem record);
    
    /**
     * The returned count is the number of rows the batch statement affected.
     */
    int insertBatch(List<PurchaseRequisitionItem> list);

    List<PurchaseRequisitionItem> selectByExampleByPage(PurchaseRequisitionItemExample example);
}
