/*
 * Starts and stops Activiti processes and lists their tasks, through the engine services
 * WorkFlowConfig exposes. startProcess turns a ProcessStartVO into process variables, and
 * TaskCompletedListener reads them back by the same names when tasks complete.
 */
package com.selbelor.base.workflow.common.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.entity.WorkOrderVo;
import com.selbelor.base.workflow.common.service.WorkFlowService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.impl.identity.Authentication;
import org.activiti.engine.runtime.ProcessInstance;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 审批流程：Activiti 引擎上按流程定义 key 启动、终止流程。业务 id、监听类和查看页面存为流程变量，
 * 任务办理完成时由 TaskCompletedListener 交给监听类。
 */
@Service("workFlowService")
public class WorkFlowServiceImpl implements WorkFlowService {

	private static final Logger logger = LoggerFactory.getLogger(WorkFlowServiceImpl.class);

	/**
	 * These names are shared with TaskCompletedListener; renaming one here breaks the lookup
	 * there.
	 */
	public static final String VAR_BUSINESS_ID = "businessId";
	public static final String VAR_LISTENER_CLASS = "listenerClass";
	public static final String VAR_DISPLAY_PAGE = "displayPage";

	@Resource
	private RepositoryService repositoryService;
	@Resource
	private RuntimeService runtimeService;
	@Resource
	private TaskService taskService;

	@Override
	public ProcessInstance startProcess(ProcessStartVO vo) {
		String key = vo.getProcessDefinitionKey();
		// A blank key, or a key with no deployed definition, returns null with a warning instead
		// of throwing.
		if (StringUtils.isBlank(key)
				|| repositoryService.createProcessDefinitionQuery().processDefinitionKey(key).count() == 0) {
			logger.warn("流程定义[{}]不存在，未启动审批流程", key);
			return null;
		}
		Map<String, Object> variables = new HashMap<String, Object>();
		variables.put(VAR_BUSINESS_ID, vo.getBusinessId());
		variables.put(VAR_DISPLAY_PAGE, vo.getDisplayPage());
		// Left out when null, so TaskCompletedListener finds no listener and skips the callback.
		if (vo.getListenerClass() != null) {
			variables.put(VAR_LISTENER_CLASS, vo.getListenerClass().getName());
		}
		// The engine records this user as the starter of the instance. Authentication keeps the
		// user per thread, so the finally block clears it and the id does not leak into the next
		// request on the same thread.
		Authentication.setAuthenticatedUserId(SpringSecurityUtils.getLoginUserId());
		try {
			return runtimeService.startProcessInstanceByKey(key, vo.getBusinessKey(), variables);
		} finally {
			Authentication.setAuthenticatedUserId(null);
		}
	}

	@Override
	public void stopProcess(String processDefinitionKey, String businessKey) {
		// Deletes every running instance with this key and business key; no match does nothing.
		List<ProcessInstance> instances = runtimeService.createProcessInstanceQuery()
				.processDefinitionKey(processDefinitionKey).processInstanceBusinessKey(businessKey).list();
		for (ProcessInstance instance : instances) {
			runtimeService.deleteProcessInstance(instance.getId(), "终止审批");
		}
	}

	@Override
	public List<WorkOrderVo> findTaskListForProcess(String processInstanceId) {
		// Only active tasks are returned, each mapped to a WorkOrderVo with the task name and an
		// assignee that may be null.
		return taskService.createTaskQuery().processInstanceId(processInstanceId).list().stream()
				.map(task -> new WorkOrderVo(task.getId(), task.getName(), task.getAssignee()))
				.collect(Collectors.toList());
	}
}
