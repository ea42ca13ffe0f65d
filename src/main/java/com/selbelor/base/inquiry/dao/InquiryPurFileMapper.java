/*
 * Persists InquiryPurFile rows through MyBatis. Single rows are found by String id, and sets of
 * rows are found by InquiryPurFileExample criteria. The int results of the write methods are the
 * affected row counts.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.InquiryPurFile;
import com.selbelor.base.inquiry.entity.InquiryPurFileExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InquiryPurFileMapper {
    int countByExample(InquiryPurFileExample example);

    int deleteByExample(InquiryPurFileExample example);

    int deleteByPrimaryKey(String id);

    int insert(InquiryPurFile record);

    int insertSelective(InquiryPurFile record);

    List<InquiryPurFile> selectByExample(InquiryPurFileExample example);

    InquiryPurFile selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") InquiryPurFile record, @Param("example") InquiryPurFileExample example);

    int updateByExample(@Param("record") InquiryPurFile record, @Param("example") InquiryPurFileExample example);

    int updateByPrimaryKeySelective(InquiryPurFile record);

    int updateByPrimaryKey(InquiryPurFile record);

    List<InquiryPurFile> selectByExampleByPage(InquiryPurFileExample example);
}
