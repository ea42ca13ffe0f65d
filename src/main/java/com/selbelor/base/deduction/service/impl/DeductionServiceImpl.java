/*
 * Stores Deduction records through DeductionMapper, caches reads in the deduction cache and clears
 * that whole cache on every write. Records arrive in three ways. The first is as ready entities
 * through addObj or addAll. The second is through the deprecated insert and modify, which check
 * required fields and then stamp status, numbering and operator. The third is through addObj with
 * a delivery order and a line, which copies header, line and department data into a new deduction.
 * Numbers come from GenerateCodeService under DEDUCTION_NO_CODE, and organisational fields come
 * from DepartmentService.
 */
package com.selbelor.base.deduction.service.impl;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.company.web.vo.DepartmentExcelVO;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.deduction.dao.DeductionMapper;
import com.selbelor.base.deduction.entity.Deduction;
import com.selbelor.base.deduction.entity.DeductionExample;
import com.selbelor.base.deduction.enums.DeductionBillTypeEnum;
import com.selbelor.base.deduction.service.DeductionService;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultDeductionService")
public class DeductionServiceImpl implements DeductionService {

    @Resource
    protected DeductionMapper deductionMapper;

    /**
     * Supplies deduction numbers through getNextCode.
     */
    @Resource
    protected GenerateCodeService codeService;


    /**
     * Looks up the organisational data of a department by its id.
     */
    @Resource
    private DepartmentService departmentService;

    @Resource
    protected CompanyService companyService;


    @CacheEvict(value = "deduction", allEntries = true)
    @Override
    public void addObj(Deduction deduction) {
        // Inserts the entity as given; unlike addAll, it assigns no id itself.
        deductionMapper.insertSelective(deduction);
    }

