/*
 * Spring service that backs notice persistence through NoticeMapper and caches query results in
 * the "notice" cache. Every write method here evicts all notice entries, and cached queries are
 * keyed by redisKeyGenerator. Most list and page queries attach each notice's receiver id list,
 * using one NoticeReceiverService lookup per notice; queryAllObjByAllExample returns rows without
 * them. queryObjById is not cached.
 */
package com.selbelor.base.notice.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.notice.dao.NoticeMapper;
import com.selbelor.base.notice.entity.Notice;
import com.selbelor.base.notice.entity.NoticeExample;
import com.selbelor.base.notice.service.NoticeReceiverService;
import com.selbelor.base.notice.service.NoticeService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultNoticeService")
public class NoticeServiceImpl implements NoticeService {

	@Resource
	protected NoticeMapper noticeMapper;

	@Resource
	protected NoticeReceiverService noticeReceiverService;

	@Override
	@CacheEvict(value = "notice", allEntries = true)
	public void addObj(Notice t) {
		noticeMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "notice", allEntries = true)
	public void deleteObjById(String id) {
		noticeMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "notice", allEntries = true)
	public void modifyObj(Notice t) {
		// Null, empty or whitespace-only ids are rejected before the mapper is called.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		noticeMapper.updateByPrimaryKeySelective(t);
	}
	
	@Override
	@CacheEvict(value = "notice", allEntries = true)
	public void updateByPrimaryKey(Notice t) {
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		// Uses the WithBLOBs full-row update rather than the selective one that modifyObj uses.
		noticeMapper.updateByPrimaryKeyWithBLOBs(t);
	}

	@Override
	public Notice queryObjById(String id) {
		return noticeMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "notice", keyGenerator = "redisKeyGenerator")
	public PageView<Notice> queryObjByAll(NoticeExample example) {
		// The page view travels inside the example, and the unpaged WithBLOBs result is stored
		// into it.
		PageView<Notice> pageView = example.getPageView();
		List<Notice> noticeList = noticeMapper.selectByExampleWithBLOBs(example);
		for (Notice notice : noticeList) {
			// One receiver query per notice, so N notices cost N+1 queries on a cache miss.
			notice.setReceiverIdList(noticeReceiverService.queryObjByNoticeId(notice.getId()));
		}
		pageView.setQueryResult(noticeList);
		return pageView;
	}
	
	@Override
	@Cacheable(value = "notice", keyGenerator = "redisKeyGenerator")
	public List<Notice> queryAllObjByAllExample(NoticeExample example){
		// Rows are returned as read, with no receiver ids attached.
		List<Notice> noticeList = noticeMapper.selectByExampleWithBLOBs(example);
		return noticeList;
	}
	
	@Override
	@Cacheable(value = "notice", keyGenerator = "redisKeyGenerator")
	public List<Notice> queryAllObjByExample(NoticeExample example) {
		List<Notice> noticeList = noticeMapper.selectByExample(example);
		for (Notice notice : noticeList) {
			notice.setReceiverIdList(noticeReceiverService.queryObjByNoticeId(notice.getId()));
		}
		return noticeList;
	}

	@Override
	@Cacheable(value = "notice", keyGenerator = "redisKeyGenerator")
	public PageView<Notice> queryObjByPage(NoticeExample example) {
		PageView<Notice> pageView = example.getPageView();
		// Paging is left to the mapper statement; the caller's PageView receives just that slice.
		List<Notice> noticeList = noticeMapper.selectByExampleByPage(example);
		for (Notice notice : noticeList) {
			notice.setReceiverIdList(noticeReceiverService.queryObjByNoticeId(notice.getId()));
		}
		pageView.setQueryResult(noticeList);
		return pageView;
	}

	@Override
	@CacheEvict(value = "notice", allEntries = true)
	public void modifyByExample(Notice notice, NoticeExample noticeExample) {
		// Clearing the id means the selective update skips the key column, so rows matched by the
		// example keep their ids. The caller's object is modified as a result.
		notice.setId(null);
		noticeMapper.updateByExampleSelective(notice, noticeExample);
	}
	
	@Override
	@CacheEvict(value = "notice", allEntries = true)
	public void updateByExampleWithBLOBs(Notice notice, NoticeExample noticeExample) {
		noticeMapper.updateByExampleWithBLOBs(notice, noticeExample);
	}

	@Override
	@CacheEvict(value = "notice", allEntries = true)
	public void deleteByExample(NoticeExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no criteria would match every row, so an empty criteria list is refused.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		noticeMapper.deleteByExample(example);
	}

	@CacheEvict(value = "notice", allEntries = true)
	@Transactional
	public void addAll(List<Notice> list) {
		// A null or empty list returns without touching the database, though the eviction still
		// runs after the normal return.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.forEach(record -> noticeMapper.insertSelective(record));
	}
}
