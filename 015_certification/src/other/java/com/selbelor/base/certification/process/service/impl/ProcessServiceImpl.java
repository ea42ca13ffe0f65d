/*
 * Implements the access-process service over ProcessMapper and wraps reads in the Spring cache
 * named "process". Every write method clears all entries of that cache, so cached lookups such as
 * queryObjByCompanyId see fresh data after any insert, update or delete. addObj looks up the
 * company's existing record first and replaces it only when no audit or site investigation has
 * begun and certification is not under way. Paged queries fill the PageView carried by the given
 * example and return that same object.
 */
package com.selbelor.base.certification.process.service.impl;

import com.selbelor.base.certification.process.dao.ProcessMapper;
import com.selbelor.base.certification.process.entity.Process;
import com.selbelor.base.certification.process.entity.ProcessExample;
import com.selbelor.base.certification.process.service.ProcessService;
import com.selbelor.base.certification.process.util.AccessProcessEnum;
import com.selbelor.base.certification.process.util.AuthenticationEnum;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.web.interceptor.ProjectInitInterceptor;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultProcessService")
public class ProcessServiceImpl implements ProcessService {

    /**
     *  日志类
     */
    private Logger log = LoggerFactory.getLogger(ProjectInitInterceptor.class);

    @Resource
    protected ProcessMapper processMapper;

    @Override
    @CacheEvict(value = "process", allEntries = true)
    @Transactional
    public void addObj(Process t) {
        // Fails before any field is set when processId is blank.
        Assert.isNotBlank(t.getProcessId(), "准入流程ID不能为空");
        // Insert defaults are forced whatever the caller passed: the enable flag becomes
        // Constant.YES_INT, and the send state becomes the uncertified code.
        t.setIsEnable(Constant.YES_INT);
        t.setIsSend(AuthenticationEnum.UNCERTIFIED.getCode());
        t.setCreateTime(new Date());
        t.setUpdateTime(new Date());
        // queryObjByCompanyId asserts a non-blank id, so a record without companyId fails here. A
        // null result means plain insert.
        Process process = queryObjByCompanyId(t.getCompanyId());
        if (null == process) {
            processMapper.insertSelective(t);
        } else {
            // A non-blank qualificationAudit or sceneInvestigate on the stored record means review
            // work has begun, so replacement is refused.
            if (StringUtils.isNotBlank(process.getQualificationAudit()) || StringUtils.isNotBlank(process.getSceneInvestigate())) {
                throw new CommonException("资质审核或现场考察已在进行中，不能再修改流程");
            }
            // Also refused when the stored access process is the NOT_REVIEW code and its send
            // state is not the uncertified code.
            if (AccessProcessEnum.NOT_REVIEW.getCode().equals(process.getAccessProcess()) && AuthenticationEnum.UNCERTIFIED.getCode() != process.getIsSend()) {
                throw new CommonException("供应商已在认证中，不能修改流程");
            }
            // Replacement is a delete followed by an insert in one transaction. If the insert
            // throws an unchecked exception, the delete is rolled back.
            deleteObjById(process.getId());
            processMapper.insertSelective(t);
        }

    }

    @Override
    @CacheEvict(value = "process", allEntries = true)
    public void deleteObjById(String id) {
        processMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "process", allEntries = true)
    public void modifyObj(Process t) {
        // A selective update writes only non-null fields and locates the row by id, so a blank id
        // is rejected.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        processMapper.updateByPrimaryKeySelective(t);
    }

    @CacheEvict(value = "process", allEntries = true)
    @Override
    public void updateById(Process process) {
        if (StringUtils.isBlank(process.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        // Unlike modifyObj, updateByPrimaryKey writes every column, so null fields on the argument
        // overwrite stored values.
        processMapper.updateByPrimaryKey(process);
    }

    /**
     * Results are cached under keys built by the redisKeyGenerator bean.
     */
    @Cacheable(value = "process", keyGenerator = "redisKeyGenerator")
    @Override
    public Process queryObjById(String id) {
        return processMapper.selectByPrimaryKey(id);
    }

    @Cacheable(value = "process", keyGenerator = "redisKeyGenerator")
    @Override
    public List<Process> queryAllObjByExample(ProcessExample example) {
        return processMapper.selectByExample(example);
    }

    @Cacheable(value = "process", keyGenerator = "redisKeyGenerator")
    @Override
    public PageView<Process> queryObjByPage(ProcessExample example) {
        // 准入流程查询
        PageView<Process> pageView = example.getPageView();
        // Only the result list is set here. Unlike queryAllCompnayByPage, no row count is filled
        // in.
        pageView.setQueryResult(processMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Cacheable(value = "process", keyGenerator = "redisKeyGenerator")
    @Override
    public Process queryObjByCompanyId(String companyId) {
        // 根据供应商ID，准入流程查询
        Assert.isNotBlank(companyId,"供应商的ID不能为空");
        ProcessExample example = new ProcessExample();
        example.createCriteria().andCompanyIdEqualTo(companyId);
        List<Process> list = processMapper.selectByExample(example);
        // When several records match, the first returned is used. No match yields null.
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    @Cacheable(value = "process", keyGenerator = "redisKeyGenerator")
    @Override
    public PageView<Company> queryAllCompnayByPage(CompanyExample example, String purCompanyId, String roleEnum, Map<String, Object> queryMap) {
        // 查询公司及其准入流程信息
        List<Company> list = processMapper.selectCompanyAndProcessInfoByPage(example, purCompanyId, roleEnum, queryMap);
        // Receives the same filters but not the example, giving the total across all pages for
        // rowCount.
        int count = processMapper.selectCompanyAndProcessInfoCount(purCompanyId, roleEnum, queryMap);
        PageView<Company> pageView = example.getPageView();
        pageView.setQueryResult(list);
        pageView.setRowCount(count);
        log.info(purCompanyId, list.toString());
        System.out.println(count);
        return pageView;
    }

    @CacheEvict(value = "process", allEntries = true)
    @Override
    public int countByExample(ProcessExample example) {
        return processMapper.countByExample(example);
    }
    @CacheEvict(value = "process", allEntries = true)
    @Override
    public void deleteByExample(ProcessExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria would match every row, so it is rejected before deleting.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        processMapper.deleteByExample(example);
    }

    @CacheEvict(value = "process", allEntries = true)
    @Transactional
    @Override
    public void addAll(List<Process> list) {
        // A null or empty list returns without calling the mapper. Otherwise each record is
        // inserted one at a time with insertSelective, without addObj's defaults or checks, in one
        // transaction.
        if(CollectionUtils.isEmpty(list)) {
            return;
        }
        list.forEach(record -> {
            processMapper.insertSelective(record);
        });
    }

}
