/*
 * Spring service for category reference rows that hands each operation to
 * CompanyCategoryRefMapper. Every read is @Cacheable in the companyCategoryRef cache, with keys
 * built by redisKeyGenerator. Every write evicts all entries of that cache, so cached results stay
 * current only while changes go through this class. The deletes by category number are logical:
 * they switch isEnable from Constant.YES_INT to Constant.NO_INT on enabled rows and keep the rows,
 * while deleteByExample and deleteObjById remove rows through the mapper.
 */
package com.selbelor.base.categoryref.service.impl;

import com.selbelor.base.categoryref.dao.CompanyCategoryRefMapper;
import com.selbelor.base.categoryref.entity.CompanyCategoryRef;
import com.selbelor.base.categoryref.entity.CompanyCategoryRefExample;
import com.selbelor.base.categoryref.service.CompanyCategoryRefService;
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

@Service("defaultCompanyCategoryRefService")
public class CompanyCategoryRefServiceImpl implements CompanyCategoryRefService {

    @Resource
    protected CompanyCategoryRefMapper companyCategoryRefMapper;

    /**
     * Cached per example key; the count read here is reused until an evicting method in this class
     * runs.
     */
    @Cacheable(value = "companyCategoryRef", keyGenerator = "redisKeyGenerator")
	public int countByExample(CompanyCategoryRefExample example) {
		return companyCategoryRefMapper.countByExample(example);
	}

    @CacheEvict(value = "companyCategoryRef", allEntries = true)
    @Transactional
	public int updateByExampleSelective(CompanyCategoryRef record, CompanyCategoryRefExample example) {
		return companyCategoryRefMapper.updateByExampleSelective(record, example);
	}

    @CacheEvict(value = "companyCategoryRef", allEntries = true)
    @Transactional
	public void deleteByExample(CompanyCategoryRefExample example){
    	// Checks that the example holds at least one criteria group before the physical delete,
    	// with a message that refuses a full-table delete.
    	Assert.isNotEmpty(example.getOredCriteria(), "不能进行全表删除，请检查！");
		companyCategoryRefMapper.deleteByExample(example);
	}
	
    @CacheEvict(value = "companyCategoryRef", allEntries = true)
    @Transactional
	public void deleteByCompanyCategoryNo(List<String> companyCategoryNos) {
		CompanyCategoryRefExample companyCategoryRefExample = new CompanyCategoryRefExample();
		// Matches only rows that are still enabled and whose category number is in the given list,
		// so rows that are already disabled are left as they are.
		companyCategoryRefExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andCategoryNoIn(companyCategoryNos);
		CompanyCategoryRef companyCategoryRef = new CompanyCategoryRef();
		// The record sets only isEnable, to Constant.NO_INT, before it is passed to the selective
		// update.
		companyCategoryRef.setIsEnable(Constant.NO_INT);
		
		int i = companyCategoryRefMapper.countByExample(companyCategoryRefExample);
		
		// The count guards the update: if all matching rows are already disabled, the count is 0
		// and no update is issued.
		if(i>0){
			companyCategoryRefMapper.updateByExampleSelective(companyCategoryRef, companyCategoryRefExample);
		}
		
	}
    @CacheEvict(value = "companyCategoryRef", allEntries = true)
    @Transactional
    public void deleteByCompanyCategoryNo(String companyCategoryNo) {
    	CompanyCategoryRefExample companyCategoryRefExample = new CompanyCategoryRefExample();
    	// Same logical delete as the list overload, narrowed to a single category number.
    	companyCategoryRefExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andCategoryNoEqualTo(companyCategoryNo);
    	CompanyCategoryRef companyCategoryRef = new CompanyCategoryRef();
    	companyCategoryRef.setIsEnable(Constant.NO_INT);
    	
    	int i = companyCategoryRefMapper.countByExample(companyCategoryRefExample);
    	
    	if(i>0){
    		companyCategoryRefMapper.updateByExampleSelective(companyCategoryRef, companyCategoryRefExample);
    	}
    	
    }
	
	 @Cacheable(value = "companyCategoryRef", keyGenerator = "redisKeyGenerator")
	public List<CompanyCategoryRef> findByCompanyCategoryNo(String companyCategoryNo) {
		CompanyCategoryRefExample companyCategoryRefExample = new CompanyCategoryRefExample();
		// Returns only enabled rows, so references disabled by deleteByCompanyCategoryNo drop out
		// once that call has evicted the cache.
		companyCategoryRefExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andCategoryNoEqualTo(companyCategoryNo);
		List<CompanyCategoryRef> companyCategoryRefList = companyCategoryRefMapper.selectByExample(companyCategoryRefExample);
		return companyCategoryRefList;
	}
    
    @CacheEvict(value = "companyCategoryRef", allEntries = true)
	public void addObj(CompanyCategoryRef t) {
		companyCategoryRefMapper.insertSelective(t);
	}

	@CacheEvict(value = "companyCategoryRef", allEntries = true)
	public void deleteObjById(String id) {
		companyCategoryRefMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value = "companyCategoryRef", allEntries = true)
	public void modifyObj(CompanyCategoryRef t) {
		// An id that is null, empty or only whitespace is rejected before the primary-key update
		// runs.
		if(StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		companyCategoryRefMapper.updateByPrimaryKeySelective(t);
	}

	@Cacheable(value = "companyCategoryRef", keyGenerator = "redisKeyGenerator")
	public CompanyCategoryRef queryObjById(String id) {
		return companyCategoryRefMapper.selectByPrimaryKey(id);
	}

	@Cacheable(value = "companyCategoryRef", keyGenerator = "redisKeyGenerator")
	public List<CompanyCategoryRef> queryAllObjByExample(CompanyCategoryRefExample example) {
		return companyCategoryRefMapper.selectByExample(example);
	}

	@Cacheable(value = "companyCategoryRef", keyGenerator = "redisKeyGenerator")
	public PageView<CompanyCategoryRef> queryObjByPage(CompanyCategoryRefExample example) {
		// The PageView travels inside the example; the page of rows is stored into it and that
		// same object is returned, so the example must carry a non-null PageView.
		PageView<CompanyCategoryRef> pageView = example.getPageView();
		pageView.setQueryResult(companyCategoryRefMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Transactional
	@CacheEvict(value = "companyCategoryRef", allEntries = true)
	public void addAll(List<CompanyCategoryRef> list){
		// A null or empty list returns before any mapper call.
		if(CollectionUtils.isEmpty(list)) return;
		// Only items with a blank id get a fresh UUID, written back into the caller's object, and
		// are inserted; items that already have an id are skipped, so ids [null, "a"] give one
		// insert.
		list.stream().forEach(item -> {if(StringUtils.isBlank(item.getId())){
			item.setId(UUIDGenerator.generateUUID());
			companyCategoryRefMapper.insertSelective(item);
		}});
	} 

}
