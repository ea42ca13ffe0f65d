/*
 * Passes material property value records straight through to the MaterialPropValueMapper for
 * insert, update, delete and query. Apart from requiring a non-blank id on delete and modify, it
 * adds no checks. Reads are cached in the "materialPropValue" cache under keys built by
 * redisKeyGenerator. Every write method clears that entire cache so that cached reads do not
 * outlive a change.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.material.dao.MaterialPropValueMapper;
import com.selbelor.base.material.entity.MaterialPropValue;
import com.selbelor.base.material.entity.MaterialPropValueExample;
import com.selbelor.base.material.service.MaterialPropValueService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("materialPropValueService")
public class MaterialPropValueServiceImpl implements MaterialPropValueService {

	@Resource
	protected MaterialPropValueMapper materialPropValueMapper;
	
	@Override
	@CacheEvict(value = "materialPropValue", allEntries = true)
	public void addObj(MaterialPropValue t) {
		materialPropValueMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "materialPropValue", allEntries = true)
	public void deleteObjById(String id) {
		if (StringUtils.isBlank(id)) {
			// A blank id stops the delete before the mapper is called, and the error surfaces as a
			// NullPointerException.
			throw new NullPointerException("id 为空，无法更新");
		}
		materialPropValueMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "materialPropValue", allEntries = true)
	public void modifyObj(MaterialPropValue t) {
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		materialPropValueMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "materialPropValue", keyGenerator = "redisKeyGenerator")
	public MaterialPropValue queryObjById(String id) {
		return materialPropValueMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "materialPropValue", keyGenerator = "redisKeyGenerator")
	public List<MaterialPropValue> queryAllObjByExample(MaterialPropValueExample example) {
		return materialPropValueMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "materialPropValue", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialPropValue> queryObjByPage(MaterialPropValueExample example) {
		// The caller must have set a page view on the example. The page query fills its result
		// list, and that same page view object is returned.
		PageView<MaterialPropValue> pageView = example.getPageView();
		pageView.setQueryResult(materialPropValueMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "materialPropValue", allEntries = true)
	public void deleteByExample(MaterialPropValueExample materialPropValueExample) {
		materialPropValueMapper.deleteByExample(materialPropValueExample);
	}

	/**
	 * Each record is inserted separately inside one transaction, so one failing insert rolls back
	 * the others from this call. A null or empty list returns without touching the mapper.
	 */
	@Override
	@CacheEvict(value = "materialPropValue",allEntries = true)
	@Transactional
	public void addAll(List<MaterialPropValue> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.forEach(record->materialPropValueMapper.insertSelective(record));
	}
	
}
