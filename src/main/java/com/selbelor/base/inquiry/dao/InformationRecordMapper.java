/*
 * Maps InformationRecord rows keyed by a String id. MyBatis binds each method to the mapped
 * statement of the same name, and the Example object carries the filter criteria for the ByExample
 * calls. The int results of insert, update and delete are the affected row counts.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.InformationRecord;
import com.selbelor.base.inquiry.entity.InformationRecordExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InformationRecordMapper {
    int countByExample(InformationRecordExample example);

    int deleteByExample(InformationRecordExample example);

    int deleteByPrimaryKey(String id);

    int insert(InformationRecord record);

    int insertSelective(InformationRecord record);

    List<InformationRecord> selectByExample(InformationRecordExample example);

    InformationRecord selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") InformationRecord record, @Param("example") InformationRecordExample example);

    int updateByExample(@Param("record") InformationRecord record, @Param("example") InformationRecordExample example);

    int updateByPrimaryKeySelective(InformationRecord record);

    int updateByPrimaryKey(InformationRecord record);

    List<InformationRecord> selectByExampleByPage(InformationRecordExample example);
}
