/*
 * MyBatis mapper for supplier order items. The by-example and by-key methods read and write items,
 * and the added methods page current and history items, copy an order's items into history along
 * with a cause, and load items for export. The export methods filter with the order-level
 * SupplierOrderExample, not the item example. Every method with several arguments carries @Param
 * names so the mapped SQL can refer to each value by name.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.EkPOItem;
import com.selbelor.base.purchase.entity.SupplierOrderExample;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SupplierOrderItemMapper {
    int countByExample(SupplierOrderItemExample example);

    int deleteByExample(SupplierOrderItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(SupplierOrderItem record);

    int insertSelective(SupplierOrderItem record);

    List<SupplierOrderItem> selectByExample(SupplierOrderItemExample example);

    SupplierOrderItem selectByPrimaryKey(String id);

    /**
     * The record gives the new values and the example selects the rows to change. Both are named
     * so the SQL can refer to them as record and example.
     */
    int updateByExampleSelective(@Param("record") SupplierOrderItem record, @Param("example") SupplierOrderItemExample example);

    int updateByExample(@Param("record") SupplierOrderItem record, @Param("example") SupplierOrderItemExample example);

    int updateByPrimaryKeySelective(SupplierOrderItem record);

    int updateByPrimaryKey(SupplierOrderItem record);

	/**
	 * 查询（销售）分页订单项
	 * @param example
	 * @return
	 */
	List<SupplierOrderItem> selectByExampleByPage(SupplierOrderItemExample example);

    /**
     * 供应商分页查询历史订单项
     */
    List<SupplierOrderItem> selectHisByExampleByPage(SupplierOrderItemExample example);
	
	/**
	 * 根据订单号将订单项复制到历史表
	 * @param orderHisId
	 * @param orderId
	 * @param cause
	 * @return
	 */
	int insertHisByOrderId(@Param("orderHisId") String orderHisId, 
			@Param("orderId") String orderId, 
			@Param("cause") String cause);
	
	/**
	 * 按条件查询订单项列表 
	 * @param supplierOrderItemExample
	 */
	List<SupplierOrderItem> selectSupplierOrderItemByPage(SupplierOrderItemExample supplierOrderItemExample);

    /**
     * 导出订单项
     *
     * @param example
     * @return
     */
    public List<SupplierOrderItem> selectForExcel(SupplierOrderExample example);

    /**
     * 导出在途订单项
     *
     * @param example
     * @return
     */
    public List<SupplierOrderItem> selectForExcelByOutstandingOrder(SupplierOrderExample example);

    /**
     * Finds rows by the pair of order number and order item number instead of by id. It returns a
     * list, so the result may hold none, one or several rows.
     */
    List<EkPOItem> selectEkPOItem(@Param("orderNo") String orderNo, @Param("orderItemNo") String orderItemNo);
}
