/*
 * MyBatis mapper for the template library table. It counts, deletes, inserts, selects and updates
 * rows by String primary key or by an example of criteria. It also offers a batch insert and a
 * paged select that reads its paging data from the example.
 */
package com.selbelor.base.msg.im.dao;

import com.selbelor.base.msg.im.entity.ImTemplateLiby;
import com.selbelor.base.msg.im.entity.ImTemplateLibyExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ImTemplateLibyMapper {
    int countByExample(ImTemplateLibyExample example);

    int deleteByExample(ImTemplateLibyExample example);

    int deleteByPrimaryKey(String id);

    int insert(ImTemplateLiby record);

    int insertSelective(ImTemplateLiby record);

    List<ImTemplateLiby> selectByExample(ImTemplateLibyExample example);

    ImTemplateLiby selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") ImTemplateLiby record, @Param("example") ImTemplateLibyExample example);

    int updateByExample(@Param("record") ImTemplateLiby record, @Param("example") ImTemplateLibyExample example);

    int updateByPrimaryKeySelective(ImTemplateLiby record);

    int updateByPrimaryKey(ImTemplateLiby record);

    int insertBatch(List<ImTemplateLiby> list);

    List<ImTemplateLiby> selectByExampleByPage(ImTemplateLibyExample example);
}
