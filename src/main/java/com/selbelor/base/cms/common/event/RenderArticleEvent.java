/*
 * Event carrying an Article as both its source and a typed field; RenderArticleListener only
 * asserts that the article is non-null.
 */
package com.selbelor.base.cms.common.event;

import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.core.event.BaseEvent;

public class RenderArticleEvent extends BaseEvent {

	private final Article article;

    private static final long serialVersionUID = 1L;

    public RenderArticleEvent(Article source) {
        super(source);
        this.article = source;
    }

	public Article getArticle() {
		return article;
	}
	
}
