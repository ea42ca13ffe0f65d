/*
 * Manages a company's business entries through BusinessMapper and keeps read results in the
 * "business" cache. Every write method clears that whole cache with allEntries, so no cached read
 * outlives a change. Replacing a company's list and removing entries by ids are soft: rows are
 * flagged disabled through isEnable and stay in the table, while deleteObjById and deleteByExample
 * remove rows outright.
 */
package com.selbelor.base.certification.business.service.impl;

import com.selbelor.base.certification.business.dao.BusinessMapper;
import com.selbelor.base.certification.business.entity.Business;
import com.selbelor.base.certification.business.entity.BusinessExample;
import com.selbelor.base.certification.business.service.BusinessService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultBusinessService")
public class BusinessServiceImpl implements BusinessService {

	@Resource
	protected BusinessMapper businessMapper;

	@Override
	@CacheEvict(value = "business",allEntries = true)
	public void insertObj(Company company, List<Business> businessList) {
		Assert.isNotEmpty(businessList,"新建的数据不能为空");
		// disable the company's current entries before inserting the new ones
		BusinessExample example = new BusinessExample();
		// Example: a company has three enabled rows and the list holds two. The update disables
		// the three, and the loop adds two, leaving five rows of which two are enabled.
		example.createCriteria().andSupCompanyIdEqualTo(company.getId()).andIsEnableEqualTo(Constant.YES_INT);
		Business business = new Business();
		business.setIsEnable(Constant.NO_INT);
		businessMapper.updateByExampleSelective(business,example);
		// Each entry gets the company's id, the enabled flag and fresh timestamps, so values the
		// caller set in these fields are overwritten; entries are inserted one call at a time.
		businessList.forEach(busin -> {
			busin.setSupCompanyId(company.getId());
			busin.setIsEnable(Constant.YES_INT);
			busin.setCreateTime(new Date());
			busin.setUpdateTime(new Date());
			businessMapper.insertSelective(busin);
		});
	}

	@Override
	@CacheEvict(value = "business",allEntries = true)
	public void deleteObjByIds(String companyId, List<String> ids) {
		Assert.isNotEmpty(ids,"传入的数据ID不能为空");
		// soft delete: mark the matching entries as disabled
		BusinessExample example = new BusinessExample();
		// The ids are narrowed by company and by enabled flag, so ids of another company's rows,
		// or of rows already disabled, are left unchanged.
		example.createCriteria().andSupCompanyIdEqualTo(companyId).andIsEnableEqualTo(Constant.YES_INT).andIdIn(ids);
		Business business = new Business();
		business.setIsEnable(Constant.NO_INT);
		businessMapper.updateByExampleSelective(business,example);
	}

	@Override
	@CacheEvict(value = "business",allEntries = true)
	public void addObj(Business t) {
		businessMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "business",allEntries = true)
	public void deleteObjById(String id) {
		// Unlike deleteObjByIds, this removes the row itself instead of flagging it.
		businessMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "business",allEntries = true)
	public void modifyObj(Business t) {
		// A null, empty or whitespace-only id stops the method before the mapper is called.
		if (StringUtils.isBlank(t.getId()))
			throw new NullPointerException("id 为空，无法更新");
		businessMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "business", keyGenerator = "redisKeyGenerator")
	public Business queryObjById(String id) {
		return businessMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "business", keyGenerator = "redisKeyGenerator")
	public List<Business> queryAllObjByExample(BusinessExample example) {
		return businessMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "business", keyGenerator = "redisKeyGenerator")
	public PageView<Business> queryObjByPage(BusinessExample example) {
		// Paging settings travel in the example's PageView; that same object receives the rows and
		// is returned, so it is also the value the cache stores.
		PageView<Business> pageView = example.getPageView();
		pageView.setQueryResult(businessMapper.selectByExampleByPage(example));
		return pageView;
	}

	/**
	 * Runs in one transaction, so if an insert throws an unchecked exception, the earlier inserts
	 * from the list are rolled back. A null or empty list returns at once, and the cache is still
	 * cleared.
	 */
	@Override
	@CacheEvict(value = "business",allEntries = true)
	@Transactional
	public void addAll(List<Business> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		for(Business record : list){
			businessMapper.insertSelective(record);
		}
	}

	@Override
	@CacheEvict(value = "business",allEntries = true)
	public void deleteByExample(BusinessExample example) {
		// Checking the criteria groups guards against an example with no conditions, which would
		// match every row.
		Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
		businessMapper.deleteByExample(example);
	}
}
