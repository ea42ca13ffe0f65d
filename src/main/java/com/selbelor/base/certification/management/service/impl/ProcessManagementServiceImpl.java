/*
 * Keeps process-management records for supplier access, writing them through
 * ProcessManagementMapper behind a shared "processManagement" cache: reads are cached and every
 * write method clears the whole cache. Before an insert or update, it checks that the supplier
 * category name exists and that the named templates exist in the qualification template store.
 * Which templates it checks depends on the access process code. Updates and soft deletes are
 * refused while an enabled process record still references the management id. Only insert fills in
 * the company, user, number and enabled fields itself.
 */
package com.selbelor.base.certification.management.service.impl;

import com.selbelor.base.certification.management.dao.ProcessManagementMapper;
import com.selbelor.base.certification.management.entity.ProcessManagement;
import com.selbelor.base.certification.management.entity.ProcessManagementExample;
import com.selbelor.base.certification.management.service.ProcessManagementService;
import com.selbelor.base.certification.process.entity.ProcessExample;
import com.selbelor.base.certification.process.service.ProcessService;
import com.selbelor.base.certification.process.util.AccessProcessEnum;
import com.selbelor.base.certification.qualificationssm.entity.QualificationsSM;
import com.selbelor.base.certification.qualificationssm.entity.QualificationsSMExample;
import com.selbelor.base.certification.qualificationssm.service.QualificationsSMService;
import com.selbelor.base.certification.suppliercategory.entity.SupplierCategory;
import com.selbelor.base.certification.suppliercategory.entity.SupplierCategoryExample;
import com.selbelor.base.certification.suppliercategory.service.SupplierCategoryService;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under an explicit bean name, so injection points may select it by that name.
 */
@Service("defaultProcessManagementService")
public class ProcessManagementServiceImpl implements ProcessManagementService {

    private Logger log = LoggerFactory.getLogger(ProcessManagementServiceImpl.class);

    @Resource
    protected ProcessManagementMapper processManagementMapper;

    @Resource
    protected GenerateCodeService generateCodeService;

    @Resource
    protected ProcessService processService;

    /**
     * The field has the same name as its type, so calls written as
     * QualificationsSMService.queryAllObjByExample resolve to this injected field rather than to a
     * static call.
     */
    @Resource
    protected QualificationsSMService QualificationsSMService;

    @Resource
    protected SupplierCategoryService supplierCategoryService;

