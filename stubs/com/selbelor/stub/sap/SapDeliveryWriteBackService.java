/*
 * Stand-in for the ERP (SAP) connector that writes delivery orders back: the
 * DeliveryOrderWriteBackService that WriteBackToErpCommand calls when delivery order lines are
 * cancelled (SAP can't be had here). It refuses a write-back the way SAP does when the order number
 * or a line's purchase order reference is missing, and otherwise keeps the written lines (order
 * number, line number, purchase order and line, quantity, write-back type) for a reader to list.
 */
package com.selbelor.stub.sap;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.delivery.command.WriteBackToErpCommand.WriteBackType;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.service.DeliveryOrderWriteBackService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class SapDeliveryWriteBackService implements DeliveryOrderWriteBackService {

	private final List<String> written = Collections.synchronizedList(new ArrayList<>());

	@Override
	public void writeBack(DeliveryOrder deliveryOrder, WriteBackType writeBackType) {
		if (StringUtils.isBlank(deliveryOrder.getDeliveryOrderNo())) {
			throw new CommonException("SAP: 送货单号不能为空");
		}
		List<String> lines = new ArrayList<>();
		for (DeliveryOrderItem item : deliveryOrder.getItems()) {
			if (StringUtils.isBlank(item.getPurOrderNo()) || StringUtils.isBlank(item.getPurOrderItemNo())) {
				throw new CommonException("SAP: 送货单行[" + item.getDeliveryOrderItemNo() + "]没有采购订单");
			}
			lines.add(String.join("|", deliveryOrder.getDeliveryOrderNo(), StringUtils.defaultString(item.getDeliveryOrderItemNo()),
					item.getPurOrderNo(), item.getPurOrderItemNo(), String.valueOf(item.getDeliveryQuantity()), writeBackType.name()));
		}
		written.addAll(lines);
	}

	/** The lines written back so far, oldest first. */
	public List<String> getWritten() {
		synchronized (written) {
			return new ArrayList<>(written);
		}
	}
}
