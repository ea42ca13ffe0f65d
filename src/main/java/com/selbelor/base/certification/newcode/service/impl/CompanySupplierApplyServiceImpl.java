/*
 * Manages applications for new supplier codes. It builds a draft bill from a supplier's master
 * data, validates and saves it, and sends batches of bills into an approval workflow, whose events
 * come back through listen. Once a bill is approved, it pushes the supplier to SAP and writes the
 * result back to master data, the partner role, user roles and the product-type cognize rows.
 * Bills move through the CompanyNewCodeApplyEnum statuses: STATUS_UN_APPROVE when generated,
 * STATUS_APPROVING after sendToApprove, STATUS_APPROVE_SUCCESS or STATUS_APPROVE_FAIL from listen,
 * and STATUS_COMPLETE after a successful SAP write in modifyData or writeToSap. The isEnable flag
 * serves both as the soft-delete marker and as the one-open-bill-per-supplier guard checked by
 * generateBillInfo and create. Each write method evicts every entry of the companySupplierApply
 * cache, so the cached query results are dropped after each change made here.
 */
package com.selbelor.base.certification.newcode.service.impl;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.auth.entity.UserRole;
import com.selbelor.base.auth.entity.UserRoleExample;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.service.UserRoleService;
import com.selbelor.base.certification.cognize.entity.CompanyProductCognize;
import com.selbelor.base.certification.cognize.entity.CompanyProductCognizeExample;
import com.selbelor.base.certification.cognize.service.CompanyProductCognizeService;
import com.selbelor.base.certification.contacts.entity.Contacts;
import com.selbelor.base.certification.contacts.entity.ContactsExample;
import com.selbelor.base.certification.contacts.service.ContactsService;
import com.selbelor.base.certification.newcode.dao.CompanySupplierApplyMapper;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExample;
import com.selbelor.base.certification.newcode.entity.ProductTypeData;
import com.selbelor.base.certification.newcode.service.CompanySupplierApplyService;
import com.selbelor.base.certification.newcode.service.SupplierDataSendToSapService;
import com.selbelor.base.certification.newcode.service.SupplierSapRelationService;
import com.selbelor.base.certification.newcode.utils.CompanyNewCodeApplyEnum;
import com.selbelor.base.certification.newcode.utils.CompanyNewCodeApplyUtils;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.PartnerRoleEnum;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;
import com.selbelor.base.workflow.common.service.WorkFlowService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.runtime.ProcessInstance;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under an explicit bean name. The class also implements ITaskListener, and
 * addToWorkFlow hands this class to the workflow so that approval events for these bills arrive at
 * listen.
 */
@Service("defaultCompanySupplierApplyService")
public class CompanySupplierApplyServiceImpl implements CompanySupplierApplyService, ITaskListener {

    /**
     * Receives the debug step markers of modifyData, writeToSap and create, and the reasons listen
     * gives when it ignores an event.
     */
    private static final Logger logger = LoggerFactory.getLogger(CompanySupplierApplyServiceImpl.class);

    /**
     * 同步SAP成功的sign
     */
    private static final String SAP_SUCCESS_SIGN = "SUCCESS";

    @Resource
    private CompanySupplierApplyMapper companySupplierApplyMapper;
    @Resource
    private ContactsService contactsService;
    @Resource
    private CompanyService companyService;
    @Resource
    private CompanyProductCognizeService companyProductCognizeService;
    /**
     * Receives one relation record for each successful SAP write in modifyData and writeToSap,
     * including repeated writes on the same bill.
     */
    @Resource
    private SupplierSapRelationService supplierSapRelationService;
    @Resource
    private WorkFlowService workFlowService;
    /**
     * Sends the bill to SAP. The string it returns is compared case-insensitively with
     * SAP_SUCCESS_SIGN, and any other value aborts the operation.
     */
    @Resource
    private SupplierDataSendToSapService supplierDataSendToSapService;
    @Resource
    private GenerateCodeService generateCodeService;
    @Resource
    private RoleService roleService;
    @Resource
    private UserRoleService userRoleService;
    @Resource
    private CompanyUserRefService companyUserRefService;
    /**
     * Resolves codes to dictionary items for the company_type, area_code, zr_ordercurren and
     * zr_fukuanfangshi groups. In every lookup here, an unknown code leaves the related
     * description unset instead of failing.
     */
    @Resource
    private DicGroupItemService dicGroupItemService;

    /**
     * 供应商申请单号的编码生成规则
     */
    private static final String SUPPLIER_APPLY_BILL_NO = "SUPPLIER_APPLY_BILL_NO";

    /**
     * Inserts only the non-null fields of the bill, so columns the caller left null keep their
     * database defaults. create reaches this method only after its duplicate, category and field
     * checks.
     */
    @Override
    @CacheEvict(value = {"companySupplierApply"}, allEntries = true)
    public void addObj(CompanySupplierApply t) {
        companySupplierApplyMapper.insertSelective(t);
    }

    /**
     * Physically removes the row. This differs from deleteByIds, which only clears isEnable, and
     * this path skips the status check that deleteByIds enforces.
     */
    @Override
    @CacheEvict(value = {"companySupplierApply"}, allEntries = true)
    public void deleteObjById(String id) {
        companySupplierApplyMapper.deleteByPrimaryKey(id);
    }

    /**
     * A blank id raises a NullPointerException rather than a CommonException. Only non-null fields
     * of t are written, so null fields keep their stored values. changeBillStatus and the
     * save-only branch of modifyData both save through here.
     */
    @Override
    @CacheEvict(value = {"companySupplierApply"}, allEntries = true)
    public void modifyObj(CompanySupplierApply t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }

        companySupplierApplyMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * Cached in companySupplierApply under a key built by the redisKeyGenerator bean. The entry
     * lasts until any write method in this class evicts all entries.
     */
    @Override
    @Cacheable(value = {"companySupplierApply"}, keyGenerator = "redisKeyGenerator")
    public CompanySupplierApply queryObjById(String id) {
        return companySupplierApplyMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = {"companySupplierApply"}, keyGenerator = "redisKeyGenerator")
    public List<CompanySupplierApply> queryAllObjByExample(CompanySupplierApplyExample example) {
        return companySupplierApplyMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = {"companySupplierApply"}, keyGenerator = "redisKeyGenerator")
    public PageView<CompanySupplierApply> queryObjByPage(CompanySupplierApplyExample example) {
        // The page settings travel inside the example: the PageView it carries is filled with the
        // page's rows and returned, so the caller gets back the same PageView instance it
        // supplied.
        PageView<CompanySupplierApply> pageView = example.getPageView();
        pageView.setQueryResult(companySupplierApplyMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @Transactional
    @CacheEvict(value = {"companySupplierApply"}, allEntries = true)
    public void deleteByIds(List<String> ids) {

        // Rejects a null or empty id list before any query runs.
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("操作失败，数据不能为空!");
        }

        CompanySupplierApplyExample example = new CompanySupplierApplyExample();
        example.createCriteria().andIdIn(ids);
        // The bills are loaded only to prove that at least one id exists. If some ids match and
        // others do not, the method goes on, and the unmatched ids are simply absent from the
        // later update.
        List<CompanySupplierApply> list = companySupplierApplyMapper.selectByExample(example);

        if (CollectionUtils.isEmpty(list)) {
            throw new CommonException("数据不存在!");
        }

        // These statuses block deletion: approving, approved, SAP code applied and complete. Bills
        // in STATUS_UN_APPROVE or STATUS_APPROVE_FAIL pass. If any one selected bill is blocked,
        // the whole batch is refused; for example, three ids where one bill is STATUS_APPROVING
        // delete nothing.
        List<Integer> statusList = new ArrayList<>();
        statusList.add(CompanyNewCodeApplyEnum.STATUS_APPROVING.getStatus());
        statusList.add(CompanyNewCodeApplyEnum.STATUS_APPROVE_SUCCESS.getStatus());
        statusList.add(CompanyNewCodeApplyEnum.STATUS_APPLY_SAP_CODE.getStatus());
        statusList.add(CompanyNewCodeApplyEnum.STATUS_COMPLETE.getStatus());

        // Resets the reused example so that the count applies only the id-and-status criteria
        // built next.
        example.clear();
        example.createCriteria().andIdIn(ids).andApproveStatusIn(statusList);
        if(companySupplierApplyMapper.countByExample(example)>0){
            throw new CommonException("您选择的数据中包括正在审批或审批成功或审批驳回或已申请SAP编码或已完成的单据,无法删除数据!");
        }

        // Soft delete. Only isEnable and updateTime are set on the template, so the selective
        // update leaves every other column as it was. isExistBill counts only enabled bills, so
        // once a supplier's bill is disabled here, a new bill can be generated for that supplier.
        CompanySupplierApply item = new CompanySupplierApply();
        item.setIsEnable(Constant.NO_INT);
        item.setUpdateTime(new Date());
        example.clear();
        example.createCriteria().andIdIn(ids);
        companySupplierApplyMapper.updateByExampleSelective(item, example);

    }

    /**
     * Builds an unsaved draft bill from the supplier's master record; nothing is persisted here,
     * and create repeats the duplicate check before inserting. The open-bill check runs before
     * getNextCode, so no bill number is drawn for a supplier that already has an enabled bill.
     */
    @Override
    public CompanySupplierApply generateBillInfo(Company company) {

        // A null company or a blank id is rejected before any lookup. Only the id of the argument
        // is used; every other value comes from the freshly loaded com1.
        if (null == company) {
            throw new CommonException("传递的参数为空!");
        }
        if (StringUtils.isEmpty(company.getId())) {
            throw new CommonException("传递的供应商id为空!");
        }

        // 判断当前供应商是否已存在申请单
        isExistBill(company.getId());

        Company com1 = companyService.queryObjById(company.getId());
        if (null == com1) {
            throw new CommonException("查询不到供应商数据!");
        }
        CompanySupplierApply data = new CompanySupplierApply();
        // The primary key is assigned here, so the draft already carries its id when it is
        // returned and later inserted.
        data.setId(UUIDGenerator.generateUUID());

        // 采购商 信息
        Company purCompany = companyService.queryPurchaseCompanies(company.getId());
        // The purchaser is resolved from the supplier id through companyService, and its id, code,
        // full name and short name are copied onto the bill.
        data.setPurCompanyId(purCompany.getId());
        data.setPurCompanySrmCode(purCompany.getCompanyCode());
        data.setPurCompanyName(purCompany.getCompanyFullName());
        data.setPurCompanyShortName(purCompany.getCompanyName());

        // 供应商 基本信息
        data.setSupCompanyId(com1.getId());
        // Identity fields are copied from master data as they stand. checkSupplierData later
        // requires a non-empty full name, short name and address, and at most 40 characters for
        // the full name after whitespace is removed.
        data.setSupCompanySapCode(com1.getCompanySapCode());
        data.setSupCompanySrmCode(com1.getCompanyCode());
        data.setSupCompanyName(com1.getCompanyFullName());
        data.setSupCompanyShortName(com1.getCompanyName());
        data.setSupCompanyEnglishName(com1.getEnglishCompanyName());
        data.setSupCompanyEnglishShortName(com1.getCompanyEnglishAbbreviation());
        data.setSupCompanyAddress(com1.getAddress());
        data.setSupCompanyEnglishAddress(com1.getEnglishAddress());

        // 生成的 采购申请单号
        String applyBillNo = generateCodeService.getNextCode(SUPPLIER_APPLY_BILL_NO);
        // applyBillNo comes from the SUPPLIER_APPLY_BILL_NO rule through
        // generateCodeService.getNextCode. addToWorkFlow later passes this number to the workflow
        // together with the bill id.
        data.setApplyBillNo(applyBillNo);

        // The type code and its description are copied only when the code exists in the
        // company_type dictionary. Otherwise both stay null, and checkSupplierData refuses the
        // bill until they are filled in.
        if (StringUtils.isNotBlank(com1.getCompanyType())) {
            DicGroupItem companyTypeItem = dicGroupItemService.queryItems("company_type",
                    com1.getCompanyType());
            if (null != companyTypeItem) {
                data.setCompanyType(com1.getCompanyType());
                data.setCompanyTypeDesc(companyTypeItem.getDescription());
            }
        }
        data.setBusinessLicenseNumber(com1.getBusinessLicenseNumber());
        data.setIndustryCode(com1.getIndustryCode());

        // 产品大类
        data.setProductServiceType(com1.getSecondCompanyType());
        // productServiceType is copied from secondCompanyType. isEqualToCompanySecondCompanyType
        // later compares these two, so if the master value changes after this draft is built,
        // create, modifyData and writeToSap refuse the bill.
        data.setProductServiceDesc(com1.getSecondCompanyTypeDesc());

        // Each of the five product type levels carries a code, a description and a cognizance
        // flag. setProductTypeJsonData turns them into a list, and updateSupplierData maps the
        // flags back onto master data after an SAP write.
        data.setProductTypeFirst(com1.getProductTypeFirst());
        data.setProductTypeFirstDesc(com1.getProductTypeFirstDesc());
        data.setProductTypeFirstCognizance(com1.getProductTypeFirstCognizance());

        data.setProductTypeSecond(com1.getProductTypeSecond());
        data.setProductTypeSecondDesc(com1.getProductTypeSecondDesc());
        data.setProductTypeSecondCognizance(com1.getProductTypeSecondCognizance());

        data.setProductTypeThird(com1.getProductTypeThird());
        data.setProductTypeThirdDesc(com1.getProductTypeThirdDesc());
        data.setProductTypeThirdCognizance(com1.getProductTypeThirdCognizance());

        data.setProductTypeFourth(com1.getProductTypeFourth());
        data.setProductTypeFourthDesc(com1.getProductTypeFourthDesc());
        data.setProductTypeFourthCognizance(com1.getProductTypeFourthCognizance());

        data.setProductTypeFifth(com1.getProductTypeFifth());
        data.setProductTypeFifthDesc(com1.getProductTypeFifthDesc());
        data.setProductTypeFifthCognizance(com1.getProductTypeFifthCognizance());

        data.setMobilephone(com1.getMobilephone());
        data.setTelephone(com1.getTelephone());
        data.setFax(com1.getFax());
        data.setEmail(com1.getEmail());
        data.setWebsite(com1.getWebsite());

        // 贸易币种，默认是CNY（人民币）
        data.setOrderCurren("CNY");

        // Company code and country code are fixed values. The classification fields below map
        // master-data columns onto differently named bill fields, for example purchasingGroup to
        // purchaseOrganization and payConditionsCode to balanceStyle; updateSupplierData applies
        // the reverse mapping.
        data.setCompanyCode("3000");
        data.setCountryCode("CN");
        data.setGroupCode(com1.getGroupCode());
        data.setPurchaseOrganization(com1.getPurchasingGroup());
        data.setFirstClassification(com1.getFirstCompanyType());
        data.setThirdClassification(com1.getClassificationThree());
        data.setSecondClassification(com1.getBusinessType());
        data.setTradeStyle(com1.getExternalManufacturer());
        data.setSapIndustryCode(com1.getIndustrialType());
        data.setBalanceStyle(com1.getPayConditionsCode());
        data.setPurchaseCycle(com1.getPurchaseCycle());

        // 检索项，默认取供应商简称
        data.setSearchItem(com1.getCompanyName());
        // 供应商帐户组
        data.setSupplierAccountGroup("FGE1");

        // Area is filled only when the province code exists in the area_code dictionary, and the
        // item's value becomes areaName. A blank or unknown province leaves area null, which
        // checkSupplierData rejects.
        if (StringUtils.isNotBlank(com1.getProvince())) {
            DicGroupItem areaItem = dicGroupItemService.queryItems("area_code",
                    com1.getProvince());
            if (null != areaItem) {
                data.setArea(com1.getProvince());
                data.setAreaName(areaItem.getValue());
            }
        }

        // New drafts start as STATUS_UN_APPROVE and enabled. sendToApprove and deleteByIds accept
        // bills in this state, and once such a bill is saved, isExistBill counts it as the
        // supplier's open bill.
        data.setApproveStatus(CompanyNewCodeApplyEnum.STATUS_UN_APPROVE.getStatus());
        data.setIsEnable(Constant.YES_INT);

        // 设置生成单据的时间
        data.setCreateBillTime(new Date());
        data.setCreateTime(new Date());

        // 供应商联系人
        List<Contacts> list = findContactsByCompanyId(com1.getId());
        // Only the first contact's name is used. A supplier without contacts leaves the field
        // null.
        if(CollectionUtils.isNotEmpty(list)){
            data.setContacts(list.get(0).getName());
        }

        // 协作类型，根据SAP编码首位判断
        if(StringUtils.isNotBlank(com1.getCompanySapCode())){
            // supplierType follows the first character of the SAP code: a code starting with "1"
            // gives "1", one starting with "2" gives "2", and a blank code also gives "1". A
            // non-blank code starting with any other character, for example "9", leaves
            // supplierType null.
            if (com1.getCompanySapCode().startsWith("1")){
                data.setSupplierType("1");
            }
            else if (com1.getCompanySapCode().startsWith("2")){
                data.setSupplierType("2");
            }
        }
        else {
            data.setSupplierType("1");
        }

        data.setSupplierDevelopLeader(com1.getSupplierDevelopLeader());

        data.setSqaLeader(com1.getSqaLeader());

        //设置产品分类json格式的数据
        setProductTypeJsonData(data);

        // The product type list was built just before this return, from the five levels copied
        // above.
        return data;
    }

    /**
     * Turns the five flat product type levels into an ordered list of code, description and flag.
     * A level is added only if every level above it has a non-blank code, so the list stops at the
     * first blank level. Example: first and second set, third blank, fourth set gives two entries,
     * and the fourth level is ignored. A blank first level leaves the list null rather than empty.
     */
    @Override
    public void setProductTypeJsonData(CompanySupplierApply data) {

        List<ProductTypeData> list = null;

        // 第一级明细
        if(StringUtils.isNotBlank(data.getProductTypeFirst())){
            list = new ArrayList<>();
            ProductTypeData firstCompanyType = new ProductTypeData();
            firstCompanyType.setCode(data.getProductTypeFirst());
            firstCompanyType.setDesc(data.getProductTypeFirstDesc());
            firstCompanyType.setFlag(data.getProductTypeFirstCognizance());
            list.add(firstCompanyType);

            // 第二级明细
            if(StringUtils.isNotBlank(data.getProductTypeSecond())){
                ProductTypeData secondCompanyType = new ProductTypeData();
                secondCompanyType.setCode(data.getProductTypeSecond());
                secondCompanyType.setDesc(data.getProductTypeSecondDesc());
                secondCompanyType.setFlag(data.getProductTypeSecondCognizance());
                list.add(secondCompanyType);

                // 第三级明细
                if(StringUtils.isNotBlank(data.getProductTypeThird())){
                    ProductTypeData thirdCompanyType = new ProductTypeData();
                    thirdCompanyType.setCode(data.getProductTypeThird());
                    thirdCompanyType.setDesc(data.getProductTypeThirdDesc());
                    thirdCompanyType.setFlag(data.getProductTypeThirdCognizance());
                    list.add(thirdCompanyType);

                    // 第四级明细
                    if(StringUtils.isNotBlank(data.getProductTypeFourth())){
                        ProductTypeData fourthCompanyType = new ProductTypeData();
                        fourthCompanyType.setCode(data.getProductTypeFourth());
                        fourthCompanyType.setDesc(data.getProductTypeFourthDesc());
                        fourthCompanyType.setFlag(data.getProductTypeFourthCognizance());
                        list.add(fourthCompanyType);

                        // 第五级明细
                        if(StringUtils.isNotBlank(data.getProductTypeFifth())){
                            ProductTypeData fifthCompanyType = new ProductTypeData();
                            fifthCompanyType.setCode(data.getProductTypeFifth());
                            fifthCompanyType.setDesc(data.getProductTypeFifthDesc());
                            fifthCompanyType.setFlag(data.getProductTypeFifthCognizance());
                            list.add(fifthCompanyType);
                        }
                    }
                }
            }
        }

        data.setProductTypeJson(list);
    }

    /**
     * 根据供应商id查询其联系人
     */
    private List<Contacts> findContactsByCompanyId(String companyId){
        // A blank supplier id returns null instead of an empty list. The caller checks with
        // CollectionUtils.isNotEmpty, which treats null and empty alike.
        if (StringUtils.isEmpty(companyId)) {
            return null;
        }

        ContactsExample example = new ContactsExample();
        example.createCriteria().andSupCompanyIdEqualTo(companyId);
        List<Contacts> list = contactsService.queryAllObjByExample(example);

        return list;
    }

    /**
     * Requires both an id and a non-empty remark, with no status check. The selective update
     * writes every non-null field of data, so other fields the caller sets are stored as well.
     */
    @Override
    @CacheEvict(value = {"companySupplierApply"}, allEntries = true)
    public void addRemark(CompanySupplierApply data) {
        if (StringUtils.isEmpty(data.getId())) {
            throw new CommonException("传递的参数id为空!");
        }
        if (StringUtils.isEmpty(data.getRemark())) {
            throw new CommonException("备注不能为空,没有请填'无'!");
        }
        companySupplierApplyMapper.updateByPrimaryKeySelective(data);
    }

    /**
     * Saves edits to a bill. For bills already past approval it also pushes the data to SAP and
     * carries the result into master data, partner role, user roles and cognize rows. Validation
     * and the product category comparison run before any branching, so invalid data is refused in
     * every status. The SAP path follows the same order as writeToSap: send, update master data,
     * mark qualified, record the SAP relation, sync cognize rows, then mark complete.
     */
    @Override
    @Transactional
    @CacheEvict(value = {"companySupplierApply"}, allEntries = true)
    public void modifyData(CompanySupplierApply data, String purCompanyId) {

        // oldData supplies the stored status and the previous cognizance flags. The incoming data
        // is what gets validated, sent and saved.
        CompanySupplierApply oldData = queryObjById(data.getId());
        if (null == oldData) {
            throw new CommonException("旧单据不存在!");
        }

        logger.debug("【新供应商编码申请】效验数据!");
        checkSupplierData(data);

        // 判断供应商产品大类和主数据产品大类是否相等
        isEqualToCompanySecondCompanyType(data);

        // 状态1(未审批)、4(审批拒绝)，或状态3(审批通过)且未填SAP编码时，只保存单据
        if (oldData.getApproveStatus().intValue() != CompanyNewCodeApplyEnum.STATUS_UN_APPROVE.getStatus().intValue() &&
                (oldData.getApproveStatus().intValue() != CompanyNewCodeApplyEnum.STATUS_APPROVE_SUCCESS.getStatus().intValue() ||
                        !StringUtils.isBlank(data.getSupCompanySapCode()))
                && oldData.getApproveStatus().intValue() != CompanyNewCodeApplyEnum.STATUS_APPROVE_FAIL.getStatus().intValue()
        ) {

            // 其余状态下只有状态3(审批通过)且填写了SAP编码、状态5(已申请SAP编码)或状态6(已完成),才重新写一次SAP
            if ((oldData.getApproveStatus().intValue() != CompanyNewCodeApplyEnum.STATUS_APPROVE_SUCCESS.getStatus().intValue()
                        || !StringUtils.isNotBlank(data.getSupCompanySapCode()))
                    && oldData.getApproveStatus().intValue() != CompanyNewCodeApplyEnum.STATUS_APPLY_SAP_CODE.getStatus().intValue()
                    && oldData.getApproveStatus().intValue() != CompanyNewCodeApplyEnum.STATUS_COMPLETE.getStatus().intValue()
            ) {
                // Reached when the stored status allows neither a plain save nor an SAP write, for
                // example STATUS_APPROVING. How the two conditions resolve: STATUS_UN_APPROVE,
                // STATUS_APPROVE_FAIL, or STATUS_APPROVE_SUCCESS with a blank SAP code go to the
                // plain save. STATUS_APPROVE_SUCCESS with an SAP code, STATUS_APPLY_SAP_CODE and
                // STATUS_COMPLETE fall through to the SAP write.
                throw new CommonException("该状态下的单据无法进行修改数据!");
            }

            logger.debug("【新供应商编码申请】反写SAP!");
            // 往SAP发送创建供应商的数据
            String result = supplierDataSendToSapService.sendSupplierDataToSap(data);
            // Only a return value equal to SUCCESS, ignoring case, counts as success. Any other
            // value, including null, is thrown inside the message before any local record has been
            // changed.
            if (!SAP_SUCCESS_SIGN.equalsIgnoreCase(result)) {
                throw new CommonException("反写SAP接口异常：" + result);
            }

            logger.debug("【新供应商编码申请】更新供应商主数据!");
            // 更新供应商主数据
            updateSupplierData(data);

            // Uses the purCompanyId supplied by the caller, not the purchaser stored on the bill,
            // to find the partner row to upgrade.
            changeToQualifiedSupplier(data, purCompanyId);

            // 插入一条供应商SAP编码关系数据
            supplierSapRelationService.saveSupplierSapRelation(data);

            // 对供应商产品大类认定数据进行修改时,其它单据也一并更新
            updateSupplierProductTypeCognizeForUpdate(data,oldData);

            // Done last, so the bill only reaches STATUS_COMPLETE after every earlier write has
            // succeeded. The whole incoming bill is saved here, so the edited fields are persisted
            // together with the new status.
            changeBillStatus(data);

        } else {
            // Plain save for STATUS_UN_APPROVE, STATUS_APPROVE_FAIL, or STATUS_APPROVE_SUCCESS
            // without an SAP code. Nothing here overrides approveStatus, so any status the caller
            // put in data is written unchanged.
            data.setUpdateTime(new Date());
            modifyObj(data);
        }
    }

    /**
     * Pushes a bill to SAP and then runs the same follow-up steps as modifyData, but never falls
     * back to a plain save. The SAP code must be non-empty before the status is checked. Here the
     * category comparison runs before validation, the reverse of modifyData; both run before the
     * SAP call.
     */
    @Override
    @Transactional
    @CacheEvict(value = {"companySupplierApply"}, allEntries = true)
    public void writeToSap(CompanySupplierApply data, String purCompanyId) {

        CompanySupplierApply oldData = queryObjById(data.getId());
        if (null == oldData) {
            throw new CommonException("旧单据不存在!");
        }

        if(StringUtils.isEmpty(data.getSupCompanySapCode())){
            throw new CommonException("供应商SAP编码为空,无法写入SAP!");
        }

        // Allowed statuses are STATUS_APPLY_SAP_CODE, STATUS_COMPLETE, and STATUS_APPROVE_SUCCESS
        // with a non-blank SAP code. The SAP-code clause only matters for a code made solely of
        // whitespace, which passes the isEmpty check above but fails isNotBlank here.
        // STATUS_UN_APPROVE, STATUS_APPROVING and STATUS_APPROVE_FAIL bills are refused.
        if (!CompanyNewCodeApplyEnum.STATUS_APPLY_SAP_CODE.getStatus().equals(oldData.getApproveStatus()) &&
                !CompanyNewCodeApplyEnum.STATUS_COMPLETE.getStatus().equals(oldData.getApproveStatus()) &&
                (!CompanyNewCodeApplyEnum.STATUS_APPROVE_SUCCESS.getStatus().equals(oldData.getApproveStatus()) ||
                        !StringUtils.isNotBlank(data.getSupCompanySapCode())) ) {
            throw new CommonException("只有已申请SAP编码或已完成的单据才可以写入SAP!");
        }

        // 判断供应商产品大类和主数据产品大类是否相等
        isEqualToCompanySecondCompanyType(data);

        logger.debug("【新供应商编码申请】效验数据!");
        checkSupplierData(data);

        logger.debug("【新供应商编码申请】反写SAP!");
        // 往SAP发送创建供应商的数据
        String result = supplierDataSendToSapService.sendSupplierDataToSap(data);
        // The same success rule as in modifyData: anything other than SUCCESS, ignoring case,
        // aborts before master data, roles or cognize rows are touched.
        if (!SAP_SUCCESS_SIGN.equalsIgnoreCase(result)) {
            throw new CommonException("反写SAP接口异常：" + result);
        }

        logger.debug("【新供应商编码申请】更新供应商主数据!");
        // 更新供应商主数据
        updateSupplierData(data);

        changeToQualifiedSupplier(data, purCompanyId);

        // 插入一条供应商SAP编码关系数据
        supplierSapRelationService.saveSupplierSapRelation(data);

        // 对供应商产品大类认定数据进行修改时,其它单据也一并更新
        updateSupplierProductTypeCognizeForUpdate(data, oldData);

        // A bill already in STATUS_COMPLETE may be written again. Doing so repeats the whole
        // sequence, including another call to saveSupplierSapRelation.
        changeBillStatus(data);
    }

    /**
     * Saves a bill after three checks, in this order: no enabled bill exists for the supplier, the
     * product category still matches master data, and the required fields are present. The row is
     * inserted with whatever approveStatus and isEnable the caller set; generateBillInfo sets them
     * to STATUS_UN_APPROVE and enabled.
     */
    @Override
    @Transactional
    @CacheEvict(value = {"companySupplierApply"}, allEntries = true)
    public void create(CompanySupplierApply data, String purCompanyId) {

        logger.debug("【新供应商编码申请】判断是否有存在数据!");
        // 判断是否已存在数据(不能重复发起申请)
        isExistBill(data.getSupCompanyId());

        // 判断供应商产品大类和主数据产品大类是否相等
        isEqualToCompanySecondCompanyType(data);

        logger.debug("【新供应商编码申请】效验数据!");
        checkSupplierData(data);

        logger.debug("【新供应商编码申请】保存单据!");
        addObj(data);
    }

    /**
     * 修改单据的审批状态
     */
    private void changeBillStatus(CompanySupplierApply data) {
        // Changes the caller's object: afterwards data carries STATUS_COMPLETE and a new
        // updateTime. The full object is then saved by id through modifyObj, which throws when the
        // id is blank.
        data.setApproveStatus(CompanyNewCodeApplyEnum.STATUS_COMPLETE.getStatus());
        data.setUpdateTime(new Date());
        modifyObj(data);
    }

    /**
     * 对供应商产品大类认定数据进行修改时,其它单据也一并更新
     */
    private void updateSupplierProductTypeCognizeForUpdate(CompanySupplierApply newData, CompanySupplierApply oldData) {
        // Loads every enabled cognize row of the supplier and applies the same rule to each of the
        // five levels, comparing the bill's stored flag with the incoming one. An incoming 2 with
        // a stored 0 or 2 sets that level to YES; an incoming 0 with a stored 2 or 0 sets NO. Any
        // other pair, such as a stored 1 or a null on either side, leaves the level unchanged.
        // Example: stored 1, incoming 2 changes nothing.
        CompanyProductCognizeExample example = new CompanyProductCognizeExample();
        example.createCriteria().andSupCompanyIdEqualTo(newData.getSupCompanyId())
                .andIsEnableEqualTo(Constant.YES_INT);
        List<CompanyProductCognize> list = companyProductCognizeService.queryAllObjByExample(example);
        // With no enabled cognize rows there is nothing to sync, and the method returns before any
        // write.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (CompanyProductCognize cognize : list) {
            // 一级明细
            if (newData.getProductTypeFirstCognizance() != null &&
                    newData.getProductTypeFirstCognizance().intValue() == 2 &&
                    oldData.getProductTypeFirstCognizance() != null &&
                    oldData.getProductTypeFirstCognizance().intValue() == 0) {

                cognize.setProductTypeFirstCognizance(Constant.YES_INT);

            } else if (newData.getProductTypeFirstCognizance() != null &&
                    newData.getProductTypeFirstCognizance().intValue() == 2 &&
                    oldData.getProductTypeFirstCognizance() != null &&
                    oldData.getProductTypeFirstCognizance().intValue() == 2) {

                cognize.setProductTypeFirstCognizance(Constant.YES_INT);

            } else if (oldData.getProductTypeFirstCognizance() != null &&
                    oldData.getProductTypeFirstCognizance().intValue() == 2 &&
                    newData.getProductTypeFirstCognizance() != null &&
                    newData.getProductTypeFirstCognizance().intValue() == 0) {

                cognize.setProductTypeFirstCognizance(Constant.NO_INT);

            } else if (oldData.getProductTypeFirstCognizance() != null &&
                    oldData.getProductTypeFirstCognizance().intValue() == 0 &&
                    newData.getProductTypeFirstCognizance() != null &&
                    newData.getProductTypeFirstCognizance().intValue() == 0) {

                cognize.setProductTypeFirstCognizance(Constant.NO_INT);

            }

            // 二级明细
            if (newData.getProductTypeSecondCognizance() != null &&
                    newData.getProductTypeSecondCognizance().intValue() == 2 &&
                    oldData.getProductTypeSecondCognizance() != null &&
                    oldData.getProductTypeSecondCognizance().intValue() == 0) {

                cognize.setProductTypeSecondCognizance(Constant.YES_INT);

            } else if (newData.getProductTypeSecondCognizance() != null &&
                    newData.getProductTypeSecondCognizance().intValue() == 2 &&
                    oldData.getProductTypeSecondCognizance() != null &&
                    oldData.getProductTypeSecondCognizance().intValue() == 2) {

                cognize.setProductTypeSecondCognizance(Constant.YES_INT);

            } else if (oldData.getProductTypeSecondCognizance() != null &&
                    oldData.getProductTypeSecondCognizance().intValue() == 2 &&
                    newData.getProductTypeSecondCognizance() != null &&
                    newData.getProductTypeSecondCognizance().intValue() == 0) {

                cognize.setProductTypeSecondCognizance(Constant.NO_INT);

            } else if (oldData.getProductTypeSecondCognizance() != null &&
                    oldData.getProductTypeSecondCognizance().intValue() == 0 &&
                    newData.getProductTypeSecondCognizance() != null &&
                    newData.getProductTypeSecondCognizance().intValue() == 0) {

                cognize.setProductTypeSecondCognizance(Constant.NO_INT);

            }

            // 三级明细
            if (newData.getProductTypeThirdCognizance() != null &&
                    newData.getProductTypeThirdCognizance().intValue() == 2 &&
                    oldData.getProductTypeThirdCognizance() != null &&
                    oldData.getProductTypeThirdCognizance().intValue() == 0) {

                cognize.setProductTypeThirdCognizance(Constant.YES_INT);

            } else if (newData.getProductTypeThirdCognizance() != null &&
                    newData.getProductTypeThirdCognizance().intValue() == 2 &&
                    oldData.getProductTypeThirdCognizance() != null &&
                    oldData.getProductTypeThirdCognizance().intValue() == 2) {

                cognize.setProductTypeThirdCognizance(Constant.YES_INT);

            } else if (oldData.getProductTypeThirdCognizance() != null &&
                    oldData.getProductTypeThirdCognizance().intValue() == 2 &&
                    newData.getProductTypeThirdCognizance() != null &&
                    newData.getProductTypeThirdCognizance().intValue() == 0) {

                cognize.setProductTypeThirdCognizance(Constant.NO_INT);

            } else if (oldData.getProductTypeThirdCognizance() != null &&
                    oldData.getProductTypeThirdCognizance().intValue() == 0 &&
                    newData.getProductTypeThirdCognizance() != null &&
                    newData.getProductTypeThirdCognizance().intValue() == 0) {

                cognize.setProductTypeThirdCognizance(Constant.NO_INT);

            }

            // 四级明细
            if (newData.getProductTypeFourthCognizance() != null &&
                    newData.getProductTypeFourthCognizance().intValue() == 2 &&
                    oldData.getProductTypeFourthCognizance() != null &&
                    oldData.getProductTypeFourthCognizance().intValue() == 0) {

                cognize.setProductTypeFourthCognizance(Constant.YES_INT);

            } else if (newData.getProductTypeFourthCognizance() != null &&
                    newData.getProductTypeFourthCognizance().intValue() == 2 &&
                    oldData.getProductTypeFourthCognizance() != null &&
                    oldData.getProductTypeFourthCognizance().intValue() == 2) {

                cognize.setProductTypeFourthCognizance(Constant.YES_INT);

            } else if (oldData.getProductTypeFourthCognizance() != null &&
                    oldData.getProductTypeFourthCognizance().intValue() == 2 &&
                    newData.getProductTypeFourthCognizance() != null &&
                    newData.getProductTypeFourthCognizance().intValue() == 0) {

                cognize.setProductTypeFourthCognizance(Constant.NO_INT);

            } else if (oldData.getProductTypeFourthCognizance() != null &&
                    oldData.getProductTypeFourthCognizance().intValue() == 0 &&
                    newData.getProductTypeFourthCognizance() != null &&
                    newData.getProductTypeFourthCognizance().intValue() == 0) {

                cognize.setProductTypeFourthCognizance(Constant.NO_INT);

            }

            // 五级明细
            if (newData.getProductTypeFifthCognizance() != null &&
                    newData.getProductTypeFifthCognizance().intValue() == 2 &&
                    oldData.getProductTypeFifthCognizance() != null &&
                    oldData.getProductTypeFifthCognizance().intValue() == 0) {

                cognize.setProductTypeFifthCognizance(Constant.YES_INT);

            } else if (newData.getProductTypeFifthCognizance() != null &&
                    newData.getProductTypeFifthCognizance().intValue() == 2 &&
                    oldData.getProductTypeFifthCognizance() != null &&
                    oldData.getProductTypeFifthCognizance().intValue() == 2) {

                cognize.setProductTypeFifthCognizance(Constant.YES_INT);

            } else if (oldData.getProductTypeFifthCognizance() != null &&
                    oldData.getProductTypeFifthCognizance().intValue() == 2 &&
                    newData.getProductTypeFifthCognizance() != null &&
                    newData.getProductTypeFifthCognizance().intValue() == 0) {

                cognize.setProductTypeFifthCognizance(Constant.NO_INT);

            } else if (oldData.getProductTypeFifthCognizance() != null &&
                    oldData.getProductTypeFifthCognizance().intValue() == 0 &&
                    newData.getProductTypeFifthCognizance() != null &&
                    newData.getProductTypeFifthCognizance().intValue() == 0) {

                cognize.setProductTypeFifthCognizance(Constant.NO_INT);

            }
            // The supplier names are refreshed from the bill on every row, even when no level
            // changed, and each row is saved on its own.
            cognize.setUpdateTime(new Date());
            cognize.setSupCompanyName(newData.getSupCompanyName());
            cognize.setSupCompanyShortName(newData.getSupCompanyShortName());

            companyProductCognizeService.modifyObj(cognize);
        }
    }

