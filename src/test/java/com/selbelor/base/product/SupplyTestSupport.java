package com.selbelor.base.product;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.common.OrderCommandInvoker;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.material.MaterialTestSupport;
import com.selbelor.base.plan.command.nonejit.pur.NoneJitPlanCreateCmd;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * The supply routes as the signed-in administrator, with the create / find / edit / delete round of
 * the plain maintenance controllers.
 */
public abstract class SupplyTestSupport extends MaterialTestSupport {

	@Autowired
	protected OrderCommandInvoker invoker;

	/** findByPage with one equality condition */
	protected String find(String base, String property, Object value) throws Exception {
		// The "_$_eq" suffix makes the property an equality condition of findByPage.
		return postJson(base + "/service/findByPage", Collections.singletonMap(property + "_$_eq", value));
	}

	/**
	 * Creates the row, finds it by its key property, changes one property through edit and reads the
	 * change back, then deletes it by id.
	 */
	protected void createFindEditDelete(String base, Map<String, Object> row, String key, String property, Object changed)
			throws Exception {
		ok(postJson(base + "/service/create", row));
		String found = find(base, key, row.get(key));
		// The key value must pick out exactly one row. A value shared with other rows fails here,
		// before the edit.
		assertEquals(1, ((Number) read(found, "$.data.rowCount")).intValue());
		String id = read(found, "$.data.queryResult[0].id");

		// Copied so that the caller's row keeps its created values and can still be found by key.
		Map<String, Object> edit = new HashMap<>(row);
		edit.put("id", id);
		edit.put(property, changed);
		ok(postJson(base + "/service/edit", edit));
		assertEquals(changed, read(find(base, key, row.get(key)), "$.data.queryResult[0]." + property));

		// The delete response is not checked; the zero row count below checks the delete.
		postJson(base + "/service/deleteByIds", Collections.singletonList(id));
		assertEquals(0, ((Number) read(find(base, key, row.get(key)), "$.data.rowCount")).intValue());
	}

	/** the response is a success; gives it back */
	protected static String ok(String response) {
		// The whole response is the assertion message, so a refusal shows its msg.
		assertEquals(response, "200", read(response, "$.code"));
		return response;
	}

	/**
	 * A confirmed purchase order (and its supplier side) of one line of 100 of material M-D1 at factory
	 * F1 from supplier '1' (the administrator buys), with the delivery plan line the order makes; gives the
 * plan line's id.
	 */
	protected String orderLineWithPlan(String itemId) {
		// The same order id and number go into both the purchase and the supplier tables, so both
		// sides see one order.
		String orderId = UUID.randomUUID().toString().replace("-", "");
		String orderNo = unique("PO");
		for (String table : new String[] {"T_PURCHASE_ORDER", "T_SUPPLIER_ORDER"}) {
			jdbcTemplate.update("insert into " + table + " (ID, ORDER_NO, SUP_COMPANY_ID, ORDER_STATUS, IS_ENABLE)"
					+ " values (?, ?, '1', 2, 1)", orderId, orderNo);
		}
		// The item id is shared by both line tables as well; the plan line is looked up by it.
		for (String table : new String[] {"T_PURCHASE_ORDER_ITEM", "T_SUPPLIER_ORDER_ITEM"}) {
			jdbcTemplate.update("insert into " + table + " (ID, ORDER_ID, ORDER_NO, ORDER_ITEM_NO, MATERIAL_CODE, MATERIAL_NAME, QUANTITY,"
					+ " CAN_DELIVERY_QUANTITY, ONWAY_QUANTITY, DELIVERED_QUANTITY, ORDER_STATUS, IS_ENABLE, FACTORY, SUP_COMPANY_ID,"
					+ " SUP_COMPANY_SRM_CODE, PUR_COMPANY_ID) values (?, ?, ?, '00010', 'M-D1', '垫片', 100, 100, 0, 0, 2, 1, 'F1', '1', 'S1', '1')",
					itemId, orderId, orderNo);
		}
		// "100" matches the QUANTITY inserted above.
		return planOf(orderId, orderNo, itemId, "100");
	}

	/**
	 * The delivery plan line the buyer's order (line 00010 of the quantity, material M-D1 at factory
	 * F1, supplier '1') makes, as the order's creation makes it; gives the plan line's id.
	 */
	protected String planOf(String orderId, String orderNo, String itemId, String quantity) {
		PurchaseOrderItem item = new PurchaseOrderItem();
		item.setId(itemId);
		item.setOrderItemNo("00010");
		item.setMaterialCode("M-D1");
		item.setQuantity(new BigDecimal(quantity));
		item.setDeliveredDate(new Date());
		item.setFactory("F1");
		item.setSupCompanyId("1");
		item.setPurCompanyId("1");
		PurchaseOrder order = new PurchaseOrder();
		order.setId(orderId);
		order.setOrderNo(orderNo);
		order.setOrderStatus(2);
		order.setItems(Collections.singletonList(item));
		User buyer = new User();
		buyer.setId("1");
		buyer.setNickName("admin");
		NoneJitPlanCreateCmd command = new NoneJitPlanCreateCmd(order);
		command.setPurUser(buyer);
		// Runs the plan command directly, so the plan line exists without creating the order
		// through the routes.
		invoker.invoke(command);
		// queryForObject throws unless the command made exactly one plan line for this order line.
		return jdbcTemplate.queryForObject("select ID from T_SUP_DELIVERY_PLAN_ITEM where PUR_ORDER_ITEM_ID = ?", String.class, itemId);
	}

	protected static Map<String, Object> row(Object... keysAndValues) {
		Map<String, Object> row = new HashMap<>();
		// Keys sit at even positions with their values after them. An odd count throws
		// ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			row.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return row;
	}

	protected static String unique(String prefix) {
		// nanoTime keeps values from one run apart from rows left by earlier runs.
		return prefix + System.nanoTime();
	}

	protected static List<Object> list(Object... values) {
		// The list is fixed-size; adding to it throws.
		return java.util.Arrays.asList(values);
	}
}
