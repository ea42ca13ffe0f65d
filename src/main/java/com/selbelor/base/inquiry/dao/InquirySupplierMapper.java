/*
 * Reads and writes InquirySupplier rows through MyBatis, by String key or by
 * InquirySupplierExample criteria. Each method is bound to the mapped statement of the same name,
 * and write methods return affected row counts.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.InquirySupplier;
import com.selbelor.base.inquiry.entity.InquirySupplierExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InquirySupplierMapper {
    int countByExample(InquirySupplierExample example);

    int deleteByExample(InquirySupplierExample example);

    int deleteByPrimaryKey(String id);

    int insert(InquirySupplier record);

    int insertSelective(InquirySupplier record);

    List<InquirySupplier> selectByExample(InquirySupplierExample example);

    InquirySupplier selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") InquirySupplier record, @Param("example") InquirySupplierExample example);

    int updateByExample(@Param("record") InquirySupplier record, @Param("example") InquirySupplierExample example);

    int updateByPrimaryKeySelective(InquirySupplier record);

    int updateByPrimaryKey(InquirySupplier record);

    List<InquirySupplier> selectByExampleByPage(InquirySupplierExample example);
}
