/*
 * MyBatis mapper for Process rows keyed by a String id, with example-based count, insert, update,
 * delete and paged select. It also has queries that return Company rows and take a purchasing
 * company id and a partner role code. ProcessServiceImpl pairs selectCompanyAndProcessInfoByPage
 * with selectCompanyAndProcessInfoCount to build one page together with its total. It calls
 * queryCompanyByPage for a page filtered by both a company example and a process example.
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

    int insertBatch(List<Process> list);

    // 查询同一张,没发生数据关系转换的表,供搜索框处理使用,join查询命名规则query + MyBatis.query + 表的实体名字单词大写 +
    // MyBatis.query
    List<Process> selectByExampleByPage(ProcessExample example);

    /**
     * The count query receives the same purCompanyId, partnerRoleCode and queryMap but no example,
     * so both calls must get the same filters for the total to agree with the page.
     */
    List<Company> selectCompanyAndProcessInfoByPage(@Param("example") CompanyExample example,@Param("purCompanyId") String purCompanyId,@Param("partnerRoleCode") String partnerRoleCode,
            @Param("queryMap") Map<String, Object> queryMap);
    
    int selectCompanyAndProcessInfoCount(@Param("purCompanyId") String purCompanyId,@Param("partnerRoleCode") String partnerRoleCode,
            @Param("queryMap") Map<String, Object> queryMap);
    
    /**
     * Four named parameters let the mapping filter on a company example and a process example at
     * once, scoped by purCompanyId and partnerRoleCode.
     */
    List<Company> queryCompanyByPage(@Param("companyExample") CompanyExample companyExample,@Param("processExample") ProcessExample processExample,@Param("purCompanyId") String purCompanyId,@Param("partnerRoleCode") String partnerRoleCode);
}
