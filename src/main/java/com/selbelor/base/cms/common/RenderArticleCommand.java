/*
 * Renders one article into a static HTML file. It chooses a template, writes the file, and stores
 * the file's path relative to the root on the article. It then reloads the article and publishes a
 * RenderArticleEvent through the Spring context. Articles whose status is not Constant.YES_INT
 * produce no file, no update and no event.
 */
package com.selbelor.base.cms.common;

import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.cms.common.event.RenderArticleEvent;
import com.selbelor.base.cms.module.entity.CmsModule;
import com.selbelor.base.cms.template.entity.CmsTemplate;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.template.BeetlTemplateUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 生成文章命令
 */
public class RenderArticleCommand extends AbstractCommand<String> {

	/**
	 * This static logger hides the inherited instance logger inside this class.
	 */
	private static Logger logger = LoggerFactory.getLogger(RenderArticleCommand.class);
	/**
	 * 需要更新的文章
	 */
	private Article article;

	/**
	 * The article is kept as given; renderFile may reload a fuller copy, but this field stays
	 * unchanged.
	 */
	public RenderArticleCommand(Article article) {
		this.article = article;
	}

	@Override
	public String execute(CmsInvoker invoker) {
		Assert.isNotNull(article, "文章数据不能为空");
		CmsTemplate template = getArticleTemplate(article);
		String filePath = null;
		try {
			filePath = renderFile(template, article);
		} catch (IOException e) {
			throw new CommonException("文章渲染失败", e);
		}
		// A disabled article is not rendered, so its stored path stays and no event follows.
		if (filePath == null) {
			return null;
		}
		// A fresh object holding only the id and path makes the selective update change just the
		// file path.
		Article tmp = new Article();
		tmp.setId(article.getId());
		tmp.setFilePath(filePath);
		getArticleService().modifyObj(tmp);
		// The event carries the article reloaded after the update, so listeners see the stored
		// path.
		RenderArticleEvent event = new RenderArticleEvent(getArticleService().queryObjById(article.getId()));
		SpringContextHolder.getApplicationContext().publishEvent(event);
		return null;
	}

	/**
	 * 获取文章需要的模板
	 * 
	 * @param article
	 *            需要找模板的文章
	 * @return 文章对应的模板
	 */
	private CmsTemplate getArticleTemplate(Article article) {
		// Template choice order: the article's own template id, then its module's article
		// template, then the default article template.
		CmsTemplate cmsTemplate = null;
		if (StringUtils.isNotBlank(article.getTemplateId())) {
			cmsTemplate = getCmsTemplateService().queryObjById(article.getTemplateId());
		} else if (StringUtils.isNotBlank(article.getModuleId())) {
			CmsModule cmsModule = getCmsModuleService().queryObjById(article.getModuleId());
			if (StringUtils.isNotBlank(cmsModule.getArticleTemplateId())) {
				cmsTemplate = getCmsTemplateService().queryObjById(cmsModule.getArticleTemplateId());
			}
		}
		// A template id that does not resolve to a record also falls through to the default.
		if (cmsTemplate == null) {
			cmsTemplate = getCmsTemplateService().queryDefaultArticleTemplate();
		}
		Assert.isNotNull(cmsTemplate, "找不到文章渲染需要的模板");
		return cmsTemplate;
	}

	
	
	/**
	 * 生成文章文件存放在article文件夹下面
	 * 
	 * 格式是article/yyMMdd/articleId.html
	 * @param template
	 * @param article
	 * @return 文件的相对路径，在获取文件的时候需要拼接文件的根目录
	 * @throws IOException
	 */
	private String renderFile(CmsTemplate template, Article article) throws IOException {
		// Status is checked first, so a disabled article needs no template content or files.
		if (!Constant.YES_INT.equals(article.getStatus())) {
			logger.info("文章[{}],未启用，不做渲染", article.getTitle());
			return null;
		}
		String templateStr = template.getTemplate();
		if (StringUtils.isBlank(templateStr)) {
			throw new CommonException("模板内容为空，无法生成首页");
		}
		// A blank content field suggests a partial object, so the full record is reloaded before
		// rendering.
		if (StringUtils.isBlank(article.getContent())) {
			article = getArticleService().queryObjById(article.getId());
		}
		File articleFile = null;
		// Without a stored path, a new file is placed at article/<yyMMdd>/<id>.html, dated by the
		// render day.
		if (StringUtils.isBlank(article.getFilePath())) {
			File articleRootFolder = FileRenderUtils.getArticleFolder();
			// 用当前日期生成相应的文件存放目录
			File fileFolder = FileRenderUtils.getSubFolder(articleRootFolder,
					DateFormatUtils.format(new Date(), "yyMMdd"));
			articleFile = new File(MessageFormat.format("{0}/{1}.html", fileFolder.getAbsolutePath(), article.getId()));
		} else {
			// A stored path is relative and starts with a separator, so plain concatenation with
			// the root yields the absolute file.
			String articleFilePath = FileRenderUtils.getRootFolder().getAbsolutePath() + article.getFilePath();
			articleFile = new File(articleFilePath);
		}

		if (!articleFile.exists() || !articleFile.isFile()) {
			// touch creates any missing parent folders, which a stored path from an emptied
			// article folder may need.
			FileUtils.touch(articleFile);
		}
		FileWriter writer = new FileWriter(articleFile);
		Map<String, Object> data = new Hashtable<String, Object>();
		data.put("article", article);

		try {
			// The template sees the article under the name "article".
			BeetlTemplateUtils.renderFromString(templateStr, writer, data);
		} finally {
			writer.close();
		}
		String rootPath = FileRenderUtils.getRootFolder().getAbsolutePath();
		String articlePath = articleFile.getAbsolutePath();
		// The root prefix is stripped to get the relative path; for a root of "/srv/site" and a
		// file "/srv/site/article/d/a1.html", the result is "/article/d/a1.html".
		return articlePath.replace(rootPath, "");
	}
}
