/*
 * Closes JIT plan lines as one batch: closePlanValid runs on the whole list first, and
 * closePlanItem is reached only if that check returns normally.
 */
package com.selbelor.base.plan.command.jit.planItem;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.plan.utils.JitPlanUtils;

import java.util.List;

/**
 * 关闭 JIT 计划行：没有在途、未发完、未关闭的才可关闭（{@link JitPlanUtils#closePlanValid}）
 */
public class CloseJitPlanItemCommand extends AbstractCommand<Object> {

	private static final long serialVersionUID = 1L;

	private List<String> ids;

	public CloseJitPlanItemCommand(List<String> ids) {
		this.ids = ids;
	}

	@Override
	public Object execute(ICommandInvoker context) {
		JitPlanUtils.closePlanValid(ids);
		// Closing uses the same list the check saw.
		JitPlanUtils.closePlanItem(ids);
		return null;
	}
}
