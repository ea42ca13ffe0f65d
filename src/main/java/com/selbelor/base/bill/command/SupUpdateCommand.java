/*
 * Updates only the supplier remark on a stored bill. execute validates the incoming bill and its
 * id, then loads the saved bill by that id. It copies just supRemark onto the saved bill, stamps a
 * new update time and writes the bill back through the invoker's bill service. It returns null.
 */
package com.selbelor.base.bill.command;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.common.AbstractBillCommand;
import com.selbelor.base.common.BillInvorker;
import com.selbelor.base.core.utils.Assert;

import java.util.Date;

public class SupUpdateCommand extends AbstractBillCommand<String>{
	private Bill bill;
	
	public SupUpdateCommand() {
		
	}
	
	public SupUpdateCommand(Bill bill) {
		this.bill = bill;
	}

	@Override
	public String execute(BillInvorker billInvorker) {
		// The invoker must be stored before processor runs, because processor reaches the bill
		// service through this inherited field.
		this.billInvorker = billInvorker;
		validate(bill);
		processor(bill);
		return null;
	}
	
	private void processor(Bill bill){
		Bill oldBill = billInvorker.getBillService().queryObjById(bill.getId());
		Assert.isNotNull(oldBill,"操作失败,开票清单信息不能为空");
		// Only the remark is taken from the argument; all other fields keep their stored values,
		// so the caller only needs to send an id and a remark.
		oldBill.setSupRemark(bill.getSupRemark());
		oldBill.setUpdateTime(new Date());
		billInvorker.getBillService().modifyObj(oldBill);
	}
	
	private void validate(Bill bill){
		Assert.isNotNull(bill, "操作失败,开票清单信息不能为空");
		Assert.isNotNull(bill.getId(), "开票清单ID不能为空！");
	}

}
