/*
 * Records changes to supplier delivery plan items and then notifies the supplier's users. Each
 * incoming item is checked against the stored enabled items with the same material, factory and
 * delivery date. A disabled item with a match logs a delete, a quantity change logs a modify, and
 * no match logs a create. Afterwards every incoming item is grouped by purchaser and supplier
 * company, whether or not it was logged. One message per pair summarises the updated and deleted
 * items.
 */
package com.selbelor.base.plan.command.jit.plan;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.plan.entity.DeliveryChangePlan;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import com.selbelor.base.plan.utils.PlanItemImTypeEnum;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.beans.BeanUtils;

public class CreateJitChangeRecordCmd extends AbstractCommand {

	/**
	 * A null or empty list makes execute return at once, with no log and no message.
	 */
	private List<SupDeliveryPlanItem> planItems;

	public CreateJitChangeRecordCmd(List<SupDeliveryPlanItem> planItems) {
		this.planItems = planItems;
	}

	@Override
	public Object execute(ICommandInvoker context) {
		if (CollectionUtils.isEmpty(planItems)){
			return null;
		}

		for (SupDeliveryPlanItem item : planItems) {
			SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
			example.createCriteria()
					.andMaterialNoEqualTo(item.getMaterialNo())
					.andFactoryCodeEqualTo(item.getFactoryCode())
					.andDeliveryDateEqualTo(item.getDeliveryDate())
					.andIsEnableEqualTo(Constant.YES_INT);
			// Only the first stored match is used as the reference for comparison.
			List<SupDeliveryPlanItem> items = ContextUtils.getSupDeliveryPlanItemService().queryAllObjByExample(example);

			// A delete is logged against the stored item with zero as both origin and change
			// quantity. A disabled item with no enabled match falls through to the create branch
			// below.
			if (item.getIsEnable().equals(Constant.NO_INT) && CollectionUtils.isNotEmpty(items)) {
				insertJitPlanLog(items.get(0), BigDecimal.ZERO, PlanItemImTypeEnum.PLAN_ITEM_DELETE.getValue());
				continue;
			}
			if (CollectionUtils.isNotEmpty(items)){
				BigDecimal quantity = items.get(0).getDeliveryQuantity();
				// compareTo ignores scale, so 10 and 10.00 log nothing. Stored 10 against incoming
				// 12 logs a modify with origin 10 and change 12.
				if (item.getDeliveryQuantity().compareTo(quantity) != 0){
					insertJitPlanLog(item, quantity, PlanItemImTypeEnum.PLAN_ITEM_MODITY.getValue());
				}
			}else {
				insertJitPlanLog(item, BigDecimal.ZERO, PlanItemImTypeEnum.PLAN_ITEM_CREATE.getValue());
			}
		}
		buildMsg(planItems);
		return null;
	}

	/**
	 * The passed quantity is written as origin quantity and, for a delete, also as change quantity;
	 * otherwise the change quantity is the item's own delivery quantity. A null quantity falls back
	 * to zero origin.
	 */
	private void insertJitPlanLog(SupDeliveryPlanItem item, BigDecimal quantity, String type){
		DeliveryChangePlan changePlanItem = new DeliveryChangePlan();
		// Properties are copied first so the explicit setters below override same-named fields;
		// the id is replaced by a fresh UUID.
		BeanUtils.copyProperties(item, changePlanItem);
		changePlanItem.setId(UUIDGenerator.generateUUID());
		changePlanItem.setDeliveryPlanItemId(item.getId());
		changePlanItem.setMaterialCode(item.getMaterialNo());
		changePlanItem.setMaterialDescride(item.getMaterialDesc());
		changePlanItem.setOriginQuantity(quantity == null ? BigDecimal.ZERO : quantity);
		changePlanItem.setChangeQuantity(quantity == null || !PlanItemImTypeEnum.PLAN_ITEM_DELETE.getValue().equals(type) ? item.getDeliveryQuantity() : quantity);
		changePlanItem.setOriginDeliveryDate(item.getDeliveryDate());
		changePlanItem.setCreateTime(new Date());
		changePlanItem.setChangeType(type);
		ContextUtils.getDeliveryChangePlanService().addObj(changePlanItem);
	}

