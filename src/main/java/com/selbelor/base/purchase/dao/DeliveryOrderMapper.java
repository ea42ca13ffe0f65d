/*
 * MyBatis mapper for delivery order headers. It has the same generic example and key-based
 * operations as the line mapper, plus history, blank outer box cleanup, net weight recalculation
 * and a material check. Some of these methods take a delivery order number (parameter dno) and
 * others a delivery order id (parameter deliveryOrderId), so callers must pass the matching one.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.vo.MaterialAndNum;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 送货单头（表 T_DELIVERY_ORDER，与送货管理的 delivery.dao.DeliveryOrderMapper 同表，故另起 bean 名）
 */
@Repository("purchaseDeliveryOrderMapper")
public interface DeliveryOrderMapper {

	int deleteByExample(DeliveryOrderExample example);

	int deleteByPrimaryKey(String id);

	int insertSelective(DeliveryOrder record);

	void insertBatch(List<DeliveryOrder> list);

	List<DeliveryOrder> selectByExample(DeliveryOrderExample example);

	List<DeliveryOrder> selectByExampleByPage(DeliveryOrderExample example);

	DeliveryOrder selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") DeliveryOrder record, @Param("example") DeliveryOrderExample example);

	int updateByPrimaryKeySelective(DeliveryOrder record);

	/**
	 * As with lines, the caller supplies the history row id; the cause and time are passed along
	 * with the order id.
	 */
	int insertHis(@Param("hisId") String hisId, @Param("deliveryOrderId") String deliveryOrderId,
			@Param("cause") String cause, @Param("operateTime") Date operateTime);

	List<DeliveryOrder> selectHisByExampleByPage(DeliveryOrderExample example);

	/** 送货单下空白外箱里的内箱数 */
	Integer getInnerBoxOfBlankBox(String dno);

	/** 删除送货单下 rid 为空的空白外箱 */
	Integer removeRidBlankBox(String dno);

	/** 删除送货单下的空白外箱 */
	Integer removeAllBlankBox(String dno);

	/** 重算送货单下外箱的净重 */
	Integer calculateNetWeightByDno(String dno);

	/** 把送货单空白外箱里的内箱移出 */
	int disassociateBlankForInnerBox(String deliveryOrderId);

	/** 删除送货单的空白外箱 */
	int deleteBlankBox(String deliveryOrderId);

	/** 箱子与送货单断开 */
	int disassociate(String deliveryOrderId);

	/** 送货单各物料的送货数量减去装箱数量 */
	List<MaterialAndNum> materialMatch(String dno);
}
