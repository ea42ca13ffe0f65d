/*
 * Spring service for category bill-switch rows that hands each operation to
 * CategoryBillSwitchMapper. Reads are @Cacheable in the categoryBillSwitch cache, with keys from
 * redisKeyGenerator. Every write evicts all entries of that cache, so results stay current only
 * while changes go through this class. Deletes here remove rows physically, and addAll is the only
 * method that assigns ids.
 */
package com.selbelor.base.categoryswitch.service.impl;

import com.selbelor.base.billswitch.service.BillSwitchService;
import com.selbelor.base.categoryswitch.dao.CategoryBillSwitchMapper;
import com.selbelor.base.categoryswitch.entity.CategoryBillSwitch;
import com.selbelor.base.categoryswitch.entity.CategoryBillSwitchExample;
import com.selbelor.base.categoryswitch.service.CategoryBillSwitchService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultCategoryBillSwitchService")
public class CategoryBillSwitchServiceImpl implements CategoryBillSwitchService{

	@Resource
    protected CategoryBillSwitchMapper categoryBillSwitchMapper;
	
	@Resource
    protected BillSwitchService billSwitchService;
	
	@CacheEvict(value = "categoryBillSwitch",allEntries=true)
	@Transactional
	public int updateByPrimaryKey(CategoryBillSwitch record) {
		return categoryBillSwitchMapper.updateByPrimaryKey(record);
	}

	@CacheEvict(value = "categoryBillSwitch",allEntries=true)
	@Transactional
	public int insert(CategoryBillSwitch record) {
		return categoryBillSwitchMapper.insert(record);
	}
	
	/**
	 * Cached per example key; the count is reused until a write in this class evicts the cache.
	 */
	@Cacheable(value = "categoryBillSwitch", keyGenerator = "redisKeyGenerator")
	public int countByExample(CategoryBillSwitchExample example) {
		return categoryBillSwitchMapper.countByExample(example);
	}
	
	@CacheEvict(value = "categoryBillSwitch",allEntries=true)
	@Transactional
	public int updateByExampleSelective(CategoryBillSwitch record, CategoryBillSwitchExample example) {
		return categoryBillSwitchMapper.updateByExampleSelective(record, example);
	}
	
	@CacheEvict(value = "categoryBillSwitch",allEntries=true)
	@Transactional
	public void deleteByExample(CategoryBillSwitchExample example){
		// Counts first so that the delete is issued only when at least one row matches; a count of
		// zero skips the mapper delete.
		int i = categoryBillSwitchMapper.countByExample(example);
		if(i>0){
			categoryBillSwitchMapper.deleteByExample(example);
		}
	}
	
	@Override
	@CacheEvict(value = "categoryBillSwitch", allEntries = true)
	public void addObj(CategoryBillSwitch categoryBillSwitch) {
		// Selective insert of the record as given; no id is generated here.
		categoryBillSwitchMapper.insertSelective(categoryBillSwitch);
	}
	
	@Override
	@CacheEvict(value = "categoryBillSwitch", allEntries = true)
	public void deleteObjById(String id) {
		categoryBillSwitchMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "categoryBillSwitch", allEntries = true)
	public void modifyObj(CategoryBillSwitch categoryBillSwitch) {
		// An id that is null, empty or only whitespace raises NullPointerException before any
		// update reaches the mapper.
		if (StringUtils.isBlank(categoryBillSwitch.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		categoryBillSwitchMapper.updateByPrimaryKeySelective(categoryBillSwitch);
	}
	

	@Override
	@Cacheable(value = "categoryBillSwitch", keyGenerator = "redisKeyGenerator")
	public CategoryBillSwitch queryObjById(String id) {
		return categoryBillSwitchMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "categoryBillSwitch", keyGenerator = "redisKeyGenerator")
	public List<CategoryBillSwitch> queryAllObjByExample(CategoryBillSwitchExample example) {
		return categoryBillSwitchMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "categoryBillSwitch", keyGenerator = "redisKeyGenerator")
	public PageView<CategoryBillSwitch> queryObjByPage(CategoryBillSwitchExample example) {
		// Takes the PageView from the example, fills it with the rows of the paged query and
		// returns that same object; an example without a PageView fails here.
		PageView<CategoryBillSwitch> pageView = example.getPageView();
		pageView.setQueryResult(categoryBillSwitchMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Transactional
	@CacheEvict(value = "categoryBillSwitch", allEntries = true)
	public void addAll(List<CategoryBillSwitch> list){
		// A null or empty list returns before any mapper call.
		if(CollectionUtils.isEmpty(list)) return;
		// Only items with a blank id are given a new UUID, set on the caller's object, and
		// inserted; items that already hold an id are skipped, so a list with ids ["x", null]
		// inserts one row.
		list.stream().forEach(item -> {if(StringUtils.isBlank(item.getId())){
			item.setId(UUIDGenerator.generateUUID());
			categoryBillSwitchMapper.insertSelective(item);
		}});
	} 

}
