/*
 * Stores menus through MenuMapper, with a Spring cache named "menu". Every write clears all
 * entries of that cache. Reads by id, by example and by page are cached under keys made by the
 * redisKeyGenerator bean. Paging fills the PageView carried by the example and returns that same
 * object.
 */
package com.selbelor.base.auth.service.impl;

import com.selbelor.base.auth.dao.MenuMapper;
import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.auth.entity.MenuExample;
import com.selbelor.base.auth.service.MenuService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultMenuService")
public class MenuServiceImpl implements MenuService {
	@Resource
	protected MenuMapper menuMapper;

	@Override
	@CacheEvict(value = "menu", allEntries = true)
	public void addObj(Menu t) {
		menuMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "menu", allEntries = true)
	public void deleteObjById(String id) {
		menuMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "menu", allEntries = true)
	public void modifyObj(Menu t) {
		// The update is keyed by id, so Assert rejects a blank id before the mapper is called.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		menuMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "menu", keyGenerator = "redisKeyGenerator")
	public Menu queryObjById(String id) {
		return menuMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "menu", keyGenerator = "redisKeyGenerator")
	public List<Menu> queryAllObjByExample(MenuExample example) {
		return menuMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "menu", keyGenerator = "redisKeyGenerator")
	public PageView<Menu> queryObjByPage(MenuExample example) {
		// The caller must have set a PageView on the example. The mapper's rows are stored into
		// it, and that same object is what gets cached and returned.
		PageView<Menu> pageView = example.getPageView();
		pageView.setQueryResult(menuMapper.selectByExampleByPage(example));
		return pageView;
	}
}
