/*
 * Locates the static-site folders on disk and creates them on demand. The root folder is resolved
 * once from the "sysConfig" properties and then kept in a static field. The temp, backup ("dash"),
 * article and per-module folders all sit directly under that root. Render commands use these
 * folders to decide where backups and generated HTML go.
 */
package com.selbelor.base.cms.common;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.utils.SpringContextHolder;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 用于生成静态化文件
 */
public class FileRenderUtils {

	/**
	 * 临时文件夹名称
	 */
	public static String TMP_FOLDER_NAME = "tmp";

	public static String DASH_FOLDER_NAME = "dash";

	public static String ARTICLE_FOLDER_NAME = "article";

	public static String INEDX_PAGE_FILE_NAME = "index.html";

	/**
	 * Holds the root folder after the first lookup; later config changes are not picked up until
	 * restart.
	 */
	private static File staticRootFolder = null;

	/**
	 * 获取静态文件资源的存放目录位置
	 * 
	 * @return
	 * @throws IOException
	 */
	public static File getRootFolder() throws IOException {
		if (staticRootFolder != null) {
			return staticRootFolder;
		}
		Properties properties = (Properties) SpringContextHolder.getBean("sysConfig");
		String defaultFileFolder = properties.getProperty("resource.location");
		// The CMS-specific location wins; when it is blank, the general "resource.location" value
		// is used instead.
		String rootFolderStr = StringUtils
				.defaultIfBlank(properties.getProperty("cms.static.resources.location"), defaultFileFolder);

		// Both properties being blank is treated as a configuration error rather than a fallback
		// to the working directory.
		if (StringUtils.isBlank(rootFolderStr)) {
			throw new CommonException("门户资源文件的存储目录还没有设置，请在conf.properties上配置cms.static.resources.location");
		}
		File folder = new File(rootFolderStr);
		if (!folder.exists()) {
			// The root is created with any missing parents before it is cached.
			FileUtils.forceMkdir(folder);
		}
		staticRootFolder = folder;
		return folder;
	}

	/**
	 * 获取文件夹下面的子文件夹，不存在则创建
	 * 
	 * @param folder
	 * @param subFolderName
	 * @return
	 * @throws IOException
	 */
	public static File getSubFolder(File folder, String subFolderName) throws IOException {
		// The parent must already exist; only the child is created.
		if (!folder.exists()) {
			throw new CommonException("文件夹{0}不存在", folder.getAbsolutePath());
		}
		// The child path is built as "<parent>/<name>", so a name with a leading slash produces a
		// double separator, which java.io.File normalizes away.
		String tmpFolderStr = MessageFormat.format("{0}/{1}", folder.getAbsolutePath(), subFolderName);
		File subFolder = new File(tmpFolderStr);
		if (!subFolder.exists() || !subFolder.isDirectory()) {
			// If the path exists as a plain file, forceMkdir throws an IOException instead of
			// replacing it.
			FileUtils.forceMkdir(subFolder);
		}
		return subFolder;
	}

	/**
	 * 获取临时文件夹
	 * 
	 * @return
	 * @throws IOException
	 */
	public static File getTmpFolder() throws IOException {
		return getSubFolder(getRootFolder(), TMP_FOLDER_NAME);
	}

	/**
	 * 根据模块的code 获取模块的跟文件夹
	 * 
	 * @param moduleCode
	 * @return
	 * @throws IOException
	 */
	public static File getModuleFolder(String moduleCode) throws IOException {
		return getSubFolder(getRootFolder(), moduleCode);
	}

	/**
	 * 备份文件存放目录
	 * 
	 * @return
	 * @throws IOException
	 */
	public static File getDashFolder() throws IOException {
		return getSubFolder(getRootFolder(), DASH_FOLDER_NAME);
	}

	/**
	 * 文章内容文件存放目录
	 * 
	 * @return
	 * @throws IOException
	 */
	public static File getArticleFolder() throws IOException {
		return getSubFolder(getRootFolder(), ARTICLE_FOLDER_NAME);
	}

}
