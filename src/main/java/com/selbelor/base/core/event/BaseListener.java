package com.selbelor.base.core.event;

import org.springframework.context.ApplicationListener;

/** 
*@description：标准化listener
* @param <T>
*/
public interface BaseListener <T extends BaseEvent> extends ApplicationListener<T>{
	
}
