/*
 * Ships several delivery orders one id at a time. Each id is first loaded in detail through
 * ViewDeliveryOrderDetailCmd, then passed to a SendCommand, and both commands run through the same
 * invoker.
 */
package com.selbelor.base.delivery.command;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.delivery.entity.DeliveryOrder;

import java.util.List;

/**
 * Description 批量发货
 */
public class BatchSendCommand extends AbstractCommand<String> {
	private static final long serialVersionUID = 1L;

	/**
	 * 送货单id列表
	 */
	private List<String> deliveryOrderIdList;

	public BatchSendCommand(List<String> deliveryOrderIdList) {
		this.deliveryOrderIdList = deliveryOrderIdList;
	}



	@Override
	public String execute(ICommandInvoker context) {
		Assert.isNotEmpty(this.deliveryOrderIdList, "送货单id列表不能为空");
		// 循环所有送货单
		for (String deliveryOrderId : this.deliveryOrderIdList) {
			// 设置供应商送货单详情查询
			ViewDeliveryOrderDetailCmd viewDeliveryOrderDetailCmd = new ViewDeliveryOrderDetailCmd(deliveryOrderId);
			//查询送货单
			DeliveryOrder deliveryOrder = context.invoke(viewDeliveryOrderDetailCmd);
			// 设置发货命令
			SendCommand sendCommand = new SendCommand(deliveryOrder);
			// Properties of this batch command are copied onto each SendCommand before it is
			// invoked.
			sendCommand.copyProperties(this);
			// A failing send stops the loop after earlier orders were already sent. Ids are not
			// deduplicated, so an id listed twice reaches SendCommand twice.
			context.invoke(sendCommand);
		}
		return null;
	}
}
