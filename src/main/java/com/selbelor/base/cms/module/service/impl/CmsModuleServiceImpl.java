/*
 * Serves portal modules from the mapper and caches every read in the "cmsModule" cache. Each write
 * method empties that whole cache with allEntries, rather than removing single keys. So a change
 * to one module also drops the cached by-code, by-example and paged results. Cache keys for the
 * four read methods come from the "redisKeyGenerator" bean.
 */
package com.selbelor.base.cms.module.service.impl;

import com.selbelor.base.cms.module.dao.CmsModuleMapper;
import com.selbelor.base.cms.module.entity.CmsModule;
import com.selbelor.base.cms.module.entity.CmsModuleExample;
import com.selbelor.base.cms.module.service.CmsModuleService;
import com.selbelor.base.core.entity.PageView;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultCmsModuleService")
public class CmsModuleServiceImpl implements CmsModuleService {

	@Resource
	protected CmsModuleMapper cmsModuleMapper;

	@Override
	@CacheEvict(value = "cmsModule", allEntries = true)
	public void addObj(CmsModule t) {
		cmsModuleMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "cmsModule", allEntries = true)
	public void deleteObjById(String id) {
		cmsModuleMapper.deleteByPrimaryKey(id);
	}

	/**
	 * Spring runs this eviction only after a normal return, so the blank-id exception below leaves
	 * the cache as it was.
	 */
	@Override
	@CacheEvict(value = "cmsModule", allEntries = true)
	public void modifyObj(CmsModule t) {
		// A null, empty or whitespace-only id throws before the mapper is called, even though the
		// id is not really null.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		cmsModuleMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@CacheEvict(value = "cmsModule", allEntries = true)
	public void modifyByExample(CmsModuleExample example, CmsModule template) {
		// The mapper takes the record first and the example second, the reverse of this method's
		// parameters.
		cmsModuleMapper.updateByExampleSelective(template, example);
	}

	@Override
	@Cacheable(value = "cmsModule", keyGenerator = "redisKeyGenerator")
	public CmsModule queryObjById(String id) {
		return cmsModuleMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "cmsModule", keyGenerator = "redisKeyGenerator")
	public CmsModule queryObjByCode(String code) {
		CmsModuleExample example = new CmsModuleExample();
		example.createCriteria().andCodeEqualTo(code);
		List<CmsModule> list = cmsModuleMapper.selectByExample(example);
		// When several modules share a code, only the first row the mapper returns is used; an
		// empty or null list gives null.
		return CollectionUtils.isEmpty(list) ? null : list.get(0);
	}

	@Override
	@Cacheable(value = "cmsModule", keyGenerator = "redisKeyGenerator")
	public List<CmsModule> queryAllObjByExample(CmsModuleExample example) {
		return cmsModuleMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "cmsModule", keyGenerator = "redisKeyGenerator")
	public PageView<CmsModule> queryObjByPage(CmsModuleExample example) {
		// The page view comes from the example itself and is filled in place, so the caller must
		// set it first; the same instance is returned.
		PageView<CmsModule> pageView = example.getPageView();
		pageView.setQueryResult(cmsModuleMapper.selectByExampleByPage(example));
		return pageView;
	}
}
