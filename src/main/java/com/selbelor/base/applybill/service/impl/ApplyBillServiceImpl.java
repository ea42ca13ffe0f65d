/*
 * Manages payment application bills from draft to payment. A supplier previews a bill built from
 * its own checked bills or advance pay bills (prepare, advancePrepare) and then saves it (create,
 * advanceCreate). Saving inserts the header, inserts one item per source bill and marks each
 * source bill as used, so it cannot feed a second bill. The supplier sends the bill; the purchaser
 * edits deductions and the pay-way split, submits it to the workflow engine and receives the
 * outcome through listen, and a finance-role user then pays it, while reject, abolish, delete or a
 * dismissed approval release the linked checked bills again. State lives in the bill's sendStatus,
 * confirmStatus, approveStatus and payStatus, in the applyStatus of checked bills and in the
 * planStatus of pay ways, and each public method that changes bill rows clears the whole applyBill
 * cache.
 */
package com.selbelor.base.applybill.service.impl;

import com.selbelor.base.advancedpay.entity.AdvancedPayBill;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillExample;
import com.selbelor.base.advancedpay.service.AdvancedPayBillService;
import com.selbelor.base.advancedpay.utils.DocumentStatusEnum;
import com.selbelor.base.advancedpay.vo.AdvancedPayBillVO;
import com.selbelor.base.applybill.dao.ApplyBillMapper;
import com.selbelor.base.applybill.entity.ApplyBill;
import com.selbelor.base.applybill.entity.ApplyBillExample;
import com.selbelor.base.applybill.entity.ApplyBillItem;
import com.selbelor.base.applybill.entity.ApplyBillItemExample;
import com.selbelor.base.applybill.entity.ApplyBillPayWay;
import com.selbelor.base.applybill.entity.ApplyBillPayWayExample;
import com.selbelor.base.applybill.service.ApplyBillItemService;
import com.selbelor.base.applybill.service.ApplyBillPayWayService;
import com.selbelor.base.applybill.service.ApplyBillService;
import com.selbelor.base.applybill.utils.ApplyBillConfirmStatusEnum;
import com.selbelor.base.applybill.utils.ApplyBillPayStatusEnum;
import com.selbelor.base.applybill.utils.ApplyBillPrintUtils;
import com.selbelor.base.applybill.utils.ApplyBillUtil;
import com.selbelor.base.applybill.utils.PayWayEnum;
import com.selbelor.base.applybill.utils.PlanStatusEnum;
import com.selbelor.base.applybill.vo.ApplyBillExportVO;
import com.selbelor.base.applybill.vo.ApplyBillVO;
import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.checked.entity.CheckedBill;
import com.selbelor.base.checked.entity.CheckedBillExample;
import com.selbelor.base.checked.service.CheckedBillItemService;
import com.selbelor.base.checked.service.CheckedBillService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.FriendGroup;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.math.NumberMoneyConvertUtil;
import com.selbelor.base.utils.math.RMBUtil;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;
import com.selbelor.base.workflow.common.service.WorkFlowService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.activiti.engine.runtime.ProcessInstance;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 付款申请单   ServiceImpl
 */
@Service("defaultApplyBillService")
public class ApplyBillServiceImpl implements ApplyBillService, ITaskListener{
	
	private static Logger logger = LoggerFactory.getLogger(ApplyBillServiceImpl.class);
	
    /**
     * Mapper for ApplyBill rows, driven by generated Example criteria. The
     * updateByPrimaryKeySelective and updateByExampleSelective calls write only non-null fields,
     * which is why most methods build a fresh ApplyBill that holds just an id and the columns to
     * change.
     */
    @Resource
    private ApplyBillMapper applyBillMapper;
    
    /**
     * Items link a bill to its source checked bill or advance pay bill through checkedBillId, and
     * updateCheckedBillApplyStatus reads them to find which checked bills to update.
     */
    @Resource
    private ApplyBillItemService applyBillItemService;
    
    @Resource
    private CompanyService companyService;
    
    @Resource
    private CheckedBillService checkedBillService;
    
    @Resource
    private CheckedBillItemService checkedBillItemService;
    
    @Resource
    private CompanyPurRefService companyPurRefService;

    @Resource
    private CompanyUserRefService companyUserRefService;
    
    /**
     * Used by confirm, reject, abolish and send to deliver notifications on another thread. An
     * exception while sending is not seen by the caller and does not undo the status change that
     * was already written.
     */
    @Resource
    private ThreadPoolTaskExecutor defaultThreadPool;
    
    /**
     * Starts approval processes in sendApprove; each start names this class as its listener, and
     * listen later loads the bill by the event's business id as a primary key.
     */
    @Resource
    private WorkFlowService workFlowService;
    
    /**
     * Pay-way rows split a bill's payable amount by percentage. updateApplyBillPayWayForPur
     * replaces them, listen and updateApplyBillPayWay move their planStatus, and print shows only
     * the confirmed ones.
     */
    @Resource
    private ApplyBillPayWayService  applyBillPayWayService;
    
    /**
     * Relation rows supply the tax rate (getTaxRate) and the payment condition code
     * (createApplyBillItem). When a row is present, prepareApplyBill also copies the supplier,
     * bank and contact details from it.
     */
    @Resource
    private CompanySapRelationService companySapRelationService;
    
    /**
     * Source for the advance path: advancePrepare reads advance pay bills, and advanceCreate sets
     * their paymentStatus to YES_INT, which getCheckedAdvanceBill then treats as already used.
     */
    @Resource
    private AdvancedPayBillService advancedPayBillService;
    
    /**
     * Read by checkPermission to decide who may pay.
     */
    @Resource
	private RoleService roleService;
    
    /**
     * Event flags for the two notification methods. sendMessageToPur maps SEND_EVENT to the send
     * business type and any other value to cancel. sendMessageToSup maps REJECT_ENENT to refuse
     * and any other value to confirm.
     */
    private static final int SEND_EVENT=0;// 发送
    private static final int ABOLISH_ENENT=1;// 作废
    private static final int CONFIRM_ENENT=2;// 确认
    private static final int REJECT_ENENT=3;// 拒绝
    
    
    /**
     * 采购方更新付款申请单.
     */
    @Override
    @CacheEvict(value="applyBill",allEntries=true)
    @Transactional
	public void updateForPur(Project project, Company company,
			User loginUser, ApplyBillVO applyBillVO) {
		
    	// 确认申请单
    	this.updateCheckApplyBillForPur(project,company,loginUser,applyBillVO);
    	// 更新付款申请单
    	this.updateApplyBillForPur(project,company,loginUser,applyBillVO);
    	// 更新付款申请单行
    	this.updateApplyBillItemForPur(project,company,loginUser,applyBillVO);
		// 更新付款申请单受付款方式
    	this.updateApplyBillPayWayForPur(project,company,loginUser,applyBillVO);
		
	}
    
    /**
     * 更新付款申请单受付款方式
     */
    private void updateApplyBillPayWayForPur(Project project, Company company, User loginUser,
			ApplyBillVO applyBillVO) {
		
    	// Replaces the bill's pay ways wholesale: validate the incoming list, delete the enabled
    	// rows, then insert each incoming row again. Each share is based on the amountPayable
    	// carried on the incoming VO, not on the value updateApplyBillForPur has just computed and
    	// written.
    	List<ApplyBillPayWay> applyBillPayWayList = applyBillVO.getApplyBillPayWayList();
    	Assert.isNotEmpty(applyBillPayWayList,"付款申请单支付方式不能为空！");
    	// 判断是否一百分比
    	isOneHundredPercent(applyBillPayWayList);
    	// 更新付款申请单支付方式前先将原有的付款支付方式删除
    	ApplyBillPayWayExample example = new ApplyBillPayWayExample();
    	// Only enabled rows are removed. Because updateForPur is transactional and CommonException
    	// is unchecked, a failure in any later addObj rolls this delete back too.
    	example.createCriteria().andApplyBillIdEqualTo(applyBillVO.getId()).andIsEnableEqualTo(Constant.YES_INT);
    	applyBillPayWayService.deleteApplyBillPayWayByExample(example);
    	// 重新添加付款方式
    	for(ApplyBillPayWay applyBillPayWay: applyBillPayWayList) {
    		applyBillPayWay.setId(null); // 防止原有的付款申请单支付方式被更新
    		// Each reinserted row takes the bill id, number and currency from the header VO,
    		// overriding what the client put in those fields. It is marked enabled, so the next
    		// edit finds and deletes it.
    		applyBillPayWay.setApplyBillId(applyBillVO.getId());
    		applyBillPayWay.setApplyBillNo(applyBillVO.getApplyBillNo());
    		applyBillPayWay.setUnit(applyBillVO.getUnit());
    		applyBillPayWay.setIsEnable(Constant.YES_INT);
    		
    		// 计算含税应付金额
    		if (applyBillVO.getAmountPayable() != null) {
    			// Share = amountPayable × payRatio ÷ 100, scaled to 2 places with rounding mode 4
    			// (half up). Example: 12345.67 × 30 = 370370.10, ÷ 100 = 3703.701, stored as
    			// 3703.70. When the VO has no amountPayable, the row keeps the taxAmountPayable it
    			// arrived with.
    			BigDecimal taxAmountPayable = applyBillVO.getAmountPayable().multiply(applyBillPayWay.getPayRatio()).divide(new BigDecimal(100), 2, 4);
    			applyBillPayWay.setTaxAmountPayable(taxAmountPayable);
    		}
    		
    		// Only when the payment-condition description is exactly 预付款 (advance payment) are the
    		// header's start, end and loan maturity dates copied onto each row. For any other
    		// description those fields keep the values sent by the client.
    		if ("预付款".equals(applyBillVO.getPayConditionsDesc())) {
    			applyBillPayWay.setStartTime(applyBillVO.getStartTime());
    			applyBillPayWay.setEndTime(applyBillVO.getEndTime());
    			applyBillPayWay.setLoanMaturityDate(applyBillVO.getLoanMaturityDate());
    		}
    		
    		applyBillPayWayService.addObj(applyBillPayWay);
    	}
		
	}
	
    /**
     * 更新付款方式百分比是否为100%
     * @param applyBillPayWayList
     */
    private void isOneHundredPercent(List<ApplyBillPayWay> applyBillPayWayList) {
		
    	// Sums payRatio over all rows and fails unless the sum is exactly 100; a null ratio fails
    	// at once with its own message.
    	BigDecimal sumPayPercent = BigDecimal.ZERO;
    	
    	for (ApplyBillPayWay applyBillPayWay : applyBillPayWayList) {
    		if (null == applyBillPayWay.getPayRatio()) {
    			throw new CommonException("付款比例不能为空!");
    		}
    		sumPayPercent = sumPayPercent.add(applyBillPayWay.getPayRatio());
    	}
    	
    	// compareTo ignores scale, so 30 + 70.00 = 100.00 passes, while three rows of 33.33 sum to
    	// 99.99 and fail.
    	if (sumPayPercent.compareTo(new BigDecimal(100)) != 0) {
    		throw new CommonException();
    	}
		
	}
	
    /**
     * 更新付款申请单行
     */
	private void updateApplyBillItemForPur(Project project, Company company, User loginUser,
			ApplyBillVO applyBillVO) {
		
    	// Lets the purchaser change only actualDeduction, totalTax, otherPayment and remark on
    	// existing items. Every item must carry an id, and nothing is inserted or removed here.
    	List<ApplyBillItem> applyBillItemList = applyBillVO.getApplyBillItemList();
    	
    	Assert.isNotEmpty(applyBillItemList,"付款申请列表不能为空，操作失败！");
    	
    	for (ApplyBillItem applyBillItem : applyBillItemList) {
    		
    		Assert.isNotBlank(applyBillItem.getId(),"付款申请单行ID不能为空，操作失败！");
    		ApplyBillItem oldItem = applyBillItemService.queryObjById(applyBillItem.getId());
    		// An item that no longer exists, or whose stored applyBillId differs from the bill
    		// being edited, aborts the whole update, so one request cannot change lines of another
    		// bill.
    		if (oldItem == null || !StringUtils.equals(oldItem.getApplyBillId(), applyBillVO.getId())) {
    			throw new CommonException("付款申请单行不属于该付款申请单，操作失败！");
    		}
    		
    		// The fresh item holds only the id and the four editable fields, so the selective
    		// update leaves every other column, such as checkedBillId and deduction, as stored.
    		ApplyBillItem newBill = new ApplyBillItem();
    		newBill.setId(applyBillItem.getId());
    		newBill.setActualDeduction(applyBillItem.getActualDeduction());
    		newBill.setTotalTax(applyBillItem.getTotalTax());
    		newBill.setOtherPayment(applyBillItem.getOtherPayment());
    		newBill.setRemark(applyBillItem.getRemark());
    		
    		applyBillItemService.modifyObj(newBill);
    		
    	}
		
	}
    
    
	/**
     * 更新付款申请单
     */
	private void updateApplyBillForPur(Project project, Company company, User loginUser,
			ApplyBillVO applyBillVO) {
		
		// 确认是否存在付款申请单
		String id = applyBillVO.getId();
		// Recomputes the header totals from the incoming items and writes them together with the
		// purchaser remark and the requested payment date, which is mandatory.
		Assert.isNotBlank(id, "付款申请单ID，不能为空，操作失败！");
		ApplyBill applyBill = this.applyBillMapper.selectByPrimaryKey(id);
		Assert.isNotNull(applyBill, "付款申请单不存在，操作失败！");
		
		// 设置付款申请的 要求付款时间 采购备注
		Date requestedPaymentDate = applyBillVO.getRequestedPaymentDate();
		Assert.isNotNull(requestedPaymentDate,"要求付款日期不能为空！");
		String purRemark = applyBillVO.getPurRemark();
		
		// 计算付款申请单总金额
		BigDecimal applyBillTotalPayment = BigDecimal.ZERO;
		BigDecimal deductionTotal = BigDecimal.ZERO; // 总扣款
		BigDecimal actualDeductionTotal = BigDecimal.ZERO; // 实际扣款总金额
		BigDecimal otherPaymentTotal= BigDecimal.ZERO; // 其他扣款含税总金额
		
		// Totals come from the item values sent in this request, not from the database. totalTax,
		// otherPayment, deduction and actualDeduction must each be non-null on every item, or the
		// update fails.
		List<ApplyBillItem> applyBillItemList = applyBillVO.getApplyBillItemList();
		Assert.isNotEmpty(applyBillItemList, "预付款单行不能为空！");
		
		for (ApplyBillItem applyBillItem: applyBillItemList) {
			
			Assert.isNotNull(applyBillItem.getTotalTax());
			BigDecimal totalTax = applyBillItem.getTotalTax();
			applyBillTotalPayment = applyBillTotalPayment.add(totalTax);
			
			Assert.isNotNull(applyBillItem.getOtherPayment());
			BigDecimal otherPayment = applyBillItem.getOtherPayment();
			otherPaymentTotal = otherPaymentTotal.add(otherPayment);
			
			Assert.isNotNull(applyBillItem.getDeduction());
			BigDecimal deduction = applyBillItem.getDeduction();
			deductionTotal = deductionTotal.add(deduction);
			
			Assert.isNotNull(applyBillItem.getActualDeduction());
			BigDecimal actualDeduction = applyBillItem.getActualDeduction();
			actualDeductionTotal = actualDeductionTotal.add(actualDeduction);
			
		}	
		
		
		ApplyBill newBill = new ApplyBill();
		newBill.setId(applyBill.getId());
		newBill.setPurRemark(purRemark);
		newBill.setApplyBillTotalPayment(applyBillTotalPayment);
		newBill.setRequestedPaymentDate(requestedPaymentDate);
		newBill.setActualDeductionTotal(actualDeductionTotal);
		newBill.setOtherPaymentTotal(otherPaymentTotal);
		newBill.setDeductionTotal(deductionTotal);
		
		// 计算 应付金额、未付金额 和 已付金额
		BigDecimal shuoldPay = otherPaymentTotal.add(actualDeductionTotal);
		// amountPayable = applyBillTotalPayment − (otherPaymentTotal + actualDeductionTotal);
		// deductionTotal is stored but does not enter the formula. Example: items of 10000 and
		// 5000, other payments 200 and actual deductions 300 give 15000 − 500 = 14500. If the
		// deductions exceed the total, the stored payable is negative.
		BigDecimal amountPayable = applyBillTotalPayment.subtract(shuoldPay);
		newBill.setAmountPayable(amountPayable);
		// Every purchaser edit resets the bill to fully unpaid: unPaidAmount equals the new
		// payable and paidAmount is zero.
		newBill.setUnPaidAmount(amountPayable);
		newBill.setPaidAmount(BigDecimal.ZERO);		
		// 应付金额转为中文大写
		String convert = NumberMoneyConvertUtil.convert(amountPayable);
		newBill.setTotalPaymentUpper(convert);

		logger.info("要求付款日期：" + requestedPaymentDate);
		logger.info("对账单税价合计:" + applyBillTotalPayment);
		logger.info("其它扣款含税总金额:" + otherPaymentTotal);
		logger.info("应付款含税总金额:" + shuoldPay);
		logger.info("应付款含税总金额大写:" + convert);
		logger.info("扣款单实际扣款总金额:" + actualDeductionTotal);
		logger.info("未付金额：" + newBill.getUnPaidAmount());
		logger.info("已付金额：" + newBill.getPaidAmount());
		
		// 根据主键修改
		this.applyBillMapper.updateByPrimaryKeySelective(newBill);
		
		
	}
    
