/*
 * Wraps the template mapper with Spring cache handling and runs template approval through the
 * workflow service. Every write evicts the whole contractTemplate cache once it returns, so cached
 * reads keyed by redisKeyGenerator do not outlive a change. approve accepts a batch only if every
 * id is an UNAUDITED template, then starts one process per template and marks each TOAUDIT.
 * listen, the ITaskListener callback, loads the template named by the event's business id and,
 * once the task is finished, sets AUDITED or REFUSED inside one transaction.
 */
package com.selbelor.kangni.contract.template.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;
import com.selbelor.base.workflow.common.service.WorkFlowService;
import com.selbelor.kangni.contract.template.dao.ContractTemplateMapper;
import com.selbelor.kangni.contract.template.emum.AuditStatus;
import com.selbelor.kangni.contract.template.entity.ContractTemplate;
import com.selbelor.kangni.contract.template.entity.ContractTemplateExample;
import com.selbelor.kangni.contract.template.service.ContractTemplateService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.activiti.engine.runtime.ProcessInstance;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @describe 拟制合同模板Service实现类
 * 存在Redis缓存，修改的时候删除缓存
 */
@Service("defaultContractTemplateService")
public class ContractTemplateServiceImpl implements ContractTemplateService, ITaskListener {

    @Resource
    protected ContractTemplateMapper contractTemplateMapper;

    @Resource
    protected WorkFlowService workFlowService;


    /**
     * 流程中获取用户代办的工作事件
     *
     * @param event
     */
    @Transactional
    @CacheEvict(value = {"contractTemplate"}, allEntries = true)
    public void listen(TaskOperateEvent event) {
        // A null event or a blank business id returns before any read.
        if (event == null) {
            return;
        }
        String businessId = event.getBusinessId();
        if (StringUtils.isBlank(businessId)) {
            return;
        }
        // 合同模板实体
        ContractTemplate contractTemplate = contractTemplateMapper.selectByPrimaryKey(businessId);
        // Blank parts become empty strings: assignee u2 with no description gives "审批人：u2，审批意见： ;
        // ".
        String assignee = StringUtils.defaultIfBlank(event.getAssignee(), "");
        String fullMessage = StringUtils.defaultIfBlank(event.getApproveDesc(), "");
        String result = "审批人：" + assignee + "，审批意见：" + fullMessage + " ; ";
        // Only finished tasks write: a pass sets AUDITED with the approval text, while a refusal
        // sets REFUSED and the time without touching approveResult.
        if (event.isFinished() && event.isPass()) {
            contractTemplate.setAuditStatus(AuditStatus.AUDITED.getCode());
            contractTemplate.setUpdateUserTime(new Date());
            contractTemplate.setApproveResult(result);
            contractTemplateMapper.updateByPrimaryKeySelective(contractTemplate);
        } else if (event.isFinished() && !event.isPass()) {
            contractTemplate.setUpdateUserTime(new Date());
            contractTemplate.setAuditStatus(AuditStatus.REFUSED.getCode());
            contractTemplateMapper.updateByPrimaryKeySelective(contractTemplate);
        }

    }

    /**
     * 保存合同模板
     *
     * @param t
     */
    @Override
    @CacheEvict(value = {"contractTemplate"}, allEntries = true)
    public void addObj(ContractTemplate t) {
        // Inserts without checking any field.
        contractTemplateMapper.insertSelective(t);
    }


