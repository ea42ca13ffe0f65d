/*
 * Checks the title, saves a new notice as unpublished, then saves its receivers and returns the
 * notice id.
 */
package com.selbelor.base.notice.command;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.notice.entity.Notice;
import com.selbelor.base.notice.service.NoticeReceiverService;
import com.selbelor.base.notice.service.NoticeService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Date;

/**
 * 新建公告（未发布）及其接收人
 */
public class CreateCommand implements IMsgCommand<String> {

	private Notice notice;

	public CreateCommand(Notice notice) {
		this.notice = notice;
	}

	@Override
	public String execute(ImInvoker invoker) {
		// The title check comes first, so nothing is saved when the title is blank.
		Assert.isNotBlank(notice.getTitle(), "标题不能为空");
		notice.setCreateTime(new Date());
		notice.setStatus(Constant.NO_INT);
		SpringContextHolder.getOneBean(NoticeService.class).addObj(notice);
		// Receivers are saved after the notice, using notice.getId() as it stands after addObj.
		ModifyCommand.saveReceivers(notice);
		return notice.getId();
	}

	/**
	 * Shared with ModifyCommand, which uses it to delete and add receivers.
	 */
	static NoticeReceiverService getNoticeReceiverService() {
		return SpringContextHolder.getOneBean(NoticeReceiverService.class);
	}
}