	/**
	 * 确认申请单
	 */
	private void updateCheckApplyBillForPur(Project project, Company company, User loginUser,
			ApplyBillVO applyBillVO) {
		// 确认申请单
		Assert.isNotNull(applyBillVO, "付款申请单不能为空，操作失败！");
		// Runs first in updateForPur, so a missing item list or pay-way list fails before anything
		// is written; it only checks presence and changes no data.
		List<ApplyBillItem> applyBillItemList = applyBillVO.getApplyBillItemList();
		Assert.isNotEmpty(applyBillItemList, "付款申请单行不能为空，操作失败！");
		List<ApplyBillPayWay> applyBillPayWayList = applyBillVO.getApplyBillPayWayList();
		Assert.isNotEmpty(applyBillPayWayList, "付款申请单付款方式不能为空，操作失败！");
	}


	/**
	 * 提交付款申请单审批
	 * @param project
	 * @param company
	 * @param loginUser
	 * @param applyBillList  勾选行的数据
	 */
	@Override
	@CacheEvict(value="applyBill",allEntries=true)
    @Transactional
	public void sendApprove(Project project, Company company, User loginUser, List<ApplyBill> applyBillList) {
		// Submits each selected bill to approval. Every id must be non-blank, and the checks below
		// run over the whole batch, so one bill in a disallowed state blocks them all.
		Assert.isNotEmpty(applyBillList, "数据为空，操作失败!");
		List<String> ids = new ArrayList<String>();
		for (ApplyBill applyBill : applyBillList) {
			Assert.isNotBlank(applyBill.getId(), "数据ID为空,操作失败!");
			ids.add(applyBill.getId());
		}
		//不存在废弃状态的数据
		ApplyBillExample applyBillExample = new ApplyBillExample();
		// Counts bills among the ids that belong to this project and purchaser company and whose
		// confirmStatus is abolished; any hit fails the batch.
		applyBillExample.createCriteria().andIdIn(ids).andPurCompanyIdEqualTo(project.getCompanyId())
		.andConfirmStatusEqualTo(ApplyBillConfirmStatusEnum.STATUS_ABOLISH.getConfirmStatus())
		.andProjectIdEqualTo(project.getId());
		int count = this.applyBillMapper.countByExample(applyBillExample);
		if (count>0) {
			throw new CommonException("单据中包含已作废数据，不能再操作!");
		}

		//只能提交未审核或已驳回的单据
		List<String> status = new ArrayList<>();
		// Bills that are being audited, audited, rejected or invalid are refused. That leaves
		// bills not yet audited, and bills dismissed by an earlier approval, free to be submitted
		// again.
		status.add(DocumentStatusEnum.BEING_AUDITED.getCode());
		status.add(DocumentStatusEnum.AUDITED.getCode());
		status.add(DocumentStatusEnum.STATUS_REJECT.getCode());
		status.add(DocumentStatusEnum.INVALID.getCode());
		// The example is cleared before it is refilled, so the second count uses only the
		// approve-status filter and not the confirm-status filter from the first count.
		applyBillExample.clear();
		applyBillExample.createCriteria().andIdIn(ids).andPurCompanyIdEqualTo(project.getCompanyId()).
		andApproveStatusIn(status).andProjectIdEqualTo(project.getId());
		int count2 = this.applyBillMapper.countByExample(applyBillExample);
		if(count2 >0){
			throw new CommonException("只能提交未审核或已驳回状态的单据，请检查!");
		}
		// 查询是否有填写付款方式 如果没有--不能提交审核
		ApplyBillPayWayExample applyBillPayWayExample = new ApplyBillPayWayExample();
		// The pay-way check covers the ids together: it passes as long as at least one selected
		// bill has an enabled pay way.
		applyBillPayWayExample.createCriteria().andApplyBillIdIn(ids).andIsEnableEqualTo(Constant.YES_INT);
		List<ApplyBillPayWay> applyBillPayWays = this.applyBillPayWayService.queryAllObjByExample(applyBillPayWayExample);
		Assert.isNotEmpty(applyBillPayWays, "先填写付款方式才能提交审核，谢谢！");
		//开始流程
		ApplyBillExample applyBillExample2 = new ApplyBillExample();
		applyBillExample2.clear();
		applyBillExample2.createCriteria().andIdIn(ids);
		// Re-reads the bills by id only, without the project or company filter used above, and
		// starts one process per bill.
		List<ApplyBill> applyBills = this.applyBillMapper.selectByExample(applyBillExample2);
		Assert.isNotEmpty(applyBills,"审核数据不存在");
		for (ApplyBill applyBill : applyBills) {
			// The bill number and id are handed to the process, and setListenerClass names this
			// class as the receiver of its task events.
			ProcessStartVO vo = ProcessStartVO.newInstance("fksqdglcgf", applyBill.getApplyBillNo(), applyBill.getId(), "applyBillPur?id=" + applyBill.getId());
			vo.setListenerClass(this.getClass());
			ProcessInstance startProcess = this.workFlowService.startProcess(vo);
			// Only when the engine returns an instance is the bill moved to being audited and
			// stamped with the time, the process instance id and the submitting user's nick name
			// as purchaser. A null return leaves that bill unchanged without an error.
			if (startProcess != null) {
				// 更改状态为"审核中"
				ApplyBill bill = new ApplyBill();
				bill.setId(applyBill.getId());
				bill.setApproveStatus(DocumentStatusEnum.BEING_AUDITED.getCode());
				bill.setApproveTime(new Date());
				bill.setApproveFlowId(startProcess.getProcessInstanceId());
				bill.setPurchaser(loginUser.getNickName());
				this.applyBillMapper.updateByPrimaryKeySelective(bill);
			}
		}
	}
    
   
	/**
	 * 审批监听
	 */
    @Override
    @CacheEvict(value="applyBill",allEntries=true)
    @Transactional
    public void listen(TaskOperateEvent event) {
    	// Workflow callback; a null event or one without a business id is ignored.
    	if (event == null) 
    		return;  
        //接收参数
        String businessId = event.getBusinessId();
        if (StringUtils.isBlank(businessId)) 
        	return;    
    	// Each call appends a line with the assignee to approveUserName, and a line such as
    	// 审批人：A，审批意见：B ; to approveResult, so the history of every step accumulates. A blank
    	// assignee or description becomes an empty string.
    	ApplyBill applyBill = this.applyBillMapper.selectByPrimaryKey(businessId);
    	String assignee = StringUtils.defaultIfBlank(event.getAssignee(), "");
    	String fullMessage = StringUtils.defaultIfBlank(event.getApproveDesc(), "");
    	String result = "审批人：" + assignee + "，审批意见：" + fullMessage + " ; ";
    	// 1.审核通过
    	if (event.isFinished() && event.isPass()) {
    		applyBill.setApproveTime(new Date());
    		applyBill.setApproveStatus(DocumentStatusEnum.AUDITED.getCode());
    		applyBill.setApproveUserName(StringUtils.defaultIfBlank(applyBill.getApproveUserName(), "") + "\n"+assignee);
    		applyBill.setApproveResult(StringUtils.defaultIfBlank(applyBill.getApproveResult(), "") + "\n"+result);
    		this.applyBillMapper.updateByPrimaryKeySelective(applyBill);
    		// 改变付款申请单受行的 状态 未加入付款计划
    		ApplyBillPayWayExample example = new ApplyBillPayWayExample();
    		// The criteria hold only applyBillId, so disabled pay-way rows get the new plan status
    		// too.
    		example.createCriteria().andApplyBillIdEqualTo(applyBill.getId());// 批量更新
    		ApplyBillPayWay payWay = new ApplyBillPayWay();
    		payWay.setPlanStatus(PlanStatusEnum.UN_ADD.getCode());
    		this.applyBillPayWayService.modifyByExample(payWay, example);
			// 2.审核驳回
		} else if (event.isFinished() && !event.isPass()) {
			applyBill.setApproveTime(new Date());
			applyBill.setApproveStatus(DocumentStatusEnum.DISMISSAL.getCode());
			applyBill.setApproveUserName(StringUtils.defaultIfBlank(applyBill.getApproveUserName(), "") + "\n" + assignee);
			applyBill.setApproveResult(StringUtils.defaultIfBlank(applyBill.getApproveResult(), "") + "\n" + result);
			this.applyBillMapper.updateByPrimaryKeySelective(applyBill);
			// 回滚对账单上的状态为未付款
			List<String> ids = new ArrayList<>();
			ids.add(applyBill.getId());
			// Fails if the bill has no items, because updateCheckedBillApplyStatus refuses an
			// empty checked bill list.
			this.updateCheckedBillApplyStatus(ids,ApplyBillPayStatusEnum.STATUS_UNPAY.getPayStatus());
			// 3.审批中
		} else {
			applyBill.setApproveTime(new Date());
			applyBill.setApproveUserName(StringUtils.defaultIfBlank(applyBill.getApproveUserName(), "") + "\n" + assignee);
			applyBill.setApproveResult(StringUtils.defaultIfBlank(applyBill.getApproveResult(), "") + "\n" + result);
			this.applyBillMapper.updateByPrimaryKeySelective(applyBill);
		}
    }
    
    /**
     * 发送状态->修改
     */
    @CacheEvict(value="applyBill",allEntries=true)
	@Transactional
	@Override
	public void update(Project project, Company company, User loginUser, ApplyBillVO applyBillVO) {
		
    	// Supplier-side edit: the header remark is written first, then the invoice data on the
    	// items; the bill must exist.
    	Assert.isNotNull(applyBillVO, "付款申请单列表不能为空!");
    	Assert.isNotBlank(applyBillVO.getId(),"付款申请单ID不能为空");
    	ApplyBill applyBill = this.applyBillMapper.selectByPrimaryKey(applyBillVO.getId());
    	Assert.isNotNull(applyBill, "付款申请单列表不存在！");

    	//供应方更新付款申请单
    	this.updateApplyBillForSup(project,company,loginUser,applyBillVO,applyBill);
    	
    	// 更新申请单行
    	this.updateApplyBillItemForSup(applyBillVO,  applyBill);
	}

	/**
	 * 供应方更新申请单行
	 */
    private void updateApplyBillItemForSup(ApplyBillVO applyBillVO, ApplyBill applyBill) {
		
    	// The supplier may change only the invoice number, invoice image and remark of each item,
    	// plus its update time. Each item id must be non-blank and must exist.
    	List<ApplyBillItem> applyBillItemList = applyBillVO.getApplyBillItemList();
    	Assert.isNotEmpty(applyBillItemList, "付款申请单列表不能为空!");
    	
    	for (ApplyBillItem applyBillItem: applyBillItemList) {
    		
    		Assert.isNotNull(applyBillItem, "付款申请单行不能为空!");
    		String id = applyBillItem.getId();
    		Assert.isNotBlank(id, "付款申请单行ID不能为空！");
    		
    		ApplyBillItem oldApplyBillItem = this.applyBillItemService.queryObjById(id);
    		Assert.isNotNull(oldApplyBillItem, "付款申请单不存在！");
    		
    		ApplyBillItem newBill = new ApplyBillItem();
    		newBill.setId(id);
    		newBill.setInvoiceNo(applyBillItem.getInvoiceNo());
    		newBill.setInvoiceImg(applyBillItem.getInvoiceImg());
    		newBill.setRemark(applyBillItem.getRemark());
    		newBill.setUpdateTime(new Date());
    		
    		
    		this.applyBillItemService.modifyObj(newBill);
    	}
		
	}


