/*
 * Validates vouchers chosen on the page before a statement preview. Each voucher must carry an ID.
 * The IDs are looked up among enabled vouchers, and every record found must have a move type and
 * must not be flagged as billed. execute replaces the held list with the loaded records and
 * returns the Bill built by processor from them.
 */
package com.selbelor.base.bill.command;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.common.AbstractBillCommand;
import com.selbelor.base.common.BillInvorker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.voucher.entity.BillVoucher;
import com.selbelor.base.voucher.entity.BillVoucherExample;

import java.util.List;
import java.util.stream.Collectors;

public class PreviewCommand extends AbstractBillCommand<Bill> {

    /**
     * This is set through the setter before execute and overwritten by execute with the database
     * records.
     */
    List<BillVoucher> billVoucherList;

    public List<BillVoucher> getBillVoucherList() {
        return billVoucherList;
    }

    public void setBillVoucherList(List<BillVoucher> billVoucherList) {
        this.billVoucherList = billVoucherList;
    }

    @Override
    public Bill execute(BillInvorker billInvorker) {
        this.billInvorker = billInvorker;
        // Only the page IDs are used. IDs that match no enabled voucher are dropped without error;
        // the later assert fails only when none match.
        billVoucherList = validData(billVoucherList);
        return processor(billVoucherList);
    }

    private Bill processor(List<BillVoucher> billVoucherList) {
        Bill bill = new Bill();
        return bill;
    }

    /**
     * 校验方法
     * @param billVoucherList 页面传来的可开票清单行
     */
    private List<BillVoucher> validData(List<BillVoucher> billVoucherList) {
        Assert.isNotEmpty(billVoucherList,"可开票清单行不能为空，请检查！");
        for (BillVoucher billVoucher : billVoucherList) {
            Assert.isNotBlank(billVoucher.getId(),"可开票清单ID不能为空，请检查！");
        }
        // A duplicate ID only repeats a value in the IN condition, so each matching record is
        // loaded once.
        List<String > ids = billVoucherList.stream().map(BillVoucher::getId).collect(Collectors.toList());

        //查库
        BillVoucherExample billVoucherExample = new BillVoucherExample();
        billVoucherExample.createCriteria()
                .andIdIn(ids)
                .andIsEnableEqualTo(Constant.YES_INT);
        billVoucherList = billInvorker.getBillVoucherService().queryAllObjByExample(billVoucherExample);
        Assert.isNotEmpty(billVoucherList,"开票清单行凭证不存在，请重新选择！");
        //更往后为内部校验
        for (BillVoucher billVoucher : billVoucherList) {
            // The loaded records are checked again because the page objects are discarded.
            Assert.isNotBlank(billVoucher.getId(),"可开票清单ID不能为空，请检查！");
            Assert.isNotBlank(billVoucher.getBillType(),"可开票凭证行的移动类型不能为空，请检查！");
            // The constant is on the left of equals, so a null bill flag counts as not billed
            // instead of throwing.
            if(Constant.YES_INT.equals(billVoucher.getBillFlag())){
                throw new CommonException("所选的单据中存在已经开过开票清单的行，请重新选择！");
            }
        }
        return billVoucherList;
    }
}
