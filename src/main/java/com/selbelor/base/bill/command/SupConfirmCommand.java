/*
 * Marks a batch of bills as confirmed by the supplier and notifies each bill's purchasing company.
 * execute stores the invoker, then calls validate, processor and sendMessage in that order, so a
 * rejected batch throws before anything is written or sent. validate rejects bills the supplier
 * created itself and requires every bill to be enabled, unconfirmed and owned by the current
 * supplier company. processor writes the confirmed status with one bulk update, and sendMessage
 * reloads the bills to find each purchaser's main user.
 */
package com.selbelor.base.bill.command;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillExample;
import com.selbelor.base.bill.utils.BillMessageUtils;
import com.selbelor.base.bill.utils.BillStatusConfirmEnum;
import com.selbelor.base.bill.utils.CreateBillType;
import com.selbelor.base.common.AbstractBillCommand;
import com.selbelor.base.common.BillInvorker;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SupConfirmCommand extends AbstractBillCommand<String> {

	Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Bills chosen by the caller; only their ids are read, and the no-arg constructor leaves this
	 * null.
	 */
	private List<Bill> billList;

	public SupConfirmCommand() {
	}

	public SupConfirmCommand(List<Bill> billList) {
		this.billList = billList;
	}

	@Override
	public String execute(BillInvorker billInvorker) {
		// Must be set first, because validate, processor and sendMessage all reach the bill
		// service through billInvorker.
		this.billInvorker = billInvorker;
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
		// Reloads the stored bills by id so purCompanyId comes from the database rather than from
		// the caller's objects; only the local parameter is replaced.
		billList = getBillInvorker().getBillService().queryAllObjByExample(billExample);

		for (Bill bill : billList) {
			// Bills whose purchasing company has no main user are skipped without a message.
			User user = getBillInvorker().getCompanyUserRefService().queryMainUserOfCompany(bill.getPurCompanyId());
			if (user != null) {
				Message<Bill> message = Message.init(bill).setBusinessTypeCode(BillMessageUtils.BILL_SUP_CONFIRM)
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
	 * @param: @param
	 *             billList
	 * @return: void
	 */
	private void processor(List<Bill> billList) {
		List<String> ids = billList.stream().map(Bill::getId).collect(Collectors.toList());
		BillExample billExample = new BillExample();
		billExample.createCriteria().andIdIn(ids);
		// Only supConfirmStatus is set, so the selective update changes just that column on every
		// matched bill and leaves the rest as stored.
		Bill bill= new Bill();
		bill.setSupConfirmStatus(BillStatusConfirmEnum.STATUS_CONFIRM.getConfirmStatus());
		billInvorker.getBillService().updateByExampleSelective(bill, billExample);
	}

	/**
	 * @Description: 校验数据的合法性
	 * @param: @param
	 *             billList
	 * @return: void
	 */
	private void validate(List<Bill> billList) {
		//校验iseable
		Assert.isNotEmpty(billList, "请勾选需要确认的单据！");
		List<String>  ids = new ArrayList<String>();
		for (Bill bill : billList) {
			Assert.isNotNull(bill.getId(), "确认的单据ID不能为空！");
			ids.add(bill.getId());
		}
		// Counts selected enabled bills created by a supplier (CreateBillType.SUP); any such bill
		// rejects the whole batch, since those need no confirmation.
		BillExample one = new BillExample();
		one.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT)
				.andCreateBillTypeEqualTo(CreateBillType.SUP.getType());
		int count = billInvorker.getBillService().countByExample(one);
		if (count > 0)
			throw new CommonException("所选单据中含有自己创建的单据，无需再确认单据，请重新选择！");
		
		// The second count keeps only bills that are enabled, still unconfirmed and belong to the
		// current supplier company.
		BillExample billExample = new BillExample();
		billExample.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT).andSupConfirmStatusEqualTo(BillStatusConfirmEnum.STATUS_UNCONFIRM.getConfirmStatus())
				.andSupCompanyIdEqualTo(getSupCompany().getId());
		int count2 = billInvorker.getBillService().countByExample(billExample);
		// Compares against the raw list size, so duplicates also fail: three entries with two
		// equal ids give count2 at most 2, and the batch is rejected with the same
		// already-confirmed message.
		if (billList.size() != count2)
			throw new CommonException("所选单据中含有已确认的单据，无法进行确认单据，请重新选择！");
	}

}
