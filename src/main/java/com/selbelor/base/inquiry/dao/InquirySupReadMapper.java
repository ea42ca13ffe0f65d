/*
 * Persists InquirySupRead rows through MyBatis, by String id or by InquirySupReadExample criteria.
 * The int results of insert, update and delete are the affected row counts.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.InquirySupRead;
import com.selbelor.base.inquiry.entity.InquirySupReadExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InquirySupReadMapper {
    int countByExample(InquirySupReadExample example);

    int deleteByExample(InquirySupReadExample example);

    int deleteByPrimaryKey(String id);

    int insert(InquirySupRead record);

    int insertSelective(InquirySupRead record);

    List<InquirySupRead> selectByExample(InquirySupReadExample example);

    InquirySupRead selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") InquirySupRead record, @Param("example") InquirySupReadExample example);

    int updateByExample(@Param("record") InquirySupRead record, @Param("example") InquirySupReadExample example);

    int updateByPrimaryKeySelective(InquirySupRead record);

    int updateByPrimaryKey(InquirySupRead record);

    /**
     * Takes the whole list in one call and returns void, so no inserted-row count is available.
     */
    void insertBatch(List<InquirySupRead> records);

    List<InquirySupRead> selectByExampleByPage(InquirySupReadExample example);
}
