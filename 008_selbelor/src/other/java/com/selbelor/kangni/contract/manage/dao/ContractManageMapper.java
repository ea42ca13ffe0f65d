/*
 * Declares the data-access operations for contract records: counting, deleting, inserting,
 * selecting and updating rows either by their string primary key or by a ContractManageExample of
 * criteria, plus a paged select and a by-id modification that the service calls.
 */
package com.selbelor.kangni.contract.manage.dao;

import com.selbelor.kangni.contract.manage.entity.ContractManage;
import com.selbelor.kangni.contract.manage.entity.ContractManageExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ContractManageMapper {
    int countByExample(ContractManageExample example);

    int deleteByExample(ContractManageExample example);

    int deleteByPrimaryKey(String id);

    int insert(ContractManage record);

    int insertSelective(ContractManage record);

    List<ContractManage> selectByExample(ContractManageExample example);

    ContractManage selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") ContractManage record, @Param("example") ContractManageExample example);

    int updateByExample(@Param("record") ContractManage record, @Param("example") ContractManageExample example);

    int updateByPrimaryKeySelective(ContractManage record);

    int updateByPrimaryKey(ContractManage record);

	List<ContractManage> selectByExampleByPage(ContractManageExample contractManageExample);

    void modifyById(String id);
}
