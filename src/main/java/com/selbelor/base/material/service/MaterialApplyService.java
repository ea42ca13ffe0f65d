/*
 * Service contract for material applies, adding a count to BaseService.
 */
package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialApply;
import com.selbelor.base.material.entity.MaterialApplyExample;

/**
 * 物料申请 Service接口
 */
public interface MaterialApplyService extends BaseService<MaterialApply, MaterialApplyExample, String> {

	/**
	 * Counts matching rows; the shown implementation caches the result under materialApply.
	 */
	int countByExample(MaterialApplyExample example);
}
