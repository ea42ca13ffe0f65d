/*
 * Updates an existing board: it checks the required fields, defaults a missing center interval to
 * 0, stamps the current user's nickname and the time as updater, then passes the board to
 * modifyObj, which itself requires a non-blank id.
 */
package com.selbelor.base.mould.board.command;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.board.entity.Board;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;

import java.math.BigDecimal;
import java.util.Date;

public class ModifyCommand extends AbstractMouldCommand<String>{
	
	private Board board;
	
	public ModifyCommand(Board board){
		this.board = board;
	}

	@Override
	public String execute(MouldInvorker mouldInvorker) {
		valid(board);
		complete(board);
		
		mouldInvorker.getBoardService().modifyObj(board);
		return null;
	}

	private void complete(Board board) {
		if(board.getCenterInterval() == null){
			board.setCenterInterval(new BigDecimal(0));
		}
		
		board.setUpdateName(SpringSecurityUtils.getLoginUser().getNickName());
		board.setUpdateTime(new Date());
	}

	/**
	 * Unlike creation, no uniqueness check on the board number is made here.
	 */
	private void valid(Board board) {
		Assert.isNotBlank(board.getBoardNo(), "机台编号不能为空");
		Assert.isNotNull(board.getQuantity(), "机台数量不能为空");
		Assert.isNotBlank(board.getSupCompanySapCode(), "供应商SAP编码不能为空");
	}

}
