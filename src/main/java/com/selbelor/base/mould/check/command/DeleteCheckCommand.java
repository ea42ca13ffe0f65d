/*
 * Deletes checks that have not been sent by flagging rather than removing rows. Each check's items
 * get isEnable "Y", and the check itself gets Constant.NO_INT. A sent check throws and stops the
 * batch at that check.
 */
package com.selbelor.base.mould.check.command;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.check.entity.Check;
import com.selbelor.base.mould.check.entity.CheckExample;
import com.selbelor.base.mould.check.entity.CheckItem;
import com.selbelor.base.mould.check.utils.SendStatus;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;

import java.util.List;

public class DeleteCheckCommand extends AbstractMouldCommand<String>{
	   
	private List<String> ids;
	
	public DeleteCheckCommand(final List<String> ids) {
		this.ids = ids;
	}

	@Override
	public String execute(MouldInvorker mouldInvorker) {
		CheckExample example = new CheckExample();
		example.createCriteria().andIdIn(ids);
		// Ids with no matching check are skipped silently, and an empty result does nothing.
		List<Check> checList = this.mouldInvorker.getCheckService().queryAllObjByExample(example);
		for (Check check : checList) {
			Assert.isNotNull(check, "没有找到盘点通知单");
			// Checks that are sent, or whose results are sent, cannot be deleted. Checks earlier
			// in the list have already been flagged when this exception is thrown.
			if(SendStatus.IS_SEND.getCode().equals(check.getSendStatus()) || SendStatus.RESULT_SEND.getCode().equals(check.getSendStatus())) {
				throw new CommonException("已经发送的盘点通知单不能删除");
			} else {
				// Items are flagged before their check.
				List<CheckItem> list = mouldInvorker.getCheckItemService().queryByCheckId(check.getId());
				for (CheckItem checkItem : list) {
					checkItem.setId(checkItem.getId());
					checkItem.setIsEnable("Y");
					this.mouldInvorker.getCheckItemService().modifyObj(checkItem);
				}
			
				check.setId(check.getId());
				check.setIsEnable(Constant.NO_INT);
				this.mouldInvorker.getCheckService().modifyObj(check);
			}
		}
		return null;
	}

}
