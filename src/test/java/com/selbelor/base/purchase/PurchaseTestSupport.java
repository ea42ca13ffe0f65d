package com.selbelor.base.purchase;

import com.selbelor.base.material.MaterialTestSupport;

import java.util.UUID;

/**
 * The purchase routes as the signed-in administrator of the purchasing company '1', which also stands
 * as the supplier of the orders (the administrator is both sides' user), with helpers that put orders,
 * supplier orders and their lines into the tables.
 */
public abstract class PurchaseTestSupport extends MaterialTestSupport {

	protected static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** A purchase order of company '1' to supplier '1', with its status and publishing status. */
	protected String purchaseOrder(String orderNo, int orderStatus, int sendStatus) {
		String id = newId();
		jdbcTemplate.update("insert into T_PURCHASE_ORDER (ID, ORDER_NO, PROJECT_ID, PUR_COMPANY_ID, SUP_COMPANY_ID, SUP_COMPANY_NAME,"
				+ " ORDER_STATUS, ORDER_SEND_STATUS, IS_ENABLE, CREATE_TIME) values (?,?,?,'1','1','供应商',?,?,1,now())",
				id, orderNo, projectId, orderStatus, sendStatus);
		return id;
	}

	/** A line of the purchase order: its quantity, nothing delivered yet. */
	protected String purchaseOrderItem(String orderId, String orderNo, String itemNo, String quantity) {
		String id = newId();
		jdbcTemplate.update("insert into T_PURCHASE_ORDER_ITEM (ID, ORDER_ID, ORDER_NO, ORDER_ITEM_NO, PROJECT_ID, PUR_COMPANY_ID,"
				+ " SUP_COMPANY_ID, MATERIAL_CODE, MATERIAL_NAME, QUANTITY, PRICE, ORDER_VALUE, ORDER_STATUS, IS_ENABLE)"
				+ " values (?,?,?,?,?,'1','1',CONCAT('M-', ?),'物料',?,10,?,1,1)",
				id, orderId, orderNo, itemNo, projectId, itemNo, quantity, quantity);
		return id;
	}
}
