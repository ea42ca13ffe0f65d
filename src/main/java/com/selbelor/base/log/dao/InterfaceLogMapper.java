/*
 * MyBatis mapper for interface log rows, keyed by a String id and filtered by InterfaceLogExample
 * criteria. The service layer uses it for single and batch inserts, deletes by id or criteria,
 * selective updates, and plain or paged selects. Two-argument methods bind their arguments as
 * "record" and "example" so the mapping can refer to each by name.
 */
package com.selbelor.base.log.dao;

import com.selbelor.base.log.entity.InterfaceLog;
import com.selbelor.base.log.entity.InterfaceLogExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InterfaceLogMapper {
    int countByExample(InterfaceLogExample example);

    int deleteByExample(InterfaceLogExample example);

    int deleteByPrimaryKey(String id);

    int insert(InterfaceLog row);

    int insertSelective(InterfaceLog row);

    List<InterfaceLog> selectByExampleWithBLOBs(InterfaceLogExample example);

    List<InterfaceLog> selectByExample(InterfaceLogExample example);

    InterfaceLog selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") InterfaceLog row, @Param("example") InterfaceLogExample example);

    int updateByExampleWithBLOBs(@Param("record") InterfaceLog row, @Param("example") InterfaceLogExample example);

    int updateByExample(@Param("record") InterfaceLog row, @Param("example") InterfaceLogExample example);

    int updateByPrimaryKeySelective(InterfaceLog row);

    int updateByPrimaryKeyWithBLOBs(InterfaceLog row);

    int updateByPrimaryKey(InterfaceLog row);

    /**
     * addAll calls this only after giving each row a non-blank id.
     */
    int insertBatch(List<InterfaceLog> rows);

    List<InterfaceLog> selectByExampleByPage(InterfaceLogExample example);
}
