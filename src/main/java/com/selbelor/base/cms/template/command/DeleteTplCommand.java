/*
 * Deletes templates by id in two passes. It first checks every id and then deletes them all, so a
 * default template anywhere in the list stops the batch before any row is removed.
 */
package com.selbelor.base.cms.template.command;

import com.selbelor.base.cms.common.AbstractCommand;
import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.template.entity.CmsTemplate;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;

import java.util.List;

/**
 * 删除模板，默认模板不能删除
 */
public class DeleteTplCommand extends AbstractCommand<String> {

	private List<String> ids;

	public DeleteTplCommand(List<String> ids) {
		this.ids = ids;
	}

	@Override
	public String execute(CmsInvoker invoker) {
		for (String id : ids) {
			CmsTemplate template = getCmsTemplateService().queryObjById(id);
			// Ids with no stored template pass the check and are still sent to delete.
			if (template != null && Constant.YES_INT.equals(template.getIsDefault())) {
				throw new CommonException("模板[" + template.getName() + "]是默认模板，不能删除");
			}
		}
		for (String id : ids) {
			getCmsTemplateService().deleteObjById(id);
		}
		return null;
	}
}
