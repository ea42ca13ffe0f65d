/*
 * Manages company records and the supplier relationships built around them, backed by
 * MyBatis-style mappers and several collaborating services. Reads go through the "company" cache,
 * and every write evicts all of its entries, sometimes together with the partner, role and process
 * caches. Supplier onboarding flows from register or create to edit, then to a finished approval
 * in listen, and later to freezing, unfreezing or downgrading. Each of these status changes goes
 * through updateSupplierStatus or a copy of its steps, which keeps three places in step: the
 * company row's status, the partner link's role code and the role assignments of the company's
 * users. Approved suppliers are also pushed to a remote import service and notified by mail.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.auth.entity.UserRole;
import com.selbelor.base.auth.entity.UserRoleExample;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.service.UserRoleService;
import com.selbelor.base.codegenerator.service.GenerateStrategy;
import com.selbelor.base.company.CompanyInfoAware;
import com.selbelor.base.company.dao.CompanyExtMapper;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.dao.CompanyPartnerMapper;
import com.selbelor.base.company.dao.CompanySapRelationMapper;
import com.selbelor.base.company.dto.MaterialCategoryDto;
import com.selbelor.base.company.entity.BankAccountExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanyExt;
import com.selbelor.base.company.entity.CompanyExtExample;
import com.selbelor.base.company.entity.CompanyExtInstitution;
import com.selbelor.base.company.entity.CompanyExtInstitutionExample;
import com.selbelor.base.company.entity.CompanyMaterialCategory;
import com.selbelor.base.company.entity.CompanyMaterialCategoryExample;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.event.CompanyCreatedSuccessEvent;
import com.selbelor.base.company.service.BankAccountService;
import com.selbelor.base.company.service.CompanyExtInstitutionService;
import com.selbelor.base.company.service.CompanyMaterialCategoryService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.company.utils.PartnerRoleEnum;
import com.selbelor.base.company.utils.SupplierStatusEnum;
import com.selbelor.base.company.vo.JQAccountVO;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.msg.mail.entity.MailAccount;
import com.selbelor.base.msg.mail.entity.MailTemplate;
import com.selbelor.base.msg.mail.service.MailAccountService;
import com.selbelor.base.msg.mail.service.MailTemplateService;
import com.selbelor.base.msg.mail.utils.SmtpSendUtils;
import com.selbelor.base.template.center.service.TemplateCenterService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.sinolifesdk.service.SinoLifeApiService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "defaultCompanyService". It also implements CompanyInfoAware
 * through getCurrentCompanyInfo, which exposes the current company as a map.
 */
@Service("defaultCompanyService")
public class CompanyServiceImpl implements CompanyService, CompanyInfoAware {

	private static final Logger logger = LoggerFactory.getLogger(CompanyServiceImpl.class);

	/**
	 * Dictionary group codes read by getJingDongOrQiXinAccountInfo: type 1 selects the first group
	 * and type 2 the second.
	 */
	private static final String JD_ACCOUNT = "jingdong_account";
	private static final String QX_ACCOUNT = "qixin_account";

	@Resource
	private CompanyMapper companyMapper;

	@Resource
	private CompanyPartnerMapper companyPartnerMapper;

	/**
	 * The field has the same name as its type. Java resolves a simple name that could be either a
	 * variable or a type to the variable, so calls such as CompanyExtMapper.selectByExample go
	 * through this injected instance, not through a static member.
	 */
	@Resource
	private CompanyExtMapper CompanyExtMapper;

	@Resource
	private UserService userService;

	@Resource
	private DepartmentService departmentService;

	/**
	 * Injected by bean name. generateNextCode(null, 1) returns a list, and callers take element 0
	 * as the new company code.
	 */
	@Resource(name = "companyCodeGenerateStrategy")
	private GenerateStrategy companyCodeGenerateStrategy;

	@Resource
	private CompanyUserRefService companyUserRefService;

	@Resource
	protected CompanySapRelationMapper companySapRelationMapper;

	@Resource
	private RoleService roleService;

	@Resource
	private UserRoleService userRoleService;

	@Resource
	private CompanyMaterialCategoryService companyMaterialCategoryService;

	@Resource
	private DicGroupItemService dicGroupItemService;

	@Resource
	private CompanyExtInstitutionService companyExtInstitutionService;

	@Resource
	private BankAccountService bankAccountService;

	@Resource
	private SinoLifeApiService sinoLifeApiService;

	@Resource
	private MailAccountService mailAccountService;

    @Resource
    private TemplateCenterService templateCenterService;

    @Resource
    private MailTemplateService mailTemplateService;

	@Cacheable(value="company",keyGenerator = "redisKeyGenerator")
	@Override
	public Integer isFinish(Company company) {
		// Reloads the row by id so the stored flags decide the result. Only the id of the argument
		// is used.
		company = queryObjById(company.getId());
		if(!Constant.YES_INT.equals(company.getIsEnable())){
			return Constant.NO_INT;
		}
		if(!Constant.YES_INT.equals(company.getFinishFlag())){
			return Constant.NO_INT;
		}
		return Constant.YES_INT;
	}

	@Transactional
	@CacheEvict(value="company",allEntries=true)
	@Override
	public void addObj(Company t) {
		// A duplicate is a row whose SAP code, English abbreviation and purchasing organization
		// all equal the new company's. Two companies sharing a SAP code but differing in
		// purchasing organization are therefore both accepted.
		CompanyExample companyExample = new CompanyExample();
		CompanyExample.Criteria companyExampleCriteria = companyExample.createCriteria();
		companyExampleCriteria.andCompanySapCodeEqualTo(t.getCompanySapCode())
				.andCompanyEnglishAbbreviationEqualTo(t.getCompanyEnglishAbbreviation())
				.andPurOrganizationEqualTo(t.getPurOrganization());
		int count = companyMapper.countByExample(companyExample);
		if (count > 0) {
			throw new CommonException("Sap编码:" + t.getCompanySapCode() + ",已存在", "base_is_exists", "CompanyCode");
		}
		// A blank id becomes null, so insertSelective leaves the id column out of the insert.
		if (StringUtils.isBlank(t.getId())) {
            t.setId(null);
        }
		// The code is always generated here and overwrites any code the caller set. create, by
		// contrast, keeps a non-empty caller code.
		t.setCompanyCode(companyCodeGenerateStrategy.generateNextCode(null, 1).get(0));
		companyMapper.insertSelective(t);
		// The event is published after the insert and inside the transaction, carrying the same
		// object with its generated code.
		SpringContextHolder.getApplicationContext().publishEvent(new CompanyCreatedSuccessEvent(t));
	}

