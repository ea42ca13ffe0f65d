/*
 * Publishes a batch of articles for a user. One update writes the publish time, the publisher id
 * and nickname, and status YES_INT to every row whose id is listed. The rows are then read back,
 * and each gets a ChangeArticleEvent with a null old article. No status filter applies, so an
 * article that is already published is stamped again with a new time.
 */
package com.selbelor.base.cms.article.command;

import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.cms.article.entity.ArticleExample;
import com.selbelor.base.cms.article.service.ArticleService;
import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.common.ICmsCommand;
import com.selbelor.base.cms.common.event.ChangeArticleEvent;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class BatchPublishCommand implements ICmsCommand<String> {

	private List<String> ids;

	private User user;

	/**
	 * The id list is stored as ids and the login user as the publisher.
	 */
	public BatchPublishCommand(List<String> noticeIdList, User loginUser) {
		this.ids = noticeIdList;
		this.user = loginUser;
	}

	@Override
	public String execute(CmsInvoker invoker) {
		Assert.isNotEmpty(ids, "发布的公告不能为空");
		Assert.isNotNull(user, "发布的人不能为空");
		ArticleExample articleExample = new ArticleExample();
		articleExample.createCriteria().andIdIn(ids);

		Article temp = new Article();
		temp.setPublishTime(new Date());
		temp.setPublishUserId(user.getId());
		temp.setPublishUserName(user.getNickName());
		temp.setStatus(Constant.YES_INT);

		// Updating before querying lets the events carry the stored publish fields. The id-only
		// criteria still match the rows after the update.
		getArticleService().modifyByExample(temp, articleExample);

		List<Article> articles = getArticleService().queryAllObjByExample(articleExample);
		// If none of the ids exist, no events are published.
		if(CollectionUtils.isEmpty(articles)){
			return null;
		}
		// 发布ChangeArticleEvent事件
		for (Article article : articles) {
			SpringContextHolder.getApplicationContext().publishEvent(new ChangeArticleEvent(null, article));
		}

		return null;
	}

	private ArticleService getArticleService(){
		return SpringContextHolder.getOneBean(ArticleService.class);
	}

}
