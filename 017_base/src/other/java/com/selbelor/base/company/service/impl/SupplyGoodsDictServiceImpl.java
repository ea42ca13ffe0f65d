/*
 * Plain CRUD service for SupplyGoodsDict records over SupplyGoodsDictMapper, with reads cached in
 * "supplyGoodsDict" through redisKeyGenerator. Each add, delete and modify evicts every entry of
 * that cache, so cached by-id lookups, lists and pages do not outlive a write. modifyObj refuses a
 * blank id by throwing NullPointerException, and its update is selective.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.SupplyGoodsDictMapper;
import com.selbelor.base.company.entity.SupplyGoodsDict;
import com.selbelor.base.company.entity.SupplyGoodsDictExample;
import com.selbelor.base.company.service.SupplyGoodsDictService;
import com.selbelor.base.core.entity.PageView;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultSupplyGoodsDictService")
public class SupplyGoodsDictServiceImpl implements SupplyGoodsDictService {

	@Resource
	protected SupplyGoodsDictMapper supplyGoodsDictMapper;

	/**
	 * 添加记录
	 */
	@Override
	@CacheEvict(value = "supplyGoodsDict", allEntries = true)
	public void addObj(SupplyGoodsDict t) {
		supplyGoodsDictMapper.insertSelective(t);
	}

	/**
	 * 根据对象主键(ID)删除记录
	 */
	@Override
	@CacheEvict(value = "supplyGoodsDict", allEntries = true)
	public void deleteObjById(String id) {
		supplyGoodsDictMapper.deleteByPrimaryKey(id);
	}

	/**
	 * 根据对象主键更新记录
	 */
	@Override
	@CacheEvict(value = "supplyGoodsDict", allEntries = true)
	public void modifyObj(SupplyGoodsDict t) {
		// commons-lang isBlank treats null, empty and whitespace-only ids alike, and the check
		// runs before the mapper, so no update without a key is issued.
		if(StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		supplyGoodsDictMapper.updateByPrimaryKeySelective(t);
	}

	/**
	 * 根据主键获取对象
	 */
	@Override
	@Cacheable(value = "supplyGoodsDict", keyGenerator = "redisKeyGenerator")
	public SupplyGoodsDict queryObjById(String id) {
		return supplyGoodsDictMapper.selectByPrimaryKey(id);
	}
	
	/**
	 * 根据条件获取列表 
	 */
	@Override
	@Cacheable(value = "supplyGoodsDict", keyGenerator = "redisKeyGenerator")
	public List<SupplyGoodsDict> queryAllObjByExample(SupplyGoodsDictExample example) {
		return supplyGoodsDictMapper.selectByExample(example);
	}

	/**
	 * 根据条件获取列表(分页)
	 */
	@Override
	@Cacheable(value = "supplyGoodsDict", keyGenerator = "redisKeyGenerator")
	public PageView<SupplyGoodsDict> queryObjByPage(SupplyGoodsDictExample example) {
		// The PageView carried by the example supplies the paging settings and receives the result
		// rows.
		PageView<SupplyGoodsDict> pageView = example.getPageView();
		pageView.setQueryResult(supplyGoodsDictMapper.selectByExampleByPage(example));
		return pageView;
	}
	
}
