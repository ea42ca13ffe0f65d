/*
 * Declares the service contract for BackBadReport records, typed with BackBadReportExample queries
 * and String keys through BaseService.
 */
package com.selbelor.base.backorder.service;

import com.selbelor.base.backorder.entity.BackBadReport;
import com.selbelor.base.backorder.entity.BackBadReportExample;
import com.selbelor.base.core.service.BaseService;

public interface BackBadReportService extends BaseService<BackBadReport, BackBadReportExample, String>{

}
