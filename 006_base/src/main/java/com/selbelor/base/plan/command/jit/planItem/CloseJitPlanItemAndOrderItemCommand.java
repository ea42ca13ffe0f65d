package com.selbelor.base.plan.command.jit.planItem;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.utils.JitPlanUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 无采购订单关闭：已有在途送货、还没有对上采购订单收货的 JIT 计划行逐行关闭
 * （{@link JitPlanUtils#closePlanAndOrderValid}），结果为成功、失败的行数（success、fail）
 */
public class CloseJitPlanItemAndOrderItemCommand extends AbstractCommand<Map<String, Integer>> {

	private static final long serialVersionUID = 1L;

	private List<PurDeliveryPlanItem> planItems;

	public CloseJitPlanItemAndOrderItemCommand(List<PurDeliveryPlanItem> planItems) {
		this.planItems = planItems;
	}

	@Override
	public Map<String, Integer> execute(ICommandInvoker context) {
		int success = 0;
		int fail = 0;
		for (PurDeliveryPlanItem planItem : planItems) {
			List<String> ids = Collections.singletonList(planItem.getId());
			try {
				JitPlanUtils.closePlanAndOrderValid(ids);
			} catch (CommonException e) {
				logger.warn("计划行[{}]关闭失败：{}", planItem.getId(), e.getMessage());
				fail++;
				continue;
			}
			JitPlanUtils.closePlanItem(ids);
			success++;
		}
		Map<String, Integer> result = new HashMap<>();
		result.put("success", success);
		result.put("fail", fail);
		return result;
	}
}
