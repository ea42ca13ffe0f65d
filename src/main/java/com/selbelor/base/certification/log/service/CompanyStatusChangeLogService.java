/*
 * Service contract for company status change log records, inheriting generic CRUD and query
 * operations from BaseService with String ids.
 */
package com.selbelor.base.certification.log.service;

import com.selbelor.base.certification.log.entity.CompanyStatusChangeLog;
import com.selbelor.base.certification.log.entity.CompanyStatusChangeLogExample;
import com.selbelor.base.core.service.BaseService;

public interface CompanyStatusChangeLogService extends BaseService<CompanyStatusChangeLog, CompanyStatusChangeLogExample, String> {

}