    /**
     * 判断供应商产品大类和主数据产品大类是否相等
     */
    private void isEqualToCompanySecondCompanyType(CompanySupplierApply data) {
        // A missing supplier fails here. The comparison is skipped when master data has a blank
        // secondCompanyType, so any productServiceType is accepted then. A set master value must
        // equal the bill's value exactly; for example, master "A" against bill "B" is refused.
        Company company = companyService.queryObjById(data.getSupCompanyId());
        if (null == company) {
            throw new CommonException("供应商不存在!");
        }
        if (StringUtils.isNotBlank(company.getSecondCompanyType()) &&
                !company.getSecondCompanyType().equals(data.getProductServiceType())) {
            throw new CommonException("当前单据的供应商产品大类与主数据产品大类不一致,请重新生成单据!");
        }
    }

    /**
     * 将供应商标记为合格供应商
     */
    private void changeToQualifiedSupplier(CompanySupplierApply data, String purCompanyId) {

        // 修改供应商角色
        changeSupplierCompanyStatus(data, purCompanyId);

        // 变更供应商权限
        changeSupplierAuthority(data, purCompanyId);
    }

    /**
     * 修改供应商角色
     */
    private void changeSupplierCompanyStatus(CompanySupplierApply data, String purCompanyId) {
        // update company_partner表角色
        CompanyPartnerExample example = new CompanyPartnerExample();
        // Selects only the partner row that links the given purchaser to this supplier, and sets
        // its role code and name to QUALIFIED through updatePartnerRoleForApply.
        example.createCriteria().andCompanyIdEqualTo(purCompanyId)
                .andPartnerCompanyIdEqualTo(data.getSupCompanyId());
        CompanyPartner cp = new CompanyPartner();
        cp.setPartnerRoleCode(PartnerRoleEnum.QUALIFIED.getCode());
        cp.setPartnerRoleName(PartnerRoleEnum.QUALIFIED.getName());
        companyService.updatePartnerRoleForApply(cp, example);
    }