	/**
     * 供应方更新付款申请单
     */
	private void updateApplyBillForSup(Project project, Company company, User loginUser,
			ApplyBillVO applyBillVO, ApplyBill applyBill) {
		
		// A blank remark is not copied, and because the update is selective the stored remark
		// stays. supCompanyId is written back unchanged from the stored bill.
		String id = applyBillVO.getId();
		Assert.isNotBlank(id,"付款申请ID不能为空！");
		ApplyBill newBill = new ApplyBill();
		newBill.setId(applyBill.getId());
		newBill.setSupCompanyId(applyBill.getSupCompanyId());
		
		if(StringUtils.isNotBlank(applyBillVO.getRemark())){
			newBill.setRemark(applyBillVO.getRemark());//供应商 的备注信息
		}
		
		this.applyBillMapper.updateByPrimaryKeySelective(newBill);
    	
		
	}
    
	
	/**
	 * The supplier export has no columns.
	 */
	@Override
	public List<TitleAndModelKey> createExcelHeaderForSup() {
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		return titleAndModelKeys;
	}
	
    @Override
	public List<TitleAndModelKey> createExcelHeaderForPur() {
    	// Each entry pairs a column title with a property name of ApplyBillExportVO as filled by
    	// transToApplyBillVo. The order of the adds is the column order.
    	List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
    	
    	// 1.付款申请单
    	titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("申请编号", "applyBillNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发送状态", "sendStatus"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("确认状态", "confirmStatus"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("付款状态", "payStatus"));
    	
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SRM编码", "supCompanySrmCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SAP编码", "supCompanySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supCompanyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商地址", "supCompanyAddress"));
        
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("银行账号", "bankAccount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("开户银行名称", "bankName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("开户银行地址", "bankAddress"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("联系人", "comtactUserName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("联系人电话", "comtactTelephone"));
        
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("制单人", "createBillUserName"));
        
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("费用类型", "costType"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("币别", "unit"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("支付方式", "payWay"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("请款总金额", "applyBillTotalPayment"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("金额大写", "totalPaymentUpper"));
        
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("付款条件", "payConditionsCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("付款条件描述", "payConditionsDesc"));
        
        // One DateConverter with the pattern yyyy-MM-dd serves every date column, both when
        // reading cells into objects and when writing objects as text.
        DateConverter dateConverter = new DateConverter();
        dateConverter.setDateFormat("yyyy-MM-dd");
        
        TitleAndModelKey requestedPaymentDate = ExcelUtils.createTitleAndModelKey("要求付款日期", "requestedPaymentDate");
        requestedPaymentDate.setToObjConverter(dateConverter);	// 转为Object调用
        requestedPaymentDate.setToStrConverter(dateConverter);	// 转为str调用
        titleAndModelKeys.add(requestedPaymentDate);
        
        TitleAndModelKey createBillTime = ExcelUtils.createTitleAndModelKey("制单时间", "createBillTime");
        createBillTime.setToObjConverter(dateConverter);	// 转为Object调用
        createBillTime.setToStrConverter(dateConverter);	// 转为str调用
        titleAndModelKeys.add(createBillTime);
        
        TitleAndModelKey confirmTime = ExcelUtils.createTitleAndModelKey("确认时间", "confirmTime");
        confirmTime.setToObjConverter(dateConverter);	// 转为Object调用
        confirmTime.setToStrConverter(dateConverter);	// 转为str调用
        titleAndModelKeys.add(confirmTime);
        
        
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注（采购方）", "purRemark"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注（供应方）", "remark"));
        
        // From here on the columns come from the item, so a bill with three items exports three
        // rows that repeat the header columns.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("对账单号", "checkedBillNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("其他扣款", "otherPayment"));
    	
    	titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("税价合计", "totalTax"));
    	titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("录入发票号", "invoiceNo"));
    	titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "itemRemark"));
    	titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("币别", "itemUnit"));
    	

    	TitleAndModelKey itemStartTime = ExcelUtils.createTitleAndModelKey("费用开始时间", "itemStartTime");
    	itemStartTime.setToObjConverter(dateConverter);	// 转为Object调用
    	itemStartTime.setToStrConverter(dateConverter);	// 转为str调用
        titleAndModelKeys.add(itemStartTime);
        
        TitleAndModelKey itemEndTime = ExcelUtils.createTitleAndModelKey("费用结束日期", "itemEndTime");
        itemEndTime.setToObjConverter(dateConverter);	// 转为Object调用
        itemEndTime.setToStrConverter(dateConverter);	// 转为str调用
        titleAndModelKeys.add(itemEndTime);
        
		return titleAndModelKeys;
	}
	
	/**
	 * 批量付款
	 */
	@Override
	@CacheEvict(value="applyBill",allEntries=true)
	@Transactional
	public void pay(String projectId, Company company, User loginUser, List<String> ids) {
		
		// 1.校验数据合法性
		// 1.1 校验单据状态
		this.checkPay(ids);
		// 1.2 校验是否有付款权限
		this.checkPermission(loginUser);
		// 2.付款操作
		// 2.1 将数据状态---> 付款状态 
		ApplyBillExample applyBillExample = new ApplyBillExample();
		// After the checks, only bills in this project that are sent, audited, and unpaid or
		// partly paid are loaded. Ids that miss these filters are skipped silently, and the call
		// fails only if none remain.
		applyBillExample.createCriteria().
			andIdIn(ids).
			andProjectIdEqualTo(projectId).
			andSendStatusEqualTo(Constant.YES_INT).
			andApproveStatusEqualTo(DocumentStatusEnum.AUDITED.getCode()).
			andPayStatusIn(Arrays.asList(ApplyBillPayStatusEnum.STATUS_UNPAY.getPayStatus(),ApplyBillPayStatusEnum.STATUS_PART_PAY.getPayStatus()));
		
		List<ApplyBill> applyBillList = this.applyBillMapper.selectByExample(applyBillExample);
		if (CollectionUtils.isEmpty(applyBillList)) {
			throw new CommonException("没有找到需要批款的数据");
		}
		
		List<String> applyIds = new ArrayList<>();
		
		// Each bill is marked fully paid: paidAmount becomes amountPayable and unPaidAmount
		// becomes zero, even if it was partly paid before. Example: a payable of 14500 with 5000
		// already paid ends with paid 14500 and unpaid 0. The loaded bill is written back whole,
		// so its other non-null columns are rewritten with their stored values.
		for (ApplyBill applyBill: applyBillList) {
			// 修改付款状态实际付款时间
			applyBill.setActualPaymentDate(new Date());
			// 付款状态---> 已付款
			applyBill.setPayStatus(ApplyBillPayStatusEnum.STATUS_PAY.getPayStatus());
			//修改付款金额
			applyBill.setUnPaidAmount(BigDecimal.ZERO);
			applyBill.setPaidAmount(applyBill.getAmountPayable());
			
			this.applyBillMapper.updateByPrimaryKeySelective(applyBill);
			
			applyIds.add(applyBill.getId());
			
		}
		
		// 修改付款申请单受付款方式状态为---> 已付款
		this.updateApplyBillPayWay(applyIds);
		
		
	}
	
    
	/**
	 * 修改付款方式 为已付款
	 */
	private void updateApplyBillPayWay(List<String> applyIds) {
		
		// Marks the enabled pay ways of the paid bills as paid, with today's date. If these bills
		// have no enabled pay way, the call fails, and the whole pay rolls back with it.
		Assert.isNotEmpty(applyIds, "付款申请ID列表不能为空！");
		ApplyBillPayWayExample applyBillPayWayExample = new ApplyBillPayWayExample();
		applyBillPayWayExample.createCriteria().andApplyBillIdIn(applyIds).andIsEnableEqualTo(Constant.YES_INT);
		List<ApplyBillPayWay> applyBillPayWays = this.applyBillPayWayService.queryAllObjByExample(applyBillPayWayExample);
		Assert.isNotEmpty(applyBillPayWays, "付款方式不能为空！");
		// Rows whose totalTaxPrice is null or zero are skipped and keep their planStatus. The test
		// uses totalTaxPrice, not the taxAmountPayable set when the purchaser saved the split.
		for(ApplyBillPayWay billPayWay: applyBillPayWays) {
			// 含税总价为null 或者 0 的付款方式跳过
			if (billPayWay.getTotalTaxPrice() == null || (billPayWay.getTotalTaxPrice().compareTo(BigDecimal.ZERO) == 0)) { continue; }
			
			// 修改 付款账目
			billPayWay.setPlanStatus(PlanStatusEnum.PAID.getCode());
			billPayWay.setPayDate(new Date());
			this.applyBillPayWayService.modifyObj(billPayWay);
		}
		
	}


	/**
	 * 校验批量付款数据
	 */
    private void checkPay(List<String> ids) {
		// 判断参数是否为空
    	if (CollectionUtils.isEmpty(ids)) {
			// Empty ids fail with the code id_is_blank as well as the message.
			throw new CommonException("id为空，操作失败", "id_is_blank");
		}
    	//只能付款。审核状态为已审核
		List<String> list = new ArrayList<>();
		// Among sent bills, any approve status in this list fails the batch. Unsent bills pass
		// this check and are dropped later by the query in pay.
		list.add(DocumentStatusEnum.BEING_AUDITED.getCode());
		list.add(DocumentStatusEnum.INVALID.getCode());
		list.add(DocumentStatusEnum.STATUS_REJECT.getCode());
		list.add(DocumentStatusEnum.DISMISSAL.getCode());
		list.add(DocumentStatusEnum.NOT_AUDITED.getCode());
		ApplyBillExample applyBillExample = new ApplyBillExample();
		applyBillExample.createCriteria().andIdIn(ids).andSendStatusEqualTo(Constant.YES_INT).andApproveStatusIn(list);
		int count = this.applyBillMapper.countByExample(applyBillExample);
		if (count>0) {
			throw new CommonException("选择的数据中，存在没有审核通过的单据，请重新选择");
		}
		
		applyBillExample.clear();
		// A sent bill that is already fully paid also fails the batch; partly paid bills pass.
		applyBillExample.createCriteria().andIdIn(ids).andSendStatusEqualTo(Constant.YES_INT).andPayStatusEqualTo(ApplyBillPayStatusEnum.STATUS_PAY.getPayStatus());
		int count2 = this.applyBillMapper.countByExample(applyBillExample);
		if (count2>0) {
			throw new CommonException("存在已付款的单据，请重新选择");
		}
		
	}
    

