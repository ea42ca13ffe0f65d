/*
 * Manages company records and the partner links between a purchasing company and its suppliers.
 * Rows are stored through CompanyMapper and CompanyPartnerMapper, while users, roles and
 * user-company links are handed to the injected services. Read methods are cached in the "company"
 * cache, and each public method that writes through a mapper evicts all entries of that cache.
 * Registration and Excel import run the same chain: check uniqueness, assign a generated company
 * code, insert the company, create a user whose login name is that code, link the user to the
 * company, grant roles, then insert a partner row tying the project's company to the new supplier.
 * Deleting stranger suppliers undoes that chain. The product-type helpers convert between
 * comma-separated secondCompanyType strings, five numbered product-type column groups and a
 * CompanyProductType list.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.auth.entity.UserRole;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.service.UserRoleService;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.dao.CompanyPartnerMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.entity.CompanyProductType;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.company.event.CompanyCreatedSuccessEvent;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyStusChgLogService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.CompanyExecutionEnum;
import com.selbelor.base.company.utils.FinishFlagUtils;
import com.selbelor.base.company.utils.PartnerRoleEnum;
import com.selbelor.base.company.utils.SupplierCompanyExcelImportUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.project.ProjectService;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * Registered under the bean name "defaultCompanyService", so other beans can pick this
 * implementation by that name when more than one CompanyService exists.
 */
@Service("defaultCompanyService")
public class CompanyServiceImpl implements CompanyService {

    /**
     * Company table access: primary-key CRUD, counts and selects by example, plus the custom
     * supplier and partner selects that take a purchaser id beside the example.
     */
    @Resource
    private CompanyMapper companyMapper;

    /**
     * Partner rows link companyId to partnerCompanyId with a role code and name. In register and
     * the Excel import, companyId comes from project.getCompanyId() and partnerCompanyId is the
     * new supplier.
     */
    @Resource
    private CompanyPartnerMapper companyPartnerMapper;

    /**
     * Creates users for registered or imported suppliers, resets their password after import, and
     * deletes them when stranger suppliers are removed.
     */
    @Resource
    private UserService userService;;

    /**
     * Supplies a fresh company code for each insert. The same code later becomes the supplier
     * user's login name, so deleteCompanyUserInfo finds users by it.
     */
    @Resource
    private GenerateCodeService generateCodeService;
    
    /**
     * Owns the link rows between users and companies. They are added at registration or import and
     * removed by company id on delete.
     */
    @Resource
    private CompanyUserRefService companyUserRefService;
    
    @Resource
    private ProjectService projectService;
    
    /**
     * Looked up by role code to find the roles granted to a new supplier user.
     */
    @Resource
    private RoleService roleService;
    
    /**
     * Writes and removes the user-to-role rows for supplier users.
     */
    @Resource
    private UserRoleService userRoleService;
    
    /**
     * Only the id of the argument is used, because the company is reloaded through queryObjById.
     * If no row has that id, company is null and getIsEnable throws. The result depends only on
     * the stored isEnable: NO_INT when it is not YES_INT, otherwise YES_INT. When finishFlag is
     * not YES_INT, FinishFlagUtils.getFinishFlag is invoked on the loaded object, but its outcome
     * does not change the returned value.
     */
    @Override
    @Cacheable(value = "company", keyGenerator = "redisKeyGenerator")
    public Integer isFinish(Company company) {
        company = this.queryObjById(company.getId());
        if (!Constant.YES_INT.equals(company.getIsEnable())) {
            return Constant.NO_INT;
        }
        if (!Constant.YES_INT.equals(company.getFinishFlag())) {
            FinishFlagUtils.getFinishFlag(company);
        }
        return Constant.YES_INT;
    }
    
    
    /**
     * Validates, then inserts one company and announces it.
     */
    @Override
    @Transactional
    @CacheEvict(value = "company", allEntries = true)
    public void addObj(Company t) {
        // The full name is the uniqueness key, so a blank one is rejected before the count query
        // runs.
        if (StringUtils.isBlank(t.getCompanyFullName())) {
            throw new CommonException("CompanyFullNam不能为空", "base_canot_be_null", "CompanyFullNam");
        }

        CompanyExample companyExample = new CompanyExample();
        CompanyExample.Criteria companyExampleCriteria = companyExample.createCriteria();
        companyExampleCriteria.andCompanyFullNameEqualTo(t.getCompanyFullName());
        // An exact-match count on companyFullName. Any existing row, enabled or not, blocks the
        // insert.
        int count = companyMapper.countByExample(companyExample);
        if (count > 0) {
            throw new CommonException("公司名称 " + t.getCompanyFullName() + "已存在", "base_is_exists", "CompanyFullName");
        }
        // The id is cleared so a caller-supplied id is not written into the new row. The code is
        // always generated here, so any code the caller set is replaced.
        t.setId(null);
        t.setCompanyCode(generateCodeService.getNextCompanyCode());
        companyMapper.insertSelective(t);
        // The event is published after insertSelective, inside the same transaction, and carries
        // the same Company object that was inserted.
        SpringContextHolder.getApplicationContext().publishEvent(
                new CompanyCreatedSuccessEvent(t));
    }

    /**
     * Soft delete: the row stays in place and only isEnable is set to NO_INT. This differs from
     * deleteStrangeSupplierByIds, which removes rows.
     */
    @Override
    @Transactional
    @CacheEvict(value = "company", allEntries = true)
    public void deleteObjById(String id) {
        if (StringUtils.isBlank(id)) {
            throw new CommonException("id不能为空", "id_is_blank");
        }
        Company company = companyMapper.selectByPrimaryKey(id);
        // An id that matches no row is reported with the same id_is_blank code as a blank id.
        if (company == null) {
            throw new CommonException("companyId不能为空", "id_is_blank");
        }
        company.setIsEnable(Constant.NO_INT);
        // updateByPrimaryKey writes every column from the row just loaded, so only isEnable
        // actually changes.
        companyMapper.updateByPrimaryKey(company);
    }

