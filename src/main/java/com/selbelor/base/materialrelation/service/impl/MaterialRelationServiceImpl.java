/*
 * Implements the MaterialRelation service as a thin layer over MaterialRelationMapper that adds
 * argument checks and Spring caching. Reads are cached in the materialRelation cache under keys
 * from the redisKeyGenerator bean. Every write method evicts that whole cache, so a later read
 * goes back to the mapper instead of returning an entry cached before the write.
 */
package com.selbelor.base.materialrelation.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.materialrelation.dao.MaterialRelationMapper;
import com.selbelor.base.materialrelation.entity.MaterialRelation;
import com.selbelor.base.materialrelation.entity.MaterialRelationExample;
import com.selbelor.base.materialrelation.service.MaterialRelationService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultMaterialRelationService")
public class MaterialRelationServiceImpl implements MaterialRelationService{
	
	@Resource
	protected MaterialRelationMapper materialRelationMapper;

	@Override
	@CacheEvict(value = "materialRelation", allEntries = true)
	public void addObj(MaterialRelation t) {
		materialRelationMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "materialRelation", allEntries = true)
	public void deleteObjById(String id) {
		materialRelationMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "materialRelation", allEntries = true)
	public void modifyObj(MaterialRelation t) {
		// Rows are updated by primary key, so a blank id is rejected here with a message that the
		// change cannot be made.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		materialRelationMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "materialRelation", keyGenerator = "redisKeyGenerator")
	public MaterialRelation queryObjById(String id) {
		return materialRelationMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "materialRelation", keyGenerator = "redisKeyGenerator")
	public List<MaterialRelation> queryAllObjByExample(MaterialRelationExample example) {
		return materialRelationMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "materialRelation", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialRelation> queryObjByPage(MaterialRelationExample example) {
		// Page settings travel inside the example, so it must carry a PageView; that same object
		// receives the rows and is returned and cached.
		PageView<MaterialRelation> pageView = example.getPageView();
		pageView.setQueryResult(materialRelationMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "materialRelation", allEntries = true)
	public void deleteByExample(MaterialRelationExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// Requires at least one OR criterion, so that an example with no conditions, which would
		// match every row, cannot delete the whole table.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		materialRelationMapper.deleteByExample(example);
	}

	/**
	 * All inserts run in one transaction, so an exception that Spring rolls back on undoes the
	 * earlier inserts of the batch.
	 */
	@CacheEvict(value = "materialRelation", allEntries = true)
	@Transactional
	public void addAll(List<MaterialRelation> list){
		// A null or empty list inserts nothing.
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		list.forEach(record->materialRelationMapper.insertSelective(record));
	}
}
