/*
 * Deletes the ledger records whose ids are given, together with their child rows. After the id
 * list is checked to be non-empty, process removes contract files, stage divisions and stage
 * payments whose contractId is in the list. It then removes the headers whose id is in the list.
 * Children go first, so header rows are removed only after their dependents. execute always
 * returns null.
 */
package com.selbelor.base.contract.ledger.command;

import com.selbelor.base.contract.ledger.entity.ContractFileExample;
import com.selbelor.base.contract.ledger.entity.StageDivisionExample;
import com.selbelor.base.contract.ledger.entity.StagePaymentExample;
import com.selbelor.base.contract.ledger.entity.StandingBookExample;
import com.selbelor.base.contract.ledger.service.ContractFileService;
import com.selbelor.base.contract.ledger.service.StageDivisionService;
import com.selbelor.base.contract.ledger.service.StagePaymentService;
import com.selbelor.base.contract.ledger.service.StandingBookService;
import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class StandingBookDeleteCmd extends BaseCommand<String> {

	private StandingBookService standingBookService = SpringContextHolder.getOneBean(StandingBookService.class);
	private StagePaymentService stagePaymentService = SpringContextHolder.getOneBean(StagePaymentService.class);
	private StageDivisionService stageDivisionService = SpringContextHolder.getOneBean(StageDivisionService.class);
	private ContractFileService contractFileService = SpringContextHolder.getOneBean(ContractFileService.class);
	private List<String> ids;

	public StandingBookDeleteCmd(List<String> ids) {
		this.ids = ids;
	}

	/**
	 * 删除所选合同数据
	 */
	@Override
	@Transactional
	public String execute(ICommandInvoker iCommandInvoker) {
		check(ids);

		process(ids);

		// No value is produced; callers get only the absence of an exception.
		return null;
	}

	private void process(List<String> ids) {
		ContractFileExample contractFileExample = new ContractFileExample();
		// Each criterion uses IN over the full id list, so one delete per table covers all
		// selected records, e.g. ids [a, b] remove every file row linked to a or b.
		contractFileExample.createCriteria().andContractIdIn(ids);
		contractFileService.deleteByExample(contractFileExample);
		
		StageDivisionExample stageDivisionExample = new StageDivisionExample();
		stageDivisionExample.createCriteria().andContractIdIn(ids);
		stageDivisionService.deleteByExample(stageDivisionExample);
		
		StagePaymentExample stagePaymentExample = new StagePaymentExample();
		stagePaymentExample.createCriteria().andContractIdIn(ids);
		stagePaymentService.deleteByExample(stagePaymentExample);
		
		// The headers are removed last, after all three child tables have been cleared for the
		// same ids.
		StandingBookExample example = new StandingBookExample();
		example.createCriteria().andIdIn(ids);
		standingBookService.deleteByExample(example);
	}

	/**
	 * The only precondition is a non-null, non-empty id list; an empty selection is rejected
	 * before any delete runs.
	 */
	private void check(List<String> ids) {
		Assert.isNotEmpty(ids, "请选择要删除的数据！");

	}

}
