package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialSealInfo;
import com.selbelor.base.material.entity.MaterialSealInfoExample;

/**
 * 关封信息详情 Service接口
 */
public interface MaterialSealInfoService extends BaseService<MaterialSealInfo, MaterialSealInfoExample, String> {

	/**
	 * 停用（不删除）
	 */
	void stopUse(MaterialSealInfoExample example);
}
