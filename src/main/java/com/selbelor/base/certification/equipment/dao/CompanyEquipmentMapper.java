/*
 * MyBatis mapper for CompanyEquipment rows. It can query, count, update and delete by a
 * CompanyEquipmentExample, or fetch, update and delete a single row by its String primary key.
 */
package com.selbelor.base.certification.equipment.dao;

import com.selbelor.base.certification.equipment.entity.CompanyEquipment;
import com.selbelor.base.certification.equipment.entity.CompanyEquipmentExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyEquipmentMapper {
    int countByExample(CompanyEquipmentExample example);

    int deleteByExample(CompanyEquipmentExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyEquipment record);

    int insertSelective(CompanyEquipment record);

    List<CompanyEquipment> selectByExample(CompanyEquipmentExample example);

    CompanyEquipment selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyEquipment record, @Param("example") CompanyEquipmentExample example);

    int updateByExample(@Param("record") CompanyEquipment record, @Param("example") CompanyEquipmentExample example);

    int updateByPrimaryKeySelective(CompanyEquipment record);

    int updateByPrimaryKey(CompanyEquipment record);

    /**
     * Paged read. In the pattern CompanyContrastItemServiceImpl follows, the example holds the
     * PageView that receives this list.
     */
    List<CompanyEquipment> selectByExampleByPage(CompanyEquipmentExample example);
}
