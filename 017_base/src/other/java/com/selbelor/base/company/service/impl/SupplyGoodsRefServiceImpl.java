/*
 * Stores SupplyGoodsRef links between a supplier SAP code and a supply SAP code through
 * SupplyGoodsRefMapper, with reads cached in "supplyGoodsRef". addObj first queries for a row with
 * the same pair and silently skips the insert if one exists, so repeated adds of one pair leave a
 * single row. Every write evicts the whole cache, which keeps the duplicate check and the other
 * cached reads current.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.SupplyGoodsRefMapper;
import com.selbelor.base.company.entity.SupplyGoodsRef;
import com.selbelor.base.company.entity.SupplyGoodsRefExample;
import com.selbelor.base.company.service.SupplyGoodsRefService;
import com.selbelor.base.core.entity.PageView;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultSupplyGoodsRefService")
public class SupplyGoodsRefServiceImpl implements SupplyGoodsRefService {

	@Resource
	protected SupplyGoodsRefMapper supplyGoodsRefMapper;

	/**
	 * 添加记录，已存在相同供应商和供货类别的记录时不重复添加
	 */
	@Override
	@CacheEvict(value = "supplyGoodsRef", allEntries = true)
	public void addObj(SupplyGoodsRef t) {
		// The two codes together form the duplicate key; the other fields of t play no part in the
		// check.
		String supplierSapCode = t.getSupplerSapCode();
		String supplyTypeSapCode = t.getSupplySapCode();
		SupplyGoodsRefExample example = new SupplyGoodsRefExample();
		SupplyGoodsRefExample.Criteria criteria = example.createCriteria();
		criteria.andSupplerSapCodeEqualTo(supplierSapCode);
		criteria.andSupplySapCodeEqualTo(supplyTypeSapCode);
		List<SupplyGoodsRef> list =  queryAllObjByExample(example);
		// Any match ends the call with no error and no update, so differing values in t's other
		// fields are dropped.
		if(list != null && !list.isEmpty()){
			return ;
		}
		supplyGoodsRefMapper.insertSelective(t);
	}

	/**
	 * 根据对象主键(ID)删除记录
	 */
	@Override
	@CacheEvict(value = "supplyGoodsRef", allEntries = true)
	public void deleteObjById(String id) {
		supplyGoodsRefMapper.deleteByPrimaryKey(id);
	}

	/**
	 * 根据对象主键更新记录
	 */
	@Override
	@CacheEvict(value = "supplyGoodsRef", allEntries = true)
	public void modifyObj(SupplyGoodsRef t) {
		// Blank means null, empty or whitespace-only; the exception is thrown before the mapper is
		// called.
		if(StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		supplyGoodsRefMapper.updateByPrimaryKeySelective(t);
	}

	/**
	 * 根据主键获取对象
	 */
	@Override
	@Cacheable(value = "supplyGoodsRef", keyGenerator = "redisKeyGenerator")
	public SupplyGoodsRef queryObjById(String id) {
		return supplyGoodsRefMapper.selectByPrimaryKey(id);
	}
	
	/**
	 * 根据条件获取列表 
	 */
	@Override
	@Cacheable(value = "supplyGoodsRef", keyGenerator = "redisKeyGenerator")
	public List<SupplyGoodsRef> queryAllObjByExample(SupplyGoodsRefExample example) {
		return supplyGoodsRefMapper.selectByExample(example);
	}

	/**
	 * 根据条件获取列表(分页)
	 */
	@Override
	@Cacheable(value = "supplyGoodsRef", keyGenerator = "redisKeyGenerator")
	public PageView<SupplyGoodsRef> queryObjByPage(SupplyGoodsRefExample example) {
		PageView<SupplyGoodsRef> pageView = example.getPageView();
		pageView.setQueryResult(supplyGoodsRefMapper.selectByExampleByPage(example));
		return pageView;
	}
	
}
