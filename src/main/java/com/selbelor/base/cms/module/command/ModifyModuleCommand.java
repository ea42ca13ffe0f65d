/*
 * Updates an existing module by id, then publishes a ChangeModuleEvent carrying the module as
 * reloaded after the update. Before modifyObj is called, status and code are set to null on the
 * incoming object.
 */
package com.selbelor.base.cms.module.command;

import com.selbelor.base.cms.common.AbstractCommand;
import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.common.event.ChangeModuleEvent;
import com.selbelor.base.cms.module.entity.CmsModule;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.SpringContextHolder;

public class ModifyModuleCommand extends AbstractCommand<String> {

    private CmsModule cmsModule;

    public ModifyModuleCommand(CmsModule cmsModule) {
        this.cmsModule = cmsModule;
    }

    @Override
    public String execute(CmsInvoker invoker) {
        // Validation runs before code is nulled, so a supplied code must still match \w+ even
        // though it is then dropped.
        valid(cmsModule);
        // These setters mutate the caller's object, which no longer holds its status or code after
        // execute.
        cmsModule.setStatus(null);
        cmsModule.setCode(null);
        getCmsModuleService().modifyObj(cmsModule);
        // The event gets the stored row rather than the partial input object.
        CmsModule currentModule = getCmsModuleService().queryObjById(cmsModule.getId());
        //模块修改后,发布模块变更事件
        ChangeModuleEvent event = new ChangeModuleEvent(currentModule);
        SpringContextHolder.getApplicationContext().publishEvent(event);
        return null;
    }

    private void valid(CmsModule cmsModule) {
        Assert.isNotBlank(cmsModule.getUpdateUserId(), "创建人id不能为空");
        Assert.isNotBlank(cmsModule.getUpdateUserName(), "创建人名称不能为空");
        if (cmsModule.getCode() != null && !cmsModule.getCode().matches("\\w+")) {
            throw new CommonException("模块编码只能有字母组成");
        }
        //校验上级模块
        if (cmsModule.getParentId() != null) {
            // Unlike creation, any non-null parentId triggers this check, so an empty string is
            // also looked up as an id.
            CmsModule m = getCmsModuleService().queryObjById(cmsModule.getParentId());
            Assert.isNotNull(m, "上级模块不存在");
            if (Constant.NO_INT.equals(m.getStatus())) {
                throw new CommonException("上级模块已经被禁用");
            }
        }
    }
}
