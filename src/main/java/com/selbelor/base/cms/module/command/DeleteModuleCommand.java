/*
 * Deletes the modules matching the given ids. For each one, deletion of its articles is first
 * delegated to DeleteCommand through the invoker. The module rows are then removed, and everything
 * is re-rendered with RenderAllCommand. Ids with no matching module are ignored; if none match,
 * the command returns without deleting or rendering.
 */
package com.selbelor.base.cms.module.command;

import com.selbelor.base.cms.article.command.DeleteCommand;
import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.cms.article.entity.ArticleExample;
import com.selbelor.base.cms.common.AbstractCommand;
import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.cms.common.RenderAllCommand;
import com.selbelor.base.cms.module.entity.CmsModule;
import com.selbelor.base.cms.module.entity.CmsModuleExample;
import com.selbelor.base.core.utils.Assert;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class DeleteModuleCommand extends AbstractCommand<String> {
    private List<String> ids;

    public DeleteModuleCommand(List<String> ids) {
        this.ids = ids;
    }

    @Override
    public String execute(CmsInvoker invoker) {
        // A null or empty id list is rejected here, before any query runs.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        CmsModuleExample example = new CmsModuleExample();
        example.createCriteria().andIdIn(ids);
        List<CmsModule> moduleList = getCmsModuleService().queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(moduleList)) {
            return null;
        }
        // The articles of every matched module are deleted before any module row is removed.
        for (CmsModule module : moduleList) {
            deleteArticleByModuleId(invoker, module.getId());
        }
        for (CmsModule module : moduleList) {
            getCmsModuleService().deleteObjById(module.getId());
            removeModuleFile(module);
        }
        // Rendering runs once, after all rows are gone, so pages for deleted modules are rebuilt
        // from the remaining data.
        invoker.invoke(new RenderAllCommand());
        return null;
    }

    private void removeModuleFile(CmsModule module) {
    }

    /**
     * Gathers the ids of every article in one module and deletes them in a single DeleteCommand; a
     * module without articles issues no command.
     */
    private void deleteArticleByModuleId(CmsInvoker invoker, String id) {
        List<String> articleIds = new ArrayList<String>();
        ArticleExample articleExample = new ArticleExample();
        articleExample.createCriteria().andModuleIdEqualTo(id);
        List<Article> articleList = getArticleService().queryAllObjByExample(articleExample);
        if (CollectionUtils.isEmpty(articleList)) {
            return;
        }
        for (Article article : articleList) {
            articleIds.add(article.getId());
        }
        invoker.invoke(new DeleteCommand(articleIds));
    }

}
