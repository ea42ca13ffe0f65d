/*
 * Service contract for Outsourced records: the BaseService operations keyed by String and queried
 * with OutsourcedExample, plus a bulk insert for one project and company that returns nothing.
 */
package com.selbelor.base.certification.outsourced.service;

import com.selbelor.base.certification.outsourced.entity.Outsourced;
import com.selbelor.base.certification.outsourced.entity.OutsourcedExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.service.BaseService;
import java.util.List;

public interface OutsourcedService extends BaseService<Outsourced, OutsourcedExample, String> {

	void batchInserts(String projectId, Company company, List<Outsourced> outsourcedList);
}