	private void buildMsg(List<SupDeliveryPlanItem> planItems){
		// Collectors.groupingBy throws NullPointerException when a purchaser or supplier SAP code
		// is null.
		Map<String, List<SupDeliveryPlanItem>> purCompany = planItems.stream().collect(Collectors.groupingBy(SupDeliveryPlanItem::getPurCompanySapCode));
		purCompany.values().forEach(purValues -> {
			Map<String, List<SupDeliveryPlanItem>> supCompany = purValues.stream().collect(Collectors.groupingBy(SupDeliveryPlanItem::getSupCompanySapCode));
			supCompany.forEach((supCompanySapCode,supValues )-> {
				Map<String, String> data= new HashMap<>();
				data.put("purCompanyName", supValues.get(0).getPurCompanyName());

				StringBuffer updateMsg = new StringBuffer(); //更新消息
				StringBuffer deleteMsg = new StringBuffer(); //删除消息
				// Disabled items go to the delete section and every other enable value goes to the
				// update section; both end up in one message text.
				Map<Integer, List<SupDeliveryPlanItem>> isEnableMap = supValues.stream().collect(Collectors.groupingBy(SupDeliveryPlanItem::getIsEnable));
				isEnableMap.forEach((isEnable,isEnbaleValues) -> {
					if (isEnable.equals(Constant.NO_INT)){
						deleteMsg.append("删除了");
						getMsg(deleteMsg, isEnbaleValues);
					}else {
						updateMsg.append("更新了");
						getMsg(updateMsg, isEnbaleValues);
					}
				});
				// The separator is added only when update text exists, so a pair with only
				// deletions gets the delete text alone.
				if (StringUtils.isNotBlank(updateMsg.toString())){
					updateMsg.append("；");
				}

				//消息
				data.put("msg", updateMsg.append(deleteMsg).toString());
				//发送消息
				sendMsg(data, supValues.get(0).getPurCompanySrmCode(), supCompanySapCode);
			});

		});
	}

	/**
	 * Appends the count, a fixed caption, and the items as "date/material/quantity" entries. The
	 * date uses yyyy-MM-dd HH:mm, and List.toString wraps the entries in brackets, separated by
	 * commas.
	 */
	private void getMsg(StringBuffer msg, List<SupDeliveryPlanItem> isEnbaleValues){
		msg.append(isEnbaleValues.size());
		msg.append("条JIT送货通知单（送货日期/物料编号/数量）：");
		List<String> list = isEnbaleValues.stream().map(item -> DateFormatUtils.format(item.getDeliveryDate(), "yyyy-MM-dd HH:mm") +
				"/" + item.getMaterialNo() + "/" + item.getDeliveryQuantity()).collect(Collectors.toList());
		msg.append(list.toString());
	}

	/**
	 * When no purchaser user is found, the sender falls back to a fixed id. Receivers are the
	 * users linked to the supplier company's SAP code.
	 */
	private void sendMsg(Map<String, String> data, String purCompanySrmCode, String supCompanySapCode){
		User loginUser = getPurUser();
		Message<Map<String, String>> msg = Message.init(data)
				.setCompanyCode(purCompanySrmCode)
				.setBusinessTypeCode(PlanItemImTypeEnum.PLAN_ITEM_MSG.getValue())
				.setSenderId(loginUser == null ? "20180705030515-30df16cdc1154995b" : loginUser.getId())
				.setMsgLevel(MessageLevelEnum.HIGH)
				.addReceiverIdList(getSupCompanyRef(supCompanySapCode));

		MessageSendUtils.sendMessage(msg);
	}

	private List<String> getSupCompanyRef(String supSapCode){
		return ContextUtils.getCompanyUserRefService().queryUserOfcompanySapCode(supSapCode);
	}
}
