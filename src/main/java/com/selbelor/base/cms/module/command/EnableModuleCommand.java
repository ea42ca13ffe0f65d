/*
 * Sets the given modules' status to YES_INT or NO_INT according to isEnable, re-renders the index,
 * and, only when enabling, publishes a ChangeModuleEvent for every module in the id list. The
 * first query is a guard: if no listed module currently has the opposite status, nothing is
 * updated or rendered.
 */
package com.selbelor.base.cms.module.command;

import com.selbelor.base.cms.common.AbstractCommand;
import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.common.RenderIndexCommand;
import com.selbelor.base.cms.common.event.ChangeModuleEvent;
import com.selbelor.base.cms.module.entity.CmsModule;
import com.selbelor.base.cms.module.entity.CmsModuleExample;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class EnableModuleCommand extends AbstractCommand<String> {
    private List<String> ids;
    private boolean isEnable;

    public EnableModuleCommand(List<String> ids, boolean isEnable) {
        this.ids = ids;
        this.isEnable = isEnable;
    }

    @Override
    public String execute(CmsInvoker invoker) {
        CmsModuleExample example = new CmsModuleExample();
        // For example, when enabling, oppStatus is NO_INT, so the guard looks for listed modules
        // that are currently disabled.
        Integer oppStatus = isEnable ? Constant.NO_INT : Constant.YES_INT;
        example.createCriteria().andIdIn(ids).andStatusEqualTo(oppStatus);
        List<CmsModule> moduleList = getCmsModuleService().queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(moduleList)) {
            return null;
        }
        // Clearing drops the status criterion, so the update and the reload cover every listed id.
        // For example, with A disabled and B enabled, enabling updates both rows and publishes
        // events for both.
        example.clear();
        example.createCriteria().andIdIn(ids);
        // This template object carries only the new status as the update values.
        CmsModule template = new CmsModule();
        template.setStatus(isEnable ? Constant.YES_INT : Constant.NO_INT);
        getCmsModuleService().modifyByExample(example, template);
        invoker.invoke(new RenderIndexCommand());
        if (!isEnable) {
            return null;
        }
        //启用时为每个模块发布变更事件,禁用时不需要
        moduleList = getCmsModuleService().queryAllObjByExample(example);
        for (CmsModule module : moduleList) {
            SpringContextHolder.getApplicationContext().publishEvent(new ChangeModuleEvent(module));
        }
        return null;
    }
}
