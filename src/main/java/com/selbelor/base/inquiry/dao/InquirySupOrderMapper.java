/*
 * Accesses InquirySupOrder rows through MyBatis, by String primary key or by
 * InquirySupOrderExample criteria. It also offers a paged select and a void batch insert. Each
 * method is bound to the statement that carries its name.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.InquirySupOrderExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InquirySupOrderMapper {
    int countByExample(InquirySupOrderExample example);

    int deleteByExample(InquirySupOrderExample example);

    int deleteByPrimaryKey(String id);

    int insert(InquirySupOrder record);

    int insertSelective(InquirySupOrder record);

    List<InquirySupOrder> selectByExample(InquirySupOrderExample example);

    InquirySupOrder selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") InquirySupOrder record, @Param("example") InquirySupOrderExample example);

    int updateByExample(@Param("record") InquirySupOrder record, @Param("example") InquirySupOrderExample example);

    int updateByPrimaryKeySelective(InquirySupOrder record);

    int updateByPrimaryKey(InquirySupOrder record);

    List<InquirySupOrder> selectByExampleByPage(InquirySupOrderExample example);

    /**
     * Inserts many supplier orders in one call and returns no count.
     */
    void insertBatch(List<InquirySupOrder> records);
}
