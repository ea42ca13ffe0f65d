/*
 * Updates the editable fields of an existing invoice after checking that its new invoice number is
 * valid and not used by another invoiced record. execute stores the invoker, runs validate, and
 * then processor loads the stored invoice by id. Only its number, date, distribution, text and
 * title are overwritten before it is saved, so stored amounts and flags keep their values.
 */
package com.selbelor.base.invoice.command;

import com.selbelor.base.common.AbstractBillCommand;
import com.selbelor.base.common.BillInvorker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.invoice.entity.BillInvoice;
import com.selbelor.base.invoice.entity.BillInvoiceExample;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditCommand extends AbstractBillCommand<BillInvoice> {
	Logger logger = LoggerFactory.getLogger(this.getClass());
	private BillInvoice billInvoice;

	public EditCommand() {
		
	}
	public EditCommand(BillInvoice billInvoice) {
		this.billInvoice = billInvoice;
	}

	@Override
	public BillInvoice execute(BillInvorker billInvorker) {
		this.billInvorker = billInvorker;
		validate(billInvoice);
		processor(billInvoice);
		return null;
	}

	private void processor(BillInvoice billInvoice) {
		// Fields other than the five copied below are taken from the stored record, not from the
		// request.
		BillInvoice old = billInvorker.getBillInvoiceService().queryObjById(billInvoice.getId());
		old.setId(old.getId());
		old.setInvoiceNo(billInvoice.getInvoiceNo());
		old.setInvoiceTime(billInvoice.getInvoiceTime());
		old.setInvoiceDistribution(billInvoice.getInvoiceDistribution());
		old.setInvoiceText(billInvoice.getInvoiceText());
		old.setInvoiceTitle(billInvoice.getInvoiceTitle());
		billInvorker.getBillInvoiceService().modifyObj(old);
	}

	private void validate(BillInvoice billInvoice) {
		Assert.isNotNull(billInvoice, "发票信息不能为空！");
		Assert.isNotBlank(billInvoice.getId(), "发票ID不能为空！");
		Assert.isNotNull(billInvoice.getBillId(), "开票清单ID不能为空！");
		Assert.isNotBlank(billInvoice.getInvoiceNo(), "发票编码不能为空！");
		Assert.isNotNull(billInvoice.getInvoiceTime(), "发票日期不能为空！");
		// Same 18-character limit as creation, counted on the trimmed number.
		int length = StringUtils.trim(billInvoice.getInvoiceNo()).length();
		if (length > 18) {
			throw new CommonException("发票编码不能超过18个字符，请检查！");
		}
		BillInvoiceExample billInvoiceExample = new BillInvoiceExample();
		billInvoiceExample.createCriteria().andInvoiceNoEqualTo(billInvoice.getInvoiceNo())
				.andInvoiceFlagEqualTo(Constant.YES_INT).andIdNotEqualTo(billInvoice.getId());
		int invoiceCount = billInvorker.getBillInvoiceService().countByExample(billInvoiceExample);
		if (invoiceCount > 0) {
			throw new CommonException("发票号已经存在了，请检查！");
		}
	}
}
