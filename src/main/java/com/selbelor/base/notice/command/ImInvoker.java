/*
 * Runs a notice command inside a Spring transaction and passes itself to the command's execute.
 */
package com.selbelor.base.notice.command;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 公告命令的调用器：命令及其中嵌套调用的命令都在同一个事务里执行
 */
@Component
public class ImInvoker {

	private static final Logger logger = LoggerFactory.getLogger(ImInvoker.class);

	/**
	 * Under Spring's default rules, a RuntimeException thrown by the command rolls back the
	 * transaction.
	 */
	@Transactional
	public <T> T invoke(IMsgCommand<T> command) {
		logger.debug("执行命令[{}]", command.getClass().getName());
		return command.execute(this);
	}
}
