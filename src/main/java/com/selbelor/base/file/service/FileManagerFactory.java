/*
 * Resolves a numeric save type to a shared IFileManager, creating a LocalFileManager,
 * AwsFileManager or PcpFileManager by matching FileSaveTypeEnum codes.
 */
package com.selbelor.base.file.service;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.file.service.impl.AwsFileManager;
import com.selbelor.base.file.service.impl.LocalFileManager;
import com.selbelor.base.file.service.impl.PcpFileManager;
import com.selbelor.base.file.utils.FileSaveTypeEnum;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 按保存方式（{@link FileSaveTypeEnum}）取文件管理器；不带参数时取设置 file.save.type 的方式（缺省为本地）。
 * 管理器第一次取用时建立并初始化，之后共用。
 */
public final class FileManagerFactory {

	private static final Map<Integer, IFileManager> MANAGERS = new HashMap<Integer, IFileManager>();

	private FileManagerFactory() {
	}

	public static IFileManager getFileManager() {
		String saveType = SpringContextHolder.getProperty("file.save.type");
		// Surrounding spaces are trimmed, but a non-numeric setting makes Integer.valueOf throw
		// NumberFormatException.
		return getFileManager(StringUtils.isBlank(saveType) ? FileSaveTypeEnum.LOCAL.getSaveType() : Integer.valueOf(saveType.trim()));
	}

	/**
	 * The class-level lock keeps the plain HashMap single-threaded, so simultaneous first calls
	 * still build only one manager.
	 */
	public static synchronized IFileManager getFileManager(Integer saveType) {
		IFileManager manager = MANAGERS.get(saveType);
		if (manager == null) {
			if (Integer.valueOf(FileSaveTypeEnum.LOCAL.getSaveType()).equals(saveType)) {
				manager = new LocalFileManager();
			} else if (Integer.valueOf(FileSaveTypeEnum.AWS.getSaveType()).equals(saveType)) {
				manager = new AwsFileManager();
			} else if (Integer.valueOf(FileSaveTypeEnum.PCP.getSaveType()).equals(saveType)) {
				manager = new PcpFileManager();
			} else {
				throw new CommonException("不支持的文件保存方式：" + saveType);
			}
			// init runs before put, so if it throws nothing is cached and the next call retries;
			// an unknown or null type throws without caching anything.
			manager.init();
			MANAGERS.put(saveType, manager);
		}
		return manager;
	}
}
