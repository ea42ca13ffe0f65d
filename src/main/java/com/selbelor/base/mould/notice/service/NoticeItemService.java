package com.selbelor.base.mould.notice.service;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.notice.entity.NoticeItem;
import com.selbelor.base.mould.notice.entity.NoticeItemExample;

import java.util.List;

/**
 * Rows of a notice. Their isEnable is a String, with "N" marking a usable row, unlike the integer
 * flag used on notices.
 */
public interface NoticeItemService extends BaseService<NoticeItem, NoticeItemExample, String> {

	int countByExample(NoticeItemExample example);

	/**
	 * The usable (isEnable "N") rows of one notice.
	 */
	List<NoticeItem> queryByNoticeId(String id);

	void updateByExampleSelective(NoticeItem item, NoticeItemExample example);

	/**
	 * Adds a row to an unsent notice, numbering its mould id after the mould number.
	 */
	void insert(NoticeItem noticeItem);

	void confirmForMouldSup(List<String> ids, User loginUser);

	void confirmForConSup(List<String> ids, User loginUser);

	void deleteObjByIds(List<String> ids);
}
