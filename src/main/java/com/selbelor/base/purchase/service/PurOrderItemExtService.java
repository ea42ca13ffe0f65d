package com.selbelor.base.purchase.service;

import com.selbelor.base.purchase.entity.PurOrderItemExt;
import com.selbelor.base.purchase.entity.PurOrderItemExtExample;

import java.math.BigDecimal;
import java.util.List;

/**
 * The add* methods take an increment rather than a new total, so calling one twice adds num twice.
 */
public interface PurOrderItemExtService {

    /**
     * 新增扩展信息对象
     * @param orderItemExt
     */
    void addObj(PurOrderItemExt orderItemExt);

    /**
     * 修改扩展信息对象
     * @param orderItemExt
     */
    void modifyObj(PurOrderItemExt orderItemExt);

    /**
     * 根据订单项ID查询
     * @param orderItemId
     * @return
     */
    PurOrderItemExt queryByItemId(String orderItemId);

    /**
     * 增加已送货量
     * @param orderItemId
     * @param num
     */
    void addDeliveredQuantity(String orderItemId, BigDecimal num);

    /**
     * 增加在途数量
     * @param orderItemId
     * @param num
     */
    void addOnwayQuantity(String orderItemId, BigDecimal num);

    /**
     * 增加已接收数量
     * @param orderItemId
     * @param num
     */
    void addReceivedQuantity(String orderItemId, BigDecimal num);

    /**
     * 增加已退货数量
     * @param orderItemId
     * @param num
     */
    void addReturnQuantity(String orderItemId, BigDecimal num);

    /**
     * 增加已计划数量
     * @param orderItemId
     * @param num
     */
    void addPlanQuantity(String orderItemId, BigDecimal num);
    
    /**
     * 查询满足条件的所有业务对象列表（不分页）
     * @param itemExtExample
     */
	List<PurOrderItemExt> queryAllObjByExample(PurOrderItemExtExample itemExtExample);

	/**
	 * 按条件更新扩展信息
	 */
	int updateByExampleSelective(PurOrderItemExt orderItemExt, PurOrderItemExtExample itemExtExample);
}
