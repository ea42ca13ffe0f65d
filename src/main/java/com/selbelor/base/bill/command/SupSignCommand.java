/*
 * Records the supplier's countersign on a batch of bills, marks their invoices as signed and
 * notifies each purchasing company. execute calls validate, processor and sendMessage in that
 * order, so every check runs before any write. validate loads the enabled bills by id and requires
 * every distinct id to be found. It also rejects bills already countersigned and bills that still
 * have enabled items without invoice information. processor then bulk-updates the bills and, if
 * any exist, the linked invoices, and sendMessage reloads the bills to reach each purchaser's main
 * user.
 */
package com.selbelor.base.bill.command;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillExample;
import com.selbelor.base.bill.entity.BillItemExample;
import com.selbelor.base.bill.utils.BillMessageUtils;
import com.selbelor.base.common.AbstractBillCommand;
import com.selbelor.base.common.BillInvorker;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.invoice.entity.BillInvoice;
import com.selbelor.base.invoice.entity.BillInvoiceExample;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SupSignCommand extends AbstractBillCommand<String> {

	Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Bills chosen by the caller; only their ids are read, and the no-arg constructor leaves this
	 * null.
	 */
	private List<Bill> billList;

	public SupSignCommand() {
	}

	public SupSignCommand(List<Bill> billList) {
		this.billList = billList;
	}

	@Override
	public String execute(BillInvorker billInvorker) {
		this.billInvorker = billInvorker;
		// validate reassigns only its own parameter, so processor and sendMessage still receive
		// the caller's list and use just its ids.
		this.validate(billList);
		this.processor(billList);
		this.sendMessage(billList);
		return null;
	}

	/**
	 * @Description: 发送消息
	 * @param: @param
	 *             billList
	 * @return: void
	 */
	private void sendMessage(List<Bill> billList) {
		logger.info("开始发送消息");
		List<String> ids = billList.stream().map(Bill::getId).collect(Collectors.toList());
		BillExample billExample = new BillExample();
		billExample.createCriteria().andIdIn(ids);
		// Reloads the stored bills so purCompanyId comes from the database.
		billList = getBillInvorker().getBillService().queryAllObjByExample(billExample);

		for (Bill bill : billList) {
			// Bills whose purchasing company has no main user get no message.
			User user = getBillInvorker().getCompanyUserRefService().queryMainUserOfCompany(bill.getPurCompanyId());
			if (user != null) {
				Message<Bill> message = Message.init(bill).setBusinessTypeCode(BillMessageUtils.BILL_SUP_SIGN)
						.setCompanyCode(getSupCompany().getCompanyCode()).setMsgLevel(MessageLevelEnum.HIGH)
						.setSenderId(getSupUser().getId()).addReceiverId(user.getId());
				MessageSendUtils.sendMessage(message);
				logger.info("发送内容，" + message);
			}
		}
		logger.info("结束发送消息");
	}

	/**
	 * @Description: 进行处理 
	 * 1.更新单据的供应商回签状态为已回签
	 * 2.更新发票中的是否签收状态为已签收
	 * @param: @param
	 *             billList
	 * @return: void
	 */
	private void processor(List<Bill> billList) {
		List<String> ids = billList.stream().map(Bill::getId).collect(Collectors.toList());
		
		BillExample billExample = new BillExample();
		billExample.createCriteria().andIdIn(ids);
		Bill bill = new Bill();
		// Only supConfirmBillStatus is set, so the selective update writes just that column on
		// every selected bill.
		bill.setSupConfirmBillStatus(Constant.YES_INT);
		billInvorker.getBillService().updateByExampleSelective(bill, billExample);
		
		
		BillInvoiceExample billInvoiceExample = new BillInvoiceExample();
		billInvoiceExample.createCriteria().andBillIdIn(ids);
		// Invoices are matched by bill id; the update runs only when at least one invoice belongs
		// to the selected bills.
		int i = billInvorker.getBillInvoiceService().countByExample(billInvoiceExample);
		if (i > 0) {
			BillInvoice billInvoice = new BillInvoice();
			billInvoice.setInvoiceSignFlag(Constant.YES_INT);
			billInvorker.getBillInvoiceService().updateByExampleSelective(billInvoice, billInvoiceExample);
		}
	}

	/**
	 * @Description: 校验数据的合法性
	 * @param: @param
	 *             billList
	 * @return: void
	 */
	private void validate(List<Bill> billList) {
		//1.判断id是否存在数据库中
		//2.判断supconfrimbillstatus是否已经为1
		//3.单据行是否都已填写发票信息
		Assert.isNotEmpty(billList, "请勾选需要回签的单据！");
		List<String>  ids = new ArrayList<String>();
		for (Bill bill : billList) {
			Assert.isNotNull(bill.getId(), "回签的单据ID不能为空！");
			ids.add(bill.getId());
		}
		//从数据库中取出并进行校验id、isEnble
		BillExample billExample = new BillExample();
		billExample.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT);
		billList = billInvorker.getBillService().queryAllObjByExample(billExample);
		Assert.isNotEmpty(billList, "回签的单据不存在，请检查！");
		// Compares with the distinct id count, so repeated ids pass: [a, a, b] gives 2 distinct
		// ids, and 2 stored bills are enough.
		if (billList.size() != ids.stream().distinct().count())
			throw new CommonException("回签的单据不存在，请检查！");
		
		for (Bill bill : billList) {
			if (bill.getSupConfirmBillStatus().equals(Constant.YES_INT))
				throw new CommonException("所选单据中，单号为：" + bill.getBillNo() + "的单据中,含有已经回签的单据，无法重新回签，请重新选择！");
			BillItemExample billItemExample = new BillItemExample();
			// Counts enabled items of this bill whose BillInvoiceFlag is NO; one such item rejects
			// the batch, while a bill with no items passes.
			billItemExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andBillIdEqualTo(bill.getId())
					.andBillInvoiceFlagEqualTo(Constant.NO_INT);
			int i = billInvorker.getBillItemService().countByExample(billItemExample);
			if (i > 0)
				throw new CommonException("所选单据中，单号为：" + bill.getBillNo() + "的单据中,含有未填写发票信息的单据，无法进行回签，请重新选择！");
		}	
	}
}
