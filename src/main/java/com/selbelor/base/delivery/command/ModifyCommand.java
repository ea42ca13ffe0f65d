/*
 * Edits a delivery order by tearing it down and building it again. execute reads the stored copy
 * and validates the submitted one against it. It then returns the on-way quantities the old rows
 * held on plan and purchase order items and refreshes the affected plan items' can-deliver flag.
 * After deleting the header, rows, packages, files and equipment records, it runs CreateCommand
 * with the submitted order and returns that command's result. Both valid and the order field are
 * protected, so subclasses can change the checks.
 */
package com.selbelor.base.delivery.command;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderEquipmentExample;
import com.selbelor.base.delivery.entity.DeliveryOrderFileExample;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryOrderItemExample;
import com.selbelor.base.delivery.entity.DeliveryPackageExample;
import com.selbelor.base.delivery.utils.DeliveryOperateEnum;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.plan.command.BatchModifyPlanIsCanDeliveryCmd;
import com.selbelor.base.plan.command.ModifyPlanOnWayQuantityCmd;
import com.selbelor.base.purchase.command.order.ModifyOrderItemOnWayQuantityCmd;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * <pre>
 * 修改送货单 Command
 * </pre>
 *
 */
public class ModifyCommand extends AbstractCommand<java.lang.String> {

	/** 序列化版本号 */
	private static final long serialVersionUID = 1L;

	/**
	 * The submitted order; its id selects the stored order to replace, and the whole object is
	 * handed to CreateCommand.
	 */
	protected DeliveryOrder deliveryOrder;

	public ModifyCommand(DeliveryOrder deliveryOrder) {
		this.deliveryOrder = deliveryOrder;
	}

	@Override
	public java.lang.String execute(ICommandInvoker context) {
		// Stored state is read before anything changes, so the status checks in valid see the
		// order as it was.
		DeliveryOrder prevousDeliveryOrder = ContextUtils.getDeliveryOrderService()
				.queryObjById(deliveryOrder.getId());
		
		//检验送货单的更改
		valid(prevousDeliveryOrder, deliveryOrder);
		//原送货单的行列表
		List<DeliveryOrderItem> deliveryOrderItemList = ContextUtils.getDeliveryOrderItemService().queryByDeliveryOrderId((deliveryOrder.getId()));
		//先回退原送货单行占用的在途数量，再重新创建
		deliveryOrderItemList.stream().forEach(item -> {
			// Quantities come from the stored rows, not the submitted ones, so what is released
			// equals what the old rows had reserved.
			context.invoke(new ModifyPlanOnWayQuantityCmd(item.getDeliveryPlanItemId(),
					DeliveryOperateEnum.DELIVERY_ORDER_DELETE, item.getDeliveryQuantity()));
			this.context.invoke(new ModifyOrderItemOnWayQuantityCmd(item.getPurOrderItemId(),
					DeliveryOperateEnum.DELIVERY_ORDER_DELETE, item.getDeliveryQuantity()));
		});
		
		// Each plan item touched by the old rows is refreshed once, after all of its quantities
		// are back; blank plan ids are skipped.
		List<String> planItemIdList = deliveryOrderItemList.stream()
				.map(DeliveryOrderItem::getDeliveryPlanItemId)
				.filter(StringUtils::isNotBlank)
				.distinct()
				.collect(Collectors.toList());
		context.invoke(new BatchModifyPlanIsCanDeliveryCmd(planItemIdList));

		//删除送货单
		ContextUtils.getDeliveryOrderService().deleteObjById(deliveryOrder.getId());
		
		//删除送货单下面的行列表
		DeliveryOrderItemExample example = new DeliveryOrderItemExample();
		example.createCriteria().andDeliveryOrderIdEqualTo(deliveryOrder.getId());
		ContextUtils.getDeliveryOrderItemService().deleteByExample(example);
		
		//删除送货单下的包装列表
		DeliveryPackageExample deliveryPackageExample = new DeliveryPackageExample();
		deliveryPackageExample.createCriteria().andDeliveryOrderIdEqualTo(deliveryOrder.getId());
		ContextUtils.getDeliveryPackageService().deleteByExample(deliveryPackageExample);
		
		//删除文件列表行
		DeliveryOrderFileExample deliveryOrderFileExample = new DeliveryOrderFileExample();
		// Files and equipment are linked by headId, while rows and packages use deliveryOrderId;
		// both hold the order id.
		deliveryOrderFileExample.createCriteria().andHeadIdEqualTo(deliveryOrder.getId());
		ContextUtils.getDeliveryOrderFileService().deleteByExample(deliveryOrderFileExample);
		
		//删除送货设备定制列表
		DeliveryOrderEquipmentExample deliveryOrderEquipmentExample = new DeliveryOrderEquipmentExample();
		deliveryOrderEquipmentExample.createCriteria().andHeadIdEqualTo(deliveryOrder.getId());
		ContextUtils.getDeliveryOrderEquipmentService().deleteByExample(deliveryOrderEquipmentExample);
		
		//新增送货单
		CreateCommand command = new CreateCommand(deliveryOrder);
		// Runs only after every old record for this id is deleted; its result is returned
		// unchanged as this command's result.
		String result = context.invoke(command);
		
		return result;
	}

