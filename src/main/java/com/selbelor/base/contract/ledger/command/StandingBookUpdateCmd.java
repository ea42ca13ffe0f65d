/*
 * Updates a contract ledger record and replaces all of its child rows with those in the request.
 * process first saves the header with a fresh updateTime. It then deletes every contract file,
 * stage division and stage payment linked to the header id. Finally it re-inserts the submitted
 * lists, stamped with that id and the header's contractNo. Because the children are replaced and
 * not merged, a child missing from the request is removed: a record with three payments updated
 * with two ends with two.
 */
package com.selbelor.base.contract.ledger.command;

import com.selbelor.base.contract.ledger.entity.ContractFile;
import com.selbelor.base.contract.ledger.entity.ContractFileExample;
import com.selbelor.base.contract.ledger.entity.StageDivision;
import com.selbelor.base.contract.ledger.entity.StageDivisionExample;
import com.selbelor.base.contract.ledger.entity.StagePayment;
import com.selbelor.base.contract.ledger.entity.StagePaymentExample;
import com.selbelor.base.contract.ledger.entity.StandingBook;
import com.selbelor.base.contract.ledger.service.ContractFileService;
import com.selbelor.base.contract.ledger.service.StageDivisionService;
import com.selbelor.base.contract.ledger.service.StagePaymentService;
import com.selbelor.base.contract.ledger.service.StandingBookService;
import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.transaction.annotation.Transactional;

public class StandingBookUpdateCmd extends BaseCommand<String> {

	private StandingBookService standingBookService = SpringContextHolder.getOneBean(StandingBookService.class);
	private StagePaymentService stagePaymentService = SpringContextHolder.getOneBean(StagePaymentService.class);
	private StageDivisionService stageDivisionService = SpringContextHolder.getOneBean(StageDivisionService.class);
	private ContractFileService contractFileService = SpringContextHolder.getOneBean(ContractFileService.class);
	private StandingBook standingBook;

	public StandingBookUpdateCmd(StandingBook standingBook) {
		this.standingBook = standingBook;
	}

	/**
	 * 更新所选合同数据
	 */
	@Override
	@Transactional
	public String execute(ICommandInvoker iCommandInvoker) {
		// check runs before anything is written, so a missing id or an empty division or payment
		// list leaves the stored data untouched.
		check(standingBook);

		process(standingBook);

		return standingBook.getId();
	}

	private void process(StandingBook standingBook) {
		// Only updateTime is set here; createTime and contractNo are whatever the request carries.
		standingBook.setUpdateTime(new Date());
		standingBookService.modifyObj(standingBook);
		
		String id = standingBook.getId();
		// Unlike the add command, no new number is generated, so children receive exactly the
		// contractNo the caller submitted.
		String standingBookCode = standingBook.getContractNo();
		
		// Deletion matches the single header id with EqualTo, so the replacement affects only this
		// record's children.
		ContractFileExample contractFileExample = new ContractFileExample();
		contractFileExample.createCriteria().andContractIdEqualTo(id);
		contractFileService.deleteByExample(contractFileExample);

		StageDivisionExample stageDivisionExample = new StageDivisionExample();
		stageDivisionExample.createCriteria().andContractIdEqualTo(id);
		stageDivisionService.deleteByExample(stageDivisionExample);
		
		StagePaymentExample stagePaymentExample = new StagePaymentExample();
		stagePaymentExample.createCriteria().andContractIdEqualTo(id);
		stagePaymentService.deleteByExample(stagePaymentExample);
		
		List<ContractFile> contractFileList =  standingBook.getContractFileList();
		// Files are optional, but the existing files were already deleted above, so sending no
		// files clears all of this record's files.
		if (CollectionUtils.isNotEmpty(contractFileList)) {
			for(ContractFile contractFile: contractFileList) {
				contractFile.setContractNum(standingBookCode);
				contractFile.setContractId(id);
			}
			contractFileService.addAll(contractFileList);
		}

		List<StageDivision> stageDivisionList = standingBook.getDivisions();
		// Divisions and payments are guaranteed non-empty by check, so every update re-inserts at
		// least one of each.
		for (StageDivision stageDivision : stageDivisionList) {
			stageDivision.setContractNum(standingBookCode);
			stageDivision.setContractId(id);
		}
		stageDivisionService.addAll(stageDivisionList);
		
		List<StagePayment> stagePaymentList = standingBook.getPayments();
		for (StagePayment stagePayment : stagePaymentList) {
			stagePayment.setContractNum(standingBookCode);
			stagePayment.setContractId(id);
		}
		stagePaymentService.addAll(stagePaymentList);
	}

	/**
	 * Beyond the add command's rules, the id must also be non-null, since it drives modifyObj and
	 * every child delete and re-link.
	 */
	private void check(StandingBook standingBook) {
		Assert.isNotNull(standingBook, "台账数据不能为空！");
		Assert.isNotNull(standingBook.getId(), "台账ID不能为空！");
		
		List<StageDivision>  stageDivisionList =  standingBook.getDivisions();
		Assert.isNotEmpty(stageDivisionList, "阶段划分表不能为空");
		
		List<StagePayment>  stagePaymentList =  standingBook.getPayments();
		Assert.isNotEmpty(stagePaymentList, "阶段付款表不能为空");
	}

}
