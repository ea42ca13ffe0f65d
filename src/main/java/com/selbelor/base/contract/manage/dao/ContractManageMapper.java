/*
 * MyBatis mapper for contract records keyed by a String id. It reads, counts, updates and deletes
 * rows by primary key or by a ContractManageExample criteria object, and adds paged,
 * BLOB-inclusive and modifyById statements. ContractManageServiceImpl drives it and does every
 * update through updateByPrimaryKeySelective.
 */
package com.selbelor.base.contract.manage.dao;

import com.selbelor.base.contract.manage.entity.ContractManage;
import com.selbelor.base.contract.manage.entity.ContractManageExample;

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

    List<ContractManage> selectByExampleByPage(ContractManageExample example);

    void modifyById(String id);

    List<ContractManage> selectByExampleWithBLOBs(ContractManageExample contractManageExample);
}
