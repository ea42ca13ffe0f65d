/*
 * Declares MyBatis mapper operations for BranchLevelSet records with the same generator-style set
 * as the other mappers here: count, delete, insert, select and update by primary key or
 * BranchLevelSetExample criteria, a batch insert of a list, and a paged select. The int results
 * are affected-row counts for writes and the matching-row count for countByExample.
 */
package com.selbelor.base.datacleaning.dao;

import com.selbelor.base.datacleaning.entity.BranchLevelSet;
import com.selbelor.base.datacleaning.entity.BranchLevelSetExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BranchLevelSetMapper {
    int countByExample(BranchLevelSetExample example);

    int deleteByExample(BranchLevelSetExample example);

    int deleteByPrimaryKey(String id);

    int insert(BranchLevelSet record);

    int insertSelective(BranchLevelSet record);

    List<BranchLevelSet> selectByExample(BranchLevelSetExample example);

    BranchLevelSet selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") BranchLevelSet record, @Param("example") BranchLevelSetExample example);

    int updateByExample(@Param("record") BranchLevelSet record, @Param("example") BranchLevelSetExample example);

    int updateByPrimaryKeySelective(BranchLevelSet record);

    int updateByPrimaryKey(BranchLevelSet record);

    int insertBatch(List<BranchLevelSet> list);

    //自定义分页查询
    List<BranchLevelSet> selectByExampleByPage(BranchLevelSetExample example);
}
