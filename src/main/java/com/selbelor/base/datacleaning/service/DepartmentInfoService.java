/*
 * Declares department cleaning over a time window, plus a check that department info records match
 * the department table, on top of generic CRUD keyed by String.
 */
package com.selbelor.base.datacleaning.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.datacleaning.entity.DepartmentInfo;
import com.selbelor.base.datacleaning.entity.DepartmentInfoExample;

public interface DepartmentInfoService extends BaseService<DepartmentInfo, DepartmentInfoExample, String> {

    /**
     * 数据清洗    部门信息
     *
     */
    void branchDataCleaningDepartment(long startTime,long endTime);

    /**
     * 检测部门信息表与部门表信息不一致的情况
     * @param startTime
     * @param endTime
     */
    void checkoutInfo(long startTime,long endTime);
}
