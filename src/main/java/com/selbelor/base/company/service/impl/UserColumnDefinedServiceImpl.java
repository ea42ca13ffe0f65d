/*
 * CRUD service for UserColumnDefined records over UserColumnDefinedMapper, caching reads in
 * "userColumnDefined". Besides lookups by id, by example and by page, a record can be fetched by
 * user id and model code through the mapper's selectByUserModelCode. Each add, delete and modify
 * evicts every entry of the cache, so cached user and model lookups reflect writes.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.UserColumnDefinedMapper;
import com.selbelor.base.company.entity.UserColumnDefined;
import com.selbelor.base.company.entity.UserColumnDefinedExample;
import com.selbelor.base.company.service.UserColumnDefinedService;
import com.selbelor.base.core.entity.PageView;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultUserColumnDefinedService")
public class UserColumnDefinedServiceImpl implements UserColumnDefinedService {

	@Resource
	protected UserColumnDefinedMapper userColumnDefinedMapper;

	/**
	 * 添加记录
	 */
	@Override
	@CacheEvict(value = "userColumnDefined", allEntries = true)
	public void addObj(UserColumnDefined t) {
		userColumnDefinedMapper.insertSelective(t);
	}

	/**
	 * 根据对象主键(ID)删除记录
	 */
	@Override
	@CacheEvict(value = "userColumnDefined", allEntries = true)
	public void deleteObjById(String id) {
		userColumnDefinedMapper.deleteByPrimaryKey(id);
	}

	/**
	 * 根据对象主键更新记录
	 */
	@Override
	@CacheEvict(value = "userColumnDefined", allEntries = true)
	public void modifyObj(UserColumnDefined t) {
		// commons-lang isBlank rejects null, empty and whitespace-only ids before the selective
		// update runs.
		if(StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		userColumnDefinedMapper.updateByPrimaryKeySelective(t);
	}

	/**
	 * 根据主键获取对象
	 */
	@Override
	@Cacheable(value = "userColumnDefined", keyGenerator = "redisKeyGenerator")
	public UserColumnDefined queryObjById(String id) {
		return userColumnDefinedMapper.selectByPrimaryKey(id);
	}
	
	/**
	 * 根据用户和模块编码获取对象
	 */
	@Override
	@Cacheable(value = "userColumnDefined", keyGenerator = "redisKeyGenerator")
	public UserColumnDefined queryObjByUserModelCode(String userId,String modelCode) {
		// Cached by redisKeyGenerator from the user id and model code, and returns whatever the
		// mapper yields for that pair. Eviction on every write stops it from serving a replaced
		// record.
		return userColumnDefinedMapper.selectByUserModelCode(userId,modelCode);
	}
	
	/**
	 * 根据条件获取列表 
	 */
	@Override
	@Cacheable(value = "userColumnDefined", keyGenerator = "redisKeyGenerator")
	public List<UserColumnDefined> queryAllObjByExample(UserColumnDefinedExample example) {
		return userColumnDefinedMapper.selectByExample(example);
	}

	/**
	 * 根据条件获取列表(分页)
	 */
	@Override
	@Cacheable(value = "userColumnDefined", keyGenerator = "redisKeyGenerator")
	public PageView<UserColumnDefined> queryObjByPage(UserColumnDefinedExample example) {
		// The example's PageView holds the paging settings and is filled with the rows of the page
		// query.
		PageView<UserColumnDefined> pageView = example.getPageView();
		pageView.setQueryResult(userColumnDefinedMapper.selectByExampleByPage(example));
		return pageView;
	}
	
}
