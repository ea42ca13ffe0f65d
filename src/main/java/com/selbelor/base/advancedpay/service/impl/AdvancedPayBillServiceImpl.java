/*
 * Manages advance-payment bills and their lines, each line drawing an advance amount from one
 * supplier order line. It covers building an unsaved draft from chosen order lines, creating,
 * editing, publishing, confirming, rejecting, voiding, soft-deleting, printing and exporting
 * bills, and sending them through a workflow approval. Whenever a line is created, changed or
 * removed, its amount moves between the order line's alreadyApplyMoney and availableApplyMoney,
 * which keeps those two totals in step with the bill lines. Status changes are written to the bill
 * header first and then copied onto its lines, and workflow task results come back through listen.
 * Each write method clears the whole advancedPayBill cache, and notices to the other party are
 * pushed on a thread pool after the data has changed.
 */
package com.selbelor.base.advancedpay.service.impl;

import com.selbelor.base.advancedpay.dao.AdvancedPayBillMapper;
import com.selbelor.base.advancedpay.entity.AdvancedPayBill;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillExample;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillItem;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillItemExample;
import com.selbelor.base.advancedpay.service.AdvancedPayBillItemService;
import com.selbelor.base.advancedpay.service.AdvancedPayBillService;
import com.selbelor.base.advancedpay.utils.AdvancedPayBillEnum;
import com.selbelor.base.advancedpay.utils.AdvancedPayBillPrintUtils;
import com.selbelor.base.advancedpay.utils.AdvancedPayBillUtil;
import com.selbelor.base.advancedpay.utils.DocumentStatusEnum;
import com.selbelor.base.advancedpay.vo.AdvancedPayBillModifyVO;
import com.selbelor.base.advancedpay.vo.AdvancedPayBillPrintVO;
import com.selbelor.base.advancedpay.vo.AdvancedPayBillVO;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.FriendGroup;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.im.util.MessagePageRedirectEnum;
import com.selbelor.base.msg.im.util.MessageUtils;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.service.SupplierOrderItemService;
import com.selbelor.base.utils.DocumentStatusUtils;
import com.selbelor.base.utils.SendStatusUtils;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;
import com.selbelor.base.workflow.common.service.WorkFlowService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.activiti.engine.runtime.ProcessInstance;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 预付款单接口类实现
 */
@Service("defaultAdvancedPayBillService")
public class AdvancedPayBillServiceImpl implements AdvancedPayBillService,ITaskListener {

	/**
	 * Used only to trace the text of each pushed notice at debug level.
	 */
	private static Logger logger = LoggerFactory.getLogger(AdvancedPayBillServiceImpl.class);

	/**
	 * Reads and writes bill header rows; bill lines are reached only through
	 * advancedPayBillItemService.
	 */
	@Resource
	private AdvancedPayBillMapper advancedPayBillMapper;

	@Resource
	private AdvancedPayBillItemService advancedPayBillItemService;

	/**
	 * Order lines whose alreadyApplyMoney and availableApplyMoney are shifted by the advance
	 * amount whenever a bill line is created, changed, removed or voided.
	 */
	@Resource
	private SupplierOrderItemService supplierOrderItemService;

	@Resource
	private CompanyService companyService;

	/**
	 * Supplies the buyer's friend groups whose users receive the supplier-side notices built in
	 * sendMessageToPur.
	 */
	@Resource
	private CompanyPurRefService companyPurRefService;

	/**
	 * Looks up the supplier's main user, who is the single recipient of each notice built in
	 * sendMessageToSup.
	 */
	@Resource
	private CompanyUserRefService companyUserRefService;

	/**
	 * Runs the message pushes off the calling thread, so a slow or failing push does not hold up
	 * or fail the bill operation that triggered it.
	 */
	@Resource
	private ThreadPoolTaskExecutor defaultThreadPool;

	/**
	 * Starts the approval process in sendApprove and stops it in abolish; both use the fixed
	 * process key "yfkdglcgf".
	 */
	@Resource
	protected WorkFlowService workFlowService;

	/**
	 * Flags that pick the title and text of a notice: SEND_EVENT and ABOLISH_ENENT are handled by
	 * sendMessageToPur, CONFIRM_ENENT and REJECT_ENENT by sendMessageToSup; a flag passed to the
	 * other method matches no branch and leaves title and content empty.
	 */
	private static final int SEND_EVENT = 0;
	private static final int ABOLISH_ENENT = 1;
	private static final int CONFIRM_ENENT = 2;
	private static final int REJECT_ENENT = 3;

	/**
	 * Receives workflow task results for bills started in sendApprove and records each approver's
	 * step on the bill header; only a finished process changes the approval status, and only then
	 * are the lines updated to match.
	 */
	@Override
	@CacheEvict(value = "advancedPayBill", allEntries = true)
	@Transactional
	public void listen(TaskOperateEvent event) {
		// A null event or a blank business id is ignored, so an unrelated or incomplete event
		// changes nothing.
		if (event == null) {
			return;
		}
		String businessId = event.getBusinessId();
		if (StringUtils.isBlank(businessId)) {
			return;
		}
		// The business id is the bill id that sendApprove passed when it started the process.
		AdvancedPayBill advancedPayBill = advancedPayBillMapper.selectByPrimaryKey(businessId);
		// Blank assignee or opinion become "", so the appended text never holds the word null.
		String assignee = StringUtils.defaultIfBlank(event.getAssignee(), "");
		String fullMessage = StringUtils.defaultIfBlank(event.getApproveDesc(), "");
		String result = "审核人："+assignee+",审核意见："+fullMessage + ";";

		// Three cases: finished and passed sets AUDITED, finished and not passed sets DISMISSAL,
		// and any unfinished step only appends to the history and updates the time without
		// touching the status.
		if (event.isFinished() && event.isPass()) {
			advancedPayBill.setApproveTime(new Date());
			advancedPayBill.setApproveStatus(Integer.valueOf(DocumentStatusEnum.AUDITED.getCode()));
			// History grows by one newline-prefixed entry per step; with existing names "A" and a
			// new assignee "B" the field becomes "A\nB", and for the first step the blank value
			// gives "\nB".
			advancedPayBill.setApproveUserName(StringUtils.defaultIfBlank(advancedPayBill.getApproveUserName(), "")+"\n"+ assignee);
			advancedPayBill.setApproveResult(StringUtils.defaultIfBlank(advancedPayBill.getApproveResult(), "") + "\n" + result);
			advancedPayBillMapper.updateByPrimaryKeySelective(advancedPayBill);

			// The lines take the same final status as the header so that line queries by status
			// agree with the bill.
			advancedPayBillItemService.updateAdvancedPayBillItemStatus(advancedPayBill,Integer.valueOf(DocumentStatusEnum.AUDITED.getCode()));
		} else if(event.isFinished() && !event.isPass()){
			advancedPayBill.setApproveTime(new Date());
			advancedPayBill.setApproveStatus(Integer.valueOf(DocumentStatusEnum.DISMISSAL.getCode()));
			advancedPayBill.setApproveUserName(StringUtils.defaultIfBlank(advancedPayBill.getApproveUserName(), "")+"\n"+assignee);
			advancedPayBill.setApproveResult(StringUtils.defaultIfBlank(advancedPayBill.getApproveResult(), "") + "\n" + result);
			advancedPayBillMapper.updateByPrimaryKeySelective(advancedPayBill);

			advancedPayBillItemService.updateAdvancedPayBillItemStatus(advancedPayBill,Integer.valueOf(DocumentStatusEnum.DISMISSAL.getCode()));
		} else {
			// Intermediate approval step: the status stays BEING_AUDITED, and only the time,
			// approver names and opinions are appended.
			advancedPayBill.setApproveTime(new Date());
			advancedPayBill.setApproveUserName(StringUtils.defaultIfBlank(advancedPayBill.getApproveUserName(), "")+"\n"+assignee);
			advancedPayBill.setApproveResult(StringUtils.defaultIfBlank(advancedPayBill.getApproveResult(), "") + "\n" + result);
			advancedPayBillMapper.updateByPrimaryKeySelective(advancedPayBill);
		}
	}

	@Override
	@CacheEvict(value = "advancedPayBill", allEntries = true)
	@Transactional
	public void sendApprove(Project project, Company company, User loginUser, List<AdvancedPayBill> advancedPayBillList) {
		// Every bill must carry an id, and all ids are checked together in checkApproveData before
		// any process starts, so one bill in a blocked status stops the whole batch before
		// anything is written.
		Assert.isNotEmpty(advancedPayBillList,"数据单据列表不能为空，操作失败！");
		List<String> ids =new ArrayList<>();
		for(AdvancedPayBill advancedPayBil : advancedPayBillList){
			Assert.isNotBlank(advancedPayBil.getId(),"数据单据ID不能为空");
			ids.add(advancedPayBil.getId());
		}
		checkApproveData(project,ids);

		for(AdvancedPayBill advancedPayBill : advancedPayBillList){
			// Each bill gets its own process, keyed by its bill number, with the bill id as
			// business id and a page link that carries the same id.
			ProcessStartVO vo = ProcessStartVO.newInstance("yfkdglcgf", advancedPayBill.getAdvancedBillNo(),
					advancedPayBill.getId(), "advancedPayBillPur?id="
							+ advancedPayBill.getId());
			// Registers this class as the listener class, which is how task results for the
			// process are routed back to listen.
			vo.setListenerClass(this.getClass());
			ProcessInstance startProcess = workFlowService.startProcess(vo);
			// When the workflow returns no instance, the bill and its lines are left unchanged and
			// no error is raised.
			if (startProcess != null) {
				// A fresh object holding only the fields to change, so updateByPrimaryKeySelective
				// writes just status, time, buyer remark and flow id and leaves the other columns
				// alone.
				AdvancedPayBill payBill =new AdvancedPayBill();
				payBill.setId(advancedPayBill.getId());
				payBill.setApproveStatus(Integer.valueOf(DocumentStatusEnum.BEING_AUDITED.getCode()));
				payBill.setApproveTime(new Date());
				payBill.setPurRemark(advancedPayBill.getPurRemark());
				payBill.setApproveFlowId(startProcess.getProcessInstanceId());
				advancedPayBillMapper.updateByPrimaryKeySelective(payBill);

				// 更新对应的状态
				advancedPayBillItemService.updateAdvancedPayBillItemStatus(advancedPayBill,Integer.valueOf(DocumentStatusEnum.BEING_AUDITED.getCode()));
			}
		}
	}

	/**
	 * 校验提审的单据是否是未审核的
	 * @param project
	 * @param ids
	 */
	private void checkApproveData(Project project, List<String> ids) {
		// Counts the bills among ids that belong to this project and buyer company and are in any
		// of the five statuses below; a single match fails the whole batch. Ids from another
		// project or company are not counted here, so they do not trigger this error.
		AdvancedPayBillExample advancedPayBillExample = new AdvancedPayBillExample();
		List<Integer> status =new ArrayList<>();
		status.add(Integer.valueOf(DocumentStatusEnum.BEING_AUDITED.getCode()));
		status.add(Integer.valueOf(DocumentStatusEnum.AUDITED.getCode()));
		status.add(Integer.valueOf(DocumentStatusEnum.DISMISSAL.getCode()));
		status.add(Integer.valueOf(DocumentStatusEnum.INVALID.getCode()));
		status.add(Integer.valueOf(DocumentStatusEnum.STATUS_REJECT.getCode()));
		advancedPayBillExample.createCriteria().andIdIn(ids)
				.andPurCompanyIdEqualTo(project.getCompanyId())
				.andApproveStatusIn(status)
				.andProjectIdEqualTo(project.getId());
		int count = advancedPayBillMapper.countByExample(advancedPayBillExample);
		if (count > 0) {
			throw new CommonException("只能提交未审核的单据进行审核，请检查单据状态中是否含有其他状态，谢谢!");
		}
	}

