/*
 * Carries what WorkFlowServiceImpl.startProcess needs. newInstance fixes four values that have no
 * setters, while the listener class is set separately and may stay null.
 */
package com.selbelor.base.workflow.common.entity;

import java.io.Serializable;

/**
 * 启动审批流程的参数：流程定义 key、业务单号（流程的 businessKey）、业务 id、审批时查看的页面，
 * 以及审批结果回调的监听类（{@link com.selbelor.base.workflow.common.service.ITaskListener} 的实现）。
 */
public class ProcessStartVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String processDefinitionKey;

	private String businessKey;

	private String businessId;

	private String displayPage;

	/**
	 * Stored by class name as a process variable. TaskCompletedListener loads it with
	 * Class.forName, fetches that class as a Spring bean and casts it to ITaskListener. Null means
	 * no callback.
	 */
	private Class<?> listenerClass;

	public static ProcessStartVO newInstance(String processDefinitionKey, String businessKey, String businessId,
			String displayPage) {
		ProcessStartVO vo = new ProcessStartVO();
		vo.processDefinitionKey = processDefinitionKey;
		vo.businessKey = businessKey;
		vo.businessId = businessId;
		vo.displayPage = displayPage;
		return vo;
	}

	public String getProcessDefinitionKey() {
		return processDefinitionKey;
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public String getBusinessId() {
		return businessId;
	}

	public String getDisplayPage() {
		return displayPage;
	}

	public Class<?> getListenerClass() {
		return listenerClass;
	}

	public void setListenerClass(Class<?> listenerClass) {
		this.listenerClass = listenerClass;
	}
}
