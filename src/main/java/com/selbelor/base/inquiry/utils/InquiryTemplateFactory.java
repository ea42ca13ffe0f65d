/*
 * Resolves the entity and service classes configured for an inquiry template. getInstance loads
 * the TemplateConf by id through the TemplateConfService bean and asserts that the target, target
 * service, item and item service class names are all set, so the getters can rely on non-blank
 * names. Each getter loads its class by name on every call. The service getters then return the
 * matching bean from the Spring context.
 */
package com.selbelor.base.inquiry.utils;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.IOrderItemService;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.ITargetService;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.service.TemplateConfService;
import com.selbelor.base.utils.SpringContextHolder;

public class InquiryTemplateFactory {

	private TemplateConf templateConf;

	public static InquiryTemplateFactory getInstance(String templateId) {
		Assert.isNotBlank(templateId,"模板id不能为空");
		TemplateConfService service = SpringContextHolder.getOneBean(TemplateConfService.class);
		TemplateConf templateConf = service.queryObjById(templateId);
		Assert.isNotNull(templateConf, "模板配置数据不存在");
		Assert.isNotBlank(templateConf.getTargetClassName(), "模板配置数据不完整，缺少targetClass");
		Assert.isNotBlank(templateConf.getTargetServiceClassName(), "模板配置数据不完整，缺少targetService");
		Assert.isNotBlank(templateConf.getItemClassName(), "模板配置数据不完整，缺少itemClass");
		Assert.isNotBlank(templateConf.getItemServiceClassName(), "模板配置数据不完整，缺少itemService");
		return new InquiryTemplateFactory(templateConf);
	}

	private InquiryTemplateFactory(TemplateConf templateConf) {
		this.templateConf = templateConf;
	}

	@SuppressWarnings("unchecked")
	public <T extends ITarget> Class<T> getTargetClass() {
		try {
			// The cast is unchecked, so a configured class that is not an ITarget only fails where
			// the caller uses the result. A missing class becomes a CommonException that names it.
			return (Class<T>) Class.forName(templateConf.getTargetClassName());
		} catch (ClassNotFoundException e) {
			throw new CommonException(String.format("模板配置异常,不存在类[%s]", templateConf.getTargetClassName()), e);
		}
	}

	@SuppressWarnings("unchecked")
	public <TS extends ITargetService> TS getTargetService() {
		try {
			Class<TS> clazz = (Class<TS>) Class.forName(templateConf.getTargetServiceClassName());
			return SpringContextHolder.getOneBean(clazz);
		} catch (ClassNotFoundException e) {
			throw new CommonException(String.format("模板配置异常,不存在类[%s]", templateConf.getTargetServiceClassName()), e);
		}
	}

	public String getTargetName() {
		// This is a fixed value and is not read from the template configuration.
		return "M001";
	}

	@SuppressWarnings("unchecked")
	public <IT extends IOrderItem> Class<IT> getItemClass() {
		try {
			return (Class<IT>) Class.forName(templateConf.getItemClassName());
		} catch (ClassNotFoundException e) {
			throw new CommonException(String.format("模板配置异常,不存在类[%s]", templateConf.getItemClassName()), e);
		}
	}

	@SuppressWarnings("unchecked")
	public <ITS extends IOrderItemService> ITS getItemService() {
		try {
			// As in getTargetService, the class is loaded by name and the bean is looked up by
			// that class on each call.
			Class<ITS> clazz = (Class<ITS>) Class.forName(templateConf.getItemServiceClassName());
			return SpringContextHolder.getOneBean(clazz);
		} catch (ClassNotFoundException e) {
			throw new CommonException(String.format("模板配置异常,不存在类[%s]", templateConf.getItemServiceClassName()), e);
		}
	}
	
	
	
}
