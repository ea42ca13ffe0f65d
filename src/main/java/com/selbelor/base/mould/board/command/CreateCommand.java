/*
 * Creates a new machine-board record: execute validates the board, fills in purchaser, supplier
 * and bookkeeping fields, then inserts it through the board service. The purchaser comes from the
 * company of the current login, while the supplier is looked up by the SAP code the caller put on
 * the board, so valid requires that code before init runs. The board passed to the constructor is
 * changed in place and is the object that gets stored.
 */
package com.selbelor.base.mould.board.command;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.mould.board.entity.Board;
import com.selbelor.base.mould.board.entity.BoardExample;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CreateCommand extends AbstractMouldCommand<String>{
	
	/**
	 * Board being created; every step below reads and writes this one instance.
	 */
	private Board board;
	
	public CreateCommand(Board board){
		this.board = board;
	}

	@Override
	public String execute(MouldInvorker mouldInvorker) {
		// Validation runs before init, so a rejected board is never enriched or inserted.
		valid(board);
		init(board);
		mouldInvorker.getBoardService().addObj(board);
		return null;
	}

	private void init(Board board) {
		completeSupAndPur();
		complete();
	}

	private void completeSupAndPur() {
		Company purCompany = CompanyUtils.currentCompany();
		board.setPurCompanyId(purCompany.getId());
		board.setPurCompanyFullName(purCompany.getCompanyFullName());
		board.setPurCompanyName(purCompany.getCompanyName());
		board.setPurCompanySapCode(purCompany.getCompanySapCode());
		board.setPurCompanySrmCode(purCompany.getCompanyCode());
		
		// Supplier fields are copied from the company found by SAP code, so the SAP code is
		// rewritten with that company's stored value.
		Company supCompany = mouldInvorker.getCompanyService().queryCompanyBySapCode(board.getSupCompanySapCode());
		board.setSupCompanyId(supCompany.getId());
		board.setSupCompanyFullName(supCompany.getCompanyFullName());
		board.setSupCompanyName(supCompany.getCompanyName());
		board.setSupCompanySapCode(supCompany.getCompanySapCode());
		board.setSupCompanySrmCode(supCompany.getCompanyCode());
	}

	private void complete() {
		// A fresh UUID is always assigned here, so any id sent in is replaced.
		board.setId(UUIDGenerator.generateUUID());
		board.setCreateTime(new Date());
		board.setCreateName(SpringSecurityUtils.getLoginUser().getNickName());
		board.setProjectId(ProjectUtils.getProjectId());
		board.setIsEnable(Constant.YES_INT);
		
		// Quantity unit and center interval get defaults only when absent; for example, a null
		// interval becomes 0.
		if(StringUtils.isEmpty(board.getQuantityUnit())){
			board.setQuantityUnit("台");
		}
		if(board.getCenterInterval() == null){
			board.setCenterInterval(new BigDecimal(0));
		}
	}

	private void valid(Board board) {
		//验证id是否已经存在
		BoardExample example = new BoardExample();
		// Uniqueness is checked by querying all rows with an equal board number; any match rejects
		// the create.
		example.createCriteria().andBoardNoEqualTo(board.getBoardNo());
		List<Board> list = mouldInvorker.getBoardService().queryAllObjByExample(example);
		if(!list.isEmpty()){
			throw new CommonException("机台id已存在，不能重复");
		}
		Assert.isNotBlank(board.getBoardNo(), "机台id不能为空");
		Assert.isNotNull(board.getQuantity(), "机台数量不能为空");
		Assert.isNotBlank(board.getSupCompanySapCode(), "供应商SAP编码不能为空");
	}

}
