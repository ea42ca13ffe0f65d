/*
 * Confirms that a delivery order has reached the factory. execute looks the order up by its
 * trimmed number, and valid rejects it unless it is enabled and on the way. The order then gets a
 * gate scan time and the to-factory status. Last, every purchaser and supplier plan item linked to
 * the order gets the current time as its send time. The updates rely on valid having passed first,
 * so validation must stay ahead of them. sendToSupCompany separately builds a high-level message
 * for the supplier company's main user.
 */
package com.selbelor.base.delivery.command;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderExample;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.delivery.web.vo.DeliveryOrderTypeEnum;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ArrivedCommand extends AbstractCommand<String> {

	private static final long serialVersionUID = 1L;

	private String deliveryOrderNo;

	public ArrivedCommand(String deliveryOrderNo) {
		this.deliveryOrderNo = deliveryOrderNo;
	}

	@Override
	public String execute(ICommandInvoker context) {
		//前后空格
		DeliveryOrder deliveryOrder = getDeliveryOrder(deliveryOrderNo.trim());

		//验证当前到的送货单是否可以操作
		valid(deliveryOrder);

		// The order is updated before the plans, and both steps use the id of the order read
		// above; a validation failure throws before either update runs.
		updateDelivereyOrder(deliveryOrder);


		//更新计划
		updateDeliveryPlan(deliveryOrder);

		// Nothing is returned to the invoker; failure is reported only through the CommonException
		// that valid throws.
		return null;
	}


	//发消息通知供应商，送货单到达
	public void sendToSupCompany(DeliveryOrder deliveryOrder){
		//采购方
		User purUser = getPurUser();
		// The purchaser's nickname is written onto the passed order object so it travels inside
		// the message payload; this method does not save it.
		deliveryOrder.setPurUserName(purUser.getNickName());

		//供应商
		Company company = ContextUtils.getCompanyService().queryCompanyBySapCode(deliveryOrder.getCompanyCode());
		// The supplier is found by matching the order's company code against the SAP code, and the
		// message is addressed to that company's main user alone.
		User supUser = ContextUtils.getCompanyUserRefService().queryMainUserOfCompany(company.getId());

		Message<DeliveryOrder> deliveryOrderMessage = Message.init(deliveryOrder).setCompanyCode(company.getCompanyCode())
				.setBusinessTypeCode(DeliveryOrderTypeEnum.CONFIRM_TO_FACTORY.getCode()).setSenderId(purUser.getId())
				.addReceiverId(supUser.getId()).setMsgLevel(MessageLevelEnum.HIGH);

		logger.info("ArrivedCommand:发送消息start");
		MessageSendUtils.sendMessage(deliveryOrderMessage);
		logger.info("ArrivedCommand:发送消息end");
	}

	private DeliveryOrder getDeliveryOrder(String deliveryOrderNo) {
		DeliveryOrderExample example = new DeliveryOrderExample();
		DeliveryOrderExample.Criteria criteria = example.createCriteria();
		criteria.andDeliveryOrderNoEqualTo(deliveryOrderNo);

		// If several orders share the number, only the first returned row is used; an empty result
		// yields null, which valid turns into an error.
		List<DeliveryOrder> deliveryOrderList = ContextUtils.getDeliveryOrderService().queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(deliveryOrderList)){
			return null;
		}
		return deliveryOrderList.get(0);
	}

	/**
	 * 根据采购计划，更新采购计划的发货时间
	 * @param deliveryOrder
	 */
	private void updateDeliveryPlan(DeliveryOrder deliveryOrder) {
		//更新采购计划中的发货时间
		PurDeliveryPlanItemExample example = new PurDeliveryPlanItemExample();
		// Only sendTime is set on this template entity, and it is applied to every purchaser plan
		// item whose deliveryOrderId matches the order.
		example.createCriteria().andDeliveryOrderIdEqualTo(deliveryOrder.getId());
		PurDeliveryPlanItem tmpDeliveryPlanItem = new PurDeliveryPlanItem();
		tmpDeliveryPlanItem.setSendTime(new Date());
		ContextUtils.getPurDeliveryPlanItemService().modifyByExample(tmpDeliveryPlanItem, example);

		//更新供应商计划中的发货时间
		SupDeliveryPlanItemExample supExample = new SupDeliveryPlanItemExample();
		// The same template update is repeated for the supplier-side plan items; each side calls
		// new Date() separately, so the two send times can differ by a few milliseconds.
		supExample.createCriteria().andDeliveryOrderIdEqualTo(deliveryOrder.getId());
		SupDeliveryPlanItem tmpSupDeliveryPlanItem = new SupDeliveryPlanItem();
		tmpSupDeliveryPlanItem.setSendTime(new Date());
		ContextUtils.getSupDeliveryPlanItemService().modifyByExample(tmpSupDeliveryPlanItem, supExample);
	}

	/**
	 * 更新送货单
	 * @param deliveryOrder
	 */
	private void updateDelivereyOrder(DeliveryOrder deliveryOrder) {
		// A sparse object carrying only the id, gate scan time and status is sent to modifyObj,
		// instead of the loaded order with all its fields.
		DeliveryOrder tmpDeliveryOrder = new DeliveryOrder();
		tmpDeliveryOrder.setId(deliveryOrder.getId());
		//变更送货到达时间
		tmpDeliveryOrder.setGateScanTime(new Date());
		tmpDeliveryOrder.setDeliveryStatus(DeliveryStatusEnum.TO_FACTORY.getValue());

		ContextUtils.getDeliveryOrderService().modifyObj(tmpDeliveryOrder);
	}


	/**
	 * 验证当前到的送货单是否可以操作
	 * @param deliveryOrder
	 */
	private void valid(DeliveryOrder deliveryOrder) {

		// A missing order fails here before any status is read. Statuses with their own messages
		// are tested next, then the enabled flag, so an on-way order that was voided is still
		// refused.
		Assert.isNotNull(deliveryOrder,"系统找不到该送货单，无法做到厂确认");

		// 判断 如果当前送货单是未发货，则不可进行到厂确认
		if (DeliveryStatusEnum.UN_SENT.getValue().equals(deliveryOrder.getDeliveryStatus())) {
			throw new CommonException("该送货单未发货，无法做到厂确认");
		}

		// 判断 如果当前送货单是 已到厂 的状态，则不可进行到厂确认
		if (DeliveryStatusEnum.TO_FACTORY.getValue().equals(deliveryOrder.getDeliveryStatus())) {
			throw new CommonException("该送货单已到厂，无法做到厂确认");
		}

		// 如果当前送货单是 已收货 的状态，则不可进行到厂确认
		if (DeliveryStatusEnum.ALL_RECEIVED.getValue().equals(deliveryOrder.getDeliveryStatus())) {
			throw new CommonException("该送货单已收货，无法做到厂确认");
		}

		// 判断 该送货单是否已作废
		if (Constant.NO_INT.equals(deliveryOrder.getIsEnable())) {
			throw new CommonException("该送货单已作废，无法做到厂确认");
		}

		// Any order whose status is not on the way cannot be confirmed as arrived.
		if(!DeliveryStatusEnum.ONWAY.getValue().equals(deliveryOrder.getDeliveryStatus())){
			// Any status other than on-way that was not caught above ends up here, so only enabled
			// on-way orders pass.
			throw new CommonException("该送货单不是送货状态，无法到厂确认");
		}


	}
}
