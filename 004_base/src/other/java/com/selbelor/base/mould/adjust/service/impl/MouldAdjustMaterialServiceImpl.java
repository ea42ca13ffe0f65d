/*
 * Spring service that passes mould adjust material operations through to its mapper, with results
 * cached in the "mouldAdjustMaterial" cache. Reads are cached under keys from "redisKeyGenerator".
 * Every insert, update or delete evicts all entries of that cache, so later queries reach the
 * mapper again. Besides single-row calls, materials can be removed as a group by the detail id
 * they belong to.
 */
package com.selbelor.base.mould.adjust.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.mould.adjust.dao.MouldAdjustMaterialMapper;
import com.selbelor.base.mould.adjust.entity.MouldAdjustMaterial;
import com.selbelor.base.mould.adjust.entity.MouldAdjustMaterialExample;
import com.selbelor.base.mould.adjust.service.MouldAdjustMaterialService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultMouldAdjustMaterialService")
public class MouldAdjustMaterialServiceImpl implements MouldAdjustMaterialService {

	@Resource
	protected MouldAdjustMaterialMapper mouldAdjustMaterialMapper;

	@Override
	@CacheEvict(value = "mouldAdjustMaterial", allEntries=true)
	public void addObj(MouldAdjustMaterial mouldAdjustMaterial) {
		mouldAdjustMaterialMapper.insertSelective(mouldAdjustMaterial);
	}

	@Override
	@CacheEvict(value = "mouldAdjustMaterial", allEntries=true)
	public void deleteObjById(String id) {
		mouldAdjustMaterialMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "mouldAdjustMaterial", allEntries=true)
	public void modifyObj(MouldAdjustMaterial mouldAdjustMaterial) {
		// A blank id, including whitespace only, throws before the mapper runs. Without this check
		// the selective update would have no primary key to match.
		if (StringUtils.isBlank(mouldAdjustMaterial.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		mouldAdjustMaterialMapper.updateByPrimaryKeySelective(mouldAdjustMaterial);
	}

	@Override
	@Cacheable(value = "mouldAdjustMaterial", keyGenerator = "redisKeyGenerator")
	public MouldAdjustMaterial queryObjById(String id) {
		return mouldAdjustMaterialMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "mouldAdjustMaterial", keyGenerator = "redisKeyGenerator")
	public List<MouldAdjustMaterial> queryAllObjByExample(MouldAdjustMaterialExample example) {
		return mouldAdjustMaterialMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "mouldAdjustMaterial", keyGenerator = "redisKeyGenerator")
	public PageView<MouldAdjustMaterial> queryObjByPage(MouldAdjustMaterialExample example) {
		// The caller's example carries the page view. It is filled with this page's rows and
		// handed back as the cached result.
		PageView<MouldAdjustMaterial> pageView = example.getPageView();
		pageView.setQueryResult(mouldAdjustMaterialMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "mouldAdjustMaterial", allEntries=true)
	public void deleteByDetailId(String detailId) {
		// Every material whose adjust detail id equals the argument is deleted. An id that matches
		// nothing deletes no rows but still clears the cache.
		MouldAdjustMaterialExample example = new MouldAdjustMaterialExample();
		example.createCriteria().andAdjustDetailIdEqualTo(detailId);
		mouldAdjustMaterialMapper.deleteByExample(example);
	}

}