    /**
     * 变更供应商权限
     */
    private void changeSupplierAuthority(CompanySupplierApply data, String purCompanyId) {
        // 查出角色表主键id
        RoleExample roleExample = new RoleExample();
        // Looks up roles by the QUALIFIED user role code. When no such role exists, the user's
        // roles are left unchanged.
        roleExample.createCriteria().andRoleCodeEqualTo(PartnerRoleEnum.QUALIFIED.getUserRoleCode());
        List<Role> list = roleService.queryAllObjByExample(roleExample);

        if (CollectionUtils.isNotEmpty(list)) {
            // 供应商主账号id
            CompanyUserRefExample companyUserExample = new CompanyUserRefExample();
            companyUserExample.createCriteria().andCompanyIdEqualTo(data.getSupCompanyId());
            // Only the first company-user link is treated as the supplier's account. A supplier
            // with no linked user returns without changes.
            List<CompanyUserRef> companyUserRef = companyUserRefService.queryAllObjByExample(companyUserExample);
            if (CollectionUtils.isEmpty(companyUserRef)) {
                return;
            }

            // 更新用户角色表
            UserRoleExample userRoleExample = new UserRoleExample();
            userRoleExample.createCriteria().andUserIdEqualTo(companyUserRef.get(0).getUserId());
            List<UserRole> userRole = userRoleService.queryAllObjByExample(userRoleExample);
            // Every role row of that user is pointed at a QUALIFIED role. With several matching
            // roles, each row is saved once per role and ends up with the id of the last role in
            // the list. With one role, each row is saved once.
            for (UserRole ur : userRole) {
                for (Role role : list) {
                    ur.setRoleId(role.getId());
                    ur.setCreateTime(new Date());
                    userRoleService.modifyObj(ur);
                }
            }
        }
    }

