/*
 * Confirms the stocktake results of a batch of checks and copies each check's counted item values
 * onto the matching mould records. For each check whose results have been sent, it marks the check
 * confirmed, recomputes each counted mould's lifetime and status, and notifies the conceiving
 * supplier. A check whose results are not yet sent throws, which stops the batch at that check.
 */
package com.selbelor.base.mould.check.command;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.check.entity.Check;
import com.selbelor.base.mould.check.entity.CheckExample;
import com.selbelor.base.mould.check.entity.CheckItem;
import com.selbelor.base.mould.check.entity.CheckItemExample;
import com.selbelor.base.mould.check.utils.CheckBusinsessEnum;
import com.selbelor.base.mould.check.utils.CheckStatus;
import com.selbelor.base.mould.check.utils.SendStatus;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldExample;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;

import java.math.BigDecimal;
import java.util.List;

public class ConCheckResultCommand extends AbstractMouldCommand<String> {

	/**
	 * Ids of the checks to confirm, matched with an IN query.
	 */
	private List<String> ids;
	
	/**
	 * The confirming user, used as the sender of each supplier notification.
	 */
	private User user;
	
	public ConCheckResultCommand(final List<String> ids, final User user) {
		this.ids = ids;	
		this.user = user;
	}

	@Override
	public String execute(MouldInvorker mouldInvorker) {
		CheckExample example = new CheckExample();
		example.createCriteria().andIdIn(ids);
		List<Check> ids = this.mouldInvorker.getCheckService().queryAllObjByExample(example);
		// Fails only when none of the given ids match a check. Ids that match nothing are
		// otherwise ignored.
		Assert.isNotEmpty(ids, "没有找到对应的盘点通知单");
		for (Check check : ids) {
			// Only checks in the result-sent state may be confirmed. Checks before it in the list
			// have already been updated and notified when the exception below is thrown.
			if(SendStatus.RESULT_SEND.getCode().equals(check.getSendStatus())) {
				check.setId(check.getId());
				check.setCheckStatus(CheckStatus.CON_COMPLETION.getCode());
				this.mouldInvorker.getCheckService().modifyObj(check);
				
				CheckItemExample example1 = new CheckItemExample();
				example1.createCriteria().andCheckIdEqualTo(check.getId());		
				List<CheckItem> checkItems = this.mouldInvorker.getCheckItemService().queryAllObjByExample(example1);
				// A confirmed check must have at least one item. This assertion runs after the
				// check's status has already been modified.
				Assert.isNotEmpty(checkItems, "没有找到对应的盘点通知单行数据");
				for (CheckItem checkItem : checkItems) {
					MouldExample example2 = new MouldExample();
					example2.createCriteria().andMouldIdEqualTo(checkItem.getMouldId());
					List<Mould> moulds = this.mouldInvorker.getMouldService().queryAllObjByExample(example2);
					// Every mould row carrying the item's mould id is updated. If no rows match,
					// the item changes nothing.
					for (Mould mould2 : moulds) {
						mould2.setId(mould2.getId());
						mould2.setUsedLifetime(checkItem.getUsedLifetime());
						if(checkItem.getDesignedLifetime() == null) {
							checkItem.setDesignedLifetime(new BigDecimal(0));
						}
						if(checkItem.getUsedLifetime() == null) {
							checkItem.setUsedLifetime(new BigDecimal(0));
						}
						mould2.setDesignedLifetime(checkItem.getDesignedLifetime());
						// Set again after the null defaults so the mould receives zero rather than
						// null.
						mould2.setUsedLifetime(checkItem.getUsedLifetime());
						// Remaining lifetime is designed minus used, rounded half-up to two
						// places. For example, 1000 minus 250.555 is 749.445, which rounds to
						// 749.45.
						mould2.setOverplusLifetime(mould2.getDesignedLifetime().subtract(mould2.getUsedLifetime()).setScale(2, BigDecimal.ROUND_HALF_UP));
						mould2.setMouldStatus(checkItem.getUpdatStatus());
						// The check time becomes the mould's last count date.
						mould2.setLastCountDate(check.getCheckTime());
						this.mouldInvorker.getMouldService().modifyObj(mould2);
					}
				}	
			} else {
				throw new CommonException("单号："+ check.getCheckNo()+ "盘点结果未发送,不允许确认");
			}
			//给供应商发送消息
			sendMessagesToConceiveSup(user, check, CheckBusinsessEnum.RESULT_PUR_CONFIRM.getCode());
		}
		// The String result carries no value.
		return null;
	}
	
	/**
	 * Sends one high-level message about the check to the main user of its conceiving supplier
	 * company. The message is tagged with the purchaser's company code and the given business
	 * type, and the login user is the sender.
	 */
	private void sendMessagesToConceiveSup(User loginUser, Check check, String businessType) {

		User supUser = mouldInvorker.getCompanyUserRefService().queryMainUserOfCompany(check.getConceiveSupCompanyId());
		Message<Check> message = Message.init(check)
                .setBusinessTypeCode(businessType)
                .setCompanyCode(check.getPurCompanySrmCode())
                .setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(loginUser.getId())
                .addReceiverId(supUser.getId());
        MessageSendUtils.sendMessage(message);		
	}
}
