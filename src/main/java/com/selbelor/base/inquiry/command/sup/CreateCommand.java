/*
 * Turns a supplier inquiry order into stored records: the order itself, its business conditions,
 * its order items and its files, all written through services the invoker provides. execute first
 * validates the order. If the order already carries an id, it runs a DeleteSupOrderCommand so the
 * stored records under that id are removed before anything is added. It then loads the template
 * configuration into a field and runs the save steps in a fixed order. The save steps fill
 * supplier company and user fields from the inherited command context, and the command returns
 * null.
 */
package com.selbelor.base.inquiry.command.sup;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.InquiryBusiCondition;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.InquiryFileType;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class CreateCommand extends AbstractInquiryCommand<String> {

	private InquirySupOrder supOrder;
	/**
	 * Null until execute loads it by the order's templateId; saveOrderItem reads it, so the save
	 * steps cannot run before that lookup.
	 */
	private TemplateConf templateConf;

	public CreateCommand(InquirySupOrder supOrder) {
		this.supOrder = supOrder;
	}

	@Override
	public String execute(InquiryCommandInvoker invoker) {
		valid(supOrder);
		if (StringUtils.isNotBlank(supOrder.getId())) {
			DeleteSupOrderCommand deleteSupOrderCommand = new DeleteSupOrderCommand(supOrder);
			// Called before invoking, so the delete command starts from this command's properties
			// rather than from empty ones.
			deleteSupOrderCommand.copyProperties(this);
			invoker.invoke(deleteSupOrderCommand);
		}
		//获取模版配置
		templateConf = invoker.getTemplateConfService().queryObjById(supOrder.getTemplateId());

		// saveSupOrder must run before saveOrderItem, because saveOrderItem copies the SAP code
		// that saveSupOrder writes onto supOrder; the child records also take supOrder's id.
		saveSupOrder(supOrder);
		saveBusinessCondition(supOrder);
		saveOrderItem(supOrder);
		saveSupFile(supOrder);

		return null;
	}
	
	private void saveSupFile(InquirySupOrder supOrder) {
		if (CollectionUtils.isEmpty(supOrder.getSupFileList())) {
			return;
		}
		supOrder.getSupFileList().forEach(inquirySupFile -> {
			// Each file gets a fresh id and the PUBLIC type, whatever values it arrived with.
			inquirySupFile.setId(UUIDGenerator.generateUUID());
			inquirySupFile.setType(InquiryFileType.PUBLIC.getCode());
			inquirySupFile.setSupOrderId(supOrder.getId());
			inquirySupFile.setPurOrderId(supOrder.getPurOrderId());
			inquirySupFile.setSupCompanyId(getSupCompany().getId());
			inquirySupFile.setSupCompanyName(getSupCompany().getCompanyName());
			inquirySupFile.setSupUserId(getSupUser().getId());
			inquirySupFile.setSupUserName(getSupUser().getLoginName());
			invoker.getInquirySupFileService().addObj(inquirySupFile);
		});
	}

	private void saveBusinessCondition(InquirySupOrder supOrder) {
		final List<InquiryBusiCondition> busiConditions = supOrder.getBusiConditions();
		// The list is never empty here, because valid asserts it with isNotEmpty before any save
		// step runs.
		for (InquiryBusiCondition inquiryBusiCondition : busiConditions) {
			inquiryBusiCondition.setSupOrderId(supOrder.getId());
			inquiryBusiCondition.setTemplateConfId(supOrder.getTemplateId());
			inquiryBusiCondition.setSupUserId(getSupUser().getId());
			inquiryBusiCondition.setSupUserName(getSupUser().getNickName());
			inquiryBusiCondition.setSupCompanyId(getSupCompany().getId());
		}
		// All conditions go to the service in one addAll call, after every one has its order,
		// template and supplier fields set.
		invoker.getInquiryBusiConditionService().addAll(busiConditions);
	}

	private void saveSupOrder(InquirySupOrder inquirySupOrder) {
		inquirySupOrder.setSupCompanyName(getSupCompany().getCompanyName());
		inquirySupOrder.setSupCompanySrmCode(getSupCompany().getCompanyCode());
		inquirySupOrder.setSupCompanyId(getSupCompany().getId());
		inquirySupOrder.setSupCompanySapCode(getSupCompany().getCompanySapCode());
		invoker.getInquirySupOrderService().addObj(inquirySupOrder);
	}

	private void valid(InquirySupOrder supOrder) {
		Assert.isNotNull(supOrder, "数据不能为空");
		Assert.isNotBlank(supOrder.getOrderNo(), "询价单单号不能为空");
		Assert.isNotBlank(supOrder.getTemplateId(), "询价单模板Id不能为空");
		Assert.isNotBlank(supOrder.getType(), "询价单模板名字不能为空");
		Assert.isNotEmpty(supOrder.getBusiConditions(), "商务条件不能为空");

		List<String> materialCodeList = new ArrayList<>();
		// Codes are checked in list order, and the error names row i+1. For codes A, B, A, rows 1
		// and 2 pass and row 3 throws with material A.
		for (int i = 0; i < supOrder.getItemList().size(); i++) {

			IOrderItem item = supOrder.getItemList().get(i);
			Assert.isNotBlank(item.getMaterialCode(), String.format("第 %s 行，物料编码不能为空", i+1));
			if (materialCodeList.contains(item.getMaterialCode())) {
				throw new CommonException(String.format("询价单中出现重复物料，请勿重复询价。物料: [%s]", item.getMaterialCode()));
			}
			materialCodeList.add(item.getMaterialCode());
		}
	}

	private void saveOrderItem(InquirySupOrder supOrder) {
		if (CollectionUtils.isEmpty(supOrder.getItemList())) {
			return;
		}
		for (int i = 0; i < supOrder.getItemList().size(); i++) {
			IOrderItem orderItem = supOrder.getItemList().get(i);
			orderItem.setSupOrderId(supOrder.getId());
			// Items are numbered from 1 in list order, so the third item gets orderItemNo 3;
			// incoming numbers are overwritten.
			orderItem.setOrderItemNo(i + 1);
			orderItem.setOrderNo(supOrder.getOrderNo());
			orderItem.setSupCompanySapCode(supOrder.getSupCompanySapCode());
		}
		// Items are stored through the order item service held by the template configuration, so
		// the template decides where they go.
		templateConf.getOrderItemService().addAll(supOrder.getItemList());
		if (!Constant.YES_INT.equals(templateConf.getIsOrderItemDetailEnable())) {
			return;
		}
	}

}
