/*
 * Wraps the contract mapper with Spring cache handling and drives contract approval through the
 * workflow service. Every write method evicts the whole contractManage cache once it returns, so
 * cached reads keyed by the redisKeyGenerator bean do not outlive a change. approve starts one
 * process per selected contract, passes this class as its listener and marks the contract TOAUDIT.
 * listen, the ITaskListener callback, loads the contract named by the event's business id and sets
 * its final status once the task is finished.
 */
package com.selbelor.kangni.contract.manage.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;
import com.selbelor.base.workflow.common.service.WorkFlowService;
import com.selbelor.kangni.contract.manage.dao.ContractManageMapper;
import com.selbelor.kangni.contract.manage.emum.ContractStatus;
import com.selbelor.kangni.contract.manage.entity.ContractManage;
import com.selbelor.kangni.contract.manage.entity.ContractManageExample;
import com.selbelor.kangni.contract.manage.service.ContractManageService;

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
 * @describe 存在Redis缓存，修改的时候删除缓存
 */
@Service("defaultContractManageService")
public class ContractManageServiceImpl implements ContractManageService, ITaskListener {

    @Resource
    protected ContractManageMapper contractManageMapper;

    @Resource
    protected WorkFlowService workFlowService;


    /**
     * The cache is cleared even for ignored or unfinished events, because eviction depends only on
     * the method returning.
     */
    @CacheEvict(value = {"contractManage"}, allEntries = true)
    public void listen(TaskOperateEvent event) {
        // A null event or a blank business id ends the call before any database access.
        if (event == null) {
            return;
        }
        String businessId = event.getBusinessId();
        if (StringUtils.isBlank(businessId)) {
            return;
        }
        // 合同管理实体
        ContractManage contractManage = contractManageMapper.selectByPrimaryKey(businessId);
        // Blank parts become empty strings, so assignee u1 with description ok gives
        // "审批人：u1，审批意见：ok ; ", and with no description gives "审批人：u1，审批意见： ; ".
        String assignee = StringUtils.defaultIfBlank(event.getAssignee(), "");
        String fullMessage = StringUtils.defaultIfBlank(event.getApproveDesc(), "");
        String result = "审批人：" + assignee + "，审批意见：" + fullMessage + " ; ";
        // Only a finished task writes: a pass sets AUDITED and stores the approval text, while a
        // refusal sets APPROVAL_REFUSE and the time but leaves approveResult unchanged.
        if (event.isFinished() && event.isPass()) {
            contractManage.setContractStatus(ContractStatus.AUDITED.getCode());
            contractManage.setApproveResult(result);
            contractManage.setUpdateUserTime(new Date());
            contractManageMapper.updateByPrimaryKeySelective(contractManage);
        } else if (event.isFinished() && !event.isPass()) {
            contractManage.setUpdateUserTime(new Date());
            contractManage.setContractStatus(ContractStatus.APPROVAL_REFUSE.getCode());
            contractManageMapper.updateByPrimaryKeySelective(contractManage);
        }

    }

    /**
     * 保存合同
     * @param t
     */
    @Override @CacheEvict(value = {"contractManage"}, allEntries = true)
    public void addObj(ContractManage t) {
        // isBlank rejects null, empty and whitespace-only template numbers, so "  " fails here
        // before any insert.
        if(StringUtils.isBlank(t.getTemplateNo())){
            throw new NullPointerException("编号不能为空");
        }
        contractManageMapper.insertSelective(t);
    }

    @Override @CacheEvict(value = {"contractManage"}, allEntries = true)
    public void deleteObjById(String id) {
        contractManageMapper.deleteByPrimaryKey(id);
    }

