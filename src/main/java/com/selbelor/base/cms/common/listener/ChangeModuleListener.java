/*
 * Answers every module change by re-rendering the whole site through RenderAllCommand, after
 * asserting that the event carries a module; the module itself is not passed on to the command.
 */
package com.selbelor.base.cms.common.listener;

import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.common.RenderAllCommand;
import com.selbelor.base.cms.common.event.ChangeModuleEvent;
import com.selbelor.base.cms.module.entity.CmsModule;
import com.selbelor.base.core.event.BaseListener;
import com.selbelor.base.core.utils.Assert;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class ChangeModuleListener implements BaseListener<ChangeModuleEvent> {

	@Resource
	protected CmsInvoker invoker;
	
	@Override
	public void onApplicationEvent(ChangeModuleEvent event) {
		CmsModule cmsModule = event.getCmsModule();
		Assert.isNotNull(cmsModule, "模块数据不能为空");
		invoker.invoke(new RenderAllCommand());
	}
}
