/*
 * Stores files on the local disk under a root folder set by init, and keeps a FileData record for
 * each through FileDataService. Every write and stream method builds a per-project, per-company,
 * per-day folder path, checks that it stays inside the root, picks a timestamp-and-random file
 * name, stores the bytes and then the record. The record keeps the folder with '/' separators plus
 * the stored name, and read, isExist and remove rebuild the absolute path from these. init must
 * run before any other method, because resourcePath starts null.
 */
package com.selbelor.base.file.service.impl;

import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileDataService;
import com.selbelor.base.file.service.IFileManager;
import com.selbelor.base.file.utils.FileSaveTypeEnum;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

public class LocalFileManager implements IFileManager {
	//资源存放根目录
	private static String resourcePath = null;
	
	private static FileDataService fileDataService = SpringContextHolder.getOneBean(FileDataService.class);
	
	/**
	 * Separator used in stored relative paths whatever the platform.
	 */
	private static String SEPARATOR = "/";
	

	@Override
	public FileData write(InputStream in, FileData fileData) throws IOException {
		String relateFolderPath = createRelateFolderPath(fileData.getProjectId(), fileData.getCompanyId());
		File saveTarget = createSaveTarget(fileData.getFileSuffix(), relateFolderPath);
		Long fileSize = 0L;
		// Both streams are closed in finally blocks, so the caller's input stream is closed here
		// even when copying fails.
		try {
			FileOutputStream output = new FileOutputStream(saveTarget);
			try {
				// IOUtils.copy returns -1 when more than Integer.MAX_VALUE bytes were copied, and
				// that value becomes the stored size.
				Integer fileSizeInt = IOUtils.copy(in, output);
				fileSize = fileSizeInt.longValue();
			} finally {
				IOUtils.closeQuietly(output);
			}
		} finally {
			IOUtils.closeQuietly(in);
		}
		fileData.setId(UUIDGenerator.generateUUID());
		fileData.setFileRename(saveTarget.getName());
		// Turns platform separators into '/': on Windows the pattern is an escaped backslash, so
		// project_7\company_3\ becomes project_7/company_3/; on Unix it matches '/' and changes
		// nothing.
		fileData.setLocalRelatPath(relateFolderPath.replaceAll("\\" + File.separator, SEPARATOR));
		fileData.setFileSize(fileSize.intValue());
		fileData.setSaveType(FileSaveTypeEnum.LOCAL.getSaveType());
		String url = "fileData/service/display/" + fileData.getId();
		fileData.setFileUrl(url);
		// This overload and createEmptyFile attach the saved File to the returned record; this
		// overload also leaves fileName as the caller set it.
		fileData.setFile(saveTarget);
		
		// The record is inserted only after the bytes are on disk; an IOException above skips it,
		// so a failed write leaves no record.
		fileDataService.addObj(fileData);
		return  fileData;
	}

	@Override
	public FileData write(File file, FileData fileData) throws IOException {
		String relateFolderPath = createRelateFolderPath(fileData.getProjectId(), fileData.getCompanyId());
		File saveTarget = createSaveTarget(fileData.getFileSuffix(), relateFolderPath);
		FileUtils.copyFile(file, saveTarget);
		fileData.setId(UUIDGenerator.generateUUID());
		fileData.setFileName(file.getName());
		fileData.setFileRename(saveTarget.getName());
		fileData.setLocalRelatPath(relateFolderPath.replaceAll("\\" + File.separator, SEPARATOR));
		// The size is the length of the source file's full contents, read into memory.
		fileData.setFileSize(Long.valueOf(FileUtils.readFileToByteArray(file).length).intValue());
		fileData.setSaveType(FileSaveTypeEnum.LOCAL.getSaveType());
		String url = "fileData/service/display/" + fileData.getId();
		fileData.setFileUrl(url);
		
		fileDataService.addObj(fileData);
		return  fileData;
	}

	@Override
	public FileData write(MultipartFile file, FileData fileData) throws IOException {
		String relateFolderPath = createRelateFolderPath(fileData.getProjectId(), fileData.getCompanyId());
		File saveTarget = createSaveTarget(fileData.getFileSuffix(), relateFolderPath);
		file.transferTo(saveTarget);
		fileData.setId(UUIDGenerator.generateUUID());
		fileData.setFileName(file.getOriginalFilename());
		fileData.setFileRename(saveTarget.getName());
		fileData.setLocalRelatPath(relateFolderPath.replaceAll("\\" + File.separator, SEPARATOR));
		// Sizes above Integer.MAX_VALUE bytes do not fit the int field after this narrowing.
		fileData.setFileSize(Long.valueOf(file.getSize()).intValue());
		fileData.setSaveType(FileSaveTypeEnum.LOCAL.getSaveType());
		String url = "fileData/service/display/" + fileData.getId();
		fileData.setFileUrl(url);
		
		fileDataService.addObj(fileData);
		return  fileData;
	}

	@Override
	public InputStream read(FileData fileData) throws IOException {
		// A missing file fails with FileNotFoundException before any path is opened.
		if (!isExist(fileData)) {
			throw new FileNotFoundException("文件不存在");
		}
		// Turns the stored '/' separators back into the platform separator; the replacement string
		// escapes it so that a Windows backslash is inserted literally.
		String fileAbsulutePath = resourcePath + File.separator + fileData.getLocalRelatPath().replaceAll(SEPARATOR,"\\"+File.separator) + fileData.getFileRename();
		File file = new File(fileAbsulutePath);
		return FileUtils.openInputStream(file);
	}