	@Override
	public List<TitleAndModelKey> createTitleAndModelKey() {
		// Column header and property key pairs for the Excel export; each key names a property
		// that convert fills on AdvancedPayBillPrintVO, and the list order is the order the pairs
		// are given to the exporter.
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单据编号", "advancedBillNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发布状态", "sendStatus"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("预付款单状态", "approveStatus"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SRM编码", "supCompanySrmCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SAP编码", "supCompanySapCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supCompanyName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("预付款含税总额", "advancedTotalPayment"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("联系人", "comtactUserName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("联系人电话", "comtactTelephone"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商地址", "supCompanyAddress"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("制单人", "createBillUserName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("制单时间", "createBillTime"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("确认时间", "confirmBillTime"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注（采购方）", "purRemark"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注（供应方）", "remark"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购订单号", "purchaseNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("行项号", "purchaseItemNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "materialDesc"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单总金额", "orderMoney"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单已申请含税金额", "alreadyApplyMoney"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单可申请含税金额", "availableApplyMoney"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("录入预付含税金额", "advancedPayment"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("行备注", "itemRemark"));
		return titleAndModelKeys;
	}

	@Override
	public List<AdvancedPayBillPrintVO> convert(List<AdvancedPayBill> advancedPayBillList) {
		// Flattens bills into one row per bill line, repeating the header fields on every row; an
		// empty or null input gives an empty list.
		List<AdvancedPayBillPrintVO> list =new ArrayList<>();
		if(CollectionUtils.isEmpty(advancedPayBillList)){
			return list;
		}
		// One example is reused for every bill; clear() empties its criteria so each query filters
		// by the current bill id alone.
		AdvancedPayBillItemExample advancedPayBillItemExample = new AdvancedPayBillItemExample();
		for(AdvancedPayBill advancedPayBill : advancedPayBillList){
			advancedPayBillItemExample.clear();
			advancedPayBillItemExample.createCriteria().andAdvancedPayBillIdEqualTo(advancedPayBill.getId());
			List<AdvancedPayBillItem> advancedPayBillItemList = advancedPayBillItemService.queryAllObjByExample(advancedPayBillItemExample);
			// A bill with no lines adds no rows, so it does not appear in the output at all.
			if(CollectionUtils.isNotEmpty(advancedPayBillItemList)) {
				for (AdvancedPayBillItem advancedPayBillItem : advancedPayBillItemList) {
					AdvancedPayBillPrintVO advancedPayBillPrintVO = new AdvancedPayBillPrintVO();
					advancedPayBillPrintVO.setAdvancedBillNo(advancedPayBill.getAdvancedBillNo());
					advancedPayBillPrintVO.setSupCompanySrmCode(advancedPayBill.getSupCompanySrmCode());
					advancedPayBillPrintVO.setSupCompanySapCode(advancedPayBill.getSupCompanySapCode());
					advancedPayBillPrintVO.setSupCompanyName(advancedPayBill.getSupCompanyName());
					advancedPayBillPrintVO.setSupCompanyAddress(advancedPayBill.getSupCompanyAddress());
					advancedPayBillPrintVO.setAdvancedTotalPayment(advancedPayBill.getAdvancedTotalPayment());
					advancedPayBillPrintVO.setComtactUserName(advancedPayBill.getComtactUserName());
					advancedPayBillPrintVO.setComtactTelephone(advancedPayBill.getComtactTelephone());
					advancedPayBillPrintVO.setCreateBillUserName(advancedPayBill.getCreateBillUserName());
					advancedPayBillPrintVO.setRemark(advancedPayBill.getRemark());
					advancedPayBillPrintVO.setPurRemark(advancedPayBill.getPurRemark());
					// Dates are rendered as yyyy-MM-dd text; a null date leaves the field unset.
					Date createTime = advancedPayBill.getCreateBillTime();
					if (createTime != null) {
						advancedPayBillPrintVO.setCreateBillTime(DateFormatUtils.format(createTime, "yyyy-MM-dd"));
					}
					Date confirmBillTime = advancedPayBill.getConfirmBillTime();
					if (confirmBillTime != null) {
						advancedPayBillPrintVO.setConfirmBillTime(DateFormatUtils.format(confirmBillTime, "yyyy-MM-dd"));
					}
					// Send status codes become display labels; a null or unmatched code leaves the
					// label unset.
					Integer sendStatus = advancedPayBill.getSendStatus();
					if (null != sendStatus) {
						if (sendStatus.equals(SendStatusUtils.UN_SEND.getCode())) {
							advancedPayBillPrintVO.setSendStatus("未发布");
						} else if (sendStatus.equals(SendStatusUtils.SENDED.getCode())) {
							advancedPayBillPrintVO.setSendStatus("已发布");
						} else if (sendStatus.equals(SendStatusUtils.CHANGED_UN_SEND.getCode())) {
							advancedPayBillPrintVO.setSendStatus("变更未发布");
						} else if (sendStatus.equals(SendStatusUtils.CHANGED_SENDED.getCode())) {
							advancedPayBillPrintVO.setSendStatus("变更已发布");
						}
					}
					// Approval status codes become display labels in the same way, covering six of
					// the DocumentStatusEnum values; any other code gives no label.
					Integer approveStatus = advancedPayBill.getApproveStatus();
					if (null != approveStatus) {
						if (approveStatus.equals(Integer.valueOf(DocumentStatusEnum.NOT_AUDITED.getCode()))) {
							advancedPayBillPrintVO.setApproveStatus("未审核");
						} else if (approveStatus.equals(Integer.valueOf(DocumentStatusEnum.BEING_AUDITED.getCode()))) {
							advancedPayBillPrintVO.setApproveStatus("正在审核");
						} else if (approveStatus.equals(Integer.valueOf(DocumentStatusEnum.AUDITED.getCode()))) {
							advancedPayBillPrintVO.setApproveStatus("审核通过");
						} else if (approveStatus.equals(Integer.valueOf(DocumentStatusEnum.DISMISSAL.getCode()))) {
							advancedPayBillPrintVO.setApproveStatus("已驳回");
						} else if (approveStatus.equals(Integer.valueOf(DocumentStatusEnum.INVALID.getCode()))) {
							advancedPayBillPrintVO.setApproveStatus("已作废");
						} else if (approveStatus.equals(Integer.valueOf(DocumentStatusEnum.STATUS_REJECT.getCode()))) {
							advancedPayBillPrintVO.setApproveStatus("已拒绝");
						}
					}
					// Line-level columns come from the bill line, not from the header.
					advancedPayBillPrintVO.setMaterialCode(advancedPayBillItem.getMaterialCode());
					advancedPayBillPrintVO.setMaterialDesc(advancedPayBillItem.getMaterialDesc());
					advancedPayBillPrintVO.setAdvancedPayment(advancedPayBillItem.getAdvancedPayment());
					advancedPayBillPrintVO.setAlreadyApplyMoney(advancedPayBillItem.getAlreadyApplyMoney());
					advancedPayBillPrintVO.setAvailableApplyMoney(advancedPayBillItem.getAvailableApplyMoney());
					advancedPayBillPrintVO.setAdvancedPayment(advancedPayBillItem.getAdvancedPayment());
					advancedPayBillPrintVO.setItemRemark(advancedPayBillItem.getRemark());
					advancedPayBillPrintVO.setOrderMoney(advancedPayBillItem.getOrderMoney());
					advancedPayBillPrintVO.setPurchaseItemNo(advancedPayBillItem.getPurchaseItemNo());
					advancedPayBillPrintVO.setPurchaseNo(advancedPayBillItem.getPurchaseNo());
					list.add(advancedPayBillPrintVO);
				}
			}
		}
		return list;
	}

	@Override
	public FileData print(String projectId,Company purCompany,User loginUser, List<String> ids) {
		// Only bills that are both in this project and listed in ids are printed; ids that match
		// nothing are dropped, but at least one bill must be found.
		Assert.isNotEmpty(ids,"预付款单id列表为空，操作失败！");
		AdvancedPayBillExample advancedPayBillExample = new AdvancedPayBillExample();
		advancedPayBillExample.createCriteria().andProjectIdEqualTo(projectId).andIdIn(ids);
		List<AdvancedPayBill> advancedPayBillList = advancedPayBillMapper.selectByExample(advancedPayBillExample);
		Assert.isNotEmpty(advancedPayBillList,"没有找到需要打印的数据，操作失败！");
		List<AdvancedPayBillVO> advancedPayBills =new ArrayList<>();
		for(AdvancedPayBill advancedPayBill : advancedPayBillList){
			Assert.isNotNull(advancedPayBill,"没有找到需要打印的数据");
			Assert.isNotNull(advancedPayBill.getApproveStatus(),"单据状态不能为空，操作失败！");
			// One bill that is not AUDITED aborts the whole print, so no partial PDF is produced.
			if(advancedPayBill.getApproveStatus().intValue() != Integer.valueOf(DocumentStatusEnum.AUDITED.getCode()).intValue()){
				throw new CommonException("只有审核通过才能进行打印");
			}
			AdvancedPayBillVO advancedPayBillVO =new AdvancedPayBillVO();
			// Header fields are copied into the VO, then the full supplier Company is attached so
			// the template can show details such as the bank account; supCompanyId must therefore
			// be present on every bill.
			BeanUtils.copyProperties(advancedPayBill,advancedPayBillVO);
			String supCompanyId = advancedPayBillVO.getSupCompanyId();
			Assert.isNotBlank(supCompanyId,"供应商ID不能为空，无法获取供应商基本信息，比如说供应商银行账号，开户地址等！");
			Company company = companyService.queryObjById(supCompanyId);
			advancedPayBillVO.setSupCompany(company);

			AdvancedPayBillItemExample advancedPayBillItemExample =new AdvancedPayBillItemExample();
			advancedPayBillItemExample.createCriteria().andAdvancedPayBillIdEqualTo(advancedPayBill.getId());
			List<AdvancedPayBillItem> list = advancedPayBillItemService.queryAllObjByExample(advancedPayBillItemExample);
			// Each printed bill must have at least one line.
			Assert.isNotEmpty(list,"没有找到需要打印的预付款行数据");
			advancedPayBillVO.setAdvancedPayBillItemList(list);
			advancedPayBills.add(advancedPayBillVO);
		}

		// The template receives the buyer company and the list of bills with their lines under
		// these two keys.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("purCompany", purCompany);
		params.put("advancedPayBills", advancedPayBills);
		FileData fileData = null;
		// Builds an A4 PDF; any exception from generation is turned into a CommonException with a
		// fixed message.
		try {
			fileData = AdvancedPayBillPrintUtils.generatePdf(projectId, purCompany, params, "A4");
		} catch (Exception e) {
			throw new CommonException("生成pdf文件出错!");
		}
		return fileData;

	}

	@Override
	@CacheEvict(value = "advancedPayBill", allEntries = true)
	@Transactional
	public void abolish(String projectId, Company company, User loginUser, List<AdvancedPayBill> advancedPayBillList) {

		// Supplier-side void: validates each bill and marks it INVALID one at a time, then marks
		// every line INVALID with confirm status STATUS_ABOLISH, then returns each line's amount
		// to its order line.
		List<String> ids = abolishAdvancedPayBill(advancedPayBillList);
		updateAdvancedPayBillItemStatus(ids, Integer.valueOf(DocumentStatusEnum.INVALID.getCode()), AdvancedPayBillEnum.STATUS_ABOLISH.getStatus());
		updateSupplierOrderItem(ids);

		AdvancedPayBillExample example = new AdvancedPayBillExample();
		example.createCriteria().andIdIn(ids);
		// The bills are reloaded after the updates so the notice reflects the stored rows,
		// including the bill numbers used in its text.
		List<AdvancedPayBill> list = advancedPayBillMapper.selectByExample(example);
		// The buyer is notified on the thread pool; the list is built before submission, so the
		// task does not read from the mapper itself.
		defaultThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				sendMessageToPur(list,ABOLISH_ENENT,company );
			}
		});

		// For each reloaded bill whose status is BEING_AUDITED, the approval process keyed by its
		// bill number is stopped.
		for(AdvancedPayBill advancedPayBill : list){
			Assert.isNotNull(advancedPayBill,"预付款单不能为空！");
			Assert.isNotNull(advancedPayBill.getSendStatus(),"审核状态不能为空！");
			if(advancedPayBill.getApproveStatus().intValue() == Integer.valueOf(DocumentStatusEnum.BEING_AUDITED.getCode()).intValue()){
				// 终止审批流程
				workFlowService.stopProcess("yfkdglcgf",advancedPayBill.getAdvancedBillNo());
			}
		}
	}

	@Override
	@CacheEvict(value = "advancedPayBill", allEntries = true)
	@Transactional
	public void abolishForPur(Company company, User loginUser, List<String> ids) {
		// Buyer-side void. Only enabled bills are considered, and at least one of the listed ids
		// must match.
		AdvancedPayBillExample example = new AdvancedPayBillExample();
		example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT);
		List<AdvancedPayBill> billList = queryAllObjByExample(example);
		Assert.isNotEmpty(billList,"数据不存在,无法作废单据!");

		example.clear();
		// Any enabled bill in the list whose status is not DISMISSAL fails the request, so every
		// enabled bill being voided must have been dismissed in approval.
		example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT).andApproveStatusNotEqualTo(Integer.valueOf(DocumentStatusEnum.DISMISSAL.getCode()));
		List<AdvancedPayBill> list = queryAllObjByExample(example);
		if(CollectionUtils.isNotEmpty(list)){
			throw new CommonException("只有已驳回的单据才可以作废!");
		}

