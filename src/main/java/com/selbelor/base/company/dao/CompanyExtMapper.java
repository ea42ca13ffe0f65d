/*
 * MyBatis data-access operations for CompanyExt rows. There are no by-primary-key methods, so rows
 * are read, changed or removed only through CompanyExtExample arguments.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.CompanyExt;
import com.selbelor.base.company.entity.CompanyExtExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyExtMapper {
    int countByExample(CompanyExtExample example);

    int deleteByExample(CompanyExtExample example);

    int insert(CompanyExt record);

    int insertSelective(CompanyExt record);

    List<CompanyExt> selectByExample(CompanyExtExample example);

    int updateByExampleSelective(@Param("record") CompanyExt record, @Param("example") CompanyExtExample example);

    int updateByExample(@Param("record") CompanyExt record, @Param("example") CompanyExtExample example);

    /**
     * Declared void, so the number of rows written is not returned.
     */
    void insertBatch(List<CompanyExt> companyExtList);

    List<CompanyExt> selectByExampleByPage(CompanyExtExample companyExtExample);
}
