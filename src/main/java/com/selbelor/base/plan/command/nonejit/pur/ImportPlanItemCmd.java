/*
 * Turns rows imported by the purchaser into plan lines to send to suppliers. Rows are validated
 * and padded, then grouped by order number and item number. Each group is compared with the
 * enabled non-JIT lines stored for that order line. A matching group reuses the stored lines; a
 * differing group gets new lines built from the first stored line. All results go in one list to
 * NoneJitPlanSendToSupCmd with the EXCEL source.
 */
package com.selbelor.base.plan.command.nonejit.pur;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.utils.DeliveryPlanUtils;
import com.selbelor.base.plan.utils.PlanChangeStatusEnum;
import com.selbelor.base.plan.utils.PlanDataSourceEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;

/**
 * 采购方导入回签的非 JIT 送货通知单：每个订单行的导入行与现有计划相同时为确认（只带上备注），
 * 不同时为变更（按导入的交期、数量重排）；再按 Excel 来源发给供应商（{@link NoneJitPlanSendToSupCmd}）。
 */
public class ImportPlanItemCmd extends AbstractCommand<Object> {

	private static final long serialVersionUID = 1L;

	private List<PurDeliveryPlanItem> planItems;

	public ImportPlanItemCmd(List<PurDeliveryPlanItem> planItems) {
		this.planItems = planItems;
	}

	@Override
	public Object execute(ICommandInvoker context) {
		// valid must run first because it pads the item numbers, and both the grouping and the
		// stored-line query use the padded value.
		valid();
		// Keys join the order number and item number with a comma. The TreeMap keeps groups in
		// sorted key order, so the send list follows that order rather than the order of rows in
		// the import.
		Map<String, List<PurDeliveryPlanItem>> lineGroup = planItems.stream().collect(Collectors.groupingBy(
				plan -> plan.getPurOrderNo() + "," + plan.getPurOrderItemNo(), TreeMap::new, Collectors.toList()));
		List<PurDeliveryPlanItem> sendList = new ArrayList<>();
		for (List<PurDeliveryPlanItem> imported : lineGroup.values()) {
			String orderNo = imported.get(0).getPurOrderNo();
			String orderItemNo = imported.get(0).getPurOrderItemNo();
			PurDeliveryPlanItemExample example = new PurDeliveryPlanItemExample();
			example.createCriteria().andPurOrderNoEqualTo(orderNo).andPurOrderItemNoEqualTo(orderItemNo)
					.andIsJitEqualTo(Constant.NO_INT).andIsEnableEqualTo(Constant.YES_INT);
			List<PurDeliveryPlanItem> current = ContextUtils.getPurDeliveryPlanItemService().queryAllObjByExample(example);
			// The whole import fails if any order line has no enabled non-JIT plan.
			Assert.isNotEmpty(current, String.format("订单行[%s][%s]没有计划", orderNo, orderItemNo));

			// Imported rows are copied into supplier-line objects only so that
			// isEqualBewteenPurAndSup can compare them with the stored purchaser lines.
			List<SupDeliveryPlanItem> importedAsSup = imported.stream().map(plan -> {
				SupDeliveryPlanItem temp = new SupDeliveryPlanItem();
				BeanUtils.copyProperties(plan, temp);
				return temp;
			}).collect(Collectors.toList());
			if (DeliveryPlanUtils.isEqualBewteenPurAndSup(current, importedAsSup)) {
				for (PurDeliveryPlanItem plan : current) {
					plan.setChangeStatus(PlanChangeStatusEnum.PUR_CONFIRM.getValue());
					// Each stored line takes the remark of the first imported row that isSamePlan
					// matches. With no match, its remark stays as it was.
					imported.stream().filter(row -> DeliveryPlanUtils.isSamePlan(plan, row)).findFirst()
							.ifPresent(row -> plan.setPurRemark(row.getPurRemark()));
					sendList.add(plan);
				}
			} else {
				// One new line is made per imported row, so the number of lines can change. For
				// example, one stored line of 100 and imported rows of 60 and 40 yield two new
				// lines.
				for (PurDeliveryPlanItem row : imported) {
					PurDeliveryPlanItem plan = new PurDeliveryPlanItem();
					// Only the first stored line serves as the template for order, material and
					// company fields. Its id is cleared so the new line is not the stored one.
					BeanUtils.copyProperties(current.get(0), plan);
					plan.setId(null);
					plan.setDeliveryDate(row.getDeliveryDate());
					plan.setDeliveryQuantity(row.getDeliveryQuantity());
					plan.setPurRemark(row.getPurRemark());
					plan.setChangeReason(row.getChangeReason());
					plan.setOnwayQuantity(BigDecimal.ZERO);
					plan.setReceivedQuantity(BigDecimal.ZERO);
					plan.setChangeStatus(PlanChangeStatusEnum.PUR_CHANGE.getValue());
					sendList.add(plan);
				}
			}
		}
		NoneJitPlanSendToSupCmd command = new NoneJitPlanSendToSupCmd(sendList, PlanDataSourceEnum.EXCEL);
		command.copyProperties(this);
		context.invoke(command);
		return null;
	}

	/**
	 * Checks that every row is complete and rejects negative quantities; zero passes.
	 */
	private void valid() {
		Assert.isNotEmpty(planItems, "导入的数据不能为空");
		for (PurDeliveryPlanItem plan : planItems) {
			Assert.isNotBlank(plan.getPurOrderNo(), "订单号不能为空");
			Assert.isNotBlank(plan.getPurOrderItemNo(), "订单项目号不能为空");
			Assert.isNotNull(plan.getDeliveryDate(), "交货日期不能为空");
			Assert.isNotNull(plan.getDeliveryQuantity(), "送货数量不能为空");
			if (BigDecimal.ZERO.compareTo(plan.getDeliveryQuantity()) > 0) {
				throw new CommonException(String.format("订单[%s][%s] 送货数量小于0", plan.getPurOrderNo(), plan.getPurOrderItemNo()));
			}
			// Mutates the incoming row, left-padding the item number to five characters with
			// zeros. For example, "10" becomes "00010", and values of five or more characters stay
			// unchanged.
			plan.setPurOrderItemNo(StringUtils.leftPad(plan.getPurOrderItemNo(), 5, "0"));
		}
	}
}