	@Override
	@Transactional
	public void remove(FileData fileData) throws IOException {
		// The record is deleted first, so a file that is already gone still counts as removed.
		fileDataService.deleteObjById(fileData.getId());
		String absoluteFolderRootPath = resourcePath + File.separator;
		String filePath = absoluteFolderRootPath + fileData.getLocalRelatPath() + fileData.getFileRename();
		File file = new File(filePath);
		if (!file.exists()) {
			//不存在删除记录即可
			return;
		}
		FileUtils.forceDelete(file);
		String fileFolder = absoluteFolderRootPath + fileData.getLocalRelatPath();
		File folder = new File(fileFolder);
		// Deletes the day folder once no file remains anywhere under it; parent folders such as
		// the month folder are kept.
		if (folder.isDirectory() && CollectionUtils.isEmpty(FileUtils.listFiles(folder, null, true))) {
			FileUtils.forceDelete(folder);
		}
	}

	@Override
	public boolean isExist(FileData fileData) {
		String absoluteFolderRootPath = resourcePath + File.separator;
		String filePath = absoluteFolderRootPath + fileData.getLocalRelatPath() + fileData.getFileRename();
		File file = new File(filePath);
		return file.exists();
	}

	/**
	 * 创建单个文件保存的对象
	 * @param fileSuffix
	 *            文件保存后的后缀
	 * @param relateFolderPath
	 *            文件保存的相对地址
	 * @return 创建目标文件夹下面的文件对象
	 */
	private File createSaveTarget(String fileSuffix, String relateFolderPath) {
		String absoluteFolderRootPath = resourcePath + File.separator;
		String folderPathStr = absoluteFolderRootPath + relateFolderPath;
		File folderPath = new File(folderPathStr);
		// Checked before mkdirs so that no folder is created outside the root.
		checkInsideRoot(folderPath);
		if (!folderPath.exists()) {
			folderPath.mkdirs();
		}
		// 文件名由时间戳和随机数组成
		String fileName = String.valueOf(System.currentTimeMillis()) + "_" + (int) (Math.random() * 1000000000) + "."
				+ fileSuffix;
		File tmp = new File(folderPathStr, fileName);
		// Checked again on the final name, since the suffix is part of it.
		checkInsideRoot(tmp);

		return tmp;
	}

	/**
	 * Normalises both paths so that '..' segments are resolved before comparing: with projectId
	 * "a" and companyId "b/../../../z", project_a/company_b/../../../z resolves to a folder above
	 * the root and is rejected. The root itself is rejected as a target too.
	 */
	private static void checkInsideRoot(File target) {
		Path root = Paths.get(resourcePath + File.separator).toAbsolutePath().normalize();
		Path path = target.toPath().toAbsolutePath().normalize();
		if (!path.startsWith(root) || path.equals(root)) {
			throw new IllegalArgumentException("文件路径超出资源根目录");
		}
	}

	/**
	 * 根据根项目编号和公司编号确定文件存取的相对路径
	 * @param projectId
	 * @param companyId
	 * @return 项目编号和公司编号在文件夹名称内的相对路径
	 */
	private String createRelateFolderPath(String projectId, String companyId) {
		// Example: projectId "7" and companyId "3" give project_7/company_3/yyyy/MM/dd/ on Unix,
		// filled with today's date, ending in a separator that the file name is appended to.
		String relateFolderPath = "project_" + projectId + File.separator
				+ "company_" + companyId + File.separator
				+ DateFormatUtils.format(new Date(), "yyyy" + File.separator + "MM" + File.separator + "dd" + File.separator);
		return relateFolderPath;
	}

	@Override
	public void init() {
		String configResourcePath = SpringContextHolder.getProperty("resource.location");
		// Blank configuration falls back to the user's home directory.
		if (StringUtils.isBlank(configResourcePath)) {
			configResourcePath =  System.getProperty("user.home");
		}
		// Strips a trailing backslash, or a space followed by '/', before the root is joined with
		// File.separator.
		resourcePath = configResourcePath.replaceAll("(\\\\| \\/)$", "");
	}
	
	
	@Override
	public OutputStream createOutputStream(FileData fileData) throws IOException {
		String relateFolderPath = createRelateFolderPath(fileData.getProjectId(), fileData.getCompanyId());
		File saveTarget = createSaveTarget(fileData.getFileSuffix(), relateFolderPath);
		fileData.setId(UUIDGenerator.generateUUID());
		fileData.setFileRename(saveTarget.getName());
		fileData.setLocalRelatPath(relateFolderPath.replaceAll("\\" + File.separator, SEPARATOR));
		fileData.setSaveType(FileSaveTypeEnum.LOCAL.getSaveType());
		String url = "fileData/service/display/" + fileData.getId();
		fileData.setFileUrl(url);
		// The record is inserted before the stream is opened and without a size; the caller writes
		// the content and must close the returned stream.
		fileDataService.addObj(fileData);
		FileOutputStream outputStream = new FileOutputStream(saveTarget);
		return outputStream;
	}

	@Override
	public File createEmptyFile(FileData fileData) {
		String relateFolderPath = createRelateFolderPath(fileData.getProjectId(), fileData.getCompanyId());
		File saveTarget = createSaveTarget(fileData.getFileSuffix(), relateFolderPath);
		fileData.setId(UUIDGenerator.generateUUID());
		fileData.setFileRename(saveTarget.getName());
		fileData.setLocalRelatPath(relateFolderPath.replaceAll("\\" + File.separator, SEPARATOR));
		fileData.setSaveType(FileSaveTypeEnum.LOCAL.getSaveType());
		String url = "fileData/service/display/" + fileData.getId();
		fileData.setFileUrl(url);
		fileData.setFile(saveTarget);
		fileDataService.addObj(fileData);
		return saveTarget;
	}

}
