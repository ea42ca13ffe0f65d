package com.selbelor.base.mould.life.command;

/**
 * Base for commands run through LifeComandInvoker; Result is the type execute returns and invoke
 * passes back.
 */
public abstract class AbstractCommand<Result> {

	protected LifeComandInvoker context;

	public abstract Result execute(LifeComandInvoker context);

	public LifeComandInvoker getContext() {
		return context;
	}

	public void setContext(LifeComandInvoker context) {
		this.context = context;
	}
}
