/*
 * Service contract for ChangePatentsAndAgent records; it adds no methods to the generic
 * BaseService, which it types with the entity, its Example class and String.
 */
package com.selbelor.base.certification.supplierchangesheet.service;

import com.selbelor.base.certification.supplierchangesheet.entity.ChangePatentsAndAgent;
import com.selbelor.base.certification.supplierchangesheet.entity.ChangePatentsAndAgentExample;
import com.selbelor.base.core.service.BaseService;

public interface ChangePatentsAndAgentService extends BaseService<ChangePatentsAndAgent, ChangePatentsAndAgentExample, String> {
}
