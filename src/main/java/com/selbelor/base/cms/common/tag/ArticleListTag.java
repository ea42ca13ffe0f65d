/*
 * Template tag that looks up published articles of one module and renders its body once per
 * article. render asks getArticlePageOfModule for the list. That method reads the moduleCode,
 * isShowAll and articleSize tag attributes and builds a query filtered by module code and status,
 * sorted by sort number and then publish time. It fetches the article service bean from the Spring
 * context to run the query. eval keeps moduleCode as text and turns other attribute values into
 * integers, and isSupport reports which attribute and type pairs are handled.
 */
package com.selbelor.base.cms.common.tag;

import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.cms.article.entity.ArticleExample;
import com.selbelor.base.cms.article.service.ArticleService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.beetl.core.Context;
import org.beetl.core.GeneralVarTagBinding;
import org.beetl.core.VirtualAttributeEval;

public class ArticleListTag extends GeneralVarTagBinding implements VirtualAttributeEval {

	/**
	 * 模块编码
	 */
	private static final String ATTR_NAME_MODULE_CODE = "moduleCode";
	/**
	 * 文章数目
	 */
	private static final String ATTR_NAME_ARTICLE_SIZE = "articleSize";
	/**
	 * 是否获取所有文章
	 */
	private static final String ATTR_NAME_IS_SHOW_ALL = "isShowAll";

	@Override
	public Object eval(Object value, String attributeName, Context context) {
		// A null value is passed through unchanged, so an absent attribute stays null.
		if (value == null) {
			return value;
		}
		switch (attributeName) {
			case (ATTR_NAME_MODULE_CODE): {
				return value.toString();
			}
			default: {
				String attrStr = value.toString();
				// isNumeric accepts digits only, so text such as "-5" or "3.0" yields null instead
				// of a number.
				if (StringUtils.isBlank(attrStr) || !StringUtils.isNumeric(attrStr)) {
					return null;
				}
				return Integer.valueOf(attrStr);
			}
		}
	}

	@Override
	public boolean isSupport(Class c, String attributeName) {
		// Only moduleCode as String and articleSize as Integer are reported as supported;
		// isShowAll is not listed.
		if (attributeName.equals(ATTR_NAME_MODULE_CODE)) {
			return c.equals(String.class);
		} else if (attributeName.equals(ATTR_NAME_ARTICLE_SIZE)) {
			return c.equals(Integer.class);
		}
		return false;
	}

	@Override
	public void render() {
		List<Article> articles = getArticlePageOfModule();
		// A null list (no module code) or an empty query result renders nothing.
		if (CollectionUtils.isEmpty(articles)) {
			return;
		}
		for (int i = 0; i < articles.size(); i++) {
			// A fresh map each pass gives the body its own current article and zero-based index.
			Map<String, Object> status = new HashMap<>();
			status.put("current", articles.get(i));
			status.put("index", i);
			this.binds(status);
			this.doBodyRender();
		}
	}

	private List<Article> getArticlePageOfModule() {
		String moduleCode = (String) this.getAttributeValue(ATTR_NAME_MODULE_CODE);
		// 未提供模块编码，不获取文章
		if (StringUtils.isBlank(moduleCode)) {
			// Returning null here makes render skip the body entirely.
			return null;
		}
		Object articleConfIsShowAllObj = this.getAttributeValue(ATTR_NAME_IS_SHOW_ALL);
		// 根据配置获取对应内容
		boolean isShowAll = false;
		// The comparison ignores case, so "TRUE" or Boolean.TRUE enable show-all; any other value,
		// including null, leaves it false.
		if (articleConfIsShowAllObj != null && "true".equals(articleConfIsShowAllObj.toString().toLowerCase())) {
			isShowAll = true;
		}
		Object articleConfSizeObj = this.getAttributeValue(ATTR_NAME_ARTICLE_SIZE);
		Integer pageSize;
		if (articleConfSizeObj == null) {
			pageSize = 10;
		} else {
			// For example "5" gives 5; text that is not an integer throws NumberFormatException
			// here.
			pageSize = Integer.valueOf(articleConfSizeObj.toString());
		}
		ArticleExample articleExample = new ArticleExample();
		articleExample.setPageView(new PageView(1, pageSize));
		articleExample.createCriteria().andModuleCodeEqualTo(moduleCode).andStatusEqualTo(Constant.YES_INT);
		articleExample.setOrderByClause("SORT_NO DESC, PUBLISH_TIME DESC");
		ArticleService articleService = SpringContextHolder.getOneBean(ArticleService.class);

		// 获取对应文章
		if (isShowAll) {
			// In show-all mode the page size is ignored and every matching article is returned;
			// otherwise only the paged result is returned.
			return articleService.queryAllObjByExample(articleExample);
		}
		return articleService.queryObjByPage(articleExample).getQueryResult();
	}

}
