/*
 * Reacts to workflow task events for a mould business record by turning them into approval
 * commands for MouldInvorker. A rejection at any step sends a refuse command at once. A pass sends
 * a pass command only when the event reports the whole flow finished. Both commands carry the
 * event's assignee user.
 */
package com.selbelor.base.mould.master.event;

import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.command.ApprovePassCommand;
import com.selbelor.base.mould.master.command.ApproveRefuseCommand;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MouldApprovePassListener implements ITaskListener {

	@Autowired
	private MouldInvorker invoker;

	public void listen(TaskOperateEvent event) {
		// A null event is ignored, so no command is sent.
		if (event == null) {
			return;
		}
		String businessId = event.getBusinessId();
		// Rejection is checked before isFinished, so a refusal at an intermediate step still sends
		// ApproveRefuseCommand.
		if (!event.isPass()) {
			//如果不通过就执行驳回命令后返回
			ApproveRefuseCommand cmd = new ApproveRefuseCommand(businessId);
			cmd.setPurUser(event.getAssigneeUser());
			invoker.invoke(cmd);
			return;
		}
		// Passed steps that do not end the flow send nothing. Only the final approval sends
		// ApprovePassCommand.
		if (!event.isFinished()) {
			return;
		}
		ApprovePassCommand cmd = new ApprovePassCommand(businessId);
		cmd.setPurUser(event.getAssigneeUser());
		invoker.invoke(cmd);
	}

}
