/*
 * Soft-deletes the notices with the given ids. It loads them, requires at least one match, and
 * refuses any notice whose send status is YES_INT. Each other notice is marked with IsEnable "Y"
 * and the DELETED bill status and saved. The check and the save run per notice, so notices earlier
 * in the list are already passed to modifyObj when a later sent one throws.
 */
package com.selbelor.base.mould.roller.command;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.roller.entity.RollerNotice;
import com.selbelor.base.mould.roller.entity.RollerNoticeExample;
import com.selbelor.base.mould.roller.utlis.RollerBillStatus;

import java.util.List;

public class DeleteCommand extends AbstractMouldCommand<String>{

	private List<String> ids;
	
	
	
	public DeleteCommand(List<String> ids) {
		this.ids=ids;
	}



	@Override
	public String execute(MouldInvorker mouldInvorker) {
		RollerNoticeExample example = new RollerNoticeExample();
		// Ids with no matching notice are simply absent from the result; only a list with no match
		// at all fails the check below.
		example.createCriteria().andIdIn(ids);
		List<RollerNotice> noticeList = mouldInvorker.getRollerNoticeService().queryAllObjByExample(example);
		Assert.isNotEmpty(noticeList, "没有选中要删除的通知单");
		for (RollerNotice rollerNotice : noticeList) {
			if(rollerNotice.getSendStatus().equals(Constant.YES_INT)) {
                throw new CommonException("已发送的通知单不能删除");
			}
			rollerNotice.setIsEnable("Y");
			rollerNotice.setBillStatus(RollerBillStatus.DELETED.getValue());
			mouldInvorker.getRollerNoticeService().modifyObj(rollerNotice);
		}
		return null;
		
	}

}
