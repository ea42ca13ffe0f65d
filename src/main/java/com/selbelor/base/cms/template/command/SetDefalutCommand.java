/*
 * Makes one template the default of its type. It clears isDefault on every template of that type,
 * sets it on the chosen id, then publishes a ChangeTemplateEvent with the state before and after.
 */
package com.selbelor.base.cms.template.command;

import com.selbelor.base.cms.common.AbstractCommand;
import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.common.event.ChangeTemplateEvent;
import com.selbelor.base.cms.template.entity.CmsTemplate;
import com.selbelor.base.cms.template.entity.CmsTemplateExample;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.SpringContextHolder;

/**
 * 把模板设为同类型的默认模板（同类型其它模板取消默认），然后发布模板变更事件
 */
public class SetDefalutCommand extends AbstractCommand<String> {

	private String id;

	public SetDefalutCommand(String id) {
		this.id = id;
	}

	@Override
	public String execute(CmsInvoker invoker) {
		CmsTemplate oldTemplate = getCmsTemplateService().queryObjById(id);
		Assert.isNotNull(oldTemplate, "该模板不存在");
		CmsTemplateExample example = new CmsTemplateExample();
		// The type comes from the stored row, so only the id decides which group is reset.
		example.createCriteria().andTypeEqualTo(oldTemplate.getType());
		CmsTemplate record = new CmsTemplate();
		record.setIsDefault(Constant.NO_INT);
		getCmsTemplateService().modifyByExample(example, record);
		// The same record is reused: it had no id during the bulk clear, and it gets isDefault
		// YES_INT and the id only afterwards so modifyObj targets the one row.
		record.setIsDefault(Constant.YES_INT);
		record.setId(id);
		getCmsTemplateService().modifyObj(record);
		CmsTemplate newTemplate = getCmsTemplateService().queryObjById(id);
		SpringContextHolder.getApplicationContext().publishEvent(ChangeTemplateEvent.build(oldTemplate, newTemplate));
		return null;
	}
}
