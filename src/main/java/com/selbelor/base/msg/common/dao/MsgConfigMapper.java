/*
 * MyBatis mapper for MsgConfig rows. It offers count, delete, insert, select and update by primary
 * key or by MsgConfigExample criteria, and selectByExampleByPage takes the same criteria for paged
 * selects. In the two-argument updates, @Param names the record and the example so the mapped SQL
 * can refer to each.
 */
package com.selbelor.base.msg.common.dao;

import com.selbelor.base.msg.common.entity.MsgConfig;
import com.selbelor.base.msg.common.entity.MsgConfigExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MsgConfigMapper {
    int countByExample(MsgConfigExample example);

    int deleteByExample(MsgConfigExample example);

    int deleteByPrimaryKey(String id);

    int insert(MsgConfig record);

    int insertSelective(MsgConfig record);

    List<MsgConfig> selectByExample(MsgConfigExample example);

    MsgConfig selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MsgConfig record, @Param("example") MsgConfigExample example);

    int updateByExample(@Param("record") MsgConfig record, @Param("example") MsgConfigExample example);

    int updateByPrimaryKeySelective(MsgConfig record);

    int updateByPrimaryKey(MsgConfig record);

    List<MsgConfig> selectByExampleByPage(MsgConfigExample example);
}
