/*
 * Spring service for CompanyContrastItem that forwards each call to CompanyContrastItemMapper and
 * wraps it in the companyContrastItem cache. Reads are cached under keys from the
 * redisKeyGenerator bean, and every write clears the whole cache so no cached row, list or page
 * outlives a change. Batch deletes are checked against empty criteria, and list inserts run in one
 * transaction.
 */
package com.selbelor.base.certification.contrast.service.impl;

import com.selbelor.base.certification.contrast.dao.CompanyContrastItemMapper;
import com.selbelor.base.certification.contrast.entity.CompanyContrastItem;
import com.selbelor.base.certification.contrast.entity.CompanyContrastItemExample;
import com.selbelor.base.certification.contrast.service.CompanyContrastItemService;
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

@Service("defaultCompanyContrastItemService")
public class CompanyContrastItemServiceImpl implements CompanyContrastItemService {

	@Resource
	protected CompanyContrastItemMapper companyContrastItemMapper;

	@Override
	@CacheEvict(value = "companyContrastItem", allEntries = true)
	public void addObj(CompanyContrastItem t) {
		companyContrastItemMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "companyContrastItem", allEntries = true)
	public void deleteObjById(String id) {
		companyContrastItemMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "companyContrastItem", allEntries = true)
	public void modifyObj(CompanyContrastItem t) {
		if (StringUtils.isBlank(t.getId())) {
			// A blank id (null, empty or whitespace) stops the update here. Because the exception
			// escapes the method, the cache eviction, which by default runs only after a normal
			// return, is skipped as well.
			throw new NullPointerException("id 为空，无法更新");
		}
		companyContrastItemMapper.updateByPrimaryKeySelective(t);
	}

	@Override
    @Cacheable(value = "companyContrastItem", keyGenerator = "redisKeyGenerator")
	public CompanyContrastItem queryObjById(String id) {
		return companyContrastItemMapper.selectByPrimaryKey(id);
	}

	@Override
    @Cacheable(value = "companyContrastItem", keyGenerator = "redisKeyGenerator")
	public List<CompanyContrastItem> queryAllObjByExample(CompanyContrastItemExample example) {
		return companyContrastItemMapper.selectByExample(example);
	}

	@Override
    @Cacheable(value = "companyContrastItem", keyGenerator = "redisKeyGenerator")
	public PageView<CompanyContrastItem> queryObjByPage(CompanyContrastItemExample example) {
		// The example must carry a PageView, which is filled in place with the mapper's page of
		// rows and then returned.
		PageView<CompanyContrastItem> pageView = example.getPageView();
		pageView.setQueryResult(companyContrastItemMapper.selectByExampleByPage(example));
		return pageView;
	}

    @Override
    @CacheEvict(value = "companyContrastItem", allEntries = true)
    public void deleteByExample(CompanyContrastItemExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An empty OR-criteria list is rejected because, as the message says, it would delete the
        // whole table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        companyContrastItemMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "companyContrastItem", allEntries = true)
    @Transactional
    public void addAll(List<CompanyContrastItem> list) {
        // A null or empty list returns without touching the database, though the cache is still
        // cleared because the method completes normally.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.forEach(item ->
                companyContrastItemMapper.insertSelective(item));
    }

}
