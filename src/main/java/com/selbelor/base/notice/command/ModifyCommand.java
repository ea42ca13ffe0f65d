/*
 * Updates an existing notice. When a receiver list is given, it replaces the receivers by deleting
 * the old rows and then adding the new ones.
 */
package com.selbelor.base.notice.command;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.notice.entity.Notice;
import com.selbelor.base.notice.entity.NoticeReceiver;
import com.selbelor.base.notice.entity.NoticeReceiverExample;
import com.selbelor.base.notice.service.NoticeService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 修改公告；带了接收人时，接收人整体替换
 */
public class ModifyCommand implements IMsgCommand<String> {

	private Notice notice;

	public ModifyCommand(Notice notice) {
		this.notice = notice;
	}

	@Override
	public String execute(ImInvoker invoker) {
		// Stops before any write when no notice has this id.
		Assert.isNotNull(SpringContextHolder.getOneBean(NoticeService.class).queryObjById(notice.getId()), "该公告不存在");
		// Drops any creation time from the input, so the update carries none.
		notice.setCreateTime(null);
		SpringContextHolder.getOneBean(NoticeService.class).modifyObj(notice);
		// A null list keeps the current receivers, while an empty list deletes them all and adds
		// none.
		if (notice.getReceiverIdList() != null) {
			NoticeReceiverExample example = new NoticeReceiverExample();
			example.createCriteria().andNoticeIdEqualTo(notice.getId());
			CreateCommand.getNoticeReceiverService().deleteByExample(example);
			saveReceivers(notice);
		}
		return notice.getId();
	}

	/**
	 * Does nothing for a null or empty list; otherwise it passes each NoticeReceiver's receiverId
	 * to addAll, in order and with any duplicates.
	 */
	static void saveReceivers(Notice notice) {
		if (notice.getReceiverIdList() == null || notice.getReceiverIdList().isEmpty()) {
			return;
		}
		List<String> receiverIds = notice.getReceiverIdList().stream().map(NoticeReceiver::getReceiverId)
				.collect(Collectors.toList());
		CreateCommand.getNoticeReceiverService().addAll(notice.getId(), receiverIds);
	}
}
