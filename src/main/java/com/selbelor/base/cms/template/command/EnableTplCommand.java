/*
 * Sets the enable flag on every template whose id is in the list, using a single update by
 * example.
 */
package com.selbelor.base.cms.template.command;

import com.selbelor.base.cms.common.AbstractCommand;
import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.template.entity.CmsTemplate;
import com.selbelor.base.cms.template.entity.CmsTemplateExample;
import com.selbelor.base.core.utils.Constant;

import java.util.List;

/**
 * 批量启用或禁用模板
 */
public class EnableTplCommand extends AbstractCommand<String> {

	private List<String> ids;

	private boolean isEnable;

	public EnableTplCommand(List<String> ids, boolean isEnable) {
		this.ids = ids;
		this.isEnable = isEnable;
	}

	@Override
	public String execute(CmsInvoker invoker) {
		CmsTemplateExample example = new CmsTemplateExample();
		// A null list throws in andIdIn. The update record carries only isEnable, and all its
		// other fields stay null.
		example.createCriteria().andIdIn(ids);
		CmsTemplate template = new CmsTemplate();
		template.setIsEnable(isEnable ? Constant.YES_INT : Constant.NO_INT);
		getCmsTemplateService().modifyByExample(example, template);
		return null;
	}
}
