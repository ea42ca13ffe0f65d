/*
 * Confirms a batch of scrap records by id. Each record is checked, marked as confirmed with a
 * confirm time and a scrap time, and set to the abolished mould status. Every mould master row
 * with the same mould id is then moved to that status, with the scrap time as its abolish date,
 * and a high-level message goes to the main user of the receiving supplier company. Records are
 * handled one at a time, so when a later record fails a check, earlier ones in the list have
 * already been modified and messaged within this method.
 */
package com.selbelor.base.mould.scrap.command;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldExample;
import com.selbelor.base.mould.master.utils.MouldStatus;
import com.selbelor.base.mould.scrap.entity.Scrap;
import com.selbelor.base.mould.scrap.entity.ScrapExample;
import com.selbelor.base.mould.scrap.utils.ConfirmStatus;
import com.selbelor.base.mould.scrap.utils.ScrapBusinessEnum;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;

import java.util.Date;
import java.util.List;

public class ConfirmScrapCommand extends AbstractMouldCommand<String>{
	
	/*
	 *   模具报废id
	 */
	private List<String> ids;
	
	private User user;
	
	public ConfirmScrapCommand(List<String> ids, User user){
		this.ids = ids;
		this.user = user;
	}

	@Override
	public String execute(MouldInvorker mouldInvorker) {
		
		ScrapExample example = new ScrapExample();
		example.createCriteria().andIdIn(ids);
		
		List<Scrap> scrapList = mouldInvorker.getScrapService().queryAllObjByExample(example);
		for(Scrap scrap : scrapList) {
			/*
			 * 校验
			 */
			Assert.isNotNull(scrap, "报废单不能为空");
			// Checks run in a fixed order: unsent records fail first, then those with isEnable
			// "Y", then any that are already confirmed. So running the same id a second time
			// always fails here.
			if(scrap.getSendStatus().equals(Constant.NO_INT))
				throw new CommonException("未发送的报废单不能确认");
			if(scrap.getIsEnable().equals("Y"))
				throw new CommonException("已删除的报废单不能确认");
			if(scrap.getConfirmStatus().equals(ConfirmStatus.SCRAP_PUR_CONFIRM.getValue()))
				throw new CommonException("已确认过的报废单不能重复确认");
			
			/*
			 * 更新数据
			 */
			scrap.setConfirmStatus(ConfirmStatus.SCRAP_PUR_CONFIRM.getValue());
			scrap.setConfirmTime(new Date());
			// An existing scrap time is kept. The value that ends up here also becomes the abolish
			// date on the master rows below.
			if(scrap.getScrapTime() == null) {
				scrap.setScrapTime(new Date());
			}
			scrap.setMouldStatus(MouldStatus.ABLOISH.getCode());
			mouldInvorker.getScrapService().modifyObj(scrap);
			
			/*
			 * 同步模具主数据
			 */
			MouldExample example2 = new MouldExample();
			// Rows are matched on mouldId rather than on the master row id, so every row sharing
			// that mould id is updated.
			example2.createCriteria().andMouldIdEqualTo(scrap.getMouldId());
			List<Mould> moulds = this.mouldInvorker.getMouldService().queryAllObjByExample(example2);
			for(Mould mould:moulds) {
				mould.setId(mould.getId());
				mould.setMouldStatus(MouldStatus.ABLOISH.getCode());
				mould.setAbolishDate(scrap.getScrapTime());
				mouldInvorker.getMouldService().modifyObj(mould);
			}
			
			/*
			 * 发送SRM消息给接收方供应商的主账号
			 */
			sendMessagesToConceiveSup(user, scrap, ScrapBusinessEnum.PUR_SCRAP_CONFIRM.getCode());
		}
		
		// Nothing is returned. Success is shown only by the absence of an exception.
		return null;
	}
	
	
	private void sendMessagesToConceiveSup(User loginUser, Scrap data, String businessType){
		// The receiver is the main user of the receiving supplier company. The sender is the user
		// given to the constructor, and the message carries the purchasing company's SRM code.
		User supUser = mouldInvorker.getCompanyUserRefService().queryMainUserOfCompany(data.getConceiveSupCompanyId());
		Message<Scrap> message = Message.init(data).setBusinessTypeCode(businessType).setCompanyCode(data.getPurCompanySrmCode()).setMsgLevel(MessageLevelEnum.HIGH).setSenderId(loginUser.getId()).addReceiverId(supUser.getId());
		MessageSendUtils.sendMessage(message);
	} 
}
