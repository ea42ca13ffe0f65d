/*
 * Runs a command inside a Spring transaction that rolls back on any Exception, checked ones
 * included. It hands itself to the command and logs start, end and elapsed milliseconds at debug
 * level.
 */
package com.selbelor.base.core.command;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 命令执行器：在一个事务中执行命令，命令抛出异常时回滚
 */
@Service("baseCommandInvoker")
public class BaseCommandInvoker implements ICommandInvoker {

	private static final Logger logger = LoggerFactory.getLogger(BaseCommandInvoker.class);

	@Override
	@Transactional(rollbackFor = Exception.class)
	public <Result> Result invoke(ICommand<Result> cmd) {
		long start = System.currentTimeMillis();
		logger.debug("EVENT=开始执行命令|COMMAND={}", cmd.getClass().getName());
		// If execute throws, the end log is skipped and the exception propagates, which triggers
		// the rollback.
		Result result = cmd.execute(this);
		logger.debug("EVENT=结束执行命令|COMMAND={}|COST={} ms", cmd.getClass().getName(), System.currentTimeMillis() - start);
		return result;
	}
}
