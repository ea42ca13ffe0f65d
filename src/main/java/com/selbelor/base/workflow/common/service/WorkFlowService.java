/*
 * Contract for starting Activiti approval processes from a ProcessStartVO, stopping them by key
 * and business key, and listing an instance's active tasks as WorkOrderVo.
 */
package com.selbelor.base.workflow.common.service;

import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.entity.WorkOrderVo;

import java.util.List;

import org.activiti.engine.runtime.ProcessInstance;

public interface WorkFlowService {

	/**
	 * 启动审批流程；没有该 key 的流程定义时返回 null
	 */
	ProcessInstance startProcess(ProcessStartVO vo);

	/**
	 * 终止流程定义 key 与业务单号对应的、进行中的流程
	 */
	void stopProcess(String processDefinitionKey, String businessKey);

	/**
	 * 流程实例当前的待办任务
	 */
	List<WorkOrderVo> findTaskListForProcess(String processInstanceId);
}
