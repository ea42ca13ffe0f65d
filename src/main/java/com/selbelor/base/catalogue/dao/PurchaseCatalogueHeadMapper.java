/*
 * MyBatis mapper contract for catalogue head rows. Each method runs the mapped statement of the
 * same name and takes a String primary key, a record or an Example criteria object built by the
 * caller; the catalogue head service is its only shown caller.
 */
package com.selbelor.base.catalogue.dao;

import com.selbelor.base.catalogue.entity.PurchaseCatalogueHead;
import com.selbelor.base.catalogue.entity.PurchaseCatalogueHeadExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseCatalogueHeadMapper {
    int countByExample(PurchaseCatalogueHeadExample example);

    int deleteByExample(PurchaseCatalogueHeadExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseCatalogueHead record);

    int insertSelective(PurchaseCatalogueHead record);

    List<PurchaseCatalogueHead> selectByExample(PurchaseCatalogueHeadExample example);

    PurchaseCatalogueHead selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurchaseCatalogueHead record, @Param("example") PurchaseCatalogueHeadExample example);

    int updateByExample(@Param("record") PurchaseCatalogueHead record, @Param("example") PurchaseCatalogueHeadExample example);

    int updateByPrimaryKeySelective(PurchaseCatalogueHead record);

    int updateByPrimaryKey(PurchaseCatalogueHead record);
    
    //批量添加
    int insertBatch(List<PurchaseCatalogueHead> list);
    
    /**
     * The catalogue head service's paged query passes its example here and puts the returned rows
     * into the PageView that example carries.
     */
    List<PurchaseCatalogueHead> selectByExampleByPage(PurchaseCatalogueHeadExample example);
}