    /**
     * Partial update. Fields left null are not written by the selective update, which is why
     * companyCode is set to null: the stored code stays as it is.
     */
    @Override
    @Transactional
    @CacheEvict(value = "company", allEntries = true)
    public void modifyObj(Company t) {
        // 设置编码为null,系统编码不允许修改
        t.setCompanyCode(null);
        if (StringUtils.isBlank(t.getId())) {
            throw new CommonException("companyId为空", "id_is_blank");
        }
        if (t.getCompanyFullName() != null
                && (t.getCompanyFullName().length() > 255 || !t.getCompanyFullName().matches(
                        "[\\u4e00-\\u9fa5\\w\\-\\_\\(（\\)）]+"))) {
            throw new CommonException("格式不正确", "base_invaild_format", "企业全称");
        }
        // The same length and character rule is applied to the short name, reported under a
        // separate field label.
        if (t.getCompanyName() != null
                && (t.getCompanyName().length() > 255 || !t.getCompanyName().matches(
                        "[\\u4e00-\\u9fa5\\w\\-\\_\\(（\\)）]+"))) {
            throw new CommonException("格式不正确", "base_invaild_format", "企业简称");
        }
        companyMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * Same as modifyObj except that names are checked only when not blank. An empty or whitespace
     * name skips validation here and, being non-null, is still passed to the selective update.
     */
    @Override
    @Transactional
    @CacheEvict(value = "company", allEntries = true)
    public void modifyCompanyData(Company t) {
        // 设置编码为null,系统编码不允许修改
        t.setCompanyCode(null);
        if (StringUtils.isBlank(t.getId())) {
            throw new CommonException("companyId为空", "id_is_blank");
        }
        if (StringUtils.isNotBlank(t.getCompanyFullName())
                && (t.getCompanyFullName().length() > 255 || !t.getCompanyFullName().matches(
                        "[\\u4e00-\\u9fa5\\w\\-\\_\\(（\\)）]+"))) {
            throw new CommonException("格式不正确", "base_invaild_format", "企业全称");
        }
        if (StringUtils.isNotBlank(t.getCompanyName())
                && (t.getCompanyName().length() > 255 || !t.getCompanyName().matches(
                        "[\\u4e00-\\u9fa5\\w\\-\\_\\(（\\)）]+"))) {
            throw new CommonException("格式不正确", "base_invaild_format", "企业简称");
        }
        companyMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * 将供应商的执行状态设为状态变更未提交
     */
    @Override
    @Transactional
    @CacheEvict(value = "company", allEntries = true)
    public void modifyCompanyExecution(String companyId) {
        // Builds a fresh Company that holds only the id and the new execution status. The
        // selective update then changes execution and leaves every other column alone.
        Assert.isNotBlank(companyId, "供应商id不能为空!");
        Company t = new Company();
        t.setId(companyId);
        t.setCompanyCode(null);
        if (StringUtils.isBlank(t.getId())) {
            throw new CommonException("companyId为空", "id_is_blank");
        }
        // The stored value comes from CompanyExecutionEnum.STATUS_CHANGE_UN_SUBMIT.getStatus().
        t.setExecution(CompanyExecutionEnum.STATUS_CHANGE_UN_SUBMIT.getStatus());
        companyMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * Cached per key from the redisKeyGenerator bean. Returns null when no row has the id.
     */
    @Override
    @Cacheable(value = "company", keyGenerator = "redisKeyGenerator")
    public Company queryObjById(String id) {
        return companyMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "company", keyGenerator = "redisKeyGenerator")
    public List<Company> queryAllObjByExample(CompanyExample example) {
        return companyMapper.selectByExample(example);
    }

    /**
     * The PageView travels inside the example. It is filled with the page's rows and returned as
     * the same object the example holds.
     */
    @Override
    @Cacheable(value = "company", keyGenerator = "redisKeyGenerator")
    public PageView<Company> queryObjByPage(CompanyExample example) {
        PageView<Company> pageView = example.getPageView();
        pageView.setQueryResult(companyMapper.selectByExampleByPage(example));
        return pageView;
    }
    
    /**
     * 分页查询该采购商的供应商
     */
    @Override
    @Cacheable(value = "company", keyGenerator = "redisKeyGenerator")
    public PageView<Company> querySupplerCompanies(String purCompanyId, CompanyExample companyExample) {
        PageView<Company> pageView = companyExample.getPageView();
        List<Company> companyList = companyMapper.selectSupCompanyByPage(companyExample, purCompanyId);
        pageView.setQueryResult(companyList);
        return pageView;
    }
    
    /**
     * 分页查询该供应商合作的启用采购商
     */
    @Override
    @Cacheable(value = "company", keyGenerator = "redisKeyGenerator")
    public PageView<Company> queryPurchaseCompaniesByPage(String supCompanyId, CompanyExample companyExample) {
        // 找到所有采购商ID
        CompanyPartnerExample companyPartnerExample = new CompanyPartnerExample();
        // Partner rows where this company is the partnerCompanyId. Their companyId values are the
        // purchasers.
        companyPartnerExample.createCriteria().andPartnerCompanyIdEqualTo(supCompanyId);
        List<CompanyPartner> companyPartnerList = companyPartnerMapper.selectByExample(companyPartnerExample);
        // With no partner rows, the example's PageView is returned without running the company
        // query. Its result is whatever the PageView already held.
        if (CollectionUtils.isEmpty(companyPartnerList)) {
            return companyExample.getPageView();
        }

        List<String> companyIdList = new ArrayList<String>();
        for (CompanyPartner companyPartner : companyPartnerList) {
            companyIdList.add(companyPartner.getCompanyId());
        }
        // The caller's example is changed in place. With no criteria, one OR group is created.
        // Otherwise the id and enabled conditions are ANDed into every OR group. For (name = A) OR
        // (code = B), the result is (name = A AND id IN L AND enabled) OR (code = B AND id IN L
        // AND enabled). Adding them to one group only would let the other groups match
        // non-partners.
        if (CollectionUtils.isEmpty(companyExample.getOredCriteria())) {
            companyExample.createCriteria().andIdIn(companyIdList).andIsEnableEqualTo(Constant.YES_INT);
        } else {
            for (int i = 0; i < companyExample.getOredCriteria().size(); i++) {
                companyExample.getOredCriteria().get(i).andIdIn(companyIdList).andIsEnableEqualTo(Constant.YES_INT);
            }
        }

        List<Company> companyList = companyMapper.selectByExampleByPage(companyExample);
        return companyExample.getPageView().setQueryResult(companyList);
    }

    /**
     * 供应商 查询所有合作的启用采购商
     */
    @Override
    @Cacheable(value = "company", keyGenerator = "redisKeyGenerator")
    public List<Company> queryPurchaseCompanies(String companyId, CompanyExample companyExample) {
        // Same partner lookup as the paged variant. Here the method returns null, not an empty
        // list, when the company has no partner rows.
        CompanyPartnerExample companyPartnerExample = new CompanyPartnerExample();
        companyPartnerExample.createCriteria().andPartnerCompanyIdEqualTo(companyId);
        List<CompanyPartner> companyPartnerList = companyPartnerMapper.selectByExample(companyPartnerExample);
        if (CollectionUtils.isEmpty(companyPartnerList)) {
            return null;
        }

        List<String> companyIdList = new ArrayList<String>();
        for (CompanyPartner companyPartner : companyPartnerList) {
            companyIdList.add(companyPartner.getCompanyId());
        }
        // A null example is allowed and replaced by an empty one, which then gets only the id and
        // enabled conditions.
        if (companyExample == null) {
            companyExample = new CompanyExample();
        }
        if (CollectionUtils.isEmpty(companyExample.getOredCriteria())) {
            companyExample.createCriteria().andIdIn(companyIdList).andIsEnableEqualTo(Constant.YES_INT);
        } else {
            for (int i = 0; i < companyExample.getOredCriteria().size(); i++) {
                companyExample.getOredCriteria().get(i).andIdIn(companyIdList).andIsEnableEqualTo(Constant.YES_INT);
            }
        }
        List<Company> companies = companyMapper.selectByExample(companyExample);
        return companies;
    }

    /**
     * 供应商 利用公司id查询该公司唯一的启用采购商
     */
    @Override
    @Cacheable(value = "company", keyGenerator = "redisKeyGenerator")
    public Company queryPurchaseCompanies(String supCompanyId) {
        // The enabled condition set here is ANDed again by the two-argument method, and the final
        // query is the same either way.
        CompanyExample companyExample = new CompanyExample();
        companyExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT);
        List<Company> list = queryPurchaseCompanies(supCompanyId, companyExample);
        // The result is null when there are no partner rows or no enabled partners. The method
        // throws when more than one enabled purchaser matches, so callers get either null or a
        // single company.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        if (list.size() > 1) {
            throw new CommonException("该供应商有多个采购商");
        }
        return list.get(0);

    }

    /**
     * 添加一个公司为供应商
     */
    @Override
    @Transactional
    @CacheEvict(value = "company", allEntries = true)
    public void addCompanyAsSupplier(CompanyPartner companyPartner) {
        // The companyPartner's companyId is the purchaser, and its partner field holds the
        // supplier company to create.
        if (StringUtils.isBlank(companyPartner.getCompanyId())) {
            throw new CommonException("采购商id不能为空", "id_is_blank");
        }
        if (companyPartner.getPartner() == null) {
            throw new CommonException("供应商的信息不能为空", "base_canot_be_null", "供应商的信息");
        }
        Company partner = companyPartner.getPartner();
        // addObj enforces a unique, non-blank full name, generates the code and publishes the
        // creation event. Its failure aborts this method before the link row is inserted.
        this.addObj(partner);
        // 设置供应商id
        companyPartner.setPartnerCompanyId(partner.getId());
        companyPartnerMapper.insertSelective(companyPartner);
    }

    /**
     * 修改与采购商的角色关系
     */
    @Override
    @CacheEvict(value = "company", allEntries = true)
    public void changeCompanyPartnerRole(String companyId, String supplierCompanyId, String roleCode) {
        // 查询关联表
        CompanyPartnerExample companyPartnerExample = new CompanyPartnerExample();
        companyPartnerExample.createCriteria().andCompanyIdEqualTo(companyId).andPartnerCompanyIdEqualTo(supplierCompanyId);
        List<CompanyPartner> companyPartnerList = companyPartnerMapper.selectByExample(companyPartnerExample);
        // No link yet: a new row is inserted, and the supplier must exist because its companyName
        // is read from queryObjById. That is the short name, while register and the import store
        // companyFullName.
        if (CollectionUtils.isEmpty(companyPartnerList)) {
            CompanyPartner companyPartner = new CompanyPartner();
            companyPartner.setCompanyId(companyId);
            companyPartner.setPartnerCompanyId(supplierCompanyId);
            Company company = queryObjById(supplierCompanyId);
            companyPartner.setPartnerCompanyName(company.getCompanyName());
            companyPartner.setPartnerRoleCode(roleCode);
            companyPartnerMapper.insertSelective(companyPartner);
        } else {
            // Existing link: only partnerRoleCode is set, so the selective update by the same
            // example changes the role code on every matching row. partnerRoleName keeps its
            // stored value.
            CompanyPartner companyPartner = new CompanyPartner();
            companyPartner.setPartnerRoleCode(roleCode);
            companyPartnerMapper.updateByExampleSelective(companyPartner, companyPartnerExample);
        }
    }

    /**
     * Sets isEnable to the given value and returns the affected row count. An unknown id yields 0,
     * not an exception.
     */
    @Override
    @CacheEvict(value = "company", allEntries = true)
    public int isEnable(String companyId, Integer isEnable) {
        Company company = new Company();
        company.setId(companyId);
        company.setIsEnable(isEnable);
        return companyMapper.updateByPrimaryKeySelective(company);
    }

    /**
     * 功能备注:查询该采购商的全部供应商数据
     */
    @Override
    @Cacheable(value = "company", keyGenerator = "redisKeyGenerator")
    public List<Company> queryAllSupplerCompanies(String purCompanyId, CompanyExample companyExample) {
        // Only the first OR group gets the enabled condition. Other OR groups, and an example with
        // no criteria, are passed to selectSupCompany unchanged. A null example throws here.
        if (CollectionUtils.isNotEmpty(companyExample.getOredCriteria())) {
            companyExample.getOredCriteria().get(0).andIsEnableEqualTo(Constant.YES_INT);
        }
        List<Company> companyList = companyMapper.selectSupCompany(companyExample, purCompanyId);
        return companyList;
    }

    /**
     * 供应商管理 查询列表
     */
    @Override
    public PageView<Company> querySupplerCompanies(String purCompanyId, CompanyExample companyExample, String roleEnum) {
        // Not cached. It delegates to selectPartnerByExampleByPage with the purchaser id and the
        // role string, then fills the example's PageView.
        PageView<Company> pageView = companyExample.getPageView();
        List<Company> list = companyMapper.selectPartnerByExampleByPage(purCompanyId, companyExample , roleEnum);
        pageView.setQueryResult(list);
        return pageView;
    }

    @Override
    public PageView<Company> querySupplerCompaniesForApply(String purCompanyId, CompanyExample companyExample, String roleEnum) {
        // Same shape as querySupplerCompanies with a role string, but it uses the mapper's
        // ForApply paged select. This is also uncached.
        PageView<Company> pageView = companyExample.getPageView();
        List<Company> list = companyMapper.selectPartnerByExampleForApplyByPage(purCompanyId, companyExample , roleEnum);
        pageView.setQueryResult(list);
        return pageView;
    }

    @Override
    public PageView<Company> querySupplerCompaniesForApplyRecognize(String purCompanyId, CompanyExample companyExample, String roleEnum) {
        // Same shape again, using the ForApplyRecognize paged select. Results are not cached.
        PageView<Company> pageView = companyExample.getPageView();
        List<Company> list = companyMapper.selectPartnerByExampleForApplyRecognizeByPage(purCompanyId, companyExample , roleEnum);
        pageView.setQueryResult(list);
        return pageView;
    }

    /**
     * 根据Code查询公司信息
     */
    @Override
    @Cacheable(value = "company", keyGenerator = "redisKeyGenerator")
    public Company queryCompanyByCode(String companyCode) {
        // Returns the first company with this code, or null when none has it. Codes come from
        // generateCodeService, so one match is the expected case.
        CompanyExample companyExample = new CompanyExample();
        CompanyExample.Criteria companyExampleCriteria = companyExample.createCriteria();
        companyExampleCriteria.andCompanyCodeEqualTo(companyCode);
        List<Company> companyList = companyMapper.selectByExample(companyExample);
        if (CollectionUtils.isEmpty(companyList)) {
            return null;
        }
        return companyList.get(0);
    }

    /**
     * 按条件更新合作伙伴的角色关系
     */
    @Override
    @Transactional
    @CacheEvict(value = "company", allEntries = true)
    public void updatePartnerRole(CompanyPartner companyPartner,
            CompanyPartnerExample companyPartnerExample) {
    	// Clearing the id keeps the selective update-by-example from writing one primary key onto
    	// every matched row. Only the other non-null fields of companyPartner are applied.
    	companyPartner.setId(null);
       companyPartnerMapper.updateByExampleSelective(companyPartner, companyPartnerExample);
    }

    @Override
    @CacheEvict(value = "company", allEntries = true)
    public void updatePartnerRoleForApply(CompanyPartner companyPartner, CompanyPartnerExample companyPartnerExample) {
        // Unlike updatePartnerRole, the id is not cleared, and the mapper's ForApply update
        // statement is used.
        companyPartnerMapper.updateByExampleSelectiveForApply(companyPartner, companyPartnerExample);
    }
    /**
     * 供应商管理 -- 登录用户注册
     */
    @Override
    @Transactional
    @CacheEvict(value = "company", allEntries = true)
    public String register(Project project,Company company) {
        CompanyExample companyExample = new CompanyExample();
        CompanyExample.Criteria companyExampleCriteria = companyExample.createCriteria();
        companyExampleCriteria.andCompanyFullNameEqualTo(company.getCompanyFullName());
        int count = companyMapper.countByExample(companyExample);
        if (count > 0) {
            throw new CommonException("公司名称已存在,不能重复", "base_is_exists", "公司名称");
        }
        
        // clear() drops the full-name condition so the second count filters by mobile phone alone.
        // Calling createCriteria without it would not replace the first condition.
        companyExample.clear();
        companyExample.createCriteria().andMobilephoneEqualTo(company.getMobilephone());
        int count2 = companyMapper.countByExample(companyExample);
        if (count2 > 0) {
            throw new CommonException("手机号码 已存在,不能重复", "base_is_exists", "手机号码 ");
        }

        // The project is dereferenced here, so it must be non-null from this point on. The company
        // is stored enabled, with the current time, a fresh code and execution set to NO_INT.
        company.setProjectId(project.getId());
        company.setIsEnable(Constant.YES_INT);
        company.setCreateTime(new Date());
        company.setId(null);
        company.setCompanyCode(generateCodeService.getNextCompanyCode());
        company.setExecution(Constant.NO_INT);
        
        // Must run before insertSelective so the product-type columns go in with the row. It
        // throws when either type string is blank, and then nothing has been written yet.
        dealSencondCompanyTypeData(company);
        companyMapper.insertSelective(company);
        
        // 注册初始化
        User user = new User();
        // Login name equals the generated company code, so the code must already be set. The
        // nickname, phone, password and email are copied from the company form.
        user.setLoginName(company.getCompanyCode());
        user.setNickName(company.getCompanyFullName());
        user.setMobilePhone(company.getMobilephone());
        user.setPassword(company.getPassword());
        user.setEmail(company.getEmail());
        user.setIsEnable(Constant.YES_INT);//启用
        user.setCreateTime(new Date());
        if (project != null) {
            user.setProjectCode(project.getProjectCode());
        }
        userService.addObj(user);
        // The link uses the user's id after userService.addObj and the company's id after the
        // insert above.
        companyUserRefService.addUserIntoCompany(user.getId(),company.getId());
        
        RoleExample roleExample = new RoleExample();
        RoleExample.Criteria roleExampleCriteria = roleExample.createCriteria();
        // Each role whose roleCode equals PartnerRoleEnum.STRANGER's user role code is granted to
        // the new user. If no such role exists, the user gets no role and registration still
        // succeeds.
        roleExampleCriteria.andRoleCodeEqualTo(PartnerRoleEnum.STRANGER.getUserRoleCode());
        List<Role> list = roleService.queryAllObjByExample(roleExample);
        if (CollectionUtils.isNotEmpty(list)) {
            for (Role role : list) {
                UserRole t = new UserRole();
                t.setUserId(user.getId());
                t.setRoleId(role.getId());
                t.setCreateTime(new Date());
                userRoleService.addObj(t);
            }
        }
        // The link's companyId is the project's company. Its role is STRANGER, and the supplier is
        // named by its full name.
        CompanyPartner companyPartner = new CompanyPartner();
        companyPartner.setProjectId(project.getId());
        companyPartner.setCompanyId(project.getCompanyId());
        companyPartner.setPartnerCompanyId(company.getId());
        companyPartner.setPartnerCompanyName(company.getCompanyFullName());
        companyPartner.setPartnerRoleCode(PartnerRoleEnum.STRANGER.getCode());
        companyPartner.setPartnerRoleName(PartnerRoleEnum.STRANGER.getName());
        companyPartnerMapper.insertSelective(companyPartner);
        return company.getCompanyCode();
    }
    
    // 处理二级厂商数据
    private void dealSencondCompanyTypeData(Company company) {
        String secondCompanyType = company.getSecondCompanyType();
        if (StringUtils.isBlank(secondCompanyType)) {
            throw new CommonException("产品大类不能为空!");
        }
        String secondCompanyTypeDesc = company.getSecondCompanyTypeDesc();
        if (StringUtils.isBlank(secondCompanyTypeDesc)) {
            throw new CommonException("产品大类描述不能为空!");
        }
        // String.split drops trailing empty parts. "A,B," gives two entries, while "A,,B" gives
        // three with an empty middle one. Descriptions are indexed by the type count, so fewer
        // descriptions than types throws ArrayIndexOutOfBoundsException.
        String [] typeList = secondCompanyType.split(",");
        String [] typeDescList = secondCompanyTypeDesc.split(",");
        // Example: types "A,B" with descriptions "Alpha,Beta" set First to A/Alpha and Second to
        // B/Beta, and leave Third to Fifth unset. Between one and five entries fill that many
        // groups in order. Six or more match no branch and leave all five groups unset.
        if (typeList.length == 1) {
            company.setProductTypeFirst(typeList[0]);
            company.setProductTypeFirstDesc(typeDescList[0]);
            company.setProductTypeFirstCognizance(Constant.NO_INT);
        } else if (typeList.length == 2) {
            company.setProductTypeFirst(typeList[0]);
            company.setProductTypeFirstDesc(typeDescList[0]);
            company.setProductTypeFirstCognizance(Constant.NO_INT);
            company.setProductTypeSecond(typeList[1]);
            company.setProductTypeSecondDesc(typeDescList[1]);
            company.setProductTypeSecondCognizance(Constant.NO_INT);
        } else if (typeList.length == 3) {
            company.setProductTypeFirst(typeList[0]);
            company.setProductTypeFirstDesc(typeDescList[0]);
            company.setProductTypeFirstCognizance(Constant.NO_INT);
            company.setProductTypeSecond(typeList[1]);
            company.setProductTypeSecondDesc(typeDescList[1]);
            company.setProductTypeSecondCognizance(Constant.NO_INT);
            company.setProductTypeThird(typeList[2]);
            company.setProductTypeThirdDesc(typeDescList[2]);
            company.setProductTypeThirdCognizance(Constant.NO_INT);
        } else if (typeList.length == 4) {
            company.setProductTypeFirst(typeList[0]);
            company.setProductTypeFirstDesc(typeDescList[0]);
            company.setProductTypeFirstCognizance(Constant.NO_INT);
            company.setProductTypeSecond(typeList[1]);
            company.setProductTypeSecondDesc(typeDescList[1]);
            company.setProductTypeSecondCognizance(Constant.NO_INT);
            company.setProductTypeThird(typeList[2]);
            company.setProductTypeThirdDesc(typeDescList[2]);
            company.setProductTypeThirdCognizance(Constant.NO_INT);
            company.setProductTypeFourth(typeList[3]);
            company.setProductTypeFourthDesc(typeDescList[3]);
            company.setProductTypeFourthCognizance(Constant.NO_INT);
        } else if (typeList.length == 5) {
            company.setProductTypeFirst(typeList[0]);
            company.setProductTypeFirstDesc(typeDescList[0]);
            company.setProductTypeFirstCognizance(Constant.NO_INT);
            company.setProductTypeSecond(typeList[1]);
            company.setProductTypeSecondDesc(typeDescList[1]);
            company.setProductTypeSecondCognizance(Constant.NO_INT);
            company.setProductTypeThird(typeList[2]);
            company.setProductTypeThirdDesc(typeDescList[2]);
            company.setProductTypeThirdCognizance(Constant.NO_INT);
            company.setProductTypeFourth(typeList[3]);
            company.setProductTypeFourthDesc(typeDescList[3]);
            company.setProductTypeFourthCognizance(Constant.NO_INT);
            company.setProductTypeFifth(typeList[4]);
            company.setProductTypeFifthDesc(typeDescList[4]);
            company.setProductTypeFifthCognizance(Constant.NO_INT);
        }
    }
    
    
    /**
     * 获得指定工厂的子工厂
     */
    @Override
    @Cacheable(value = "company", keyGenerator = "redisKeyGenerator")
    public List<Company> queryChildCompany(String parentId) {
        // Returns enabled companies whose parentId equals the argument. The call goes through
        // queryAllObjByExample on this instance.
        CompanyExample companyExample = new CompanyExample();
        companyExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andParentIdEqualTo(parentId);
        return queryAllObjByExample(companyExample);
    }

    @Override
    public PageView<Company> querySupplerCompaniesAndRoleInfo(String purCompanyId, CompanyExample companyExample, List<String> roles) {
        // Uncached paged partner query. The role list is handed to selectPartnerByPage, and the
        // page lands in the example's PageView.
        PageView<Company> pageView = companyExample.getPageView();
        List<Company> selectPartner = companyMapper.selectPartnerByPage(purCompanyId, companyExample, roles);
        pageView.setQueryResult(selectPartner);
        return pageView;
    }
    
    @Override
    @Transactional
    @CacheEvict(value = "company", allEntries = true)
    public void importSupplierCompanyExcel(MultipartFile file, Project project) throws Exception {
        // The column-to-field mapping comes from
        // SupplierCompanyExcelImportUtils.createExcelHeaderVer. Each row becomes a Company.
        List<TitleAndModelKey> titleAndModelKeys = SupplierCompanyExcelImportUtils.createExcelHeaderVer();
        // 定义泛型和Excel数据结构一致
        List<Company> companyList = null;
        companyList = ExcelUtils.importExcelDataToMap(file.getInputStream(), 0, 1, 0, titleAndModelKeys,
                Company.class);

        if (CollectionUtils.isNotEmpty(companyList)) {
            System.out.println("总共要导入的供应商为：" + companyList.size());
            // Rows are registered one by one in sheet order. The first row that throws stops the
            // loop, and later rows are not processed.
            for (Company c : companyList) {
                //设置状态为导入状态
                c.setStatus(200);
                // Each of the three listed labels maps to "1", "2" or "3". Any other value,
                // including null, becomes "0".
                if ("内购".equals(c.getExternalManufacturer())) {
                    c.setExternalManufacturer("1");
                } else if ("转厂".equals(c.getExternalManufacturer())) {
                    c.setExternalManufacturer("2");
                } else if ("交香港".equals(c.getExternalManufacturer())) {
                    c.setExternalManufacturer("3");
                } else {
                    c.setExternalManufacturer("0");
                }
                // 设置为写入sap成功
                c.setIsWriteSapSuccess(Constant.YES_INT);
                this.registerImportSupplierCompany(project, c);
                System.out.println("SAP编码为：" + c.getCompanySapCode() + ",生成的SRM编码为:" + c.getCompanyCode());
                // Pauses one second after each row, so fifty rows keep the method and its
                // transaction open for at least fifty seconds.
                Thread.sleep(1000);
            }
        }
    }
    
    // excel 导入供应商
    private void registerImportSupplierCompany(Project project,Company company) throws Exception{
        // 1. 开始注册
        if (null == project) {
            throw new CommonException("所属项目信息为空!");
        }
        System.out.println("项目信息为：" + project.getCompanyId() + "," + project.getId() + "," + project.getProjectCode());

        // 如果SAP编码为空,则不能导入excel
        if(StringUtils.isEmpty(company.getCompanySapCode())) {
            throw new CommonException("供应商SAP编码不存在,无法导入excel!");
        }
        
        // 如果sap编码存在,则抛出导入失败,不能重复导入
        isExistCompanySapCode(company);
        
        // 2.保存供应商信息
        addImportExcelSupplierCompany(project,company);
        System.out.println("用户账号为：" + company.getCompanyCode());

        // 3.创建供应商用户信息
        User user = createSupplierCompanyUserInfo(project,company);

        // 4.设置与之对应的关系
        // 供应商的员工与供应商的关系
        companyUserRefService.addUserIntoCompany(user.getId(),company.getId());
        // 供应商的员工与角色
        distributeSupplierCompanyRole(user);
        // 创建采购商与供应商的合作伙伴关系
        createCreateSupplierPartner(project,company);
    }

    /**
     * Same partner row as register builds, but with role QUALIFIED, because imported suppliers
     * start as qualified rather than strangers.
     */
    private void createCreateSupplierPartner(Project project,Company company){
        CompanyPartner companyPartner = new CompanyPartner();
        companyPartner.setProjectId(project.getId());
        companyPartner.setCompanyId(project.getCompanyId());
        companyPartner.setPartnerCompanyId(company.getId());
        companyPartner.setPartnerCompanyName(company.getCompanyFullName());
        companyPartner.setPartnerRoleCode(PartnerRoleEnum.QUALIFIED.getCode());
        companyPartner.setPartnerRoleName(PartnerRoleEnum.QUALIFIED.getName());
        companyPartnerMapper.insertSelective(companyPartner);
    }

    /**
     * Grants every role whose code equals QUALIFIED's user role code. If none is found, nothing is
     * granted and no error is raised.
     */
    private void distributeSupplierCompanyRole(User user){
        RoleExample roleExample = new RoleExample();
        RoleExample.Criteria roleExampleCriteria = roleExample.createCriteria();
        roleExampleCriteria.andRoleCodeEqualTo(PartnerRoleEnum.QUALIFIED.getUserRoleCode());
        List<Role> list = roleService.queryAllObjByExample(roleExample);
        if (CollectionUtils.isNotEmpty(list)) {
            for (Role role : list) {
                UserRole t = new UserRole();
                t.setUserId(user.getId());
                t.setRoleId(role.getId());
                t.setCreateTime(new Date());
                userRoleService.addObj(t);
            }
        }
    }
    
    // 创建供应商用户信息
    private User createSupplierCompanyUserInfo(Project project , Company company) throws Exception{
        // 注册初始化
        User user = new User();
        // The id is generated here instead of being left to the insert, so it is known for the
        // resetPwd call and the later link. The nickname uses companyName, not the full name that
        // register uses.
        user.setId(UUIDGenerator.generateUUID());
        user.setLoginName(company.getCompanyCode());
        user.setNickName(company.getCompanyName());
        user.setPassword("1");
        user.setEmail(company.getEmail());
        user.setIsEnable(Constant.YES_INT);// 启用
        user.setCreateTime(new Date());
        if (project != null) {
            user.setProjectCode(project.getProjectCode());
        }
        userService.addObj(user);
        // After insert, resetPwd replaces the password set above with a fixed string, so every
        // imported supplier user starts with the same password.
        userService.resetPwd("123456",user.getId());
        return user;
    }
    
    // 添加从excel导入的供应商
    private void addImportExcelSupplierCompany(Project project,Company company){
        company.setProjectId(project.getId());
        company.setIsEnable(Constant.YES_INT);
        company.setCreateTime(new Date());
        company.setId(null);
        company.setCompanyCode(generateCodeService.getNextCompanyCode());
        companyMapper.insertSelective(company);
    }
    
    /**
     * Throws base_is_exists when any company, enabled or not, already has this companySapCode, so
     * a repeat import of the same sheet fails on its first row.
     */
    private void isExistCompanySapCode(Company company) {
        CompanyExample companyExample = new CompanyExample();
        companyExample.createCriteria().andCompanySapCodeEqualTo(company.getCompanySapCode());
        if(companyMapper.countByExample(companyExample) > 0) {
            throw new CommonException("要导入的供应商的SAP编码已存在,不能重复,SAP编码为：" + company.getCompanySapCode(),"base_is_exists","供应商的SAP编码");
        }
    }
    
    @Override
    @CacheEvict(value = "company", allEntries = true)
    public void dealCompanyInfo(MultipartFile file) throws Exception {
        // Uses the createExcelSAPHeaderVer column mapping, which is different from the supplier
        // import's.
        List<TitleAndModelKey> titleAndModelKeys = SupplierCompanyExcelImportUtils.createExcelSAPHeaderVer();
        // 定义泛型和Excel数据结构一致
        List<Company> companyList = null;
        companyList = ExcelUtils.importExcelDataToMap(file.getInputStream(), 0, 1, 0, titleAndModelKeys,
                Company.class);

        if (CollectionUtils.isNotEmpty(companyList)) {
            System.out.println("读取的SAP数据为：" + companyList.size());
            // One example is reused for every row. clear() before each row makes both the count
            // and the update filter on that row's companySapCode alone.
            CompanyExample companyExample = new CompanyExample();
            int size = 0;
            for (Company c : companyList) {
                System.out.println(c.getCompanySapCode());
                companyExample.clear();
                companyExample.createCriteria().andCompanySapCodeEqualTo(c.getCompanySapCode());
                // size counts sheet rows whose code matched at least one company. It does not
                // count rows changed, since one code could match several companies.
                if(companyMapper.countByExample(companyExample) > 0) {
                    ++ size;
                }
                // 设置为已经写入sap
                c.setIsWriteSapSuccess(Constant.YES_INT);
                // Every company with the row's code receives the row's non-null fields plus
                // isWriteSapSuccess YES_INT. A row with no match updates nothing. Without
                // @Transactional here, each row's update stands on its own.
                companyMapper.updateByExampleSelective(c, companyExample);
            }
            System.out.println("总共更新了:" + size);
        }
        
    }
    
    /**
     * 更新工厂是否将工厂信息已经导入到sap的状态
     */
    @Override
    @CacheEvict(value = "company", allEntries = true)
    public void updateCompanyIsWriteToSapStatus(Company company) {
        // The code is nulled so the stored company code is kept. All other non-null fields of the
        // argument, not only the status, are written.
        company.setCompanyCode(null);
        companyMapper.updateByPrimaryKeySelective(company);
    }
    
    /**
     * 删除选中的一个或者多个陌生供应商
     */
    @Override
    @Transactional
    @CacheEvict(value = "company", allEntries = true)
    public void deleteStrangeSupplierByIds(List<String> ids, Project project, User loginUser) {
        if(CollectionUtils.isEmpty(ids)) {
            throw new CommonException("id参数为空!");
        }
        CompanyExample example = new CompanyExample();
        example.createCriteria().andIdIn(ids);
        // 1.根据id查询到所有的数据对象
        List<Company> companyList = queryAllObjByExample(example);
        if(CollectionUtils.isEmpty(companyList)) {
            throw new CommonException("查询的数据为空!");
        }
        // The check compares found rows with ids passed. Duplicate ids also fail it: [a, a] finds
        // one row, and 1 != 2 throws.
        if(ids.size() != companyList.size()) {
            throw new CommonException("所传参数的部分供应商数据不存在,请检查!");
        }
        
        // 2.判断要删除的供应商是否为陌生供应商,只有陌生供应商才可以删除
        isStrangeSupplier(ids, project);
        
        // 3.删除对应的供应商数据对象
        companyMapper.deleteByExample(example);
        
        // 4.删除这些数据对象对应的供应商操作账户
        deleteCompanyUserInfo(companyList);
        
        // 5.删除关联表 
        deleteCompanyUserRefInfo(ids);
        
        // 6.删除Partner表
        deleteCompanyPartnerInfo(ids);
        
        // 7.记录日志
        CompanyStusChgLogService companyStusChgLogService = (CompanyStusChgLogService)SpringContextHolder.getOneBean(CompanyStusChgLogService.class);
        for(Company c : companyList) {
            companyStusChgLogService.addCompanyDeleteEventLog(c, loginUser);
        }
    }
    
    /**
     * Each id needs at least one partner row that pairs it with the project's company under the
     * STRANGER role code. The first id without one throws.
     */
    private void isStrangeSupplier(List<String> ids, Project project) {
        for(String id : ids){
            CompanyPartnerExample companyPartnerExample = new CompanyPartnerExample();
            CompanyPartnerExample.Criteria criteria = companyPartnerExample.createCriteria();
            criteria.andCompanyIdEqualTo(project.getCompanyId()).andPartnerCompanyIdEqualTo(id).andPartnerRoleCodeEqualTo(PartnerRoleEnum.STRANGER.getCode());
            if(companyPartnerMapper.countByExample(companyPartnerExample) <= 0) {
                throw new CommonException("只有陌生供应商才可以删除数据!");
            }
        }
    }
    
    /**
     * Supplier users are found by login name equal to the company code, which is how register and
     * the import name them.
     */
    private void deleteCompanyUserInfo(List<Company> companyList) {
        List<String> companyCodeList = new ArrayList<String>();
        for(Company company : companyList) {
            companyCodeList.add(company.getCompanyCode());
        }
        
        UserExample userExample = new UserExample();
        // Only enabled users match. The same example, with that filter, is used for the user
        // delete, so disabled users with these login names are kept.
        userExample.createCriteria().andLoginNameIn(companyCodeList).andIsEnableEqualTo(Constant.YES_INT);
        List<User> userList = userService.queryAllObjByExample(userExample);
        if(CollectionUtils.isNotEmpty(userList)) {
            // 1.删除用户和角色关系
            for(User user :userList) {
                // Role grants are removed before the users themselves.
                userRoleService.deleteAllUserRole(user.getId());
            }
        }
        
        // 2.删除用户信息
        userService.deleteUserInfo(userExample);
    }
    
    /**
     * Removes every user-company link whose companyId is one of the deleted ids.
     */
    private void deleteCompanyUserRefInfo(List<String> ids) {
        CompanyUserRefExample companyUserRefExample = new CompanyUserRefExample();
        companyUserRefExample.createCriteria().andCompanyIdIn(ids);
        companyUserRefService.deleteCompanyUserRefInfo(companyUserRefExample);
    }
    
    /**
     * Matches on partnerCompanyId, so any partner row where a deleted company is the supplier is
     * removed.
     */
    private void deleteCompanyPartnerInfo(List<String> ids) {
        CompanyPartnerExample companyPartnerExample = new CompanyPartnerExample();
        companyPartnerExample.createCriteria().andPartnerCompanyIdIn(ids);
        companyPartnerMapper.deleteByExample(companyPartnerExample);
    }
    
    @Override
    @Transactional
    @CacheEvict(value = "company", allEntries = true)
    public void dealSecondCompanyTypeInfo() {
    	CompanyExample example = new CompanyExample();
        // An example with no criteria selects every company, including disabled ones.
        List<Company> list = queryAllObjByExample(example) ;
        if(CollectionUtils.isNotEmpty(list)) {
            for(Company company : list) {
                
                String secondCompanyType = company.getSecondCompanyType();
                // Companies missing either type string are skipped instead of failing the batch,
                // unlike registration, which throws.
                if (StringUtils.isBlank(secondCompanyType)) {
                    continue;
                }
                String secondCompanyTypeDesc = company.getSecondCompanyTypeDesc();
                if (StringUtils.isBlank(secondCompanyTypeDesc)) {
                    continue;
                }
                
                String [] typeList = secondCompanyType.split(",");
                String [] typeDescList = secondCompanyTypeDesc.split(",");
                
                // A sparse Company holding only id and projectId, plus the product fields set
                // below, so the selective update leaves the other columns alone.
                Company c = new Company();
                c.setId(company.getId());
                c.setProjectId(company.getProjectId());
                System.out.println(secondCompanyType+":"+secondCompanyTypeDesc+":"+c.getId());
                
                // Every position listed gets its cognizance reset to NO_INT, overwriting whatever
                // flag was stored. With six or more entries no branch runs, and the update carries
                // only id and projectId.
                if (typeList.length == 1) {
                    c.setProductTypeFirst(typeList[0]);
                    c.setProductTypeFirstDesc(typeDescList[0]);
                    c.setProductTypeFirstCognizance(Constant.NO_INT);
                } else if (typeList.length == 2) {
                    c.setProductTypeFirst(typeList[0]);
                    c.setProductTypeFirstDesc(typeDescList[0]);
                    c.setProductTypeFirstCognizance(Constant.NO_INT);
                    c.setProductTypeSecond(typeList[1]);
                    c.setProductTypeSecondDesc(typeDescList[1]);
                    c.setProductTypeSecondCognizance(Constant.NO_INT);
                } else if (typeList.length == 3) {
                    c.setProductTypeFirst(typeList[0]);
                    c.setProductTypeFirstDesc(typeDescList[0]);
                    c.setProductTypeFirstCognizance(Constant.NO_INT);
                    c.setProductTypeSecond(typeList[1]);
                    c.setProductTypeSecondDesc(typeDescList[1]);
                    c.setProductTypeSecondCognizance(Constant.NO_INT);
                    c.setProductTypeThird(typeList[2]);
                    c.setProductTypeThirdDesc(typeDescList[2]);
                    c.setProductTypeThirdCognizance(Constant.NO_INT);
                } else if (typeList.length == 4) {
                    c.setProductTypeFirst(typeList[0]);
                    c.setProductTypeFirstDesc(typeDescList[0]);
                    c.setProductTypeFirstCognizance(Constant.NO_INT);
                    c.setProductTypeSecond(typeList[1]);
                    c.setProductTypeSecondDesc(typeDescList[1]);
                    c.setProductTypeSecondCognizance(Constant.NO_INT);
                    c.setProductTypeThird(typeList[2]);
                    c.setProductTypeThirdDesc(typeDescList[2]);
                    c.setProductTypeThirdCognizance(Constant.NO_INT);
                    c.setProductTypeFourth(typeList[3]);
                    c.setProductTypeFourthDesc(typeDescList[3]);
                    c.setProductTypeFourthCognizance(Constant.NO_INT);
                } else if (typeList.length == 5) {
                    c.setProductTypeFirst(typeList[0]);
                    c.setProductTypeFirstDesc(typeDescList[0]);
                    c.setProductTypeFirstCognizance(Constant.NO_INT);
                    c.setProductTypeSecond(typeList[1]);
                    c.setProductTypeSecondDesc(typeDescList[1]);
                    c.setProductTypeSecondCognizance(Constant.NO_INT);
                    c.setProductTypeThird(typeList[2]);
                    c.setProductTypeThirdDesc(typeDescList[2]);
                    c.setProductTypeThirdCognizance(Constant.NO_INT);
                    c.setProductTypeFourth(typeList[3]);
                    c.setProductTypeFourthDesc(typeDescList[3]);
                    c.setProductTypeFourthCognizance(Constant.NO_INT);
                    c.setProductTypeFifth(typeList[4]);
                    c.setProductTypeFifthDesc(typeDescList[4]);
                    c.setProductTypeFifthCognizance(Constant.NO_INT);
                }
                companyMapper.updateByPrimaryKeySelective(c);
            }
        }
    }
    
    @Override
    public void setProductTypeJsonData(Company company) {
        List<CompanyProductType> list = null;
        if(StringUtils.isNotBlank(company.getProductTypeFirst())) {
            list = new ArrayList<CompanyProductType>();
            
            CompanyProductType firstCompanyType = new CompanyProductType();
            firstCompanyType.setCode(company.getProductTypeFirst());
            firstCompanyType.setDesc(company.getProductTypeFirstDesc());
            firstCompanyType.setFlag(company.getProductTypeFirstCognizance());
            list.add(firstCompanyType);
            
            if(StringUtils.isNotBlank(company.getProductTypeSecond())) {
                CompanyProductType secondCompanyType = new CompanyProductType();
                secondCompanyType.setCode(company.getProductTypeSecond());
                secondCompanyType.setDesc(company.getProductTypeSecondDesc());
                secondCompanyType.setFlag(company.getProductTypeSecondCognizance());
                list.add(secondCompanyType);
                
                if(StringUtils.isNotBlank(company.getProductTypeThird())) {
                    CompanyProductType thirdCompanyType = new CompanyProductType();
                    thirdCompanyType.setCode(company.getProductTypeThird());
                    thirdCompanyType.setDesc(company.getProductTypeThirdDesc());
                    thirdCompanyType.setFlag(company.getProductTypeThirdCognizance());
                    list.add(thirdCompanyType);
                    
                    if(StringUtils.isNotBlank(company.getProductTypeFourth())) {
                        CompanyProductType fourthCompanyType = new CompanyProductType();
                        fourthCompanyType.setCode(company.getProductTypeFourth());
                        fourthCompanyType.setDesc(company.getProductTypeFourthDesc());
                        fourthCompanyType.setFlag(company.getProductTypeFourthCognizance());
                        list.add(fourthCompanyType);
                        
                        if(StringUtils.isNotBlank(company.getProductTypeFifth())) {
                            CompanyProductType fifthCompanyType = new CompanyProductType();
                            fifthCompanyType.setCode(company.getProductTypeFifth());
                            fifthCompanyType.setDesc(company.getProductTypeFifthDesc());
                            fifthCompanyType.setFlag(company.getProductTypeFifthCognizance());
                            list.add(fifthCompanyType);
                        }
                    }
                }
            }
        }
        company.setProductTypeJson(list);
    }
    
    /**
     * 处理二级厂商数据信息
     */
    @Override
    public void handleSecondCompanyType(Company company) {
        List<CompanyProductType> list = company.getProductTypeJson();
        if(CollectionUtils.isEmpty(list)) {
            throw new CommonException("产品大类明细数组不能为空!");
        }
        
        String secondCompanyType = company.getSecondCompanyType();
        // secondCompanyType must be non-null. Its comma-split count, with trailing empty parts
        // dropped, must equal the list size. "A,B" with three list entries is rejected.
        String [] secondCompanyTypeList = secondCompanyType.split(",");
        if(secondCompanyTypeList.length != list.size()) {
            throw new CommonException("产品大类与产品大类明细数组个数不一致!");
        }
        
        // Clears all five groups first so a shorter list does not leave stale entries on the
        // object. With two entries, Third to Fifth end up as "" with NO_INT.
        cleanSupplierCompanyType(company);
        
        // Entries are taken in list order. Because the count matched the split codes above, at
        // most the first five are stored and any beyond that are ignored.
        company.setProductTypeFirst(list.get(0).getCode());
        company.setProductTypeFirstDesc(list.get(0).getDesc());
        company.setProductTypeFirstCognizance(list.get(0).getFlag());
        if(list.size() >= 2) {
            company.setProductTypeSecond(list.get(1).getCode());
            company.setProductTypeSecondDesc(list.get(1).getDesc());
            company.setProductTypeSecondCognizance(list.get(1).getFlag());
            if(list.size() >= 3) {
                company.setProductTypeThird(list.get(2).getCode());
                company.setProductTypeThirdDesc(list.get(2).getDesc());
                company.setProductTypeThirdCognizance(list.get(2).getFlag());
                if(list.size() >= 4) {
                    company.setProductTypeFourth(list.get(3).getCode());
                    company.setProductTypeFourthDesc(list.get(3).getDesc());
                    company.setProductTypeFourthCognizance(list.get(3).getFlag());
                    if(list.size() >= 5) {
                        company.setProductTypeFifth(list.get(4).getCode());
                        company.setProductTypeFifthDesc(list.get(4).getDesc());
                        company.setProductTypeFifthCognizance(list.get(4).getFlag());
                    }
                }
            }
        }
    }
    
    /**
     * Uses empty strings rather than null, so a later selective update writes them and clears the
     * stored columns. Null values would leave the old ones. All five cognizance flags go back to
     * NO_INT.
     */
    private void cleanSupplierCompanyType(Company company) {
        company.setProductTypeFirst("");
        company.setProductTypeFirstDesc("");
        company.setProductTypeFirstCognizance(Constant.NO_INT);
        company.setProductTypeSecond("");
        company.setProductTypeSecondDesc("");
        company.setProductTypeSecondCognizance(Constant.NO_INT);
        company.setProductTypeThird("");
        company.setProductTypeThirdDesc("");
        company.setProductTypeThirdCognizance(Constant.NO_INT);
        company.setProductTypeFourth("");
        company.setProductTypeFourthDesc("");
        company.setProductTypeFourthCognizance(Constant.NO_INT); 
        company.setProductTypeFifth("");
        company.setProductTypeFifthDesc("");
        company.setProductTypeFifthCognizance(Constant.NO_INT); 
    }
    
}
