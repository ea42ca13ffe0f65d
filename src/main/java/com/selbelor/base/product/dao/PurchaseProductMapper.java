/*
 * Serves as the MyBatis mapper for purchase product rows. Besides the generic CRUD methods, it
 * carries WithBLOBs variants and two custom statements. The WithBLOBs select and update methods
 * are kept apart from their plain forms, so callers pick between them for each read or write.
 */
package com.selbelor.base.product.dao;

import com.selbelor.base.product.entity.PurchaseProduct;
import com.selbelor.base.product.entity.PurchaseProductExample;
import com.selbelor.jd.vo.JdSellPriceResultVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseProductMapper {
    int countByExample(PurchaseProductExample example);

    int deleteByExample(PurchaseProductExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseProduct record);

    int insertSelective(PurchaseProduct record);

    List<PurchaseProduct> selectByExampleWithBLOBs(PurchaseProductExample example);

    List<PurchaseProduct> selectByExample(PurchaseProductExample example);

    PurchaseProduct selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurchaseProduct record, @Param("example") PurchaseProductExample example);

    int updateByExampleWithBLOBs(@Param("record") PurchaseProduct record, @Param("example") PurchaseProductExample example);

    int updateByExample(@Param("record") PurchaseProduct record, @Param("example") PurchaseProductExample example);

    int updateByPrimaryKeySelective(PurchaseProduct record);

    int updateByPrimaryKeyWithBLOBs(PurchaseProduct record);

    int updateByPrimaryKey(PurchaseProduct record);
    
    int insertBatch(List<PurchaseProduct> list);

	List<PurchaseProduct> selectByExampleByPage(PurchaseProductExample example);

	/**
	 * Filters by the fields of a PurchaseProduct rather than an Example, so the record itself
	 * serves as the query parameter.
	 */
	List<PurchaseProduct> fandProductCode(PurchaseProduct record);

	/**
	 * Receives the JdSellPriceResultVO list as its only parameter and returns void, so the caller
	 * gets no affected-row count back.
	 */
	void updateProductPrice(List<JdSellPriceResultVO> list);
}
