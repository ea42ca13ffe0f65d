/*
 * Decides which static pages to re-render after a template edit. onApplicationEvent drops edits in
 * which neither the template text nor the default flag changed, then dispatches on the new
 * template's type: home templates re-render the index, module templates the matching modules, and
 * article templates the matching articles. Both helpers build an example query for records bound
 * to this template id, widened by an OR group to records with no template id under a per-helper
 * condition. Neither helper re-renders the home index.
 */
package com.selbelor.base.cms.common.listener;

import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.cms.article.entity.ArticleExample;
import com.selbelor.base.cms.article.service.ArticleService;
import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.common.RenderArticleCommand;
import com.selbelor.base.cms.common.RenderIndexCommand;
import com.selbelor.base.cms.common.RenderModuleCommand;
import com.selbelor.base.cms.common.event.ChangeTemplateEvent;
import com.selbelor.base.cms.module.entity.CmsModule;
import com.selbelor.base.cms.module.entity.CmsModuleExample;
import com.selbelor.base.cms.module.service.CmsModuleService;
import com.selbelor.base.cms.module.utils.TemplateTypeEnum;
import com.selbelor.base.cms.template.entity.CmsTemplate;
import com.selbelor.base.core.event.BaseListener;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

/** 模板发生变化的监听器 */
@Component
public class ChangeTemplateListener implements BaseListener<ChangeTemplateEvent> {

    @Resource
    protected CmsInvoker invoker;
    @Resource
    protected ArticleService articleService;
    @Resource
    protected CmsModuleService cmsModuleService;

    @Override
    public void onApplicationEvent(ChangeTemplateEvent event) {
        CmsTemplate oldTemplate = event.getOldTemplate();
        CmsTemplate newTemplate = event.getNewTemplate();
        Assert.isNotNull(oldTemplate, "旧模板数据不能为空");
        Assert.isNotNull(newTemplate, "新模板数据不能为空");
        // Example: an edit that only flips the default flag has equal text but unequal flags, so
        // it continues to the switch.
        if (oldTemplate.getTemplate().equals(newTemplate.getTemplate()) &&
                oldTemplate.getIsDefault().equals(newTemplate.getIsDefault())) {
            return;
        }
        // Types outside HOME, MODULE and ARTICLE fall into the default branch and trigger nothing.
        switch (TemplateTypeEnum.getEnum(newTemplate.getType())) {
            case HOME:
                // 首页模板发生变化，重新渲染index.html页面
                invoker.invoke(new RenderIndexCommand());
                break;
            case MODULE:
                // 栏目模板发生变化， 渲染栏目页
                renderModule(invoker, newTemplate, oldTemplate);
                break;
            case ARTICLE:
                // 文章模板发生变化， 渲染文章
                renderArticle(invoker, newTemplate, oldTemplate);
                break;
            default:
                break;
        }
    }

    /**
     * 栏目模板发生变化,根据条件找出所有的栏目并重新渲染
     */
    private void renderModule(CmsInvoker invoker, CmsTemplate newTemplate, CmsTemplate oldTemplate) {
        CmsModuleExample example = new CmsModuleExample();
        CmsModuleExample.Criteria cri = example.createCriteria();
        cri.andModuleTemplateIdEqualTo(newTemplate.getId());
        // Modules with no template id are added when the text changed or the new template is
        // default. Example: a default flag flipped to not-default with unchanged text renders only
        // the modules bound to this id.
        if (!newTemplate.getTemplate().equals(oldTemplate.getTemplate())
                || Constant.YES_INT.equals(newTemplate.getIsDefault())) {
            // example.or() starts a second criteria group that the query joins to the first with
            // OR.
            example.or().andModuleTemplateIdIsNull();
        }
        List<CmsModule> list = cmsModuleService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (CmsModule module : list) {
            // Each module goes through its own RenderModuleCommand, which backs up and clears that
            // module's folder before rendering.
            invoker.invoke(new RenderModuleCommand(module));
        }
    }
    
    /**
     * 文章模板发生变化,根据条件找出所有的文章并重新渲染
     */
    private void renderArticle(CmsInvoker invoker, CmsTemplate newTemplate, CmsTemplate oldTemplate) {
        ArticleExample example = new ArticleExample();
        ArticleExample.Criteria criteria = example.createCriteria();
        criteria.andTemplateIdEqualTo(newTemplate.getId());
        // Unlike renderModule, this tests a change of the default flag, not of the text. Example:
        // a text edit to a non-default template whose flag stayed the same renders only the
        // articles bound to this id.
        if (!newTemplate.getIsDefault().equals(oldTemplate.getIsDefault())
                || Constant.YES_INT.equals(newTemplate.getIsDefault())) {
            example.or().andTemplateIdIsNull();
        }
        List<Article> list = articleService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (Article article : list) {
            invoker.invoke(new RenderArticleCommand(article));
        }
    }
    
}
