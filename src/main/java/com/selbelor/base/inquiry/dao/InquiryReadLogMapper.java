/*
 * Handles InquiryReadLog rows through MyBatis: counts, selects, inserts, updates and deletes, by
 * String id or by InquiryReadLogExample criteria. It also offers a paged select and a batch
 * insert.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.InquiryReadLog;
import com.selbelor.base.inquiry.entity.InquiryReadLogExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InquiryReadLogMapper {
    int countByExample(InquiryReadLogExample example);

    int deleteByExample(InquiryReadLogExample example);

    int deleteByPrimaryKey(String id);

    int insert(InquiryReadLog record);

    int insertSelective(InquiryReadLog record);

    List<InquiryReadLog> selectByExample(InquiryReadLogExample example);

    InquiryReadLog selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") InquiryReadLog record, @Param("example") InquiryReadLogExample example);

    int updateByExample(@Param("record") InquiryReadLog record, @Param("example") InquiryReadLogExample example);

    int updateByPrimaryKeySelective(InquiryReadLog record);

    int updateByPrimaryKey(InquiryReadLog record);

    /**
     * Unlike the void batch inserts of the other mappers here, this one returns int, which MyBatis
     * fills with the affected row count.
     */
    int insertBatch(List<InquiryReadLog> records);

    List<InquiryReadLog> selectByExampleByPage(InquiryReadLogExample example);
}
