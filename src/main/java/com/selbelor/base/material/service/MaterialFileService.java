/*
 * Service contract for material files, adding update by example, lookups by material code or id,
 * and history handling.
 */
package com.selbelor.base.material.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialFile;
import com.selbelor.base.material.entity.MaterialFileExample;

import java.util.List;

/**
 * 物料文件 Service接口
 */
public interface MaterialFileService extends BaseService<MaterialFile, MaterialFileExample, String> {

	/**
	 * Applies materialFile's values to the files that materialFileExample selects.
	 */
	void modifyByExample(MaterialFile materialFile, MaterialFileExample materialFileExample);

	/**
	 * 物料最新版本的文档，每个物料每个文档编码一条
	 */
	List<MaterialFile> queryByMaterialCodeList(List<String> materialCodeList);

	/**
	 * Counterpart of queryByMaterialCodeList that is keyed by material ids instead of codes.
	 */
	List<MaterialFile> queryByMaterialIdList(List<String> materialIdList);

	/**
	 * Works on one material code and returns nothing.
	 */
	void insertHisByMaterialCode(String materialCode);

	/**
	 * Paged query over history records, taking both its filter and its page from the example.
	 */
	PageView<MaterialFile> queryHisObjByPage(MaterialFileExample example);
}
