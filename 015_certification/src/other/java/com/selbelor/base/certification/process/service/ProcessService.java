/*
 * Service contract for supplier access-process records. It inherits generic CRUD keyed by a String
 * id from BaseService and adds lookup by supplier company id, a paged company listing joined with
 * process data, a full-row update and counting by criteria.
 */
package com.selbelor.base.certification.process.service;

import com.selbelor.base.certification.process.entity.Process;
import com.selbelor.base.certification.process.entity.ProcessExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;

import java.util.Map;

public interface ProcessService extends BaseService<Process, ProcessExample, String> {

    /**
     * @param supCompanyId 供应商ID
     */
    Process queryObjByCompanyId(String supCompanyId);

    /**
     * Returns one page of companies together with the total row count for the same filters.
     */
    PageView<Company> queryAllCompnayByPage(CompanyExample example, String purCompanyId, String partnerRoleCode, Map<String, Object> queryMap);

    void updateById(Process process);

    /**
     * 按 example 统计数量
     * @param example
     * @return
     */
    int countByExample(ProcessExample example);

}
