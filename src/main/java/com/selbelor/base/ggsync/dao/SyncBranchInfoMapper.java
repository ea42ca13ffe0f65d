/*
 * MyBatis mapper for branch records keyed by orgcode, with Example-criteria count, select, update
 * and delete, single and batch insert, and paged select.
 */
package com.selbelor.base.ggsync.dao;

import com.selbelor.base.ggsync.entity.SyncBranchInfo;
import com.selbelor.base.ggsync.entity.SyncBranchInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SyncBranchInfoMapper {
    int countByExample(SyncBranchInfoExample example);

    int deleteByExample(SyncBranchInfoExample example);

    int deleteByPrimaryKey(String orgcode);

    int insert(SyncBranchInfo record);

    int insertSelective(SyncBranchInfo record);

    List<SyncBranchInfo> selectByExample(SyncBranchInfoExample example);

    /**
     * Returns null when no row has this orgcode.
     */
    SyncBranchInfo selectByPrimaryKey(String orgcode);

    int updateByExampleSelective(@Param("record") SyncBranchInfo record, @Param("example") SyncBranchInfoExample example);

    int updateByExample(@Param("record") SyncBranchInfo record, @Param("example") SyncBranchInfoExample example);

    int updateByPrimaryKeySelective(SyncBranchInfo record);

    int updateByPrimaryKey(SyncBranchInfo record);

    int insertBatch(List<SyncBranchInfo> list);

    List<SyncBranchInfo> selectByExampleByPage(SyncBranchInfoExample example);
}
