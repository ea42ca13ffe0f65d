/*
 * Base of the SAP commands: each produces a typed result and receives the invoker that runs it.
 */
package com.selbelor.base.finance.command;

/**
 * 与SAP交互的命令：由 {@link ComandInvoker} 执行，执行时拿到执行器以取用服务
 */
public abstract class AbstractCommand<Result> {

	protected ComandInvoker context;

	public abstract Result execute(ComandInvoker context);

	public void setContext(ComandInvoker context) {
		this.context = context;
	}
}
