/*
 * MyBatis mapper for operation log rows keyed by a String id, with OperationLogExample serving as
 * the filter criteria for the by-example calls. Count, delete, insert and update calls return an
 * int. The two-argument updates bind their parameters under the names record and example for the
 * mapped statements.
 */
package com.selbelor.base.log.dao;

import com.selbelor.base.log.entity.OperationLog;
import com.selbelor.base.log.entity.OperationLogExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OperationLogMapper {
    int countByExample(OperationLogExample example);

    int deleteByExample(OperationLogExample example);

    int deleteByPrimaryKey(String id);

    int insert(OperationLog record);

    int insertSelective(OperationLog record);

    List<OperationLog> selectByExampleWithBLOBs(OperationLogExample example);

    List<OperationLog> selectByExample(OperationLogExample example);

    OperationLog selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") OperationLog record, @Param("example") OperationLogExample example);

    int updateByExampleWithBLOBs(@Param("record") OperationLog record, @Param("example") OperationLogExample example);

    int updateByExample(@Param("record") OperationLog record, @Param("example") OperationLogExample example);

    int updateByPrimaryKeySelective(OperationLog record);

    int updateByPrimaryKeyWithBLOBs(OperationLog record);

    int updateByPrimaryKey(OperationLog record);
    
    /**
     * Used by OperationLogServiceImpl.queryObjByPage, which takes the page view from this same
     * example object.
     */
    List<OperationLog> selectByExampleByPage(OperationLogExample record);
}