	@Transactional
	@CacheEvict(value="company",allEntries=true)
	@Override
	public void deleteObjById(String id) {
		// Deletion is soft: the row stays and only isEnable is set to NO. updateByPrimaryKey
		// writes every column, but the values come from the freshly loaded row, so all other
		// columns keep what is stored.
		if(StringUtils.isBlank(id)) {
			throw new CommonException("id不能为空","id_is_blank");
		}
		Company company = companyMapper.selectByPrimaryKey(id);
		if(company==null) {
			throw new CommonException("companyId不能为空","id_is_blank");
		}
		company.setIsEnable(Constant.NO_INT);
		companyMapper.updateByPrimaryKey(company);
	}

	@Transactional
	@CacheEvict(value={"company","process"},allEntries=true)
	@Override
	public void modifyObj(Company t) {
		// Clearing the code means the selective update never changes companyCode, whatever the
		// caller sent. The id is required, and both names are limited to 255 characters. Null
		// names pass the checks and are simply not written.
		t.setCompanyCode(null);
		if(StringUtils.isBlank(t.getId())) {
			throw new CommonException("companyId为空","id_is_blank");
		}
		if(t.getCompanyName() != null && t.getCompanyName().length() > 255){
			throw new CommonException("格式不正确","base_invaild_format","企业简称");
		}
		if(t.getCompanyFullName() != null && t.getCompanyFullName().length() > 255){
			throw new CommonException("格式不正确","base_invaild_format","企业全称");
		}
		companyMapper.updateByPrimaryKeySelective(t);
	}

	@Cacheable(value="company",keyGenerator = "redisKeyGenerator")
	@Override
	public Company queryObjById(String id) {
		return companyMapper.selectByPrimaryKey(id);
	}

	@Cacheable(value="company",keyGenerator = "redisKeyGenerator")
	@Override
	public List<Company> queryAllObjByExample(CompanyExample example) {
		return companyMapper.selectByExample(example);
	}

