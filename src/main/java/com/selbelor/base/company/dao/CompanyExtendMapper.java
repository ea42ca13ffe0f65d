/*
 * Data access for CompanyExtend records keyed by a String id. It covers reads and deletes by id or
 * by a CompanyExtendExample filter, a paged filtered read, and inserts and updates; no method
 * carries SQL annotations.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.CompanyExtend;
import com.selbelor.base.company.entity.CompanyExtendExample;

import java.util.List;

public interface CompanyExtendMapper {
    int deleteByExample(CompanyExtendExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(CompanyExtend record);

    List<CompanyExtend> selectByExample(CompanyExtendExample example);

    List<CompanyExtend> selectByExampleByPage(CompanyExtendExample example);

    CompanyExtend selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(CompanyExtend record);
}
