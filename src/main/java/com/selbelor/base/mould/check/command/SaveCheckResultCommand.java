/*
 * Saves entered stocktake results by writing the check header and then each of its items. Unlike a
 * plain modify, it requires the check to carry at least one item.
 */
package com.selbelor.base.mould.check.command;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.check.entity.Check;
import com.selbelor.base.mould.check.entity.CheckItem;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;

import java.util.List;

public class SaveCheckResultCommand extends AbstractMouldCommand<String> {

	private Check check;
	
	public SaveCheckResultCommand(final Check check) {
		this.check = check;
	}

	@Override
	public String execute(MouldInvorker mouldInvorker) {
		this.mouldInvorker.getCheckService().modifyObj(check);
		List<CheckItem> list = check.getCheckItem();
		// Runs after the header has already been modified, so an empty item list throws only once
		// the header write is done.
		Assert.isNotEmpty(list,"通知单行信息不能为空");
		for (CheckItem checkItem : list) {
			checkItem.setId(checkItem.getId());
			this.mouldInvorker.getCheckItemService().modifyObj(checkItem);
		}
		return null;
	}

}
