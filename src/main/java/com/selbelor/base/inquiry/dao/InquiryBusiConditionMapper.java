/*
 * Reads and writes InquiryBusiCondition rows, either by String primary key or by criteria held in
 * an InquiryBusiConditionExample. It also offers a paged select and a batch insert. MyBatis binds
 * each method to the mapped statement of the same name.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.InquiryBusiCondition;
import com.selbelor.base.inquiry.entity.InquiryBusiConditionExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InquiryBusiConditionMapper {
    int countByExample(InquiryBusiConditionExample example);

    int deleteByExample(InquiryBusiConditionExample example);

    int deleteByPrimaryKey(String id);

    int insert(InquiryBusiCondition record);

    int insertSelective(InquiryBusiCondition record);

    List<InquiryBusiCondition> selectByExample(InquiryBusiConditionExample example);

    InquiryBusiCondition selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") InquiryBusiCondition record, @Param("example") InquiryBusiConditionExample example);

    int updateByExample(@Param("record") InquiryBusiCondition record, @Param("example") InquiryBusiConditionExample example);

    int updateByPrimaryKeySelective(InquiryBusiCondition record);

    int updateByPrimaryKey(InquiryBusiCondition record);

    List<InquiryBusiCondition> selectByExampleByPage(InquiryBusiConditionExample example);

    /**
     * Takes the whole list in one call and returns void, so the caller gets no inserted-row count
     * back.
     */
    void insertBatch(List<InquiryBusiCondition> records);
}
