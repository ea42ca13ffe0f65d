package com.selbelor.base.core.command;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 命令的基类：各业务的动作写成它的子类，交给 {@link BaseCommandInvoker} 执行
 *
 * @param <Result> 执行结果
 */
public abstract class BaseCommand<Result> implements ICommand<Result> {

	/**
	 * Uses getClass(), so each subclass logs under its own class name.
	 */
	protected Logger logger = LoggerFactory.getLogger(getClass());

}
