/*
 * Declares the MyBatis mapper operations for material price rows. It offers count, delete, insert,
 * select and update by primary key or by a MaterialPriceExample criteria object, plus a batch
 * insert, a paged example query and a supplier-sourcing query. Methods with several arguments name
 * each one with @Param, so the mapping statements can refer to record, example or each filter by
 * name.
 */
package com.selbelor.base.materialprice.dao;

import com.selbelor.base.materialprice.entity.MaterialPrice;
import com.selbelor.base.materialprice.entity.MaterialPriceExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *	标准表数据操作接口
 */
public interface MaterialPriceMapper {
    int countByExample(MaterialPriceExample example);

    /**
     * MaterialPriceServiceImpl.deleteByExample refuses an example without criteria before calling
     * this, so it is never reached with a match-everything example through that path.
     */
    int deleteByExample(MaterialPriceExample example);

    int deleteByPrimaryKey(String id);

    int insert(MaterialPrice record);

    int insertSelective(MaterialPrice record);

	/**
	 * 列表查询必要字段
	 */
    List<MaterialPrice> selectByExample(MaterialPriceExample example);

	/**
	 * 对象查询必要字段
	 */
    MaterialPrice selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MaterialPrice record, @Param("example") MaterialPriceExample example);

    int updateByExample(@Param("record") MaterialPrice record, @Param("example") MaterialPriceExample example);

    int updateByPrimaryKeySelective(MaterialPrice record);

    int updateByPrimaryKey(MaterialPrice record);
    
    // 批量插入
	int insertBatch(List<MaterialPrice> materialPricelist);
    
	/**
	 * 
	 * @param example
	 * @return 分页查询价格数据列表
	 */
	List<MaterialPrice> selectByExampleByPage(MaterialPriceExample example);

	/**
	 * 
	 * 供应商采购寻源查询供应商报价代码
	 * @param supCompanyIds
	 * @param materialCode
	 * @param materialCategoryId
	 * @param currency
	 * @param example
	 */
	List<MaterialPrice> findSuppliableSupplierByPage(@Param("supCompanyIds") List<String> supCompanyIds,
			@Param("materialCode") String materialCode, @Param("materialCategoryId") String materialCategoryId, @Param("currency") String currency,
			@Param("example") MaterialPriceExample example);
}
