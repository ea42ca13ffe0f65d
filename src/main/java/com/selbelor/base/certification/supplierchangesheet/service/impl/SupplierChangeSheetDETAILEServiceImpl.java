/*
 * Wraps SupplierChangeSheetDETAILEMapper as a Spring service with the same caching scheme as the
 * SupAuthentication service. Reads are @Cacheable in the supplierChangeSheetDETAILE cache, keyed
 * by the redisKeyGenerator bean. Each insert, update or delete evicts every entry, so no stale
 * list survives a write.
 */
package com.selbelor.base.certification.supplierchangesheet.service.impl;

import com.selbelor.base.certification.supplierchangesheet.dao.SupplierChangeSheetDETAILEMapper;
import com.selbelor.base.certification.supplierchangesheet.entity.SupplierChangeSheetDETAILE;
import com.selbelor.base.certification.supplierchangesheet.entity.SupplierChangeSheetDETAILEExample;
import com.selbelor.base.certification.supplierchangesheet.service.SupplierChangeSheetDETAILEService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSupplierChangeSheetDETAILEService")
public class SupplierChangeSheetDETAILEServiceImpl implements SupplierChangeSheetDETAILEService {

	
	@Resource
	protected SupplierChangeSheetDETAILEMapper supplierChangeSheetDETAILEMapper;

	@Override
	@CacheEvict(value = "supplierChangeSheetDETAILE", allEntries = true)
	public void addObj(SupplierChangeSheetDETAILE t) {
		// Inserts the record as given; no id or field check is done here.
		supplierChangeSheetDETAILEMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "supplierChangeSheetDETAILE", allEntries = true)
	public void deleteObjById(String id) {
		supplierChangeSheetDETAILEMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "supplierChangeSheetDETAILE", allEntries = true)
	public void modifyObj(SupplierChangeSheetDETAILE t) {
		// A null, empty or whitespace id stops the update with a NullPointerException before the
		// mapper is called.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		supplierChangeSheetDETAILEMapper.updateByPrimaryKeySelective(t);
	}

	/**
	 * Repeated calls with the same id are served from the cache until any write clears it.
	 */
	@Override
	@Cacheable(value = "supplierChangeSheetDETAILE", keyGenerator = "redisKeyGenerator")
	public SupplierChangeSheetDETAILE queryObjById(String id) {
		return supplierChangeSheetDETAILEMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "supplierChangeSheetDETAILE", keyGenerator = "redisKeyGenerator")
	public List<SupplierChangeSheetDETAILE> queryAllObjByExample(SupplierChangeSheetDETAILEExample example) {
		return supplierChangeSheetDETAILEMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "supplierChangeSheetDETAILE", keyGenerator = "redisKeyGenerator")
	public PageView<SupplierChangeSheetDETAILE> queryObjByPage(SupplierChangeSheetDETAILEExample example) {
		// The PageView comes from the example itself and is returned after the page rows are
		// stored into it; an example without one throws here.
		PageView<SupplierChangeSheetDETAILE> pageView = example.getPageView();
		pageView.setQueryResult(supplierChangeSheetDETAILEMapper.selectByExampleByPage(example));
		return pageView;
	}
	
	/**
	 * Cached per bill number. deleteByChangeBillNo clears this cache like the other writes.
	 */
	@Override
	@Cacheable(value = "supplierChangeSheetDETAILE", keyGenerator = "redisKeyGenerator")
	public List<SupplierChangeSheetDETAILE> selectBill(String bill) {
		List<SupplierChangeSheetDETAILE> selectBill = supplierChangeSheetDETAILEMapper.selectBill(bill);
		return selectBill;
	}

	@Override
	@CacheEvict(value = "supplierChangeSheetDETAILE", allEntries = true)
	public void deleteByChangeBillNo(String changeBillNo) {
		supplierChangeSheetDETAILEMapper.deleteByChangeBillNo(changeBillNo);
	}

	@CacheEvict(value = "supplierChangeSheetDETAILE", allEntries = true)
	@Override
	public void deleteByExample(SupplierChangeSheetDETAILEExample example) {
		// A null example is rejected first, so getOredCriteria below is never called on null.
		Assert.isNotNull(example, "参数不能为空");
		// An example with an empty oredCriteria list is refused, which keeps this from becoming a
		// whole-table delete.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		this.supplierChangeSheetDETAILEMapper.deleteByExample(example);
	}

	@CacheEvict(value = "supplierChangeSheetDETAILE", allEntries = true)
	@Override
	@Transactional
	public void addAll(List<SupplierChangeSheetDETAILE> list) {
		// Null or empty input returns early; because that is a normal return, the cache is still
		// evicted.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		// Each record is its own insertSelective call within the one transaction, so an unchecked
		// failure rolls back all earlier inserts from this list.
		list.forEach(record -> this.supplierChangeSheetDETAILEMapper.insertSelective(record));
	}
}
