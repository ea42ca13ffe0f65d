/*
 * Spring service for notice records that writes through a mapper and caches reads in the "notice"
 * cache. Every write method clears the whole cache, so no cached read outlives a change. List and
 * page queries attach to each notice its receiver id list, fetched from the receiver service.
 * Batch insert gives a generated UUID to any item without an id.
 */
package com.selbelor.base.notice.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.notice.dao.NoticeMapper;
import com.selbelor.base.notice.entity.Notice;
import com.selbelor.base.notice.entity.NoticeExample;
import com.selbelor.base.notice.service.NoticeReceiverService;
import com.selbelor.base.notice.service.NoticeService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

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

	@CacheEvict(value = "notice", allEntries = true)
	@Override
	public void deleteObjById(String id) {
		noticeMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value = "notice", allEntries = true)
	@Override
	public void modifyObj(Notice t) {
		// Updates go by primary key, so a blank id stops here with a NullPointerException before
		// the mapper is called.
		if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        noticeMapper.updateByPrimaryKeySelective(t);
		
	}

	@Cacheable(value = "notice", keyGenerator = "redisKeyGenerator")
	@Override
	public Notice queryObjById(String id) {
		return noticeMapper.selectByPrimaryKey(id);
	}

	@Cacheable(value = "notice", keyGenerator = "redisKeyGenerator")
	@Override
	public List<Notice> queryAllObjByExample(NoticeExample example) {
		List<Notice> noticeList = noticeMapper.selectByExample(example);
		// Receivers are fetched once per notice, so a list of 20 notices costs 21 queries.
		for(Notice notice : noticeList) {
			notice.setReceiverIdList(noticeReceiverService.queryObjByNoticeId(notice.getId()));
		}
		return noticeList;
	}

	@Cacheable(value = "notice", keyGenerator = "redisKeyGenerator")
	@Override
	public PageView<Notice> queryObjByPage(NoticeExample example) {
		// The page view comes from the example and receives the results, so the example must carry
		// a non-null page view.
		PageView<Notice> pageView = example.getPageView();
		List<Notice> noticeList = noticeMapper.selectByExampleByPage(example);
		for(Notice notice : noticeList) {
			notice.setReceiverIdList(noticeReceiverService.queryObjByNoticeId(notice.getId()));
		}
		pageView.setQueryResult(noticeList);
		return pageView;
	}

	
	@Override
	@CacheEvict(value = "notice", allEntries = true)
	public void modifyByExample(Notice notice, NoticeExample noticeExample) {
		// Clearing the id keeps the selective update from writing one id into every matched row,
		// since null fields are skipped.
		notice.setId(null);
		noticeMapper.updateByExampleSelective(notice, noticeExample);
	}

	@Transactional
	@CacheEvict(value = "notice", allEntries = true)
	public void addAll(List<Notice> list) {
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		// Through the Spring proxy all inserts share one transaction, so a runtime failure rolls
		// back the earlier ones.
		list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
            noticeMapper.insertSelective(item);
        });
	}

	@CacheEvict(value = "notice", allEntries = true)
	@Override
	public void deleteByExample(NoticeExample arg0) {
		Assert.isNotNull(arg0, "参数不能为空");
		// An example with no criteria would delete every row, so it is rejected.
		Assert.isNotEmpty(arg0.getOredCriteria(), "批量删除不能全表删除");
		noticeMapper.deleteByExample(arg0);
	}
}
