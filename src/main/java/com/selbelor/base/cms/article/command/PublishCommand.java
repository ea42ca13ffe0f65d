package com.selbelor.base.cms.article.command;

import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.cms.article.service.ArticleService;
import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.common.ICmsCommand;
import com.selbelor.base.cms.common.event.ChangeArticleEvent;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class PublishCommand implements ICmsCommand<String> {

	private Article article;

	public PublishCommand(Article article) {
		this.article = article;
	}

	@Override
	public String execute(CmsInvoker invoker) {
		// id为空，新建
		Article oldArticle = null;
		// A blank id creates the article first; otherwise the stored copy replaces the caller's
		// article, so caller edits other than the id and the publisher are not saved.
		Article publisher = this.article;
		if(StringUtils.isBlank(this.article.getId())){
			invoker.invoke(new CreateCommand(article));
		} else {
			article = getArticleService().queryObjById(this.article.getId());
			invoker.invoke(new ModifyCommand(article));
		}

		// Publish fields are written in a second update after the create or modify, and the event
		// is sent with a null old article in both cases and the article as now stored (published).
		Article temp = new Article();
		temp.setId(article.getId());
		temp.setPublishTime(new Date());
		temp.setPublishUserId(publisher.getPublishUserId());
		temp.setPublishUserName(publisher.getPublishUserName());
		temp.setStatus(Constant.YES_INT);

		getArticleService().modifyObj(temp);
		// 发布ChangeArticleEvent事件
		SpringContextHolder.getApplicationContext().publishEvent(new ChangeArticleEvent(oldArticle, getArticleService().queryObjById(article.getId())));
		return null;
	}

	private ArticleService getArticleService(){
		return SpringContextHolder.getOneBean(ArticleService.class);
	}

}
