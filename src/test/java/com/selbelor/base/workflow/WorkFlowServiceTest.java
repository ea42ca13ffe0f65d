/*
 * Boots the whole application and starts xjdgl processes through WorkFlowService. Each process's
 * single task is then completed directly through Activiti's TaskService. RecordingListener is
 * registered as a bean and named as the listener class at start. Since complete clears its list
 * first, each completion must produce exactly one event. One completion finishes the process, and
 * stopProcess ends a running one.
 */
package com.selbelor.base.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selbelor.base.session.BaseStarterApplication;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.entity.WorkOrderVo;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;
import com.selbelor.base.workflow.common.service.WorkFlowService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.runtime.ProcessInstance;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Approval processes on the Activiti engine: a started process has one approval task; completing it
 * (pass or refuse, by an approver, with a comment) hands a TaskOperateEvent to the listener named at
 * the start.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = BaseStarterApplication.class)
public class WorkFlowServiceTest {

	/** The listener named at the start, collecting what it is handed. */
	public static class RecordingListener implements ITaskListener {
		/**
		 * The events are filled by listen and cleared by complete before each task, so a count
		 * reflects only the latest completion.
		 */
		final List<TaskOperateEvent> events = new ArrayList<TaskOperateEvent>();

		@Override
		public void listen(TaskOperateEvent event) {
			events.add(event);
		}
	}

	/**
	 * The bean added here is the instance the test autowires and reads events from.
	 */
	@TestConfiguration
	static class Listeners {
		@Bean
		RecordingListener recordingListener() {
			return new RecordingListener();
		}
	}

	@Autowired
	private WorkFlowService workFlowService;
	@Autowired
	private TaskService taskService;
	@Autowired
	private RuntimeService runtimeService;
	@Autowired
	private RecordingListener listener;

	private WorkOrderVo start(String businessKey) {
		// The call passes definition key xjdgl, the business key, a business id of "id-" + key and
		// the link "inquiry?id=1".
		ProcessStartVO vo = ProcessStartVO.newInstance("xjdgl", businessKey, "id-" + businessKey, "inquiry?id=1");
		vo.setListenerClass(RecordingListener.class);
		ProcessInstance instance = workFlowService.startProcess(vo);
		List<WorkOrderVo> tasks = workFlowService.findTaskListForProcess(instance.getProcessInstanceId());
		assertEquals(1, tasks.size());
		return tasks.get(0);
	}

	private TaskOperateEvent complete(WorkOrderVo task, boolean pass, String comment) {
		listener.events.clear();
		// Assignee "1" is set before completing, and the event is expected to name it 系统管理员 with
		// user id "1".
		taskService.setAssignee(task.getTaskId(), "1");
		Map<String, Object> variables = new HashMap<String, Object>();
		// The variables pass and approveDesc are read back from the event as isPass and
		// getApproveDesc.
		variables.put("pass", pass);
		variables.put("approveDesc", comment);
		taskService.complete(task.getTaskId(), variables);
		assertEquals(1, listener.events.size());
		return listener.events.get(0);
	}

	@Test
	public void completedTaskReachesTheListenerNamedAtTheStart() {
		String businessKey = "XJ" + System.nanoTime();
		WorkOrderVo task = start(businessKey);
		assertEquals("审批", task.getTaskDefinitionName());

		TaskOperateEvent event = complete(task, true, "同意");
		assertTrue(event.isPass());
		assertTrue(event.isFinished());
		assertEquals("xjdgl", event.getProcessDefinitionKey());
		assertEquals(businessKey, event.getBusinessKey());
		assertEquals("id-" + businessKey, event.getBusinessId());
		assertEquals("同意", event.getApproveDesc());
		assertEquals("系统管理员", event.getAssignee());
		assertEquals("1", event.getAssigneeUser().getId());
		// After one passed task, no running instance remains for the business key.
		assertEquals(0, runtimeService.createProcessInstanceQuery().processInstanceBusinessKey(businessKey).count());

		// A second process, with key suffix R, is refused, and its event reports not passed.
		assertFalse(complete(start(businessKey + "R"), false, "不同意").isPass());
	}

	@Test
	public void unknownKeyStartsNothingAndStopEndsTheProcess() {
		// Both an unknown definition key and a null one return null instead of throwing.
		assertNull(workFlowService.startProcess(ProcessStartVO.newInstance("no_such_process", "B1", "1", null)));
		assertNull(workFlowService.startProcess(ProcessStartVO.newInstance(null, "B1", "1", null)));

		String businessKey = "XJ" + System.nanoTime();
		start(businessKey);
		// Stopping by definition key and business key leaves no running instance.
		workFlowService.stopProcess("xjdgl", businessKey);
		assertEquals(0, runtimeService.createProcessInstanceQuery().processInstanceBusinessKey(businessKey).count());
	}
}
