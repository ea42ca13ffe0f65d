/*
 * Service contract for material apply lines, adding a count to BaseService.
 */
package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialApplyItem;
import com.selbelor.base.material.entity.MaterialApplyItemExample;

/**
 * 物料申请行 Service接口
 */
public interface MaterialApplyItemService extends BaseService<MaterialApplyItem, MaterialApplyItemExample, String> {

	/**
	 * Counts rows matching the example; the shown implementation caches this count.
	 */
	int countByExample(MaterialApplyItemExample example);
}
