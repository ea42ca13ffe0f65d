/*
 * MyBatis mapper for repair orders keyed by a String id. The ByExample methods take criteria built
 * on RepairExample, and the Selective variants write only the fields set on the record.
 */
package com.selbelor.base.mould.repair.dao;

import com.selbelor.base.mould.repair.entity.Repair;
import com.selbelor.base.mould.repair.entity.RepairExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RepairMapper {
    int countByExample(RepairExample example);

    int deleteByExample(RepairExample example);

    int deleteByPrimaryKey(String id);

    int insert(Repair record);

    int insertSelective(Repair record);

    List<Repair> selectByExample(RepairExample example);

    Repair selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Repair record, @Param("example") RepairExample example);

    int updateByExample(@Param("record") Repair record, @Param("example") RepairExample example);

    int updateByPrimaryKeySelective(Repair record);

    int updateByPrimaryKey(Repair record);

    /**
     * Writes the whole list in one call; RepairServiceImpl.addAll gives blank ids a UUID before
     * calling it.
     */
    int insertBatch(List<Repair> repairs);

    List<Repair> selectByExampleByPage(RepairExample ex);
}