    /**
     * Gives a new UUID to each item whose id is null, empty or whitespace, and keeps any id that
     * is already set, then writes the whole list in one insertBatch call. A null or empty list
     * returns early.
     */
    @Transactional
    @CacheEvict(value = "deduction", allEntries = true)
    public void addAll(List<Deduction> deductions){
        if(CollectionUtils.isEmpty(deductions)){
            return;
        }
        deductions.stream().forEach(item->{
            if(StringUtils.isBlank(item.getId())){
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        deductionMapper.insertBatch(deductions);
    }




    @CacheEvict(value = "deduction", allEntries = true)
    @Override
    public void deleteObjById(String id) {
        deductionMapper.deleteByPrimaryKey(id);
    }

    @CacheEvict(value = "deduction", allEntries = true)
    @Override
    public void deleteByExample(DeductionExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria groups would delete every row, so at least one group is
        // required.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        deductionMapper.deleteByExample(example);
    }

    @CacheEvict(value = "deduction", allEntries = true)
    @Override
    public void modifyObj(Deduction deduction) {
        // Without an id the primary-key update has no row to target, so the call is rejected
        // first.
        Assert.isNotBlank(deduction.getId(), "id 为空，无法修改");
        deductionMapper.updateByPrimaryKeySelective(deduction);
    }

    @Cacheable(value = "deduction", keyGenerator = "redisKeyGenerator")
    @Override
    public Deduction queryObjById(String id) {
        return deductionMapper.selectByPrimaryKey(id);
    }

    @Cacheable(value = "deduction", keyGenerator = "redisKeyGenerator")
    @Override
    public List<Deduction> queryAllObjByExample(DeductionExample example) {
        return deductionMapper.selectByExample(example);
    }

    @Cacheable(value = "deduction", keyGenerator = "redisKeyGenerator")
    @Override
    public PageView<Deduction> queryObjByPage(DeductionExample example) {
        // The caller must have set the PageView on the example; the same object is filled with the
        // rows and returned.
        PageView<Deduction>  pageView = example.getPageView();
        pageView.setQueryResult(deductionMapper.selectByExampleByPage(example));
        return pageView;
    }

    @CacheEvict(value = "deduction", allEntries = true)
    @Override
    public void insert(Deduction deduction, Company company, User user) {
        // Order matters: valid runs before complete, so a request that fails a check draws no
        // number from the code generator and saves nothing.
        valid(deduction);
        complete(deduction, company, user);
        addObj(deduction);
    }

    @Deprecated
    private void complete(Deduction deduction, Company company, User user) {
        // The company's code and full name overwrite purCompanySrmCode and purCompanyFullName, so
        // the company argument must be non-null.
        deduction.setPurCompanySrmCode(company.getCompanyCode());
        deduction.setPurCompanyFullName(company.getCompanyFullName());
        // The number is always drawn here on insert and is never taken from the request body.
        deduction.setDeductionNo(codeService.getNextCode("DEDUCTION_NO_CODE"));
        // New records start not reconciled and enabled; the controller relies on these two values
        // to allow later edits and to list the record.
        deduction.setBillFlag(Constant.NO_INT);
        deduction.setIsEnable(Constant.YES_INT);
        deduction.setCreateTime(new Date());
        deduction.setCreateUserName(user.getNickName());
        // The two-argument overload then stamps the operator name and time, the same stamp that
        // modify applies.
        complete(deduction, user);
    }

    @Deprecated
    private void valid(Deduction deduction) {
        Assert.isNotBlank(deduction.getCompanyCode(),"公司代码不能为空");
        Assert.isNotBlank(deduction.getCompanyName(),"公司名称不能为空");
        Assert.isNotBlank(deduction.getSupCompanyFullName(),"供应商名称不能为空");
        Assert.isNotNull(deduction.getDeductionDate(),"扣款时间不能为空");
        Assert.isNotNull(deduction.getDeductionAmount(),"扣款金额不能为空");
    }



    @CacheEvict(value = "deduction", allEntries = true)
    @Override
    public void modify(Deduction deduction, User user) {
        valid(deduction);
        complete(deduction,user);
        modifyObj(deduction);
    }

    @CacheEvict(value = "deduction", allEntries = true)
    @Override
    public Deduction addObj(DeliveryOrder deliveryOrder, DeliveryOrderItem deliveryOrderItem, String userName) {
        Deduction deduction = new Deduction();
        setDeliveryOrderInfo(deliveryOrder, deduction);
        setDepartmentInfo(deduction);
        setDeliveryOrderItemInfo(deliveryOrderItem, deduction);
        // No field check like valid runs on this path. The operator and the creator are both the
        // plain userName string, not a User's nickname.
        deduction.setIsEnable(Constant.YES_INT);
        deduction.setOperateUser(userName);
        deduction.setOperateDate(new Date());
        deduction.setCreateTime(new Date());
        deduction.setCreateUserName(userName);
        deduction.setDeductionNo(codeService.getNextCode("DEDUCTION_NO_CODE"));
        addObj(deduction);
        return deduction;
    }

    /**
     * Requires the departId that setDeliveryOrderInfo copied from the header; one department
     * lookup then supplies every organisational field below.
     */
    private void setDepartmentInfo(Deduction deduction) {
        if(StringUtils.isBlank(deduction.getDepartId())){
            throw new CommonException("部门id能为空，扣款项设置失败");
        }
        DepartmentExcelVO departmentExcelVO = departmentService.getDepartmentExcelVO(deduction.getDepartId());
        //单据所属的部门组id
        deduction.setTotalGroupId(departmentExcelVO.getTotalGroupId());
        //单据所属的部门组名称
        deduction.setTotalGroupName(departmentExcelVO.getTotalGroupName());
        //单据所属的账套id
        deduction.setAccountSetId(departmentExcelVO.getAccountSetId());
        //单据所属的账套名称
        deduction.setAccountSetName(departmentExcelVO.getAccountSetName());
        //单据所属的核算体系编码
        deduction.setAccountCode(departmentExcelVO.getAccountCode());
        //单据所属的机构id
        deduction.setInstitutionsId(departmentExcelVO.getInstitutionsId());
        //单据所属的机构名称
        deduction.setInstitutionsName(departmentExcelVO.getInstitutionsName());
        //单据所属的事业部id
        deduction.setInTheOrganizationId(departmentExcelVO.getInTheOrganizationId());
        //单据所属的事业部名称
        deduction.setInTheOrganizationName(departmentExcelVO.getInTheOrganizationName());
    }

    /**
     * Copies the header fields. Several SRM and supplier identifiers are cleared rather than
     * copied from the order, and billFlag starts as not reconciled, as it does in the deprecated
     * insert path.
     */
    private void setDeliveryOrderInfo(DeliveryOrder deliveryOrder, Deduction deduction) {
        //收货相关信息
        if(deliveryOrder == null){
            throw new CommonException("收货数据头信息为空。操作失败");
        }
        //所属项目id
        deduction.setProjectId(deliveryOrder.getProjectId());
        //采购公司id
        deduction.setPurCompanyId(deliveryOrder.getPurCompanyId());
        //采购公司在SRM系统中的code
        deduction.setPurCompanySrmCode("");
        //采购公司全称
        deduction.setPurCompanyFullName("");
        //采购公司名称
        deduction.setPurCompanyName(deliveryOrder.getPurCompanyName());
        //供应商组织ID
        deduction.setSupCompanyId("");
        //供应商在SRM系统中的code
        deduction.setSupCompanySrmCode("");
        //是否已对账，0：未对账 1：已对账
        deduction.setBillFlag(Constant.NO_INT);
        //公司代码
        deduction.setCompanyCode(deliveryOrder.getCompanyCode());
        //公司名称
        deduction.setCompanyName(deliveryOrder.getCompanyName());
        //部门id
        deduction.setDepartId(deliveryOrder.getDepartId());
        //部门名称
        deduction.setDepartName(deliveryOrder.getDepartName());
    }

    /**
     * The amount equals the line's full received amount, and a deduction built this way always
     * gets the PO bill type code.
     */
    private void setDeliveryOrderItemInfo(DeliveryOrderItem deliveryOrderItem, Deduction deduction) {
        if(deliveryOrderItem == null){
            throw new CommonException("收货数据行信息为空。操作失败");
        }
        //扣款金额
        deduction.setDeductionAmount(deliveryOrderItem.getReceivedAmount());
        //币种
        deduction.setCurrencyType(deliveryOrderItem.getCurrency());
        //扣款单、扣款调整单、扣款取消单
        deduction.setBillType(DeductionBillTypeEnum.PO.getCode());
        //收货id
        deduction.setDeliveryOrderId(deliveryOrderItem.getDeliveryOrderId());
        //收货行id
        deduction.setDeliveryOrderItemId(deliveryOrderItem.getId());
    }

    @Deprecated
    private void complete(Deduction deduction,User user) {
        deduction.setOperateUser(user.getNickName());
        deduction.setOperateDate(new Date());
    }
}
