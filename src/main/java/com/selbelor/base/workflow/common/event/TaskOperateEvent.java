/*
 * Result of one completed task, built by TaskCompletedListener. Every field is fixed at
 * construction except assigneeUser, which is set afterwards and may stay null.
 */
package com.selbelor.base.workflow.common.event;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.event.BaseEvent;

/**
 * 审批任务办理完成（通过或驳回）的事件，交给流程启动时指定的 ITaskListener。
 * finished 表示这一步之后流程已走完。
 */
public class TaskOperateEvent extends BaseEvent {

	private static final long serialVersionUID = 1L;

	private String processDefinitionKey;

	private String businessKey;

	/**
	 * Also false when the completion carried no pass variable, because the listener treats only
	 * Boolean.TRUE as passing.
	 */
	private boolean pass;

	/**
	 * True when every outgoing flow of the completed task leads straight to an end event.
	 */
	private boolean finished;

	private String businessId;

	/** 审批意见 */
	private String approveDesc;

	/** 审批人 */
	private String assignee;

	/**
	 * The user looked up from the task's assignee or from the authenticated user id. It is null
	 * when there was no id or no matching user, and then assignee holds the raw id instead of a
	 * nickname.
	 */
	private User assigneeUser;

	public TaskOperateEvent(Object source, String processDefinitionKey, String businessKey, boolean pass,
			boolean finished, String businessId, String approveDesc, String assignee) {
		// The source is the id of the completed task.
		super(source);
		this.processDefinitionKey = processDefinitionKey;
		this.businessKey = businessKey;
		this.pass = pass;
		this.finished = finished;
		this.businessId = businessId;
		this.approveDesc = approveDesc;
		this.assignee = assignee;
	}

	public String getProcessDefinitionKey() {
		return processDefinitionKey;
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public boolean isPass() {
		return pass;
	}

	public boolean isFinished() {
		return finished;
	}

	public String getBusinessId() {
		return businessId;
	}

	public String getApproveDesc() {
		return approveDesc;
	}

	public String getAssignee() {
		return assignee;
	}

	public User getAssigneeUser() {
		return assigneeUser;
	}

	public void setAssigneeUser(User assigneeUser) {
		this.assigneeUser = assigneeUser;
	}
}
