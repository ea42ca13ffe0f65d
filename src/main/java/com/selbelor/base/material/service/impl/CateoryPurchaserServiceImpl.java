/*
 * Implements category-purchaser CRUD by delegating each call to CateoryPurchaserMapper, backed by
 * the Spring cache named cateoryPurchaser. Each read is cached under keys from the
 * redisKeyGenerator bean. Each write, modifyObjByExample included, evicts every entry of that
 * cache after it returns, so the next read goes to the database. Bulk insert runs in one
 * transaction, and a delete by example refuses an example that has no criteria groups.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.CateoryPurchaserMapper;
import com.selbelor.base.material.entity.CateoryPurchaser;
import com.selbelor.base.material.entity.CateoryPurchaserExample;
import com.selbelor.base.material.service.CateoryPurchaserService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 品类对应采购员 基础服务实现
 */
@Service("defaultCateoryPurchaserService")
public class CateoryPurchaserServiceImpl implements CateoryPurchaserService {

	@Resource
	protected CateoryPurchaserMapper cateoryPurchaserMapper;

	@Override
	@CacheEvict(value = "cateoryPurchaser", allEntries = true)
	public void addObj(CateoryPurchaser t) {
		cateoryPurchaserMapper.insertSelective(t);
	}

	@Override
	@Transactional
	@CacheEvict(value = "cateoryPurchaser", allEntries = true)
	public void addAll(List<CateoryPurchaser> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.forEach(record -> cateoryPurchaserMapper.insertSelective(record));
	}

	@Override
	@CacheEvict(value = "cateoryPurchaser", allEntries = true)
	public void deleteObjById(String id) {
		cateoryPurchaserMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "cateoryPurchaser", allEntries = true)
	public void deleteByExample(CateoryPurchaserExample example) {
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		cateoryPurchaserMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "cateoryPurchaser", allEntries = true)
	public void modifyObj(CateoryPurchaser t) {
		// Requires a non-blank id, because the update is addressed by primary key.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		cateoryPurchaserMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "cateoryPurchaser", keyGenerator = "redisKeyGenerator")
	public CateoryPurchaser queryObjById(String id) {
		return cateoryPurchaserMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "cateoryPurchaser", keyGenerator = "redisKeyGenerator")
	public List<CateoryPurchaser> queryAllObjByExample(CateoryPurchaserExample example) {
		return cateoryPurchaserMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "cateoryPurchaser", keyGenerator = "redisKeyGenerator")
	public PageView<CateoryPurchaser> queryObjByPage(CateoryPurchaserExample example) {
		PageView<CateoryPurchaser> pageView = example.getPageView();
		pageView.setQueryResult(cateoryPurchaserMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "cateoryPurchaser", allEntries = true)
	public void modifyObjByExample(CateoryPurchaser cateoryPurchaser, CateoryPurchaserExample example) {
		cateoryPurchaserMapper.updateByExampleSelective(cateoryPurchaser, example);
	}
}