    /**
     * 判断是否存在申请单单据
     */
    private void isExistBill(String supCompanyId) {
        // Counts enabled bills in any status, so even a STATUS_COMPLETE bill blocks a new one for
        // the same supplier until its isEnable flag is cleared.
        CompanySupplierApplyExample example = new CompanySupplierApplyExample();
        example.createCriteria().andSupCompanyIdEqualTo(supCompanyId).andIsEnableEqualTo(Constant.YES_INT);
        if (companySupplierApplyMapper.countByExample(example) > 0) {
            throw new CommonException("系统中存在单据正在为当前供应商申请编码,请勿重复创建!");
        }
    }

    /**
     * Copies the bill back onto the supplier master record after a successful SAP write, using a
     * new Company object that holds the id and the mapped fields. Some mappings differ from
     * generateBillInfo: groupCode takes supplierDevelopLeader, delegateType takes the company type
     * description, and balanceStyle fills both the payment conditions and the payment period.
     * isWriteSapSuccess is set to YES on every call.
     */
    private void updateSupplierData(CompanySupplierApply data) {
        Company company = new Company();
        company.setId(data.getSupCompanyId());
        company.setCompanySapCode(data.getSupCompanySapCode());
        company.setEnglishCompanyName(data.getSupCompanyEnglishName());
        company.setCompanyName(data.getSupCompanyShortName());
        company.setCompanyFullName(data.getSupCompanyName());
        company.setFax(data.getFax());
        company.setCompanyType(data.getCompanyType());
        company.setBusinessLicenseNumber(data.getBusinessLicenseNumber());
        company.setIndustryCode(data.getIndustryCode());
        company.setIndustryDesc(data.getIndustryDesc());
        company.setWebsite(data.getWebsite());

        // 贸易币种代码
        company.setOrderCurren(data.getOrderCurren());
        // 贸易币种描述
        if (StringUtils.isNotEmpty(data.getOrderCurren())) {
            // The currency description is filled only when the code exists in zr_ordercurren;
            // otherwise it stays null on the Company object.
            DicGroupItem deliveryModeDicItem = dicGroupItemService.queryItems("zr_ordercurren", data.getOrderCurren());
            if (null != deliveryModeDicItem) {
                company.setOrderCurrenDesc(deliveryModeDicItem.getName());
            }
        }

        //供应商交易方式（供应商SRM平台上交易方式字段）
        company.setExternalManufacturer(data.getTradeStyle());
        //供应商结算方式代码写入结算/付款方式
        company.setPayConditionsCode(data.getBalanceStyle());
        company.setPaymentPeriod(data.getBalanceStyle());
        // 供应商结算方式根据编码 设置描述, 写入结算/付款方式
        if (StringUtils.isNotEmpty(data.getBalanceStyle())) {
            // The same payment dictionary item's name fills both descriptions, and an unknown code
            // leaves both null.
            DicGroupItem deliveryModeDicItem = dicGroupItemService.queryItems("zr_fukuanfangshi", data.getBalanceStyle());
            if (null != deliveryModeDicItem) {
                company.setPayConditionsDesc(deliveryModeDicItem.getName());
                company.setPaymentPeriodDesc(deliveryModeDicItem.getName());
            }
        }

        company.setCountry(data.getCountryCode());
        // 采购组织
        company.setPurchasingGroup(data.getPurchaseOrganization());
        // 供应商开发部担当
        company.setGroupCode(data.getSupplierDevelopLeader());

        company.setBusinessType(data.getSecondClassification());
        company.setFirstCompanyType(data.getFirstClassification());
        company.setIndustrialType(data.getSapIndustryCode());
        company.setClassificationThree(data.getThirdClassification());

        // 委托类型
        company.setDelegateType(data.getCompanyTypeDesc());

        company.setProvince(data.getArea());

        // 采购周期
        company.setPurchaseCycle(data.getPurchaseCycle());

        // 供应商开发部担当
        company.setSupplierDevelopLeader(data.getSupplierDevelopLeader());

        // SQA担当
        company.setSqaLeader(data.getSqaLeader());

        // 已写入SAP
        company.setIsWriteSapSuccess(Constant.YES_INT);

        // 同步各级认定字段
        if (data.getProductTypeFirstCognizance() != null && data.getProductTypeFirstCognizance() > 0){
            // Each level's flag becomes YES for any positive value and NO otherwise, including
            // null: 1 or 2 give YES, 0 or null give NO. This differs from the cognize-row rule,
            // which reacts only to 0 and 2.
            company.setProductTypeFirstCognizance(Constant.YES_INT);
        }
        else {
            company.setProductTypeFirstCognizance(Constant.NO_INT);
        }

        if (data.getProductTypeSecondCognizance() != null && data.getProductTypeSecondCognizance() > 0){
            company.setProductTypeSecondCognizance(Constant.YES_INT);
        }
        else {
            company.setProductTypeSecondCognizance(Constant.NO_INT);
        }

        if (data.getProductTypeThirdCognizance() != null && data.getProductTypeThirdCognizance() > 0){
            company.setProductTypeThirdCognizance(Constant.YES_INT);
        }
        else {
            company.setProductTypeThirdCognizance(Constant.NO_INT);
        }

        if (data.getProductTypeFourthCognizance() != null && data.getProductTypeFourthCognizance() > 0){
            company.setProductTypeFourthCognizance(Constant.YES_INT);
        }
        else {
            company.setProductTypeFourthCognizance(Constant.NO_INT);
        }

        if (data.getProductTypeFifthCognizance() != null && data.getProductTypeFifthCognizance() > 0){
            company.setProductTypeFifthCognizance(Constant.YES_INT);
        }
        else {
            company.setProductTypeFifthCognizance(Constant.NO_INT);
        }
        // All five cognizance levels are set in every case, so every SAP write overwrites the
        // master cognizance flags.
        companyService.modifyObj(company);
    }

