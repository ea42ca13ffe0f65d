/*
 * MyBatis mapper for purchase requisition file rows, with each method bound by name to a mapped
 * SQL statement. It offers counts, deletes, inserts, selects and updates by primary key or by a
 * criteria Example, plus a batch insert and a paged select.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.PurchaseRequisitionFile;
import com.selbelor.base.purchase.entity.PurchaseRequisitionFileExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseRequisitionFileMapper {
    int countByExample(PurchaseRequisitionFileExample example);

    int deleteByExample(PurchaseRequisitionFileExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseRequisitionFile record);

    int insertSelective(PurchaseRequisitionFile record);

    List<PurchaseRequisitionFile> selectByExample(PurchaseRequisitionFileExample example);

    PurchaseRequisitionFile selectByPrimaryKey(String id);

    /**
     * The mapped SQL refers to these arguments as "record" and "example", so the annotation names
     * must match it.
     */
    int updateByExampleSelective(@Param("record") PurchaseRequisitionFile record, @Param("example") PurchaseRequisitionFileExample example);

    int updateByExample(@Param("record") PurchaseRequisitionFile record, @Param("example") PurchaseRequisitionFileExample example);

    int updateByPrimaryKeySelective(PurchaseRequisitionFile record);

    int updateByPrimaryKey(PurchaseRequisitionFile record);
    
    /**
     * The returned count is the number of rows the batch statement affected.
     */
    int insertBatch(List<PurchaseRequisitionFile> list);

    List<PurchaseRequisitionFile> selectByExampleByPage(PurchaseRequisitionFileExample example);
}
