/*
 * Regenerates the static index page of one CMS module from the module's configured template.
 * execute checks the module and its template id, loads the template, then backs up and empties the
 * module's output folder before rendering a fresh index file into it. The backup and clearing
 * happen before the status check in renderFile, so a module whose status is not the enabled flag
 * ends with an empty folder, and its previous files survive only in the backup. execute returns
 * null in every path that does not throw.
 */
package com.selbelor.base.cms.common;

import com.selbelor.base.cms.module.entity.CmsModule;
import com.selbelor.base.cms.template.entity.CmsTemplate;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.template.BeetlTemplateUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RenderModuleCommand extends AbstractCommand<String> {

	private static Logger logger = LoggerFactory.getLogger(RenderModuleCommand.class);

	private CmsModule cmsModule;

	public RenderModuleCommand(CmsModule cmsModule) {
		this.cmsModule = cmsModule;
	}


	@Override
	public String execute(CmsInvoker invoker) {
		Assert.isNotNull(cmsModule, "模块数据不能为空");
		Assert.isNotBlank(cmsModule.getModuleTemplateId(), "模板还没有给内页配置模板，无法生成页面");
		CmsTemplate	moduleTpl = getCmsTemplateService().queryObjById(cmsModule.getModuleTemplateId());
		if (moduleTpl == null) {
			throw new CommonException("系统没有可用的首页模板，无法生成首页");
		}
		try {
    		// Order matters: the folder must be copied and cleared first, or the cleanup would
    		// also remove the newly rendered index file.
    		deleteOldHomeFile(cmsModule);
			renderFile(moduleTpl, cmsModule);
		} catch (IOException e) {
			throw new CommonException("生成首页文件失败", e);
		}
		return null;
	}

	private void renderFile(CmsTemplate moduleTpl, CmsModule cmsModule) throws IOException {
		if (!Constant.YES_INT.equals(cmsModule.getStatus())) {
			logger.info("模块[{}],未启用，不做渲染", cmsModule.getName());
			return;
		}
		moduleTpl = getCmsTemplateService().queryObjById(moduleTpl.getId());
		String template = moduleTpl.getTemplate();
		if (StringUtils.isBlank(template)) {
			throw new CommonException("模板内容为空，无法生成首页");
		}
		File indexFile = getModuleIndexFile(cmsModule);
		// try-with-resources closes the writer even when rendering throws; FileWriter truncates
		// any existing index content.
		try (FileWriter writer = new FileWriter(indexFile)) {
			// The template sees the module under the key "module"; Hashtable rejects null values,
			// which is fine because the module was asserted non-null.
			Map<String, Object> data = new Hashtable<String, Object>();
			data.put("module", cmsModule);
			BeetlTemplateUtils.renderFromString(template, writer, data);
		}
	}

	private File getModuleIndexFile(CmsModule cmsModule) throws IOException {
		File moduleFolder = getModuleFolder(cmsModule);
		// The index file sits directly inside the module folder and is touched into existence when
		// absent.
		File indexFile = new File(moduleFolder.getAbsolutePath() + "/" + FileRenderUtils.INEDX_PAGE_FILE_NAME);
		if (!indexFile.exists()) {
			FileUtils.touch(indexFile);
		}
		return indexFile;
	}

	private void deleteOldHomeFile(CmsModule cmsModule) throws IOException {
		File dashFolder = FileRenderUtils.getDashFolder();
		// The pattern carries its own leading slash and has minute precision, so two renders
		// within the same minute reuse one backup folder, and the second copy overwrites
		// same-named files from the first.
		String subFolder = DateFormatUtils.format(new Date(), "/yyyyMMddHHmm");
		dashFolder = new File(dashFolder.getAbsolutePath() + subFolder);
		if (!dashFolder.exists()) {
			FileUtils.forceMkdir(dashFolder);
		}
		File moduleFolder = getModuleFolder(cmsModule);
		// copyDirectoryToDirectory nests the module folder, under its own name, inside the
		// timestamped folder.
		FileUtils.copyDirectoryToDirectory(moduleFolder, dashFolder);
		// cleanDirectory deletes the contents but keeps the folder itself for the new index.
		FileUtils.cleanDirectory(moduleFolder);
	}

	private File getModuleFolder(CmsModule cmsModule) throws IOException {
		File rootFolder = FileRenderUtils.getRootFolder();
		// The output folder is named by the module code under the shared root folder and is
		// created on demand.
		File moduleFloder = FileRenderUtils.getSubFolder(rootFolder, cmsModule.getCode());
		if (!moduleFloder.exists()) {
			FileUtils.forceMkdir(moduleFloder);
		}
		return moduleFloder;
	}
}