    @Override @CacheEvict(value = {"contractManage"}, allEntries = true)
    public void modifyObj(ContractManage t) {
        if(StringUtils.isBlank(t.getId())){
            throw new NullPointerException("id 为空，无法更新");
        }
        contractManageMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * A cache hit returns without calling the mapper until the next write clears the cache.
     */
    @Override @Cacheable(value = {"contractManage"}, keyGenerator = "redisKeyGenerator")
    public ContractManage queryObjById(String id) {
        return contractManageMapper.selectByPrimaryKey(id);
    }

    @Override @Cacheable(value = {"contractManage"}, keyGenerator = "redisKeyGenerator")
    public List<ContractManage> queryAllObjByExample(ContractManageExample example) {
        return contractManageMapper.selectByExample(example);
    }

    @Override @Cacheable(value = {"contractManage"}, keyGenerator = "redisKeyGenerator")
	public PageView<ContractManage> queryObjByPage(ContractManageExample example) {
        // The page settings travel inside the example; the PageView taken from it is filled with
        // the selected rows and returned as the same object, which is what gets cached.
        PageView<ContractManage> pageView = example.getPageView();
        pageView.setQueryResult(contractManageMapper.selectByExampleByPage(example));
        return pageView;
	}

    @Override @CacheEvict(value = {"contractManage"}, allEntries = true)
    public void modifyById(String id) {

        contractManageMapper.modifyById(id);
    }

    /**
     * 添加附件
     * @param contractManage
     */
    @Override @CacheEvict(value = {"contractManage"}, allEntries = true)
    public void addAttachment(ContractManage contractManage) {
        String id = contractManage.getId();
        // Spring's isEmpty rejects only null or "", so an id of " " passes here although modifyObj
        // would reject it.
        if(org.springframework.util.StringUtils.isEmpty(id)){
            throw new CommonException("合同ID不能为空");
        }
        contractManageMapper.updateByPrimaryKeySelective(contractManage);
    }

    /**
     * 提交合同审批
     * @param ids
     */
    @Override @CacheEvict(value = {"contractManage"}, allEntries = true)
    public void approve(List<String> ids) {
        Assert.isNotEmpty(ids,"ID不能为空，不能提交审核！");
        ContractManageExample contractManageExample = new ContractManageExample();
        // Matches every listed id with no status filter; ids with no row are skipped, e.g. ids [a,
        // b] with only a stored starts one process.
        contractManageExample.createCriteria().andIdIn(ids);
        List<ContractManage> contractManages = contractManageMapper.selectByExample(contractManageExample);
        if (CollectionUtils.isEmpty(contractManages)) {
            return;
        }
        for (ContractManage contractManage : contractManages) {
            // 启动工作流
            ProcessStartVO vo = ProcessStartVO.newInstance("ht", contractManage.getContractNo(), contractManage.getId(), "contractBillManager?id=" + contractManage.getId());
            vo.setListenerClass(this.getClass());
            // Each contract gets its own process with key "ht", its contract number, its id and a
            // link back to the contract page.
            ProcessInstance startProcess = workFlowService.startProcess(vo);
            // The status moves to TOAUDIT only when a process instance comes back; a null result
            // leaves the contract unchanged.
            if (startProcess != null) {
                contractManage.setUpdateUserTime(new Date());
                contractManage.setContractStatus(ContractStatus.TOAUDIT.getCode());
                contractManageMapper.updateByPrimaryKeySelective(contractManage);
            }
        }


    }

    /**
     * 按照条件搜索数量
     * @param example
     * @return
     */
    @Override
    public int countByExample(ContractManageExample example) {
        // Neither cached nor evicting, so every call reaches the database.
        return contractManageMapper.countByExample(example);
    }

    /**
     * 批量插入 注意使用事务
     * @param list
     */
    @CacheEvict(value = {"contractManage"}, allEntries = true)
    @Transactional
    public void addAll(List<ContractManage> list) {
        // A null or empty list returns at once, and the cache is still cleared because the method
        // completes normally.
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        // When called through the Spring bean, all inserts share the transaction from
        // @Transactional.
        for (ContractManage record : list) {
            contractManageMapper.insertSelective(record);
        }
    }

    /**
     * 按照条件删除
     * @param example
     */
    @Override @CacheEvict(value = {"contractManage"}, allEntries = true)
    public void deleteByExample(ContractManageExample example) {
        // The example's OR'ed criteria list must be non-empty before the delete is issued.
        Assert.isNotEmpty(example.getOredCriteria(),"删除的条件不能为空");
        contractManageMapper.deleteByExample(example);
    }

}
