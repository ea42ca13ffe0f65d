/*
 * Edits a stored template, reads it back and publishes a ChangeTemplateEvent that holds the before
 * and after copies. The event goes out through the Spring application context.
 */
package com.selbelor.base.cms.template.command;

import com.selbelor.base.cms.common.AbstractCommand;
import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.common.event.ChangeTemplateEvent;
import com.selbelor.base.cms.template.entity.CmsTemplate;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Date;

/**
 * 修改模板（类型和默认标记不在这里改），然后发布模板变更事件，由监听器重新渲染用到它的页面
 */
public class ModifyTplCommand extends AbstractCommand<String> {

	private CmsTemplate cmsTemplate;

	public ModifyTplCommand(CmsTemplate cmsTemplate) {
		this.cmsTemplate = cmsTemplate;
	}

	@Override
	public String execute(CmsInvoker invoker) {
		CmsTemplate oldTemplate = getCmsTemplateService().queryObjById(cmsTemplate.getId());
		Assert.isNotNull(oldTemplate, "该模板不存在");
		// Clearing type, isDefault and createTime keeps them null in the update record; the
		// default flag is set by SetDefalutCommand.
		cmsTemplate.setType(null);
		cmsTemplate.setIsDefault(null);
		cmsTemplate.setCreateTime(null);
		cmsTemplate.setUpdateTime(new Date());
		getCmsTemplateService().modifyObj(cmsTemplate);
		// Read back instead of reusing cmsTemplate, because the input now has nulls in the cleared
		// fields.
		CmsTemplate newTemplate = getCmsTemplateService().queryObjById(cmsTemplate.getId());
		SpringContextHolder.getApplicationContext().publishEvent(ChangeTemplateEvent.build(oldTemplate, newTemplate));
		return null;
	}
}
