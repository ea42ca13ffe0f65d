/*
 * Deletes a supplier inquiry order together with its files, order items, item details and business
 * conditions. execute checks that an id is present, reloads the stored order by that id, and loads
 * its template configuration into a field that deleteOrderItem needs. The child records are
 * removed first and the order row last, and the command returns null.
 */
package com.selbelor.base.inquiry.command.sup;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.InquiryBusiConditionExample;
import com.selbelor.base.inquiry.entity.InquirySupFileExample;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class DeleteSupOrderCommand extends AbstractInquiryCommand<String> {

	private InquirySupOrder supOrder;
	private TemplateConf templateConf;

	public DeleteSupOrderCommand(InquirySupOrder supOrder) {
		this.supOrder = supOrder;
	}

	@Override
	public String execute(InquiryCommandInvoker invoker) {
		valid(supOrder);
		// The stored order replaces the caller's object, so the templateId used below comes from
		// the database and not from the incoming data.
		supOrder = invoker.getInquirySupOrderService().queryObjById(supOrder.getId());
		templateConf = invoker.getTemplateConfService().queryObjById(supOrder.getTemplateId());
		// The children are deleted before the order row that their supOrderId points to.
		deleleteSupFile(supOrder);
		deleteOrderItem(supOrder);
		deleteBusinessCondition(supOrder);
		deleteSupOrder(supOrder);
		return null;

	}

	private void deleteSupOrder(InquirySupOrder supOrder) {
		invoker.getInquirySupOrderService().deleteObjById(supOrder.getId());
	}

	private void deleteBusinessCondition(InquirySupOrder supOrder) {
		InquiryBusiConditionExample busiConditionExample = new InquiryBusiConditionExample();
		busiConditionExample.createCriteria().andSupOrderIdEqualTo(supOrder.getId());
		invoker.getInquiryBusiConditionService().deleteByExample(busiConditionExample);
	}

	private void deleteOrderItem(InquirySupOrder supOrder) {
		// The items are read before they are deleted because their ids are needed later to delete
		// their details; an empty result ends the method with nothing deleted.
		List<IOrderItem> itemList = templateConf.getOrderItemService().queryBySupOrderId(supOrder.getId());
		if (CollectionUtils.isEmpty(itemList)) {
			return;
		}
		templateConf.getOrderItemService().deleteBySupOrderId(supOrder.getId());
		// Details are removed only when the template has order item details enabled; otherwise
		// only the items are deleted.
		if (!Constant.YES_INT.equals(templateConf.getIsOrderItemDetailEnable())) {
			return;
		}
		List<String> orderItemIdList = itemList.stream()
				.map(IOrderItem::getId)
				.collect(Collectors.toList());
		templateConf.getTplOrderItemDetail().getOrderItemDetailService().deleteByOrderItemIds(orderItemIdList);
	}

	private void deleleteSupFile(InquirySupOrder supOrder) {
		InquirySupFileExample example = new InquirySupFileExample();
		example.createCriteria().andSupOrderIdEqualTo(supOrder.getId());
		invoker.getInquirySupFileService().deleteByExample(example);
	}

	private void valid(InquirySupOrder supOrder) {
		Assert.isNotNull(supOrder, "数据不能为空");
		Assert.isNotBlank(supOrder.getId(), "主键不能为空");
		return;
	}

}
