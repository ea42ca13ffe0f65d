/*
 * Maps InquirySupFile rows through MyBatis. Each method runs the statement of the same name, by
 * String id or by InquirySupFileExample criteria. Write methods return the affected row count.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.InquirySupFile;
import com.selbelor.base.inquiry.entity.InquirySupFileExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InquirySupFileMapper {
    /**
     * Returns the number of rows that match the criteria, as an int.
     */
    int countByExample(InquirySupFileExample example);

    int deleteByExample(InquirySupFileExample example);

    int deleteByPrimaryKey(String id);

    int insert(InquirySupFile record);

    int insertSelective(InquirySupFile record);

    List<InquirySupFile> selectByExample(InquirySupFileExample example);

    InquirySupFile selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") InquirySupFile record, @Param("example") InquirySupFileExample example);

    int updateByExample(@Param("record") InquirySupFile record, @Param("example") InquirySupFileExample example);

    int updateByPrimaryKeySelective(InquirySupFile record);

    int updateByPrimaryKey(InquirySupFile record);

    List<InquirySupFile> selectByExampleByPage(InquirySupFileExample example);
}
