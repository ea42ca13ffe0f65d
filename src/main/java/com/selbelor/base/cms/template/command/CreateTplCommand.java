/*
 * Checks a new portal template, fills in its flags and creation time, and inserts it. It returns
 * the id read from the entity after addObj.
 */
package com.selbelor.base.cms.template.command;

import com.selbelor.base.cms.common.AbstractCommand;
import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.module.utils.TemplateTypeEnum;
import com.selbelor.base.cms.template.entity.CmsTemplate;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.Date;

/**
 * 新建模板：新模板不是默认模板，未指明禁用的即启用
 */
public class CreateTplCommand extends AbstractCommand<String> {

	private CmsTemplate cmsTemplate;

	public CreateTplCommand(CmsTemplate cmsTemplate) {
		this.cmsTemplate = cmsTemplate;
	}

	@Override
	public String execute(CmsInvoker invoker) {
		Assert.isNotBlank(cmsTemplate.getName(), "模板名称不能为空");
		// A null type or one that is not a TemplateTypeEnum code makes getEnum return null and
		// fails here.
		Assert.isNotNull(TemplateTypeEnum.getEnum(cmsTemplate.getType()), "模板类型不正确");
		Assert.isNotBlank(cmsTemplate.getTemplate(), "模板内容不能为空");
		cmsTemplate.setIsDefault(Constant.NO_INT);
		// Null and any other value become YES_INT, so only an explicit NO_INT leaves the template
		// disabled.
		if (!Constant.NO_INT.equals(cmsTemplate.getIsEnable())) {
			cmsTemplate.setIsEnable(Constant.YES_INT);
		}
		cmsTemplate.setCreateTime(new Date());
		getCmsTemplateService().addObj(cmsTemplate);
		return cmsTemplate.getId();
	}
}
