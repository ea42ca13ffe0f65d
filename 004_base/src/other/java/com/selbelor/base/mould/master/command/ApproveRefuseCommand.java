/*
 * Marks one mould record as rejected. execute checks that the id is not blank, loads the record by
 * id through the invoker's mould service, sets its approve status to the AUDIT_REJECT code, and
 * saves it with modifyObj.
 */
package com.selbelor.base.mould.master.command;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.enumclass.MouldAuditStatus;

/**
 * 审核拒绝，更新主数据审核状态为未通过
 *
 */
public class ApproveRefuseCommand extends AbstractMouldCommand<String> {

	private String id;

	public ApproveRefuseCommand(String id) {
		this.id = id;
	}

	@Override
	public String execute(MouldInvorker invoker) {
		verificatData(id);
		Mould mould = invoker.getMouldService().queryObjById(id);
		mould.setApproveStatus(MouldAuditStatus.AUDIT_REJECT.getCode());
		invoker.getMouldService().modifyObj(mould);
		// The String result type carries no value here; callers always get null.
		return null;
	}
	
	private void verificatData(String id){
		Assert.isNotBlank(id, "业务ID不能为空，操作失败！");
	}

}
