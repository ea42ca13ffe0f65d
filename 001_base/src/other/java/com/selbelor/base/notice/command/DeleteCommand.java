/*
 * Deletes each listed notice and then all receiver rows whose notice id matches it, one id at a
 * time, and always returns null; both services are looked up from the Spring context on every
 * call.
 */
package com.selbelor.base.notice.command;

import com.selbelor.base.notice.entity.NoticeReceiverExample;
import com.selbelor.base.notice.service.NoticeReceiverService;
import com.selbelor.base.notice.service.NoticeService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.List;

public class DeleteCommand implements IMsgCommand<String> {

	private List<String> noticeId;
	
	public DeleteCommand(List<String> ids) {
		this.noticeId = ids;
	}
	@Override
	public String execute(ImInvoker invoker) {
		// An empty id list deletes nothing, while a null list throws before any deletion runs.
		for(String id : noticeId) {
			getNoticeService().deleteObjById(id);
			NoticeReceiverExample example = new NoticeReceiverExample();
			example.createCriteria().andNoticeIdEqualTo(id);
			getNoticeReceiverService().deleteByExample(example);
		}
		return null;
	}
	private NoticeReceiverService getNoticeReceiverService(){
		return SpringContextHolder.getOneBean(NoticeReceiverService.class);
	}
	private NoticeService getNoticeService(){
		return SpringContextHolder.getOneBean(NoticeService.class);
	}
}