	/**
	 * Rejects a null order, an order without rows, and a stored order that is already at the
	 * factory, fully received or on the way. It also rejects header or row text beyond the column
	 * limits and rows that ask for more than they may deliver. Any other stored status passes.
	 */
	protected void valid(DeliveryOrder prevousDeliveryOrder, DeliveryOrder deliveryOrder) {
		Assert.isNotNull(deliveryOrder, "发货单数据不能为空");
		Assert.isNotEmpty(deliveryOrder.getItems(), "行数据不存在");
		
		if (DeliveryStatusEnum.TO_FACTORY.getValue().equals(prevousDeliveryOrder.getDeliveryStatus())) {
			throw new CommonException("送货单已经到厂，不能修改");
		}
		if (DeliveryStatusEnum.ALL_RECEIVED.getValue().equals(prevousDeliveryOrder.getDeliveryStatus())) {
			throw new CommonException("送货单已经收货，不能修改");
		}
		if (DeliveryStatusEnum.ONWAY.getValue().equals(prevousDeliveryOrder.getDeliveryStatus())) {
			throw new CommonException("送货单已经发货，不能修改");
		}

		//检验送货单参数长度
		if((deliveryOrder.getInvoiceNo()!=null&&deliveryOrder.getInvoiceNo().length()>255)
				||(deliveryOrder.getDriverName()!=null&&deliveryOrder.getDriverName().length()>255)
				||(deliveryOrder.getIdCard()!=null&&deliveryOrder.getIdCard().length()>255)
				||(deliveryOrder.getCar()!=null&&deliveryOrder.getCar().length()>255)) {
			throw new CommonException("送货单头参数长度超标","database_length_error");
		}
		//检验订单项参数长度以及剩余可发货数量不足
		for(DeliveryOrderItem deliveryOrderItem:deliveryOrder.getItems()){
			// Every submitted row must carry a purchase order item id; a blank one stops
			// validation.
			Assert.isNotBlank(deliveryOrderItem.getPurOrderItemId(), "参数异常，送货单行中，缺少采购订单行id");
			// Row text fields allow 255 characters, except caseNo, which allows 30.
			if((deliveryOrderItem.getChineseName()!=null&&deliveryOrderItem.getChineseName().length()>255)
					||(deliveryOrderItem.getRemark()!=null&&deliveryOrderItem.getRemark().length()>255)
					||(deliveryOrderItem.getBrand()!=null&&deliveryOrderItem.getBrand().length()>255)
					||(deliveryOrderItem.getSourceArea()!=null&&deliveryOrderItem.getSourceArea().length()>255)
					||(deliveryOrderItem.getModel()!=null&&deliveryOrderItem.getModel().length()>255)
					||(deliveryOrderItem.getCaseNo()!=null&&deliveryOrderItem.getCaseNo().length()>30)){
				throw new CommonException("送货单行参数长度超标","database_length_error");
			}
			// A result of 1 or more means the delivery quantity is larger, so 10 against 8 fails
			// while 8 against 8 passes, which lets a row deliver exactly the remaining quantity.
			// The error carries a code and a message argument.
			if (deliveryOrderItem.getDeliveryQuantity().compareTo(deliveryOrderItem.getCanDeliveryQuantity()) >= 1) {
				throw new CommonException("发货数量大于可发货数量，请重新录入可发货数量！","delivery_gt_candelivery",new Object[]{"，请重新录入可发货数量！"});
			}
		}
	}
}
