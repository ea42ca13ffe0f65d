/*
 * MyBatis mapper for contract templates keyed by a String id. It offers generated-style CRUD by
 * primary key or by a ContractTemplateExample, selects and updates with and without BLOB columns,
 * and adds custom statements: paged select, queryTemplateById, approve and modifyById.
 * ContractTemplateServiceImpl drives it and does each of its updates through
 * updateByPrimaryKeySelective.
 */
package com.selbelor.base.contract.template.dao;

import com.selbelor.base.contract.template.entity.ContractTemplate;
import com.selbelor.base.contract.template.entity.ContractTemplateExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ContractTemplateMapper {
    int countByExample(ContractTemplateExample example);

    int deleteByExample(ContractTemplateExample example);

    int deleteByPrimaryKey(String id);

    int insert(ContractTemplate record);

    int insertSelective(ContractTemplate record);

    /**
     * Besides selectByExample, this select includes the BLOB columns; callers choose it when they
     * need those columns.
     */
    List<ContractTemplate> selectByExampleWithBLOBs(ContractTemplateExample example);

    List<ContractTemplate> selectByExample(ContractTemplateExample example);

    ContractTemplate selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") ContractTemplate record, @Param("example") ContractTemplateExample example);

    int updateByExampleWithBLOBs(@Param("record") ContractTemplate record, @Param("example") ContractTemplateExample example);

    int updateByExample(@Param("record") ContractTemplate record, @Param("example") ContractTemplateExample example);

    int updateByPrimaryKeySelective(ContractTemplate record);

    int updateByPrimaryKeyWithBLOBs(ContractTemplate record);

    int updateByPrimaryKey(ContractTemplate record);

    List<ContractTemplate> selectByExampleByPage(ContractTemplateExample example);

    ContractTemplate queryTemplateById(String id);

    void approve(int status, List<String> ids);

    void modifyById(String id);
}
