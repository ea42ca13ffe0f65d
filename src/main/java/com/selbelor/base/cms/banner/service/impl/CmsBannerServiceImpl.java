/*
 * Persists banners through the MyBatis-style mapper and caches reads in the "cmsBanner" cache.
 * Reads are cached under keys from the "redisKeyGenerator" bean. Every write evicts the whole
 * cache, so a cached list or page never outlives a change to any single banner.
 */
package com.selbelor.base.cms.banner.service.impl;

import com.selbelor.base.cms.banner.dao.CmsBannerMapper;
import com.selbelor.base.cms.banner.entity.CmsBanner;
import com.selbelor.base.cms.banner.entity.CmsBannerExample;
import com.selbelor.base.cms.banner.service.CmsBannerService;
import com.selbelor.base.core.entity.PageView;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultCmsBannerService")
public class CmsBannerServiceImpl implements CmsBannerService {

	@Resource
	protected CmsBannerMapper cmsBannerMapper;

	/**
	 * Eviction clears all entries, not just one key, because cached lists and pages may include
	 * the new banner.
	 */
	@Override
	@CacheEvict(value = "cmsBanner", allEntries = true)
	public void addObj(CmsBanner t) {
		// The creation time is always set here, overwriting any value the caller supplied.
		t.setCreateTime(new Date());
		// The selective insert writes only non-null fields, so columns left null keep their
		// database defaults.
		cmsBannerMapper.insertSelective(t);

	}

	@Override
	@CacheEvict(value = "cmsBanner", allEntries = true)
	public void deleteObjById(String id) {
		cmsBannerMapper.deleteByPrimaryKey(id);

	}

	@Override
	@CacheEvict(value = "cmsBanner", allEntries = true)
	public void modifyObj(CmsBanner t) {
		// An update needs the primary key; a null, empty or whitespace id is rejected before the
		// mapper runs.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		// The selective update changes only the non-null fields, so callers can send a partial
		// object that holds just the id and the changed fields.
		cmsBannerMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "cmsBanner", keyGenerator = "redisKeyGenerator")
	public CmsBanner queryObjById(String id) {
		return cmsBannerMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "cmsBanner", keyGenerator = "redisKeyGenerator")
	public List<CmsBanner> queryAllObjByExample(CmsBannerExample example) {
		return cmsBannerMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "cmsBanner", keyGenerator = "redisKeyGenerator")
	public PageView<CmsBanner> queryObjByPage(CmsBannerExample example) {
		// The paging settings travel inside the example, and the same PageView object is filled in
		// and returned.
		PageView<CmsBanner> pageView = example.getPageView();
		pageView.setQueryResult(cmsBannerMapper.selectByExampleByPage(example));
		return pageView;
	}

}
