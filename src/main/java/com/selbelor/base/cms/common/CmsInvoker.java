/*
 * Spring component that runs a command inside a transaction and passes itself in, so a command can
 * invoke further commands.
 */
package com.selbelor.base.cms.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 调用器，作用相参考命令模式
 */
@Component
public class CmsInvoker {
	private static Logger logger = LoggerFactory.getLogger(CmsInvoker.class);

	@Transactional
	public <T> T invoke(ICmsCommand<T> command) {
		logger.debug("执行命令[{}]", command.getClass().getName());
		// Handing in this proxied bean lets nested commands go through the same transactional
		// entry point.
		return command.execute(this);
	}
}
