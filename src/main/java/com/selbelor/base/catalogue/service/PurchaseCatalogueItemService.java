/*
 * Service contract for catalogue lines, taking all its CRUD and query methods from BaseService
 * with String ids.
 */
package com.selbelor.base.catalogue.service;

import com.selbelor.base.catalogue.entity.PurchaseCatalogueItem;
import com.selbelor.base.catalogue.entity.PurchaseCatalogueItemExample;
import com.selbelor.base.core.service.BaseService;

public interface PurchaseCatalogueItemService extends BaseService<PurchaseCatalogueItem, PurchaseCatalogueItemExample, String>{
}
