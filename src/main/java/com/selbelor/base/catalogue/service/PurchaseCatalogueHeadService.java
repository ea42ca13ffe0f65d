/*
 * Service contract for catalogue heads that takes CRUD and query methods from BaseService with
 * String ids and adds one partial update by criteria.
 */
package com.selbelor.base.catalogue.service;

import com.selbelor.base.catalogue.entity.PurchaseCatalogueHead;
import com.selbelor.base.catalogue.entity.PurchaseCatalogueHeadExample;
import com.selbelor.base.core.service.BaseService;

public interface PurchaseCatalogueHeadService extends BaseService<PurchaseCatalogueHead, PurchaseCatalogueHeadExample, String>{
	
	int updateByExampleSelective(PurchaseCatalogueHead record, PurchaseCatalogueHeadExample example);
}
