/*
 * Maps InquiryWaitMaterial rows through MyBatis: counts, selects, inserts, updates and deletes, by
 * String id or by InquiryWaitMaterialExample criteria. It has no batch insert. The int results of
 * the write methods are the affected row counts.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.InquiryWaitMaterial;
import com.selbelor.base.inquiry.entity.InquiryWaitMaterialExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InquiryWaitMaterialMapper {
    int countByExample(InquiryWaitMaterialExample example);

    int deleteByExample(InquiryWaitMaterialExample example);

    int deleteByPrimaryKey(String id);

    int insert(InquiryWaitMaterial record);

    int insertSelective(InquiryWaitMaterial record);

    List<InquiryWaitMaterial> selectByExample(InquiryWaitMaterialExample example);

    InquiryWaitMaterial selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") InquiryWaitMaterial record, @Param("example") InquiryWaitMaterialExample example);

    int updateByExample(@Param("record") InquiryWaitMaterial record, @Param("example") InquiryWaitMaterialExample example);

    int updateByPrimaryKeySelective(InquiryWaitMaterial record);

    int updateByPrimaryKey(InquiryWaitMaterial record);

    /**
     * Uses the same criteria type as selectByExample, under its own statement name.
     */
    List<InquiryWaitMaterial> selectByExampleByPage(InquiryWaitMaterialExample example);
}
