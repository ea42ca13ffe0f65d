/*
 * Stores InquiryQuoteLadder rows through MyBatis, by String key or by InquiryQuoteLadderExample
 * criteria. A batch insert takes a whole list at once. Each method runs the mapped statement of
 * the same name.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;
import com.selbelor.base.inquiry.entity.InquiryQuoteLadderExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InquiryQuoteLadderMapper {
    int countByExample(InquiryQuoteLadderExample example);

    int deleteByExample(InquiryQuoteLadderExample example);

    int deleteByPrimaryKey(String id);

    int insert(InquiryQuoteLadder record);

    int insertSelective(InquiryQuoteLadder record);

    List<InquiryQuoteLadder> selectByExample(InquiryQuoteLadderExample example);

    InquiryQuoteLadder selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") InquiryQuoteLadder record, @Param("example") InquiryQuoteLadderExample example);

    int updateByExample(@Param("record") InquiryQuoteLadder record, @Param("example") InquiryQuoteLadderExample example);

    int updateByPrimaryKeySelective(InquiryQuoteLadder record);

    int updateByPrimaryKey(InquiryQuoteLadder record);

    /**
     * Takes the same criteria type as selectByExample, under a separate statement name.
     */
    List<InquiryQuoteLadder> selectByExampleByPage(InquiryQuoteLadderExample example);

    /**
     * Inserts the whole list in one call. It returns void, so no row count comes back.
     */
    void insertBatch(List<InquiryQuoteLadder> records);
}
