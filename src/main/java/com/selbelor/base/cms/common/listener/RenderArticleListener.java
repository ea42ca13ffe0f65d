/*
 * Handles RenderArticleEvent by asserting that its article is non-null; the handler issues no
 * command through the injected invoker, so no page is written here.
 */
package com.selbelor.base.cms.common.listener;

import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.common.event.RenderArticleEvent;
import com.selbelor.base.cms.module.service.CmsModuleService;
import com.selbelor.base.core.event.BaseListener;
import com.selbelor.base.core.utils.Assert;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class RenderArticleListener implements BaseListener<RenderArticleEvent> {

	@Resource
	protected CmsInvoker invoker;
	@Resource
	protected CmsModuleService cmsModuleService;

	@Override
	public void onApplicationEvent(RenderArticleEvent event) {
		Assert.isNotNull(event.getArticle(), "文章内容不能为空");
	}

}
