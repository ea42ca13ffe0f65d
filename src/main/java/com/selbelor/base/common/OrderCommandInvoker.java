/*
 * Runs each command in a Spring transaction and logs the command class and duration at debug
 * level. Because of rollbackFor, checked exceptions roll back as well as unchecked ones. The
 * command gets this invoker both through setContext and as the argument of execute.
 */
package com.selbelor.base.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 在一个事务中执行命令，命令抛出异常时回滚；命令里再执行的命令在同一事务中
 */
@Component("orderComandInvoker")
public class OrderCommandInvoker implements ICommandInvoker {

	private static final Logger logger = LoggerFactory.getLogger(OrderCommandInvoker.class);

	@Override
	@Transactional(rollbackFor = Exception.class)
	public <Result> Result invoke(AbstractCommand<Result> command) {
		long start = System.currentTimeMillis();
		logger.debug("开始执行命令[{}]", command.getClass().getName());
		command.setContext(this);
		Result result = command.execute(this);
		// Reached only when execute returns; if it throws, no end line is logged and the exception
		// leaves the method.
		logger.debug("结束执行命令[{}]，耗时[{}] ms", command.getClass().getName(), System.currentTimeMillis() - start);
		return result;
	}
}
