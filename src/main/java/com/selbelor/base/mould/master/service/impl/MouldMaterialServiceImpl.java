/*
 * Implements MouldMaterialService by passing each call to MouldMaterialMapper behind the Spring
 * cache "mouldMaterial". Read methods are cached with keys from the "redisKeyGenerator" bean.
 * Every write clears the whole cache, so no cached single row or list outlives a change.
 */
package com.selbelor.base.mould.master.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.master.dao.MouldMaterialMapper;
import com.selbelor.base.mould.master.entity.MouldMaterial;
import com.selbelor.base.mould.master.entity.MouldMaterialExample;
import com.selbelor.base.mould.master.service.MouldMaterialService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultMouldMaterialService")
public class MouldMaterialServiceImpl implements MouldMaterialService{

	@Resource
	protected MouldMaterialMapper mouldMaterialMapper;
	
	
	@Override
	@CacheEvict(value = "mouldMaterial", allEntries = true)
	public void addObj(MouldMaterial t) {
		mouldMaterialMapper.insertSelective(t);	
	}

	@Override
	@CacheEvict(value = "mouldMaterial", allEntries = true)
	public void deleteObjById(String id) {
		mouldMaterialMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "mouldMaterial", allEntries = true)
	public void modifyObj(MouldMaterial t) {
		// A blank id throws before the mapper call, so an update by key never runs without a key.
		if(StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		mouldMaterialMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "mouldMaterial", keyGenerator = "redisKeyGenerator")
	public MouldMaterial queryObjById(String id) {
		return mouldMaterialMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "mouldMaterial", keyGenerator = "redisKeyGenerator")
	public List<MouldMaterial> queryAllObjByExample(MouldMaterialExample example) {
		return mouldMaterialMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "mouldMaterial", keyGenerator = "redisKeyGenerator")
	public PageView<MouldMaterial> queryObjByPage(MouldMaterialExample example) {
		// The page view is taken from the example itself. The query result is stored on that same
		// object, which is then returned.
		PageView<MouldMaterial> pageView = example.getPageView();
		pageView.setQueryResult(mouldMaterialMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "mouldMaterial", allEntries = true)
	public void deleteByMouldId(String mouldId) {
		// Requires a mould id, so the criteria built below always has a mouldId condition.
		Assert.isNotBlank(mouldId,"模具id为空,删除物料信息失败!");
		
		MouldMaterialExample example = new MouldMaterialExample();
		example.createCriteria().andMouldIdEqualTo(mouldId);
		mouldMaterialMapper.deleteByExample(example);
	}

	@Override
	@Transactional
	@CacheEvict(value = "mouldMaterial", allEntries = true)
	public void addAll(List<MouldMaterial> list) {
		// A null or empty list returns without touching the database or clearing the cache.
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		list.stream().forEach(item -> {
			// Only items with a blank id get a new UUID and are inserted; items that already have
			// an id are skipped, not updated. For example, three items with one id already set
			// give two inserts. The whole loop runs in one transaction.
			if(StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
				mouldMaterialMapper.insertSelective(item);
			}
		});
	}
	
	@Override
	@CacheEvict(value = "mouldMaterial", allEntries = true)
	public void deleteByExample(MouldMaterialExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria groups is rejected, so this delete cannot be called without
        // conditions.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        mouldMaterialMapper.deleteByExample(example);
	}

}
