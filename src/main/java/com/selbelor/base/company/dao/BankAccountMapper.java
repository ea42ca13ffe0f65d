/*
 * MyBatis data-access operations for BankAccount rows: MyBatis binds each method to the mapped
 * statement with the same id and passes the argument in as the parameter object. The int-returning
 * methods report the number of affected rows.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.BankAccount;
import com.selbelor.base.company.entity.BankAccountExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BankAccountMapper {
    int countByExample(BankAccountExample example);

    int deleteByExample(BankAccountExample example);

    int deleteByPrimaryKey(String id);

    int insert(BankAccount record);

    int insertSelective(BankAccount record);

    List<BankAccount> selectByExample(BankAccountExample example);

    BankAccount selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") BankAccount record, @Param("example") BankAccountExample example);

    int updateByExample(@Param("record") BankAccount record, @Param("example") BankAccountExample example);

    int updateByPrimaryKeySelective(BankAccount record);

    int updateByPrimaryKey(BankAccount record);

    /**
     * Returns an int, so a caller can check how many rows the batch wrote.
     */
    int insertBatch(List<BankAccount> bankAccounts);

    List<BankAccount> selectByExampleByPage(BankAccountExample example);
}
