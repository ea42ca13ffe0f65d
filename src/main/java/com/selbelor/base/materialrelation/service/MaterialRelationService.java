/*
 * Exposes MaterialRelation operations through the shared BaseService contract, with
 * MaterialRelationExample criteria and String ids, and adds nothing of its own.
 */
package com.selbelor.base.materialrelation.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.materialrelation.entity.MaterialRelation;
import com.selbelor.base.materialrelation.entity.MaterialRelationExample;

public interface MaterialRelationService extends BaseService<MaterialRelation, MaterialRelationExample, String> {

}
