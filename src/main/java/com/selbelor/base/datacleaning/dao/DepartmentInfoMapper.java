/*
 * Declares MyBatis mapper operations for DepartmentInfo records, with generator-style count,
 * delete, insert, select and update by primary key or DepartmentInfoExample criteria, a batch
 * insert and a paged select.
 */
package com.selbelor.base.datacleaning.dao;

import com.selbelor.base.datacleaning.entity.DepartmentInfo;
import com.selbelor.base.datacleaning.entity.DepartmentInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DepartmentInfoMapper {
    int countByExample(DepartmentInfoExample example);

    int deleteByExample(DepartmentInfoExample example);

    int deleteByPrimaryKey(String id);

    int insert(DepartmentInfo record);

    int insertSelective(DepartmentInfo record);

    List<DepartmentInfo> selectByExample(DepartmentInfoExample example);

    DepartmentInfo selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") DepartmentInfo record, @Param("example") DepartmentInfoExample example);

    int updateByExample(@Param("record") DepartmentInfo record, @Param("example") DepartmentInfoExample example);

    int updateByPrimaryKeySelective(DepartmentInfo record);

    int updateByPrimaryKey(DepartmentInfo record);

    int insertBatch(List<DepartmentInfo> list);

    //自定义分页查询
    List<DepartmentInfo> selectByExampleByPage(DepartmentInfoExample example);

    List<DepartmentInfo> getList(@Param("strStartTime") String strStartTime, @Param("strEndTime") String strEndTime);
}
