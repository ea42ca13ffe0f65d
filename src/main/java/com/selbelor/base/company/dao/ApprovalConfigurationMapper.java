/*
 * MyBatis mapper for approval-configuration rows. It offers counts, deletes, selects and updates
 * by example criteria, access by primary key, single and batch inserts, a paged select, and a
 * lookup by amount and approver model. ApprovalConfigurationServiceImpl calls it and clears its
 * cache around every write.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.ApprovalConfiguration;
import com.selbelor.base.company.entity.ApprovalConfigurationExample;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ApprovalConfigurationMapper {
    int countByExample(ApprovalConfigurationExample example);

    int deleteByExample(ApprovalConfigurationExample example);

    int deleteByPrimaryKey(String id);

    int insert(ApprovalConfiguration record);

    int insertSelective(ApprovalConfiguration record);

    List<ApprovalConfiguration> selectByExample(ApprovalConfigurationExample example);

    ApprovalConfiguration selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") ApprovalConfiguration record, @Param("example") ApprovalConfigurationExample example);

    int updateByExample(@Param("record") ApprovalConfiguration record, @Param("example") ApprovalConfigurationExample example);

    int updateByPrimaryKeySelective(ApprovalConfiguration record);

    int updateByPrimaryKey(ApprovalConfiguration record);

	int insertBatch(List<ApprovalConfiguration> list);

    /**
     * Paging state travels on the example itself; the service reads the example's PageView and
     * stores this list into it.
     */
    List<ApprovalConfiguration> selectByExampleByPage(ApprovalConfigurationExample example);
    
    /**
	 * 根据金额和审批模式查询审批配置
	 * @param amount
	 * @param approverModel
	 */
	List<ApprovalConfiguration> selectApproverListByAmount(@Param("amount") BigDecimal amount, @Param("approverModel") String approverModel);

}
