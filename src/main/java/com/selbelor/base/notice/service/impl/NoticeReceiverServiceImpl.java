/*
 * Writes and reads NoticeReceiver link rows through NoticeReceiverMapper under Spring caching.
 * Every write method clears all entries of the "noticeReceiver" and "notice" caches. Every read
 * method is cached in "noticeReceiver" under a key from the "redisKeyGenerator" bean. Rows are
 * built by newReceiver, which gives each one a fresh UUID.
 */
package com.selbelor.base.notice.service.impl;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.notice.dao.NoticeReceiverMapper;
import com.selbelor.base.notice.entity.NoticeReceiver;
import com.selbelor.base.notice.entity.NoticeReceiverExample;
import com.selbelor.base.notice.service.NoticeReceiverService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultNoticeReceiverService")
public class NoticeReceiverServiceImpl implements NoticeReceiverService {

	@Resource
	protected NoticeReceiverMapper noticeReceiverMapper;

	/**
	 * Eviction runs after the method returns normally, so a failed insert leaves both caches as
	 * they were.
	 */
	@Override
	@CacheEvict(value = {"noticeReceiver", "notice"}, allEntries = true)
	public void addObj(String noticeId, String receiverId) {
		noticeReceiverMapper.insertSelective(newReceiver(noticeId, receiverId));
	}

	@Override
	@CacheEvict(value = {"noticeReceiver", "notice"}, allEntries = true)
	public void addAll(String noticeId, List<String> receiverIds) {
		// Null or empty input returns before any insert, yet this is still a normal return, so the
		// caches are cleared anyway.
		if (CollectionUtils.isEmpty(receiverIds)) {
			return;
		}
		List<NoticeReceiver> list = new ArrayList<>();
		// Duplicate receiver ids are not filtered; each produces its own row with its own id.
		for (String receiverId : receiverIds) {
			list.add(newReceiver(noticeId, receiverId));
		}
		noticeReceiverMapper.insertBatch(list);
	}

	private NoticeReceiver newReceiver(String noticeId, String receiverId) {
		NoticeReceiver receiver = new NoticeReceiver();
		receiver.setId(UUIDGenerator.generateUUID());
		receiver.setNoticeId(noticeId);
		receiver.setReceiverId(receiverId);
		return receiver;
	}

	@Override
	@CacheEvict(value = {"noticeReceiver", "notice"}, allEntries = true)
	public void deleteObjById(String id) {
		noticeReceiverMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = {"noticeReceiver", "notice"}, allEntries = true)
	public void deleteByExample(NoticeReceiverExample example) {
		// Both checks run before the mapper call; the second requires at least one condition group
		// in the example.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		noticeReceiverMapper.deleteByExample(example);
	}

	@Override
	@Cacheable(value = "noticeReceiver", keyGenerator = "redisKeyGenerator")
	public NoticeReceiver queryObjById(String id) {
		return noticeReceiverMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "noticeReceiver", keyGenerator = "redisKeyGenerator")
	public List<NoticeReceiver> queryObjByNoticeId(String noticeId) {
		NoticeReceiverExample example = new NoticeReceiverExample();
		// A null noticeId makes addCriterion throw a RuntimeException here, before the mapper is
		// reached.
		example.createCriteria().andNoticeIdEqualTo(noticeId);
		return noticeReceiverMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "noticeReceiver", keyGenerator = "redisKeyGenerator")
	public List<NoticeReceiver> queryAllObjByExample(NoticeReceiverExample example) {
		return noticeReceiverMapper.selectByExample(example);
	}
}
