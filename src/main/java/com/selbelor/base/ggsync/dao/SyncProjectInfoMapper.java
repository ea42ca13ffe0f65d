/*
 * MyBatis mapper for project records keyed by orgCode, offering Example-criteria count, select,
 * update and delete, single and batch insert, and paged select.
 */
package com.selbelor.base.ggsync.dao;

import com.selbelor.base.ggsync.entity.SyncProjectInfo;
import com.selbelor.base.ggsync.entity.SyncProjectInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SyncProjectInfoMapper {
    int countByExample(SyncProjectInfoExample example);

    int deleteByExample(SyncProjectInfoExample example);

    /**
     * Returns the number of rows removed, which is 0 when orgCode matches nothing.
     */
    int deleteByPrimaryKey(String orgCode);

    int insert(SyncProjectInfo record);

    int insertSelective(SyncProjectInfo record);

    List<SyncProjectInfo> selectByExample(SyncProjectInfoExample example);

    SyncProjectInfo selectByPrimaryKey(String orgCode);

    int updateByExampleSelective(@Param("record") SyncProjectInfo record, @Param("example") SyncProjectInfoExample example);

    int updateByExample(@Param("record") SyncProjectInfo record, @Param("example") SyncProjectInfoExample example);

    int updateByPrimaryKeySelective(SyncProjectInfo record);

    int updateByPrimaryKey(SyncProjectInfo record);

    int insertBatch(List<SyncProjectInfo> list);

    List<SyncProjectInfo> selectByExampleByPage(SyncProjectInfoExample example);
}
