/*
 * Builds supplier reconciliation bills on a schedule: each public entry point picks a set of
 * supplier SAP codes and an end date, then runs initBill for every company code in a fixed list.
 * For each pair, vouchers imported over the range become a Bill in assembleForTimeTask, which also
 * reserves the supplier's open deductions by flagging them and writing their numbers into
 * supUserName. insertVoucherList then checks tax codes, flags the vouchers and writes BillItems.
 * The bill is saved and the supplier notified only when the recalculated tax-inclusive amount is
 * non-zero; otherwise the reservations and written rows are undone.
 */
package com.selbelor.base.bill.service.impl;

import com.selbelor.base.accountGroup.entity.SupGroup;
import com.selbelor.base.accountGroup.entity.SupGroupExample;
import com.selbelor.base.accountGroup.service.SupGroupService;
import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillExample;
import com.selbelor.base.bill.entity.BillItem;
import com.selbelor.base.bill.entity.BillItemExample;
import com.selbelor.base.bill.service.BillItemService;
import com.selbelor.base.bill.service.BillService;
import com.selbelor.base.bill.service.BillTimeTaskService;
import com.selbelor.base.bill.utils.BillSendStatus;
import com.selbelor.base.bill.utils.BillStatusConfirmEnum;
import com.selbelor.base.bill.utils.CalculateBillUtil;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.conditions.service.ConditionsService;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.deduction.entity.Deduction;
import com.selbelor.base.deduction.entity.DeductionExample;
import com.selbelor.base.deduction.service.DeductionService;
import com.selbelor.base.finance.service.SapBillService;
import com.selbelor.base.finance.service.VoucherTimeTaskService;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.taxclassify.service.TaxClassifyService;
import com.selbelor.base.util.BillBusinessTypeEnum;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.base.voucher.entity.BillVoucher;
import com.selbelor.base.voucher.entity.BillVoucherExample;
import com.selbelor.base.voucher.service.BillVoucherService;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BillTimeTaskServiceImpl implements BillTimeTaskService {

	Logger logger = LoggerFactory.getLogger(BillTimeTaskServiceImpl.class);

	@Resource
	protected BillService billService;

	@Resource
	protected BillVoucherService billVoucherService;

	@Resource
	protected BillItemService billItemService;

	@Resource
	private SapBillService sapBillService;

	@Resource
	private TaxClassifyService taxClassifyService;

	@Resource
	private ConditionsService conditionsService;

	@Resource
	private DeductionService deductionService;

	@Resource
	protected CompanyService companyService;

	@Resource
	protected VoucherTimeTaskService voucherTimeTaskService;

	@Resource
	protected CompanySapRelationService companySapRelationService;

	@Resource
	protected CompanyUserRefService companyUserRefService;

	@Resource
	protected SupGroupService supGroupService;

	/**
	 * Covers suppliers whose account group is C001, from the fixed start up to now; endTimeStr is
	 * today's date, while endTime keeps the current time of day.
	 */
	@Transactional
	@Override
	public void createBill() throws ParseException {

		String startTimeStr = "2018-07-01";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date startTime = getStartTime(format, startTimeStr);
		Date endTime = new Date();
		String endTimeStr = DateFormatUtils.format(endTime, "yyyy-MM-dd");

		List<Company> companies = filter();

		List<Company> coms = companies.stream().filter(i -> "C001".equals(i.getSupAccountGroup())).collect(Collectors.toList());
		for (Company company : coms) {
			// A new list is built for each supplier, so each initBill call gets its own copy of
			// the company codes.
			List<String> codeList = findCompanyCodeList();
			initBill(company.getCompanySapCode(),codeList,startTime,startTimeStr,endTime,endTimeStr);
		}
	}

	/**
	 * Takes supplier codes from enabled SupGroup rows with the given group name instead of from
	 * filter(), so the exclusion group is not applied here. The end is yesterday, formatted and
	 * parsed back so that endTime is midnight at its start.
	 */
	@Transactional
	@Override
	public void createBillByMon() throws ParseException {

		String startTimeStr = "2018-07-01";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date startTime = getStartTime(format, startTimeStr);
		String endTimeStr = new DateTime().minusDays(1).toString("yyyy-MM-dd");
		Date endTime = getStartTime(format, endTimeStr);

		SupGroupExample example = new SupGroupExample();
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andSupGroupNameEqualTo("每周一");
		List<SupGroup> list = supGroupService.queryAllObjByExample(example);
		for (SupGroup supGroup : list) {
			List<String> codeList = findCompanyCodeList();
			initBill(supGroup.getSupCompanySapCode(), codeList, startTime, startTimeStr, endTime, endTimeStr);
		}
	}

	@Transactional
	@Override
	public void createBillC002() throws ParseException {

		String startTimeStr = "2018-07-01";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date startTime = getStartTime(format, startTimeStr);
		Calendar cale = Calendar.getInstance();
		// Day zero of the current month rolls back under the lenient default Calendar to the last
		// day of the previous month: run on any day in March, it yields the last day of February.
		// The format-then-parse below drops the time of day.
		cale.set(Calendar.DAY_OF_MONTH,0);

		String endTimeStr = DateFormatUtils.format(cale.getTime(), "yyyy-MM-dd");
		Date endTime = getStartTime(format, endTimeStr);
		List<Company> companies = filter();

		List<Company> coms = companies.stream().filter(i -> "C002".equals(i.getSupAccountGroup())).collect(Collectors.toList());
		for (Company company : coms) {
			List<String> codeList = findCompanyCodeList();
			initBill(company.getCompanySapCode(),codeList,startTime,startTimeStr,endTime,endTimeStr);
		}
	}

	 /**
	  * Returns enabled companies minus those whose SAP code belongs to an enabled exclusion group;
	  * with no such group, every enabled company is returned. Each company is tested by a linear
	  * scan over the excluded codes.
	  */
	 private List<Company> filter(){
		//所有的启用公司
		CompanyExample example = new CompanyExample();
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT);
		List<Company> companies = companyService.queryAllObjByExample(example);
		//需要排除不自动推送的公司
		SupGroupExample supGroupExample = new SupGroupExample();
		supGroupExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andSupGroupNameEqualTo("不自动推送");
		List<SupGroup> grous =supGroupService.queryAllObjByExample(supGroupExample);
		if(CollectionUtils.isEmpty(grous)){
			return companies;
		}
		List<String> list = grous.stream().map(SupGroup::getSupCompanySapCode).collect(Collectors.toList());
        List<Company> list2 = companies.stream().filter(i -> list.stream().noneMatch(ll -> ll.equals(i.getCompanySapCode()))).collect(Collectors.toList());
        return list2;
	}

	/**
	 * Same range as createBill (fixed start to now), for account group C006.
	 */
	@Transactional
	@Override
	public void createBillC006() throws ParseException {

		String startTimeStr = "2018-07-01";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date startTime = getStartTime(format, startTimeStr);
		Date endTime = new Date();
		String endTimeStr = DateFormatUtils.format(endTime, "yyyy-MM-dd");
		List<Company> companies = filter();

		List<Company> coms = companies.stream().filter(i -> "C006".equals(i.getSupAccountGroup())).collect(Collectors.toList());
		for (Company company : coms) {
			List<String> codeList = findCompanyCodeList();
			initBill(company.getCompanySapCode(),codeList,startTime,startTimeStr,endTime,endTimeStr);
		}
	}


	/**
	 * Processes one supplier against each company code in turn; a code whose import returns no
	 * vouchers is skipped with nothing written. Deductions are flagged inside assembleForTimeTask
	 * before the tax-code check, so each branch that drops the bill calls resetDeductionFlags.
	 */
	private void initBill(String sapCode,List<String> codeList,Date startTime,String startTimeStr,Date endTime,String endTimeStr) throws ParseException {
		for (String companyCode : codeList) {
			List<BillVoucher> billVoucherList = voucherTimeTaskService.importByVoucherDate(companyCode,sapCode,startTimeStr,endTimeStr);
			logger.info(String.format("EVENT=开票清单入口"));

			if (CollectionUtils.isEmpty(billVoucherList)) {
				continue;
			}
			Bill bill = assembleForTimeTask(companyCode, sapCode, billVoucherList, startTime, endTime);

			List<BillVoucher> voucherList = insertVoucherList(bill, billVoucherList,startTime,endTime);

			// A null list means the vouchers had mixed tax codes and the buyer was notified. The
			// bill is then not saved and the deductions flagged for it are released again.
			if(CollectionUtils.isNotEmpty(voucherList)) {
				// 调用税额计算接口
				CalculateBillUtil.calculateAmount(bill, voucherList);

				// Amounts are recomputed from the returned list. A tax-inclusive total of exactly
				// zero means no bill is kept; compareTo ignores scale, so 0.00 also matches.
				if (bill.getIncludeTaxAmount().compareTo(BigDecimal.valueOf(0)) == 0) {

					//含税金额为0时，还原抵扣单的标记位
					resetDeductionFlags(bill);

					sapBillService.deductionBackSap(bill);

					// The bill itself was never inserted, but insertVoucher already wrote
					// BillItems under its id; they are found by billId, and each item and its
					// source voucher row are deleted.
					BillItemExample example = new BillItemExample();
					example.createCriteria().andBillIdEqualTo(bill.getId());
					List<BillItem> billItems = billItemService.queryAllObjByExample(example);
					billItems.forEach(i->{
						billItemService.deleteObjById(i.getId());
						billVoucherService.deleteObjById(i.getVoucherId());
					});
				} else {
					// addObj is followed by a selective update by primary key with the same
					// object, then the deduction push and the notice to the supplier's user.
					billService.addObj(bill);
					billService.updateByPrimaryKeySelective(bill);
                    voucherTimeTaskService.deductionBackSap(bill);
					sendMessagesToSup(bill, BillBusinessTypeEnum.BILL_SEND.getCode());
				}
			} else {
				resetDeductionFlags(bill);
			}
		}
	}

	/**
	 * Undoes the reservation made in assembleForTimeTask: supUserName carries the comma-joined
	 * deduction numbers, and every enabled deduction with each number gets billFlag NO_INT again.
	 * An empty or null supUserName means nothing was reserved, so nothing is done.
	 */
	private void resetDeductionFlags(Bill bill) {
		String dnos = bill.getSupUserName();
		if (StringUtils.isEmpty(dnos)) {
			return;
		}
		for (String dno : dnos.split(",")) {
			DeductionExample example = new DeductionExample();
			example.createCriteria().andDeductionNoEqualTo(dno).andIsEnableEqualTo(Constant.YES_INT);
			List<Deduction> deductions = deductionService.queryAllObjByExample(example);
			if (CollectionUtils.isNotEmpty(deductions)) {
				for (Deduction deduction : deductions) {
					deduction.setBillFlag(Constant.NO_INT);
					deductionService.modifyObj(deduction);
				}
			}
		}
	}
	
	/**
	 * Uses the bill's supUserId when set, otherwise the main user of the supplier company, which
	 * is looked up in both cases. The message carries the buyer's SRM code as company code and
	 * sender id 1.
	 */
	protected void sendMessagesToSup(Bill data, String businessType) {
		// 获取用户
		User supUser = companyUserRefService.queryMainUserOfCompany(data.getSupCompanyId());
		String supUserId = null;
		if(StringUtils.isEmpty(data.getSupUserId())) {
			supUserId = supUser.getId();
		} else {
			supUserId = data.getSupUserId();
		}
		Message<Bill> message = Message.init(data).setBusinessTypeCode(businessType)
				.setCompanyCode(data.getPurCompanySrmCode()).setMsgLevel(MessageLevelEnum.HIGH)
				.setSenderId("1")
				.addReceiverId(supUserId);
		MessageSendUtils.sendMessage(message);
	}
	
	
	/**
	 * Parses a yyyy-MM-dd string to local midnight; on a parse failure it only logs and returns
	 * null, so callers receive a null Date rather than an exception.
	 */
	private Date getStartTime(SimpleDateFormat format, String date) {
		Date startTime = null;
		try {
			startTime = format.parse(date);
		} catch (ParseException e) {
			logger.error("错误信息：{}", e.getMessage());
		}
		return startTime;
	}

	/**
	 * Returns null, after messaging the buyer, unless all vouchers share one tax code; a null tax
	 * code counts as a value of its own, so codes A and null fail. On success the vouchers are
	 * flagged as billed, BillItems are written for the bill, and the same list is returned.
	 */
	private List<BillVoucher> insertVoucherList(Bill bill, List<BillVoucher> billVoucherList,Date startTime,Date endTime) {
		Set<String> billVoucherTaxCodeSet = billVoucherList.stream().map(voucher -> voucher.getTaxCode()).collect(Collectors.toSet());
		if (billVoucherTaxCodeSet.size() != 1) {
			//推送到采购商
			String date = "供应商:" + bill.getSupCompanyFullName() + ",公司:" + bill.getCompanyCode() + "入参区间," + DateFormatUtils.format(startTime,"yyyy-MM-dd") + "-" +  DateFormatUtils.format(endTime,"yyyy-MM-dd")
					+"生成对账单失败:凭证税码不同";
			sendMessagesToPur( date, BillBusinessTypeEnum.BILL_FALSE_RESAON.getCode());
			return null;
		}
		//billVoucher产生billItem，并更新billVoucher的状态为已产生对账
		List<List<BillVoucher>> group = Lists.partition(billVoucherList, 999);
		for(List<BillVoucher> list : group) {
			updateBillVoucher(list, Constant.YES_INT);
		}
		insertVoucher(bill, billVoucherList);

		return billVoucherList;
	}

	/**
	 * Each voucher becomes one BillItem by copying matching properties. The id is cleared so the
	 * item does not reuse the voucher id; that id is kept in voucherId, which initBill later uses
	 * to delete the voucher when the bill is dropped.
	 */
	private void insertVoucher(Bill bill, List<BillVoucher> billVoucherList) {
		Assert.isNotEmpty(billVoucherList, "开票清单行数据不能为空！");
		for (BillVoucher billVoucher : billVoucherList) {
			BillItem billItem = new BillItem();
			BeanUtils.copyProperties(billVoucher, billItem);
			billItem.setId(null);
			billItem.setBillId(bill.getId());
			billItem.setBillNo(bill.getBillNo());
			billItem.setBillFlag(Constant.YES_INT);
			billItem.setIsEnable(Constant.YES_INT);
			billItem.setVoucherId(billVoucher.getId());
			billItem.setBillInvoiceFlag(Constant.NO_INT);
			billItemService.addObj(billItem);
		}
	}

	/**
	 * Issues one selective update over the given ids, so only billFlag and isLatest (set to
	 * NO_INT) are written; an empty or null list updates nothing.
	 */
	private void updateBillVoucher(List<BillVoucher> voucherList, int billFlag) {

		if (CollectionUtils.isNotEmpty(voucherList)) {
			List<String> ids = voucherList.stream().map(billVoucher -> billVoucher.getId())
					.collect(Collectors.toList());
			BillVoucherExample billVoucherExample = new BillVoucherExample();
			billVoucherExample.createCriteria().andIdIn(ids);
			BillVoucher billVoucher = new BillVoucher();
			billVoucher.setBillFlag(billFlag);
			billVoucher.setIsLatest(Constant.NO_INT);
			billVoucherService.updateByExampleSelective(billVoucher, billVoucherExample);
		}
	}
	
	
	/**
	 * Sends the failure text to a fixed receiver under a fixed company code; the text itself, not
	 * a Bill, is the message payload.
	 */
	protected void sendMessagesToPur(String date, String businessType) {
		
	Message<String> message = Message.init(date).setBusinessTypeCode(businessType)
				.setCompanyCode("51000000").setMsgLevel(MessageLevelEnum.HIGH)
				.addReceiverId("20180704105632-e13655014dce400b9");
		MessageSendUtils.sendMessage(message);
	}

	/**
	 * Builds an unsaved Bill from buyer data loaded by a fixed company id, supplier data looked up
	 * by SAP code, the posting range, status fields and a generated number. The number's company
	 * part and the tax code come from the first voucher, so the list must be non-empty.
	 */
	private Bill assembleForTimeTask(String companyCode,String supCompanySapCode, List<BillVoucher> billVoucherList,Date postingStartTime, Date postingEndTime) {
		Bill bill = new Bill();
		bill.setCompanyCode(companyCode);

		Company purCompany = companyService.queryObjById("20170623111117-7147d39a28ad40e8a");
		Assert.isNotNull(purCompany, "采购基本信息不能为空！");
		bill.setId(UUIDGenerator.generateUUID());
		bill.setPurCompanyId(purCompany.getId());
		bill.setPurCompanySrmCode(purCompany.getCompanyCode());
		bill.setPurCompanyName(purCompany.getCompanyName());
		bill.setPurCompanyFullName(purCompany.getCompanyFullName());

		setSupCompanyInfo(supCompanySapCode, bill);

		bill.setPostingStartTime(postingStartTime);
		bill.setPostingEndTime(postingEndTime);
		bill.setCreateTime(new Date());

		String comp = billVoucherList.get(0).getCompany();
		//生成编码
		String no = getNo(bill,comp, supCompanySapCode);

		bill.setBillNo(no);
		bill.setPurUserId("1");
		bill.setPurUserName("超级管理员");
		bill.setIsEnable(Constant.YES_INT);
		
		bill.setPurSendStatus(BillSendStatus.YES_INT);
		bill.setSupConfirmStatus(BillStatusConfirmEnum.STATUS_UNCONFIRM.getConfirmStatus());
		bill.setSupConfirmBillStatus(Constant.NO_INT);
		bill.setSupSendStatus(BillSendStatus.NO);
		bill.setPurConfirmStatus(BillStatusConfirmEnum.STATUS_CONFIRM.getConfirmStatus());
		bill.setPurConfirmBillStatus(BillSendStatus.NO_INT);
		bill.setAbolishStatus(Constant.NO_INT);
		bill.setTaxCode(billVoucherList.get(0).getTaxCode());

		// 调用税额计算接口
		CalculateBillUtil.calculateAmount(bill, billVoucherList);

		// 需要抵扣的金额
		DeductionExample example = new DeductionExample();
		// Every enabled, not-yet-billed deduction for this company code and supplier is reserved:
		// its amount is summed, its number is joined into supUserName, and billFlag is set to
		// YES_INT through a partial update holding only id and flag. With deductions A of 100 and
		// B of 50, deductionAmount is 150 and supUserName is A,B; the substring drops the trailing
		// comma.
		example.createCriteria().andCompanyCodeEqualTo(bill.getCompanyCode())
				.andSupCompanyIdEqualTo(bill.getSupCompanyId()).andIsEnableEqualTo(Constant.YES_INT)
				.andBillFlagEqualTo(Constant.NO_INT);
		List<Deduction> deductions = deductionService.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(deductions)) {
			bill.setDeductionAmount(BigDecimal.valueOf(0));
		} else {
			// 计算金额抵扣单对应的金额
			BigDecimal big = BigDecimal.valueOf(0);
			StringBuilder stringBuilder = new StringBuilder();
			for (Deduction deduction : deductions) {
				big = big.add(deduction.getDeductionAmount());

				stringBuilder.append(deduction.getDeductionNo()).append(",");

				Deduction de =new Deduction();
				de.setId(deduction.getId());
				de.setBillFlag(Constant.YES_INT);
				deductionService.modifyObj(de);
			}
			bill.setSupUserName(stringBuilder.substring(0, stringBuilder.length() - 1));

			bill.setDeductionAmount(big);
		}

		return bill;
	}

	/**
	 * Fails through Assert when no company matches the SAP code, before any supplier field is set.
	 */
	private void setSupCompanyInfo(String supCompanySapCode, Bill bill) {
		Company supCompany = companyService.queryCompanyBySapCode(supCompanySapCode);
		Assert.isNotNull(supCompany, "供应商不存在，请在主数据维护，谢谢！");
		bill.setSupCompanyId(supCompany.getId());
		bill.setSupCompanySrmCode(supCompany.getCompanyCode());
		bill.setSupCompanyName(supCompany.getCompanyName());
		bill.setSupCompanyFullName(supCompany.getCompanyFullName());
		bill.setSupComtactTelephone(supCompany.getTelephone());
		bill.setSupComtactUserName(supCompany.getContacts());
		bill.setSupCompanyAddress(supCompany.getAddress());
		bill.setPayConditionsCode(supCompany.getPayConditionsCode());
		bill.setPayConditionsDesc(supCompany.getPayConditionsDesc());
	}

	/**
	 * The number is yyMM of createTime, then the voucher company, the last four characters of the
	 * supplier SAP code, and a two-digit sequence one above the count of bills whose number starts
	 * with that prefix. With company 1010, a SAP code ending 3456 and three existing matches, it
	 * ends 1010345604. A hundredth match gives three digits, and a SAP code shorter than four
	 * characters makes substring throw.
	 */
	private String getNo(Bill bill,String comp, String supCompanySapCode) {
		String dateTime = DateFormatUtils.format(bill.getCreateTime(), "yyMM");

		// 取供应商LIFNRNo最后四位
		String li = supCompanySapCode.substring(supCompanySapCode.length() - 4, supCompanySapCode.length());

		BillExample billExample = new BillExample();
		billExample.createCriteria().andBillNoLike(dateTime+comp+li+"%");
		int i = billService.countByExample(billExample);
		return String.format("%s%s%s%02d", dateTime,comp,li, i + 1);
	}

	/**
	 * Fixed list of twenty company codes, which initBill processes in this order.
	 */
	private List<String> findCompanyCodeList() {
		List<String> companyCodeList = Lists.newArrayList();
		companyCodeList.add("1010");
		companyCodeList.add("1020");
		companyCodeList.add("1030");
		companyCodeList.add("1040");
		companyCodeList.add("1050");
		companyCodeList.add("1060");
		companyCodeList.add("1080");
		companyCodeList.add("1100");
		companyCodeList.add("1140");
		companyCodeList.add("1160");
		companyCodeList.add("1190");
		companyCodeList.add("9610");
		companyCodeList.add("5600");
		companyCodeList.add("6010");
		companyCodeList.add("9000");
		companyCodeList.add("9100");
		companyCodeList.add("9200");
		companyCodeList.add("9300");
		companyCodeList.add("8000");
		companyCodeList.add("1200");
		return companyCodeList;
	}
}
