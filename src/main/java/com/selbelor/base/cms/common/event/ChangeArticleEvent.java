/*
 * Event that carries the before and after Article for a change. Both references are final, so
 * listeners see the pair as fixed at construction and tell add, edit or delete apart by which side
 * is null.
 */
package com.selbelor.base.cms.common.event;

import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.core.event.BaseEvent;

/**
 * 文章发生变化的事件：旧文章为空是新增（发布），新文章为空是删除，都有是修改
 */
public class ChangeArticleEvent extends BaseEvent {

	private static final long serialVersionUID = 1L;

	private final Article oldArticle;

	private final Article newArticle;

	/**
	 * 事件源是新文章，删除时是旧文章
	 */
	public ChangeArticleEvent(Article oldArticle, Article newArticle) {
		super(newArticle != null ? newArticle : oldArticle);
		this.oldArticle = oldArticle;
		this.newArticle = newArticle;
	}

	public Article getOldArticle() {
		return oldArticle;
	}

	public Article getNewArticle() {
		return newArticle;
	}
}
