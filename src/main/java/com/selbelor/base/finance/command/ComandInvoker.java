/*
 * Runs SAP commands and hands them the bill and bill item services; each call goes through invoke,
 * which attaches the invoker, executes the command and logs how long it took.
 */
package com.selbelor.base.finance.command;

import com.selbelor.base.bill.service.BillItemService;
import com.selbelor.base.bill.service.BillService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 执行与SAP交互的命令，并为命令提供对账单服务
 */
@Component("billFinaceComandInvoker")
public class ComandInvoker {
	private static Logger logger = LoggerFactory.getLogger(ComandInvoker.class);

	@Resource
	private BillService billService;
	@Resource
	private BillItemService billItemService;

	public <Result> Result invoke(AbstractCommand<Result> command) {
		long start = System.currentTimeMillis();
		// The context is set before execute, so the command can read the field during execute as
		// well as the argument.
		command.setContext(this);
		Result result = command.execute(this);
		logger.debug("命令[{}]耗时[{}]ms", command.getClass().getName(), System.currentTimeMillis() - start);
		return result;
	}

	public BillService getBillService() {
		return billService;
	}

	public BillItemService getBillItemService() {
		return billItemService;
	}
}
