/*
 * Holds two more PutwayEvent listeners that only log the event's creation time as yyyy-MM-dd
 * HH:mm:ss. Neither one reads the source.
 */
package com.selbelor.base.product.event;

import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.event.EventListener;
import org.springframework.core.annotation.Order;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class PutwayListener2 {

	Logger logger = LoggerFactory.getLogger(getClass());

	@Async
	@Order(3)
	@EventListener
	public void createMaterialEven(PutwayEvent event) {
		event.getSource();
		// getTimestamp is the time the event was constructed, not the time this listener runs, so
		// an async run can log an earlier time than its own.
		long timestamp = event.getTimestamp();
		String date = DateFormatUtils.format(timestamp,"yyyy-MM-dd HH:mm:ss");
		logger.info("PutwayListener2监听到了上下架行为，执行方法createMaterialEven,时间为：{}",date);
	}

	@Order(4)
	@EventListener
	public void createMaterialEven2(PutwayEvent event) {
		event.getSource();
		long timestamp = event.getTimestamp();
		String date = DateFormatUtils.format(timestamp,"yyyy-MM-dd HH:mm:ss");
		logger.info("PutwayListener2监听到了上下架行为，执行方法createMaterialEven2,时间为：{}",date);
	}
}
