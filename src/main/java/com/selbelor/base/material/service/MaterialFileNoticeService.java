/*
 * Service contract for material file notices, adding an unconfirmed-notice lookup and update by
 * example.
 */
package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialFileNotice;
import com.selbelor.base.material.entity.MaterialFileNoticeExample;

import java.util.List;

/**
 * 物料文件通知 Service接口
 */
public interface MaterialFileNoticeService extends BaseService<MaterialFileNotice, MaterialFileNoticeExample, String> {

	/**
	 * 供应商未确认的物料文档
	 */
	List<MaterialFileNotice> selectUnConfirmByMaterialCodes(List<String> materialCodes, String supCompanyId);

	/**
	 * Applies the notice's values to the notices that the example selects.
	 */
	void modifyByExmaple(MaterialFileNotice notice, MaterialFileNoticeExample example);
}