    /**
     * 效验数据
     */
    private void checkSupplierData(CompanySupplierApply data) {

        // Checks run in order and stop at the first failure, so the caller learns of one problem
        // at a time. Apart from the length limits below, only presence is tested.
        if (StringUtils.isEmpty(data.getCompanyCode())) {
            throw new CommonException("公司代码为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getPurchaseOrganization())) {
            throw new CommonException("采购组织为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getSupplierAccountGroup())) {
            throw new CommonException("供应商账户组为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getSupCompanyName())) {
            throw new CommonException("供应商中文名称为空,无法保存数据!");
        }
        // Removes every whitespace character from the Chinese name on the caller's object before
        // the length check, and the stripped name is what later gets sent and saved. Example: a
        // 42-character name containing 3 spaces becomes 39 characters and passes.
        data.setSupCompanyName(data.getSupCompanyName().replaceAll("\\s*", ""));
        if (data.getSupCompanyName().length() > 40) {
            throw new CommonException("企业中文名称不能大于40个字符!");
        }
        if (StringUtils.isEmpty(data.getSupCompanyShortName())) {
            throw new CommonException("供应商简称为空,无法保存数据!");
        }
        // The English name is optional. Its 40-character limit is applied without removing
        // whitespace.
        if (StringUtils.isNotBlank(data.getSupCompanyEnglishName())){
            if (data.getSupCompanyEnglishName().length() > 40) {
                throw new CommonException("企业英文全称不能超过40个字符!");
            }
        }
        if (StringUtils.isEmpty(data.getSupCompanyAddress())) {
            throw new CommonException("供应商地址为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getCountryCode())) {
            throw new CommonException("国家代码为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getArea())) {
            throw new CommonException("地区为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getTelephone())) {
            throw new CommonException("电话为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getFax())) {
            throw new CommonException("传真为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getEmail())) {
            throw new CommonException("邮件为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getSupplierDevelopLeader())) {
            throw new CommonException("开发部担当不能为空!");
        }
        // Length is counted in Java chars: 10 passes and 11 fails.
        if (data.getSupplierDevelopLeader().length() > 10) {
            throw new CommonException("SAP要求输入的开发部担当字数不能超过10!");
        }
        if (StringUtils.isEmpty(data.getCompanyType())) {
            throw new CommonException("企业类型不能为空!");
        }
        if (StringUtils.isEmpty(data.getCompanyTypeDesc())) {
            throw new CommonException("企业类型描述不能为空!");
        }
        if (StringUtils.isEmpty(data.getSecondClassification())) {
            throw new CommonException("分类2为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getSapIndustryCode())) {
            throw new CommonException("工业类型代码为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getIndustryCode())) {
            throw new CommonException("行业代码为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getTradeStyle())) {
            throw new CommonException("交易方式为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getBalanceStyle())) {
            throw new CommonException("结算方式为空,无法保存数据!");
        }
        if (StringUtils.isEmpty(data.getOrderCurren())) {
            throw new CommonException("货币为空,无法保存数据!");
        }
    }

    /**
     * Moves a batch of bills into approval in three steps. It refuses the batch if any bill is
     * already approving or further along, marks all of them STATUS_APPROVING in one update, then
     * reloads them and starts one workflow per bill. Ids that match no row are ignored.
     * STATUS_APPROVE_FAIL bills are accepted, so a rejected bill can be resubmitted.
     */
    @Override
    @Transactional
    @CacheEvict(value = {"companySupplierApply"}, allEntries = true)
    public void sendToApprove(List<String> ids) {

        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("操作失败，数据不能为空!");
        }

        List<Integer> statusList = new ArrayList<>();
        statusList.add(CompanyNewCodeApplyEnum.STATUS_APPROVING.getStatus());
        statusList.add(CompanyNewCodeApplyEnum.STATUS_APPROVE_SUCCESS.getStatus());
        statusList.add(CompanyNewCodeApplyEnum.STATUS_APPLY_SAP_CODE.getStatus());
        statusList.add(CompanyNewCodeApplyEnum.STATUS_COMPLETE.getStatus());

        CompanySupplierApplyExample example = new CompanySupplierApplyExample();
        example.createCriteria().andIdIn(ids).andApproveStatusIn(statusList);
        if(companySupplierApplyMapper.countByExample(example)>0){
            throw new CommonException("您选择的数据中包括正在审批或审批成功或已申请SAP编码或已完成的单据,无法发送审批单据!");
        }

        example.clear();
        example.createCriteria().andIdIn(ids);

        CompanySupplierApply data = new CompanySupplierApply();
        data.setApproveStatus(CompanyNewCodeApplyEnum.STATUS_APPROVING.getStatus());
        data.setUpdateTime(new Date());
        data.setApproveTime(new Date());
        // The bulk status update runs before any workflow starts. addToWorkFlow writes the same
        // status and a new approveTime again for each bill, together with its process instance id.
        companySupplierApplyMapper.updateByExampleSelective(data, example);

        example.clear();
        example.createCriteria().andIdIn(ids);
        // The bills are reloaded so that each one's applyBillNo is available when its workflow
        // starts.
        List<CompanySupplierApply> list = queryAllObjByExample(example);
        addToWorkFlow(list);
    }

    /**
     * 添加到审批流
     */
    private void addToWorkFlow(List<CompanySupplierApply> list) {
        // Starts one process per bill under a fixed process key, passing the bill number, the id
        // and a form link that carries the id. Setting this class as the listener class routes
        // approval events to listen. When startProcess returns null, the bill keeps the status set
        // by sendToApprove but gets no approveFlowId.
        if (CollectionUtils.isNotEmpty(list)) {
            for (CompanySupplierApply it : list) {
                ProcessStartVO vo = ProcessStartVO.newInstance("xgysbmdrb",
                        it.getApplyBillNo(),
                        it.getId(),
                        "newSupplierInport?id=" + it.getId());

                vo.setListenerClass(this.getClass());

                // 启动审批流
                ProcessInstance startProcess = workFlowService.startProcess(vo);

                if (null != startProcess) {
                    CompanySupplierApply update = new CompanySupplierApply();
                    update.setUpdateTime(new Date());
                    update.setApproveStatus(CompanyNewCodeApplyEnum.STATUS_APPROVING.getStatus());
                    update.setApproveTime(new Date());
                    update.setApproveFlowId(startProcess.getProcessInstanceId());
                    CompanySupplierApplyExample example = new CompanySupplierApplyExample();
                    example.createCriteria().andIdEqualTo(it.getId());
                    companySupplierApplyMapper.updateByExampleSelective(update, example);
                }
            }
        }
    }

    /**
     * Workflow callback for task events on these bills. On every event it records the assignee and
     * appends their comment to the stored history. approveStatus changes only when the process has
     * finished: passed gives STATUS_APPROVE_SUCCESS, not passed gives STATUS_APPROVE_FAIL. A null
     * event, a blank business id or an unknown bill is only logged and skipped.
     */
    @Override
    @Transactional
    @CacheEvict(value = {"companySupplierApply"}, allEntries = true)
    public void listen(TaskOperateEvent event) {
        if (null == event) {
            logger.debug("审批流返回监听事件为空!");
            return;
        }
        if (StringUtils.isEmpty(event.getBusinessId())) {
            logger.debug("审批流返回的业务id为空!");
            return;
        }

        CompanySupplierApply data = queryObjById(event.getBusinessId());
        if (null == data) {
            logger.debug("审批流返回的业务id查询的单据为空!");
            return;
        }
        CompanySupplierApplyExample example = new CompanySupplierApplyExample();
        example.createCriteria().andIdEqualTo(event.getBusinessId());
        CompanySupplierApply update = new CompanySupplierApply();
        update.setUpdateTime(new Date());
        update.setApproveUserName(event.getAssignee());
        // 拼接审批意见
        if (StringUtils.isNotEmpty(data.getApproveSuggestion())) {
            update.setApproveSuggestion(data.getApproveSuggestion() + "\n");
        } else {
            update.setApproveSuggestion("");
        }
        if (StringUtils.isEmpty(event.getApproveDesc())) {
            update.setApproveSuggestion(update.getApproveSuggestion() + event.getAssignee() + ":无");
        } else {
            update.setApproveSuggestion(update.getApproveSuggestion() + event.getAssignee() + ":" + event.getApproveDesc());
        }
        // 审批流结束并且流程通过
        if (event.isFinished() && event.isPass()) {
            update.setApproveStatus(CompanyNewCodeApplyEnum.STATUS_APPROVE_SUCCESS.getStatus());
        } else if (event.isFinished() && !event.isPass()) {
            update.setApproveStatus(CompanyNewCodeApplyEnum.STATUS_APPROVE_FAIL.getStatus());
            // A finished rejection on a bill with no supplier id throws instead of saving. Neither
            // the comment nor STATUS_APPROVE_FAIL is written for that bill, and the exception
            // reaches the workflow caller.
            if (StringUtils.isEmpty(data.getSupCompanyId())) {
                throw new CommonException("供应商id为空,审批驳回失败");
            }
        }

        // For events that have not finished, update carries no approveStatus, so the selective
        // update leaves the stored status unchanged.
        companySupplierApplyMapper.updateByExampleSelective(update, example);
    }

    /**
     * Renders the stored versions of the given bills into an A4 PDF; only the ids of the passed
     * objects are used. Every item must have an id, and the bills found are handed to the template
     * under the key billList. If PDF generation throws, the stack trace is printed and null is
     * returned to the caller instead of an exception.
     */
    @Override
    public FileData print(String projectId, String companyId, List<CompanySupplierApply> data) {
        if (null == data) {
            throw new CommonException("传递的数据为空!");
        }
        List<String> ids = null;
        for (CompanySupplierApply item : data) {
            if (StringUtils.isEmpty(item.getId())) {
                throw new CommonException("传递的参数列表中存在id为空!");
            }
            if (null == ids) {
                ids = new ArrayList<>();
            }
            ids.add(item.getId());
        }

        CompanySupplierApplyExample example = new CompanySupplierApplyExample();
        example.createCriteria().andIdIn(ids);
        List<CompanySupplierApply> billList = queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(billList)) {
            throw new CommonException("查询的数据为空,无法打印单据!");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("billList", billList);

        FileData fileData = null;
        try {
            // 生成PDF
            fileData = CompanyNewCodeApplyUtils.generatePdf(projectId, companyId, params, "A4");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileData;
    }

    /**
     * Applies a selective update with whatever criteria the caller builds into the example.
     * Nothing here limits the example to the supplier SRM code.
     */
    @Override
    @CacheEvict(value = {"companySupplierApply"}, allEntries = true)
    public void updateBySupCompanySrmCode(CompanySupplierApplyExample example, CompanySupplierApply applyData){
        companySupplierApplyMapper.updateByExampleSelective(applyData, example);
    }
}
