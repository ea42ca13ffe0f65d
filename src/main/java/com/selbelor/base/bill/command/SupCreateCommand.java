/*
 * Creates one supplier bill from a list of material vouchers. execute runs check, then process,
 * then flags the vouchers as reconciled, so a failed check leaves nothing written. check tests
 * each voucher's posting time against the supplier's active reconciliation switches. process fills
 * and saves the bill header in init, including a generated bill number and amounts computed from
 * the vouchers, then builds the item rows from the same Bill object and batch-inserts them.
 */
package com.selbelor.base.bill.command;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillItem;
import com.selbelor.base.bill.utils.ApproveStatusEnum;
import com.selbelor.base.bill.utils.BillSendStatus;
import com.selbelor.base.bill.utils.BillStatusConfirmEnum;
import com.selbelor.base.bill.utils.BillUtil;
import com.selbelor.base.bill.utils.CalculateBillUtil;
import com.selbelor.base.bill.utils.CreateBillType;
import com.selbelor.base.billswitch.entity.BillSwitch;
import com.selbelor.base.billswitch.entity.BillSwitchExample;
import com.selbelor.base.common.AbstractBillCommand;
import com.selbelor.base.common.BillInvorker;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.voucher.entity.BillVoucher;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * @Description: 供应商创建对账单命令
 */

public class SupCreateCommand extends AbstractBillCommand<String> {

	Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * All vouchers go into a single bill; the first one also supplies the supplier company SAP
	 * code.
	 */
	List<BillVoucher> billVoucherList;

	public SupCreateCommand(List<BillVoucher> billVoucherList) {
		this.billVoucherList = billVoucherList;
	}

	@Override
	public String execute(BillInvorker billInvorker) {
		this.billInvorker = billInvorker;
		this.check(billVoucherList);

		this.process(billVoucherList);
		// 标记凭证已对账
		getBillInvorker().getBillVoucherService().switchBillVoucherFlag(billVoucherList, Constant.YES_INT);
		return null;
	}

	/**
	 * @Description: 创建单据
	 * @param: @param
	 *             billVoucherList
	 * @return: void
	 */
	private void process(List<BillVoucher> billVoucherList) {
		Bill bill = new Bill();
		this.init(bill);
		this.setBillItem(bill, billVoucherList);
	}

	/**
	 * @Description: 设置单据行数据
	 * @param: @param
	 *             bill
	 * @param: @param
	 *             billVoucherList
	 * @return: void
	 */
	private void setBillItem(Bill bill, List<BillVoucher> billVoucherList) {
		logger.info("开始设置对账单行信息");
		// BillUtil.setBillItems returns the item rows already split into groups, and each group is
		// written by one insertBatch call.
		List<List<BillItem>> group = BillUtil.setBillItems(bill, billVoucherList);
		// 批量插入数据库
		for (List<BillItem> list : group)
			billInvorker.getBillItemService().insertBatch(list);
	}

	/**
	 * @Description: 初始化单据，设置对账单号
	 * @param: @param
	 *             bill
	 * @return: void
	 */
	private void init(Bill bill) {
		logger.info("开始初始化");
		bill.setId(null);
		bill.setIsEnable(Constant.YES_INT);
		// 设置采购商项目信息
		bill.setProjectId(this.getProject().getId());
		// 设置对账单单号
		String nextCode = billInvorker.getGenerateCodeService().getNextCode("BILL_NO");
		bill.setBillNo(nextCode);
		// 发票签收标识
		bill.setInvoiceSignFlag(Constant.NO_INT);
		bill.setIsEnable(Constant.YES_INT);
		bill.setSendSapFlag(Constant.NO_INT);
		// 供应商发送标识
		bill.setSupSendStatus(Constant.NO_INT);
		// Purchaser confirmation starts as STATUS_UNCONFIRM, while supConfirmStatus below uses
		// BillStatusConfirmEnum.NO.
		bill.setPurConfirmStatus(BillStatusConfirmEnum.STATUS_UNCONFIRM.getConfirmStatus()); // 采购商是否已确认标识
		bill.setPurConfirmBillStatus(Constant.NO_INT); // 采购商发票是否签收标识
		bill.setPurSendStatus(BillSendStatus.NO);
		bill.setSupConfirmStatus(BillStatusConfirmEnum.NO.getConfirmStatus());
		bill.setSupConfirmBillStatus(BillSendStatus.NO_INT);
		
		bill.setApproveStatus(ApproveStatusEnum.NOT_AUDITED.getCode());
		// Marks the bill as supplier-created; SupConfirmCommand refuses bills of this type, so
		// bills made here never pass through supplier confirmation.
		bill.setCreateBillType(CreateBillType.SUP.getType());

		// 设置采购商信息
		BillUtil.setPurCompanyInfo(getProject(), bill,billInvorker.getCompanyService());
		// 设置供应商信息
		BillVoucher billVoucher = billVoucherList.get(0);
		BillUtil.setSupCompanyInfo(billVoucher.getSupCompanySapCode(),bill,billInvorker.getCompanyService());
		// 计算金额
		CalculateBillUtil.calculateAmount(bill, billVoucherList);
		// 设置创建时间
		bill.setCreateTime(new Date());
		// The creating supplier user comes from the command context, which SupExcelImportCommand
		// copies in before invoking this command.
		bill.setSupUserName(this.getSupUser().getNickName());
		bill.setSupUserId(this.getSupUser().getId());
		billInvorker.getBillService().addObj(bill);
	}

	/**
	 * @Description: 数据校验
	 * @param: @param
	 *             billVoucherList
	 * @return: void
	 */
	private void check(List<BillVoucher> billVoucherList) {
		logger.info("开始检查");
		// Rejecting an empty list here protects the get(0) in init.
		Assert.isNotEmpty(billVoucherList, "请选择要操作的物料凭证！");
		// 进行对账功能校验
		String companySapCode = this.getSupCompany().getCompanySapCode();
		BillSwitchExample billSwitchExample = new BillSwitchExample();
		// Loads only switches that are on and enabled for the current supplier's SAP code; the
		// query runs once and the result is reused for every voucher.
		billSwitchExample.createCriteria().andSwitchFlagEqualTo(Constant.YES_INT).andIsEnableEqualTo(Constant.YES_INT)
				.andSupCompanySapCodeEqualTo(companySapCode);
		List<BillSwitch> billSwitches = billInvorker.getBillSwitchService().queryAllObjByExample(billSwitchExample);

		for (BillVoucher billVoucher : billVoucherList) {
			// Each voucher's posting time is checked against the same switch list before anything
			// is saved.
			BillUtil.checkBillTime(billSwitches, billVoucher.getPostingTime());
		}

	}

}
