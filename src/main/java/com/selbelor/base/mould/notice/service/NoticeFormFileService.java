package com.selbelor.base.mould.notice.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.notice.entity.NoticeFormFile;
import com.selbelor.base.mould.notice.entity.NoticeFormFileExample;

import java.util.List;

/**
 * Files of a notice. Removal keeps the rows and disables them, and is refused after the notice is
 * sent.
 */
public interface NoticeFormFileService extends BaseService<NoticeFormFile, NoticeFormFileExample, String> {

	/**
	 * Soft removal: the files are marked unusable (isEnable NO), refused once their notice has
	 * been sent.
	 */
	void deleteObjByIds(List<String> ids);
}
