/*
 * MyBatis mapper contract for catalogue line rows, the counterpart of the head mapper. Each method
 * runs the mapped statement of the same name, keyed by a String id, a record or an Example
 * criteria object; the catalogue line service drives it.
 */
package com.selbelor.base.catalogue.dao;

import com.selbelor.base.catalogue.entity.PurchaseCatalogueItem;
import com.selbelor.base.catalogue.entity.PurchaseCatalogueItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseCatalogueItemMapper {
    int countByExample(PurchaseCatalogueItemExample example);

    int deleteByExample(PurchaseCatalogueItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseCatalogueItem record);

    int insertSelective(PurchaseCatalogueItem record);

    List<PurchaseCatalogueItem> selectByExample(PurchaseCatalogueItemExample example);

    PurchaseCatalogueItem selectByPrimaryKey(String id);

    /**
     * Named parameters let the statement tell the new values (record) apart from the row filter
     * (example).
     */
    int updateByExampleSelective(@Param("record") PurchaseCatalogueItem record, @Param("example") PurchaseCatalogueItemExample example);

    int updateByExample(@Param("record") PurchaseCatalogueItem record, @Param("example") PurchaseCatalogueItemExample example);

    int updateByPrimaryKeySelective(PurchaseCatalogueItem record);

    int updateByPrimaryKey(PurchaseCatalogueItem record);
    
    //批量添加
    int insertBatch(List<PurchaseCatalogueItem> list);
    
    /**
     * The catalogue line service calls this for paged queries and stores the returned list in the
     * example's PageView.
     */
    List<PurchaseCatalogueItem> selectByExampleByPage(PurchaseCatalogueItemExample example);
}
