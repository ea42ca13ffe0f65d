/*
 * Checks a BillPaymentVo and hands its payment type, accounting-year range, optional voucher-time
 * range and supplier SAP code to the SAP payment import service. execute runs every check before
 * the import call, so no import starts for input that fails a check.
 */
package com.selbelor.base.payment.command;

import com.selbelor.base.common.AbstractBillCommand;
import com.selbelor.base.common.BillInvorker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.payment.service.BillPaymentImportFromSapService;
import com.selbelor.base.payment.vo.BillPaymentVo;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class ImportCommand extends AbstractBillCommand<String> {

	BillPaymentVo billPaymentVo;

	public ImportCommand() {
	}
	
	public ImportCommand(BillPaymentVo billPaymentVo) {
		this.billPaymentVo = billPaymentVo;
	}

	@Override
	public String execute(BillInvorker billInvorker) {
		// The invoker goes into the inherited field before validation, so it is set even when a
		// check throws.
		this.billInvorker = billInvorker;
		validate(billPaymentVo);
		processor(billPaymentVo);
		// The import returns nothing, so the command always returns null.
		return null;
	}

	private void processor(BillPaymentVo billPaymentVo) {
		// The service is looked up from the Spring context on each call, not injected into this
		// object.
		BillPaymentImportFromSapService billPaymentImportFromSapService = SpringContextHolder.getOneBean(BillPaymentImportFromSapService.class);
		billPaymentImportFromSapService.importBillPaymentFromSap(billPaymentVo.getType(),
				billPaymentVo.getStartYear(), 
				billPaymentVo.getEndYear(), 
				billPaymentVo.getPaymentStartTime(), 
				billPaymentVo.getPaymentEndTime(),
				billPaymentVo.getCompanySapCode());
	}

	private void validate(BillPaymentVo billPaymentVo) {
		Assert.isNotNull(billPaymentVo, "参数不能为空！");
		Assert.isNotBlank(billPaymentVo.getType(), "付款类型不能为空！");
		Assert.isNotBlank(billPaymentVo.getCompanySapCode(), "供应商SAP编码不能为空！");
		Assert.isNotNull(billPaymentVo.getStartYear(), "会计开始年度不能为空！");
		Assert.isNotNull(billPaymentVo.getEndYear(), "会计结束年度不能为空！");
		
		// Type must be all digits: "12" passes, while "-1" or "1a" throws.
		if (!StringUtils.isNumeric(billPaymentVo.getType())) {
			throw new CommonException("类型的值不对，请检查！");
		}
		// Equal years pass; a start of 2021 with an end of 2020 throws.
		if ((billPaymentVo.getStartYear() > billPaymentVo.getEndYear())) {
			throw new CommonException("会计年限开始时间不能大于结束时间，请检查！");
		}
		Date paymentStartTime = billPaymentVo.getPaymentStartTime();
		Date paymentEndTime = billPaymentVo.getPaymentEndTime();
		// Voucher times are optional and compared only when both are set, so a lone start or end
		// time is never checked.
		if (paymentStartTime != null && paymentEndTime != null
				&& paymentStartTime.getTime() > paymentEndTime.getTime()) {
			throw new CommonException("凭证时间开始时间不能大于结束时间，请检查！");
		}
	}
	
}
