/*
 * Declares the MyBatis statements for InquiryMould rows: example-based select, paged select and
 * delete; key-based select, delete and selective update; and single and batch insert.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.InquiryMould;
import com.selbelor.base.inquiry.entity.InquiryMouldExample;
import java.util.List;

/**
 * MyBatis mapper of InquiryMould, with the statements its service calls
 */
public interface InquiryMouldMapper {

    int deleteByExample(InquiryMouldExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(InquiryMould record);

    List<InquiryMould> selectByExample(InquiryMouldExample example);

    List<InquiryMould> selectByExampleByPage(InquiryMouldExample example);

    /**
     * MyBatis returns null when no row has the key.
     */
    InquiryMould selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(InquiryMould record);

    int insertBatch(List<InquiryMould> list);
}
