/*
 * Service contract for product devices that inherits BaseService, typed by the entity, its example
 * and a String key. It adds three operations scoped to a Company.
 */
package com.selbelor.base.certification.device.service;

import com.selbelor.base.certification.device.entity.CompanyProductDevice;
import com.selbelor.base.certification.device.entity.CompanyProductDeviceExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface CompanyProductDeviceService extends BaseService<CompanyProductDevice, CompanyProductDeviceExample, String> {

    Integer batchInsert(String projectId, Company company, List<CompanyProductDevice> companyProductDeviceList);

    /**
     * Removes several records at once by id list, for the given account and company.
     */
    void deleteObjByIds(String elsAccount, Company company, List<String> ids);

    Integer isFinish(Project project, Company company);
}
