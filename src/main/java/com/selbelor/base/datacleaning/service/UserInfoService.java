/*
 * Declares user cleaning and a check against the user table, each scoped to a user name, company
 * and time window, without the generic CRUD base.
 */
package com.selbelor.base.datacleaning.service;

public interface UserInfoService   {

    /**
     * 数据清洗    人员信息
     *
     */
    void branchDataCleaningUserInfo(String userName,String companyId,long startTime,long endTime);

    /**
     * 检测与用户表信息不一致的情况
     * @param startTime
     * @param endTime
     */
    void checkoutInfo(String userName,String companyId,long startTime,long endTime);

}
