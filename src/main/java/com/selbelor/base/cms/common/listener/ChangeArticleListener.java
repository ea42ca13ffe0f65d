/*
 * Re-renders static pages after an article is added, deleted or edited, choosing the branch by
 * which of the event's old and new articles is null. Each branch sends commands through the shared
 * CmsInvoker in a fixed order: the article page (not on delete), then the affected module page or
 * pages, then the home index. Articles whose status is not the enabled flag are skipped, so a
 * disabled article causes no rendering.
 */
package com.selbelor.base.cms.common.listener;

import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.cms.article.service.ArticleService;
import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.common.RenderArticleCommand;
import com.selbelor.base.cms.common.RenderIndexCommand;
import com.selbelor.base.cms.common.RenderModuleCommand;
import com.selbelor.base.cms.common.event.ChangeArticleEvent;
import com.selbelor.base.cms.module.entity.CmsModule;
import com.selbelor.base.cms.module.service.CmsModuleService;
import com.selbelor.base.core.event.BaseListener;
import com.selbelor.base.core.utils.Constant;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class ChangeArticleListener implements BaseListener<ChangeArticleEvent>{

		
	@Resource
	private ArticleService articleService;
	
	@Resource
	private CmsModuleService cmsModuleService;
	
	@Resource
	private CmsInvoker invoker;
	
	@Override
	public void onApplicationEvent(ChangeArticleEvent event) {
		Article oldArticle = event.getOldArticle();
		Article newArticle = event.getNewArticle();
		// A null old article means the article was just created; a null new article means it was
		// deleted.
		if (oldArticle == null) {
			//新增加的, 已启用状态才做处理
			if (!Constant.YES_INT.equals(newArticle.getStatus())) {
				return;
			}
			invoker.invoke(new RenderArticleCommand(event.getNewArticle()));
			CmsModule module = cmsModuleService.queryObjById(newArticle.getModuleId());
			// The module comes from a lookup by module id; a missing module fails the null
			// assertion inside RenderModuleCommand.
			invoker.invoke(new RenderModuleCommand(module));
			invoker.invoke(new RenderIndexCommand());
		} else if (newArticle == null) {
			//删除的
			if (!Constant.YES_INT.equals(oldArticle.getStatus())) {
				return;
			}
			// No article page is rendered on delete; only the module page and the index are
			// refreshed.
			CmsModule module = cmsModuleService.queryObjById(oldArticle.getModuleId());
			invoker.invoke(new RenderModuleCommand(module));
			invoker.invoke(new RenderIndexCommand());
		} else {
			// 修改的
			// 原来和现在为未启用状态的， 不做渲染
			if (!Constant.YES_INT.equals(oldArticle.getStatus()) && !Constant.YES_INT.equals(newArticle.getStatus())) {
				return;
			}
			invoker.invoke(new RenderArticleCommand(event.getNewArticle()));
			CmsModule newModule = cmsModuleService.queryObjById(newArticle.getModuleId());
			invoker.invoke(new RenderModuleCommand(newModule));
			// When the article moved to another module, both the new and the old module pages are
			// rendered; the new module id must be non-null for this comparison.
			if (!newArticle.getModuleId().equals(oldArticle.getModuleId())) {
				CmsModule oldModules = cmsModuleService.queryObjById(oldArticle.getModuleId());
				invoker.invoke(new RenderModuleCommand(oldModules));
			}
			invoker.invoke(new RenderIndexCommand());
		}
	}
}
