/*
 * Demo CRUD service over DemoMapper in which every write clears the whole "demo" cache and every
 * read is cached there under a key built by the redisKeyGenerator bean. Clearing all entries, not
 * single keys, keeps cached lists and pages from outliving a change to any one row. addAll and
 * deleteByExample replace the BaseService defaults with one batch mapper call each.
 */
package com.selbelor.base.core.service.demo.impl;

import com.selbelor.base.core.dao.demo.DemoMapper;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.demo.Demo;
import com.selbelor.base.core.entity.demo.DemoExample;
import com.selbelor.base.core.service.demo.DemoService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultDemoService")
public class DemoServiceImpl implements DemoService {

	@Resource
	protected DemoMapper demoMapper;
	
	@Override
	@CacheEvict(value="demo", allEntries = true)
	public void addObj(Demo t) {
		demoMapper.insertSelective(t);
	}
	
	@Override
	@Transactional
	@CacheEvict(value="demo", allEntries = true)
	public void addAll(List<Demo>  list) {
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		list.stream().forEach(item -> {
			// Rows without an id get a generated UUID before the batch insert; rows that already
			// carry an id keep it.
			if (StringUtils.isBlank(item.getId()))
				item.setId(UUIDGenerator.generateUUID());
		});
		demoMapper.insertBatch(list);
	}
	
	@Override
	@CacheEvict(value="demo", allEntries = true)
	public void deleteObjById(String id) {
		demoMapper.deleteByPrimaryKey(id); 
	}
	
	@Override
	@CacheEvict(value="demo", allEntries = true)
	public void deleteByExample(DemoExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// Same guard as the interface default, but the mapper deletes all matches in one statement
		// instead of row by row.
		Assert.isNotEmpty(example.getOredCriteria(),  "批量删除不能全表删除");
		demoMapper.deleteByExample(example);
	}
	
	

	@Override
	@CacheEvict(value="demo", allEntries = true)
	public void modifyObj(Demo t) {
		// The update is by primary key, so a blank id is refused before it reaches the mapper.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		demoMapper.updateByPrimaryKeySelective(t); 
	}

	@Override
	@Cacheable(value="demo", keyGenerator = "redisKeyGenerator")
	public Demo queryObjById(String id) {
		return demoMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value="demo", keyGenerator = "redisKeyGenerator")
	public List<Demo> queryAllObjByExample(DemoExample example) {
		return demoMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value="demo", keyGenerator = "redisKeyGenerator")
	public PageView<Demo> queryObjByPage(DemoExample example) {
		// The PageView is taken from the example, given this page's rows and returned.
		PageView<Demo>   pageView=example.getPageView();
		pageView.setQueryResult(demoMapper.selectByExampleByPage(example));
		return pageView;
	}

}
