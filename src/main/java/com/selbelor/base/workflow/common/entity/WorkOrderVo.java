/*
 * Immutable view of one active task, built by WorkFlowServiceImpl.findTaskListForProcess; assignee
 * is null when the engine task has no assignee.
 */
package com.selbelor.base.workflow.common.entity;

import java.io.Serializable;

/**
 * 流程实例中一个待办的审批任务
 */
public class WorkOrderVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String taskId;

	private String taskDefinitionName;

	private String assignee;

	public WorkOrderVo(String taskId, String taskDefinitionName, String assignee) {
		this.taskId = taskId;
		this.taskDefinitionName = taskDefinitionName;
		this.assignee = assignee;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getTaskDefinitionName() {
		return taskDefinitionName;
	}

	public String getAssignee() {
		return assignee;
	}
}
