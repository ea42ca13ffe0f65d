/*
 * Declares delivery-note header operations on top of the generic BaseService for DeliveryOrder
 * with String keys. They cover creating notes for a supplier company, paged and history queries,
 * and lookup by id or by dno. They also cover updates and deletes that take a remark, automatic
 * and external creation, and helpers that build delivery lines and headers from SupplierOrderItem
 * and SupplierOrder data.
 */
package com.selbelor.base.purchase.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderItem;

import java.util.Date;
import java.util.List;

/**
 * 送货单头（采购一方）
 */
public interface DeliveryOrderService extends BaseService<DeliveryOrder, DeliveryOrderExample, String> {

	void addObjBySupCompany(DeliveryOrder deliveryOrder, Company supCompany);

	PageView<DeliveryOrder> queryHisObjByPage(DeliveryOrderExample example);

	PageView<DeliveryOrder> queryDeliveryOrderByPage(DeliveryOrderExample example);

	PageView<DeliveryOrder> queryDeliveryOrderByPageWarn(DeliveryOrderExample example);

	DeliveryOrder queryDeliveryOrderId(String deliveryOrderId);

	void modifyAndAddHis(DeliveryOrder deliveryOrder, String remark);

	void deleteAndAddHis(String deliveryOrderId, String remark);

	void modifyByExample(DeliveryOrder deliveryOrder, DeliveryOrderExample example);

	/**
	 * isNew is a boxed Boolean, so a caller can pass null, and unboxing it inside would throw.
	 */
	List<DeliveryOrder> autoCreateDeliveryOrder(List<MaterialItem> materialItems,String type,Date startDate,Date endDate,Boolean isNew, Company supCompany,String routeType);

	List<DeliveryOrder> createDeliveryOrderByOut(List<DeliveryOrder> deliveryOrders,String type, String system);

	DeliveryOrder selectByDno(String dno);

	void limitManualCreateDelivery(DeliveryOrder deliveryOrder);

	void limitInvoiceDelivery(List<String> deliveryOrderIdList);

	void limitCommonDelivery(Boolean autoSend);

	/**
	 * Receives the line and a SupplierOrder as separate arguments, although SupplierOrderItem also
	 * has its own order field. Nothing ties the two together.
	 */
	DeliveryOrderItem convertDeliveryOrderItem(SupplierOrderItem supplierOrderItem, SupplierOrder supplierOrder);

	void setSupplierOrderItemBstaeAndLoggr(List<SupplierOrderItem> supplierOrderItems);

	DeliveryOrderItem setSupplierMaterial(DeliveryOrderItem deliveryOrderItem, String materialVersion);

	DeliveryOrder initDeliveryOrder(String deliveryOrderNo, List<DeliveryOrderItem> items, Company supCompany);

	void initDeliveryOrderItem(DeliveryOrder deliveryOrder, DeliveryOrderItem deliveryOrderItem);
}

