/*
 * Base for CMS commands that leaves execute abstract. Each command gets a per-class logger and
 * looks up the template, module and article services from the Spring context on demand. Lookups
 * happen at call time, so commands can be built with plain constructors.
 */
package com.selbelor.base.cms.common;

import com.selbelor.base.cms.article.service.ArticleService;
import com.selbelor.base.cms.module.service.CmsModuleService;
import com.selbelor.base.cms.template.service.CmsTemplateService;
import com.selbelor.base.utils.SpringContextHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 命令执行器的一个抽象实现，其它的命令实现可以继承此类
 * 
 * @param <T>
 */
public abstract class AbstractCommand<T> implements ICmsCommand<T> {
	public Logger logger = LoggerFactory.getLogger(getClass());

	@Override
	public abstract T execute(CmsInvoker invoker);

	/**
	 * Each call asks SpringContextHolder for the single bean of this type; nothing is cached in
	 * the command.
	 */
	public CmsTemplateService getCmsTemplateService() {
		return SpringContextHolder.getOneBean(CmsTemplateService.class);
	}

	public CmsModuleService getCmsModuleService() {
		return SpringContextHolder.getOneBean(CmsModuleService.class);
	}

	public ArticleService getArticleService() {
		return SpringContextHolder.getOneBean(ArticleService.class);
	}
}
