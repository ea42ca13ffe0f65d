/*
 * Spring service that manages contract records through ContractManageMapper and runs their
 * approval through WorkFlowService. Reads are cached in the "contractManage" cache, and every
 * write method here evicts all of its entries, so a cached read lasts only until the next write.
 * approve starts one workflow process per selected contract and sets it to TOAUDIT. As an
 * ITaskListener, the class then receives task events in listen, which writes the final AUDITED or
 * APPROVAL_REFUSE status once a process finishes.
 */
package com.selbelor.base.contract.manage.service.impl;

import com.selbelor.base.contract.manage.dao.ContractManageMapper;
import com.selbelor.base.contract.manage.emum.ContractStatus;
import com.selbelor.base.contract.manage.entity.ContractManage;
import com.selbelor.base.contract.manage.entity.ContractManageExample;
import com.selbelor.base.contract.manage.service.ContractManageService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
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

/**
 * Registered under the explicit bean name "defaultContractManageService", which injection by name
 * has to use.
 */
@Service("defaultContractManageService")
public class ContractManageServiceImpl implements ContractManageService, ITaskListener {

    @Resource
    protected ContractManageMapper contractManageMapper;

    @Resource
    protected WorkFlowService workFlowService;

    /**
     * Eviction follows each event, including unfinished ones that write nothing.
     */
    @CacheEvict(value = "contractManage", allEntries = true)
    public void listen(TaskOperateEvent event) {
        if (event == null) {
            return;
        }
        String businessId = event.getBusinessId();
        // Events without a business id cannot be matched to a contract, so they are ignored.
        if (StringUtils.isBlank(businessId)) {
            return;
        }
        // The business id is the contract id that approve passed as the business key when it
        // started the process.
        ContractManage contractManage = contractManageMapper.selectByPrimaryKey(businessId);
        //审批人
        String assignee = StringUtils.defaultIfBlank(event.getAssignee(), "");
        //审批人意见
        String fullMessage = StringUtils.defaultIfBlank(event.getApproveDesc(), "");
        // Example: assignee "u1" with a blank opinion gives "审批人：u1，审批意见： ; ".
        String result = "审批人：" + assignee + "，审批意见：" + fullMessage + " ; ";
        //流程结束并已被批准通过
        if (event.isFinished() && event.isPass()) {
            // Approval sets status 6 and stores the approver text in approveResult.
            contractManage.setContractStatus(ContractStatus.AUDITED.getCode());
            contractManage.setApproveResult(result);
            contractManageMapper.updateByPrimaryKeySelective(contractManage);
        } else if (event.isFinished() && !event.isPass()) {
            //流程结束已被驳回
            contractManage.setContractStatus(ContractStatus.APPROVAL_REFUSE.getCode());
            contractManageMapper.updateByPrimaryKeySelective(contractManage);
        }
    }

    @Override
    @CacheEvict(value = "contractManage", allEntries = true)
    public void addObj(ContractManage t) {
        // isBlank also rejects a whitespace-only template number; the record is inserted as given,
        // with no id generated here.
        if (StringUtils.isBlank(t.getTemplateNo())) {
            throw new NullPointerException("编号不能为空");
        }
        contractManageMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "contractManage", allEntries = true)
    public void deleteObjById(String id) {
        contractManageMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "contractManage", allEntries = true)
    public void modifyObj(ContractManage t) {
        // Updates need an id; without one the selective update would have no row to target.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        contractManageMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * Results are cached under the key from redisKeyGenerator and stay cached until any write
     * method clears the whole cache.
     */
    @Override
    @Cacheable(value = "contractManage", keyGenerator = "redisKeyGenerator")
    public ContractManage queryObjById(String id) {
        return contractManageMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "contractManage", keyGenerator = "redisKeyGenerator")
    public List<ContractManage> queryAllObjByExample(ContractManageExample example) {
        return contractManageMapper.selectByExample(example);
    }

    @Override
    public PageView<ContractManage> queryObjByPage(ContractManageExample example) {
        // The PageView carried by the example is filled in place and returned; this method is not
        // cached, so every page query reaches the database.
        PageView<ContractManage> pageView = example.getPageView();
        pageView.setQueryResult(contractManageMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(ContractManageExample example) {

    }

    @Override
    public void addAll(List<ContractManage> list) {

    }

    /**
     * Writes through the mapper on every call and evicts the whole cache like the other write methods.
     */
    @Override
    @CacheEvict(value = "contractManage", allEntries = true)
    public void modifyById(String id) {
        contractManageMapper.modifyById(id);
    }

    @Override
    @CacheEvict(value = "contractManage", allEntries = true)
    public void addAttachment(ContractManage contractManage) {
        String id = contractManage.getId();
        // Spring's isEmpty rejects only null and "", so an id of " " passes here, whereas
        // modifyObj's isBlank would reject it.
        if (org.springframework.util.StringUtils.isEmpty(id)){
            throw new CommonException("合同ID不能为空");
        }
        contractManageMapper.updateByPrimaryKeySelective(contractManage);
    }


    @Override
    @CacheEvict(value = "contractManage", allEntries = true)
    public void approve(List<String> ids) {

        // An empty or missing id list fails before any query runs.
        Assert.isNotEmpty(ids, "ID不能为空，不能提交审核！");
        ContractManageExample contractManageExample = new ContractManageExample();
        // No status filter is applied, so contracts in any state are submitted; ids with no row
        // are dropped, so ids [a, b] with only a stored start one process.
        contractManageExample.createCriteria().andIdIn(ids);

        List<ContractManage> contractManages = contractManageMapper.selectByExample(contractManageExample);

        if (CollectionUtils.isEmpty(contractManages)) {
            return;
        }
        for (ContractManage contractManage : contractManages) {
            /**
             * 启动流程
             */
            ProcessStartVO vo = ProcessStartVO.newInstance("ht", contractManage.getContractNo(), contractManage.getId(), "contractManage?id=" + contractManage.getId());
            // Registers this class as the listener class on the start request.
            vo.setListenerClass(getClass());
            ProcessInstance startProcess = workFlowService.startProcess(vo);
            // Status moves to TOAUDIT (5) only when the engine returned a process instance; a null
            // result leaves the contract unchanged.
            if (startProcess != null) {
                contractManage.setContractStatus(ContractStatus.TOAUDIT.getCode());
                contractManageMapper.updateByPrimaryKeySelective(contractManage);
            }
        }

    }

}
