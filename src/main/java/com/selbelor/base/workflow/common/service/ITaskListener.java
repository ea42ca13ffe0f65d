/*
 * Business callback: TaskCompletedListener fetches the implementing Spring bean by class and hands
 * it each completed task.
 */
package com.selbelor.base.workflow.common.service;

import com.selbelor.base.workflow.common.event.TaskOperateEvent;

/**
 * 审批结果的监听：流程启动时以 ProcessStartVO.setListenerClass 指定，任务办理完成时被调用
 */
public interface ITaskListener {

	void listen(TaskOperateEvent event);
}
