/*
 * Validates a new module, fills in defaults, inserts it through the module service, and publishes
 * a ChangeModuleEvent through the Spring application context when the module's status equals
 * Constant.YES_INT. execute runs valid, init and add in that order. Validation sees the caller's
 * raw values, and init fills defaults before the insert. Each default-template lookup throws
 * CommonException when no default template of that type exists, so creation stops before add is
 * reached.
 */
package com.selbelor.base.cms.module.command;

import com.selbelor.base.cms.common.AbstractCommand;
import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.common.event.ChangeModuleEvent;
import com.selbelor.base.cms.module.entity.CmsModule;
import com.selbelor.base.cms.module.utils.TemplateTypeEnum;
import com.selbelor.base.cms.template.entity.CmsTemplate;
import com.selbelor.base.cms.template.entity.CmsTemplateExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class CreateModuleCommand extends AbstractCommand<String> {

    /**
     * init mutates this object in place, so after execute the caller's instance carries the filled
     * sortNo, status, createTime and template fields.
     */
    private CmsModule cmsModule;

    public CreateModuleCommand(CmsModule cmsModule) {
        this.cmsModule = cmsModule;
    }

    @Override
    public String execute(CmsInvoker invoker) {
        // A failing check throws here, before init or add run, so nothing is inserted.
        valid(cmsModule);
        init(cmsModule);
        add(cmsModule);
        //模块已启用时发布模块变更事件
        if (Constant.YES_INT.equals(cmsModule.getStatus())) {
            ChangeModuleEvent event = new ChangeModuleEvent(cmsModule);
            SpringContextHolder.getApplicationContext().publishEvent(event);
        }
        // The result is always null; callers get nothing back but exceptions.
        return null;
    }

    private void add(CmsModule cmsModule) {
        getCmsModuleService().addObj(cmsModule);
    }

    private void init(CmsModule cmsModule) {

        // Only a null sortNo becomes 0; an explicit value, including a negative one, is kept.
        if (cmsModule.getSortNo() == null) {
            cmsModule.setSortNo(0);
        }

        // Any status other than the two constants, null included, becomes NO_INT. A new module
        // therefore stays disabled unless the caller explicitly enabled it, and this value decides
        // whether execute publishes the event.
        if (!Constant.YES_INT.equals(cmsModule.getStatus()) && !Constant.NO_INT.equals(cmsModule.getStatus())) {
            cmsModule.setStatus(Constant.NO_INT);
        }
        // createTime is always overwritten, so a value set by the caller is discarded.
        cmsModule.setCreateTime(new Date());

        // Null, empty or whitespace ids all trigger the default lookup. A supplied id is kept, and
        // its name field is left as the caller set it.
        if (StringUtils.isBlank(cmsModule.getModuleTemplateId())) {
            //模块默认模板
            CmsTemplate template = getDefalutModuleTemplate();
            cmsModule.setModuleTemplateId(template.getId());
            cmsModule.setModuleTemplateName(template.getName());
        }
        if (StringUtils.isBlank(cmsModule.getArticleTemplateId())) {
            //文章默认模板
            CmsTemplate template = getDefalutArticleTemplate();
            cmsModule.setArticleTemplateId(template.getId());
            cmsModule.setArticleTemplateName(template.getName());
        }

    }

    /**
     * When several templates are flagged default for a type, the first element of the query result
     * wins, so the choice follows the service's result order.
     */
    private CmsTemplate getDefalutArticleTemplate() {
        CmsTemplateExample example = new CmsTemplateExample();
        example.createCriteria().andIsDefaultEqualTo(Constant.YES_INT).andTypeEqualTo(TemplateTypeEnum.ARTICLE.getCode());
        List<CmsTemplate> list = getCmsTemplateService().queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            throw new CommonException("系统还没有配置默认的文章模板");
        }
        return list.get(0);
    }

    private CmsTemplate getDefalutModuleTemplate() {
        CmsTemplateExample example = new CmsTemplateExample();
        example.createCriteria().andIsDefaultEqualTo(Constant.YES_INT).andTypeEqualTo(TemplateTypeEnum.MODULE.getCode());
        List<CmsTemplate> list = getCmsTemplateService().queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            throw new CommonException("系统还没有配置默认模块模板");
        }
        return list.get(0);
    }

    private void valid(CmsModule cmsModule) {
        Assert.isNotBlank(cmsModule.getCreateUserId(), "创建人id不能为空");
        Assert.isNotBlank(cmsModule.getCreateUserName(), "创建人名称不能为空");
        Assert.isNotBlank(cmsModule.getName(), "模块名不能为空");
        Assert.isNotBlank(cmsModule.getCode(), "模块编码不能为空");
        // String.matches must match the whole string, and \w covers letters, digits and
        // underscore, so "news_1" passes while "news-1" throws.
        if (!cmsModule.getCode().matches("\\w+")) {
            throw new CommonException("模块编码只能有字母组成");
        }

        //校验上级模块
        if (StringUtils.isNotBlank(cmsModule.getParentId())) {
            // The parent is checked only when parentId is not blank. A missing parent fails the
            // assertion, a parent whose status equals NO_INT is rejected, and any other parent
            // status, null included, passes.
            CmsModule m = getCmsModuleService().queryObjById(cmsModule.getParentId());
            Assert.isNotNull(m, "上级模块不存在");
            if (Constant.NO_INT.equals(m.getStatus())) {
                throw new CommonException("上级模块已经被禁用");
            }
        }

    }
}
