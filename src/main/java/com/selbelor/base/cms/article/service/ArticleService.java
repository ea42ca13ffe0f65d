/*
 * Declares the article service: the generic BaseService operations keyed by String id, plus an
 * update of rows matched by an example.
 */
package com.selbelor.base.cms.article.service;

import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.cms.article.entity.ArticleExample;
import com.selbelor.base.core.service.BaseService;

public interface ArticleService extends BaseService<Article, ArticleExample, String> {

	/**
	 * 根据example更新article表为article
	 */
	public void modifyByExample(Article article, ArticleExample articleExample);

}
