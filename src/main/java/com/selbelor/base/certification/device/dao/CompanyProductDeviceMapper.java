/*
 * MyBatis mapper for CompanyProductDevice rows, working through a String key or a
 * CompanyProductDeviceExample. The ints returned by insert, update and delete are the affected-row
 * counts MyBatis reports.
 */
package com.selbelor.base.certification.device.dao;

import com.selbelor.base.certification.device.entity.CompanyProductDevice;
import com.selbelor.base.certification.device.entity.CompanyProductDeviceExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyProductDeviceMapper {
    int countByExample(CompanyProductDeviceExample example);

    int deleteByExample(CompanyProductDeviceExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyProductDevice record);

    /**
     * insert and insertSelective each take a single record, so a list has to be written one call
     * at a time, as CompanyContrastItemServiceImpl.addAll does for its own entity.
     */
    int insertSelective(CompanyProductDevice record);

    List<CompanyProductDevice> selectByExample(CompanyProductDeviceExample example);

    CompanyProductDevice selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyProductDevice record, @Param("example") CompanyProductDeviceExample example);

    int updateByExample(@Param("record") CompanyProductDevice record, @Param("example") CompanyProductDeviceExample example);

    int updateByPrimaryKeySelective(CompanyProductDevice record);

    int updateByPrimaryKey(CompanyProductDevice record);

    List<CompanyProductDevice> selectByExampleByPage(CompanyProductDeviceExample example);
}
