/*
 * MyBatis mapper for supplier orders. It pairs the by-example and by-key CRUD methods with a batch
 * insert, paged listings of current, history and visible orders, and a copy of one order into
 * history. The order-level insertHis takes a hisTime as well as the cause, unlike the item
 * mapper's copy, which takes only ids and a cause.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderExample;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SupplierOrderMapper {
    int countByExample(SupplierOrderExample example);

    int deleteByExample(SupplierOrderExample example);

    int deleteByPrimaryKey(String id);

    int insert(SupplierOrder record);

    int insertSelective(SupplierOrder record);

    List<SupplierOrder> selectByExample(SupplierOrderExample example);

    SupplierOrder selectByPrimaryKey(String id);

    /**
     * In MyBatis, insert, update and delete calls return the number of rows they affected, so zero
     * means the example or key matched nothing.
     */
    int updateByExampleSelective(@Param("record") SupplierOrder record, @Param("example") SupplierOrderExample example);

    int updateByExample(@Param("record") SupplierOrder record, @Param("example") SupplierOrderExample example);

    int updateByPrimaryKeySelective(SupplierOrder record);

    int updateByPrimaryKey(SupplierOrder record);

	/**
	 * 批量保存销售订单
	 * 
	 * @param orderList
	 */
	void insertBatch(List<SupplierOrder> orderList);
	
	/**
	 * 查询（供应商）分页对象列表
	 * @param supplierOrderExample
	 */
	List<SupplierOrder> selectByExampleByPage(SupplierOrderExample supplierOrderExample);

    /**
     * 供应商历史订单列表
     */
    List<SupplierOrder> selectHisByExampleByPage(SupplierOrderExample supplierOrderExample);

    /**
     * 根据订单ID复制订单
     * @param orderHisId
     * @param orderId
     * @param cause
     * @param hisTime
     * @return
     */
	int insertHis(@Param("orderHisId") String orderHisId, @Param("orderId") String orderId, @Param("cause") String cause,
			@Param("hisTime") Date hisTime);


	/**
	 * 查询所有有效的订单
	 * @param tmpOrder
	 * @return
	 */
	List<SupplierOrder> selectVisableOrderByExampleByPage(SupplierOrderExample tmpOrder);
}
