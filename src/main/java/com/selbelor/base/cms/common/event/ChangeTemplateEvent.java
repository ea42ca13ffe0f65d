/*
 * Event holding a template before and after an edit, which ChangeTemplateListener compares to
 * choose which pages to re-render. The event source is always the new template. build asserts that
 * both templates are non-null, while the public constructor accepts nulls.
 */
package com.selbelor.base.cms.common.event;

import com.selbelor.base.cms.template.entity.CmsTemplate;
import com.selbelor.base.core.event.BaseEvent;
import com.selbelor.base.core.utils.Assert;

/** 模板发生变更的事件 */
public class ChangeTemplateEvent extends BaseEvent {
    private static final long serialVersionUID = 1L;

    /**
     * Leaves both oldTemplate and newTemplate null.
     */
    private ChangeTemplateEvent(CmsTemplate source) {
        super(source);
    }

    public ChangeTemplateEvent(CmsTemplate oldTemplate, CmsTemplate newTemplate) {
        super(newTemplate);
        this.oldTemplate = oldTemplate;
        this.newTemplate = newTemplate;
    }

    /** 旧模板数据 */
    private CmsTemplate oldTemplate;
    /** 新模板数据 */
    private CmsTemplate newTemplate;

    /** 任一为空，则不创建事件对象 */
    public static ChangeTemplateEvent build(CmsTemplate oldTemplate, CmsTemplate newTemplate) {
        Assert.isNotNull(oldTemplate, "旧模板数据不能为空");
        Assert.isNotNull(newTemplate, "新模板数据不能为空");
        return new ChangeTemplateEvent(oldTemplate, newTemplate);
    }

    public CmsTemplate getOldTemplate() {
    	return oldTemplate;
    }

    public CmsTemplate getNewTemplate() {
    	return newTemplate;
    }

}
