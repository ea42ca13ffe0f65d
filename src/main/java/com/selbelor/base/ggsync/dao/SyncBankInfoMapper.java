/*
 * MyBatis mapper for bank records keyed by bankCode, offering Example-criteria count, select,
 * update and delete, single and batch insert, and paged select. Callers express filters by
 * building a SyncBankInfoExample. The int returned by each write method is the number of affected
 * rows.
 */
package com.selbelor.base.ggsync.dao;

import com.selbelor.base.ggsync.entity.SyncBankInfo;
import com.selbelor.base.ggsync.entity.SyncBankInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SyncBankInfoMapper {
    int countByExample(SyncBankInfoExample example);

    int deleteByExample(SyncBankInfoExample example);

    int deleteByPrimaryKey(String bankCode);

    int insert(SyncBankInfo record);

    int insertSelective(SyncBankInfo record);

    List<SyncBankInfo> selectByExample(SyncBankInfoExample example);

    SyncBankInfo selectByPrimaryKey(String bankCode);

    int updateByExampleSelective(@Param("record") SyncBankInfo record, @Param("example") SyncBankInfoExample example);

    int updateByExample(@Param("record") SyncBankInfo record, @Param("example") SyncBankInfoExample example);

    int updateByPrimaryKeySelective(SyncBankInfo record);

    int updateByPrimaryKey(SyncBankInfo record);

    int insertBatch(List<SyncBankInfo> list);

    List<SyncBankInfo> selectByExampleByPage(SyncBankInfoExample example);
}
