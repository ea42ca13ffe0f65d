/*
 * Declares the SafetyBom service by binding BaseService to the entity, its Example criteria type
 * and String ids.
 */
package com.selbelor.base.stock.bom.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.stock.bom.entity.SafetyBom;
import com.selbelor.base.stock.bom.entity.SafetyBomExample;

public interface SafetyBomService extends BaseService<SafetyBom, SafetyBomExample, String> {
}