		example.clear();
		// Rebuilds the criteria after clear() so the bulk update covers the same enabled bills
		// that passed the two checks.
		example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT);
		AdvancedPayBill bill =new AdvancedPayBill();
		bill.setApproveStatus(Integer.valueOf(DocumentStatusEnum.INVALID.getCode()));
		bill.setUpdateTime(new Date());
		// Sets INVALID and the update time on all matching bills in one statement.
		advancedPayBillMapper.updateByExampleSelective(bill, example);

		// Lines are marked INVALID with confirm status STATUS_ABOLISH, and their amounts are given
		// back to the order lines, as in the supplier-side void.
		updateAdvancedPayBillItemStatus(ids, Integer.valueOf(DocumentStatusEnum.INVALID.getCode()), AdvancedPayBillEnum.STATUS_ABOLISH.getStatus());
		updateSupplierOrderItem(ids);
	}

	/**
	 * 修改预付款单据为作废状态
	 * @param advancedPayBillList
	 * @return
	 */
	private List<String> abolishAdvancedPayBill(List<AdvancedPayBill> advancedPayBillList) {
		// Returns the ids in input order for the later line and order-line steps; the first bill
		// that fails a check throws and stops the loop.
		Assert.isNotEmpty(advancedPayBillList,"数据列表为空，操作失败");
		List<String> ids =new ArrayList<>();
		for(AdvancedPayBill advancedPayBill : advancedPayBillList){
			Assert.isNotNull(advancedPayBill,"预付款单为空，操作失败!");
			String advancedPayBillId = advancedPayBill.getId();
			Assert.isNotBlank(advancedPayBillId,"预付款单ID为空，操作失败!");
			ids.add(advancedPayBillId);
			// The stored row, not the caller's object, decides whether the bill may be voided;
			// only the remark is taken from the input.
			AdvancedPayBill bill = advancedPayBillMapper.selectByPrimaryKey(advancedPayBillId);
			checkAdvancedPayBillIsAbolish(bill);
			bill.setRemark(advancedPayBill.getRemark());
			bill.setApproveStatus(Integer.valueOf(DocumentStatusEnum.INVALID.getCode()));
			advancedPayBillMapper.updateByPrimaryKeySelective(bill);
		}
		return ids;
	}

	private void checkAdvancedPayBillIsAbolish(AdvancedPayBill bill) {
		// A bill may be voided only when it has been published (SENDED or CHANGED_SENDED) and its
		// status is none of BEING_AUDITED, AUDITED, DISMISSAL, STATUS_REJECT or INVALID, for
		// example NOT_AUDITED.
		Assert.isNotNull(bill,"预付款数据不存在，操作失败！");
		// 如果发送状态为空
		if (bill.getSendStatus() == null) {
			throw new CommonException("发送状态为空，操作失败!");
		}
		// Unpublished or changed-but-unpublished bills are refused before any approval status is
		// looked at.
		if(bill.getSendStatus().intValue() == SendStatusUtils.UN_SEND.getCode().intValue() || bill.getSendStatus().intValue() == SendStatusUtils.CHANGED_UN_SEND.getCode().intValue()){
			throw new CommonException("您选择的预付款单中包含未发布或变更未发布的数据,无法操作!");
		}
		if (bill.getApproveStatus().intValue() == Integer.valueOf(DocumentStatusEnum.BEING_AUDITED.getCode()).intValue()) {
			throw new CommonException("您选择的预付款单中包含正在审核的数据,无法操作!");
		}
		if (bill.getApproveStatus().intValue() == Integer.valueOf(DocumentStatusEnum.AUDITED.getCode()).intValue()) {
			throw new CommonException("您选择的预付款单中包含已审核的数据,无法操作!");
		}
		if (bill.getApproveStatus().intValue() == Integer.valueOf(DocumentStatusEnum.DISMISSAL.getCode()).intValue()) {
			throw new CommonException("您选择的预付款单中包含已驳回的数据,无法操作!");
		}
		if (bill.getApproveStatus().intValue() == Integer.valueOf(DocumentStatusEnum.STATUS_REJECT.getCode()).intValue()) {
			throw new CommonException("您选择的预付款单中包含已拒绝的数据,无法操作!");
		}
		if (bill.getApproveStatus().intValue() == Integer.valueOf(DocumentStatusEnum.INVALID.getCode()).intValue()) {
			throw new CommonException("您选择的预付款单中包含已作废的数据,无法操作!");
		}
	}

	@Override
	@CacheEvict(value = "advancedPayBill", allEntries = true)
	@Transactional
	public void reject(String projectId, Company company, User loginUser, List<AdvancedPayBill> advancedPayBillList) {

		// Buyer rejection: marks each bill STATUS_REJECT, copies the same statuses onto its lines,
		// and returns the line amounts to the order lines so the supplier can apply for them
		// again.
		List<String> ids = rejectAdvancedPayBill(advancedPayBillList);
		updateAdvancedPayBillItemStatus(ids, Integer.valueOf(DocumentStatusEnum.STATUS_REJECT.getCode()), AdvancedPayBillEnum.STATUS_REJECT.getStatus());
		updateSupplierOrderItem(ids);

		AdvancedPayBillExample example = new AdvancedPayBillExample();
		example.clear();
		example.createCriteria().andIdIn(ids);
		// Reloads the rejected bills so the supplier notice names the stored bill numbers.
		List<AdvancedPayBill> billList = advancedPayBillMapper.selectByExample(example);
		// 发送消息
		defaultThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				// Each supplier is told about its own rejected bills, grouped by supplier in
				// sendMessageToSup.
				sendMessageToSup(billList,REJECT_ENENT,company);
			}
		});
	}

	/**
	 * 修改预付款单状态为拒绝
	 * @param advancedPayBillList
	 * @return
	 */
	private List<String> rejectAdvancedPayBill(List<AdvancedPayBill> advancedPayBillList) {
		// Validates against the stored row: the bill must exist, be published, and be NOT_AUDITED;
		// an already rejected bill gets its own, more specific message before the general status
		// check.
		Assert.isNotEmpty(advancedPayBillList,"预付款列表不能为空，操作失败！");
		List<String> ids =new ArrayList<>();
		for(AdvancedPayBill advancedPayBill : advancedPayBillList){
			String advancedPayBillId = advancedPayBill.getId();
			ids.add(advancedPayBillId);
			AdvancedPayBill payBill = advancedPayBillMapper.selectByPrimaryKey(advancedPayBillId);
			Assert.isNotNull(payBill,"预付款单不能为空，操作失败!");
			Assert.isNotNull(payBill.getSendStatus(),"发送状态为空，操作失败");
			if (payBill.getSendStatus().intValue() == SendStatusUtils.UN_SEND.getCode().intValue() || payBill.getSendStatus().intValue() == SendStatusUtils.CHANGED_UN_SEND.getCode().intValue()) {
				throw new CommonException("您选择的预付款单中包含未发布或变更未发布的数据,无法操作!");
			}
			if(payBill.getApproveStatus().intValue() == Integer.valueOf(DocumentStatusEnum.STATUS_REJECT.getCode()).intValue()){
				throw new CommonException("您选择的预付款单中包含已拒绝的数据,无法操作!");
			}
			if(payBill.getApproveStatus().intValue() != Integer.valueOf(DocumentStatusEnum.NOT_AUDITED.getCode()).intValue()){
				throw new CommonException("只能拒绝未审核的单据，请检查单据状态中是否含有其他状态，谢谢!");
			}
			payBill.setId(advancedPayBillId);
			// Only the buyer remark comes from the input; confirm status and approval status are
			// both set to their reject values.
			payBill.setPurRemark(advancedPayBill.getPurRemark());
			payBill.setConfirmStatus(AdvancedPayBillEnum.STATUS_REJECT.getStatus());
			payBill.setApproveStatus(Integer.valueOf(DocumentStatusEnum.STATUS_REJECT.getCode()));
			advancedPayBillMapper.updateByPrimaryKeySelective(payBill);
		}
		return ids;
	}


	private void updateAdvancedPayBillItemStatus(List<String> ids, Integer approveStatus,Integer confirmStatus) {
		// Applies one approval status and one confirm status to every line of the given bills;
		// lines are matched by bill id only, so disabled lines are updated too.
		AdvancedPayBillItemExample advancedPayBillItemExample = new AdvancedPayBillItemExample();
		advancedPayBillItemExample.createCriteria().andAdvancedPayBillIdIn(ids);
		// A batch whose bills have no lines at all throws, so status changes always reach at least
		// one line.
		int count = advancedPayBillItemService.countByExample(advancedPayBillItemExample);
		if (count <= 0) {
			throw new CommonException("行数据不存在", "do_not_exists", new Object[] { "行数据" });
		}

		AdvancedPayBillItem advancedPayBillItem =new AdvancedPayBillItem();
		advancedPayBillItem.setUpdateTime(new Date());
		advancedPayBillItem.setApproveStatus(approveStatus);
		advancedPayBillItem.setConfirmStatus(confirmStatus);
		advancedPayBillItemService.updateByExampleSelective(advancedPayBillItem,advancedPayBillItemExample);
	}

	/**
	 * Supplier-side soft delete. Step four still finds the lines disabled in step three because
	 * updateSupplierOrderItem filters by bill id only, so their amounts are returned to the order
	 * lines.
	 */
	@Override
	@CacheEvict(value = "advancedPayBill", allEntries = true)
	@Transactional
	public void deleteObjByIds(Project project,Company company,User loginUser,List<String> ids) {
		// 第一步：判断有没有可以删除的数据
		checkAdvancedPayBillIsDelete(project,company,ids);
		// 第二步：删除预付款表
		updateAdvancedPayBill(project,company,ids);
		// 第三步：删除预付款行
		deleteAdvancePayBillItem(ids);
		// 第四步：更新采购订单行
		updateSupplierOrderItem(ids);
	}

	/**
	 * 更新预付款表
	 * @param project
	 * @param company
	 * @param ids
	 */
	private void updateAdvancedPayBill(Project project, Company company, List<String> ids) {
		AdvancedPayBillExample advancedPayBillExample = new AdvancedPayBillExample();
		// Only bills in this project whose supplier code matches the caller's company may be
		// deleted.
		advancedPayBillExample.createCriteria().andIdIn(ids).andProjectIdEqualTo(project.getId()).andSupCompanySrmCodeEqualTo(company.getCompanyCode());
		int count = advancedPayBillMapper.countByExample(advancedPayBillExample);
		// The match count must equal the number of distinct ids, so one foreign or missing id
		// fails the request; with ids [a, a, b] the set size is 2, and two matching rows pass.
		if (count <= 0 || count != new HashSet<String>(ids).size()) {
			throw new CommonException("找不到删除的数据", "do_not_exists", new Object[] { "删除数据" });
		}
		AdvancedPayBill advancedPayBill = new AdvancedPayBill();
		// Soft delete: isEnable is set to NO_INT and the rows stay in the table.
		advancedPayBill.setIsEnable(Constant.NO_INT);
		advancedPayBill.setUpdateTime(new Date());
		advancedPayBillMapper.updateByExampleSelective(advancedPayBill, advancedPayBillExample);
	}

	/**
	 * 判断预付款单据是否可以删除
	 * @param project
	 * @param company
	 * @param ids
	 */
	private void checkAdvancedPayBillIsDelete(Project project, Company company, List<String> ids) {
		// Refuses the batch when any listed bill of this project and supplier is SENDED or
		// CHANGED_SENDED, so only unpublished or changed-but-unpublished bills can be deleted.
		Assert.isNotEmpty(ids,"预付款ID列表为空，操作失败！");
		List<Integer> sendStatusList =new ArrayList<>();
		sendStatusList.add(SendStatusUtils.SENDED.getCode());
		sendStatusList.add(SendStatusUtils.CHANGED_SENDED.getCode());
		AdvancedPayBillExample advancedPayBillExample =new AdvancedPayBillExample();
		advancedPayBillExample.createCriteria().andProjectIdEqualTo(project.getId()).andSupCompanySrmCodeEqualTo(company.getCompanyCode())
				.andSendStatusIn(sendStatusList).andIdIn(ids);
		int count = advancedPayBillMapper.countByExample(advancedPayBillExample);
		if (count > 0) {
			throw new CommonException("数据中包含已发布或变更已发布的数据,只能删除未发布或变更未发布的数据,请检查");
		}
	}

	/**
	 * 删除预付款行
	 * @param ids
	 */
	private void deleteAdvancePayBillItem(List<String> ids) {
		// Disables every line of the listed bills and stamps the update time; the rows are kept.
		AdvancedPayBillItem advancedPayBillItem =new AdvancedPayBillItem();
		advancedPayBillItem.setUpdateTime(new Date());
		advancedPayBillItem.setIsEnable(Constant.NO_INT);
		AdvancedPayBillItemExample advancedPayBillItemExample = new AdvancedPayBillItemExample();
		advancedPayBillItemExample.createCriteria().andAdvancedPayBillIdIn(ids);
		advancedPayBillItemService.updateByExampleSelective(advancedPayBillItem,advancedPayBillItemExample);

	}

	/**
	 * 更新采购订单行
	 * @param ids
	 */
	private void updateSupplierOrderItem(List<String> ids) {
		// Gives each line's advance amount back to its order line; used by delete, void and
		// reject, and it requires at least one line to exist for the given bills.
		AdvancedPayBillItemExample advancedPayBillItemExample =new AdvancedPayBillItemExample();
		advancedPayBillItemExample.createCriteria().andAdvancedPayBillIdIn(ids);
		List<AdvancedPayBillItem> advancedPayBillItemList = advancedPayBillItemService.queryAllObjByExample(advancedPayBillItemExample);
		Assert.isNotEmpty(advancedPayBillItemList,"找不到删除的数据");
		for (AdvancedPayBillItem payBillItem : advancedPayBillItemList) {
			String purchaseItemId = payBillItem.getPurchaseItemId();
			Assert.isNotBlank(purchaseItemId,"采购订单ID为空，操作失败");
			// A missing line amount counts as zero, so that line leaves its order line's totals
			// unchanged.
			BigDecimal advancedPayment = payBillItem.getAdvancedPayment();
			if(advancedPayment == null){
				advancedPayment =BigDecimal.ZERO;
			}
			SupplierOrderItem supplierOrderItem = supplierOrderItemService.queryObjById(purchaseItemId);
			if (supplierOrderItem == null) {
				throw new CommonException("采购订单", "do_not_exists", new Object[] { "采购订" });
			}
			// Missing order totals count as zero. Example: available 500, already 500, line amount
			// 300 gives available 800 and already 200.
			BigDecimal supAlreadyApplyMoney = supplierOrderItem.getAlreadyApplyMoney();
			BigDecimal supAvailableApplyMoney= supplierOrderItem.getAvailableApplyMoney();
			if(supAlreadyApplyMoney == null){
				supAlreadyApplyMoney =BigDecimal.ZERO;
			}
			if(supAvailableApplyMoney == null){
				supAvailableApplyMoney =BigDecimal.ZERO;
			}
			// 可申请金额=可申请金额+预付款金额
			supAvailableApplyMoney=supAvailableApplyMoney.add(advancedPayment);
			// 已申请金额=已申请金额-预付款金额
			supAlreadyApplyMoney=supAlreadyApplyMoney.subtract(advancedPayment);
			supplierOrderItem.setAvailableApplyMoney(supAvailableApplyMoney);
			supplierOrderItem.setAlreadyApplyMoney(supAlreadyApplyMoney);
			supplierOrderItemService.modifyObj(supplierOrderItem);
		}
	}

	@Override
	public AdvancedPayBillVO prepare(String projectId,Company company, User loginUser, List<String> ids) {
		// Builds an unsaved draft for the entry form from the chosen order line ids; nothing is
		// written. The header is filled first, then the lines and the summed total, and the tax
		// split runs last because it needs the tax rate and total that the line step sets.
		AdvancedPayBillVO advancedPayBillVO =new AdvancedPayBillVO();
		// 第一步：准备预付款基本信息
		prepareAdvancedBill(projectId,company, loginUser, advancedPayBillVO);
		// 第二步：准备预付款行基本数据
		prepareAdvancedPayBillItem(projectId,company, advancedPayBillVO, ids);
		// 第三步：计算预付款基本信息
		calculateAdvancedPayBill(advancedPayBillVO);
		return advancedPayBillVO;
	}

	/**
	 * 计算税前税后等
	 * @param advancedPayBillVO
	 */
	private void calculateAdvancedPayBill(AdvancedPayBillVO advancedPayBillVO) {
		// Splits a tax-inclusive total into tax and net amounts; both the rate and the total must
		// be set.
		Assert.isNotNull(advancedPayBillVO.getTaxRate(),"税率不能为空！");
		Assert.isNotNull(advancedPayBillVO.getAdvancedTotalPayment(),"预付款含税总额不能为空！");
		BigDecimal advancedTotalPayment= advancedPayBillVO.getAdvancedTotalPayment();
		// Tax = total × rate ÷ (1 + rate), rounded half-up to 2 places. Example: total 113.00 at
		// rate 0.13 gives 14.69 ÷ 1.13 = 13.00.
		BigDecimal advancePaymentTax =advancedTotalPayment.multiply(advancedPayBillVO.getTaxRate()).divide(BigDecimal.ONE.add(advancedPayBillVO.getTaxRate()), 2, BigDecimal.ROUND_HALF_UP);
		advancedPayBillVO.setAdvancePaymentTax(advancePaymentTax);
		// Net is total minus the rounded tax, so net plus tax always equals the total exactly; in
		// the example, 113.00 − 13.00 = 100.00.
		BigDecimal advanceTotalPaymentNoTax=advancedTotalPayment.subtract(advancePaymentTax);
		advancedPayBillVO.setAdvanceTotalPaymentNoTax(advanceTotalPaymentNoTax);
	}

	/**
	 * 准备预付款单的基本数据
	 * @param projectId
	 * @param company
	 * @param loginUser
	 * @param advancedPayBillVO
	 */
	private void prepareAdvancedBill(String projectId,Company company, User loginUser, AdvancedPayBillVO advancedPayBillVO) {
		// A new draft starts unpublished, enabled and NOT_AUDITED, with the current user as maker
		// and the current time as creation time.
		advancedPayBillVO.setProjectId(projectId);
		advancedPayBillVO.setSendStatus(Constant.NO_INT);
		advancedPayBillVO.setIsEnable(Constant.YES_INT);
		advancedPayBillVO.setApproveStatus(Integer.valueOf(DocumentStatusEnum.NOT_AUDITED.getCode()));
		advancedPayBillVO.setCreateBillUserName(loginUser.getNickName());
		advancedPayBillVO.setCreateBillTime(new Date());
		advancedPayBillVO.setCreateTime(new Date());

		// The buyer company is looked up from the supplier company's id, and its id, name and code
		// fill the pur* fields.
		Company huaYang = companyService.queryPurchaseCompanies(company.getId());
		advancedPayBillVO.setPurCompanyId(huaYang.getId());
		advancedPayBillVO.setPurCompanyName(huaYang.getCompanyName());
		advancedPayBillVO.setPurCompanySrmCode(huaYang.getCompanyCode());

		// The caller's company is the supplier; its address, names, code, currency (orderCurren),
		// contact person and telephone fill the sup* fields.
		advancedPayBillVO.setSupCompanyAddress(company.getAddress());
		advancedPayBillVO.setSupCompanyName(company.getCompanyName());
		advancedPayBillVO.setSupCompanySrmCode(company.getCompanyCode());
		advancedPayBillVO.setSupCompanyId(company.getId());
		advancedPayBillVO.setSupCompanyFullName(company.getCompanyFullName());
		advancedPayBillVO.setUnit(company.getOrderCurren());
		advancedPayBillVO.setComtactUserName(company.getContacts());
		advancedPayBillVO.setComtactTelephone(company.getTelephone());

		advancedPayBillVO.setUserId(loginUser.getId());
		advancedPayBillVO.setUserName(loginUser.getNickName());
	}

	private void prepareAdvancedPayBillItem(String projectId,Company company,AdvancedPayBillVO advancedPayBillVO, List<String> ids) {
		// Makes one unsaved line per order line found, filling the common fields first and then
		// the order-line data, and sums the line amounts into the bill total.
		List<AdvancedPayBillItem> advancedPayBillItems =new ArrayList<>();
		Assert.isNotEmpty(ids,"采购订单的ID列表不能为空!");
		List<SupplierOrderItem> supplierOrderItemList = findSupplierOrderItemsByIds(ids);
		BigDecimal advancedPayment = BigDecimal.ZERO;
		for(SupplierOrderItem supplierOrderItem : supplierOrderItemList){
			Assert.isNotNull(supplierOrderItem,"找不到采购订单行的数据");
			AdvancedPayBillItem advancedPayBillItem =new AdvancedPayBillItem();
			// 第一步：准备预付款表行的基本数据
			prepareAdvancedPayBillItemBaseInfo(projectId,company, advancedPayBillVO, advancedPayBillItem);
			prepareAdvancedPayBillItemBySupplierOrderItem(supplierOrderItem, advancedPayBillItem);
			// A line with no advance amount adds zero to the running total.
			if(advancedPayBillItem.getAdvancedPayment() == null){
				advancedPayment=advancedPayment.add(BigDecimal.ZERO);
			}else{
				advancedPayment=advancedPayment.add(advancedPayBillItem.getAdvancedPayment());
			}
			// Fails with the order number and line number when the order line has no tax rate, so
			// every draft line carries a rate.
			getTaxRate(supplierOrderItem, advancedPayBillItem);
			advancedPayBillItem.setApproveStatus(DocumentStatusUtils.NOT_AUDITED.getCode());
			advancedPayBillItems.add(advancedPayBillItem);
		}
		advancedPayBillVO.setAdvancedPayBillItemList(advancedPayBillItems);
		// The bill's SAP supplier code and tax rate come from the first line only; the values on
		// the other lines are not compared with it.
		if(CollectionUtils.isNotEmpty(advancedPayBillItems)){
			AdvancedPayBillItem advancedPayBillItem =advancedPayBillItems.get(0);
			if(advancedPayBillItem != null) {
				advancedPayBillVO.setSupCompanySapCode(advancedPayBillItem.getSupCompanySapCode());
			}
			if(advancedPayBillItem.getTaxRate() != null){
				advancedPayBillVO.setTaxRate(advancedPayBillItem.getTaxRate());
			}
		}
		advancedPayBillVO.setAdvancedTotalPayment(advancedPayment);
	}

	private void getTaxRate(SupplierOrderItem supplierOrderItem, AdvancedPayBillItem advancedPayBillItem) {
		// Copies the order line's tax rate onto the bill line; a missing rate throws with the
		// order number and line number in the message.
		String errmsg =String.format("采购订单号为：%s,行号为：%s的单据税率为空，不能创建预付款单！请检查！",supplierOrderItem.getOrderNo(),supplierOrderItem.getOrderItemNo());
		Assert.isNotNull(supplierOrderItem.getTaxRate(),errmsg);
		advancedPayBillItem.setTaxRate(supplierOrderItem.getTaxRate());
	}

	/**
	 * 把采购订单的数据拷贝到申请预付款单行
	 * @param supplierOrderItem
	 * @param advancedPayBillItem
	 */
	private void prepareAdvancedPayBillItemBySupplierOrderItem(SupplierOrderItem supplierOrderItem, AdvancedPayBillItem advancedPayBillItem) {
		// Copies order and material identifiers, the order line id used later to adjust its
		// totals, and the price unit.
		advancedPayBillItem.setPurchaseNo(supplierOrderItem.getOrderNo());
		advancedPayBillItem.setPurchaseItemNo(supplierOrderItem.getOrderItemNo());
		advancedPayBillItem.setMaterialCode(supplierOrderItem.getMaterialCode());
		advancedPayBillItem.setMaterialDesc(supplierOrderItem.getMaterialName());
		advancedPayBillItem.setPurchaseItemId(supplierOrderItem.getId());
		advancedPayBillItem.setUnit(supplierOrderItem.getPriceUnit());

		String sapSupCompanyCode = supplierOrderItem.getSapSupCompanyCode();
		// Every order line must carry a SAP supplier code; prepare copies the first line's code to
		// the bill, and create requires it.
		Assert.isNotBlank(sapSupCompanyCode,"采购订单的sap为空，不能进行操作！");
		advancedPayBillItem.setSupCompanySapCode(sapSupCompanyCode);

		// 订单总金额 必须大于0
		String priceTaxTotal = supplierOrderItem.getPriceTaxTotal();
		Assert.isNotNull(priceTaxTotal,"订单总金额不能为空,或者订单金额小于或者等于0!");
		if (new BigDecimal(priceTaxTotal).compareTo(BigDecimal.ZERO) <= 0) {
			throw new CommonException("订单金额小于或者等于0，不能创建预付款单!");
		}
		advancedPayBillItem.setOrderMoney(new BigDecimal(supplierOrderItem.getPriceTaxTotal()));

		// 订单可申请金额，必须大于0
		BigDecimal availableApplyMoney = supplierOrderItem.getAvailableApplyMoney();
		Assert.isNotNull(availableApplyMoney,"订单可申请金额不能为空");
		if (availableApplyMoney.compareTo(BigDecimal.ZERO) <= 0) {
			throw new CommonException("订单可申请金额小于或者等于0，不能创建预付款单!");
		}
		advancedPayBillItem.setAvailableApplyMoney(availableApplyMoney);

		// 订单已申请金额，允许是0，不允许是空
		BigDecimal alreadyApplyMoney = supplierOrderItem.getAlreadyApplyMoney();
		Assert.isNotNull(alreadyApplyMoney,"订单已申请金额不能为空!");
		advancedPayBillItem.setAlreadyApplyMoney(alreadyApplyMoney);
	}

	private List<SupplierOrderItem> findSupplierOrderItemsByIds(List<String> ids) {
		// Fails only when no order line matches at all; if only some ids match, just those lines
		// are returned.
		SupplierOrderItemExample supplierOrderItemExample =new SupplierOrderItemExample();
		supplierOrderItemExample.createCriteria().andIdIn(ids);
		List<SupplierOrderItem> supplierOrderItemList = supplierOrderItemService.queryAllObjByExample(supplierOrderItemExample);
		if (CollectionUtils.isEmpty(supplierOrderItemList)) {
			throw new CommonException("找不到采购订单行的数据", "do_not_exists", new Object[] { "采购订单行数据" });
		}
		return supplierOrderItemList;
	}

	/**
	 * 准备预付款表行的基础数据
	 * @param projectId
	 * @param company
	 * @param advancedPayBillVO
	 * @param advancedPayBillItem
	 */
	private void prepareAdvancedPayBillItemBaseInfo(String projectId,Company company,AdvancedPayBillVO advancedPayBillVO, AdvancedPayBillItem advancedPayBillItem) {
		// Common line fields: bill number and bill id from the draft VO, the project, and the
		// supplier details of the caller's company; the line starts enabled.
		advancedPayBillItem.setAdvancedBillNo(advancedPayBillVO.getAdvancedBillNo());
		advancedPayBillItem.setCheckedBillId(advancedPayBillVO.getId());
		advancedPayBillItem.setProjectId(projectId);
		advancedPayBillItem.setSupCompanySrmCode(company.getCompanyCode());
		advancedPayBillItem.setSupCompanyName(company.getCompanyName());
		advancedPayBillItem.setSupCompanyAddress(company.getAddress());
		advancedPayBillItem.setSupCompanyId(company.getId());
		advancedPayBillItem.setIsEnable(Constant.YES_INT);
		advancedPayBillItem.setCreateTime(new Date());
	}

	/**
	 * Persists a bill from a submitted draft: the header is inserted first because each line
	 * copies its bill id and bill number from the VO, then each line is checked, inserted and
	 * charged to its order line.
	 */
	@CacheEvict(value = "advancedPayBill", allEntries = true)
    @Transactional
    @Override
    public void create(Project project, Company company,User loginUser,AdvancedPayBillVO advancedPayBillVO){
		Assert.isNotNull(advancedPayBillVO, "创建预付款失败,采购订单行不能为空");
		Assert.isNotBlank(advancedPayBillVO.getSupCompanySapCode(),"供应商SAP编码不能为空,操作失败！");
		Assert.isNotEmpty(advancedPayBillVO.getAdvancedPayBillItemList(),"预付款单行不存在，操作失败！");
		// 第一步：插入预付款单
		createAdvancedPayBill(project,company, loginUser, advancedPayBillVO);
		// 第二步：插入预付款单行
		prepareAdvancedPayBillItem(project,company,advancedPayBillVO);
    }

	/**
	 * 准备预付款单行的基本数据
	 * @param project
	 * @param company
	 * @param advancedPayBillVO
	 */
	private void prepareAdvancedPayBillItem(Project project, Company company, AdvancedPayBillVO advancedPayBillVO) {
		// Per line the order is lookup, check, insert, then charge the order line, so a line with
		// an invalid amount throws before it is inserted or charged.
		List<AdvancedPayBillItem> advancedPayBillItems = advancedPayBillVO.getAdvancedPayBillItemList();
		for (AdvancedPayBillItem advancedPayBillItem : advancedPayBillItems) {
			SupplierOrderItem supplierOrderItem = findSupplierOrderItemById(advancedPayBillItem);
			checkAdvancedPayBillItem(advancedPayBillItem, supplierOrderItem);
			createAdvancedPayBillItem(project,company,advancedPayBillVO,advancedPayBillItem,supplierOrderItem);
			subtractSupplierOrderItem(advancedPayBillItem, supplierOrderItem);
		}
	}

	/**
	 * 根据ID来获取采购订单行
	 * @param advancedPayBillItem
	 * @return
	 */
	private SupplierOrderItem findSupplierOrderItemById(AdvancedPayBillItem advancedPayBillItem) {
		// Resolves the order line by the line's purchaseItemId; a blank id or an unknown order
		// line throws.
		String purchaseItemId = advancedPayBillItem.getPurchaseItemId();
		Assert.isNotBlank(purchaseItemId, "采购订单行ID不能为空,操作失败!");
		SupplierOrderItem supplierOrderItem = supplierOrderItemService.queryObjById(purchaseItemId);
		Assert.isNotNull(supplierOrderItem,"采购订单行找不到，无法更新!");
		return supplierOrderItem;
	}

	/**
	 * 创建预付款单行
	 * @param project
	 * @param company
	 * @param advancedPayBillVO
	 * @param advancedPayBillItem
	 */
	private void createAdvancedPayBillItem(Project project, Company company, AdvancedPayBillVO advancedPayBillVO, AdvancedPayBillItem advancedPayBillItem, SupplierOrderItem supplierOrderItem) {
		// Links the line to its bill and resets the supplier, project and enable fields from the
		// server side, so client values for these are replaced.
		advancedPayBillItem.setAdvancedPayBillId(advancedPayBillVO.getId());
		advancedPayBillItem.setAdvancedBillNo(advancedPayBillVO.getAdvancedBillNo());
		advancedPayBillItem.setCreateTime(new Date());
		advancedPayBillItem.setIsEnable(Constant.YES_INT);
		advancedPayBillItem.setProjectId(project.getId());
		advancedPayBillItem.setSupCompanyId(company.getId());
		advancedPayBillItem.setSupCompanyName(company.getCompanyName());
		advancedPayBillItem.setSupCompanySrmCode(company.getCompanyCode());
		advancedPayBillItem.setSupCompanyAddress(company.getAddress());
		// The tax rate is read again from the order line, overwriting whatever rate the client
		// submitted.
		getTaxRate(supplierOrderItem, advancedPayBillItem);
		advancedPayBillItem.setApproveStatus(DocumentStatusUtils.NOT_AUDITED.getCode());
		advancedPayBillItemService.addObj(advancedPayBillItem);
	}

	/**
	 * 更新采购订单行的数据
	 * @param advancedPayBillItem
	 * @param supplierOrderItem
	 */
	private void subtractSupplierOrderItem(AdvancedPayBillItem advancedPayBillItem, SupplierOrderItem supplierOrderItem) {
		// Charges a line's advance amount to its order line. A missing already-applied amount
		// counts as zero.
		BigDecimal supAlreadyApplyMoney = supplierOrderItem.getAlreadyApplyMoney();
		if (supAlreadyApplyMoney == null) {
			supAlreadyApplyMoney = BigDecimal.ZERO;
		}
		supAlreadyApplyMoney = supAlreadyApplyMoney.add(advancedPayBillItem.getAdvancedPayment());
		// Available is recomputed as line order total minus the new already-applied, not by
		// decrementing the stored value. Example: order total 1000, already 200, amount 300 gives
		// already 500 and available 500.
		BigDecimal availableApplyMoney = advancedPayBillItem.getOrderMoney().subtract(supAlreadyApplyMoney);
		supplierOrderItem.setAlreadyApplyMoney(supAlreadyApplyMoney);
		supplierOrderItem.setAvailableApplyMoney(availableApplyMoney);
		supplierOrderItemService.modifyObj(supplierOrderItem);
	}

	/**
	 * 检查预付款单行的数据
	 * @param advancedPayBillItem
	 * @param supplierOrderItem
	 */
	private void checkAdvancedPayBillItem(AdvancedPayBillItem advancedPayBillItem, SupplierOrderItem supplierOrderItem) {
		// The amount must be positive and at most the order line's available amount, which itself
		// must be positive; an amount equal to the available amount passes. The line's order total
		// must also be positive.
		if (advancedPayBillItem.getAdvancedPayment() == null) {
			throw new CommonException("录入的预付款金额不能为空");
		}
		if (advancedPayBillItem.getAdvancedPayment().compareTo(BigDecimal.ZERO) <= 0) {
			throw new CommonException("录入的预付款金额不能等于或者小于0");
		}
		BigDecimal supAvailableApplyMoney = supplierOrderItem.getAvailableApplyMoney();
		if (supAvailableApplyMoney == null || supAvailableApplyMoney.compareTo(BigDecimal.ZERO) <= 0) {
			throw new CommonException("采购订单可申请金额不能为空或者小于等于0");
		}
		if (advancedPayBillItem.getAdvancedPayment().compareTo(supAvailableApplyMoney) > 0) {
			throw new CommonException("录入的预付款金额不能大于可申请预付款金额!");
		}
		if (advancedPayBillItem.getOrderMoney() == null || advancedPayBillItem.getOrderMoney().compareTo(BigDecimal.ZERO) <= 0) {
			throw new CommonException("订单总金额不能为空或者小于等于0!");
		}

	}

	/**
	 * 创建预付款单
	 * @param project
	 * @param company
	 * @param loginUser
	 * @param advancedPayBillVO
	 */
	private void createAdvancedPayBill(Project project, Company company, User loginUser, AdvancedPayBillVO advancedPayBillVO) {

		// Server-side fields override anything the client sent: project, make time, NOT_AUDITED,
		// unpublished, maker, contact, and supplier details from the caller's company.
		advancedPayBillVO.setProjectId(project.getId());
		advancedPayBillVO.setCreateBillTime(new Date());
		advancedPayBillVO.setApproveStatus(Integer.valueOf(DocumentStatusEnum.NOT_AUDITED.getCode()));
		// 生成预付款单号
		String advancedBillNo = AdvancedPayBillUtil.getNextAdvancedPayBillNo();
		advancedPayBillVO.setAdvancedBillNo(advancedBillNo);

		advancedPayBillVO.setCreateBillUserName(loginUser.getNickName());
		advancedPayBillVO.setCreateTime(new Date());
		advancedPayBillVO.setSendStatus(Constant.NO_INT);

		advancedPayBillVO.setComtactTelephone(company.getTelephone());
		advancedPayBillVO.setComtactUserName(company.getContacts());

		advancedPayBillVO.setUserId(loginUser.getId());
		advancedPayBillVO.setUserName(loginUser.getNickName());

		advancedPayBillVO.setSupCompanyId(company.getId());
		advancedPayBillVO.setSupCompanyName(company.getCompanyName());
		advancedPayBillVO.setSupCompanySrmCode(company.getCompanyCode());
		advancedPayBillVO.setSupCompanyAddress(company.getAddress());
		advancedPayBillVO.setSupCompanyFullName(company.getCompanyFullName());
		advancedPayBillVO.setUnit(company.getOrderCurren());

		// insertSelective skips null fields, so columns the VO leaves unset keep their database
		// defaults.
		advancedPayBillMapper.insertSelective(advancedPayBillVO);
	}

	/**
	 * 预付款单确认状态
	 * @param projectId
	 * @param company
	 * @param loginUser
	 * @param advancedPayBillList
	 */
	@CacheEvict(value = "advancedPayBill", allEntries = true)
    @Transactional
    @Override
	public void confirm(String projectId, Company company, User loginUser, List<AdvancedPayBill> advancedPayBillList){
		// Buyer confirmation: sets each bill's confirm status to STATUS_CONFIRM and its approval
		// status to STATUS_CONIRM, copies both to the lines, then notifies the suppliers.
		if (CollectionUtils.isEmpty(advancedPayBillList)) {
			throw new CommonException("id为空，操作失败", "id_is_blank");
		}
		List<String> ids = new ArrayList<String>();
		AdvancedPayBillExample example = new AdvancedPayBillExample();
		// The checks read the send and confirm statuses carried on the objects passed in; the
		// stored rows are not reloaded before checking.
		for (AdvancedPayBill advancedPayBill : advancedPayBillList) {
			if (advancedPayBill == null) {
				throw new CommonException("预付款单不能为空，操作失败!");
			}
			if(advancedPayBill.getSendStatus() ==null){
				throw new CommonException("发送状态为空，操作失败");
			}
			// NO_INT marks an unsent bill, which cannot be confirmed.
			if (advancedPayBill.getSendStatus().intValue() == Constant.NO_INT.intValue()) {
				throw new CommonException("您选择的预付款单中包含未发送的数据,无法操作!");
			}
			if(advancedPayBill.getConfirmStatus() ==null){
				throw new CommonException("确认状态为空，操作失败");
			}
			// Bills already rejected, confirmed or voided, judged by confirm status, are refused
			// one by one; the first failure throws.
			if(advancedPayBill.getConfirmStatus().intValue() == AdvancedPayBillEnum.STATUS_REJECT.getStatus().intValue()){
				throw new CommonException("您选择的预付款单中包含已拒绝的数据,无法操作!");
			}
			if(advancedPayBill.getConfirmStatus().intValue() == AdvancedPayBillEnum.STATUS_CONFIRM.getStatus().intValue()){
				throw new CommonException("您选择的预付款单中包含已确认的数据,无法操作!");
			}
			if(advancedPayBill.getConfirmStatus().intValue() == AdvancedPayBillEnum.STATUS_ABOLISH.getStatus().intValue()){
				throw new CommonException("您选择的预付款单中包含已作废的数据,无法操作!");
			}
			String id = advancedPayBill.getId();
			ids.add(id);
			// Only remark, statuses and confirm time are set, so the update by id leaves the other
			// columns alone.
			AdvancedPayBill bill = new AdvancedPayBill();
			bill.setId(id);
			bill.setPurRemark(advancedPayBill.getPurRemark());
			bill.setConfirmStatus(AdvancedPayBillEnum.STATUS_CONFIRM.getStatus());
			bill.setApproveStatus(Integer.valueOf(DocumentStatusEnum.STATUS_CONIRM.getCode()));
			bill.setConfirmBillTime(new Date());
			// clear() before each criteria so the update targets only the current bill id.
			example.clear();
			example.createCriteria().andIdEqualTo(id);
			advancedPayBillMapper.updateByExampleSelective(bill, example);
		}
		// The lines of all confirmed bills receive the same two statuses in one update.
		updateAdvancedPayBillItemStatus(ids, Integer.valueOf(DocumentStatusEnum.STATUS_CONIRM.getCode()), AdvancedPayBillEnum.STATUS_CONFIRM.getStatus());

		// 发送消息
		example.clear();
		// Reloads the confirmed bills so the notices carry the stored bill numbers and supplier
		// keys.
		example.createCriteria().andIdIn(ids);
		List<AdvancedPayBill> billList = advancedPayBillMapper.selectByExample(example);
		// Suppliers are notified on the thread pool, grouped by supplier in sendMessageToSup.
		defaultThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				sendMessageToSup(billList,CONFIRM_ENENT,company );
			}
		});
	}

	@CacheEvict(value = "advancedPayBill", allEntries = true)
    @Transactional
    @Override
    public void send(String projectId, Company company, User user, List<AdvancedPayBill> advancedPayBillList){

		// Supplier publish: moves each bill from unpublished to published, or from
		// changed-unpublished to changed-published, then notifies the buyer.
		if (CollectionUtils.isEmpty(advancedPayBillList)) {
			throw new CommonException("id为空，操作失败", "id_is_blank");
		}
		List<String> ids = new ArrayList<String>();
		AdvancedPayBillExample example = new AdvancedPayBillExample();
		AdvancedPayBill b = null;
		for (AdvancedPayBill advancedPayBill : advancedPayBillList) {
			if (advancedPayBill == null) {
				throw new CommonException("预付款单为空，操作失败");
			}
			// The stored send status, approval status and enable flag replace the values on the
			// input, so the transition is decided from the stored data.
			b = this.queryObjById(advancedPayBill.getId());
			advancedPayBill.setSendStatus(b.getSendStatus());
			advancedPayBill.setApproveStatus(b.getApproveStatus());
			advancedPayBill.setIsEnable(b.getIsEnable());
			// An already published bill, changed or not, stops the whole batch.
			if (advancedPayBill.getSendStatus().intValue() == SendStatusUtils.SENDED.getCode().intValue()
					|| advancedPayBill.getSendStatus().intValue() == SendStatusUtils.CHANGED_SENDED.getCode().intValue() ) {
				throw new CommonException("您选择的预付款单中包含已发布或变更已变布的数据,无法再发布单据!");
			}
			String id = advancedPayBill.getId();
			ids.add(id);
			AdvancedPayBill bill = new AdvancedPayBill();
			bill.setId(id);
			bill.setRemark(advancedPayBill.getRemark());
			// Only the two unpublished states map to a new send status; for any other value the
			// field stays null, and the selective update then leaves the send status column
			// unchanged.
			if(SendStatusUtils.UN_SEND.getCode().equals(advancedPayBill.getSendStatus())){
				bill.setSendStatus(SendStatusUtils.SENDED.getCode());
			}else if(SendStatusUtils.CHANGED_UN_SEND.getCode().equals(advancedPayBill.getSendStatus())){
				bill.setSendStatus(SendStatusUtils.CHANGED_SENDED.getCode());
			}
			bill.setUpdateTime(new Date());
			example.clear();
			example.createCriteria().andIdEqualTo(id);
			advancedPayBillMapper.updateByExampleSelective(bill, example);
		}

		// 发送消息
		example.clear();
		example.createCriteria().andIdIn(ids);
		// Reloads the published bills for the buyer notice, which names each bill number.
		List<AdvancedPayBill> list = advancedPayBillMapper.selectByExample(example);
		defaultThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				sendMessageToPur(list, SEND_EVENT,company);
			}
		});
	}

    @CacheEvict(value = "advancedPayBill", allEntries = true)
    @Override
    public void addObj(AdvancedPayBill t) {
        // Plain insert without checks or order-line updates; null fields are skipped.
        advancedPayBillMapper.insertSelective(t);
    }

    @CacheEvict(value = "advancedPayBill", allEntries = true)
    @Override
    public void deleteObjById(String id) {
    	// Hard delete of the header row only, unlike deleteObjByIds, which soft-deletes bills and
    	// lines and returns their amounts.
    	advancedPayBillMapper.deleteByPrimaryKey(id);
    }

    @CacheEvict(value = "advancedPayBill", allEntries = true)
    @Override
    public void modifyObj(AdvancedPayBill t) {

        // A blank id throws before any update is attempted.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        advancedPayBillMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * Read results are cached under a generated key; every write method above clears the whole
     * cache, so cached reads are dropped after any change.
     */
    @Cacheable(value = "advancedPayBill", keyGenerator = "redisKeyGenerator")
    @Override
    public AdvancedPayBill queryObjById(String id) {
        return advancedPayBillMapper.selectByPrimaryKey(id);
    }

    
    @Cacheable(value = "advancedPayBill", keyGenerator = "redisKeyGenerator")
    @Override
    public List<AdvancedPayBill> queryAllObjByExample(AdvancedPayBillExample example) {
        return advancedPayBillMapper.selectByExample(example);
    }

    
    @Cacheable(value = "advancedPayBill", keyGenerator = "redisKeyGenerator")
    @Override
    public PageView<AdvancedPayBill> queryObjByPage(AdvancedPayBillExample example) {
        // The page settings travel inside the example; the page query's rows are placed into that
        // same PageView, which is then returned.
        PageView<AdvancedPayBill> pageView = example.getPageView();
        pageView.setQueryResult(advancedPayBillMapper.selectByExampleByPage(example));
		return pageView;
    }

    @Override
	public void sendMessageToPur(List<AdvancedPayBill> list,int flag ,Company company) {
		// Notifies the buyer's users about bills that one supplier sent or voided; an empty list
		// returns at once.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		// The first bill's supplier id and code stand for the whole list, since each caller passes
		// bills from one supplier action; without both values no message is sent.
		String supCompanyId = list.get(0).getSupCompanyId();
		String supCompanySrmCode = list.get(0).getSupCompanySrmCode();
		if (StringUtils.isEmpty(supCompanyId) || StringUtils.isEmpty(supCompanySrmCode)) {
			return;
		}
		// 封装推送内容。主要是按什么内容来推送。内容里面主要包括预付款单编号
		List<FriendGroup> friendGroupList = companyPurRefService.queryPurchaseFriendGroup(supCompanyId);
		// Without any buyer friend group there is no one to notify, so the method returns.
		if (CollectionUtils.isEmpty(friendGroupList)) {
			return;
		}
		// 封装推送消息的内容
		Map<String, String> extras = new HashMap<String, String>();
		// Extras mark the sender side and carry the supplier code.
		extras.put("from", "supplier");// 表示来自供应商的消息
		extras.put("hisCode", supCompanySrmCode);


		String title = "";
		String content = "";
		StringBuffer billBuffer = new StringBuffer();
		// Bill numbers are joined in brackets, e.g. bills A1 and A2 give "【A1】【A2】".
		for (AdvancedPayBill bill : list) {
			billBuffer.append("【" + bill.getAdvancedBillNo() + "】");
		}

		// Only SEND_EVENT and ABOLISH_ENENT set a title and text; any other flag leaves both
		// empty.
		if(flag==SEND_EVENT){
			title = "预付款单发送";
			content = "供应商" + company.getCompanyName() + "发送了新的预付款单,单据号包括：" + billBuffer.toString();
		}else if(flag==ABOLISH_ENENT){
			title = "预付款单作废";
			content = "供应商" + company.getCompanyName() + "作废了新的预付款单,单据号包括：" + billBuffer.toString();
		}

		// 采购方可能配置了多个消息接收人员
		logger.debug("【预付款单消息推送】推送内容为："+content);
		for(FriendGroup fg : friendGroupList){
			List<User> userList = fg.getUserList();
			if (CollectionUtils.isEmpty(userList)) {
				return;
			}
			// User ids are collected into a set, so a user listed twice in a group gets one push
			// from that group.
			Set<String> accounts = new HashSet<String>();
			for (User user : userList) {
				String userId = user.getId();
				accounts.add(userId);
			}

			// A failed push is printed and the loop goes on to the next group.
			try {
				MessageUtils.pushSystemMessage(title, content, accounts, supCompanySrmCode, MessageLevelEnum.HIGH,
						MessagePageRedirectEnum.ADVANCED_BILL_SUP, null, extras);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void sendMessageToSup(List<AdvancedPayBill> list ,int flag,Company company){
		// Sends each supplier one notice listing all of its bills in the list; an empty list
		// returns at once.
		if(CollectionUtils.isEmpty(list)){
			return ;
		}

		// 根据供应商编码+供应商ID 来进行分组
		Map<String, StringBuffer> map =new HashMap<>();
		// Groups bill numbers per supplier under the key id#code, e.g. bills X and Y of supplier
		// s1 with code c1 give key "s1#c1" and text "【X】【Y】".
		for(AdvancedPayBill bill : list){
			String supCompanyId = bill.getSupCompanyId();
			String supCompanySrmCode = bill.getSupCompanySrmCode();
			// Bills missing a supplier id or code are left out of every notice.
			if(StringUtils.isEmpty(supCompanySrmCode) || StringUtils.isBlank(supCompanyId)){
				continue;
			}
			String key = supCompanyId+"#"+supCompanySrmCode;
			StringBuffer sb =null;
			if(map.containsKey(key)){
				sb=map.get(key);
				sb.append("【" + bill.getAdvancedBillNo() + "】");
			}else{
				sb=new StringBuffer();
				sb.append("【" + bill.getAdvancedBillNo() + "】");
				map.put(key,sb);
			}
		}
		for(Iterator<String> it =map.keySet().iterator();it.hasNext();){
			String key=it.next();
			if(StringUtils.isBlank(key)){
				continue;
			}
			// Splitting the key on "#" gives back the id and code; "s1#c1" becomes ["s1", "c1"].
			String[] strs =key.split("#");
			if(null == strs){
				continue;
			}
			String supCompanyId=strs[0];
			String supCompanySrmCode=strs[1];
			if(StringUtils.isEmpty(supCompanySrmCode) || StringUtils.isBlank(supCompanyId)){
				continue;
			}

			// 获取供应商的主要联系人
			companyUserRefService.queryMainUserOfCompany(supCompanyId);
			// The supplier's main user is the only recipient of the notice.
			String supUserId = companyUserRefService.queryMainUserOfCompany(supCompanyId).getId();
			if (StringUtils.isBlank(supUserId)) {
				return;
			}

			Set<String> accounts = new HashSet<String>();
			accounts.add(supUserId);
			// 封装推送内容
			Map<String, String> extras = new HashMap<String, String>();
			// Extras mark the message as coming from the buyer and carry the supplier code.
			extras.put("from", "purchaser"); // 表示来自采购方的消息
			extras.put("hisCode", supCompanySrmCode);// 表示供应商的srm代码

			String title = "";
			String content = "";
			// Only REJECT_ENENT and CONFIRM_ENENT set a title and text, each naming the buyer
			// company and this supplier's bill numbers.
			if (flag == REJECT_ENENT) {
				title = "预付款单拒绝";
				content = "" + company.getCompanyName() + "拒绝了新的预付款单,单据号包括：" + map.get(key).toString();
			}else if(flag==CONFIRM_ENENT){
				title = "预付款单确认";
				content = "" + company.getCompanyName() + "确认了新的预付款单,单据号包括：" + map.get(key).toString();
			}

			logger.debug("【预付款单消息推送】推送内容为："+content);
			try {
				// Pushes with the supplier id as the target company; a failed push is printed and
				// the loop continues with the next supplier.
				MessageUtils.pushSystemMessage(title, content, accounts, supCompanyId, MessageLevelEnum.HIGH,
						MessagePageRedirectEnum.ADVANCED_BILL_PUR, null, extras);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Edits a bill's lines and remark while it is NOT_AUDITED or DISMISSAL. The order-line totals
	 * are adjusted first, while the old line rows can still be read by id; then all lines are
	 * deleted and the submitted ones re-inserted, and the bill's statuses are set last.
	 */
	@CacheEvict(value = "advancedPayBill", allEntries = true)
    @Transactional
    @Override
    public void modifyBillInfo(Project project,Company company,User loginUser,AdvancedPayBillModifyVO vo) {
		Assert.isNotNull(vo, "创建预付款失败,采购订单行不能为空");
		Assert.isNotBlank(vo.getSupCompanySapCode(),"供应商SAP编码不能为空,操作失败！");
		Assert.isNotEmpty(vo.getAdvancedPayBillItemList(),"预付款单行不存在，操作失败！");

		// The editing user and update time are stamped on the VO, which is later saved as the
		// bill.
		vo.setUserId(loginUser.getId());
		vo.setUserName(loginUser.getNickName());
		vo.setUpdateTime(new Date());

		// The stored send and approval statuses replace whatever the client sent, so the state
		// checks and transitions use the stored values.
		AdvancedPayBill bill = queryObjById(vo.getId());
		if(null == bill){
			throw new CommonException("查询单据不存在!");
		}
		vo.setSendStatus(bill.getSendStatus());
		vo.setApproveStatus(bill.getApproveStatus());
		// 只有未审核或已驳回的单据才能修改
		if(!DocumentStatusUtils.NOT_AUDITED.getCode().equals(vo.getApproveStatus()) && !DocumentStatusUtils.DISMISSAL.getCode().equals(vo.getApproveStatus())){
			throw new CommonException("该单据状态无法进行修改数据!");
		}

		// 第一步：处理采购订单数据
		dealPurchaseOrderMoney(vo);

		// 第二步：删除预付款行
		deleteAdvancedPayBillItems(vo);
		// 第三步：增加预付款行
		addAdvancedPayBillItem(project,company,vo);
		// 第四步：再次修改单据
		updateBillStatus(vo);
    }

	/**
	 * 修改单据状态信息
	 * @param vo
	 */
	private void updateBillStatus(AdvancedPayBillModifyVO vo) {
		// 共四种可修改的情形，已驳回的单据变更为变更未发布、未审核
		if(SendStatusUtils.UN_SEND.getCode().equals(vo.getSendStatus()) && DocumentStatusUtils.NOT_AUDITED.getCode().equals(vo.getApproveStatus())){
			// Four allowed pairs. Unsent and not audited: saved with statuses unchanged.
			modifyObj(vo);
		}else if(SendStatusUtils.SENDED.getCode().equals(vo.getSendStatus()) && DocumentStatusUtils.DISMISSAL.getCode().equals(vo.getApproveStatus())){
			// Published and dismissed: becomes changed-unpublished and NOT_AUDITED, and the
			// enabled lines are reset too, so the bill can be published and approved again.
			vo.setSendStatus(SendStatusUtils.CHANGED_UN_SEND.getCode());
			vo.setApproveStatus(DocumentStatusUtils.NOT_AUDITED.getCode());
			modifyObj(vo);
			changeAdvancedItemStatus(vo);
		}else if(SendStatusUtils.CHANGED_UN_SEND.getCode().equals(vo.getSendStatus()) && DocumentStatusUtils.NOT_AUDITED.getCode().equals(vo.getApproveStatus())){
			// Changed-unpublished and not audited: saved with statuses unchanged.
			modifyObj(vo);
		}else if(SendStatusUtils.CHANGED_SENDED.getCode().equals(vo.getSendStatus()) && DocumentStatusUtils.DISMISSAL.getCode().equals(vo.getApproveStatus())){
			// Changed-published and dismissed: handled like a published and dismissed bill.
			vo.setSendStatus(SendStatusUtils.CHANGED_UN_SEND.getCode());
			vo.setApproveStatus(DocumentStatusUtils.NOT_AUDITED.getCode());
			modifyObj(vo);
			changeAdvancedItemStatus(vo);
		}else{
			// Any other pair, for example unsent but dismissed, throws, which undoes the edit
			// within the transaction.
			throw new CommonException("当前单据状态无法进行修改数据!");
		}
	}

	/**
	 * 变更预付款单行状态
	 * @param vo
	 */
	private void changeAdvancedItemStatus(AdvancedPayBillModifyVO vo) {
		// Resets only the enabled lines of the bill to NOT_AUDITED and stamps the update time.
		AdvancedPayBillItemExample example =new AdvancedPayBillItemExample();
		example.createCriteria().andAdvancedPayBillIdEqualTo(vo.getId()).andIsEnableEqualTo(Constant.YES_INT);
		AdvancedPayBillItem item =new AdvancedPayBillItem();
		item.setApproveStatus(DocumentStatusUtils.NOT_AUDITED.getCode());
		item.setUpdateTime(new Date());
		advancedPayBillItemService.updateByExampleSelective(item,example);
	}

	/**
	 * 添加预付款行
	 * @param project
	 * @param company
	 * @param advancedPayBillVO
	 */
	private void addAdvancedPayBillItem(Project project, Company company, AdvancedPayBillVO advancedPayBillVO) {
		// Re-inserts every submitted line without checking it again, because
		// dealPurchaseOrderMoney already checked the amounts and adjusted the order lines.
		List<AdvancedPayBillItem> advancedPayBillItems = advancedPayBillVO.getAdvancedPayBillItemList();
		for (AdvancedPayBillItem advancedPayBillItem : advancedPayBillItems) {
			SupplierOrderItem supplierOrderItem = findSupplierOrderItemById(advancedPayBillItem);
			createAdvancedPayBillItem(project,company,advancedPayBillVO,advancedPayBillItem,supplierOrderItem);
		}
	}

	/**
	 * 按移除、新增、修改的预付款行调整采购订单行的申请金额
	 * @param vo
	 */
	private void dealPurchaseOrderMoney(AdvancedPayBillModifyVO vo) {

		// 处理采购订单数据
		// 1.数据有可能是新增的
		// 2.数据有可能是删除的
		// 3.数据有可能是更新的
		// 先处理被移除的数据
		if(CollectionUtils.isNotEmpty(vo.getUnUsedItemList())){
			// Lines the user removed give their stored amount back to their order line.
			for(AdvancedPayBillItem item : vo.getUnUsedItemList()){
				// A removed line without an id was never saved, so there is nothing to give back.
				if(StringUtils.isEmpty(item.getId())){
					continue;
				}
				// The amount given back comes from the stored line, not the client copy; a line
				// that no longer exists is skipped.
				AdvancedPayBillItem advancedPayBillItem = advancedPayBillItemService.queryObjById(item.getId());
				if(null == advancedPayBillItem){
					continue;
				}
				recoverSupplierOrderItemData(advancedPayBillItem);
			}
		}

		// 处理修改或者新增的数据
		if(CollectionUtils.isNotEmpty(vo.getAdvancedPayBillItemList())){
			for(AdvancedPayBillItem item : vo.getAdvancedPayBillItemList()){
				// ID为空的数据是新增的
				if(StringUtils.isEmpty(item.getId())){
					// A new line is checked and charged exactly as in create.
					SupplierOrderItem supplierOrderItem =findSupplierOrderItemById(item);
					checkAdvancedPayBillItem(item, supplierOrderItem);
					subtractSupplierOrderItem(item, supplierOrderItem);
					continue;
				}
				// 其余的是更新的数据
				AdvancedPayBillItem obj = advancedPayBillItemService.queryObjById(item.getId());
				// An edited line must still exist; its stored row gives both the old amount and
				// the order line id.
				if(null == obj){
					throw new CommonException("预付款单的行项目不存在!");
				}
				SupplierOrderItem supplierOrderItem = supplierOrderItemService.queryObjById(obj.getPurchaseItemId());
				if (supplierOrderItem == null) {
					throw new CommonException("采购订单", "do_not_exists", new Object[] { "采购订单行项目不存在" });
				}
				BigDecimal supAlreadyApplyMoney = supplierOrderItem.getAlreadyApplyMoney();
				BigDecimal supAvailableApplyMoney= supplierOrderItem.getAvailableApplyMoney();
				if(supAlreadyApplyMoney == null){
					supAlreadyApplyMoney =BigDecimal.ZERO;
				}
				if(supAvailableApplyMoney == null){
					supAvailableApplyMoney =BigDecimal.ZERO;
				}
				// The order line moves by the difference between old and new amounts. Example: old
				// 300, new 200, available 100, already 700 gives available 200 and already 600.
				BigDecimal advancedPayment = obj.getAdvancedPayment();
				BigDecimal newAdvancedPayment = item.getAdvancedPayment();

				// 第一步：检测录入的预付款金额是否正确
				checkEntryMoney(obj,item,supplierOrderItem);

				// 第二步：可申请金额=可申请金额+(原预付款金额-新预付款金额)
				supAvailableApplyMoney=supAvailableApplyMoney.add(advancedPayment.subtract(newAdvancedPayment));
				// 已申请金额=已申请金额-(原预付款金额-新预付款金额)
				supAlreadyApplyMoney=supAlreadyApplyMoney.subtract(advancedPayment.subtract(newAdvancedPayment));
				supplierOrderItem.setAvailableApplyMoney(supAvailableApplyMoney);
				supplierOrderItem.setAlreadyApplyMoney(supAlreadyApplyMoney);
				// Saves the adjusted totals for this order line before the next submitted line is
				// processed.
				supplierOrderItemService.modifyObj(supplierOrderItem);
			}
		}
	}


	private void recoverSupplierOrderItemData(AdvancedPayBillItem advancedPayBillItem) {
		// Gives one line's advance amount back to its order line: a null amount counts as zero,
		// missing totals count as zero, available rises and already falls by the amount.
		String purchaseItemId = advancedPayBillItem.getPurchaseItemId();
		Assert.isNotBlank(purchaseItemId,"采购订单ID为空，操作失败");
		BigDecimal advancedPayment = advancedPayBillItem.getAdvancedPayment();
		if(advancedPayment == null){
			advancedPayment =BigDecimal.ZERO;
		}
		SupplierOrderItem supplierOrderItem = supplierOrderItemService.queryObjById(purchaseItemId);
		if (supplierOrderItem == null) {
			throw new CommonException("采购订单", "do_not_exists", new Object[] { "采购订" });
		}
		BigDecimal supAlreadyApplyMoney = supplierOrderItem.getAlreadyApplyMoney();
		BigDecimal supAvailableApplyMoney= supplierOrderItem.getAvailableApplyMoney();
		if(supAlreadyApplyMoney == null){
			supAlreadyApplyMoney =BigDecimal.ZERO;
		}
		if(supAvailableApplyMoney == null){
			supAvailableApplyMoney =BigDecimal.ZERO;
		}
		// 可申请金额=可申请金额+预付款金额
		supAvailableApplyMoney=supAvailableApplyMoney.add(advancedPayment);
		// 已申请金额=已申请金额-预付款金额
		supAlreadyApplyMoney=supAlreadyApplyMoney.subtract(advancedPayment);
		supplierOrderItem.setAvailableApplyMoney(supAvailableApplyMoney);
		supplierOrderItem.setAlreadyApplyMoney(supAlreadyApplyMoney);
		supplierOrderItemService.modifyObj(supplierOrderItem);

	}

	private void checkEntryMoney(AdvancedPayBillItem oldObj, AdvancedPayBillItem newObj, SupplierOrderItem supplierOrderItem) {
		// The new amount must be positive, the order line's available amount positive, and the
		// submitted line's order total positive.
		if (newObj.getAdvancedPayment() == null) {
			throw new CommonException("录入的预付款金额不能为空");
		}
		if (newObj.getAdvancedPayment().compareTo(BigDecimal.ZERO) <= 0) {
			throw new CommonException("录入的预付款金额不能等于或者小于0");
		}
		BigDecimal supAvailableApplyMoney = supplierOrderItem.getAvailableApplyMoney();
		if (supAvailableApplyMoney == null || supAvailableApplyMoney.compareTo(BigDecimal.ZERO) <= 0) {
			throw new CommonException("采购订单可申请金额不能为空或者小于等于0");
		}
		if (newObj.getOrderMoney() == null || newObj.getOrderMoney().compareTo(BigDecimal.ZERO) <= 0) {
			throw new CommonException("订单总金额不能为空或者小于等于0!");
		}
		// The ceiling is the old amount plus what is still available, since the old amount is
		// freed first. Example: old 300, available 200 allows at most 500.
		BigDecimal sumPayment = oldObj.getAdvancedPayment().add(supAvailableApplyMoney);
		if (newObj.getAdvancedPayment().compareTo(sumPayment) > 0) {
			throw new CommonException("采购订单号为:"+newObj.getPurchaseNo()+",物料编码为:"+newObj.getMaterialCode() +",最多只能录入的预付款含税金额为:" + sumPayment);
		}
	}

	private void deleteAdvancedPayBillItems(AdvancedPayBillVO vo) {
		// All lines of the bill are deleted through the item service by bill id;
		// addAdvancedPayBillItem then inserts the submitted set.
		AdvancedPayBillItemExample example =new AdvancedPayBillItemExample();
		example.createCriteria().andAdvancedPayBillIdEqualTo(vo.getId());
		advancedPayBillItemService.deleteBillItemsByAdvancedId(vo.getId());
	}

	/**
	 * 获取预付款行项目数据
	 */
	@Override
	public List<AdvancedPayBillItem> getAdvancedItemList(List<String> ids) {
		// Builds unsaved lines from order lines for the form, with order data, tax rate and
		// NOT_AUDITED, but without the bill, project or supplier fields and without a total.
		List<AdvancedPayBillItem> advancedPayBillItems =new ArrayList<>();
		Assert.isNotEmpty(ids,"采购订单的ID列表不能为空!");
		List<SupplierOrderItem> supplierOrderItemList = findSupplierOrderItemsByIds(ids);
		for(SupplierOrderItem supplierOrderItem : supplierOrderItemList){
			Assert.isNotNull(supplierOrderItem,"找不到采购订单行的数据");
			AdvancedPayBillItem advancedPayBillItem =new AdvancedPayBillItem();
			prepareAdvancedPayBillItemBySupplierOrderItem(supplierOrderItem, advancedPayBillItem);
			getTaxRate(supplierOrderItem, advancedPayBillItem);
			advancedPayBillItem.setApproveStatus(DocumentStatusUtils.NOT_AUDITED.getCode());
			advancedPayBillItems.add(advancedPayBillItem);
		}
		return advancedPayBillItems;
	}

	@CacheEvict(value="advancedPayBill", allEntries=true)
	@Transactional
	public void addAll(List<AdvancedPayBill> t) {
		// An empty or null list is a no-op; each bill is inserted selectively in turn.
		if (CollectionUtils.isEmpty(t)) {
			return;
		}
		for (AdvancedPayBill item : t) {
			advancedPayBillMapper.insertSelective(item);
		}
	}

	@CacheEvict(value="advancedPayBill", allEntries=true)
	@Override
	public void deleteByExample(AdvancedPayBillExample example) {
		// An example with no criteria is refused, so this call cannot delete every row.
		Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
		advancedPayBillMapper.deleteByExample(example);
	}

	@CacheEvict(value="advancedPayBill", allEntries=true)
	@Transactional
	@Override
	public void modifyByExample(AdvancedPayBillVO vo, AdvancedPayBillExample payExample) {
		// An example with no criteria is refused, so the selective update never covers the whole
		// table.
		Assert.isNotEmpty(payExample.getOredCriteria(), "更新条件不能为空");
		advancedPayBillMapper.updateByExampleSelective(vo,payExample);
	}
}
