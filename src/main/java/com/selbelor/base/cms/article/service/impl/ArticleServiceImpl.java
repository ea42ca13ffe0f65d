/*
 * Implements the article service by passing each call to the article mapper while keeping a Spring
 * cache named article consistent. Reads are cached under keys from the redisKeyGenerator bean.
 * Every write evicts the whole cache, because one write can change any cached list or page as well
 * as single articles.
 */
package com.selbelor.base.cms.article.service.impl;

import com.selbelor.base.cms.article.dao.ArticleMapper;
import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.cms.article.entity.ArticleExample;
import com.selbelor.base.cms.article.service.ArticleService;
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

/**
 * 业务service实现类
 */
@Service("defaultArticleService")
public class ArticleServiceImpl implements ArticleService {

	@Resource
	protected ArticleMapper articleMapper;

	@Override
	@CacheEvict(value = "article", allEntries = true)
	public void addObj(Article t) {
		articleMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "article", allEntries = true)
	public void deleteObjById(String id) {
		articleMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "article", allEntries = true)
	public void modifyObj(Article t) {
		// Rejects a null, empty or whitespace id with NullPointerException before any update
		// reaches the mapper.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		articleMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "article", keyGenerator = "redisKeyGenerator")
	public Article queryObjById(String id) {
		return articleMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "article", keyGenerator = "redisKeyGenerator")
	public List<Article> queryAllObjByExample(ArticleExample example) {
		return articleMapper.selectByExampleWithBLOBs(example);
	}

	@Override
	@Cacheable(value = "article", keyGenerator = "redisKeyGenerator")
	public PageView<Article> queryObjByPage(ArticleExample example) {
		// The PageView must already be set on the example, as the controller does. This same
		// object is filled with the rows and returned, so it is what gets cached.
		PageView<Article> pageView = example.getPageView();
		pageView.setQueryResult(articleMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "article", allEntries = true)
	public void modifyByExample(Article article, ArticleExample articleExample) {
		// Clears the id so the given article supplies only field values, and the rows are picked
		// by the example alone.
		article.setId(null);
		articleMapper.updateByExampleSelective(article, articleExample);
	}

	@CacheEvict(value = "article", allEntries = true)
	@Transactional
	public void addAll(List<Article> articles) {

		// A null or empty list does nothing. Otherwise the inserts run one by one inside one
		// transaction.
		if (CollectionUtils.isEmpty(articles)) {
			return;
		}
		for (Article record : articles) {
			articleMapper.insertSelective(record);
		}

	}

	@Override
	@CacheEvict(value = "article", allEntries = true)
	public void deleteByExample(ArticleExample example) {
		// Refuses an example with no criteria, so the delete is never issued unrestricted.
		Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
		articleMapper.deleteByExample(example);
	}
}
