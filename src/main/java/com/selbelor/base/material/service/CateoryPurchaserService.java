/*
 * Service contract for category-to-purchaser records, adding update by example to the BaseService
 * operations.
 */
package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.CateoryPurchaser;
import com.selbelor.base.material.entity.CateoryPurchaserExample;

/**
 * 品类对应采购员 Service接口
 */
public interface CateoryPurchaserService extends BaseService<CateoryPurchaser, CateoryPurchaserExample, String> {

	/**
	 * Updates the records the example selects; the shown implementation passes both arguments
	 * straight to the mapper.
	 */
	void modifyObjByExample(CateoryPurchaser cateoryPurchaser, CateoryPurchaserExample example);
}
