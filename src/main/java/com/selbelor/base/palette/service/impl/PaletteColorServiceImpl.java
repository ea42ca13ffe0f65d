/*
 * Wraps the palette color mapper in create, read, update and delete methods behind the
 * "paletteColor" Spring cache. Reads are cached under keys from the redisKeyGenerator bean, and
 * every write clears the whole cache, so a cached read never outlives the next insert, update or
 * delete.
 */
package com.selbelor.base.palette.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.palette.dao.PaletteColorMapper;
import com.selbelor.base.palette.entity.PaletteColor;
import com.selbelor.base.palette.entity.PaletteColorExample;
import com.selbelor.base.palette.service.PaletteColorService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultPaletteColorService")
public class PaletteColorServiceImpl implements PaletteColorService{

	@Resource
	protected PaletteColorMapper paletteColorMapper;
	
	/**
	 * Eviction runs only after the method returns normally, so a failing insert leaves the cache
	 * unchanged.
	 */
	@CacheEvict(value = "paletteColor", allEntries = true)
	public void addObj(PaletteColor t) {
		paletteColorMapper.insertSelective(t);
	}

	@CacheEvict(value = "paletteColor", allEntries = true)
	public void deleteObjById(String id) {
		paletteColorMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value = "paletteColor", allEntries = true)
	public void modifyObj(PaletteColor t) {
		// Null, empty and whitespace-only ids are all rejected here, before any database call or
		// cache eviction.
		if(StringUtils.isBlank(t.getId())){
			throw new NullPointerException("id 为空，无法更新");
		}
		paletteColorMapper.updateByPrimaryKeySelective(t);
	}

	@Cacheable(value = "paletteColor", keyGenerator="redisKeyGenerator")
	public PaletteColor queryObjById(String id) {
		return paletteColorMapper.selectByPrimaryKey(id);
	}

	@Cacheable(value = "paletteColor", keyGenerator="redisKeyGenerator")
	public List<PaletteColor> queryAllObjByExample(PaletteColorExample example) {
		return paletteColorMapper.selectByExample(example);
	}

	@Cacheable(value = "paletteColor", keyGenerator="redisKeyGenerator")
	public PageView<PaletteColor> queryObjByPage(PaletteColorExample example) {
		// The page view is taken from the example itself and receives the page's rows; that same
		// object is returned and cached.
		PageView<PaletteColor> pageView = example.getPageView();
		pageView.setQueryResult(paletteColorMapper.selectByExampleByPage(example));
		return pageView;
	}

}
