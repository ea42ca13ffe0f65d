/*
 * Receives PurchaseRequisitionPassEvent through Spring's ApplicationListener contract, with a
 * command invoker and the default thread pool injected by @Resource when the container manages the
 * class. The handler is marked @Async, so when async support is enabled it runs on an executor
 * instead of the publishing thread.
 */
package com.selbelor.base.purchase.listener;

import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.purchase.event.PurchaseRequisitionPassEvent;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

public class PurchaseRequisitionPassListener implements ApplicationListener<PurchaseRequisitionPassEvent>{
	Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Protected, so subclasses can reach the invoker directly.
	 */
	@Resource
	protected ICommandInvoker invoker;

    @Resource
    private ThreadPoolTaskExecutor defaultThreadPool;

	@Override
    @Async
	public void onApplicationEvent(PurchaseRequisitionPassEvent purchaseRequisitionPassEvent) {
	}

}
