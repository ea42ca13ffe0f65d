/*
 * MyBatis mapper for CateoryPurchaser rows: deletes, selective insert, plain and paged selects,
 * select by key and selective updates; int results are affected row counts.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.CateoryPurchaser;
import com.selbelor.base.material.entity.CateoryPurchaserExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 品类对应采购员 数据操作
 */
public interface CateoryPurchaserMapper {

	int deleteByExample(CateoryPurchaserExample example);

	int deleteByPrimaryKey(String id);

	int insertSelective(CateoryPurchaser record);

	List<CateoryPurchaser> selectByExample(CateoryPurchaserExample example);

	List<CateoryPurchaser> selectByExampleByPage(CateoryPurchaserExample example);

	CateoryPurchaser selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") CateoryPurchaser record, @Param("example") CateoryPurchaserExample example);

	int updateByPrimaryKeySelective(CateoryPurchaser record);
}
