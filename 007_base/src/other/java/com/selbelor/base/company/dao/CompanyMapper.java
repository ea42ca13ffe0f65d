/*
 * Declares the MyBatis data access for company rows. Filtering goes through CompanyExample
 * criteria objects, alongside primary-key, selective and batch operations. Several queries also
 * take a purchasing company id and partner role codes as named parameters.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyMapper {
    int countByExample(CompanyExample example);

    int deleteByExample(CompanyExample example);

    int deleteByPrimaryKey(String id);

    int insert(Company record);

    int insertSelective(Company record);

    List<Company> selectByExample(CompanyExample example);

    Company selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Company record, @Param("example") CompanyExample example);

    int updateByExample(@Param("record") Company record, @Param("example") CompanyExample example);

    int updateByPrimaryKeySelective(Company record);

    int updateByPrimaryKey(Company record);

    List<Company> selectByExampleByPage(CompanyExample example);

    /**
     * A batch insert that returns nothing, so callers get no inserted-row count.
     */
    void insertBatch(List<Company> list);

    /**
     * The example and the purchasing company id are bound as "example" and "purCompanyId". There
     * is a paged and an unpaged form with the same arguments.
     */
    List<Company> selectSupCompanyByPage(@Param(value = "example") CompanyExample example,@Param(value = "purCompanyId") String purCompanyId);


    List<Company> selectSupCompany(@Param(value = "example") CompanyExample example,
            @Param(value = "purCompanyId") String purCompanyId);

    /**
     * @description 查询合作伙伴列表
     */
    List<Company> selectPartnerByExampleByPage(@Param(value = "purCompanyId") String purCompanyId,
                                               @Param(value = "example") CompanyExample example,
                                               @Param(value = "partnerRoleCode") String partnerRoleCode);

    /**
     * 查询供应商关系申请的不是当年公司管理的供应商列表
     * @param purCompanyId 采购公司ID
     * @param partnerRoleCode 状态
     */
    List<Company> selectPartnerByExampleForApplyByPage(@Param(value = "purCompanyId") String purCompanyId,
                                                       @Param(value = "example") CompanyExample example,
                                                       @Param(value = "partnerRoleCode") String partnerRoleCode);

    /**
     * 合作伙伴查询用于选项的公司列表
     */
    List<Company> selectPartnerByPage(@Param(value = "purCompanyId") String purCompanyId,
                                                       @Param(value = "example") CompanyExample example,
                                                       @Param(value = "partnerRoleCodeList")List<String> partnerRoleCodeList);

}
