/*
 * MyBatis data-access operations for Company rows. Alongside the common example and primary-key
 * methods, it has queries that combine a CompanyExample with extra named parameters such as
 * purCompanyId, role codes, a factory code or a PageView. It also has a query returning
 * CompanyFileDto rows. Each method maps to the statement with the same id.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.dto.CompanyFileDto;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.core.entity.PageView;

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

    /**
     * Takes a whole Company; which columns are written is decided by the mapped statement, not by
     * this signature.
     */
    int updateSupplierStatusByPrimaryKey(Company company);

    int updateSupplierTypeByPrimaryKey(Company company);

    List<Company> selectByExampleByPage(CompanyExample example);

    int updateSupplierFrozenDateByPrimaryKey(Company company);

    void insertBatch(List<Company> companyList);

    /**
     * The criteria and purCompanyId arrive as separate named parameters, example and purCompanyId,
     * so the statement must use those prefixes.
     */
    List<Company> selectSupCompanyByPage(@Param("example") CompanyExample companyExample, @Param("purCompanyId") String purCompanyId);

    List<Company> selectSupCompany(@Param("example") CompanyExample companyExample, @Param("purCompanyId") String purCompanyId);

    /**
     * Adds a single partnerRoleCode String to the example and purCompanyId parameters.
     */
    List<Company> selectSupPartnerCompany(
            @Param("example") CompanyExample companyExample,
            @Param("purCompanyId") String purCompanyId,
            @Param("partnerRoleCode") String partnerRoleCode);

    List<Company> selectPartnerByExampleByPage(
            @Param("purCompanyId") String purCompanyId,
            @Param("example") CompanyExample companyExample,
            @Param("partnerRoleCode") String partnerRoleCode);

    List<Company> selectPartnerByExampleForApplyByPage(
            @Param("purCompanyId") String purCompanyId,
            @Param("example") CompanyExample companyExample,
            @Param("partnerRoleCode") String partnerRoleCode);

    List<Company> selectPartnerByPage(
            @Param("purCompanyId") String purCompanyId,
            @Param("example") CompanyExample companyExample,
            @Param("partnerRoleCodeList") List<String> partnerRoleCode);

    /**
     * The PageView is itself passed as the named parameter pageView, unlike the other ByPage
     * methods, which take no page argument.
     */
    List<Company> selectByExtByPage(
            @Param("example") CompanyExample companyExample,
            @Param("factoryCode") String factoryCode,
            @Param("pageView") PageView<Company> pageView);


    /**
     * flag is a boxed Integer, so null can be passed. Results are CompanyFileDto objects, not
     * Company entities.
     */
    List<CompanyFileDto> selectFileByIdAndFlag(@Param("companyId") String companyId, @Param("flag") Integer flag);
}
