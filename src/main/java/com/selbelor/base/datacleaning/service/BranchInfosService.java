/*
 * Declares branch data cleaning and full synchronization on top of the generic CRUD service for
 * branch records, which are keyed by String ids.
 */
package com.selbelor.base.datacleaning.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.datacleaning.entity.BranchInfos;
import com.selbelor.base.datacleaning.entity.BranchInfosExample;

public interface BranchInfosService extends BaseService<BranchInfos, BranchInfosExample, String> {

    /**
     * 数据清洗    机构信息
     *
     */
    void branchDataCleaning(String companyId,long startTime,long endTime);

    /**
     * The implementation runs a full synchronization with a fixed user name and company id.
     */
    void autoSyn();

    /**
     * 全量同步机构,部门,用户信息
     * @param userName
     * @param companyId
     */
    void fullVolumeSynchronization(String userName,String companyId);
}
