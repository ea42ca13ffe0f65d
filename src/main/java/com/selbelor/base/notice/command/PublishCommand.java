/*
 * Publishes a notice by first saving it through the invoker, creating it when its id is blank and
 * modifying it otherwise, and then issuing a second update that stamps publish time, publisher and
 * published status.
 */
package com.selbelor.base.notice.command;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.notice.entity.Notice;
import com.selbelor.base.notice.service.NoticeService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class PublishCommand implements IMsgCommand<String> {

	private Notice notice;
	
	public PublishCommand(Notice notice) {
		this.notice = notice;
	}
	@Override
	public String execute(ImInvoker invoker) {
		if(StringUtils.isBlank(notice.getId())) {
			invoker.invoke(new CreateCommand(notice));
		}else {
			invoker.invoke(new ModifyCommand(notice));
		}
		// A fresh Notice carries only the id and the publish fields to modifyObj; the id is read
		// after the save command has run.
		Notice temp = new Notice();
		temp.setId(notice.getId());
		temp.setPublishTime(new Date());
		temp.setPublishUserId(notice.getPublishUserId());
		temp.setPublishUserName(notice.getPublishUserName());
		temp.setStatus(Constant.YES_INT);
		getNoticeService().modifyObj(temp);
		return null;
	}

	private NoticeService getNoticeService(){
		return SpringContextHolder.getOneBean(NoticeService.class);
	}
}
