/*
 * Creates a contract ledger record together with its attached files, stage divisions and stage
 * payments, and returns the record's id. execute runs check and then process on the entity given
 * to the constructor. process assigns a generated contract number and saves the header first. It
 * then stamps every child row with that number and the header id and bulk-inserts each list. The
 * services are looked up through SpringContextHolder whenever a command instance is created.
 */
package com.selbelor.base.contract.ledger.command;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.contract.ledger.entity.ContractFile;
import com.selbelor.base.contract.ledger.entity.StageDivision;
import com.selbelor.base.contract.ledger.entity.StagePayment;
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
import org.springframework.util.StringUtils;

public class StandingBookAddCmd extends BaseCommand<String> {

	/**
	 * These field initializers run per instance, so each new command resolves its services again
	 * at construction time.
	 */
	private StandingBookService standingBookService = SpringContextHolder.getOneBean(StandingBookService.class);
	private StagePaymentService stagePaymentService = SpringContextHolder.getOneBean(StagePaymentService.class);
	private StageDivisionService stageDivisionService = SpringContextHolder.getOneBean(StageDivisionService.class);
	private ContractFileService contractFileService = SpringContextHolder.getOneBean(ContractFileService.class);
	private GenerateCodeService generateCodeService = SpringContextHolder.getOneBean(GenerateCodeService.class);
	private StandingBook standingBook;

	public StandingBookAddCmd(StandingBook standingBook) {
		this.standingBook = standingBook;
	}

	/**
	 * 新增台账数据
	 */
	@Override
	@Transactional
	public String execute(ICommandInvoker iCommandInvoker) {
		check(standingBook);

		process(standingBook);

		// Returns the id the entity holds after process, which is the same value that process
		// copied onto every child row.
		return standingBook.getId();
	}

	private void process(StandingBook standingBook) {
		// The number drawn for "STANDING_BOOK" overwrites any contractNo sent by the caller and is
		// reused below as contractNum on every child, keeping header and children in step.
		String standingBookCode = generateCodeService.getNextCode("STANDING_BOOK");
		standingBook.setContractNo(standingBookCode);
		standingBook.setCreateTime(new Date());
		// Spring's StringUtils.isEmpty treats both null and "" as empty, so either one yields
		// version "1", while any supplied value such as "3" is kept.
		if (StringUtils.isEmpty(standingBook.getContractVersion())) {
			standingBook.setContractVersion("1");
		}
		standingBookService.addObj(standingBook);

		// The id is read only after addObj so that children link to the value the header holds
		// once it has been saved.
		String id = standingBook.getId();
		List<ContractFile> contractFileList = standingBook.getContractFileList();
		// Files are optional: a null or empty list skips both the stamping loop and the insert.
		if (CollectionUtils.isNotEmpty(contractFileList)) {
			for (ContractFile contractFile : contractFileList) {
				contractFile.setContractNum(standingBookCode);
				contractFile.setContractId(id);
			}
			contractFileService.addAll(contractFileList);
		}
		
		// No null guard is needed here because check has already asserted that divisions and
		// payments are non-empty.
		List<StageDivision> stageDivisionList = standingBook.getDivisions();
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
	 * Requires a non-null header and at least one stage division and one stage payment; contract
	 * files are not required.
	 */
	private void check(StandingBook standingBook) {
		Assert.isNotNull(standingBook, "台账数据不能为空！");
		List<StageDivision>  stageDivisionList =  standingBook.getDivisions();
		Assert.isNotEmpty(stageDivisionList, "阶段划分表不能为空");
		List<StagePayment>  stagePaymentList =  standingBook.getPayments();
		Assert.isNotEmpty(stagePaymentList, "阶段付款表不能为空");
	}

}
