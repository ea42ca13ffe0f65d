/*
 * Runs a command inside one Spring transaction, setting itself as the command's context. It logs
 * the start, the end and the elapsed milliseconds under a random key that pairs the two log lines.
 */
package com.selbelor.base.mould.life.command;

import com.selbelor.base.utils.uuid.UUIDGenerator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("LifeComandInvoker")
public class LifeComandInvoker {
	private static Logger logger = LoggerFactory.getLogger(LifeComandInvoker.class);

	@Transactional
	public <Result> Result invoke(AbstractCommand<Result> command) {
		String key = UUIDGenerator.generateUUID();
		long t1 = System.currentTimeMillis();
		logger.debug("开始执行命令[{}],命令Key[{}]", command.getClass(), key);
		// The context is set before execute, so the command can already reach the invoker.
		command.setContext(this);
		Result result = command.execute(this);
		logger.debug("结束执行命令[{}]，命令key[{}],耗时[{}]ms", command.getClass(), key, (System.currentTimeMillis() - t1));
		return result;
	}
}
