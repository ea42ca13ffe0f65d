/*
 * Types BaseService for MaterialStoreDetailed with its Example criteria and String key, adding no
 * operations of its own.
 */
package com.selbelor.base.materialstore.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.materialstore.entity.MaterialStoreDetailed;
import com.selbelor.base.materialstore.entity.MaterialStoreDetailedExample;

public interface MaterialStoreDetailedService extends BaseService<MaterialStoreDetailed, MaterialStoreDetailedExample, String> {

}
