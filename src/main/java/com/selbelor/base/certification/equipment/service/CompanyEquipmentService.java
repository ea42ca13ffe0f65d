package com.selbelor.base.certification.equipment.service;

import com.selbelor.base.certification.equipment.entity.CompanyEquipment;
import com.selbelor.base.certification.equipment.entity.CompanyEquipmentExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface CompanyEquipmentService extends BaseService<CompanyEquipment, CompanyEquipmentExample, String> {

    /**
     * Replaces the supplier's rows of the project with the given list; returns 1 when the list is
     * not empty and none of its rows is unfinished, else 0.
     */
    Integer batchInsert(String projectId, Company company, List<CompanyEquipment> companyEquipmentList);

    /**
     * Disables the listed rows of this project and supplier instead of deleting them. An empty id
     * list is refused.
     */
    void deleteObjByIds(String projectId, Company company, List<String> ids);
}
