/*
 * Saves an edited check: it writes the check header first, then each item attached to it, through
 * the check and item services.
 */
package com.selbelor.base.mould.check.command;

import com.selbelor.base.mould.check.entity.Check;
import com.selbelor.base.mould.check.entity.CheckItem;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;

import java.util.List;

public class ModifyCommand extends AbstractMouldCommand<String> {

	private Check check;
	
	public ModifyCommand(final Check check) {
		this.check = check;
	}

	@Override
	public String execute(MouldInvorker mouldInvorker) {
		this.mouldInvorker.getCheckService().modifyObj(check);
		// The check must carry a non-null item list, or the loop cannot run.
		List<CheckItem> list = check.getCheckItem();
		for (CheckItem checkItem2 : list) {
			this.mouldInvorker.getCheckItemService().modifyObj(checkItem2);
		}
		return null;
	}

}
