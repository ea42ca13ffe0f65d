/*
 * Base for command objects that produce a Result when executed with a SampleCommandInvoker; each
 * command keeps its own invoker reference, which copyProperties can hand from one command to
 * another.
 */
package com.selbelor.base.sample.web.controller.command;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSampleCommand<Result> {

	/**
	 * The logger is named after the concrete subclass, because getClass() runs on the instance.
	 */
	protected Logger logger = LoggerFactory.getLogger(getClass());
	
	protected SampleCommandInvoker invoker;
	/**
	 * 执行命令
	 * @param invoker
	 * @return
	 */
	public abstract Result execute(SampleCommandInvoker invoker); 
	
	public SampleCommandInvoker getInvoker() {
		return invoker;
	}

	public void setInvoker(SampleCommandInvoker invoker) {
		this.invoker = invoker;
	}

	/**
	 * 复制属性
	 * @param src
	 */
	public void copyProperties(AbstractSampleCommand src) {
		invoker = src.invoker;
	}
    
    
}
