/*
 * Deletes a batch of notices by id, along with their receiver rows. Execute first loads every
 * matching notice and checks its status before any delete runs. Then, for each id, it removes the
 * notice and the receiver rows keyed by that notice id. Both services are looked up from the
 * Spring context on each call.
 */
package com.selbelor.base.notice.command;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.notice.entity.Notice;
import com.selbelor.base.notice.entity.NoticeExample;
import com.selbelor.base.notice.entity.NoticeReceiverExample;
import com.selbelor.base.notice.service.NoticeReceiverService;
import com.selbelor.base.notice.service.NoticeService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.List;

public class DeleteCommand implements IMsgCommand<String> {

	private List<String> noticeId;

	public DeleteCommand(List<String> ids) {
		noticeId = ids;
	}

	@Override
	public String execute(ImInvoker invoker) {
		NoticeExample noticeExample = new NoticeExample();
		noticeExample.createCriteria().andIdIn(noticeId);
		List<Notice> noticeList = getNoticeService().queryAllObjByExample(noticeExample);
		for(Notice notice : noticeList) {
			// A status equal to Constant.YES_INT marks a published notice. Throwing here, before
			// the delete loop, leaves the whole batch untouched.
			if(notice.getStatus().equals(Constant.YES_INT)) {
				throw new CommonException("已发布的公告不能删除");
			}
		}
		// Iterates the requested ids rather than the loaded notices, so ids with no notice row
		// still get their receiver rows deleted.
		for(String id : noticeId) {	
			getNoticeService().deleteObjById(id);
			NoticeReceiverExample e = new NoticeReceiverExample();
			e.createCriteria().andNoticeIdEqualTo(id);
			getNoticeReceiverService().deleteByExample(e);
		}
		
		// The String result type carries nothing; callers always get null.
		return null;
	}
	
	private NoticeReceiverService getNoticeReceiverService() {
		return SpringContextHolder
				.getOneBean(NoticeReceiverService.class);
	}
	private NoticeService getNoticeService() {
		return SpringContextHolder
				.getOneBean(NoticeService.class);
	}

	
}
