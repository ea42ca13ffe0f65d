/*
 * Specialises BaseService for FileData records, queried by FileDataExample and keyed by String
 * ids.
 */
package com.selbelor.base.file.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.entity.FileDataExample;

public interface FileDataService extends BaseService<FileData, FileDataExample, String> {
	
}
