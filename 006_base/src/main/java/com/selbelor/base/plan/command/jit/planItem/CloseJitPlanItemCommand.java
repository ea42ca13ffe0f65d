package com.selbelor.base.plan.command.jit.planItem;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ICommandInvoker;

public class CloseJitPlanItemCommand extends AbstractCommand<Object> {

	private static final long serialVersionUID = 1L;

	@Override
	public Object execute(ICommandInvoker context) {
		return null;
	}
}
