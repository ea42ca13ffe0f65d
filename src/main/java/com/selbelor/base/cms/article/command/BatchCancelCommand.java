/*
 * Cancels a batch of articles. It selects the listed ids whose status is YES_INT and sets them to
 * NO_INT in one update that reuses the same criteria. It then publishes one ChangeArticleEvent for
 * each cancelled article. ArticleService is fetched from the Spring context on each use, and
 * execute returns null on every path.
 */
package com.selbelor.base.cms.article.command;

import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.cms.article.entity.ArticleExample;
import com.selbelor.base.cms.article.service.ArticleService;
import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.common.ICmsCommand;
import com.selbelor.base.cms.common.event.ChangeArticleEvent;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class BatchCancelCommand implements ICmsCommand<String>{

	private List<String> articleIdList;

	public BatchCancelCommand(List<String> articleIdList) {
		this.articleIdList = articleIdList;
	}

	@Override
	public String execute(CmsInvoker invoker) {
		Assert.isNotEmpty(articleIdList, "撤销的公告不能为空");

		ArticleExample articleExample = new ArticleExample();
		// The status filter skips ids that are already NO_INT or that have no row. For example,
		// with ids [a, b] where only a is YES_INT, only a is updated and gets an event.
		articleExample.createCriteria().andIdIn(articleIdList).andStatusEqualTo(Constant.YES_INT);
		List<Article> articles = getArticleService().queryAllObjByExample(articleExample);
		// When nothing matches, no update runs and no event is published.
		if(CollectionUtils.isEmpty(articles)){
			return null;
		}

		Article temp = new Article();
		temp.setStatus(Constant.NO_INT);
		// The query has to run before this update, because afterwards the same YES_INT criteria
		// would no longer match the cancelled rows.
		getArticleService().modifyByExample(temp, articleExample);

		// 发布ChangeArticleEvent事件
		Article oldArticle = null;
		// The fetched articles carry the published status from before the update, so each is marked
		// cancelled here; each event pairs a published "old" copy holding only the module id with that article.
		for (Article newArticle : articles) {
			newArticle.setStatus(Constant.NO_INT);
			oldArticle = new Article();
			oldArticle.setStatus(Constant.YES_INT);
			oldArticle.setModuleId(newArticle.getModuleId());
			SpringContextHolder.getApplicationContext().publishEvent(new ChangeArticleEvent(oldArticle, newArticle));
		}

		return null;
	}

	private ArticleService getArticleService(){
		// The command holds no injected state, so the bean is looked up on every call.
		return SpringContextHolder.getOneBean(ArticleService.class);
	}

}
