/*
 * Stores FaiBorrow bills through FaiBorrowMapper, caching reads in the "faiBorrow" cache and
 * clearing that whole cache on each write. sendToSing moves a new or refused bill into approval by
 * starting a workflow process that names this class as its listener. When the workflow reports a
 * finished task, listen marks the bill approved or refused. On approval it also copies the
 * borrowed MaterialSupplier into a new record under the bill's material code and name. A bill's
 * status thus runs NEW or REFUSED, then APPROVING, then APPROVED or REFUSED.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.FaiBorrowMapper;
import com.selbelor.base.material.entity.FaiBorrow;
import com.selbelor.base.material.entity.FaiBorrowExample;
import com.selbelor.base.material.entity.MaterialSupplier;
import com.selbelor.base.material.service.FaiBorrowService;
import com.selbelor.base.material.service.MaterialSupplierService;
import com.selbelor.base.material.utils.BorrowBillStatus;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;
import com.selbelor.base.workflow.common.service.WorkFlowService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.activiti.engine.runtime.ProcessInstance;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultFaiBorrowService")
public class FaiBorrowServiceImpl implements FaiBorrowService,ITaskListener  {
	
	@Resource
	protected FaiBorrowMapper faiBorrowMapper;
	
	@Resource
	protected WorkFlowService workFlowService;
	
	/**
	 * Used only by listen, to read the borrowed supplier and to add its copy.
	 */
	@Resource
	protected MaterialSupplierService materialSupplierService;
	
	Logger logger = LoggerFactory.getLogger(FaiBorrowServiceImpl.class);
	
	
	/**
	 * Writes evict all entries, since cached list and page results keyed by example could hold the
	 * changed row.
	 */
	@CacheEvict(value = "faiBorrow", allEntries = true)
	@Override
	public void addObj(FaiBorrow t) {
		faiBorrowMapper.insertSelective(t);
	}
	
	@Transactional
    @CacheEvict(value = "faiBorrow",allEntries = true)
    public void addAll(List<FaiBorrow> list) {
        // A null or empty list returns before any insert.
        if(CollectionUtils.isEmpty(list)) return ;
        list.stream().forEach(item ->{
            // Ids already set are kept; only blank ones get a fresh UUID, so the batch insert
            // always has keys.
            if(StringUtils.isBlank(item.getId())){
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        faiBorrowMapper.insertBatch(list);
    }
    
	@CacheEvict(value = "faiBorrow", allEntries = true)
	@Override
	public void deleteObjById(String id) {
		faiBorrowMapper.deleteByPrimaryKey(id);
	}
	
	@CacheEvict(value = "faiBorrow", allEntries = true)
	@Override
	public void deleteByExample(FaiBorrowExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no criteria would match every row, so it is rejected before the delete
		// runs.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		faiBorrowMapper.deleteByExample(example);
	}

	@CacheEvict(value = "faiBorrow", allEntries = true)
	@Override
	public void modifyObj(FaiBorrow t) {
		Assert.isNotBlank(t.getId(),"id 为空，无法修改");
		// The selective update writes only non-null fields, so callers may pass a partly filled
		// bill.
		faiBorrowMapper.updateByPrimaryKeySelective(t);
	}

	@Cacheable(value = "faiBorrow", keyGenerator = "redisKeyGenerator")
	@Override
	public FaiBorrow queryObjById(String id) {
		return faiBorrowMapper.selectByPrimaryKey(id);
	}

	@Cacheable(value = "faiBorrow", keyGenerator = "redisKeyGenerator")
	@Override
	public List<FaiBorrow> queryAllObjByExample(FaiBorrowExample example) {
		return faiBorrowMapper.selectByExample(example);
	}

	@Cacheable(value = "faiBorrow", keyGenerator = "redisKeyGenerator")
	@Override
	public PageView<FaiBorrow> queryObjByPage(FaiBorrowExample example) {
		// The page settings ride on the example, which must carry a PageView; the same object is
		// returned with its results filled in.
		PageView<FaiBorrow> pageView = example.getPageView();
		pageView.setQueryResult(faiBorrowMapper.selectByExampleByPage(example));
		return pageView;
	}
	
	
    //送签
    @Override
    @CacheEvict(value = "faiBorrow", allEntries = true)
    public void sendToSing(String id) {
    	FaiBorrow faiBorrow = this.queryObjById(id);
        if (faiBorrow == null) {
            throw new CommonException("单据不存在，请核实!");
        }
        // Only NEW or REFUSED bills may be sent, so a bill already APPROVING or APPROVED cannot
        // start a second process.
        if (!faiBorrow.getBillStatus().equals(BorrowBillStatus.NEW.getValue()) && !faiBorrow.getBillStatus().equals(BorrowBillStatus.REFUSED.getValue())) {
            throw new CommonException("只有新增、审批拒绝的单据才可以送签!");
        }
        String wkflowcode ="";
        // Faitype "1" picks FAI-CONFIRM; any other value, null included, picks FAI-CHECKUP.
        if("1".equals(faiBorrow.getFaitype())){
        	wkflowcode  = "FAI-CONFIRM";
        }else{
        	wkflowcode  = "FAI-CHECKUP";
        }
        ProcessStartVO vo = ProcessStartVO.newInstance(wkflowcode, faiBorrow.getBillNo(), faiBorrow.getId(), "firstBorrow?id="+faiBorrow.getId());
        // This class implements ITaskListener, and passing it here is what lets the process's task
        // events reach listen.
        vo.setListenerClass(this.getClass());
        ProcessInstance startProcess = workFlowService.startProcess(vo);
        // If no process instance comes back, the bill keeps its status and no error is raised.
        if (startProcess != null) {
            faiBorrow.setBillStatus(BorrowBillStatus.APPROVING.getValue());
            faiBorrow.setUpdateUserId(SpringSecurityUtils.getLoginUserId());
            faiBorrow.setUpdateUserName(SpringSecurityUtils.getLoginUser().getNickName());
            faiBorrow.setUpdateTime(new Date());
            modifyObj(faiBorrow);
        }
    }
    
	@CacheEvict(value = "faiBorrow", allEntries = true)
	public void listen(TaskOperateEvent event) {
        if (event == null) {
            return;
        }
        String businessId = event.getBusinessId();
        if (StringUtils.isBlank(businessId)) {
            return;
        }
        FaiBorrow faiBorrow = this.queryObjById(businessId);
        // Blank assignee or comment become empty strings, so the logged text reads e.g.
        // "审批人：，审批意见： ; " instead of holding "null".
        String assignee = StringUtils.defaultIfBlank(event.getAssignee(), "");
        String fullMessage = StringUtils.defaultIfBlank(event.getApproveDesc(), "");
        String result = "审批人：" + assignee + "，审批意见：" + fullMessage + " ; ";
        logger.info(result);
        // Only finished events change the bill; events for tasks still in progress are just
        // logged.
        if (event.isFinished() && event.isPass()) {
            logger.info("审批流完成而且通过");
            MaterialSupplier MaterialSupplierBorrow = materialSupplierService.queryObjById(faiBorrow.getBorrowId());
            // The check runs before the bill is updated, so a missing source leaves the bill
            // unchanged.
            if (MaterialSupplierBorrow == null) {
                throw new CommonException("借用的物料供应商不存在，请核实!");
            }
            faiBorrow.setBillStatus(BorrowBillStatus.APPROVED.getValue());
            faiBorrow.setUpdateUserId(SpringSecurityUtils.getLoginUserId());
            faiBorrow.setUpdateUserName(SpringSecurityUtils.getLoginUser().getNickName());
            faiBorrow.setUpdateTime(new Date());
            // The approval summary is kept on the bill in attribute1.
            faiBorrow.setAttribute1(result);
            modifyObj(faiBorrow);
            MaterialSupplier materialSupplier = new MaterialSupplier();
            // Copies every property but the id, so addObj stores a new record beside the borrowed one.
            BeanUtils.copyProperties(MaterialSupplierBorrow, materialSupplier);
            materialSupplier.setId(null);
            // The copy is marked with faisource "2" and fai "Y". It takes the bill's material code
            // and name, while the source fields keep the borrowed record's code, name and
            // attachment.
            materialSupplier.setFaisource("2");
            materialSupplier.setUpdateUserId(SpringSecurityUtils.getLoginUserId());
            materialSupplier.setUpdateUserName(SpringSecurityUtils.getLoginUser().getNickName());
            materialSupplier.setUpdateTime(new Date());
            materialSupplier.setMaterialCode(faiBorrow.getMaterialCode());
            materialSupplier.setMaterialName(faiBorrow.getMaterialName());
            materialSupplier.setSourceMaterialCode(MaterialSupplierBorrow.getMaterialCode());
            materialSupplier.setSourceMaterialName(MaterialSupplierBorrow.getMaterialName());
            materialSupplier.setSourceAttachment(MaterialSupplierBorrow.getAttachment());
            materialSupplier.setFai("Y");
            materialSupplierService.addObj(materialSupplier);
        } else if (event.isFinished() && !event.isPass()) {
        	// REFUSED is one of the statuses sendToSing accepts, so a refused bill can be sent
        	// again.
        	faiBorrow.setBillStatus(BorrowBillStatus.REFUSED.getValue());
            faiBorrow.setUpdateUserId(SpringSecurityUtils.getLoginUserId());
            faiBorrow.setUpdateUserName(SpringSecurityUtils.getLoginUser().getNickName());
            faiBorrow.setUpdateTime(new Date());
            modifyObj(faiBorrow);
        }
    }

}
