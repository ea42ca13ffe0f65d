/*
 * Declares MyBatis mapper operations for ProcessManagement records: count, select, insert, update
 * and delete, either by primary key or by a ProcessManagementExample criteria object. It adds a
 * list-based insert and a second select variant over the same example.
 */
package com.selbelor.base.certification.management.dao;

import com.selbelor.base.certification.management.entity.ProcessManagement;
import com.selbelor.base.certification.management.entity.ProcessManagementExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ProcessManagementMapper {
    int countByExample(ProcessManagementExample example);

    int deleteByExample(ProcessManagementExample example);

    int deleteByPrimaryKey(String id);

    int insert(ProcessManagement record);

    int insertSelective(ProcessManagement record);

    List<ProcessManagement> selectByExample(ProcessManagementExample example);

    ProcessManagement selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") ProcessManagement record, @Param("example") ProcessManagementExample example);

    int updateByExample(@Param("record") ProcessManagement record, @Param("example") ProcessManagementExample example);

    int updateByPrimaryKeySelective(ProcessManagement record);

    int updateByPrimaryKey(ProcessManagement record);

    int insertBatch(List<ProcessManagement> list);

    List<ProcessManagement> selectByExampleByPage(ProcessManagementExample example);
}