	@Cacheable(value="company",keyGenerator = "redisKeyGenerator")
	@Override
	public PageView<Company> queryObjByPage(CompanyExample example) {
		// The page view travels inside the example. The mapper reads the paging from the example,
		// the rows are stored back on that same PageView, and that PageView is returned.
		PageView<Company> pageView = example.getPageView();
		pageView.setQueryResult(companyMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Cacheable(value="company",keyGenerator = "redisKeyGenerator")
	@Override
	public PageView<Company> querySupplerCompanies(String purCompanyId, CompanyExample companyExample) {
		PageView<Company> pageView = companyExample.getPageView();
		List<Company> companyList = companyMapper.selectSupCompanyByPage(companyExample,purCompanyId);
		pageView.setQueryResult(companyList);
		return pageView;
	}

	@Cacheable(value="company",keyGenerator = "redisKeyGenerator")
	@Override
	public PageView<Company> queryPurchaseCompaniesByPage(String companyId, CompanyExample companyExample) {
		// Works in reverse: it finds the partner rows where this company is the partner and
		// collects their owning companyId values, which are the purchasers.
		CompanyPartnerExample partnerExample = new CompanyPartnerExample();
		partnerExample.createCriteria().andPartnerCompanyIdEqualTo(companyId);
		List<CompanyPartner> partnerList = companyPartnerMapper.selectByExample(partnerExample);
		// With no partner rows, the page view comes back without any query result set on it.
		if(CollectionUtils.isEmpty(partnerList)){
			return companyExample.getPageView();
		}
		List<String> partnerIdList = new ArrayList<String>();
		for(CompanyPartner partner:partnerList){
			partnerIdList.add(partner.getCompanyId());
		}
		// If the example has no criteria, a new criterion is created. Otherwise the id and enabled
		// filters are ANDed into every OR branch, so each branch stays restricted. For example, "A
		// or B" becomes "(A and id in P and enabled) or (B and id in P and enabled)".
		if(CollectionUtils.isEmpty(companyExample.getOredCriteria())){
			companyExample.createCriteria().andIdIn(partnerIdList).andIsEnableEqualTo(Constant.YES_INT);
		}else{
			for(int i=0;i<companyExample.getOredCriteria().size();i++){
				companyExample.getOredCriteria().get(i).andIdIn(partnerIdList).andIsEnableEqualTo(Constant.YES_INT);
			}	
		}
		List<Company> companyList = companyMapper.selectByExampleByPage(companyExample);
		
		return companyExample.getPageView().setQueryResult(companyList);
	}

	@Cacheable(value="company",keyGenerator = "redisKeyGenerator")
	@Override
	public List<Company> queryPurchaseCompanies(String companyId, CompanyExample companyExample) {
		CompanyPartnerExample partnerExample = new CompanyPartnerExample();
		partnerExample.createCriteria().andPartnerCompanyIdEqualTo(companyId);
		List<CompanyPartner> partnerList = companyPartnerMapper.selectByExample(partnerExample);
		// No partner rows gives null rather than an empty list, so callers must check for null. A
		// null example is accepted here and replaced by an empty one.
		if(CollectionUtils.isEmpty(partnerList)){
			return null;
		}
		List<String> partnerIdList = new ArrayList<String>();
		for(CompanyPartner partner:partnerList){
			partnerIdList.add(partner.getCompanyId());
		}
		if(companyExample==null) {
			companyExample = new CompanyExample();
		}
		if(CollectionUtils.isEmpty(companyExample.getOredCriteria())){
			companyExample.createCriteria().andIdIn(partnerIdList).andIsEnableEqualTo(Constant.YES_INT);
		}else{
			for(int i=0;i<companyExample.getOredCriteria().size();i++){
				companyExample.getOredCriteria().get(i).andIdIn(partnerIdList).andIsEnableEqualTo(Constant.YES_INT);
			}	
		}
		
		return companyMapper.selectByExample(companyExample);
	}

	@Cacheable(value="company",keyGenerator = "redisKeyGenerator")
	@Override
	public Company queryPurchaseCompanies(String supCompanyId) {
		// Expects at most one purchaser for the supplier: none gives null, and more than one
		// throws. The enabled filter set here is ANDed again by the two-argument overload, which
		// changes nothing.
		CompanyExample companyExample = new CompanyExample();
		companyExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT);
		List<Company> list = queryPurchaseCompanies(supCompanyId,companyExample);
		if(CollectionUtils.isEmpty(list)) {
			return null;
		}
		if (list.size()>1) {
			throw new CommonException("该供应商有多个采购商");
		}
		return list.get(0);
	}

	@Transactional
	@CacheEvict(value="company",allEntries=true)
	@Override
	public void addCompanyAsSupplier(CompanyPartner companyPartner){
		// companyId names the purchaser, and getPartner carries the supplier's data.
		if(StringUtils.isBlank(companyPartner.getCompanyId())) {
			throw new CommonException("采购商id不能为空","id_is_blank");
		}
		if(companyPartner.getPartner()==null){
			throw new CommonException("供应商的信息不能为空","base_canot_be_null","供应商的信息");
		}
		Company partner = companyPartner.getPartner();
		// The supplier goes through addObj, so the SAP duplicate check and code generation apply.
		// The link row is then built from the supplier's id and full name as they stand after that
		// insert.
		addObj(partner);
		companyPartner.setPartnerCompanyName(partner.getCompanyFullName());
		companyPartner.setPartnerCompanyId(partner.getId());
		companyPartnerMapper.insertSelective(companyPartner);
	}

	@CacheEvict(value={"company","companyPartner"},allEntries=true)
	@Override
	public void changeCompanyPartnerRole(String companyId, String supplierCompanyId, String roleCode) {
		// Acts as an upsert of the link from companyId to supplierCompanyId. When no link exists,
		// a new one is inserted using the supplier's short name, not its full name as the other
		// link builders use.
		CompanyPartnerExample partnerExample = new CompanyPartnerExample();
		partnerExample.createCriteria().andCompanyIdEqualTo(companyId).andPartnerCompanyIdEqualTo(supplierCompanyId);
		List<CompanyPartner> list = companyPartnerMapper.selectByExample(partnerExample);
		
		if(CollectionUtils.isEmpty(list)){
			CompanyPartner partner = new CompanyPartner();
			partner.setCompanyId(companyId);
			partner.setPartnerCompanyId(supplierCompanyId);
			partner.setPartnerCompanyName(queryObjById(supplierCompanyId).getCompanyName());
			partner.setPartnerRoleCode(roleCode);
			companyPartnerMapper.insertSelective(partner);
			return;
		}
		// When links exist, only the role code is written, and it is written to every matching
		// row.
		CompanyPartner partner = new CompanyPartner();
		partner.setPartnerRoleCode(roleCode);
		companyPartnerMapper.updateByExampleSelective(partner,partnerExample);
	}

	@CacheEvict(value="company",allEntries=true)
	@Override
	public int isEnable(String companyId, Integer isEnable) {
		// A selective update that carries only id and isEnable. It returns the mapper's
		// affected-row count, which is 0 when the id is unknown.
		Company company = new Company();
		company.setId(companyId);
		company.setIsEnable(isEnable);
		return companyMapper.updateByPrimaryKeySelective(company);
	}

	@Cacheable(value="company",keyGenerator = "redisKeyGenerator")
	@Override
	public List<Company> queryAllSupplerCompanies(String purCompanyId, CompanyExample companyExample) {
		// The enabled filter is added only to the first OR branch. An example with no criteria
		// gets no enabled filter at all. The example must not be null.
		if (CollectionUtils.isNotEmpty(companyExample.getOredCriteria())) {
            companyExample.getOredCriteria().get(0).andIsEnableEqualTo(Constant.YES_INT);
		}
		List<Company> companyList = companyMapper.selectSupCompany(companyExample, purCompanyId);
		return companyList;
	}

	@Cacheable(value="company",keyGenerator = "redisKeyGenerator")
	@Override
	public PageView<Company> querySupplerCompanies(String purCompanyId, CompanyExample companyExample,
			String roleEnum) {
		PageView<Company> pageView = companyExample.getPageView();
		List<Company> list = companyMapper.selectPartnerByExampleByPage(purCompanyId, companyExample, roleEnum);
		pageView.setQueryResult(list);
		return pageView;
	}

	@Cacheable(value="company",keyGenerator = "redisKeyGenerator")
	@Override
	public List<Company> querySupplerCompany(String purCompanyId, CompanyExample companyExample, String roleEnum) {
		List<Company> list = companyMapper.selectSupPartnerCompany(companyExample, purCompanyId, roleEnum);
		return list;
	}

	@Override
	public PageView<Company> querySupplerCompaniesForApply(String purCompanyId, CompanyExample companyExample,
			String roleEnum) {
		// Not cached, unlike querySupplerCompanies, so each call reaches the mapper.
		PageView<Company> pageView = companyExample.getPageView();
		List<Company> list = companyMapper.selectPartnerByExampleForApplyByPage(purCompanyId, companyExample, roleEnum);
		pageView.setQueryResult(list);
		return pageView;
	}

	@Override
	@Cacheable(value="company",keyGenerator = "redisKeyGenerator")
	public Company queryCompanyByCode(String companyCode) {
		// Returns the first row with this code in the mapper's order, or null when there is none.
		CompanyExample example = new CompanyExample();
		CompanyExample.Criteria criteria = example.createCriteria();
		criteria.andCompanyCodeEqualTo(companyCode);
		List<Company> companyList = companyMapper.selectByExample(example);
		if(CollectionUtils.isEmpty(companyList)) {
			return null;
		}
		return companyList.get(0);
	}

	@Transactional
	@CacheEvict(value={"company","companyPartner"},allEntries=true)
	@Override
	public void updatePartnerRole(CompanyPartner companyPartner, CompanyPartnerExample example) {
		// Clearing the id keeps the selective update by example from writing a primary key onto
		// every matched row.
		companyPartner.setId(null);
		companyPartnerMapper.updateByExampleSelective(companyPartner, example);
	}

    @Override
    @CacheEvict(value = {"company", "companyPartner"}, allEntries = true)
    public void updatePartnerRoleForApply(CompanyPartner companyPartner, CompanyPartnerExample companyPartnerExample) {
        companyPartnerMapper.updateByExampleSelectiveForApply(companyPartner, companyPartnerExample);
    }

	@Override
	@Transactional
	@CacheEvict(value={"company","process"},allEntries=true)
	public String register(Project project, Company company) {
		// A temporary supplier starts as NEW, and any other starts as UNCOMMITTED. The returned
		// code is also the login name of the user that create adds.
		SupplierStatusEnum status = CompanyUtils.isTempSupplier(company)? SupplierStatusEnum.NEW:SupplierStatusEnum.UNCOMMITTED;
		return create(project, company, status).getCompanyCode();
	}

	@Override
	@Transactional
	@CacheEvict(value={"company","process"},allEntries=true)
	public Company create(Project project, Company company, SupplierStatusEnum status) {
		// Rejects a duplicate full name first and a duplicate mobile number second. The same
		// example is cleared and reused for the second count.
		CompanyExample companyExample = new CompanyExample();
		CompanyExample.Criteria companyExampleCriteria = companyExample.createCriteria();
		companyExampleCriteria.andCompanyFullNameEqualTo(company.getCompanyFullName());
		int count = companyMapper.countByExample(companyExample);

		if (count > 0) {
			throw new CommonException("公司名称已存在,不能重复", "base_is_exists", "公司名称");
		}
		companyExample.clear();
		companyExample.createCriteria()
				.andMobilephoneEqualTo(company.getMobilephone());
		int count2 = companyMapper.countByExample(companyExample);
		if (count2 > 0) {
			throw new CommonException("手机号码 已存在,不能重复", "base_is_exists", "手机号码 ");
		}
		// project must not be null here, because its id is read now and again when the partner row
		// is built.
		company.setProjectId(project.getId());
		company.setIsEnable(Constant.YES_INT);
		company.setCreateTime(new Date());
		// The id is cleared so the insert always creates a new row, even if the caller passed an
		// id.
		company.setId(null);
		// Unlike addObj, this keeps a code the caller already set and generates one only when the
		// code is empty.
		if(StringUtils.isEmpty(company.getCompanyCode())) {
			company.setCompanyCode(companyCodeGenerateStrategy.generateNextCode(null, 1).get(0));
		}
		company.setSupplierStatusCode(status.code());
		company.setSupplierStatusDesc(status.desc());
		companyMapper.insertSelective(company);
		
		// The user must be added before linking and role assignment, because both need
		// user.getId(). The login name is the company code, so the supplier signs in with that
		// code.
		User user = new User();
		user.setLoginName(company.getCompanyCode());
		user.setNickName(company.getCompanyFullName());
		user.setMobilePhone(company.getMobilephone());
		user.setPassword(company.getPassword());
		user.setEmail(company.getEmail());
		user.setIsEnable(Constant.YES_INT);
		if(project!=null) {
			user.setProjectCode(project.getProjectCode());
		}
		
		userService.addObj(user);
		companyUserRefService.addUserIntoCompany(user.getId(), company.getId());
		
		// Every role whose code equals status.roleCode() is assigned to the user. If no role
		// matches, the user gets none.
		RoleExample roleExample = new RoleExample();
		RoleExample.Criteria roleExampleCriteria = roleExample.createCriteria();
		roleExampleCriteria.andRoleCodeEqualTo(status.roleCode());
		List<Role> list = roleService.queryAllObjByExample(roleExample);
		if(CollectionUtils.isNotEmpty(list)) {
			for(Role role:list) {
				UserRole t = new UserRole();
				t.setUserId(user.getId());
				t.setRoleId(role.getId());
				t.setCreateTime(new Date());
				userRoleService.addObj(t);
			}
		}
		// Links the project's own company to the new supplier. The supplier status code doubles as
		// the partner role code, so the two share one set of values.
		CompanyPartner companyPartner = new CompanyPartner();
		companyPartner.setProjectId(project.getId());
		companyPartner.setCompanyId(project.getCompanyId());
		companyPartner.setPartnerCompanyId(company.getId());
		companyPartner.setPartnerCompanyName(company.getCompanyFullName());
		companyPartner.setPartnerRoleCode(status.code());
		companyPartner.setPartnerRoleName(status.desc());
		companyPartnerMapper.insertSelective(companyPartner);

		// Each chosen material category becomes one row scoped to the project and the new company,
		// and all of them are saved in a single addAll call.
		List<String> materialCategoryIdList = company.getMaterialCategoryIdList();
		if (CollectionUtils.isNotEmpty(materialCategoryIdList)) {
			String projectId = project.getId();
			String companyId = company.getId();
			List<CompanyMaterialCategory> companyMaterialCategoryList = new ArrayList<>(materialCategoryIdList.size());
			for (String materialCategoryId : materialCategoryIdList) {
				CompanyMaterialCategory companyMaterialCategory = new CompanyMaterialCategory();
				companyMaterialCategory.setProjectId(projectId);
				companyMaterialCategory.setCompanyId(companyId);
				companyMaterialCategory.setMaterialCategoryId(materialCategoryId);
				companyMaterialCategory.setCreateTime(new Date());
				companyMaterialCategoryList.add(companyMaterialCategory);
			}
			companyMaterialCategoryService.addAll(companyMaterialCategoryList);
		}
		// Only the NEW path, the temporary supplier coming from register, gets an institution link
		// at creation time.
		if (SupplierStatusEnum.NEW.equals(status)) {
			addCompanyExtInstitution(company);
		}
		return company;
	}

	@Cacheable(value="company",keyGenerator = "redisKeyGenerator")
    @Override
	public List<Company> queryChildCompany(String parentId) {
	    CompanyExample example = new CompanyExample();
	    // Returns only enabled children. It goes through queryAllObjByExample, so the same example
	    // filters apply there.
	    example.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andParentIdEqualTo(parentId);
	    return queryAllObjByExample(example);
	}

	@Override
	public PageView<Company> querySupplerCompaniesAndRoleInfo(String purCompanyId, CompanyExample companyExample,
			List<String> list) {
		// Not cached. The list argument is passed through to the mapper unchanged, together with
		// the purchaser id.
		PageView<Company> pageView = companyExample.getPageView();
		List<Company> selectPartner = companyMapper.selectPartnerByPage(purCompanyId, companyExample,list);
		pageView.setQueryResult(selectPartner);
		return pageView;
	}

	@CacheEvict(value="company",allEntries=true)
	@Override
	public void modifyByExample(Company record, CompanyExample companyExample) {
		companyMapper.updateByExampleSelective(record, companyExample);
	}

	@Transactional
	@CacheEvict(value="company",allEntries=true)
	@Override
	public void deleteAllExample(CompanyExample companyExample) {
		// Passes the example to the mapper without checks. deleteByExample is the variant that
		// rejects a null or criteria-less example.
		companyMapper.deleteByExample(companyExample);
	}

	@Cacheable(value="company",keyGenerator = "redisKeyGenerator")
	@Override
	public Company queryCompanyBySapCode(String companySapCode) {
		CompanySapRelationExample example = new CompanySapRelationExample();
		CompanySapRelationExample.Criteria criteria = example.createCriteria();
		String[] split;
		// Only the first code of a comma-separated input is used, so "A,B" looks up "A". The first
		// relation row decides the company, and null is returned when no relation exists.
		if (companySapCode.contains(",")) {
			split = companySapCode.split(",");
			criteria.andCompanySapCodeEqualTo(split[0]);
		} else {
			criteria.andCompanySapCodeEqualTo(companySapCode);
		}
		List<CompanySapRelation> list = companySapRelationMapper.selectByExample(example);
		if(CollectionUtils.isEmpty(list)) {
			return null;
		}
		return queryObjById(list.get(0).getCompanyId());
	}

	@Cacheable(value="company",keyGenerator = "redisKeyGenerator")
	@Override
	public List<CompanyExt> queryCompanyExtByExampl(CompanyExtExample extExample) {
		return CompanyExtMapper.selectByExample(extExample);
	}

	@CacheEvict(value="company",allEntries=true)
	@Override
	public void addCompanyExt(CompanyExt ext) {
		CompanyExtMapper.insertSelective(ext);
	}

	@CacheEvict(value="company",allEntries=true)
	@Override
	public void modifyCompanyExtByExample(CompanyExt ext, CompanyExtExample extExample) {
		CompanyExtMapper.updateByExampleSelective(ext, extExample);
	}

	@Transactional
	@CacheEvict(value="company",allEntries=true)
	@Override
	public void modifyCompany(Project project, Company t) {
		// Updates first, then makes sure the company is a partner somewhere. The count has no
		// project filter, so a STRANGER link is added only when no link names this company as
		// partner in any project.
		t.setCompanyCode(null);
		modifyObj(t);
		CompanyPartnerExample partnerExample = new CompanyPartnerExample();
		partnerExample.createCriteria().andPartnerCompanyIdEqualTo(t.getId());
		int count = companyPartnerMapper.countByExample(partnerExample);
		if(count == 0) {
			setCompanyPartner(project,t);
		}
	}
	
	/**
	 * Builds the default link: the current project's company as owner and this company as a
	 * STRANGER partner.
	 */
	private void setCompanyPartner(Project project,Company company) {
		CompanyPartner companyPartner = new CompanyPartner();
		companyPartner.setProjectId(project.getId());
		companyPartner.setCompanyId(project.getCompanyId());
		companyPartner.setPartnerCompanyId(company.getId());
		companyPartner.setPartnerCompanyName(company.getCompanyFullName());
		companyPartner.setPartnerRoleCode(PartnerRoleEnum.STRANGER.getCode());
		companyPartner.setPartnerRoleName(PartnerRoleEnum.STRANGER.getName());
		companyPartnerMapper.insertSelective(companyPartner);
	}

	@Cacheable(value="company",keyGenerator = "redisKeyGenerator")
	@Override
	public PageView<Company> queryObjByPageForExt(CompanyExample example, String factoryCode) {
		// factoryCode and the example's page view are passed to the same mapper query that
		// queryForExt uses. This variant stores the rows on the page view and returns it.
		PageView<Company> pageView = example.getPageView();
		pageView.setQueryResult(companyMapper.selectByExtByPage(example, factoryCode, example.getPageView()));
		return pageView;
	}

	@Cacheable(value="company",keyGenerator = "redisKeyGenerator")
	@Override
	public List<Company> queryForExt(CompanyExample example, String factoryCode) {
		// Runs the same paged query as queryObjByPageForExt but returns only the rows, so the
		// example's paging still applies.
		return companyMapper.selectByExtByPage(example, factoryCode, example.getPageView());
	}

	@CacheEvict(value="company",allEntries=true)
	@Override
	public void deleteByExample(CompanyExample example) {
		// Guards bulk deletion: a null example or one with no criteria throws before the mapper is
		// reached.
		Assert.isNotNull(example,"参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
		companyMapper.deleteByExample(example);
	}

	@CacheEvict(value="company",allEntries=true)
	@Transactional
	@Override
	public void addAll(List<Company> list) {
		// Inserts records one by one, with no code generation or duplicate check, unlike addObj.
		// The transaction covers the whole loop.
		if(CollectionUtils.isEmpty(list)){ return; }
		list.forEach(record -> companyMapper.insertSelective(record));
	}

	@CacheEvict(value = "company", allEntries = true)
	@Transactional
	@Override
	public void edit(Company company) {
		// The change test compares the stored registered capital and business scope with the
		// incoming values, and Objects.equals treats two nulls as equal.
		Company old = queryObjById(company.getId());
		boolean modified = !Objects.equals(old.getRegisteredCapital(), company.getRegisteredCapital())
				|| !Objects.equals(old.getBusinessScope(), company.getBusinessScope());

		// A temporary supplier is always set to NEW. Otherwise a changed supplier is reset to
		// STRANGER unless it is already UNCOMMITTED, REFILLED or STRANGER. For example, a
		// QUALIFIED supplier whose business scope changes drops to STRANGER, while an UNCOMMITTED
		// one keeps its status.
		if(CompanyUtils.isTempSupplier(company)) {
			updateSupplierStatus(company, SupplierStatusEnum.NEW);
		}else if(modified && !SupplierStatusEnum.UNCOMMITTED.code().equals(old.getSupplierStatusCode())
				&& !SupplierStatusEnum.REFILLED.code().equals(old.getSupplierStatusCode())
				&& !SupplierStatusEnum.STRANGER.code().equals(old.getSupplierStatusCode())){
			updateSupplierStatus(company, SupplierStatusEnum.STRANGER);
		}

		// The flag becomes "1" when departmentService returns a match for the full name. Otherwise
		// the caller's value stays, defaulting to "0" when empty.
		if (departmentService.isAssociatedCompany(company.getCompanyFullName()) != null) {
			company.setAssociatedCompany("1");
		} else if(StringUtils.isEmpty(company.getAssociatedCompany())) {
			company.setAssociatedCompany("0");
		}
		// The link is added only when none exists for this supplier and institution pair.
		// Switching to a new institution adds a link and leaves the old one in place.
		CompanyExtInstitutionExample example = new CompanyExtInstitutionExample();
		example.createCriteria().andSupplierIdEqualTo(company.getId()).andInstitutionIdEqualTo(company.getInstitutionCode());
		List<CompanyExtInstitution> list = companyExtInstitutionService.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(list)) {
			addCompanyExtInstitution(company);
		}
		// Runs last, after the status update has also set the status fields on this object.
		// modifyObj clears companyCode and writes the remaining non-null fields.
		modifyObj(company);
	}
	/**
	 * Records which institution the supplier belongs to, copying the institution code and name and
	 * the company's id and full name.
	 */
	private void addCompanyExtInstitution(Company company) {
		CompanyExtInstitution companyExtInstitution = new CompanyExtInstitution();
		companyExtInstitution.setInstitutionId(company.getInstitutionCode());
		companyExtInstitution.setInstitutionName(company.getInstitutionName());
		companyExtInstitution.setSupplierId(company.getId());
		companyExtInstitution.setSupplierName(company.getCompanyFullName());
		companyExtInstitutionService.addObj(companyExtInstitution);
	}

	@CacheEvict(value={"company","companyPartner","roleCache","roleRightCache"},allEntries=true)
	@Transactional
	@Override
	public void updateSupplierStatus(Company company, SupplierStatusEnum status) {
		// updateSupplierStatusByPrimaryKey persists the new status. The same object is then used
		// to find the partner links and users.
		company.setSupplierStatusCode(status.code());
		company.setSupplierStatusDesc(status.desc());
		companyMapper.updateSupplierStatusByPrimaryKey(company);

		CompanyPartner partner = new CompanyPartner();
		partner.setPartnerRoleCode(status.code());
		partner.setPartnerRoleName(status.desc());
		CompanyPartnerExample example = new CompanyPartnerExample();
		CompanyPartnerExample.Criteria criteria = example.createCriteria().andPartnerCompanyIdEqualTo(company.getId());
		// Narrows the update to the current project and its company. If getProject throws, the
		// exception is ignored and the update covers every link where this company is the partner.
		try {
			Project project = ProjectUtils.getProject();
			criteria.andProjectIdEqualTo(project.getId()).andCompanyIdEqualTo(project.getCompanyId());
		}catch (Exception e) {}
		companyPartnerMapper.updateByExampleSelective(partner,example);

		// Every role of the company's users is deleted, not just supplier roles. Each user then
		// receives every role matching status.roleCode(). A null user list skips this step.
		Optional.ofNullable(companyUserRefService.queryUserListOfCompany(company.getId())).ifPresent(userList -> {
			List<String> userIdList = userList.stream().map(User::getId).collect(Collectors.toList());
			UserRoleExample userRoleExample = new UserRoleExample();
			userRoleExample.createCriteria().andUserIdIn(userIdList);
			userRoleService.deleteByExample(userRoleExample);

			RoleExample roleExample = new RoleExample();
			roleExample.createCriteria().andRoleCodeEqualTo(status.roleCode());
			Optional.ofNullable(roleService.queryAllObjByExample(roleExample)).ifPresent(roleList ->
				userList.forEach(user -> roleList.forEach(role -> {
					UserRole userRole = new UserRole();
					userRole.setUserId(user.getId());
					userRole.setRoleId(role.getId());
					userRoleService.addObj(userRole);
				}))
			);

			// Abandoning a supplier also disables each of its users through disableMembers(userId,
			// 0).
			if(status == SupplierStatusEnum.ABANDONED) {
				userIdList.stream().forEach(userId -> userService.disableMembers(userId, 0));
			}
		});
	}

	@CacheEvict(value={"company","companyPartner","roleCache","roleRightCache"},allEntries=true)
	@Transactional
	@Override
	public void updateSupplierFrozenDate(Company company ,SupplierStatusEnum status,Date frozenBeginDate,Date frozenEndDate) {
		// The frozen dates are always set. Status, partner role and user roles change only when
		// the status held by the passed object, not a reloaded row, is QUALIFIED.
		company.setFrozenBeginDate(frozenBeginDate);
		company.setFrozenEndDate(frozenEndDate);
		if(SupplierStatusEnum.QUALIFIED.code().equals(company.getSupplierStatusCode())) {
			company.setSupplierStatusCode(status.code());
			company.setSupplierStatusDesc(status.desc());
			
			CompanyPartner partner = new CompanyPartner();
			partner.setPartnerRoleCode(status.code());
			partner.setPartnerRoleName(status.desc());
			CompanyPartnerExample example = new CompanyPartnerExample();
			CompanyPartnerExample.Criteria criteria = example.createCriteria().andPartnerCompanyIdEqualTo(company.getId());
			try {
				Project project = ProjectUtils.getProject();
				criteria.andProjectIdEqualTo(project.getId()).andCompanyIdEqualTo(project.getCompanyId());
			}catch (Exception e) {}
			companyPartnerMapper.updateByExampleSelective(partner,example);
			
			Optional.ofNullable(companyUserRefService.queryUserListOfCompany(company.getId())).ifPresent(userList -> {
				List<String> userIdList = userList.stream().map(User::getId).collect(Collectors.toList());
				UserRoleExample userRoleExample = new UserRoleExample();
				userRoleExample.createCriteria().andUserIdIn(userIdList);
				userRoleService.deleteByExample(userRoleExample);

				RoleExample roleExample = new RoleExample();
				roleExample.createCriteria().andRoleCodeEqualTo(status.roleCode());
				Optional.ofNullable(roleService.queryAllObjByExample(roleExample)).ifPresent(roleList ->
						userList.forEach(user -> roleList.forEach(role -> {
							UserRole userRole = new UserRole();
							userRole.setUserId(user.getId());
							userRole.setRoleId(role.getId());
							userRoleService.addObj(userRole);
						}))
				);

				if(status == SupplierStatusEnum.ABANDONED) {
					userIdList.stream().forEach(userId -> userService.disableMembers(userId, 0));
				}
			});
		}
		// Runs in both branches, so the dates are saved even when the status was left unchanged.
		companyMapper.updateSupplierFrozenDateByPrimaryKey(company);
	}

	@CacheEvict(value={"company","companyPartner"},allEntries=true)
	@Transactional
	public void listen(TaskOperateEvent event) {
		// businessId carries the supplier company id. Nothing happens until the task is finished.
		Assert.isNotBlank(event.getBusinessId(), "供应商ID为空");
		if(event.isFinished()) {
			Company supCompany = queryObjById(event.getBusinessId());
			// A pass sets QUALIFIED and pushes the supplier to the remote import, which throws on
			// failure. A rejection sets REFUSED and pushes nothing.
			SupplierStatusEnum status = event.isPass() ? SupplierStatusEnum.QUALIFIED : SupplierStatusEnum.REFUSED;
			updateSupplierStatus(supCompany,status);
			if (event.isPass()) {
				companyInfoToBep(supCompany);
			}

            User user = companyUserRefService.queryMainUserOfCompany(supCompany.getId());
			// 优先采用注册信息的邮箱地址
			String receiveEmailAddress = StringUtils.isEmpty(user.getEmail()) ? supCompany.getEmail() : user.getEmail();
			if (StringUtils.isNotEmpty(receiveEmailAddress)) {
				// Looks up the template by the business type "SUP_APPROVE_MAIL". A missing
				// template or blank content logs a warning and returns, and the status change made
				// above stands.
				MailTemplate mailTemplate = mailTemplateService.queryMailTemplateByBusinessType("SUP_APPROVE_MAIL");
				if (mailTemplate == null || StringUtils.isBlank(mailTemplate.getTemplateContent())) {
					logger.warn("在邮箱模板中没有配置模板编号为：SUP_APPROVE_MAIL 的模板");
					return;
				}
				logger.debug("--------审核结果邮件开始发送------");
				try {
					MailAccount sendMailAccount = mailAccountService.querySystemDefaultMailAccout();
					if (sendMailAccount == null) {
						logger.warn("没有配置系统默认邮箱，无法发送邮件");
					} else {
						String receiveName = user.getNickName();
						String title = mailTemplate.getTemplateTitle();
						String content = mailTemplate.getTemplateContent();
						// On a pass, the body is replaced by a fixed text while the template title
						// is kept. On a rejection, the ${message.desc} placeholder is filled with
						// the approval description.
						if (event.isPass()) {
							content = "你好，贵司提交的供应商注册申请已通过初（终）审，请知悉！";
						} else {
							content = content.replace("${message.desc}", event.getApproveDesc());
						}
						SmtpSendUtils.sendMail(sendMailAccount, receiveEmailAddress, receiveName, title, content);
					}
				} catch (Exception e) {
					logger.error("错误信息：{}", e.getMessage());
				}
				logger.debug("--------审核结果邮件发送结束------");
            } else {
                logger.warn("供应商没有配置邮箱，无法发送邮件");
            }
		}
	}
	
	/**
	 * Turns blank input into an empty string: null, "" and "  " all give "", while other values
	 * pass unchanged.
	 */
	private String dealNullToStr(String str) {
		return StringUtils.isNotBlank(str) ? str : "";
	}

	@Override
	public void companyInfoToBep(Company supCompany) {
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("businessBook", dealNullToStr(supCompany.getBusinessBook()));
		paramMap.put("payeeNo", supCompany.getCompanyCode());
		// Objects.equals(2, ...) boxes 2 to an Integer, so only a supplierType equal to Integer 2
		// gives "2". Null, 1 and every other value give "3".
		paramMap.put("payeeType", Objects.equals(2, supCompany.getSupplierType()) ? "2" : "3");
		paramMap.put("province", dealNullToStr(supCompany.getProvince()));
		paramMap.put("city", dealNullToStr(supCompany.getCity()));
		paramMap.put("employeeId","");
		paramMap.put("email", dealNullToStr(supCompany.getEmail()));
		paramMap.put("mobile", dealNullToStr(supCompany.getMobilephone()));
		paramMap.put("phone", dealNullToStr(supCompany.getTelephone()));
		paramMap.put("idType", dealNullToStr(supCompany.getIdType()));
		paramMap.put("idNo", dealNullToStr(supCompany.getIdNumber()));
		paramMap.put("payeeName", dealNullToStr(supCompany.getCompanyFullName()));
		paramMap.put("address", dealNullToStr(supCompany.getAddress()));
		paramMap.put("contacts", dealNullToStr(supCompany.getContacts()));
		paramMap.put("corporateCode", dealNullToStr(supCompany.getCorporateCode()));
		paramMap.put("corporateRepresentative", dealNullToStr(supCompany.getCorporateRepresentative()));
		paramMap.put("taxRegistration", dealNullToStr(supCompany.getTaxNumber()));
		paramMap.put("industryClass", dealNullToStr(supCompany.getIndustryCode()));

		BankAccountExample example = new BankAccountExample();
		// Only accounts whose invalidFlag is "N" are sent. Each account reuses the company's
		// institution code as branchId and carries a fixed status of "2".
		example.createCriteria().andCompanyIdEqualTo(supCompany.getId()).andInvalidFlagEqualTo("N");
		// A null account list leaves accountData out of the map, while an empty list sends an
		// empty list. The parallel stream's collect keeps the accounts in list order.
		Optional.ofNullable(bankAccountService.queryAllObjByExample(example)).ifPresent(list -> {
			List<Map<String, Object>> bankAccountList = list.parallelStream().map(tmp -> {
				Map<String, Object> accountInfo = new HashMap<>();
				accountInfo.put("accountNo", dealNullToStr(tmp.getAccountNo()));
				accountInfo.put("accountBank", dealNullToStr(tmp.getAccountBank()));
				accountInfo.put("branchId", dealNullToStr(supCompany.getInstitutionCode()));
				accountInfo.put("accountBankNet", dealNullToStr(tmp.getBankNet()));
				accountInfo.put("privateFlag", dealNullToStr(tmp.getPrivateFlag()));
				accountInfo.put("status", "2");
				accountInfo.put("type", dealNullToStr(tmp.getAccountType()));
				accountInfo.put("accountName", dealNullToStr(tmp.getAccountName()));
				return accountInfo;
			}).collect(Collectors.toList());
			paramMap.put("accountData", bankAccountList);
		});
		
		Map<String, Object> result = null;
		result = sinoLifeApiService.executeForPcp("supplierImportService", paramMap);
		if(result != null){
			if("Y".equals(result.get("p_flag"))){
				logger.warn("PCP供应商信息导入成功！供应商编码："+supCompany.getCompanyCode());
				return;
			}else{
				throw new CommonException((String)result.get("p_msg"));
			}
		}else{
			throw new CommonException("导入Bep系统供应商审核数据返回result为空！");
		}
	}

	@Override
	@CacheEvict(value="company",allEntries=true)
	public void updateSupplierType(Company company, Integer supplierType) {
		company.setSupplierType(supplierType);
		companyMapper.updateSupplierTypeByPrimaryKey(company);
	}

	@Override
	public List<Company> findQualifiedSupplierByInstitutionCode(String institutionCode) {
		// Returns only QUALIFIED suppliers of the given institution, going through the cached
		// queryAllObjByExample.
		CompanyExample example = new CompanyExample();
		example.createCriteria().andSupplierStatusCodeEqualTo(SupplierStatusEnum.QUALIFIED.code())
				.andInstitutionCodeEqualTo(institutionCode);
		return queryAllObjByExample(example);
	}

	public Map<String,Object> getCurrentCompanyInfo() {
		// json-lib's JSONObject.fromObject turns the current company's bean properties into a
		// JSONObject, which implements Map.
		return JSONObject.fromObject(CompanyUtils.currentCompany());
	}

	@CacheEvict(value={"company","companyPartner","roleCache","roleRightCache"},allEntries=true)
	@Override
	public void toGeneralSupplier(List<Company> supplierList) {
		// Each supplier gets type 1 and then STRANGER status. The status step also replaces the
		// roles of the supplier's users.
		supplierList.forEach(supplier -> {
			updateSupplierType(supplier, 1);
			updateSupplierStatus(supplier,SupplierStatusEnum.STRANGER);
		});
	}

	@Override
	public JQAccountVO	getJingDongOrQiXinAccountInfo(String businessBook, int type) {
		// Only types 1 and 2 are known. Any other type logs a warning and returns an empty result.
		if (type != 1 && type != 2) {
			logger.warn("未知的类型 => {}, 1:京东,2:齐心", type);
			return JQAccountVO.empty();
		}

		String groupCode = type == 1 ? JD_ACCOUNT : QX_ACCOUNT;
		// The dictionary item is keyed by businessBook within the chosen group. A missing item or
		// a blank value gives an empty result.
		DicGroupItem dicGroupItem = dicGroupItemService.queryItems(groupCode, businessBook);
		if (dicGroupItem == null || StringUtils.isBlank(dicGroupItem.getValue())) {
			return JQAccountVO.empty();
		}

		// 5个字段, 名称-收款人编码-账号-开户行-联行号
		String[] arr = dicGroupItem.getValue().split("-");
		// The value must split into exactly five parts. "N-P-A-B-C" fills name, payee number,
		// account, bank and bank net in that order. A part containing a hyphen gives six parts,
		// and "a-b-c-d-" gives four because split drops trailing empty strings; both return empty.
		if (arr.length != 5) {
			return JQAccountVO.empty();
		}
		JQAccountVO result = new JQAccountVO();
		result.setAccountName(arr[0]);
		result.setPayeeNo(arr[1]);
		result.setAccountNo(arr[2]);
		result.setAccountBank(arr[3]);
		result.setAccountBankNet(arr[4]);

		return result;
	}

	@CacheEvict(value={"company","companyPartner","roleCache","roleRightCache", "companyMaterialCategory"},allEntries=true)
	@Override
	public void changeSuppliableMaterialCategory(List<String> materialCategoryIdList, Project project, Company company) {
		// Replaces the supplier's categories in this project: every existing link is deleted, and
		// the new list is inserted. A null or empty list leaves none. The supplier is then reset
		// to STRANGER, which also resets its users' roles.
		String projectId = project.getId();
		String companyId = company.getId();
		CompanyMaterialCategoryExample delExample = new CompanyMaterialCategoryExample();
		delExample.or().andProjectIdEqualTo(projectId).andCompanyIdEqualTo(companyId);
		companyMaterialCategoryService.deleteByExample(delExample);

		if (CollectionUtils.isNotEmpty(materialCategoryIdList)) {
			List<CompanyMaterialCategory> companyMaterialCategoryList = new ArrayList<>(materialCategoryIdList.size());
			for (String materialCategoryId : materialCategoryIdList) {
				CompanyMaterialCategory companyMaterialCategory = new CompanyMaterialCategory();
				companyMaterialCategory.setProjectId(projectId);
				companyMaterialCategory.setCompanyId(companyId);
				companyMaterialCategory.setMaterialCategoryId(materialCategoryId);
				companyMaterialCategory.setCreateTime(new Date());
				companyMaterialCategoryList.add(companyMaterialCategory);
			}
			companyMaterialCategoryService.addAll(companyMaterialCategoryList);
		}
		updateSupplierStatus(company,SupplierStatusEnum.STRANGER);
	}

	@CacheEvict(value="company",allEntries=true)
	@Transactional
	@Override
	public void updateSupplierUnfreeze() {
		// Selects FROZEN companies whose unfreeze date is before now, using the
		// andUnfesszeDateLess criterion.
		CompanyExample example = new CompanyExample();
		CompanyExample.Criteria criteria = example.createCriteria();
		
		criteria.andUnfesszeDateLess(new Date());
		criteria.andSupplierStatusCodeEqualTo(SupplierStatusEnum.FROZEN.code());
		List<Company> companyList = companyMapper.selectByExample(example);
		
		SupplierStatusEnum status = SupplierStatusEnum.QUALIFIED;
		// Each match gets its frozen dates cleared and QUALIFIED status, and its partner links are
		// updated with the same project narrowing as updateSupplierStatus. User roles are left
		// unchanged here, unlike in updateSupplierStatus.
		companyList.forEach(company -> {
			
			company.setFrozenBeginDate(null);
			company.setFrozenEndDate(null);
			company.setSupplierStatusCode(status.code());
			company.setSupplierStatusDesc(status.desc());
			companyMapper.updateSupplierFrozenDateByPrimaryKey(company);
			
			CompanyPartner partner = new CompanyPartner();
			partner.setPartnerRoleCode(status.code());
			partner.setPartnerRoleName(status.desc());
			CompanyPartnerExample examples = new CompanyPartnerExample();
			CompanyPartnerExample.Criteria criterias = examples.createCriteria().andPartnerCompanyIdEqualTo(company.getId());
			try {
				Project project = ProjectUtils.getProject();
				criterias.andProjectIdEqualTo(project.getId()).andCompanyIdEqualTo(project.getCompanyId());
			}catch (Exception e) {}
			companyPartnerMapper.updateByExampleSelective(partner,examples);
		});
	}

	@Override
	public List<String> getAllCompaniesByMtrlCtg(List<String> materialCategoryIds) {
		// An empty input gives null. For each id, all descendant categories are gathered and
		// deduplicated for that id, then the input ids are added. For input [A], where A has
		// children B and C and B has child D, the list holds B, C and D in HashSet order, then A.
		// The service returns the distinct company ids.
		if (CollectionUtils.isEmpty(materialCategoryIds)) return null;
		List<String> categoryIds = new ArrayList<>();
		for(String materialCategoryId : materialCategoryIds) {
			List<MaterialCategoryDto> categoriesRes = new ArrayList<>();
			getMaterialCategorysById(materialCategoryId, categoriesRes);
			if(CollectionUtils.isNotEmpty(categoriesRes)) {
				HashSet<String> categoriesResSet = new HashSet(categoriesRes.stream().map(MaterialCategoryDto::getId).collect(Collectors.toList()));
				categoryIds.addAll(new ArrayList<>(categoriesResSet));
			}
		}
		categoryIds.addAll(materialCategoryIds);
		List<String> companyIds = companyMaterialCategoryService.getDistinctCompanyMaterialCategorys(categoryIds);
		return companyIds;
	}

	@Override
	public List<MaterialCategoryDto> getMaterialCategorysById(String parentId, List<MaterialCategoryDto> categoriesRes) {
		List<MaterialCategoryDto> items = companyMaterialCategoryService.getMaterialCategoryDtos(parentId);

		if(CollectionUtils.isNotEmpty(items)) {
			categoriesRes.addAll(items);
			for(MaterialCategoryDto item : items) {
				getMaterialCategorysById(item.getId(), categoriesRes);
			}
		}
		return categoriesRes;
	}
}
