/*
 * MyBatis mapper for company status change log rows, offering example-based and primary-key reads,
 * writes and deletes, plus a batch insert and a paged select. The log service implementation is
 * its caller.
 */
package com.selbelor.base.certification.log.dao;

import com.selbelor.base.certification.log.entity.CompanyStatusChangeLog;
import com.selbelor.base.certification.log.entity.CompanyStatusChangeLogExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyStatusChangeLogMapper {
    int countByExample(CompanyStatusChangeLogExample example);

    int deleteByExample(CompanyStatusChangeLogExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyStatusChangeLog record);

    int insertSelective(CompanyStatusChangeLog record);

    List<CompanyStatusChangeLog> selectByExample(CompanyStatusChangeLogExample example);

    CompanyStatusChangeLog selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyStatusChangeLog record, @Param("example") CompanyStatusChangeLogExample example);

    int updateByExample(@Param("record") CompanyStatusChangeLog record, @Param("example") CompanyStatusChangeLogExample example);

    int updateByPrimaryKeySelective(CompanyStatusChangeLog record);

    int updateByPrimaryKey(CompanyStatusChangeLog record);
    
    /**
     * Inserts the whole list in one call; callers fill in ids first.
     */
    int insertBatch(List<CompanyStatusChangeLog> recordList);
    
    List<CompanyStatusChangeLog> selectByExampleByPage(CompanyStatusChangeLogExample example);

}
