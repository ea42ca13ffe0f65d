/*
 * Spring service for contract templates that uses the ContractTemplateMapper pattern and runs
 * approvals through WorkFlowService. Reads, including paged queries, are cached in the
 * "contractTemplate" cache, and every write method here evicts all of its entries. approve accepts
 * only templates that are all UNAUDITED. It starts one workflow per template and moves each one to
 * TOAUDIT. listen, called as an ITaskListener, then sets AUDITED or REFUSED once a process
 * finishes.
 */
package com.selbelor.base.contract.template.service.impl;

import com.selbelor.base.contract.template.dao.ContractTemplateMapper;
import com.selbelor.base.contract.template.emum.AuditStatus;
import com.selbelor.base.contract.template.entity.ContractTemplate;
import com.selbelor.base.contract.template.entity.ContractTemplateExample;
import com.selbelor.base.contract.template.service.ContractTemplateService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;
import com.selbelor.base.workflow.common.service.WorkFlowService;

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
 * Registered under the bean name "defaultContractTemplateService".
 */
@Service("defaultContractTemplateService")
public class ContractTemplateServiceImpl implements ContractTemplateService, ITaskListener {

    @Resource
    protected ContractTemplateMapper contractTemplateMapper;

    @Resource
    protected WorkFlowService workFlowService;

    /**
     * Eviction runs after every event, even when nothing is written because the process is still
     * running.
     */
    @CacheEvict(value = "contractTemplate", allEntries = true)
    public void listen(TaskOperateEvent event) {
        if (event == null) {
            return;
        }
        String businessId = event.getBusinessId();
        if (StringUtils.isBlank(businessId)) {
            return;
        }
        // The business id is the template id that approve gave the process as its business key.
        ContractTemplate contractTemplate = contractTemplateMapper.selectByPrimaryKey(businessId);
        //审批人
        String assignee = StringUtils.defaultIfBlank(event.getAssignee(), "");
        //审批人意见
        String fullMessage = StringUtils.defaultIfBlank(event.getApproveDesc(), "");
        // Example: assignee "u1" with opinion "ok" gives "审批人：u1，审批意见：ok ; ".
        String result = "审批人：" + assignee + "，审批意见：" + fullMessage + " ; ";
        //流程结束并已被批准通过
        if (event.isFinished() && event.isPass()) {
            // On a finished and passed process, status becomes AUDITED and the approver text is
            // saved.
            contractTemplate.setAuditStatus(AuditStatus.AUDITED.getCode());
            contractTemplate.setApproveResult(result);
            contractTemplateMapper.updateByPrimaryKeySelective(contractTemplate);
        } else if (event.isFinished() && !event.isPass()) {
            //流程结束已被驳回
            contractTemplate.setAuditStatus(AuditStatus.REFUSED.getCode());
            contractTemplateMapper.updateByPrimaryKeySelective(contractTemplate);
        }
    }

    @Override
    @CacheEvict(value = "contractTemplate", allEntries = true)
    public void addObj(ContractTemplate t) {
        // Unlike the contract service, no field is checked before insert; the record is inserted
        // as given.
        contractTemplateMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "contractTemplate", allEntries = true)
    public void deleteObjById(String id) {
        contractTemplateMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "contractTemplate", allEntries = true)
    public void modifyObj(ContractTemplate t) {
        // isBlank rejects null, "" and whitespace-only ids before the selective update.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        contractTemplateMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "contractTemplate", keyGenerator = "redisKeyGenerator")
    public ContractTemplate queryObjById(String id) {
        return contractTemplateMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "contractTemplate", keyGenerator = "redisKeyGenerator")
    public List<ContractTemplate> queryAllObjByExample(ContractTemplateExample example) {
        return contractTemplateMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "contractTemplate", keyGenerator = "redisKeyGenerator")
    public PageView<ContractTemplate> queryObjByPage(ContractTemplateExample example) {
        PageView<ContractTemplate> pageView = example.getPageView();
        pageView.setQueryResult(contractTemplateMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "contractTemplate", allEntries = true)
    public void deleteByExample(ContractTemplateExample example) {
        contractTemplateMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "contractTemplate", allEntries = true)
    public void addAll(List<ContractTemplate> list) {
        // A null or empty list inserts nothing.
        if (CollectionUtils.isNotEmpty(list)){
            for (ContractTemplate contractTemplate : list) {
                // Each template gets a fresh UUID, replacing any id it already carried, and is
                // then inserted one row at a time.
                contractTemplate.setId(UUIDGenerator.generateUUID());
                contractTemplateMapper.insertSelective(contractTemplate);
            }
        }
    }

    @Override
    @Transactional
    @CacheEvict(value = "contractTemplate", allEntries = true)
    public void approve(List<String> ids) {
        // An empty or missing id list fails before any query.
        Assert.isNotEmpty(ids, "ID不能为空，不能提交审核！");
        ContractTemplateExample example = new ContractTemplateExample();
        // The criteria match only requested ids that are still UNAUDITED.
        example.createCriteria().andIdIn(ids).andAuditStatusEqualTo(AuditStatus.UNAUDITED.getCode());
        int count = contractTemplateMapper.countByExample(example);
        // Every id must match one unaudited row. Ids [a, b] with b already submitted give count 1
        // ≠ 2 and throw. Duplicates [a, a] also give 1 ≠ 2 and throw. Nothing has been started or
        // written at this point.
        if (count != ids.size()) {
            throw new CommonException("只有处于未审批的记录才能提交审批，请检查");
        }

        // Reuses the same criteria, so the templates loaded are the unaudited set just counted.
        List<ContractTemplate> contractTemplates = contractTemplateMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(contractTemplates)) {
            return;
        }
        for (ContractTemplate contractTemplate : contractTemplates) {
            /**
             * 启动流程
             */
            ProcessStartVO vo = ProcessStartVO.newInstance("ct", contractTemplate.getTemplateNo(), contractTemplate.getId(), "template?id=" + contractTemplate.getId());
            vo.setListenerClass(getClass());
            ProcessInstance startProcess = workFlowService.startProcess(vo);
            // Status moves to TOAUDIT only when a process instance came back. Under
            // @Transactional, updates made earlier in this loop roll back if an unchecked
            // exception escapes a later iteration.
            if (startProcess != null) {
                contractTemplate.setAuditStatus(AuditStatus.TOAUDIT.getCode());
                contractTemplateMapper.updateByPrimaryKeySelective(contractTemplate);
            }
        }
    }


    @Override
    @Transactional
    @CacheEvict(value = "contractTemplate", allEntries = true)
    public void modifyById(String id) {
        contractTemplateMapper.modifyById(id);
    }

    @Override
    @CacheEvict(value = "contractTemplate", allEntries = true)
    public void addAttachment(ContractTemplate contractTemplate) {
        String id = contractTemplate.getId();
        // Spring's isEmpty rejects only null and "", so a whitespace-only id is accepted here,
        // unlike in modifyObj.
        if (org.springframework.util.StringUtils.isEmpty(id)){
            throw new CommonException("合同模板ID不能为空");
        }
        contractTemplateMapper.updateByPrimaryKeySelective(contractTemplate);
    }

}
