/*
 * Implements the template service directly on CmsTemplateMapper, with Spring's cache abstraction
 * over it. The id, list and page reads are cached in "cmsTemplate" under keys from the
 * redisKeyGenerator bean. Every write method evicts all entries of that cache. The two
 * default-template lookups build criteria for an enabled template of one type, sort it, and take
 * the first row.
 */
package com.selbelor.base.cms.template.service.impl;

import com.selbelor.base.cms.module.utils.TemplateTypeEnum;
import com.selbelor.base.cms.template.dao.CmsTemplateMapper;
import com.selbelor.base.cms.template.entity.CmsTemplate;
import com.selbelor.base.cms.template.entity.CmsTemplateExample;
import com.selbelor.base.cms.template.service.CmsTemplateService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Constant;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultCmsTemplateService")
public class CmsTemplateServiceImpl implements CmsTemplateService {
	
	@Resource
	protected CmsTemplateMapper cmsTemplateMapper;
	
	/**
	 * Evicting all entries is needed because cached lists, pages and single templates may all hold
	 * the changed row. Spring evicts after the method returns normally, so a call that throws
	 * leaves the cache untouched.
	 */
	@CacheEvict(value = "cmsTemplate", allEntries = true)
	@Override
	public void addObj(CmsTemplate t) {
		cmsTemplateMapper.insertSelective(t);
	}
		
	@CacheEvict(value = "cmsTemplate", allEntries = true)
	@Override
	public void deleteObjById(String id) {
		cmsTemplateMapper.deleteByPrimaryKey(id);
	}
		
	@CacheEvict(value = "cmsTemplate", allEntries = true)
	@Override
	public void modifyObj(CmsTemplate t) {
		if(StringUtils.isBlank(t.getId()))
			throw new NullPointerException("id 为空，无法更新");
		cmsTemplateMapper.updateByPrimaryKeySelective(t);
	}
		
	@Cacheable(value = "cmsTemplate", keyGenerator = "redisKeyGenerator")
	@Override
	public CmsTemplate queryObjById(String id) {
		return cmsTemplateMapper.selectByPrimaryKey(id);
	}
		
	@Cacheable(value = "cmsTemplate", keyGenerator = "redisKeyGenerator")
	@Override
	public List<CmsTemplate> queryAllObjByExample(CmsTemplateExample example) {
		return cmsTemplateMapper.selectByExample(example);
	}
		
	@Cacheable(value = "cmsTemplate", keyGenerator = "redisKeyGenerator")
	@Override
	public PageView<CmsTemplate> queryObjByPage(CmsTemplateExample example) {
		// The example must already carry a PageView, as findByPage sets one. That same object is
		// filled with the page's rows and returned, keeping the caller's page settings.
		PageView<CmsTemplate> pageView = example.getPageView();
		pageView.setQueryResult(cmsTemplateMapper.selectByExampleByPage(example));
		return pageView;
	}
 
	@CacheEvict(value = "cmsTemplate", allEntries = true)
	@Override
	public void deleteByExample(CmsTemplateExample example) {
		cmsTemplateMapper.deleteByExample(example);
	}

	@CacheEvict(value = "cmsTemplate", allEntries = true)
	@Override
	public void modifyByExample(CmsTemplateExample example, CmsTemplate template) {
		// The mapper takes the record first and the example second, the reverse of this method's
		// parameters.
		cmsTemplateMapper.updateByExampleSelective(template,example);
	}

	@Override
	public CmsTemplate queryDefaultHomeTemplate(){
		CmsTemplateExample example = new CmsTemplateExample();
		example.createCriteria()
				.andTypeEqualTo(TemplateTypeEnum.HOME.getCode())
				.andIsEnableEqualTo(Constant.YES_INT);
		// Rows with the larger IS_DEFAULT value come first, and the newest breaks ties. For
		// example, an older template marked default is returned ahead of a newer enabled one that
		// is not. With no enabled home template the method returns null.
		example.setOrderByClause("IS_DEFAULT DESC, CREATE_TIME DESC");
		List<CmsTemplate> list = queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(list)){
			return null;
		} else {
			return list.get(0);
		}
	}

	@Override
	public CmsTemplate queryDefaultArticleTemplate(){
		CmsTemplateExample example = new CmsTemplateExample();
		example.createCriteria()
				.andTypeEqualTo(TemplateTypeEnum.ARTICLE.getCode())
				.andIsEnableEqualTo(Constant.YES_INT);
		example.setOrderByClause("IS_DEFAULT DESC, CREATE_TIME DESC");
		List<CmsTemplate> list = queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(list)){
			return null;
		} else {
			return list.get(0);
		}
	}

	/**
	 * This method is not declared in the service interface. The whole list is inserted in one
	 * transaction, so a runtime failure on any record rolls back the ones inserted before it. A
	 * null or empty list returns at once.
	 */
	@CacheEvict(value = { "cmsTemplate" }, allEntries = true)
	@Transactional
	public void addAll(List<CmsTemplate> templates) {
		if(CollectionUtils.isEmpty(templates)){
			return;
		}
		for (CmsTemplate record : templates) {
			cmsTemplateMapper.insertSelective(record);
		}
	}
	
}
