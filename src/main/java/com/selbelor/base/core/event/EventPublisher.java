package com.selbelor.base.core.event;

import org.springframework.core.ResolvableType;

/** 
*@description 事件发布者
*/
public interface EventPublisher {
	
	/**
	 * 发布事件
	 * 
	 * @param event 事件
	 */
	void multicastEvent(BaseEvent event, ResolvableType resolvableType);
}
