/*
 * Declares the data-access operations for contract template records: counting, deleting,
 * inserting, selecting and updating by string primary key or by a ContractTemplateExample, with
 * WithBLOBs variants of several selects and updates. It adds a paged select, a lookup by template
 * id, a status update over a list of ids and a by-id modification.
 */
package com.selbelor.kangni.contract.template.dao;

import com.selbelor.kangni.contract.template.entity.ContractTemplate;
import com.selbelor.kangni.contract.template.entity.ContractTemplateExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ContractTemplateMapper {
    int countByExample(ContractTemplateExample example);

    int deleteByExample(ContractTemplateExample example);

    int deleteByPrimaryKey(String id);

    int insert(ContractTemplate record);

    int insertSelective(ContractTemplate record);

    List<ContractTemplate> selectByExampleWithBLOBs(ContractTemplateExample example);

    List<ContractTemplate> selectByExample(ContractTemplateExample example);

    ContractTemplate selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") ContractTemplate record, @Param("example") ContractTemplateExample example);

    int updateByExampleWithBLOBs(@Param("record") ContractTemplate record, @Param("example") ContractTemplateExample example);

    int updateByExample(@Param("record") ContractTemplate record, @Param("example") ContractTemplateExample example);

    /**
     * The service routes every status change, attachment update and general edit through this
     * method.
     */
    int updateByPrimaryKeySelective(ContractTemplate record);

    int updateByPrimaryKeyWithBLOBs(ContractTemplate record);

    int updateByPrimaryKey(ContractTemplate record);

    /**
     * 按照条件分页搜索
     * @param contractTemplateExample
     * @return
     */
	List<ContractTemplate> selectByExampleByPage(ContractTemplateExample contractTemplateExample);

    /**
     * 查询模板信息
     * @param id
     * @return
     */
    ContractTemplate queryTemplateById(String id);

    void approve(int status, List<String> ids);

    void modifyById(String id);
}
