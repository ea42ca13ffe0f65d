/*
 * Writes a delivery order back to the ERP through a DeliveryOrderWriteBackService fetched from the
 * Spring context. The constructor you choose fixes the mode. An already built DeliveryOrder is
 * passed on as PART_OR_ORDER, while a bare id is first loaded through ViewDeliveryOrderDetailCmd
 * and sent as WHOLE_ORDER. execute dispatches on that mode. Both paths log any write-back failure
 * and rethrow it as a CommonException that names the delivery order number.
 */
package com.selbelor.base.delivery.command;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.service.DeliveryOrderWriteBackService;
import com.selbelor.base.utils.SpringContextHolder;

/**
 * @desc 回写Erp既可以是整单粒度，也有可能是行级粒度。
 */
public class WriteBackToErpCommand extends AbstractCommand<String> {

	public WriteBackToErpCommand(DeliveryOrder deliveryOrder) {
		super();
		this.deliveryOrder = deliveryOrder;
		this.writeBackType = WriteBackType.PART_OR_ORDER;
	}
	
	public WriteBackToErpCommand(String deliveryId) {
		super();
		this.deliveryId = deliveryId;
		this.writeBackType = WriteBackType.WHOLE_ORDER;
	}
	
	/**
	 * Always returns null; a caller learns the outcome only from whether a CommonException is
	 * thrown.
	 */
	@Override
	public String execute(ICommandInvoker context) {
		switch (writeBackType) {
			case PART_OR_ORDER:
				writBack(deliveryOrder);
				break;
			case WHOLE_ORDER:
				writBack(deliveryId);
				break;
		}
		return null;
	}
	
	
	private void writBack(DeliveryOrder deliveryOrder) {
		DeliveryOrderWriteBackService writeBackService = getWriteBackService();
		try {
			writeBackService.writeBack(deliveryOrder, writeBackType);
		} catch (Exception e) {
			String errorMsg = String.format("送货单[%s] 回写失败:%s",deliveryOrder.getDeliveryOrderNo(), e.getMessage());
			logger.error(errorMsg, e);
			throw new CommonException(errorMsg);
		}
	}
	
	private void writBack(String deliveryId) {
		DeliveryOrderWriteBackService writeBackService = getWriteBackService(); 
		ViewDeliveryOrderDetailCmd viewDeliveryOrderDetailCmd = new ViewDeliveryOrderDetailCmd(deliveryId);
		// The order is loaded before the try block, so a failure while loading propagates as it
		// is, without the order-number message.
		DeliveryOrder deliveryOrder = context.invoke(viewDeliveryOrderDetailCmd);
		try {
			writeBackService.writeBack(deliveryOrder, writeBackType);
		} catch (Exception e) {
			String errorMsg = String.format("送货单[%s] 回写失败:%s",deliveryOrder.getDeliveryOrderNo(), e.getMessage());
			logger.error(errorMsg, e);
			throw new CommonException(errorMsg);
		}
	}
	
	/**
	 * The service is cached in a static field shared by every instance, so the bean lookup repeats
	 * only until it first succeeds; a lookup that still yields null throws CommonException.
	 */
	private DeliveryOrderWriteBackService getWriteBackService() {
		if (writeBackService == null) {
			writeBackService = SpringContextHolder.getOneBean(DeliveryOrderWriteBackService.class);
		}
		if (writeBackService == null) {
			throw new CommonException("系统缺少回写送货单的service实现");
		}
		return writeBackService;
	}
	
	private static final long serialVersionUID = 1L;
	
	private static DeliveryOrderWriteBackService writeBackService;
	// 送货单id
	private String deliveryId;
	// 回写方式
	private WriteBackType writeBackType;
	// 送货单
	private DeliveryOrder deliveryOrder;

	
	public enum WriteBackType {
		// 送货单整单回写
		WHOLE_ORDER,
		// 送货单字段回写, 或者送货单行回写
		PART_OR_ORDER;
	}
}
