/*
 * Updates an existing article, then publishes a ChangeArticleEvent that pairs the stored copy from
 * before the update with the copy read back after it. The steps run in order: take the old
 * snapshot, run init and valid, write the update, then read again. The field article is replaced
 * by the re-read copy and no longer refers to the caller's object.
 */
package com.selbelor.base.cms.article.command;

import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.cms.common.AbstractCommand;
import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.common.event.ChangeArticleEvent;
import com.selbelor.base.cms.module.entity.CmsModule;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.SpringContextHolder;

import org.apache.commons.lang.StringUtils;

public class ModifyCommand extends AbstractCommand<String> {

	private Article article;

	public ModifyCommand(Article article) {
		this.article = article;
	}

	@Override
	public String execute(CmsInvoker invoker) {
		// This read has to come before modifyObj, or the old and new articles in the event would
		// be the same.
		Article oldArticle = getArticleService().queryObjById(article.getId());
		init(article);
		valid(article);
		modify(article);
		article = getArticleService().queryObjById(article.getId());
		// 发布ChangeArticleEvent事件
		SpringContextHolder.getApplicationContext().publishEvent(new ChangeArticleEvent(oldArticle, article));

		return null;
	}

	private void modify(Article article) {
		getArticleService().modifyObj(article);
	}

	/**
	 * Creator, create time and article number are nulled on the incoming article, so
	 * caller-supplied values for them are not part of the write.
	 */
	private void init(Article article) {
		article.setCreateUserId(null);
		article.setCreateTime(null);
		article.setCreateUserName(null);
		article.setArticleNo(null);
		// The module is looked up only when moduleId is given and the code or name is blank.
		// Unlike in creation, a null moduleId leaves the module fields as passed.
		if(article.getModuleId() != null && (StringUtils.isBlank(article.getModuleCode()) || StringUtils.isBlank(article.getModuleName()))){
			CmsModule module = getCmsModuleService().queryObjById(article.getModuleId());
			article.setModuleCode(module.getCode());
			article.setModuleName(module.getName());
		}
	}

	private void valid(Article article) {
		// Because init runs first, the module lookup has already happened even when the article
		// does not exist. In that case this check stops the update.
		Article originArticle = getArticleService().queryObjById(this.article.getId());
		Assert.isNotNull(originArticle, "该文章不存在");
		// A null summary is accepted, while a non-null but blank one such as "  " is rejected.
		if(article.getSummary() != null){
			Assert.isNotBlank(article.getSummary(), "摘要不能为空");
		}
		if(article.getValidStartTime() != null && article.getValidEndTime() != null){
			if(article.getValidStartTime().getTime() > article.getValidEndTime().getTime()){
				throw new CommonException("开始生效时间，不能大于结束时间");
			}
		}
	}

}
