/*
 * Regenerates the site's home page. It copies the current index.html into a minute-stamped backup
 * folder, then renders the default home template over index.html in the static root. Any IO
 * failure is wrapped in a CommonException.
 */
package com.selbelor.base.cms.common;

import com.selbelor.base.cms.template.entity.CmsTemplate;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.utils.template.BeetlTemplateUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;

/**
 * 渲染首页命令，将默认的首页模板渲染到静态资源根目录下的index.html
 */
public class RenderIndexCommand extends AbstractCommand<String> {

	@Override
	public String execute(CmsInvoker invoker) {
		CmsTemplate homeTemplate = getCmsTemplateService().queryDefaultHomeTemplate();
		if (homeTemplate == null) {
			throw new CommonException("系统没有可用的首页模板，无法生成首页");
		}
		try {
			// The backup runs before rendering, so the previous page is saved before the writer
			// truncates it.
			deleteOldHomeFile();
			renderFile(homeTemplate);
		} catch (IOException e) {
			throw new CommonException("生成首页文件失败", e);
		}
		return null;
	}

	/**
	 * 备份首页到dash目录下
	 * 
	 * @throws IOException
	 */
	private void deleteOldHomeFile() throws IOException {
		File dashFolder = FileRenderUtils.getDashFolder();
		String subFolder = DateFormatUtils.format(new Date(), "/yyyyMMddHHmm");
		// The stamp begins with "/", so plain concatenation gives dash/<yyyyMMddHHmm>.
		dashFolder = new File(dashFolder.getAbsolutePath() + subFolder);
		if (!dashFolder.exists()) {
			FileUtils.forceMkdir(dashFolder);
		}
		// getIndexFile creates an empty index.html when it is missing, so the first run backs up
		// an empty file instead of failing.
		FileUtils.copyFileToDirectory(getIndexFile(), dashFolder);
	}

	/**
	 * 渲染首页文件
	 * 
	 * @param homeTemplate
	 *            首页模板
	 * @throws IOException
	 */
	private void renderFile(CmsTemplate homeTemplate) throws IOException {
		// The template is reloaded by id, so the rendered content is the stored record, not
		// whatever the default lookup returned.
		homeTemplate = getCmsTemplateService().queryObjById(homeTemplate.getId());
		String template = homeTemplate.getTemplate();
		if (StringUtils.isBlank(template)) {
			throw new CommonException("模板内容为空，无法生成首页");
		}
		File indexFile = getIndexFile();
		FileWriter writer = new FileWriter(indexFile);
		try {
			// The home template gets no data map, so it can rely only on what the template engine
			// provides by itself.
			BeetlTemplateUtils.renderFromString(template, writer, null);
		} finally {
			writer.close();
		}
	}

	private File getIndexFile() throws IOException {
		File rootFolder = FileRenderUtils.getRootFolder();
		File indexFile = new File(rootFolder.getAbsolutePath() + "/" + FileRenderUtils.INEDX_PAGE_FILE_NAME);
		if (!indexFile.exists()) {
			FileUtils.touch(indexFile);
		}
		return indexFile;
	}

}
