/*
 * Runs notice commands through ImInvoker and reads the results back with NoticeService and JDBC. A
 * published notice keeps its status, publisher and receivers, and its DeleteCommand must throw
 * CommonException. A notice only created can be deleted, and its T_NOTICE_RECEIVER rows go with
 * it. After each invoke the test reads the id from the notice object it passed in.
 */
package com.selbelor.base.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.msg.MsgTestSupport;
import com.selbelor.base.notice.command.CreateCommand;
import com.selbelor.base.notice.command.DeleteCommand;
import com.selbelor.base.notice.command.ImInvoker;
import com.selbelor.base.notice.command.PublishCommand;
import com.selbelor.base.notice.entity.Notice;
import com.selbelor.base.notice.entity.NoticeExample;
import com.selbelor.base.notice.entity.NoticeReceiver;
import com.selbelor.base.notice.service.NoticeService;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Notices through their commands: created with receivers, published, and deleted with their
 * receivers only while not published.
 */
public class NoticeCommandTest extends MsgTestSupport {

	@Autowired
	private ImInvoker invoker;

	@Autowired
	private NoticeService noticeService;

	/**
	 * Builds an unsaved notice whose receivers carry only receiver ids; the commands fill in the
	 * rest.
	 */
	private Notice notice(String title, String... receiverIds) {
		Notice notice = new Notice();
		notice.setTitle(title);
		notice.setContent("内容");
		notice.setReceiverIdList(Arrays.stream(receiverIds).map(id -> {
			NoticeReceiver receiver = new NoticeReceiver();
			receiver.setReceiverId(id);
			return receiver;
		}).collect(Collectors.toList()));
		return notice;
	}

	@Test
	public void publishedNoticeKeepsItsReceiversAndCannotBeDeleted() throws Exception {
		Notice published = notice("停电通知", "u1", "u2");
		published.setPublishUserId("admin");
		invoker.invoke(new PublishCommand(published));
		Notice stored = noticeService.queryObjById(published.getId());
		// Status 1 is what PublishCommand is expected to store.
		assertEquals(Integer.valueOf(1), stored.getStatus());
		assertEquals("admin", stored.getPublishUserId());
		// Receivers are sorted before comparing because their load order is not fixed.
		assertEquals(Arrays.asList("u1", "u2"), noticeService.queryAllObjByExample(example(published.getId())).get(0)
				.getReceiverIdList().stream().map(NoticeReceiver::getReceiverId).sorted().collect(Collectors.toList()));
		// The delete must throw; reaching fail means the published notice was removed.
		try {
			invoker.invoke(new DeleteCommand(Collections.singletonList(published.getId())));
			fail("a published notice was deleted");
		} catch (CommonException e) {
			assertEquals("已发布的公告不能删除", e.getMessage());
		}

		Notice draft = notice("草稿", "u3");
		invoker.invoke(new CreateCommand(draft));
		invoker.invoke(new DeleteCommand(Collections.singletonList(draft.getId())));
		// queryObjById is expected to return null once the notice is gone.
		assertNull(noticeService.queryObjById(draft.getId()));
		// The draft's receiver rows must be deleted along with it.
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_NOTICE_RECEIVER where NOTICE_ID = ?",
				Integer.class, draft.getId()));
	}

	/**
	 * Selects one notice by id for queryAllObjByExample, whose result the test reads the receiver
	 * list from.
	 */
	private static NoticeExample example(String id) {
		NoticeExample example = new NoticeExample();
		example.createCriteria().andIdIn(Collections.singletonList(id));
		return example;
	}
}
