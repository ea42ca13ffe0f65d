/*
 * Event wrapping a changed CmsModule, kept both as the event source and as a typed field;
 * ChangeModuleListener answers it by re-rendering the whole site.
 */
package com.selbelor.base.cms.common.event;

import com.selbelor.base.cms.module.entity.CmsModule;
import com.selbelor.base.core.event.BaseEvent;

/**
 * 栏目发生变化时，触发渲染所有页面
 * 
 */
public class ChangeModuleEvent extends BaseEvent {
   
	private final CmsModule cmsModule;

    private static final long serialVersionUID = 1L;

    public ChangeModuleEvent(CmsModule source) {
        super(source);
        this.cmsModule = source;
    }

	public CmsModule getCmsModule() {
		return cmsModule;
	}
}
