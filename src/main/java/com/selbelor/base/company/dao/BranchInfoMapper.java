/*
 * Declares the MyBatis data-access operations for the branch code table, keyed by a String
 * branchid. The by-example calls take a BranchInfoExample as their filter. BranchInfoServiceImpl
 * drives these operations, using insertBatch for bulk inserts and selectByExampleByPage for paged
 * reads.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.BranchInfo;
import com.selbelor.base.company.entity.BranchInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 机构代码表 Mapper 接口
 */
public interface BranchInfoMapper {
    int countByExample(BranchInfoExample example);

    int deleteByExample(BranchInfoExample example);

    int deleteByPrimaryKey(String branchid);

    int insert(BranchInfo record);

    int insertSelective(BranchInfo record);

    List<BranchInfo> selectByExample(BranchInfoExample example);

    BranchInfo selectByPrimaryKey(String branchid);

    int updateByExampleSelective(@Param("record") BranchInfo record, @Param("example") BranchInfoExample example);

    int updateByExample(@Param("record") BranchInfo record, @Param("example") BranchInfoExample example);

    int updateByPrimaryKeySelective(BranchInfo record);

    int updateByPrimaryKey(BranchInfo record);

	int insertBatch(List<BranchInfo> list);

	List<BranchInfo> selectByExampleByPage(BranchInfoExample example);
}
