/*
 * Service contract for order BOM rows. It takes the generic CRUD from BaseService and adds a
 * lookup of all BOM rows for one order id and a delete of those rows by order id.
 */
package com.selbelor.base.purchase.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.PurOrderItemBom;
import com.selbelor.base.purchase.entity.PurOrderItemBomExample;

import java.util.List;

public interface PurOrderItemBomService extends BaseService<PurOrderItemBom, PurOrderItemBomExample, String> {

    /**
     * 根据订单ID获取订单BOM列表
     * 
     * @param orderId
     * @return
     */
    List<PurOrderItemBom> queryObjByOrderId(String orderId);

    /**
     * 删除订单BOM信息
     * @param string
     */
	void deleteByOrderId(String string);


	
}
