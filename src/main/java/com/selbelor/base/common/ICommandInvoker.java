package com.selbelor.base.common;

/**
 * 命令执行器：执行订单、送货、计划与商城的命令
 */
public interface ICommandInvoker {

	<Result> Result invoke(AbstractCommand<Result> command);
}
