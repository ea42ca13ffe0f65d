/*
 * Carries a finished OperationLog as the event source; OperationLogServiceImpl casts getSource()
 * back to OperationLog and stores it.
 */
package com.selbelor.base.log.event;

import com.selbelor.base.log.entity.OperationLog;

import org.springframework.context.ApplicationEvent;

/**
* @Description 事件源对象
**/
public class OperateOverEvent extends ApplicationEvent {
	private static final long serialVersionUID = 1L;

	public OperateOverEvent(OperationLog operationLog) {
		super(operationLog);
	}
	
}