    @Override
    @CacheEvict(value = "processManagement", allEntries = true)
    public void addObj(ProcessManagement t) {
        processManagementMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "processManagement", allEntries = true)
    public void insert(User user , Company purCompany, ProcessManagement processManagement) {
        Assert.isNotBlank(processManagement.getProcessName(), "流程名称不能为空");
        Assert.isNotBlank(processManagement.getAccessProcess(), "准入流程不能为空");
        Assert.isNotBlank(processManagement.getSupClassificationName(), "供应商分类名不能为空");
        SupplierCategoryExample supplierCategoryExample = new SupplierCategoryExample();
        // The category name must equal a stored companyCategory exactly; one or more matches are
        // enough to pass.
        supplierCategoryExample.createCriteria().andCompanyCategoryEqualTo(processManagement.getSupClassificationName());
        List<SupplierCategory> SupplierCategorylist = supplierCategoryService.queryAllObjByExample(supplierCategoryExample);
        //校验添加的供应商分类名否在系统中存在
        if (CollectionUtils.isEmpty(SupplierCategorylist) && SupplierCategorylist.size() == 0) {
            throw new CommonException("请输入正确的供应商分类名！");
        }

        // One example object serves whichever branch runs. An access process code matching none of
        // the three enum codes skips every template check and goes straight to insertion.
        QualificationsSMExample example = new QualificationsSMExample();
        //验证输入的模板名在模板库中是否是资质审核模板
        if (AccessProcessEnum.QUALIFICATION_REVIEW.getCode().equals(processManagement.getAccessProcess())) {
            Assert.isNotBlank(processManagement.getQualificationAuditTemplate(), "只资质审核时，资质审核模版不能为空");
            // In the qualification-only branch, the template must have category "1" and exactly
            // the given name.
            example.createCriteria().andTemplateCategoryEqualTo("1").andTemplatNameEqualTo(processManagement.getQualificationAuditTemplate());
            List<QualificationsSM> templatelist = QualificationsSMService.queryAllObjByExample(example);
            //校验添加的资质审核模板是否在系统中存在
            if (CollectionUtils.isEmpty(templatelist) && templatelist.size() == 0) {
                throw new CommonException("请输入正确的资质审核模板");
            }
            //验证输入的模板在模板库中是否是现场考察模板
        } else if (AccessProcessEnum.SCENE_ASSESSMENT.getCode().equals(processManagement.getAccessProcess())) {
            log.info(processManagement.getSiteInspectionTemplate());
            Assert.isNotBlank(processManagement.getSiteInspectionTemplate(), "只现场考察时，现场考察模版不能为空");
            // In the site-inspection-only branch, the template must have category "2"; the
            // qualification template field is not looked at.
            example.createCriteria().andTemplateCategoryEqualTo("2").andTemplatNameEqualTo(processManagement.getSiteInspectionTemplate());
            List<QualificationsSM> templatelist = QualificationsSMService.queryAllObjByExample(example);
            //校验添加的现场考察模板是否在系统中存在
            if (CollectionUtils.isEmpty(templatelist) && templatelist.size() == 0) {
                throw new CommonException("请输入正确的现场考核模板");
            }
            //验证输入的两个模板名是否都在模板库中，任一不对都统一提示
        } else if (AccessProcessEnum.QUALIFICATION_AND_SCENE_REVIEW.getCode().equals(processManagement.getAccessProcess())) {
            Assert.isNotBlank(processManagement.getQualificationAuditTemplate(), "资质审核模版不能为空");
            Assert.isNotBlank(processManagement.getSiteInspectionTemplate(), "现场考察模版不能为空");
            // createCriteria and or() form two OR-ed criteria, so the query returns every template
            // whose name matches either input, with no category filter.
            example.createCriteria().andTemplatNameEqualTo(processManagement.getSiteInspectionTemplate());
            example.or().andTemplatNameEqualTo(processManagement.getQualificationAuditTemplate());
            List<QualificationsSM> templatelist = QualificationsSMService.queryAllObjByExample(example);
            //校验添加的模板名是否在系统中存在
            if (templatelist.size() <= 1) {
                throw new CommonException("请输入正确的资质审核模板或者现场考核模板");
            }
        }
        // The company name, company code, user id and nickname come from the arguments, so
        // purCompany and user must not be null here.
        processManagement.setPurCompanyName(purCompany.getCompanyFullName());
        processManagement.setPurCompanySrmCode(purCompany.getCompanyCode());
        processManagement.setPurUserId(user.getId());
        processManagement.setSinglePerson(user.getNickName());
        // Each insert draws a fresh number from the code generator under the key
        // "AUDIT_NOTICE_NO", before the row is written.
        processManagement.setProcessNumber(generateCodeService.getNextCode("AUDIT_NOTICE_NO"));
        // New records always start enabled, whatever isEnable the caller passed.
        processManagement.setIsEnable(Constant.YES_INT);
        processManagement.setCreateTime(new Date());
        processManagement.setUpdateTime(new Date());
        processManagementMapper.insertSelective(processManagement);
    }

