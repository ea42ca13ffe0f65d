/*
 * Implements QualificationItemService by passing each call to QualificationItemMapper, behind a
 * Spring cache region named qualificationItem. Reads are cached under keys built by the
 * redisKeyGenerator bean. Every write clears the whole region, so no cached item, list or page
 * outlives a change. addAll inserts a list inside one transaction.
 */
package com.selbelor.base.certification.qualification.service.impl;

import com.selbelor.base.certification.qualification.dao.QualificationItemMapper;
import com.selbelor.base.certification.qualification.entity.QualificationItem;
import com.selbelor.base.certification.qualification.entity.QualificationItemExample;
import com.selbelor.base.certification.qualification.service.QualificationItemService;
import com.selbelor.base.core.entity.PageView;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the bean defaultQualificationItemService; injection by that name selects this
 * implementation.
 */
@Service("defaultQualificationItemService")
public class QualificationItemServiceImpl implements QualificationItemService{

	@Resource
	protected QualificationItemMapper qualificationItemMapper;

	/**
	 * All entries are evicted, not one key, because cached lists and pages from
	 * queryAllObjByExample and queryObjByPage may hold the changed row.
	 */
	@Override
	@CacheEvict(value = "qualificationItem", allEntries = true)
	public void addObj(QualificationItem t) {
		qualificationItemMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "qualificationItem", allEntries = true)
	public void deleteObjById(String id) {
		qualificationItemMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "qualificationItem", allEntries = true)
	public void modifyObj(QualificationItem t) {
		// A null, empty or whitespace-only id stops the update before it reaches the mapper, so an
		// update by primary key never runs without a key; the caller gets a NullPointerException.
		if(StringUtils.isBlank(t.getId())){
			throw new NullPointerException("id 为空，无法更新");
		}
		qualificationItemMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "qualificationItem", keyGenerator = "redisKeyGenerator")
	public QualificationItem queryObjById(String id) {
		return qualificationItemMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "qualificationItem", keyGenerator = "redisKeyGenerator")
	public List<QualificationItem> queryAllObjByExample(QualificationItemExample example) {
		return qualificationItemMapper.selectByExample(example);
	}

	/**
	 * On a cache hit the stored PageView comes back and the mapper is not called.
	 */
	@Override
	@Cacheable(value = "qualificationItem", keyGenerator = "redisKeyGenerator")
	public PageView<QualificationItem> queryObjByPage(QualificationItemExample example) {
		// The PageView travels inside the example, and the same instance is returned after being
		// filled; getPageView() must not be null here, or the next line throws.
		PageView<QualificationItem> pageView = example.getPageView();
		pageView.setQueryResult(qualificationItemMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "qualificationItem", allEntries = true)
	public void deleteByExample(QualificationItemExample example) {
		qualificationItemMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "qualificationItem", allEntries = true)
	@Transactional
	public void addAll(List<QualificationItem> list) {
		// A null or empty list returns at once with no insert; eviction still runs, since it
		// happens after the method returns normally.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		// Each record is inserted on its own through insertSelective within the surrounding
		// transaction, so an unchecked exception on, say, the third record also rolls back the
		// first two.
		list.forEach(record -> {
			qualificationItemMapper.insertSelective(record);
		});
	}
	
	
}
