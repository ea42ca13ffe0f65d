/*
 * Gives MyBatis a typed entry point for purchase product catalog rows, pairing
 * PurchaseProductCatalog records with PurchaseProductCatalogExample criteria objects. Single-row
 * lookups and deletes key on a String id. The Example-based methods act on whatever rows the
 * criteria describe.
 */
package com.selbelor.base.product.dao;

import com.selbelor.base.product.entity.PurchaseProductCatalog;
import com.selbelor.base.product.entity.PurchaseProductCatalogExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseProductCatalogMapper {
    int countByExample(PurchaseProductCatalogExample example);

    int deleteByExample(PurchaseProductCatalogExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseProductCatalog record);

    int insertSelective(PurchaseProductCatalog record);

    List<PurchaseProductCatalog> selectByExample(PurchaseProductCatalogExample example);

    PurchaseProductCatalog selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurchaseProductCatalog record, @Param("example") PurchaseProductCatalogExample example);

    int updateByExample(@Param("record") PurchaseProductCatalog record, @Param("example") PurchaseProductCatalogExample example);

    int updateByPrimaryKeySelective(PurchaseProductCatalog record);

    int updateByPrimaryKey(PurchaseProductCatalog record);
    
    /**
     * Takes the whole list as its single parameter, so the mapped statement receives every record
     * in one call rather than one call per record.
     */
    int insertBatch(List<PurchaseProductCatalog> list);

	List<PurchaseProductCatalog> selectByExampleByPage(PurchaseProductCatalogExample example);
}
