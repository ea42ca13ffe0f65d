/*
 * MyBatis mapper for ImTemplate rows. It offers count, delete, insert, select and update by
 * primary key or by ImTemplateExample criteria, and selectByExampleByPage applies those criteria
 * to paged selects. In the two-argument updates, @Param binds the record and the example under the
 * names record and example for the mapped SQL.
 */
package com.selbelor.base.msg.im.dao;

import com.selbelor.base.msg.im.entity.ImTemplate;
import com.selbelor.base.msg.im.entity.ImTemplateExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ImTemplateMapper {
    int countByExample(ImTemplateExample example);

    int deleteByExample(ImTemplateExample example);

    int deleteByPrimaryKey(String id);

    int insert(ImTemplate record);

    int insertSelective(ImTemplate record);

    List<ImTemplate> selectByExample(ImTemplateExample example);

    ImTemplate selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") ImTemplate record, @Param("example") ImTemplateExample example);

    int updateByExample(@Param("record") ImTemplate record, @Param("example") ImTemplateExample example);

    int updateByPrimaryKeySelective(ImTemplate record);

    int updateByPrimaryKey(ImTemplate record);

    List<ImTemplate> selectByExampleByPage(ImTemplateExample example);
}
