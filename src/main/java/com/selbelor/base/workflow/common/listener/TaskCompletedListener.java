/*
 * Passes each Activiti task completion to the ITaskListener chosen at process start.
 * WorkFlowConfig registers this class for TASK_COMPLETED only, which is why the casts in onEvent
 * hold. The call to the listener runs inside the engine's completion of the task.
 */
package com.selbelor.base.workflow.common.listener;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;
import com.selbelor.base.workflow.common.service.impl.WorkFlowServiceImpl;

import org.activiti.bpmn.model.EndEvent;
import org.activiti.bpmn.model.FlowNode;
import org.activiti.engine.ActivitiException;
import org.activiti.engine.delegate.event.ActivitiEntityEvent;
import org.activiti.engine.delegate.event.ActivitiEvent;
import org.activiti.engine.delegate.event.ActivitiEventListener;
import org.activiti.engine.impl.identity.Authentication;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.impl.util.ProcessDefinitionUtil;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;

/**
 * 审批任务办理完成（TASK_COMPLETED）时，按流程变量 listenerClass 找到 ITaskListener，把审批结果交给它。
 * 办理时的变量 pass（是否通过）与 approveDesc（审批意见）给出结果；审批人是任务的办理人。
 * 任务之后直接到结束事件时，finished 为 true。
 */
@Component
public class TaskCompletedListener implements ActivitiEventListener {

	public static final String VAR_PASS = "pass";
	public static final String VAR_APPROVE_DESC = "approveDesc";

	@Override
	public void onEvent(ActivitiEvent event) {
		TaskEntity task = (TaskEntity) ((ActivitiEntityEvent) event).getEntity();
		String listenerClass = (String) task.getVariable(WorkFlowServiceImpl.VAR_LISTENER_CLASS);
		// Processes started without a listener class carry no such variable, so their tasks
		// complete with no callback.
		if (StringUtils.isBlank(listenerClass)) {
			return;
		}
		FlowNode node = (FlowNode) ProcessDefinitionUtil.getProcess(task.getProcessDefinitionId())
				.getFlowElement(task.getTaskDefinitionKey());
		// allMatch over no outgoing flows yields true. With one flow to an end event and one to
		// another task it yields false.
		boolean finished = node.getOutgoingFlows().stream().allMatch(flow -> flow.getTargetFlowElement() instanceof EndEvent);
		// The BPMN process id, which Activiti uses as the process definition key.
		String processDefinitionKey = ProcessDefinitionUtil.getProcess(task.getProcessDefinitionId()).getId();

		// Falls back to the thread's authenticated user when the task has no assignee. Both may be
		// null, and then no user lookup happens.
		String assigneeId = StringUtils.defaultIfBlank(task.getAssignee(), Authentication.getAuthenticatedUserId());
		User assigneeUser = assigneeId == null ? null : SpringContextHolder.getOneBean(UserService.class).queryObjById(assigneeId);
		String assignee = assigneeUser == null ? assigneeId : assigneeUser.getNickName();

		// A missing or non-Boolean pass variable, such as the string "true", counts as not passed.
		TaskOperateEvent operateEvent = new TaskOperateEvent(task.getId(), processDefinitionKey,
				task.getProcessInstance().getBusinessKey(), Boolean.TRUE.equals(task.getVariable(VAR_PASS)), finished,
				(String) task.getVariable(WorkFlowServiceImpl.VAR_BUSINESS_ID),
				(String) task.getVariable(VAR_APPROVE_DESC), assignee);
		operateEvent.setAssigneeUser(assigneeUser);
		try {
			((ITaskListener) SpringContextHolder.getOneBean(Class.forName(listenerClass))).listen(operateEvent);
		} catch (ClassNotFoundException e) {
			throw new ActivitiException("审批监听类不存在：" + listenerClass, e);
		}
	}

	/**
	 * Returning true makes the engine rethrow listener failures, so the task completion fails
	 * instead of the error only being logged.
	 */
	@Override
	public boolean isFailOnException() {
		return true;
	}
}
