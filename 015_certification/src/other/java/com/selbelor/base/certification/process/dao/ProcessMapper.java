/*
 * Declares the MyBatis data-access operations for supplier access-process records: criteria-based
 * and primary-key create, read, update and delete, a batch insert, and a paged select. It also
 * declares a paired page-and-count query that lists companies with their process data for one
 * purchasing company and partner role. The @Param names are the keys under which multi-argument
 * methods expose their arguments to the mapped statements.
 */
package com.selbelor.base.certification.process.dao;

import com.selbelor.base.certification.process.entity.Process;
import com.selbelor.base.certification.process.entity.ProcessExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ProcessMapper {
    int countByExample(ProcessExample example);

    int deleteByExample(ProcessExample example);

    int deleteByPrimaryKey(String id);

    int insert(Process record);

    int insertSelective(Process record);

    List<Process> selectByExample(ProcessExample example);

    Process selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Process record, @Param("example") ProcessExample example);

    int updateByExample(@Param("record") Process record, @Param("example") ProcessExample example);

    int updateByPrimaryKeySelective(Process record);

    int updateByPrimaryKey(Process record);

    int  insertBatch(List<Process> list);

    List<Process> selectByExampleByPage(ProcessExample example);

    /**
     * Used together with selectCompanyAndProcessInfoCount, which takes the same three filters but
     * no example, so both calls must get matching filter values for the page and its total to
     * agree.
     */
    List<Company> selectCompanyAndProcessInfoByPage(@Param("example") CompanyExample example, @Param("purCompanyId") String purCompanyId, @Param("partnerRoleCode") String partnerRoleCode, @Param("queryMap") Map<String, Object> queryMap);

    int selectCompanyAndProcessInfoCount(@Param("purCompanyId") String purCompanyId, @Param("partnerRoleCode") String partnerRoleCode, @Param("queryMap")Map<String, Object> queryMap);

}
