/*
 * Soft-deletes mould notices by id. execute loads every id first and rejects the whole batch if
 * any notice is missing or already sent, so nothing changes unless all pass. deleteNotice then
 * reloads the notices in one query and marks each one disabled with the deleted bill status
 * instead of removing it.
 */
package com.selbelor.base.mould.notice.command;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.notice.entity.MouldNotice;
import com.selbelor.base.mould.notice.entity.MouldNoticeExample;
import com.selbelor.base.mould.notice.utils.BillStatus;

import java.util.List;

public class DeleteCommand extends AbstractMouldCommand<String> {

	private List<String> ids;

	public DeleteCommand(List<String> ids) {
		this.ids = ids;
	}

	@Override
	public String execute(MouldInvorker mouldInvorker) {
		for (String id : ids) {
			MouldNotice notice = this.mouldInvorker.getNoticeService().queryObjById(id);
			Assert.isNotNull(notice, "未找到该通知单");
			if (Constant.YES_INT.equals(notice.getSendStatus())) {
				throw new CommonException("该通知单已发送,不允许删除!");
			}
		}
		deleteNotice(ids);
		return null;
	}

	private void deleteNotice(List<String> ids) {
		MouldNoticeExample example = new MouldNoticeExample();
		example.createCriteria().andIdIn(ids);
		List<MouldNotice> notices = mouldInvorker.getNoticeService().queryAllObjByExample(example);
		// Each notice is updated on its own, and its row stays stored with the disabled flag and
		// deleted status.
		for (MouldNotice notice : notices) {
			notice.setId(notice.getId());
			notice.setIsEnable(Constant.NO_INT);
			notice.setBillStatus(BillStatus.DELETED.getCode());
			mouldInvorker.getNoticeService().modifyObj(notice);
		}
	}

}
