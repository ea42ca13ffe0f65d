/*
 * Handles files kept at an external URL: reading opens the record's fileUrl, while existence
 * checks and removal go only through the FileData record, and no bytes are stored here. Writes are
 * not supported, and init does nothing.
 */
package com.selbelor.base.file.service.impl;

import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileDataService;
import com.selbelor.base.file.service.IFileManager;
import com.selbelor.base.utils.SpringContextHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

public class PcpFileManager implements IFileManager {

	private static Logger logger = LoggerFactory.getLogger(PcpFileManager.class);

	private static FileDataService fileDataService = SpringContextHolder.getOneBean(FileDataService.class);

	private static String SEPARATOR = "/";

	@Override
	public void init(){}

	@Override
	public FileData write(InputStream in, FileData fileData) throws IOException {
		logger.info("方法暂不支持！");
		// Returns the given record unchanged, while the other two write overloads return null.
		return fileData;
	}

	@Override
	public FileData write(File file, FileData fileData) throws IOException {
		return null;
	}

	@Override
	public FileData write(MultipartFile file, FileData fileData) throws IOException {
		return null;
	}

	@Override
	public InputStream read(FileData fileData) throws IOException {
		// fileUrl must be an absolute URL; a malformed one throws MalformedURLException, which is
		// an IOException.
		URL url = new URL(fileData.getFileUrl());
		return url.openStream();
	}

	@Override
	public void remove(FileData fileData) throws IOException {
		// Only the record is removed; the content at fileUrl is left as it is.
		fileDataService.deleteObjById(fileData.getId());
	}

	@Override
	public boolean isExist(FileData fileData) {
		// Looks the id up through the cached service, so the answer reflects the stored record
		// rather than whether the URL can be reached.
		FileData fileData1 = fileDataService.queryObjById(fileData.getId());
		if(fileData1!=null && fileData1.getFileUrl()!=null) {
			return true;
		}
		return false;
	}

	@Override
	public OutputStream createOutputStream(FileData fileData) throws IOException {
		logger.info("此方法暂时未开发！");
		return null;
	}

	@Override
	public File createEmptyFile(FileData fileData) {
		return null;
	}
}
