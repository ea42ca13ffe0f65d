/*
 * Declares the company service on top of BaseService keyed by String ids. It covers supplier and
 * purchaser lookups relative to a purchasing company id, changes to partner roles and relations,
 * registration, creation and modification under a Project, and company extension records. It also
 * covers supplier status, freeze dates and type, and links between companies and material
 * categories. Several lookups come in pairs with the same filter arguments, one returning a
 * PageView and one returning a plain List.
 */
package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.dto.MaterialCategoryDto;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanyExt;
import com.selbelor.base.company.entity.CompanyExtExample;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.utils.SupplierStatusEnum;
import com.selbelor.base.company.vo.JQAccountVO;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.service.BaseService;

import java.util.Date;
import java.util.List;

public interface CompanyService extends BaseService<Company, CompanyExample,String> {

    List<Company> queryChildCompany(String companyId);

    /**
     * querySupplerCompanies is overloaded: this form takes the purchasing company id and an
     * example, and the next form adds a partner role code string.
     */
    PageView<Company> querySupplerCompanies(String purCompanyId,CompanyExample example);

    /**
    * @Description:  查询供应商
    */
    PageView<Company> querySupplerCompanies(String purCompanyId, CompanyExample example,String partnerRoleCode);


    PageView<Company> querySupplerCompaniesForApply(String purCompanyId, CompanyExample example,String partnerRoleCode);

    List<Company> queryAllSupplerCompanies(String purCompanyId,CompanyExample example);

    PageView<Company> queryPurchaseCompaniesByPage(String companyId,CompanyExample example);

    /**
     * queryPurchaseCompanies is overloaded: with an id and an example it returns a list, while
     * with only an id it returns a single Company.
     */
    List<Company>  queryPurchaseCompanies(String companyId,CompanyExample example);

    Company queryPurchaseCompanies(String companyId);
    void addCompanyAsSupplier(CompanyPartner companyPartner);

    void changeCompanyPartnerRole(String companyId,String purCompanyId,String partnerRoleCode);

    int isEnable(String id, Integer isEnable);

    Company queryCompanyByCode(String code);

    /**
     * 根据条件更新供应商信息
     */
    void updatePartnerRole(CompanyPartner t, CompanyPartnerExample example);

    void updatePartnerRoleForApply(CompanyPartner companyPartner, CompanyPartnerExample companyPartnerExample);

    /*
    *  判断是否已经完整初始化 返回0是没有 返回1是已经
    */
    Integer isFinish(Company company);


    String register(Project project, Company company);


    /**
     * Takes a list of partner role codes, where the neighbouring supplier queries take a single
     * code.
     */
    PageView<Company> querySupplerCompaniesAndRoleInfo(String purCompanyId, CompanyExample example, List<String> partnerRoleCodeList);

    List<Company> querySupplerCompany(String purCompanyId, CompanyExample example, String partnerRoleCode);

    /**
     * Creation takes a supplier status value, and the status, freeze and type updates below also
     * act on a passed-in Company.
     */
    Company create(Project project, Company company, SupplierStatusEnum status);

    void modifyByExample(Company record, CompanyExample example);

    void deleteAllExample(CompanyExample example);

    Company queryCompanyBySapCode(String companySapCode);

    List<CompanyExt> queryCompanyExtByExampl(CompanyExtExample extExample);

    void addCompanyExt(CompanyExt ext);

    void modifyCompanyExtByExample(CompanyExt ext, CompanyExtExample extExample);

    void modifyCompany(Project project, Company company);

    PageView<Company> queryObjByPageForExt(CompanyExample example, String factoryCode);

    List<Company> queryForExt(CompanyExample example, String factoryCode);

    void edit(Company company);

    void updateSupplierStatus(Company company, SupplierStatusEnum status);

    /**
     * The freeze update takes the new status together with the start and end dates of the freeze.
     */
    void updateSupplierFrozenDate(Company company, SupplierStatusEnum status, Date frozenBeginDate, Date frozenEndDate);

    void companyInfoToBep(Company supCompany);

    void updateSupplierType(Company company, Integer supplierType);

    List<Company> findQualifiedSupplierByInstitutionCode(String institutionCode);

    void toGeneralSupplier(List<Company> supplierList);

    JQAccountVO getJingDongOrQiXinAccountInfo(String businessBook, int type);

    void changeSuppliableMaterialCategory(List<String> materialCategoryIdList, Project project, Company company);

    void updateSupplierUnfreeze();

    List<String> getAllCompaniesByMtrlCtg(List<String> materialCategoryIds);

    /**
     * Takes a parent id and a list of category DTOs and returns a list of the same type.
     */
    List<MaterialCategoryDto> getMaterialCategorysById(String parentId, List<MaterialCategoryDto> categoriesRes);
}
