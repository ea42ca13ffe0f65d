package com.selbelor.base.kn.file.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.kn.file.entity.CommonFile;
import com.selbelor.base.kn.file.entity.CommonFileExample;

/**
 * 样品认定申请的附件登记（一个文件一行） service
 */
public interface CommonFileService extends BaseService<CommonFile, CommonFileExample, String> {

	/**
	 * 该文件是否已登记
	 */
	boolean fileIsExist(String fileId);

}
