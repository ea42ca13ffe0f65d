/*
 * Declares data access for contract file records keyed by a String id: deletes by key or by
 * ContractFileExample, selective insert and update, and selects by key, by example and by example
 * per page.
 */
package com.selbelor.base.contract.ledger.dao;

import com.selbelor.base.contract.ledger.entity.ContractFile;
import com.selbelor.base.contract.ledger.entity.ContractFileExample;

import java.util.List;

public interface ContractFileMapper {
    int deleteByExample(ContractFileExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(ContractFile record);

    List<ContractFile> selectByExample(ContractFileExample example);

    ContractFile selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(ContractFile record);

    List<ContractFile> selectByExampleByPage(ContractFileExample example);
}
