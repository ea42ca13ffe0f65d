package com.selbelor.base.delivery.command;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ICommandInvoker;

public class SendCommand extends AbstractCommand<Object> {

	private static final long serialVersionUID = 1L;

	@Override
	public Object execute(ICommandInvoker context) {
		return null;
	}
}
