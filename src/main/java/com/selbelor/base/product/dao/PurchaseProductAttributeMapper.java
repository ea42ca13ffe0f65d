/*
 * Declares the MyBatis mapper for purchase product attribute rows. MyBatis binds each method by
 * name to a mapped statement. PurchaseProductAttributeExample carries filter criteria and
 * PurchaseProductAttribute carries row values. Queries return entities or lists, and writes return
 * an int reported by the statement.
 */
package com.selbelor.base.product.dao;

import com.selbelor.base.product.entity.PurchaseProductAttribute;
import com.selbelor.base.product.entity.PurchaseProductAttributeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseProductAttributeMapper {
    int countByExample(PurchaseProductAttributeExample example);

    int deleteByExample(PurchaseProductAttributeExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseProductAttribute record);

    int insertSelective(PurchaseProductAttribute record);

    List<PurchaseProductAttribute> selectByExample(PurchaseProductAttributeExample example);

    PurchaseProductAttribute selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurchaseProductAttribute record, @Param("example") PurchaseProductAttributeExample example);

    int updateByExample(@Param("record") PurchaseProductAttribute record, @Param("example") PurchaseProductAttributeExample example);

    int updateByPrimaryKeySelective(PurchaseProductAttribute record);

    int updateByPrimaryKey(PurchaseProductAttribute record);
    
    int insertBatch(List<PurchaseProductAttribute> list);

	List<PurchaseProductAttribute> selectByExampleByPage(PurchaseProductAttributeExample example);
}
