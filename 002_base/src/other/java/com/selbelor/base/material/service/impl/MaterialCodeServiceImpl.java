/*
 * Spring service that passes MaterialCode create, update, delete and query calls straight to
 * MaterialCodeMapper and caches the results in the "materialCode" cache. Reads are cached under
 * keys made by the "redisKeyGenerator" bean. Each write clears every entry of that cache, so a
 * read after a change goes back to the mapper.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.material.dao.MaterialCodeMapper;
import com.selbelor.base.material.entity.MaterialCode;
import com.selbelor.base.material.entity.MaterialCodeExample;
import com.selbelor.base.material.service.MaterialCodeService;
import com.selbelor.base.material.service.MaterialService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("materialCodeService")
public class MaterialCodeServiceImpl implements MaterialCodeService {

	@Resource
	protected MaterialCodeMapper materialCodeMapper;
	@Resource
	protected MaterialService materialService;


	@CacheEvict(value="materialCode",allEntries=true)
	public void addObj(MaterialCode t) {
		materialCodeMapper.insertSelective(t);
	}

	@CacheEvict(value="materialCode",allEntries=true)
	public void deleteObjById(String id) {
		materialCodeMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value="materialCode",allEntries=true)
	public void modifyObj(MaterialCode t) {
		// Selective update: fields left null in t keep their stored values.
		materialCodeMapper.updateByPrimaryKeySelective(t);
	}

	@Cacheable(value="materialCode", keyGenerator = "redisKeyGenerator")
	public MaterialCode queryObjById(String id) {
		return materialCodeMapper.selectByPrimaryKey(id);
	}

	@Cacheable(value="materialCode", keyGenerator = "redisKeyGenerator")
	public List<MaterialCode> queryAllObjByExample(MaterialCodeExample example) {
		return materialCodeMapper.selectByExample(example);
	}

	@Cacheable(value="materialCode", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialCode> queryObjByPage(MaterialCodeExample example) {
		PageView<MaterialCode> pageView = example.getPageView();
		// The example must carry a PageView; the page's rows are stored on that same object, which
		// is then returned.
		pageView.setQueryResult(materialCodeMapper.selectByExampleByPage(example));
		return pageView;
	}

}
