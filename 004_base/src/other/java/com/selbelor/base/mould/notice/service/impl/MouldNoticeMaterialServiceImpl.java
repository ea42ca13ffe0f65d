/*
 * Does for material rows what the item service does for items: it passes create, update, delete
 * and lookup calls to the material mapper, with caching in the mouldNoticeMaterial region. Lookups
 * by id, by example and by page are cached. Each write clears every entry in that region so later
 * reads go back to the database. Removing all materials of a notice is done with one example-based
 * delete rather than row by row.
 */
package com.selbelor.base.mould.notice.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.mould.notice.dao.MouldNoticeMaterialMapper;
import com.selbelor.base.mould.notice.entity.MouldNoticeMaterial;
import com.selbelor.base.mould.notice.entity.MouldNoticeMaterialExample;
import com.selbelor.base.mould.notice.service.MouldNoticeMaterialService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultMouldNoticeMaterialService")
public class MouldNoticeMaterialServiceImpl implements MouldNoticeMaterialService{
	
	
	@Resource
	protected MouldNoticeMaterialMapper mouldNoticeMaterialMapper;

	/**
	 * Any insert can change what a cached list or page should hold, so all entries are evicted,
	 * not just one.
	 */
	@CacheEvict(value = "mouldNoticeMaterial", allEntries = true)
	public void addObj(MouldNoticeMaterial t) {
		mouldNoticeMaterialMapper.insertSelective(t);
	}

	@CacheEvict(value = "mouldNoticeMaterial", allEntries = true)
	public void deleteObjById(String id) {
		mouldNoticeMaterialMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value = "mouldNoticeMaterial", allEntries = true)
	public void modifyObj(MouldNoticeMaterial t) {
		// StringUtils.isBlank catches null as well as empty or whitespace ids, so an update always
		// has a key to match on.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		mouldNoticeMaterialMapper.updateByPrimaryKeySelective(t);
	}
	
	@Cacheable(value = "mouldNoticeMaterial", keyGenerator = "redisKeyGenerator")
	public MouldNoticeMaterial queryObjById(String id) {
		return mouldNoticeMaterialMapper.selectByPrimaryKey(id);
	} 
	
	@Cacheable(value = "mouldNoticeMaterial", keyGenerator = "redisKeyGenerator")
	public List<MouldNoticeMaterial> queryAllObjByExample(MouldNoticeMaterialExample example) {
		return mouldNoticeMaterialMapper.selectByExample(example);
	}
	
	
	
	@Cacheable(value = "mouldNoticeMaterial", keyGenerator = "redisKeyGenerator")
	public PageView<MouldNoticeMaterial> queryObjByPage(MouldNoticeMaterialExample example) {
		// The result is written into the PageView that travels inside the example, so the example
		// passed in is modified and its PageView is what gets cached and returned.
		PageView<MouldNoticeMaterial> pageView = example.getPageView();
		pageView.setQueryResult(mouldNoticeMaterialMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "mouldNoticeMaterial", allEntries = true)
	public void deleteByNoticeId(String noticeId) {
		// A fresh example with a single equality condition on the notice id deletes every material
		// of that notice, and none if nothing matches.
		MouldNoticeMaterialExample example = new MouldNoticeMaterialExample();
		example.createCriteria().andMouldNoticeIdEqualTo(noticeId);
		mouldNoticeMaterialMapper.deleteByExample(example);
		
	}
	
}
