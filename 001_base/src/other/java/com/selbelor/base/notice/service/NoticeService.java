/*
 * Notice service contract: the generic base operations keyed by String ids, plus one update
 * selected by example criteria.
 */
package com.selbelor.base.notice.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.notice.entity.Notice;
import com.selbelor.base.notice.entity.NoticeExample;

public interface NoticeService extends BaseService<Notice, NoticeExample, String>{
	
	/**
	 * 根据条件更新通知
	 * @param notice
	 * @param noticeExample
	 */
	void modifyByExample(Notice notice, NoticeExample noticeExample);
}