    @Override
    @CacheEvict(value = {"contractTemplate"}, allEntries = true)
    public void deleteObjById(String id) {
        contractTemplateMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = {"contractTemplate"}, allEntries = true)
    public void modifyObj(ContractTemplate t) {
        // Whitespace-only ids count as blank here, whereas addAttachment rejects only null or "".
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        contractTemplateMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * A cache hit returns without calling the mapper until the next write clears the cache.
     */
    @Override
    @Cacheable(value = { "contractTemplate" }, keyGenerator = "redisKeyGenerator")
    public ContractTemplate queryObjById(String id) {
        return contractTemplateMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = {"contractTemplate"}, keyGenerator = "redisKeyGenerator")
    public List<ContractTemplate> queryAllObjByExample(ContractTemplateExample example) {
        return contractTemplateMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = {"contractTemplate"}, keyGenerator = "redisKeyGenerator")
    public PageView<ContractTemplate> queryObjByPage(ContractTemplateExample example) {
        // The PageView comes from the example, is filled with the selected rows and is returned as
        // the same object, which is what gets cached.
        PageView<ContractTemplate> pageView = example.getPageView();
        pageView.setQueryResult(contractTemplateMapper.selectByExampleByPage(example));
        return pageView;
    }


    /**
     * 提交审核
     *
     * @param ids
     */
    @Transactional
    @Override
    @CacheEvict(value = {"contractTemplate"}, allEntries = true)
    public void approve(List<String> ids) {
        Assert.isNotEmpty(ids,"ID不能为空，不能提交审核！");
        // 申请只能申请 未审核状态
        ContractTemplateExample contractTemplateExample = new ContractTemplateExample();
        // Counts only rows that are both listed and still UNAUDITED, so a template that is already
        // submitted, audited or refused makes the count fall short.
        contractTemplateExample.createCriteria().andIdIn(ids).andAuditStatusEqualTo(AuditStatus.UNAUDITED.getCode());
        int count = contractTemplateMapper.countByExample(contractTemplateExample);
        // All or nothing: ids [a, b, c] with c already TOAUDIT give count 2 against size 3 and
        // throw before any process starts; a repeated id, [a, a], also fails because the count is
        // 1.
        if (count != ids.size()) {
            throw new CommonException("只有处于新建的记录才能提交审批，请检查");
        }
        // Reuses the same criteria, so it selects the rows the count matched.
        List<ContractTemplate> contractTemplates = contractTemplateMapper.selectByExample(contractTemplateExample);
        if(CollectionUtils.isEmpty(contractTemplates)){
            return;
        }
        for (ContractTemplate contractTemplate : contractTemplates) {
            // 启动工作流
            ProcessStartVO vo = ProcessStartVO.newInstance("ct", contractTemplate.getTemplateNo(), contractTemplate.getId(), "contractTemplateManager?id=" + contractTemplate.getId());
            // Each process gets key "ct", the template number, the id and a link to the template
            // page, with this class passed as its listener.
            vo.setListenerClass(this.getClass());
            ProcessInstance startProcess = workFlowService.startProcess(vo);
            // A null process instance leaves the template's status unchanged.
            if (startProcess != null) {
                contractTemplate.setUpdateUserTime(new Date());
                contractTemplate.setAuditStatus(AuditStatus.TOAUDIT.getCode());
                contractTemplateMapper.updateByPrimaryKeySelective(contractTemplate);
            }
        }


    }

    @Transactional
    @Override
    @CacheEvict(value = {"contractTemplate"}, allEntries = true)
    public void modifyById(String id) {
        // Runs the mapper's statement in a transaction and clears the template cache.
        contractTemplateMapper.modifyById(id);
    }

    @Override
    @CacheEvict(value = {"contractTemplate"}, allEntries = true)
    public void addAttachment(ContractTemplate contractTemplate) {
        String id = contractTemplate.getId();
        // An id of " " passes this check, because Spring's isEmpty rejects only null or "".
        if(org.springframework.util.StringUtils.isEmpty(id)){
            throw new CommonException("合同模板ID不能为空");
        }
        contractTemplateMapper.updateByPrimaryKeySelective(contractTemplate);
    }

    /**
     * 批量插入 注意使用事务
     * @param list
     */
    @CacheEvict(value = {"contractTemplate"}, allEntries = true)
    @Transactional
    public void addAll(List<ContractTemplate> list) {
        // A null or empty list returns at once, and the cache is still cleared.
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        // When called through the Spring bean, all inserts share one transaction.
        for (ContractTemplate record : list) {
            contractTemplateMapper.insertSelective(record);
        }
    }

    /**
     * 按照条件删除
     * @param example
     */
    @Override @CacheEvict(value = {"contractTemplate"}, allEntries = true)
    public void deleteByExample(ContractTemplateExample example) {
        // The example's OR'ed criteria list must be non-empty before the delete is issued.
        Assert.isNotEmpty(example.getOredCriteria(),"删除的条件不能为空");
        contractTemplateMapper.deleteByExample(example);
    }


}
