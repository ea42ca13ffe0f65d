/*
 * Implements CompanyCategoryService over CompanyCategoryMapper as a Spring bean named
 * defaultCompanyCategoryService. Reads are cached in the companyCategory cache under keys from
 * redisKeyGenerator. Every write evicts all entries in that cache, so cached lookups cannot
 * outlive a change made through this service.
 */
package com.selbelor.base.category.service.impl;

import com.selbelor.base.category.dao.CompanyCategoryMapper;
import com.selbelor.base.category.entity.CompanyCategory;
import com.selbelor.base.category.entity.CompanyCategoryExample;
import com.selbelor.base.category.service.CompanyCategoryService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultCompanyCategoryService")
public class CompanyCategoryServiceImpl implements CompanyCategoryService {

	@Resource
	protected CompanyCategoryMapper companyCategoryMapper;
	
	@Override
	@Cacheable(value="companyCategory", keyGenerator="redisKeyGenerator")
	public int countByExample(CompanyCategoryExample example) {
		return companyCategoryMapper.countByExample(example);
	}

	@Override
	@CacheEvict(value="companyCategory",allEntries=true)
	@Transactional
	public void deleteByExample(CompanyCategoryExample example) {
		// This refuses an example with no criteria, so the delete can never empty the whole table.
		// The delete runs in a transaction.
		Assert.isNotEmpty(example.getOredCriteria(),"不能进行全表删除，请检查！");
		companyCategoryMapper.deleteByExample(example);
	}

	@Override
	@Cacheable(value="companyCategory", keyGenerator="redisKeyGenerator")
	public CompanyCategory queryCompanyCategoryByCategory(String categoryNo) {
		CompanyCategoryExample companyCategoryExample = new CompanyCategoryExample();
		// Both conditions are combined with AND, so a category that exists but has isEnable other
		// than Constant.YES_INT is not found.
		companyCategoryExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andCategoryNoEqualTo(categoryNo);
		List<CompanyCategory> companyCategories = companyCategoryMapper.selectByExample(companyCategoryExample);
		// If several enabled rows share the categoryNo, the first one the mapper returns is used.
		// No rows gives null.
		if(CollectionUtils.isNotEmpty(companyCategories)){
			return companyCategories.get(0);
		}
		return null;
	}


	@Override
	@CacheEvict(value="companyCategory",allEntries=true)
	public void addObj(CompanyCategory t) {
		// The record is inserted as given, with no id assigned here, unlike addAll.
		companyCategoryMapper.insertSelective(t);	
	}

	@Override
	@CacheEvict(value="companyCategory",allEntries=true)
	public void deleteObjById(String id) {
		companyCategoryMapper.deleteByPrimaryKey(id);	
	}

	@Override
	@CacheEvict(value="companyCategory",allEntries=true)
	public void modifyObj(CompanyCategory t) {
		// A blank id fails with NullPointerException before any SQL runs. Only the non-null fields
		// are written.
		if(StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		companyCategoryMapper.updateByPrimaryKeySelective(t);	
	}

	@Override
	@Cacheable(value="companyCategory", keyGenerator="redisKeyGenerator")
	public CompanyCategory queryObjById(String id) {
		return companyCategoryMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value="companyCategory", keyGenerator="redisKeyGenerator")
	public List<CompanyCategory> queryAllObjByExample(CompanyCategoryExample example) {
		return companyCategoryMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value="companyCategory", keyGenerator="redisKeyGenerator")
	public PageView<CompanyCategory> queryObjByPage(CompanyCategoryExample example) {
		// The PageView inside the example is filled with the page's rows and returned as the same
		// object, and that object is what gets cached.
		PageView<CompanyCategory> pageView = example.getPageView();
		pageView.setQueryResult(companyCategoryMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Transactional
	@CacheEvict(value="companyCategory",allEntries=true)
	public void addAll(List<CompanyCategory> list) {
		// A null or empty list returns at once, but the cache has still been cleared, because
		// eviction is declared on the method.
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		list.stream().forEach(item->{
			// Only items with a blank id get a fresh UUID and are inserted. Items that already
			// have an id are skipped silently. For example, in a list of three where one has id
			// "c1", two rows are inserted. All the inserts share one transaction.
			if(StringUtils.isBlank(item.getId())){
				item.setId(UUIDGenerator.generateUUID());
				companyCategoryMapper.insertSelective(item);
			}
		});
	}

}
