/*
 * Wraps the item mapper with insert, update, delete and query calls, and puts Spring caching
 * around them. Reads are stored in the mouldNoticeItem cache region, with keys made by the
 * redisKeyGenerator bean. Every write empties that whole region, so cached single rows, lists and
 * pages cannot outlast a change. deleteByNoticeId removes all items of one notice in a single
 * example-based delete.
 */
package com.selbelor.base.mould.notice.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.mould.notice.dao.MouldNoticeItemMapper;
import com.selbelor.base.mould.notice.entity.MouldNoticeItem;
import com.selbelor.base.mould.notice.entity.MouldNoticeItemExample;
import com.selbelor.base.mould.notice.service.MouldNoticeItemService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultMouldNoticeItemService")
public class MouldNoticeItemServiceImpl implements MouldNoticeItemService{
	
	
	@Resource
	protected MouldNoticeItemMapper mouldNoticeItemMapper;

	/**
	 * The whole region is emptied rather than one key, because cached list and page results might
	 * need to include the new row.
	 */
	@CacheEvict(value = "mouldNoticeItem", allEntries = true)
	public void addObj(MouldNoticeItem t) {
		mouldNoticeItemMapper.insertSelective(t);
	}

	@CacheEvict(value = "mouldNoticeItem", allEntries = true)
	public void deleteObjById(String id) {
		mouldNoticeItemMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value = "mouldNoticeItem", allEntries = true)
	public void modifyObj(MouldNoticeItem t) {
		// A null, empty or whitespace id is refused before the primary-key update and reported as
		// a NullPointerException.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		mouldNoticeItemMapper.updateByPrimaryKeySelective(t);
	}
	
	@Cacheable(value = "mouldNoticeItem", keyGenerator = "redisKeyGenerator")
	public MouldNoticeItem queryObjById(String id) {
		return mouldNoticeItemMapper.selectByPrimaryKey(id);
	} 
	
	@Cacheable(value = "mouldNoticeItem", keyGenerator = "redisKeyGenerator")
	public List<MouldNoticeItem> queryAllObjByExample(MouldNoticeItemExample example) {
		return mouldNoticeItemMapper.selectByExample(example);
	}
	
	
	
	@Cacheable(value = "mouldNoticeItem", keyGenerator = "redisKeyGenerator")
	public PageView<MouldNoticeItem> queryObjByPage(MouldNoticeItemExample example) {
		// The PageView held by the example is filled with this page's rows and returned as the
		// same object, so the caller's example ends up holding the result too.
		PageView<MouldNoticeItem> pageView = example.getPageView();
		pageView.setQueryResult(mouldNoticeItemMapper.selectByExampleByPage(example));
		return pageView;
	}


	@Override
	@CacheEvict(value = "mouldNoticeItem", allEntries = true)
	public void deleteByNoticeId(String noticeId) {
		MouldNoticeItemExample example = new MouldNoticeItemExample();
		// The only condition is the mould notice id, so every item row pointing at that notice is
		// deleted.
		example.createCriteria().andMouldNoticeIdEqualTo(noticeId);
		mouldNoticeItemMapper.deleteByExample(example);

	}
	
}
