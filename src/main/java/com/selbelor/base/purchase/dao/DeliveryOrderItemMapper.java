/*
 * MyBatis mapper for delivery order lines. It offers example-based and key-based reads, deletes
 * and selective writes, a batch insert, history rows with a paged history query, and the Zgerohin
 * lookup.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.entity.Zgerohin;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 送货单行（表 T_DELIVERY_ORDER_ITEM，与送货管理的 delivery.dao.DeliveryOrderItemMapper 同表，故另起 bean 名）
 */
@Repository("purchaseDeliveryOrderItemMapper")
public interface DeliveryOrderItemMapper {

	int deleteByExample(DeliveryOrderItemExample example);

	int deleteByPrimaryKey(String id);

	int insertSelective(DeliveryOrderItem record);

	void insertBatch(List<DeliveryOrderItem> list);

	List<DeliveryOrderItem> selectByExample(DeliveryOrderItemExample example);

	/**
	 * Paged form of selectByExample; the example carries a PageView.
	 */
	List<DeliveryOrderItem> selectByExampleByPage(DeliveryOrderItemExample example);

	DeliveryOrderItem selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") DeliveryOrderItem record,
			@Param("example") DeliveryOrderItemExample example);

	int updateByPrimaryKeySelective(DeliveryOrderItem record);

	/**
	 * The caller supplies the history row id, along with the line id, the cause and the operation
	 * time.
	 */
	int insertHis(@Param("hisId") String hisId, @Param("deliveryOrderItemId") String deliveryOrderItemId,
			@Param("cause") String cause, @Param("operateTime") Date operateTime);

	List<DeliveryOrderItem> selectHisByExampleByPage(DeliveryOrderItemExample example);

	/** SAP 收货凭证行：按送货单号、采购订单号与行号 */
	List<Zgerohin> getSapDeliveryItem(@Param("dno") String dno, @Param("orderNo") String orderNo,
			@Param("orderItemNo") String orderItemNo);
}