    /**
     * 判断用户是否有付款权限
     */
	private void checkPermission(User user) {
		// Payment is allowed only to users who hold a role with the code financeDept; a user with
		// no roles is refused.
		List<Role> roles = this.roleService.queryUserOwnRoles(user.getId());
		boolean hasPermission = Boolean.FALSE;
		if (CollectionUtils.isNotEmpty(roles)) {
			for (Role role: roles) {
				if("financeDept".equals(role.getRoleCode())) {
					hasPermission = Boolean.TRUE;
					break;
				}
			}
		}
		if (! hasPermission) {
			throw new CommonException("对不起,您没有权限操作");
		}
	}


    
    
	
	/**
	 * 采购方打印付款申请单
	 */
	@Override
	public FileData print(String projectId, Company company, User loginUser, List<String> ids) {
		
		// Builds one PDF for the selected bills. Each bill must be audited and not yet fully paid,
		// and any failing bill aborts the whole print.
		Assert.isNotEmpty(ids, "付款申请id列表为空，操作失败");
		ApplyBillExample applyBillExample = new ApplyBillExample();
		applyBillExample.createCriteria().andIdIn(ids);
		List<ApplyBill> applyBillList = this.applyBillMapper.selectByExample(applyBillExample);
		Assert.isNotEmpty(applyBillList, "没有找到需要打印的数据");
		List<ApplyBillVO> applyBillPrintList = new ArrayList<>();
		
		for (ApplyBill applyBill: applyBillList) {
			Assert.isNotNull(applyBill, "打印的数据不能为空，操作失败！");
			Assert.isNotBlank(applyBill.getId(), "打印数据ID不能为空，操作失败！");
			
			ApplyBillVO applyBillVO = new ApplyBillVO();
			// Each bill is read again by key and its properties are copied into a VO; its items,
			// confirmed pay ways and bank details are then added.
			ApplyBill bill = this.applyBillMapper.selectByPrimaryKey(applyBill.getId());
			Assert.isNotNull(bill, "打印的数据不存在，操作失败！");
			Assert.isNotNull(bill.getApproveStatus(), "单据状态不能为空！");
			if (!DocumentStatusEnum.AUDITED.getCode().equals(bill.getApproveStatus())) {
				throw new CommonException("只有审核通过才能进行打印");
			}
			// payStatus must be non-null here; a partly paid bill can still be printed.
			if (bill.getPayStatus().intValue() == ApplyBillPayStatusEnum.STATUS_PAY.getPayStatus().intValue()) {
				throw new CommonException("已付款状态不能进行打印");
			}
			BeanUtils.copyProperties(bill, applyBillVO);
			//查询付款申请单行
			ApplyBillItemExample applyBillItemExample = new ApplyBillItemExample();
			applyBillItemExample.createCriteria().andApplyBillIdEqualTo(applyBill.getId());
			List<ApplyBillItem> list = this.applyBillItemService.queryAllObjByExample(applyBillItemExample);
			Assert.isNotEmpty(list, "没有找到付款申请单行的数据!");
			applyBillVO.setApplyBillItemList(list);
			
			// 查询付款方式--- > 过滤掉未确定的
			List<ApplyBillPayWay> applyBillPayWays = this.applyBillPayWayService.queryObjByApplyBillId(applyBill.getId());
			// Only pay ways whose planStatus equals CONFIRM are printed, and every row must have a
			// planStatus for this comparison.
			List<ApplyBillPayWay> applyBillPayWayList = applyBillPayWays.stream().filter(applyBillPayWay -> (applyBillPayWay.getPlanStatus().intValue() == PlanStatusEnum.CONFIRM.getCode().intValue())).collect(Collectors.toList());
			applyBillVO.setApplyBillPayWayList(applyBillPayWayList);
			
			//按srmCode查询银行信息
			CompanyExample companyExample = new CompanyExample();
			// Bank details are replaced by those of the first company whose code equals the bill's
			// supplier SRM code. With no match, the values copied from the bill stay.
			companyExample.createCriteria().andCompanyCodeEqualTo(applyBill.getSupCompanySrmCode());
			List<Company> companyList = this.companyService.queryAllObjByExample(companyExample);
			if (CollectionUtils.isNotEmpty(companyList)) {
				applyBillVO.setBankAccount(companyList.get(0).getBankAccount());
				applyBillVO.setBankAddress(companyList.get(0).getBankAddress());
				applyBillVO.setBankName(companyList.get(0).getBankName());
			}
			
			applyBillPrintList.add(applyBillVO);
		}
		
		// The print company and the list of bill VOs go to generatePdf under the keys company and
		// applyBillPrintList, with A4 page size. Any exception there is printed to stderr and
		// rethrown as a CommonException that carries only a message.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("company", company);
		params.put("applyBillPrintList",  applyBillPrintList);
		logger.info("【付款申请单打印】打印的参数为[{}]",params.toString());
		FileData fileData = null;
		try {
			fileData = ApplyBillPrintUtils.generatePdf(projectId, company, params, "A4");
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommonException("生成pdf文件出错!");
		}
		return fileData;
	}
	

	
	/**
	 * 批量确认申请单 带发送操作---每行 --> sendStatus
	 */
	@Override
	@CacheEvict(value="applyBill",allEntries=true)
	@Transactional
	public void confirm(String projectId, Company company, User loginUser, List<ApplyBill> applyBillList) {
		// Confirms bills the purchaser received. The checks read the statuses on the objects
		// passed in, not the stored rows, so each object must carry a non-null sendStatus and
		// confirmStatus. An unsent, confirmed, rejected or abolished bill fails the batch.
		if (CollectionUtils.isEmpty(applyBillList)) {
			throw new CommonException("付款申请单不能为空，操作失败！");
		}
		List<String> ids = new ArrayList<>();
		ApplyBillExample example = new ApplyBillExample();
		for (ApplyBill applyBill: applyBillList) {
			if (applyBill == null) {
				throw new CommonException("付款申请单不能为空，操作失败！");
			}
			if (applyBill.getSendStatus() == null) {
				throw new CommonException("发送状态为空，操作失败");
			}
			if (applyBill.getSendStatus().intValue() == Constant.NO_INT.intValue()) {
				throw new CommonException("您选择的付款申请单中包含未发送的数据,无法操作!");
			}
			if (applyBill.getConfirmStatus().intValue() == ApplyBillConfirmStatusEnum.STATUS_CONFIRM.getConfirmStatus().intValue()) {
				throw new CommonException("您选择的付款申请单中包含已确认的数据,无法操作!");
			}
			if (applyBill.getConfirmStatus().intValue() == ApplyBillConfirmStatusEnum.STATUS_REJECT.getConfirmStatus().intValue()) {
				throw new CommonException("您选择的付款申请单中包含已拒绝的数据,无法操作!");
			}
			if (applyBill.getConfirmStatus().intValue() == ApplyBillConfirmStatusEnum.STATUS_ABOLISH.getConfirmStatus().intValue()) {
				throw new CommonException("您选择的付款申请单中包含已作废的数据,无法操作!");
			}

			String id = applyBill.getId();
			ids.add(id);
			// 每行更新：状态变为 已发送，记录确认时间
			ApplyBill bill = new ApplyBill();
			bill.setId(id);
			// Each bill is written with sendStatus set, confirmTime now and the purchaser remark
			// passed in. The update goes through an example on its id, which has the same effect
			// as an update by key.
			bill.setSendStatus(Constant.YES_INT);
			bill.setConfirmTime(new Date());
			bill.setPurRemark(applyBill.getPurRemark());
			
			example.clear();
			example.createCriteria().andIdEqualTo(bill.getId());
			this.applyBillMapper.updateByExampleSelective(bill, example);//根据条件修改
		}
		
		// 再次查询
		example.clear();
		// The bills are read back after all the updates and handed to the pool, which sends each
		// supplier one confirmation listing its bill numbers. The anonymous Runnable captures the
		// list, company and user.
		example.createCriteria().andIdIn(ids);
		List<ApplyBill> list = this.applyBillMapper.selectByExample(example);
		
		this.defaultThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				sendMessageToSup(list,CONFIRM_ENENT,company,loginUser);
			}
		});
		
	}
	
	/**
	 * 批量拒绝申请单--每行 -->发送状态
	 */
	@Override
	@CacheEvict(value="applyBill",allEntries=true)
	@Transactional
	public void reject(String projectId, Company company, User loginUser, List<ApplyBill> applyBillList) {
		
		// Rejects sent bills that are still awaiting approval. Each stored bill must be sent and
		// must have none of the five approve statuses checked below; any other status, such as not
		// audited, passes.
		Assert.isNotEmpty(applyBillList, "付款申请单列表为空，操作失败");
		List<String> ids = new ArrayList<>();
		for (ApplyBill applyBill: applyBillList) {
			Assert.isNotNull(applyBill, "付款申请单不能为空，操作失败！");
			Assert.isNotNull(applyBill.getSendStatus(), "发送状态为空，操作失败！");
			
			String id = applyBill.getId();
			Assert.isNotBlank(id, "付款申请单ID不能为空！");
			// Statuses are checked on the stored row loaded here, while the id and purchaser
			// remark written below come from the caller's object.
			ApplyBill bill = this.applyBillMapper.selectByPrimaryKey(id);
			
			ids.add(id);
			
			if (bill.getSendStatus().intValue() == Constant.NO_INT.intValue()) {
				throw new CommonException("您选择的付款申请单中包含未发送的数据,无法操作!");
			}
			
			Assert.isNotNull(bill.getApproveStatus(), "单据状态不能为空！");
			if (DocumentStatusEnum.BEING_AUDITED.getCode().equals(bill.getApproveStatus())) {
				throw new CommonException("您选择的付款申请单中包含正在审核的数据,无法操作!");
			}
			if (DocumentStatusEnum.AUDITED.getCode().equals(bill.getApproveStatus())) {
				throw new CommonException("您选择的付款申请单中包含已审核的数据,无法操作!");
			}
			if (DocumentStatusEnum.DISMISSAL.getCode().equals(bill.getApproveStatus())) {
				throw new CommonException("您选择的付款申请单中包含已驳回的数据,无法操作!");
			}
			if (DocumentStatusEnum.STATUS_REJECT.getCode().equals(bill.getApproveStatus())) {
				throw new CommonException("您选择付款申请单中包含已拒绝的数据,无法操作!");
			}
			if (DocumentStatusEnum.INVALID.getCode().equals(bill.getApproveStatus())) {
				throw new CommonException("您选择的付款申请单中包含已作废的数据,无法操作!");
			}
			
			
			// 拒绝 状态
			ApplyBill newBill = new ApplyBill();
			newBill.setId(applyBill.getId());
			newBill.setPurRemark(applyBill.getPurRemark());
			// Sets approveStatus to rejected; confirmStatus is not touched.
			newBill.setApproveStatus(DocumentStatusEnum.STATUS_REJECT.getCode());
			this.applyBillMapper.updateByPrimaryKeySelective(newBill);
			
			
		}
		
		// 根据申请单ID  集合 更新对账单关联的状态
		this.updateCheckedBillApplyStatus(ids,ApplyBillPayStatusEnum.STATUS_UNPAY.getPayStatus());
		
		// 再次查询
		ApplyBillExample example = new ApplyBillExample();
		// After the linked checked bills have been reset to unpaid, the bills are read again, and
		// each supplier gets one refusal message.
		example.createCriteria().andIdIn(ids);
		List<ApplyBill> list = this.applyBillMapper.selectByExample(example);
		this.defaultThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				sendMessageToSup(list,REJECT_ENENT,company,loginUser);
			}
		});
	}
	
	/**
	 * 批量作废申请单--每行 -->发送状态
	 * 同时将关联对账单的付款申请状态改回未付款
	 */
	@Override
	@CacheEvict(value="applyBill",allEntries=true)
	@Transactional
	public void abolish(String projectId, Company company, User loginUser, List<ApplyBill> applyBillList) {
		
		// Abolishes sent bills still awaiting approval, using the same status gate as reject. It
		// stores the caller's remark, resets the linked checked bills to unpaid and notifies the
		// purchaser with the cancel type.
		Assert.isNotEmpty(applyBillList, "付款申请单列表不能为空，操作失败");
		
		List<String> ids = new ArrayList<>();
		
		ApplyBillExample example = new ApplyBillExample();
		
		for (ApplyBill applyBill: applyBillList) {
			Assert.isNotNull(applyBill, "付款申请单不能为空，操作失败!");
			String id = applyBill.getId();
			Assert.isNotBlank(id, "付款申请单ID不能为空，操作失败!");
			
			ids.add(id);
			
			ApplyBill bill = this.applyBillMapper.selectByPrimaryKey(id);
			Assert.isNotNull(bill, "付款申请单不存在，操作失败！");
			
			//判断付款申请单的发送状态、审批状态
			if (bill.getSendStatus().intValue() == Constant.NO_INT.intValue()) {
				throw new CommonException("您选择的单据中包含未发送的数据,无法操作!");
			}
			
			Assert.isNotNull(bill.getApproveStatus(), "单据状态不能为空！");
			if (DocumentStatusEnum.BEING_AUDITED.getCode().equals(bill.getApproveStatus())) {
				throw new CommonException("您选择的付款申请单中包含正在审核的数据,无法操作!");
			}
			if (DocumentStatusEnum.AUDITED.getCode().equals(bill.getApproveStatus())) {
				throw new CommonException("您选择的付款申请单中包含已审核的数据,无法操作!");
			}
			if (DocumentStatusEnum.DISMISSAL.getCode().equals(bill.getApproveStatus())) {
				throw new CommonException("您选择的付款申请单中包含已驳回的数据,无法操作!");
			}
			if (DocumentStatusEnum.STATUS_REJECT.getCode().equals(bill.getApproveStatus())) {
				throw new CommonException("您选择的付款申请单中包含已拒绝的数据,无法操作!");
			}
			if (DocumentStatusEnum.INVALID.getCode().equals(bill.getApproveStatus())) {
				throw new CommonException("您选择的付款申请单中包含已作废的数据,无法操作!");
			}

			// The stored row is updated with only remark and approveStatus changed; its other
			// non-null columns are written back as loaded.
			bill.setRemark(applyBill.getRemark());
			bill.setApproveStatus(DocumentStatusEnum.INVALID.getCode());
			// 更新付款申请单
			this.applyBillMapper.updateByPrimaryKeySelective(bill);
		}
		
		// 根据申请单ID   更新对账单关联的状态
		this.updateCheckedBillApplyStatus(ids,ApplyBillPayStatusEnum.STATUS_UNPAY.getPayStatus());
		
		// 再次查询
		example.clear();
		example.createCriteria().andIdIn(ids);
		List<ApplyBill> list = this.applyBillMapper.selectByExample(example);
		this.defaultThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				// ABOLISH_ENENT makes sendMessageToPur use the cancel business type.
				sendMessageToPur(list,ABOLISH_ENENT,company,loginUser);
			}
		});
	}
	
	/**
	 * // 只有审批驳回的才能作废
	 */
	@Override
	@CacheEvict(value="applyBill",allEntries=true)
	@Transactional
	public void abolishForPur(String projectId, Company company,User loginUser, List<String> ids) {
		
		// Purchaser-side abolish, allowed only when every bill found is dismissed. One bill in any
		// other status fails the call, and ids with no row are ignored by this check.
		Assert.isNotEmpty(ids, "付款申请单列表不能为空，操作失败");
		
		ApplyBillExample example = new ApplyBillExample();
		
		example.createCriteria().
			andIdIn(ids).
			andApproveStatusNotEqualTo(DocumentStatusEnum.DISMISSAL.getCode());
		
		// 如果有不是 “审核为驳回的”单据 不能操作
		List<ApplyBill> list = this.queryAllObjByExample(example);
		if (CollectionUtils.isNotEmpty(list)) {
			throw new CommonException("只有审批驳回的单据才可以作废!");
		}
		
		// One bulk update marks all the ids invalid with a new update time, and the linked checked
		// bills are then released; no notification is sent.
		ApplyBill applyBill = new ApplyBill();
		applyBill.setUpdateTime(new Date());
		applyBill.setApproveStatus(DocumentStatusEnum.INVALID.getCode());
		example.clear();
		example.createCriteria().andIdIn(ids);
		this.applyBillMapper.updateByExampleSelective(applyBill, example);
		
		// 根据申请单id  更新对账单关联的状态
		this.updateCheckedBillApplyStatus(ids,ApplyBillPayStatusEnum.STATUS_UNPAY.getPayStatus());
		
	}
	
	/*
	 * 批量发送每行-->发送状态
	 */
	@Override
	@CacheEvict(value="applyBill",allEntries=true)
	@Transactional
	public void send(String projectId,Company company,User loginUser, List<ApplyBill> applyBillList) {
		
		// Sends draft bills to the purchaser. Like confirm, it checks the sendStatus on the
		// objects passed in. A null or already-sent status fails the batch, and the transaction
		// undoes any bills written before it.
		if (CollectionUtils.isEmpty(applyBillList)) {
			throw new CommonException("付款申请单数据为空，操作失败！");
		}
		List<String> ids = new ArrayList<>();
		// 每行保存一次
		
		ApplyBillExample example = new ApplyBillExample();
		
		for (ApplyBill applyBill: applyBillList) {
			
			if (applyBill == null) {
				throw new CommonException("付款申请单数据为空，操作失败！");
			}
			
			if (applyBill.getSendStatus() == null) {
				throw new CommonException("发送状态为空，操作失败");
			}
			if (applyBill.getSendStatus().intValue() == Constant.YES_INT.intValue()) {
				throw new CommonException("您选择的付款申请单中包含已发送的数据,无法再发送!");
			}
			String id = applyBill.getId();
			ids.add(id);
			
			// Each bill gets the caller's remark, sendStatus set, and both updateTime and
			// applyDate set to now.
			ApplyBill bill = new ApplyBill();
			bill.setId(applyBill.getId());
			bill.setRemark(applyBill.getRemark());
			bill.setSendStatus(Constant.YES_INT);
			bill.setUpdateTime(new Date());
			bill.setApplyDate(new Date());
			
			example.clear();
			example.createCriteria().andIdEqualTo(applyBill.getId());
			this.applyBillMapper.updateByExampleSelective(bill, example);
			
			
			
		}
		
		example.clear();
		// The re-read is limited to projectId, so bills of another project are updated above but
		// left out of the notification.
		example.createCriteria().andProjectIdEqualTo(projectId).andIdIn(ids);
		List<ApplyBill> list = this.applyBillMapper.selectByExample(example);
		
		
		this.defaultThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				// SEND_EVENT gives the send business type, and one message lists every bill
				// number.
				sendMessageToPur(list,SEND_EVENT,company,loginUser);
			}
		});
		
	}

	/**
	 * 批量删除 -->更新成为逻辑删除
	 */
	@Override
	@CacheEvict(value="applyBill",allEntries=true)
	@Transactional
	public void deleteObjByIds(Project project, Company company, User loginUser, List<String> ids) {
		
		// Logical delete of the supplier's own draft bills and their items. Empty ids fail with a
		// code and a message argument.
		if (CollectionUtils.isEmpty(ids)) {
			throw new CommonException("付款申请单ID列表不能为空","base_canot_be_null",new Object[] { "付款申请单ID列表" }); 
		}
		
		//判断付款申请单是否可以删除
		this.applyBillIsDelete(company, ids);
		
		ApplyBillExample applyBillExample = new ApplyBillExample();
		
		// After applyBillIsDelete, the rows kept are the company's unsent, unpaid ones. A partly
		// paid bill or another company's bill is left out silently, and the call fails only when
		// nothing matches.
		applyBillExample.createCriteria().
		andSupCompanyIdEqualTo(company.getId()).
		andIdIn(ids).
		andSendStatusEqualTo(Constant.NO_INT).
		andPayStatusEqualTo(ApplyBillPayStatusEnum.STATUS_UNPAY.getPayStatus());
		
		List<ApplyBill> applyBillList = this.applyBillMapper.selectByExample(applyBillExample);
		
		if (CollectionUtils.isEmpty(applyBillList)) {
			throw new CommonException("找不到要删除的单据","do_not_exists",new Object[] { "要删除的单据" });
		}
		ApplyBill applyBill = new ApplyBill();
		applyBill.setUpdateTime(new Date());
		applyBill.setIsEnable(Constant.NO_INT); // 逻辑删除数据状态禁用
		// The update reuses the same example, so the rows matching the selection above get
		// isEnable NO and a new update time.
		this.applyBillMapper.updateByExampleSelective(applyBill, applyBillExample);
		
		// 收集要删除的申请单ID
		List<String> applyBillIds = new ArrayList<>();
		for (ApplyBill selectedBill: applyBillList) {
			applyBillIds.add(selectedBill.getId());
		}
		
		// 根据付款申请单ID 查询申请单行
		ApplyBillItemExample applyBillItemExample = new ApplyBillItemExample();
		// Items are matched by supplier and by the ids of the bills actually selected, and they
		// are disabled the same way.
		applyBillItemExample.createCriteria().andSupCompanyIdEqualTo(company.getId()).andApplyBillIdIn(applyBillIds);
		
		
		// 更新付款申请单行为 逻辑删除则 数据状态禁用
		ApplyBillItem applyBillItem = new ApplyBillItem();
		applyBillItem.setIsEnable(Constant.NO_INT);
		applyBillItem.setUpdateTime(new Date());
		// The checked bill reset that follows uses the original ids, not applyBillIds.
		// updateCheckedBillApplyStatus reads items without an isEnable filter, so the items just
		// disabled still lead to their checked bills.
		this.applyBillItemService.updateByExampleSelective(applyBillItem, applyBillItemExample);
		
		// 根据付款申请单IDS 更新对应对账单的状态
		this.updateCheckedBillApplyStatus(ids,ApplyBillPayStatusEnum.STATUS_UNPAY.getPayStatus());
		
		
	}
	
	
	/**
	 * 判断付款申请单是否可以删除--有付款状态、发送状态来校验
	 * @param company
	 * @param ids
	 */
	private void applyBillIsDelete(Company company, List<String> ids) {
		// Refuses the batch if any of the company's selected bills has been sent or fully paid;
		// bills of other companies are not counted.
		ApplyBillExample applyBillExample = new ApplyBillExample();
		
		// 1.已发送单据不能删除
		applyBillExample.createCriteria().
			andSupCompanyIdEqualTo(company.getId()).
			andIdIn(ids).
			andSendStatusEqualTo(Constant.YES_INT);
		
		if (this.applyBillMapper.countByExample(applyBillExample) > 0) {
			throw new CommonException("存在已发送单据，请重新选择！");
		}
		
		applyBillExample.clear();
		
		applyBillExample.createCriteria().
			andSupCompanyIdEqualTo(company.getId()).
			andIdIn(ids).
			andPayStatusEqualTo(ApplyBillPayStatusEnum.STATUS_PAY.getPayStatus());
		
		// 2.存在已付款的单据不能删除
		if (this.applyBillMapper.countByExample(applyBillExample) > 0) {
			throw new CommonException("存在已付款单据，请重新选择！");
		}
		
		
	}
	
	
    
	
	/**
	 * // 创建申请单
	 * // 创建申请单行
	 * // 更新对账单状态为 已申请付款
	 */
	@Override
	@CacheEvict(value="applyBill",allEntries=true)
	@Transactional
	public void create(Project project, Company company, User loginUser, ApplyBillVO applyBillVO) {
		
		// Saves a supplier's application: the header first, then the items, then the linked
		// checked bills are marked with STATUS_PAY, which getCheckedBill later refuses. The order
		// matters because items take the header id and the status update finds checked bills
		// through the inserted items, so applyBillVO must carry its id once createApplyBill
		// returns.
		Assert.isNotNull(applyBillVO, "付款申请单信息不能为空");
		List<ApplyBillItem> applyBillItemVOList = applyBillVO.getApplyBillItemList();
		Assert.isNotEmpty(applyBillItemVOList, "付款申请单行数据不存在");
		this.createApplyBill(project,company,loginUser,applyBillVO);
		this.createApplyBillItem(project,company,applyBillVO,applyBillItemVOList);
		// 修改对账单的状态为 已申请付款
		List<String> ids = new ArrayList<>();
		ids.add(applyBillVO.getId());
		this.updateCheckedBillApplyStatus(ids,ApplyBillPayStatusEnum.STATUS_PAY.getPayStatus());
		
	}


	/**
	 * 第二步：创建付款申请单行
	 */
	private List<String> createApplyBillItem(Project project, Company company, ApplyBillVO applyBillVO,List<ApplyBillItem> applyBillItemVOList) {
		// For each item: stamp the header data and load its checked bill. The checked bill must
		// belong to this supplier, not yet be applied for and have start and end times, and the
		// item total must still equal the checked bill total; then the item is inserted.
		// Afterwards the header dates, loan maturity date and tax rate are set.
		List<String> checkedBillIds = new ArrayList<>();
		// 保存开始时间 和 结束时间 (选择行的最小和最大值)
		List<Long> startTime = new ArrayList<>();
		List<Long> endTime = new ArrayList<>();

		for (ApplyBillItem applyBillItem : applyBillItemVOList) {
			// 设置
			setApplyBillItem(project, company, applyBillVO, applyBillItem);
			String checkedBillId = applyBillItem.getCheckedBillId();
			Assert.isNotBlank(checkedBillId, "对账单ID不能为空");
			CheckedBill checkedBill = this.getCheckedBill(checkedBillId);
			if (!StringUtils.equals(checkedBill.getSupCompanyId(), company.getId())) {
				throw new CommonException("对账单不属于当前供应商，操作失败！");
			}
			checkedBillIds.add(checkedBillId);
			if (checkedBill.getStartTime() == null || checkedBill.getEndTime() == null) {
				throw new CommonException("对账开始时间为空或者对账结束时间为空，请检查!");
			}
			applyBillItem.setStartTime(checkedBill.getStartTime());
			applyBillItem.setEndTime(checkedBill.getEndTime());
			startTime.add(checkedBill.getStartTime().getTime());
			endTime.add(checkedBill.getEndTime().getTime());

			// 校验税价合计
			BigDecimal totalTax = applyBillItem.getTotalTax();// 税价合计
			Assert.isNotNull(totalTax, "付款申请单行税价合计不能为空");
			BigDecimal checkedBillTotalPayment = checkedBill.getCheckedBillTotalPayment();

			// Exact comparison with compareTo: a checked bill total that changed since the preview
			// fails with a refresh message, while 100 and 100.00 count as equal.
			if (totalTax.compareTo(checkedBillTotalPayment) != 0) {
				throw new CommonException("对账单税价合计金额发生改变，请重新刷新界面进入。谢谢！");
			}
			
			applyBillItem.setTotalTax(checkedBillTotalPayment); // 税价合计
			// 默认为0
			if (checkedBill.getDeductionTotal() == null){
				// Deduction is copied from the checked bill, with null treated as zero, and actual
				// deduction always starts at zero.
				applyBillItem.setDeduction(BigDecimal.ZERO);
			} else {
				applyBillItem.setDeduction(checkedBill.getDeductionTotal());	// 扣款
			}
			applyBillItem.setActualDeduction(BigDecimal.ZERO); // 实际扣款默认为0
			// 保存付款申请单行
			this.applyBillItemService.addObj(applyBillItem);
		}
		// 付款条件：优先取公司关联表，否则取主数据
		String payConditionsCode = null;
		
		// The payment condition comes from the relation row for the company's code and the header
		// SAP code if one exists, otherwise from the company master data. A relation row without a
		// code gives null.
		CompanySapRelation companySapRelation = this.companySapRelationService.findBySrmCodeAndSapCode(company.getCompanyCode(), applyBillVO.getSupCompanySapCode());//根据srmCode、sapCode查询公司关联表
		if (companySapRelation != null) {
			payConditionsCode = companySapRelation.getPayConditionsCode();  // 先查看 关联表有没有付款条件
		} else {
			payConditionsCode = company.getPayConditionsCode(); // 查询 主数据
		}

		// With one item, its own dates are used. With several, the header takes the earliest start
		// and the latest end; for example, end times t1 < t2 < t3 give t3 as the header end and as
		// the base for the loan maturity date. These values replace the range createApplyBill
		// stored from post times.
		if (applyBillItemVOList.size() == 1) {
			ApplyBillItem applyBillItem = applyBillItemVOList.get(0);
			applyBillVO.setStartTime(applyBillItem.getStartTime());
			applyBillVO.setEndTime(applyBillItem.getEndTime());
			Date date = ApplyBillUtil.converPayConditions(applyBillItem.getEndTime(), payConditionsCode);
			applyBillVO.setLoanMaturityDate(date);
		} else {

			//生成 贷款到期日  按规则计算 (选择 最大的结束日期 计算)
			if (CollectionUtils.isNotEmpty(startTime)) {
				Collections.sort(startTime);
				applyBillVO.setStartTime(new Date(startTime.get(0)));
			}
			if (CollectionUtils.isNotEmpty(endTime)) {
				Collections.sort(endTime);
				applyBillVO.setEndTime(new Date(endTime.get(endTime.size() - 1)));
				Date date = ApplyBillUtil.converPayConditions(new Date(endTime.get(endTime.size() - 1)), payConditionsCode);
				applyBillVO.setLoanMaturityDate(date);

			}
		}
		this.getTaxRate(applyBillVO);
		// The header inserted earlier is updated with these dates, the loan maturity date and the
		// tax rate.
		this.applyBillMapper.updateByPrimaryKeySelective(applyBillVO);

		return checkedBillIds;

	}

	/**
	 * 设置税率
	 * @param applyBillVO
	 */
	private void getTaxRate(ApplyBillVO applyBillVO) {
		
		// 从公司关联表获取税率
        String srmCode = applyBillVO.getSupCompanySrmCode();
        // The tax rate comes from the relation row for the header's SRM and SAP codes. A missing
        // row or rate fails the call, so both preview and save need it maintained.
        String sapCode = applyBillVO.getSupCompanySapCode();
        CompanySapRelation companySapRelation = this.companySapRelationService.findBySrmCodeAndSapCode(srmCode, sapCode);
        Assert.isNotNull(companySapRelation, "税率不能为空，请联系采购员维护税率，谢谢！");
        Assert.isNotNull(companySapRelation.getTaxRate(), "税率不能为空，请联系采购员维护税率，谢谢！");
        applyBillVO.setTaxRate(companySapRelation.getTaxRate());
		
	}

	/**
	 * 第一步：创建付款申请单
	 * @param project
	 * @param company
	 * @param loginUser
	 * @param applyBillVO
	 */
	private void createApplyBill(Project project, Company company,User loginUser, ApplyBillVO applyBillVO) {
		
		// 创建
		this.prepareApplyBill(project.getId(),company, loginUser, applyBillVO);
		
		// 根据对账单选择行--->获取对账开始时间 对账结束时间 -- 生成付款申请单主表
		List<String> billIdList = applyBillVO.getApplyBillItemList().stream()
				.map(ApplyBillItem::getCheckedBillId).collect(Collectors.toList());
		// prepareApplyBill has already replaced the client's bill number, statuses and party
		// details, drawing the number again from getNextApplyBillNo. The initial date range comes
		// from the post times of the checked bills' items and is used only when exactly two dates
		// come back; createApplyBillItem later overwrites both dates.
		Date[] dateArray = this.checkedBillItemService.queryPostTimeRangeByCheckBillId(billIdList);
		if (dateArray != null && dateArray.length == 2) {
			applyBillVO.setStartTime(dateArray[0]);
			applyBillVO.setEndTime(dateArray[1]);
		}
		
		// 保存付款申请单
		this.applyBillMapper.insertSelective(applyBillVO);
		
	}

	/**
	 * 获取对账单
	 * @param checkedBillId
	 * @return
	 */
	private CheckedBill getCheckedBill(String checkedBillId) {
		
		// A checked bill whose applyStatus equals STATUS_PAY already belongs to an application.
		// Reject, abolish, dismissal and delete set it back to STATUS_UNPAY, which makes it usable
		// again; a null applyStatus also fails.
		CheckedBill checkedBill = this.checkedBillService.queryObjById(checkedBillId);
		Assert.isNotNull(checkedBill, "对账单不能为空");
		// 已生成付款申请单的对账单不可再申请
		Integer applyStatus = checkedBill.getApplyStatus();
		Assert.isNotNull(applyStatus, "对账单中的付款申请单状态不能为空");
		if (applyStatus.intValue() == ApplyBillPayStatusEnum.STATUS_PAY.getPayStatus().intValue()) {
			throw new CommonException("该对账单已经被生成付款申请单，不可再操作。请重新刷新界面，谢谢!");
		}
		
		return checkedBill;
	}

	/**
	 * 设置供应商信息
	 * @param company
	 * @param applyBillItem
	 */
	private void setSupCompanyInfo(Company company, ApplyBillItem applyBillItem) {
		// Line-level supplier fields come from the company master data, unlike the header, which
		// prefers the relation table.
		applyBillItem.setSupCompanyId(company.getId());
		applyBillItem.setSupCompanySrmCode(company.getCompanyCode());
		applyBillItem.setSupCompanyName(company.getCompanyName());
		applyBillItem.setSupCompanyAddress(company.getAddress());
		
	}

	/**
	 * 设置付款申请单行
	 * 需要统一字段
	 * @param applyBillItem
	 */
	private void setApplyBillItem(Project project, Company company, ApplyBillVO applyBillVO,ApplyBillItem applyBillItem) {
		
		// Needs the header already inserted, so that applyBillVO.getId() holds the new id. Also
		// enables the item and sets its project and creation time.
		applyBillItem.setApplyBillId(applyBillVO.getId());
		applyBillItem.setApplyBillNo(applyBillVO.getApplyBillNo());
		applyBillItem.setIsEnable(Constant.YES_INT);
		applyBillItem.setProjectId(project.getId());
		applyBillItem.setCreateTime(new Date());
		// 付款申请单行-供应商信息作为冗余字段
		this.setSupCompanyInfo(company, applyBillItem);
	}
	
	/**
	 * 根据付款申请单ID修改关联对账单的付款申请状态
	 * @param ids
	 * @param payStatus
	 */
	private void updateCheckedBillApplyStatus(List<String> ids,Integer payStatus) {
		
		// Loads every item of the given bills, enabled or not, and sets applyStatus on all their
		// checked bills in one bulk update. Bills with no items fail with a code and a message
		// argument, and duplicate checked bill ids are harmless in the IN list.
		ApplyBillItemExample applyBillItemExample = new ApplyBillItemExample();
		applyBillItemExample.createCriteria().andApplyBillIdIn(ids);
		List<String> checkedBillIds = new ArrayList<>();
		List<ApplyBillItem> applyBillItemList = this.applyBillItemService.queryAllObjByExample(applyBillItemExample);
		for (ApplyBillItem billItem: applyBillItemList) {
			checkedBillIds.add(billItem.getCheckedBillId());
		}
		
		if (CollectionUtils.isEmpty(checkedBillIds)) {
			throw new CommonException("对账单IDs不能为空", "base_canot_be_null", new Object[] { "对账单IDs" });
		}
		CheckedBillExample checkedBillExample = new CheckedBillExample();
		checkedBillExample.createCriteria().andIdIn(checkedBillIds);

		CheckedBill checkedBill = new CheckedBill();
		checkedBill.setApplyStatus(payStatus);
		// 修改对账单状态
		this.checkedBillService.updateByExampleSelective(checkedBill, checkedBillExample);
		
	}
	

	/**
	 * 预览数据接口
	 * @param company
	 * @param loginUser
	 * @param ids
	 * @return
	 */
	@Override
	public ApplyBillVO prepare(String projectId, Company company, User loginUser, List<String> ids) {
		
		// Builds an unsaved preview from the selected checked bills: header defaults, items with
		// totals, and the tax rate.
		logger.info("进入预览数据接口");
		
		Assert.isNotEmpty(ids, "对账单列表不能为空");
		
		ApplyBillVO applyBillVO = new ApplyBillVO();
		// 填充付款申请单基础信息
		this.prepareApplyBill(projectId, company, loginUser, applyBillVO);
		
		//计算申请单主表业务数据--不存数据库
		this.createApplyBillItemInfo(projectId, company, loginUser, ids, applyBillVO);
		
		// 计算税率
		this.getTaxRate(applyBillVO);
		
		return applyBillVO;
	}
	
	/**
	 * 填充付款申请单信息
	 * @param projectId 
	 * @param company
	 * @param loginUser
	 * @param ids
	 * @param applyBillVO
	 */
	private void createApplyBillItemInfo(String projectId, Company company, User loginUser,List<String> ids, ApplyBillVO applyBillVO) {
		
		 // 根据选择的ids ,查询对账单
		CheckedBillExample checkedBillExample = new CheckedBillExample();
		// Only checked bills of the current supplier are loaded, so other ids are dropped, and
		// finding none fails. Currencies must match: two distinct units, with null counted as one,
		// fail.
		checkedBillExample.createCriteria().andIdIn(ids).andSupCompanyIdEqualTo(company.getId());
		List<CheckedBill> checkedBillList = this.checkedBillService.queryAllObjByExample(checkedBillExample);
		Assert.isNotEmpty(checkedBillList, "对账单不存在,无法创建付款申请单！");
		
		//判断对账单的币别是否相同
		List<String> unitList = checkedBillList.stream().map(CheckedBill::getUnit).distinct().collect(Collectors.toList());
		if (unitList.size() > 1) {
			throw new CommonException("对账单的币别必须相同");
		}
		List<ApplyBillItem> applyBillItems = this.getApplyBillItemsByCheckBills(projectId,company, applyBillVO, checkedBillList);
		applyBillVO.setApplyBillItemList(applyBillItems);
		
	}

	/**
	 * 根据不同的对账单 生成 申请单行业务对象  同时计算主表的业务数据
	 * @param company
	 * @param applyBillVO
	 * @param checkedBillList
	 * @return
	 */
	private List<ApplyBillItem> getApplyBillItemsByCheckBills(String projectId,Company company,ApplyBillVO applyBillVO, List<CheckedBill> checkedBillList) {
		
		// Builds one unsaved item per checked bill, plus the header totals. Each item is new, so
		// otherPayment and actualDeduction start as null and are set to zero; otherPaymentTotal
		// and actualDeductionTotal therefore stay zero, and the payable equals the sum of the
		// checked bill totals.
		List<ApplyBillItem> applyBillItems = new ArrayList<>();
		
		// 计算表头
		BigDecimal applyBillTotalPayment = BigDecimal.ZERO; // 付款申请单总金额(对账总金额)
		BigDecimal otherPaymentTotal = BigDecimal.ZERO; // 其它扣款含税总金额(含税费用总金额)
		BigDecimal deductionTotal = BigDecimal.ZERO; // （扣款）总扣款
		BigDecimal actualDeductionTotal = BigDecimal.ZERO; // （扣款）实际总扣款
		BigDecimal amountPayable = BigDecimal.ZERO;//主表应付款项
		
		for (CheckedBill checkedBill: checkedBillList) {
			
			ApplyBillItem applyBillItem = new ApplyBillItem(); 
			
			// 设置供应商信息为 主数据
			this.setSupCompanyInfo(projectId, company, applyBillItem, checkedBill);
			
			// 给付款申请单行设置单号 付款申请单id(可以统一设置)
			this.setCheckedBillInfo(applyBillVO, checkedBill, applyBillItem);
			
			//计算申请单行的含税金额
			
			BigDecimal taxTotalTemp = checkedBill.getCheckedBillTotalPayment(); // 税价合计--对账单的对账总金额
			// A checked bill with no total counts as zero.
			if (taxTotalTemp == null) {
				taxTotalTemp = new BigDecimal(0);
			}
			applyBillItem.setTotalTax(taxTotalTemp);
			logger.info("付款申请单行税价合计（对账总金额）=" + applyBillItem.getTotalTax());
			applyBillTotalPayment =  applyBillTotalPayment.add(taxTotalTemp);
			
			if (applyBillItem.getOtherPayment() == null) {
				applyBillItem.setOtherPayment(BigDecimal.ZERO);
			}
			
			otherPaymentTotal = otherPaymentTotal.add(applyBillItem.getOtherPayment()); // 其它扣款金额(含税费用总金额)

			if (checkedBill.getDeductionTotal() == null){
				applyBillItem.setDeduction(BigDecimal.ZERO);
			} else {
				applyBillItem.setDeduction(checkedBill.getDeductionTotal()); // 扣款--总扣款
			}
			deductionTotal = deductionTotal.add(applyBillItem.getDeduction());
			
			if (applyBillItem.getActualDeduction() == null) {
				// 存0
				applyBillItem.setActualDeduction(BigDecimal.ZERO);
			}
			actualDeductionTotal = actualDeductionTotal.add(applyBillItem.getActualDeduction());//实际总扣款
			
			if (applyBillItem.getOtherPayment() == null) {
				applyBillItem.setOtherPayment(BigDecimal.ZERO);
			}
			
			otherPaymentTotal = otherPaymentTotal.add(applyBillItem.getOtherPayment());
			
			applyBillItems.add(applyBillItem);
			
		}
		
		//设置申请单主表上的供应商SAP编码(取第一行)
		if(CollectionUtils.isNotEmpty(applyBillItems)) {
			// The header SAP code is taken from the first item, which is the first checked bill in
			// query order.
			ApplyBillItem applyBillItem = applyBillItems.get(0); //选择第一行
			applyBillVO.setSupCompanySapCode(applyBillItem.getSupCompanySapCode());
			
		} else {
			applyBillVO.setSupCompanySapCode(company.getCompanySapCode());
		}

		//设置applyBillVO为页面填写的付款申请单
		applyBillVO.setApplyBillTotalPayment(applyBillTotalPayment); // 付款申请单总金额(对账总金额)
		applyBillVO.setDeductionTotal(deductionTotal);//再计算一次扣款（默认）---点一次计算一次
		applyBillVO.setActualDeductionTotal(actualDeductionTotal);//再计算一次实际总扣款----点一次计算一次
		// Example: checked bills of 8000 and 2000 give a total, payable and unpaid amount of 10000
		// and a paid amount of 0. The purchaser's later update recomputes the payable after
		// deductions.
		amountPayable = applyBillTotalPayment; // 应付款含税总金额
		applyBillVO.setAmountPayable(amountPayable);
		applyBillVO.setUnPaidAmount(amountPayable);
		applyBillVO.setPaidAmount(BigDecimal.ZERO); //// 已付金额-- 0
		applyBillVO.setOtherPaymentTotal(otherPaymentTotal);//计算其它扣款金额(含税费用总金额)---点一次计算一次
		
		
		// 总中文大写金额
		if (applyBillTotalPayment != null) {
			// The Chinese uppercase text here comes from RMBUtil applied to the double value and
			// joined by ApplyBillUtil. The purchaser update uses NumberMoneyConvertUtil on the
			// payable instead.
			applyBillVO.setTotalPaymentUpper(ApplyBillUtil.join(RMBUtil.convert(applyBillTotalPayment.doubleValue())));
		}
		
		logger.info("付款申请单头税价合计=" + applyBillTotalPayment);
		logger.info("扣款总金额=" + applyBillVO.getDeductionTotal());
		logger.info("实际扣款总金额=" + applyBillVO.getActualDeductionTotal());
		logger.info("未付金额=" + applyBillVO.getUnPaidAmount());
		logger.info("已付金额=" + applyBillVO.getPaidAmount());
		logger.info("其他扣款含税总金额=" + applyBillVO.getOtherPaymentTotal());
		logger.info("头税价合计大写数据："+applyBillVO.getTotalPaymentUpper());

		return applyBillItems;
		
	}

	/**
	 * 获取付款申请单的单号和付款申请单的ID  作为冗余字段设置到付款申请单行
	 * @param applyBillVO
	 * @param checkedBill
	 * @param applyBillItem
	 */
	private void setCheckedBillInfo(ApplyBillVO applyBillVO,CheckedBill checkedBill, ApplyBillItem applyBillItem) {
		
		// Copies the header id and number, and the checked bill's id, number, currency and date
		// range, onto the item. On save, setApplyBillItem and createApplyBillItem stamp the header
		// fields and dates again.
		applyBillItem.setApplyBillId(applyBillVO.getId());
		applyBillItem.setApplyBillNo(applyBillVO.getApplyBillNo());
		applyBillItem.setIsEnable(Constant.YES_INT);
		applyBillItem.setCheckedBillId(checkedBill.getId());
		applyBillItem.setCheckedBillNo(checkedBill.getCheckedBillNo());
		applyBillItem.setUnit(checkedBill.getUnit());
		applyBillItem.setStartTime(checkedBill.getStartTime());
		applyBillItem.setEndTime(checkedBill.getEndTime());
		
	}

	/**
	 * 设置供应商信息到行
	 * @param company
	 * @param applyBillItem
	 * @param checkedBill
	 */
	private void setSupCompanyInfo(String projectId, Company company, ApplyBillItem applyBillItem,
			CheckedBill checkedBill) {
		
		// Sets the same supplier fields as the two-argument overload, plus projectId and the SAP
		// code from the checked bill; for the first item, that code becomes the header SAP code.
		applyBillItem.setProjectId(projectId);
		applyBillItem.setSupCompanyId(company.getId());
		applyBillItem.setSupCompanyName(company.getCompanyName());
		applyBillItem.setSupCompanySrmCode(company.getCompanyCode());
		applyBillItem.setSupCompanyAddress(company.getAddress());
		applyBillItem.setSupCompanySapCode(checkedBill.getSupCompanySapCode());
		
	}

	/**
	 * 填充付款申请单基础信息 
	 * @param projectId
	 * @param company
	 * @param loginUser 用户：获取登录用户、供应商编码、供应商名字、地址 等信息
	 * @param applyBillVO
	 * 
	 * 供应商信息优先从 公司-供应商关联表 获取，否则取公司主数据
	 */
	private void prepareApplyBill(String projectId, Company company, User loginUser,ApplyBillVO applyBillVO) {
		//生成付款申请单号
		applyBillVO.setApplyBillNo(ApplyBillUtil.getNextApplyBillNo());
		// Fills the defaults every new bill starts with: a new number, not sent, unpaid, not
		// audited and enabled. It also sets the purchaser and supplier details and records the
		// login user as maker. queryPurchaseCompanies must return a company for the supplier.
		applyBillVO.setProjectId(projectId);
		
		applyBillVO.setSendStatus(Constant.NO_INT); // 发送状态 未发送
		applyBillVO.setPayStatus(ApplyBillPayStatusEnum.STATUS_UNPAY.getPayStatus()); // 付款状态---未付款
		applyBillVO.setCreateTime(new Date());
		
		applyBillVO.setIsEnable(Constant.YES_INT);
		applyBillVO.setApproveStatus(DocumentStatusEnum.NOT_AUDITED.getCode());//待审核
		
		
		// 一个供应商只对应一个采购方
		Company purCompany = this.companyService.queryPurchaseCompanies(company.getId());
		applyBillVO.setPurCompanyId(purCompany.getId());
		applyBillVO.setPurCompanyName(purCompany.getCompanyName());
		applyBillVO.setPurCompanySrmCode(purCompany.getCompanyCode());
		
		applyBillVO.setSupCompanyId(company.getId());
		applyBillVO.setSupCompanySrmCode(company.getCompanyCode());
		
		// 公司关联表关联赋值
		List<CompanySapRelation> companySapRelationList = this.companySapRelationService.queryCompanyBySrmCode(company.getCompanyCode());
		// Supplier name, address, bank, contact and payment conditions come as one group, from the
		// first relation row for the company code when there is one and otherwise from the company
		// master data; the two sources are never mixed.
		if (CollectionUtils.isNotEmpty(companySapRelationList)) {
			CompanySapRelation companySapRelation = companySapRelationList.get(0);
			applyBillVO.setSupCompanyAddress(companySapRelation.getAddress());
			applyBillVO.setSupCompanyName(companySapRelation.getCompanyName());
			applyBillVO.setSupCompanyFullName(companySapRelation.getCompanyFullName());
			
			applyBillVO.setBankAccount(companySapRelation.getBankAccount());
			applyBillVO.setBankAddress(companySapRelation.getBankAddress());
			applyBillVO.setBankName(companySapRelation.getBankName());
			applyBillVO.setComtactUserName(companySapRelation.getContacts());
			applyBillVO.setComtactTelephone(companySapRelation.getTelephone());
			
			applyBillVO.setPayConditionsDesc(companySapRelation.getPayConditionsDesc());
			
			applyBillVO.setPayConditionsCode(companySapRelation.getPayConditionsCode());
			
		} else {
			applyBillVO.setSupCompanyAddress(company.getAddress());
			applyBillVO.setSupCompanyName(company.getCompanyName());
			applyBillVO.setSupCompanyFullName(company.getCompanyFullName());
			
			applyBillVO.setBankAccount(company.getBankAccount());
			applyBillVO.setBankAddress(company.getBankAddress());
			applyBillVO.setBankName(company.getBankName());
			applyBillVO.setComtactUserName(company.getContacts());
			applyBillVO.setComtactTelephone(company.getTelephone());
			
			applyBillVO.setPayConditionsDesc(company.getPayConditionsDesc());
			
			applyBillVO.setPayConditionsCode(company.getPayConditionsCode());
		}
		
		applyBillVO.setUserId(loginUser.getId());// 使用人（供应商）
		applyBillVO.setUserName(loginUser.getNickName());
		applyBillVO.setCreateBillUserName(loginUser.getNickName());// 制单人默认当前用户
		applyBillVO.setCreateBillTime(new Date());// 制单时间默认当前时间
		
	}
	
	@Override
	@CacheEvict(value = "applyBill", allEntries = true)
	public void addObj(ApplyBill applyBill) {
		// Plain insert with no checks.
		applyBillMapper.insertSelective(applyBill);
	}

	@Override
	@CacheEvict(value = "applyBill", allEntries = true)
	public void deleteObjById(String id) {
		// Physical delete by key, unlike the logical delete in deleteObjByIds.
		applyBillMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "applyBill", allEntries = true)
	public void modifyObj(ApplyBill applyBill) {
		 // A blank id is refused with a NullPointerException before the selective update.
		 if(StringUtils.isBlank(applyBill.getId())){
			throw new NullPointerException("id 为空，无法更新");
		}
		applyBillMapper.updateByPrimaryKeySelective(applyBill);
	}

	@Override
	public ApplyBill queryObjById(String id) {
		return applyBillMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<ApplyBill> queryAllObjByExample(ApplyBillExample example) {
		return applyBillMapper.selectByExample(example);
	}

	@Override
	public PageView<ApplyBill> queryObjByPage(ApplyBillExample example) {
		// The example must carry a PageView; the paged result is stored in it and returned.
		PageView<ApplyBill> pageView = example.getPageView();
		
		//分页查询
		pageView.setQueryResult((applyBillMapper.selectByExampleByPage(example)));
		
		return pageView;
	}

	/**
	 * 导出
	 */
	@Override
	public List<ApplyBillExportVO> transToApplyBillVo(List<ApplyBill> billList) {
		// Flattens bills into export rows, one per item; bills with no items produce no rows.
		if (CollectionUtils.isEmpty(billList)) {
			return new ArrayList<>();
		}
		
		List<ApplyBillExportVO> applyBillExportVOS = new ArrayList<>();
		
		ApplyBillItemExample example = new ApplyBillItemExample();

		//迭代付款申请单
		for (ApplyBill bill : billList) {
			// 查申请单行
			example.clear();
			example.createCriteria().andApplyBillIdEqualTo(bill.getId());
			List<ApplyBillItem> applyBillItemList = this.applyBillItemService.queryAllObjByExample(example);
			if (CollectionUtils.isEmpty(applyBillItemList)) {
				continue;
			}

			// 迭代申请单行（多次生成）
			for (ApplyBillItem applyBillItem : applyBillItemList) {

				ApplyBillExportVO vo = new ApplyBillExportVO();
				vo.setApplyBillNo(bill.getApplyBillNo());
				// sendStatus, confirmStatus and payStatus must be non-null. A code without a
				// matching label, such as partly paid, leaves the label null.
				if (bill.getSendStatus().intValue() == Constant.YES_INT.intValue()) {
					vo.setSendStatus("已发送");
				} else if (bill.getSendStatus().intValue() == Constant.NO_INT.intValue()) {
					vo.setSendStatus("未发送");
				}
				if (bill.getConfirmStatus().intValue() == ApplyBillConfirmStatusEnum.STATUS_UNCONFIRM.getConfirmStatus().intValue()) {
					vo.setConfirmStatus("未确认");
				} else if (bill.getConfirmStatus().intValue() == ApplyBillConfirmStatusEnum.STATUS_CONFIRM.getConfirmStatus().intValue()) {
					vo.setConfirmStatus("已确认");
				} else if (bill.getConfirmStatus().intValue() == ApplyBillConfirmStatusEnum.STATUS_REJECT.getConfirmStatus().intValue()) {
					vo.setConfirmStatus("已拒绝");
				} else if (bill.getConfirmStatus().intValue() == ApplyBillConfirmStatusEnum.STATUS_ABOLISH.getConfirmStatus().intValue()) {
					vo.setConfirmStatus("已作废");
				}
				if (bill.getPayStatus().intValue() == ApplyBillPayStatusEnum.STATUS_UNPAY.getPayStatus().intValue()) {
					vo.setPayStatus("未付款");
				} else if (bill.getPayStatus().intValue() == ApplyBillPayStatusEnum.STATUS_PAY.getPayStatus().intValue()) {
					vo.setPayStatus("已付款");
				}

				vo.setSupCompanySrmCode(bill.getSupCompanySrmCode());
				vo.setSupCompanySapCode(bill.getSupCompanySapCode());
				vo.setSupCompanyName(bill.getSupCompanyName());
				vo.setSupCompanyFullName(bill.getSupCompanyFullName());
				vo.setSupCompanyAddress(bill.getSupCompanyAddress());

				vo.setBankAccount(bill.getBankAccount());
				vo.setBankName(bill.getBankName());
				vo.setBankAddress(bill.getBankAddress());

				vo.setPayConditionsCode(bill.getPayConditionsCode());
				vo.setPayConditionsDesc(bill.getPayConditionsDesc());

				vo.setComtactUserName(bill.getComtactUserName());
				vo.setComtactTelephone(bill.getComtactTelephone());
				vo.setCreateBillUserName(bill.getCreateBillUserName());
				vo.setCreateBillTime(bill.getCreateBillTime());

				
				vo.setCostType(bill.getCostType());
				if(StringUtils.isNotEmpty(bill.getUnit())){
					// The currency is upper-cased when present.
					vo.setUnit(bill.getUnit().toUpperCase());
				}
				if (StringUtils.isNotEmpty(bill.getPayWay())) {
					// The payment way code is mapped to its display name through PayWayEnum; an
					// unknown code leaves the name null.
					if (bill.getPayWay().equals(PayWayEnum.CASH.getCode())) {
						vo.setPayWay(PayWayEnum.CASH.getName());// 现金
					} else if (bill.getPayWay().equals(PayWayEnum.CHEQUE.getCode())) {
						vo.setPayWay(PayWayEnum.CHEQUE.getName());// 支票
					} else if (bill.getPayWay().equals(PayWayEnum.ELECTRONIC_TRANSFER.getCode())) {
						vo.setPayWay(PayWayEnum.ELECTRONIC_TRANSFER.getName());// 电子转帐
					} else if (bill.getPayWay().equals(PayWayEnum.TELEGRAPHIC_DRAFT.getCode())) {
						vo.setPayWay(PayWayEnum.TELEGRAPHIC_DRAFT.getName());// 信汇
					} else if (bill.getPayWay().equals(PayWayEnum.OTHER.getCode())) {
						vo.setPayWay(PayWayEnum.OTHER.getName());// 其他
					} else if (bill.getPayWay().equals(PayWayEnum.ACCEPT.getCode())) {
						vo.setPayWay(PayWayEnum.ACCEPT.getName());// 承兑
					}
				}
				vo.setApplyBillTotalPayment(bill.getApplyBillTotalPayment());

				vo.setTotalPaymentUpper(bill.getTotalPaymentUpper());
				vo.setRequestedPaymentDate(bill.getRequestedPaymentDate());

				vo.setConfirmTime(bill.getConfirmTime());
				vo.setPurRemark(bill.getPurRemark());// 采购方
				vo.setPurchaser(bill.getPurchaser());
				vo.setRemark(bill.getRemark());
				// 填充申请单行
				vo.setCheckedBillNo(applyBillItem.getCheckedBillNo());
				vo.setTotalTax(applyBillItem.getTotalTax());
				vo.setInvoiceNo(applyBillItem.getInvoiceNo());
				vo.setItemStartTime(applyBillItem.getStartTime());
				vo.setItemEndTime(applyBillItem.getEndTime());
				vo.setOtherPayment(applyBillItem.getOtherPayment());
				vo.setItemRemark(applyBillItem.getRemark());
				vo.setItemUnit(applyBillItem.getUnit());
				applyBillExportVOS.add(vo);
			}

		}
		return applyBillExportVOS;
	}

	@Override
	public void sendMessageToPur(List<ApplyBill> list,int flag, Company company, User supUser) {
		
		// Sends one message to the purchaser covering all the bills. It stops silently if the list
		// is empty, if the first bill lacks a supplier id or SRM code, or if no friend-group user
		// is found for the company.
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		String supCompanyId = list.get(0).getSupCompanyId();
		String supCompanySrmCode = list.get(0).getSupCompanySrmCode();
		if(StringUtils.isEmpty(supCompanyId)||StringUtils.isEmpty(supCompanySrmCode)) {
			return;
		}
		
		//找不到供应商对应的采购方用户则不发送
		List<FriendGroup> friendGroupList = this.companyPurRefService.queryPurchaseFriendGroup(company.getId());
		if(CollectionUtils.isEmpty(friendGroupList)
				||CollectionUtils.isEmpty(friendGroupList.get(0).getUserList())) {
			return;
		}
		// The receiver is the first user of the first friend group.
		User user = friendGroupList.get(0).getUserList().get(0);
		String bussinesType = (flag == SEND_EVENT) ? "APPLY_BILL_SEND" : "APPLY_BILL_CANCEL";

		// Bill numbers are concatenated, so A1 and A2 become 【A1】【A2】.
		StringBuffer billBuffer = new StringBuffer();
		for (ApplyBill bill : list) {
			billBuffer.append("【" + bill.getApplyBillNo() + "】");
		}
		Map<String, String> data = new HashMap<>();
		data.put("supplierCompanyName", company.getCompanyName());
		data.put("billNo", billBuffer.toString());
		Message<Map<String, String>> message = Message.init(data)
				.setCompanyCode(company.getCompanyCode())
				.setSenderId(supUser.getId())
				.addReceiverId(user.getId())
				.setBusinessTypeCode(bussinesType)
				.setMsgLevel(MessageLevelEnum.HIGH);

		MessageSendUtils.sendMessage(message);

	}

	@Override
	public void sendMessageToSup(List<ApplyBill> list, int flag, Company purCompany, User purUser) {
		
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		// Builds one message per supplier and sends them all after the loop. If any supplier has
		// no main user, the method returns before sending anything, including the messages already
		// built.
		String bussinesType = (flag == REJECT_ENENT) ? "APPLY_BILL_REFUSE" : "APPLY_BILL_CONFIRM";
		// 供应商对应的信息
		Map<String, Message<Map<String, String>>> supCompanyAndMsg = new HashMap<>();
		Message<Map<String, String>> message = null;
		User mainUser = null;
		for (ApplyBill bill : list) {
			message = supCompanyAndMsg.get(bill.getSupCompanyId()); // 供应商 关系
			if (message == null) {
				// 查询供应商主用户
				mainUser = this.companyUserRefService.queryMainUserOfCompany(bill.getSupCompanyId());
				if (mainUser == null) {
					return;
				}
				Map<String, String> data = new HashMap<>();
				data.put("supplierCompanyName", bill.getSupCompanyName());
				data.put("orderNo", "【" + bill.getApplyBillNo() + "】");
				message = Message.init(data)
					.setCompanyCode(purCompany.getCompanyCode()) // 采购方公司
					.setSenderId(purUser.getId()) // 采购方 用户
					.addReceiverId(mainUser.getId())
					.setBusinessTypeCode(bussinesType)
					.setMsgLevel(MessageLevelEnum.HIGH);
				supCompanyAndMsg.put(bill.getSupCompanyId(), message);
			} else {
				// For a supplier seen before, the bill number is appended to the existing
				// message's orderNo, so 【A1】 becomes 【A1】【A2】.
				String orderNo = message.getData().get("orderNo") + "【" + bill.getApplyBillNo() + "】";
				message.getData().put("orderNo", orderNo);
			}
		}
		
		Iterator<Map.Entry<String, Message<Map<String, String>>>> iterator = supCompanyAndMsg.entrySet().iterator();
        while(iterator.hasNext()) {
            MessageSendUtils.sendMessage(iterator.next().getValue());
        }
		
	}
	
	@CacheEvict(value = "applyBill", allEntries = true)
	@Transactional
	public void addAll(List<ApplyBill> records) {
		// Inserts the records one by one in one transaction, so a failing insert undoes the
		// earlier ones; a null or empty list does nothing.
		if(CollectionUtils.isEmpty(records)) {
			return;
		}
		for (ApplyBill applyBill : records) {
			applyBillMapper.insertSelective(applyBill);
		}
	}


	@Override
	@CacheEvict(value = "applyBill", allEntries = true)
	public void deleteByExample(ApplyBillExample example) {
		// Requires at least one criteria group, so an empty example cannot delete every row.
		Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
		applyBillMapper.deleteByExample(example);
	}

    
	/**
	 * 预付款 单  点击申请付款按钮  
	 * 打开预览面板
	 */
	@Override
	public ApplyBillVO advancePrepare(String projectId, Company company, com.selbelor.base.auth.entity.User loginUser,
			List<String> ids) {
		
		// Preview for the advance path: the same defaults and tax rate as prepare, with items
		// built from advance pay bills.
		Assert.isNotEmpty(ids, "预付款单数据不能为空");
		
		ApplyBillVO applyBillVO = new ApplyBillVO();
		// 填充付款申请单基础信息
		this.prepareApplyBill(projectId, company, loginUser, applyBillVO);
		
		//计算申请单主表业务数据--不存数据库
		this.createApplyBillItemInfoByAdvance(projectId, company, loginUser, ids, applyBillVO);
		
		// 计算税率
		this.getTaxRate(applyBillVO);
		
		return applyBillVO;
		
	}

	/**
	 * 创建预付款的付款申请单行
	 * @param projectId
	 * @param company
	 * @param loginUser
	 * @param ids
	 * @param applyBillVO
	 */
	private void createApplyBillItemInfoByAdvance(String projectId, Company company, com.selbelor.base.auth.entity.User loginUser,
			List<String> ids, ApplyBillVO applyBillVO) {
		
		AdvancedPayBillExample example = new AdvancedPayBillExample();
		// Only the supplier's own advance pay bills are loaded; finding none, or finding mixed
		// currencies, fails.
		example.createCriteria().andIdIn(ids).andSupCompanyIdEqualTo(company.getId());
		List<AdvancedPayBill> list = this.advancedPayBillService.queryAllObjByExample(example);
		Assert.isNotEmpty(list, "预付款单据为空，无法创建付款申请单");
		
		// 判断 预付款的币别是不是相同的
		List<String> strList = list.stream().map(AdvancedPayBill::getUnit).distinct().collect(Collectors.toList());
		if (strList.size() > 1) {
			throw new CommonException("预付款单的币别必须相同");
		}
		
		List<ApplyBillItem> applyBillItems = this.getApplyBillItemsByAdvance(projectId, company, applyBillVO, list);
		
		applyBillVO.setApplyBillItemList(applyBillItems);
		
	}

	/**
	 * 预付款发送付款申请，获取申请单行
	 * @param projectId
	 * @param company
	 * @param applyBillVO
	 * @param list
	 * @return
	 */
	private List<ApplyBillItem> getApplyBillItemsByAdvance(String projectId, Company company, ApplyBillVO applyBillVO,
			List<AdvancedPayBill> list) {
		
		// Computes the same totals as the checked bill preview, but deduction is always zero. The
		// payable equals the sum of the advance totals, so 3000 and 1500 give 4500.
		List<ApplyBillItem> applyBillItems = new ArrayList<>();
		
		// 计算表头
		BigDecimal applyBillTotalPayment = BigDecimal.ZERO; // 付款申请单总金额(预付款总金额)
		BigDecimal otherPaymentTotal = BigDecimal.ZERO; // 其它扣款含税总金额(含税费用总金额)
		BigDecimal deductionTotal = BigDecimal.ZERO; // （扣款）总扣款
		BigDecimal actualDeductionTotal = BigDecimal.ZERO; // （扣款）实际总扣款
		BigDecimal amountPayable = BigDecimal.ZERO;//主表应付款项
		
		for (AdvancedPayBill bill: list) {
			
			ApplyBillItem applyBillItem = new ApplyBillItem(); 
			
			// 设置供应商信息为 主数据
			this.setSupCompanyInfoByAdvance(projectId, company, applyBillItem, bill);
			
			// 给付款申请单行设置单号 付款申请单id(可以统一设置)
			this.setAdvanceBillInfo(applyBillVO, bill, applyBillItem);
			
			//计算申请单行的含税金额
			
			BigDecimal taxTotalTemp = bill.getAdvancedTotalPayment(); // 税价合计--预付款单总金额
			if (taxTotalTemp == null) {
				taxTotalTemp = new BigDecimal(0);
			}
			applyBillItem.setTotalTax(taxTotalTemp);

			applyBillTotalPayment =  applyBillTotalPayment.add(taxTotalTemp);
			
			if (applyBillItem.getOtherPayment() == null) {
				applyBillItem.setOtherPayment(BigDecimal.ZERO);
			}
			
			otherPaymentTotal = otherPaymentTotal.add(applyBillItem.getOtherPayment()); // 其它扣款金额(含税费用总金额)

			applyBillItem.setDeduction(BigDecimal.ZERO); // 扣款默认为0
			
			deductionTotal = deductionTotal.add(applyBillItem.getDeduction());
			
			if (applyBillItem.getActualDeduction() == null) {
				// 存0
				applyBillItem.setActualDeduction(BigDecimal.ZERO);
			}
			actualDeductionTotal = actualDeductionTotal.add(applyBillItem.getActualDeduction());//实际总扣款
			
			if (applyBillItem.getOtherPayment() == null) {
				applyBillItem.setOtherPayment(BigDecimal.ZERO);
			}
			
			otherPaymentTotal = otherPaymentTotal.add(applyBillItem.getOtherPayment());
			
			applyBillItems.add(applyBillItem);
			
		}
		
		//设置申请单主表上的供应商SAP编码(取第一行)
		if(CollectionUtils.isNotEmpty(applyBillItems)) {
			ApplyBillItem applyBillItem = applyBillItems.get(0); //选择第一行
			applyBillVO.setSupCompanySapCode(applyBillItem.getSupCompanySapCode());
			
		} else {
			applyBillVO.setSupCompanySapCode(company.getCompanySapCode());
		}

		//设置applyBillVO为页面填写的付款申请单
		applyBillVO.setApplyBillTotalPayment(applyBillTotalPayment); // 付款申请单总金额
		applyBillVO.setDeductionTotal(deductionTotal);//再计算一次扣款（默认）---点一次计算一次
		applyBillVO.setActualDeductionTotal(actualDeductionTotal);//再计算一次实际总扣款----点一次计算一次
		amountPayable = applyBillTotalPayment; // 应付款含税总金额
		applyBillVO.setAmountPayable(amountPayable);
		applyBillVO.setUnPaidAmount(amountPayable);
		applyBillVO.setPaidAmount(BigDecimal.ZERO); //// 已付金额-- 0
		applyBillVO.setOtherPaymentTotal(otherPaymentTotal);//计算其它扣款金额(含税费用总金额)---点一次计算一次
		
		
		// 总中文大写金额
		if (applyBillTotalPayment != null) {
			applyBillVO.setTotalPaymentUpper(ApplyBillUtil.join(RMBUtil.convert(applyBillTotalPayment.doubleValue())));
		}
		
		return applyBillItems;
	}

	/**
	 * 设置预付款单信息，作为冗余字段设置到付款申请行上
	 * @param applyBillVO
	 * @param bill
	 * @param applyBillItem
	 */
	private void setAdvanceBillInfo(ApplyBillVO applyBillVO, AdvancedPayBill bill, ApplyBillItem applyBillItem) {
		
		applyBillItem.setApplyBillId(applyBillVO.getId());
		applyBillItem.setApplyBillNo(applyBillVO.getApplyBillNo());
		applyBillItem.setIsEnable(Constant.YES_INT);
		
		// The advance bill id and number are stored in checkedBillId and checkedBillNo, so code
		// that reads these fields on such a bill's items gets advance bill ids.
		applyBillItem.setCheckedBillId(bill.getId());
		applyBillItem.setCheckedBillNo(bill.getAdvancedBillNo());
		applyBillItem.setUnit(bill.getUnit());
		
	}

	/**
	 * 将预付款单供应商信息设置到申请单行中
	 * @param projectId
	 * @param company
	 * @param applyBillItem
	 * @param bill
	 */
	private void setSupCompanyInfoByAdvance(String projectId, Company company, ApplyBillItem applyBillItem,
			AdvancedPayBill bill) {
		
		applyBillItem.setProjectId(projectId);
		applyBillItem.setSupCompanyId(company.getId());
		applyBillItem.setSupCompanyName(company.getCompanyName());
		applyBillItem.setSupCompanySrmCode(company.getCompanyCode());
		applyBillItem.setSupCompanyAddress(company.getAddress());
		applyBillItem.setSupCompanySapCode(bill.getSupCompanySapCode());
		
	}

	/**
	 * 预付款确认发送，生成申请单
	 * @param project
	 * @param company
	 * @param loginUser
	 * @param applyBillVO
	 */
	@Override
	@CacheEvict(value="applyBill",allEntries=true)
	@Transactional
	public void advanceCreate(Project project, Company company, com.selbelor.base.auth.entity.User loginUser,
			ApplyBillVO applyBillVO) {
		
		// Saves an advance application: header, items, then the advance bills are marked as used.
		// Unlike create, it sets no dates or loan maturity date and touches no checked bill.
		Assert.isNotNull(applyBillVO, "付款申请单信息不能为空");
		List<ApplyBillItem> applyBillItemVOList = applyBillVO.getApplyBillItemList();
		Assert.isNotEmpty(applyBillItemVOList, "付款申请单行数据不存在");
		
		// 保存付款申请单
		this.createApplyBillByAdvance(project,company,loginUser,applyBillVO);
		// 保存付款申请单行
		List<String> ids = this.createApplyBillItemByAdvance(project,company,applyBillVO,applyBillItemVOList);
		// 修改预付款单的状态为 已申请付款
		this.updateAdvanceBillApplyStatus(ids);
		
		
	}

	/**
	 * 根据预付款单ID集合更新预付款单申请付款状态---> 已发送付款申请
	 * @param ids
	 */
	private void updateAdvanceBillApplyStatus(List<String> ids) {
		
		// Only enabled advance bills get paymentStatus YES_INT; the ids come from the inserted
		// items.
		Assert.isNotEmpty(ids, "预付款单ID为空，更新付款状态失败");
		AdvancedPayBillExample payExample = new AdvancedPayBillExample();
		payExample.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT);
		
		AdvancedPayBillVO vo = new AdvancedPayBillVO();
		vo.setPaymentStatus(Constant.YES_INT); // 付款中
		this.advancedPayBillService.modifyByExample(vo, payExample);
		
		
	}

	/**
	 * 生成付款申请单行，并更新付款申请单实体
	 * @param project
	 * @param company
	 * @param applyBillVO
	 * @param applyBillItemVOList
	 * @return
	 */
	private List<String> createApplyBillItemByAdvance(Project project, Company company, ApplyBillVO applyBillVO,
			List<ApplyBillItem> applyBillItemVOList) {
		
		// Each item is checked against its advance bill, which must exist and not already be in
		// payment, and the item total must still equal the advance total. Deductions are zeroed,
		// and the header gets its tax rate afterwards.
		List<String> checkedBillIds = new ArrayList<>();

		for (ApplyBillItem applyBillItem : applyBillItemVOList) {
			// 设置付款申请单行信息
			this.setApplyBillItem(project, company, applyBillVO, applyBillItem);
			String checkedBillId = applyBillItem.getCheckedBillId();
			Assert.isNotBlank(checkedBillId, "预付款单ID不能为空");
			// 根据id获取预付款单
			AdvancedPayBill bill = this.getCheckedAdvanceBill(checkedBillId);
			checkedBillIds.add(checkedBillId);
			

			// 校验税价合计
			BigDecimal totalTax = applyBillItem.getTotalTax();// 税价合计
			Assert.isNotNull(totalTax, "付款申请单行税价合计不能为空");
			BigDecimal checkedBillTotalPayment = bill.getAdvancedTotalPayment();

			if (totalTax.compareTo(checkedBillTotalPayment) != 0) {
				throw new CommonException("对账单税价合计金额发生改变，请重新刷新界面进入。谢谢！");
			}
			
			applyBillItem.setTotalTax(checkedBillTotalPayment); // 税价合计

			applyBillItem.setDeduction(BigDecimal.ZERO); // 总扣款
			
			applyBillItem.setActualDeduction(BigDecimal.ZERO); // 实际扣款默认为0
			
			// 保存付款申请单行
			this.applyBillItemService.addObj(applyBillItem);
		}
		
		this.getTaxRate(applyBillVO);
		this.applyBillMapper.updateByPrimaryKeySelective(applyBillVO);

		return checkedBillIds;
		
	}

	/**
	 * 根据预付款单Id 获取预付款单
	 * @param checkedBillId
	 * @return
	 */
	private AdvancedPayBill getCheckedAdvanceBill(String checkedBillId) {
		
		// paymentStatus YES_INT marks an advance bill as already used; a null status fails too.
		AdvancedPayBill bill = this.advancedPayBillService.queryObjById(checkedBillId);
		Assert.isNotNull(bill, "预付款单不能为空");
		// 已在付款中的预付款单不可再生成付款申请单
		Integer applyStatus = bill.getPaymentStatus();
		Assert.isNotNull(applyStatus, "预付款单中的付款申请单状态不能为空");
		if (applyStatus.intValue() == Constant.YES_INT.intValue()) {
			throw new CommonException("该预付款单已经被生成付款申请单，不可再操作。请重新刷新界面，谢谢!");
		}
		
		return bill;
		
	}

	/**
	 * 生成付款申请单并保存
	 * @param project
	 * @param company
	 * @param loginUser
	 * @param applyBillVO
	 */
	private void createApplyBillByAdvance(Project project, Company company, com.selbelor.base.auth.entity.User loginUser,
			ApplyBillVO applyBillVO) {
		
		// Applies the same defaults as createApplyBill but does no date range lookup before the
		// insert.
		this.prepareApplyBill(project.getId(),company, loginUser, applyBillVO);
		
		this.applyBillMapper.insertSelective(applyBillVO);
		
	}
	
}
