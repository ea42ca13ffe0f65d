/*
 * Base event that records the class names of its source and of the concrete event class, an
 * optional project ID and its creation time in milliseconds; the deserializer named in the
 * annotation handles JSON input.
 */
package com.selbelor.base.core.event;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.springframework.context.ApplicationEvent;

/**
 * @description：事件父类 所有的事件必须继承自这个类
 */
@JsonDeserialize(using = BaseEventDeserializer.class)
public abstract class BaseEvent extends ApplicationEvent {
	private static final long serialVersionUID = 1L;
	// 事件源对象
	private String sourceClass;
	// 项目ID
	private String projectId;
	// 事件类 类似此事件类extends BaseEvent
	private String eventClass;
	// 序列化时间
	private long timestamp;

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	/**
	 * A null source is rejected by the inherited EventObject constructor before the class name is
	 * read; getClass is final, so calling it through super still yields the concrete subclass
	 * name.
	 */
	public BaseEvent(Object eventObject) {
		super(eventObject);
		// 设置事件源对象
		this.sourceClass = eventObject.getClass().getName();
		// 设置事件类
		this.eventClass = super.getClass().getName();
		// 设置事件时间戳
		this.timestamp = System.currentTimeMillis();
	}
	
	public BaseEvent(Object eventObject, String projectId) {
		this(eventObject);
		// 设置项目ID
		this.projectId = projectId;
	}
	
	/**
	*@description 获取事件源
	*@return 
	*/
	public String getSourceClass() {
		return sourceClass;
	}

	/**
	 * 获取事件类
	 * 
	 * @return
	 */
	public String getEventClass() {
		return eventClass;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

}
