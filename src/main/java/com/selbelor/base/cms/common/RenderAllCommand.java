/*
 * Rebuilds the whole static site. It first backs up and empties the article folder, then renders
 * each enabled article of every enabled module, then that module's page, and finally the home
 * page. Every sub-render goes through the invoker, so each one runs as its own command.
 */
package com.selbelor.base.cms.common;

import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.cms.article.entity.ArticleExample;
import com.selbelor.base.cms.module.entity.CmsModule;
import com.selbelor.base.cms.module.entity.CmsModuleExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.time.DateFormatUtils;

/**
 * 重新生成所有文章
 */
public class RenderAllCommand extends AbstractCommand<String> {

	@Override
	public String execute(CmsInvoker invoker) {

		CmsModuleExample example = new CmsModuleExample();
		// Only modules whose status equals Constant.YES_INT are rendered.
		example.createCriteria().andStatusEqualTo(Constant.YES_INT);
		List<CmsModule> moduleList = getCmsModuleService().queryAllObjByExample(example);

		try {
			// The backup and cleanup happen before any rendering; if they fail, the command stops
			// with nothing re-rendered.
			deleteAllArticleFile();
		} catch (IOException e) {
			throw new CommonException("清除旧文章内容失败");
		}

		// The emptiness test in the loop condition makes a null module list skip the loop.
		for (int i = 0; CollectionUtils.isNotEmpty(moduleList) && i < moduleList.size(); i++) {
			// 渲染所有的文章
			List<Article> articleList = getArticleList(moduleList.get(i));
			for (int j = 0; CollectionUtils.isNotEmpty(articleList) && j < articleList.size(); j++) {
				// Articles are rendered before their module, so the module page is built after its
				// articles have been re-rendered.
				invoker.invoke(new RenderArticleCommand(articleList.get(j)));
			}
			// 刷新模块
			invoker.invoke(new RenderModuleCommand(moduleList.get(i)));
		}
		// 刷新首页
		invoker.invoke(new RenderIndexCommand());

		return null;
	}

	/**
	 * 备份所有的文章内容文件到dash目录下，然后清空文章目录
	 * @throws IOException 
	 */
	private void deleteAllArticleFile() throws IOException {
		File dashFolder = FileRenderUtils.getDashFolder();
		// Backups go to a minute-stamped folder, so two runs within the same minute write into the
		// same folder.
		String subFolderStr = DateFormatUtils.format(new Date(), "/yyyyMMddHHmm");
		File subFolder = FileRenderUtils.getSubFolder(dashFolder, subFolderStr);
		File articleFolder = FileRenderUtils.getArticleFolder();
		// The article folder itself is copied as a subfolder of the stamp folder, and only then is
		// it emptied.
		FileUtils.copyDirectoryToDirectory(articleFolder, subFolder);
		FileUtils.cleanDirectory(articleFolder);
	}

	private List<Article> getArticleList(CmsModule cmsModule) {
		ArticleExample example = new ArticleExample();
		// Only enabled articles whose module id matches the given module are selected.
		example.createCriteria().andModuleIdEqualTo(cmsModule.getId()).andStatusEqualTo(Constant.YES_INT);
		return getArticleService().queryAllObjByExample(example);
	}

}
