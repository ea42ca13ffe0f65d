/*
 * Spring component that runs billing commands. invoke gives the command this invoker both as a
 * field and as the execute argument, then returns whatever execute produces. It holds the injected
 * bill, bill item, invoice, rebate, voucher, bill switch, company, company-user and code
 * generation services, and commands reach them through its getters.
 */
package com.selbelor.base.common;

import com.selbelor.base.bill.service.BillItemService;
import com.selbelor.base.bill.service.BillService;
import com.selbelor.base.billswitch.service.BillSwitchService;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.invoice.service.BillInvoiceService;
import com.selbelor.base.rebate.service.BillInvoiceRebateService;
import com.selbelor.base.voucher.service.BillVoucherService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 对账结算命令的执行器：在一个事务中执行命令，并为命令提供所需的服务
 */
@Component
public class BillInvorker {
	private static Logger logger = LoggerFactory.getLogger(BillInvorker.class);

	@Resource
	private BillService billService;
	@Resource
	private BillItemService billItemService;
	@Resource
	private BillInvoiceService billInvoiceService;
	@Resource
	private BillInvoiceRebateService billInvoiceRebateService;
	@Resource
	private BillVoucherService billVoucherService;
	@Resource
	private BillSwitchService billSwitchService;
	@Resource
	private CompanyService companyService;
	@Resource
	private CompanyUserRefService companyUserRefService;
	@Resource
	private GenerateCodeService generateCodeService;

	/**
	 * rollbackFor = Exception rolls back on checked exceptions as well as runtime ones. Under
	 * Spring's default proxy-based transactions, a command that calls invoke again through the
	 * invoker it was handed calls the bean directly, not through the proxy. That nested call
	 * therefore runs inside the outer transaction.
	 */
	@Transactional(rollbackFor = Exception.class)
	public <Result> Result invoke(AbstractBillCommand<Result> command) {
		logger.debug("执行命令[{}]", command.getClass().getName());
		// Set before execute so code that reads the field rather than the argument sees this
		// invoker; running the same command on another invoker overwrites it.
		command.setBillInvorker(this);
		return command.execute(this);
	}

	public BillService getBillService() {
		return billService;
	}

	public BillItemService getBillItemService() {
		return billItemService;
	}

	public BillInvoiceService getBillInvoiceService() {
		return billInvoiceService;
	}

	public BillInvoiceRebateService getBillInvoiceRebateService() {
		return billInvoiceRebateService;
	}

	public BillVoucherService getBillVoucherService() {
		return billVoucherService;
	}

	public BillSwitchService getBillSwitchService() {
		return billSwitchService;
	}

	public CompanyService getCompanyService() {
		return companyService;
	}

	public CompanyUserRefService getCompanyUserRefService() {
		return companyUserRefService;
	}

	public GenerateCodeService getGenerateCodeService() {
		return generateCodeService;
	}
}
