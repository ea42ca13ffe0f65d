package com.selbelor.base.cms.module.service;

import com.selbelor.base.cms.module.entity.CmsModule;
import com.selbelor.base.cms.module.entity.CmsModuleExample;
import com.selbelor.base.core.service.BaseService;

/**
 * 门户栏目
 */
public interface CmsModuleService extends BaseService<CmsModule, CmsModuleExample, String> {

	/**
	 * 把符合条件的栏目都改成 template 中不为空的字段
	 */
	void modifyByExample(CmsModuleExample example, CmsModule template);

	/**
	 * 按栏目编码查找，找不到为空
	 */
	CmsModule queryObjByCode(String code);
}
