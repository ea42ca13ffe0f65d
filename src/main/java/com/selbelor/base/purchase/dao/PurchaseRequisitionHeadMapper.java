/*
 * MyBatis mapper for purchase requisition head rows, with each method bound by name to a mapped
 * SQL statement. It offers counts, deletes, inserts, selects and updates by primary key or by a
 * criteria Example, plus a batch insert and a paged select.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.PurchaseRequisitionHead;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHeadExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseRequisitionHeadMapper {
    int countByExample(PurchaseRequisitionHeadExample example);

    int deleteByExample(PurchaseRequisitionHeadExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseRequisitionHead record);

    int insertSelective(PurchaseRequisitionHead record);

    List<PurchaseRequisitionHead> selectByExample(PurchaseRequisitionHeadExample example);

    PurchaseRequisitionHead selectByPrimaryKey(String id);

    /**
     * The mapped SQL refers to these arguments as "record" and "example", so the annotation names
     * must match it.
     */
    int updateByExampleSelective(@Param("record") PurchaseRequisitionHead record, @Param("example") PurchaseRequisitionHeadExample example);

    int updateByExample(@Param("record") PurchaseRequisitionHead record, @Param("example") PurchaseRequisitionHeadExample example);

    int updateByPrimaryKeySelective(PurchaseRequisitionHead record);

    int updateByPrimaryKey(PurchaseRequisitionHead record);
    
    /**
     * The returned count is the number of rows the batch statement affected.
     */
    int insertBatch(List<PurchaseRequisitionHead> list);

    List<PurchaseRequisitionHead> selectByExampleByPage(PurchaseRequisitionHeadExample example);
}
