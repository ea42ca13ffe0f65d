/*
 * Deletes articles by id. The whole batch is refused if any listed article has status YES_INT, and
 * in that case nothing is deleted. Otherwise each id is deleted in turn, and a ChangeArticleEvent
 * is published with the article as it was before deletion as old and null as new.
 */
package com.selbelor.base.cms.article.command;

import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.cms.article.entity.ArticleExample;
import com.selbelor.base.cms.common.AbstractCommand;
import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.common.event.ChangeArticleEvent;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.SpringContextHolder;

import java.text.MessageFormat;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class DeleteCommand extends AbstractCommand<String> {

	private List<String> ids;

	public DeleteCommand(List<String> ids) {
		this.ids = ids;
	}

	@Override
	public String execute(CmsInvoker invoker) {
		ArticleExample articleExample = new ArticleExample();
		articleExample.createCriteria().andStatusEqualTo(Constant.YES_INT).andIdIn(ids);
		List<Article> list = getArticleService().queryAllObjByExample(articleExample);
		if(CollectionUtils.isNotEmpty(list)){
			// Only the first published title found is named in the message.
			String errorMsg = MessageFormat.format("文章[{0}]已发布，无法删除，请先进行作废操作。", list.get(0).getTitle());
			throw new CommonException(errorMsg);
		}

		for (String id : ids) {
			// The row is read before the delete so that the event can carry its last state.
			Article oldArticle = getArticleService().queryObjById(id);
			getArticleService().deleteObjById(id);
			SpringContextHolder.getApplicationContext().publishEvent(new ChangeArticleEvent(oldArticle, null));
		}
		return null;
	}

}
