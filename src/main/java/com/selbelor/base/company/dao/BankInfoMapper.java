/*
 * Declares the MyBatis data-access operations for the bank code table, keyed by a String bank
 * code. The by-example calls take a BankInfoExample as their filter. BankInfoServiceImpl drives
 * these operations, using insertBatch for bulk inserts and selectByExampleByPage for paged reads.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.BankInfo;
import com.selbelor.base.company.entity.BankInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 银行代码表 Mapper 接口
 */
public interface BankInfoMapper {
    int countByExample(BankInfoExample example);

    int deleteByExample(BankInfoExample example);

    int deleteByPrimaryKey(String bankCode);

    int insert(BankInfo record);

    int insertSelective(BankInfo record);

    List<BankInfo> selectByExample(BankInfoExample example);

    BankInfo selectByPrimaryKey(String bankCode);

    int updateByExampleSelective(@Param("record") BankInfo record, @Param("example") BankInfoExample example);

    int updateByExample(@Param("record") BankInfo record, @Param("example") BankInfoExample example);

    int updateByPrimaryKeySelective(BankInfo record);

    int updateByPrimaryKey(BankInfo record);

	int insertBatch(List<BankInfo> list);

	List<BankInfo> selectByExampleByPage(BankInfoExample example);
}