    @Override
    @CacheEvict(value = "processManagement", allEntries = true)
    public void deleteObjByIds(String id) {
        Assert.isNotBlank(id, "数据ID不能为空");
        ProcessExample processExample = new ProcessExample();
        processExample.createCriteria().andProcessIdEqualTo(id).andIsEnableEqualTo(Constant.YES_INT);

        if (processService.countByExample(processExample) > 0 ) {
            throw new CommonException("所选流程已在供应商准入中使用，删除失败");
        }
        // Only the id and isEnable are set, so the selective update changes just the enabled flag
        // and leaves every other column as stored.
        ProcessManagement t = new ProcessManagement();
        t.setId(id);
        t.setIsEnable(Constant.NO_INT);
        processManagementMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @CacheEvict(value = "processManagement", allEntries = true)
    public void modifyObj(ProcessManagement t) {
        // A blank id is reported with NullPointerException rather than CommonException, so callers
        // catching only CommonException will not see it.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        Assert.isNotBlank(t.getProcessName(), "流程名称不能为空");
        Assert.isNotBlank(t.getAccessProcess(), "准入流程不能为空");
        Assert.isNotBlank(t.getSupClassificationName(), "供应商分类名不能为空");
        SupplierCategoryExample supplierCategoryExample = new SupplierCategoryExample();
        supplierCategoryExample.createCriteria().andCompanyCategoryEqualTo(t.getSupClassificationName());
        List<SupplierCategory> SupplierCategorylist = supplierCategoryService.queryAllObjByExample(supplierCategoryExample);
        //校验添加的供应商分类名否在系统中存在
        if (CollectionUtils.isEmpty(SupplierCategorylist) && SupplierCategorylist.size() == 0) {
            throw new CommonException("请输入正确的供应商分类名！");
        }
        // The usage check runs after the category check but before the template checks. A record
        // in use therefore fails with the in-use message whatever templates were sent, unless its
        // category name is wrong.
        ProcessExample processExample = new ProcessExample();
        processExample.createCriteria().andProcessIdEqualTo(t.getId()).andIsEnableEqualTo(Constant.YES_INT);

        if (processService.countByExample(processExample) > 0 ) {
            throw new CommonException("此流程已在供应商准入中使用，不能再修改");
        }
        QualificationsSMExample example = new QualificationsSMExample();
        //验证输入的模板名在模板库中是否是资质审核模板
        if (AccessProcessEnum.QUALIFICATION_REVIEW.getCode().equals(t.getAccessProcess())) {
            Assert.isNotBlank(t.getQualificationAuditTemplate(), "只资质审核时，资质模版不能为空");
            // Same rules as in insert: category "1" plus the exact name.
            example.createCriteria().andTemplateCategoryEqualTo("1").andTemplatNameEqualTo(t.getQualificationAuditTemplate());
            List<QualificationsSM> templatelist = QualificationsSMService.queryAllObjByExample(example);
            //校验添加的资质审核模板是否在系统中存在
            if (CollectionUtils.isEmpty(templatelist) && templatelist.size() == 0) {
                throw new CommonException("请输入正确的资质审核模板");
            }
            //验证输入的模板在模板库中是否是现场考察模板
        } else if (AccessProcessEnum.SCENE_ASSESSMENT.getCode().equals(t.getAccessProcess())) {
            Assert.isNotBlank(t.getSiteInspectionTemplate(), "只现场考察时，现场考察模版不能为空");
            example.createCriteria().andTemplateCategoryEqualTo("2").andTemplatNameEqualTo(t.getSiteInspectionTemplate());
            List<QualificationsSM> templatelist = QualificationsSMService.queryAllObjByExample(example);
            //校验添加的现场考察模板是否在系统中存在
            if (CollectionUtils.isEmpty(templatelist) && templatelist.size() == 0) {
                throw new CommonException("请输入正确的现场考核模板");
            }
            //验证输入的两个模板名是否都在模板库中，任一不对都统一提示
        } else if (AccessProcessEnum.QUALIFICATION_AND_SCENE_REVIEW.getCode().equals(t.getAccessProcess())) {
            Assert.isNotBlank(t.getQualificationAuditTemplate(), "资质模版不能为空");
            Assert.isNotBlank(t.getSiteInspectionTemplate(), "现场考察模版不能为空");
            // Same OR query as in insert; fewer than two matching rows rejects the update.
            example.createCriteria().andTemplatNameEqualTo(t.getSiteInspectionTemplate());
            example.or().andTemplatNameEqualTo(t.getQualificationAuditTemplate());
            List<QualificationsSM> templatelist = QualificationsSMService.queryAllObjByExample(example);
            //校验添加的模板名是否在系统中存在
            if (templatelist.size() <= 1) {
                throw new CommonException("请输入正确的资质审核模板或者现场考核模板");
            }
        }
        // Only updateTime is stamped. The selective update skips null fields, so fields left null
        // in t keep their stored values.
        t.setUpdateTime(new Date());
        processManagementMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "processManagement", keyGenerator = "redisKeyGenerator")
    public ProcessManagement queryObjById(String id) {
        // Results are cached under a key built by the redisKeyGenerator bean and stay cached until
        // any evicting method runs.
        return processManagementMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "processManagement", keyGenerator = "redisKeyGenerator")
    public List<ProcessManagement> queryAllObjByExample(ProcessManagementExample example) {
        return processManagementMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "processManagement", keyGenerator = "redisKeyGenerator")
    public PageView<ProcessManagement> queryObjByPage(ProcessManagementExample example) {
        // The example must carry its PageView. The query result is written into that same object,
        // which is then returned and cached.
        PageView<ProcessManagement> pageView = example.getPageView();
        pageView.setQueryResult(processManagementMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "processManagement", allEntries = true)
    public void deleteObjById(String id) {
        // Hard delete by primary key, with no check for enabled process records, unlike
        // deleteObjByIds.
        processManagementMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "processManagement", allEntries = true)
    public int countByExample(ProcessManagementExample example) {
        // Returns the mapper's count directly; the annotation clears the cache on every call.
        return processManagementMapper.countByExample(example);
    }

    @Override
    @CacheEvict(value = "processManagement", allEntries = true)
    public void deleteByExample(ProcessManagementExample example) {
        // The example must be non-null and have at least one criteria group, so an empty example
        // cannot delete every row.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        processManagementMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "processManagement", allEntries = true)
    @Transactional
    public void addAll(List<ProcessManagement> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.forEach(record -> processManagementMapper.insertSelective(record));
    }
}
