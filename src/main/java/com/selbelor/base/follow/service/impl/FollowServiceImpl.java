/*
 * Implements FollowService on top of FollowMapper and ties each database call to the shared
 * "follow" cache. Every write evicts the whole cache once it returns normally. Reads are cached
 * under keys built by the redisKeyGenerator bean, so any single write invalidates every cached
 * lookup, list, page and count.
 */
package com.selbelor.base.follow.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.follow.dao.FollowMapper;
import com.selbelor.base.follow.entity.Follow;
import com.selbelor.base.follow.entity.FollowExample;
import com.selbelor.base.follow.service.FollowService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultFollowService")
public class FollowServiceImpl implements FollowService{

	@Resource
	protected FollowMapper followMapper;
	
	@Override
	@CacheEvict(value = "follow", allEntries = true)
	public void addObj(Follow t) {
		followMapper.insertSelective(t);
	}

	@Override
	@Transactional
	@CacheEvict(value = "follow", allEntries = true)
	public void addAll(List<Follow> list) {
		// A null or empty list returns at once, but the cache is still cleared because eviction
		// runs after any normal return.
		if (CollectionUtils.isEmpty(list)) return;
		// Only blank ids are replaced with a generated UUID, so callers may preset ids and every
		// row reaches the batch insert with an id.
		list.stream().forEach(item -> {
			if(StringUtils.isBlank(item.getId())){
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		this.followMapper.insertBatch(list);
	}


	@Override
	@CacheEvict(value = "follow", allEntries = true)
	public void deleteObjById(String key) {
		followMapper.deleteByPrimaryKey(key);
	}

	@Override
	@CacheEvict(value = "follow", allEntries = true)
	public void deleteByExample(FollowExample example) {
		// Both checks run before the delete, because an example with no OR'ed criteria groups
		// would match the whole table.
		Assert.isNotNull(example,"参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
		followMapper.deleteByExample(example);
	}
	
	@Override
	@CacheEvict(value = "follow", allEntries = true)
	public void modifyObj(Follow t) {
		// The update is keyed by primary key, so a blank id is rejected before the mapper is
		// reached.
		Assert.isNotBlank(t.getId(),"id 为空，无法修改");
		followMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "follow", keyGenerator = "redisKeyGenerator")
	public Follow queryObjById(String key) {
		return followMapper.selectByPrimaryKey(key);
	}

	@Override
	@Cacheable(value = "follow", keyGenerator = "redisKeyGenerator")
	public List<Follow> queryAllObjByExample(FollowExample example) {
		return followMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "follow", keyGenerator = "redisKeyGenerator")
	public PageView<Follow> queryObjByPage(FollowExample example) {
		// The example must carry a PageView. Its query result is filled in place with the page
		// rows, and that same object is returned and cached.
		PageView<Follow> pageView = example.getPageView();
		pageView.setQueryResult(followMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "follow", allEntries = true)
	public int updateByExampleSelective(Follow record, FollowExample example) {
		return this.followMapper.updateByExampleSelective(record, example);
	}

	@Override
	@Cacheable(value = "follow", keyGenerator = "redisKeyGenerator")
	public int countByExample(FollowExample example) {
		return this.followMapper.countByExample(example);
	}
}
