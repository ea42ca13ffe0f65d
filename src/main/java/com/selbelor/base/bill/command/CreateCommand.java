/*
 * Creates a supplier statement from the Bill passed in. It runs the bill service's filter
 * preparation and creation checks, takes a number from the BILL_NO sequence, fills buyer, supplier
 * and creation details, and saves the bill. It then loads enabled, not-yet-billed vouchers of that
 * supplier whose posting time is within the bill's range and drops the vouchers listed on the
 * bill. The rest become statement lines inserted in batches, amounts are calculated onto the bill
 * and saved with modifyObj, and those vouchers are flagged as billed. execute returns null rather
 * than the bill.
 */
package com.selbelor.base.bill.command;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillItem;
import com.selbelor.base.bill.utils.BillUtil;
import com.selbelor.base.bill.utils.CalculateBillUtil;
import com.selbelor.base.common.AbstractBillCommand;
import com.selbelor.base.common.BillInvorker;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.voucher.entity.BillVoucher;
import com.selbelor.base.voucher.entity.BillVoucherExample;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class CreateCommand extends AbstractBillCommand<Bill>{

    private Bill bill;
    public CreateCommand(){

    }
    /**
     * The bill is held as given and changed in place by execute; it supplies the supplier code,
     * the posting range and the voucher list to exclude.
     */
    public CreateCommand(Bill bill){
        this.bill = bill;
    }
    @Override
    public Bill execute(BillInvorker billInvorker) {
        this.billInvorker = billInvorker;
        // Both filter calls come before getNextCode, so a bill they reject never draws a number.
        this.billInvorker.getBillService().prepareFilter(this.bill);
        this.billInvorker.getBillService().createBillFilter(this.bill);
        //生成对账单号
        String nextCode = this.billInvorker.getGenerateCodeService().getNextCode("BILL_NO");
        this.bill.setBillNo(nextCode);
        //初始化字段
        init(this.bill);
        // The bill is stored before any voucher is queried. If no voucher remains after the
        // asserts below, the saved bill is left with no lines.
        this.billInvorker.getBillService().addObj(this.bill);
        //查询所有可对账清单 过滤条件为对账标记/供应商/生效
        BillVoucherExample billVoucherExample = new BillVoucherExample();
        billVoucherExample.createCriteria()
                //此时操作类型不能为空
                .andBillTypeIsNotNull()
                .andIsEnableEqualTo(Constant.YES_INT)
                //注意 是对账标志为否
                .andBillFlagEqualTo(Constant.NO_INT)
                .andSupCompanySapCodeEqualTo(bill.getSupCompanySapCode())
                .andPostingTimeBetween(bill.getPostingStartTime(), bill.getPostingEndTime());
        List<BillVoucher> myList = this.billInvorker.getBillVoucherService().queryAllObjByExample(billVoucherExample);
        Assert.isNotEmpty(myList,"未存在需要对账的开票凭证！");
        List<BillVoucher> otherList = bill.getBillVoucherList();
        if (CollectionUtils.isNotEmpty(otherList)){
            //剔除页面传回的凭证
            myList.removeAll(otherList);
        }
        // For example, if four vouchers qualify and the page sends back all four, the list is
        // empty and this assert fails.
        Assert.isNotEmpty(myList,"请选择一条以上的入退库凭证单据，谢谢！");
        //插入所有单据行到单据行表中
        insertBillItem(myList);
        //计算金额
        CalculateBillUtil.calculateAmount(bill ,myList);
        // Persists the totals that calculateAmount set on the already saved bill.
        this.billInvorker.getBillService().modifyObj(bill);
        //修改单据行凭证状态
        this.billInvorker.getBillVoucherService().switchBillVoucherFlag(myList,Constant.YES_INT);
        return null;
    }

    /**
     * 初始化
     * @param bill
     */
    private void init(Bill bill) {
        //获取采购商的相关信息
        bill = BillUtil.setPurCompanyInfo(getProject(), bill, billInvorker.getCompanyService());
        //获取供应商的相关信息
        bill = BillUtil.setSupCompanyInfo(bill.getSupCompanySapCode(), bill, billInvorker.getCompanyService());
        bill.setCreateTime(new Date());
        //未全部开票
        bill.setInvoiceSignFlag(Constant.NO_INT);
    }
    private void insertBillItem(List<BillVoucher> myList) {
        // The lines come back in groups; each group is written with one insertBatch call.
        List<List<BillItem>> group = BillUtil.setBillItems(bill, myList);
        //分批插入对账单行
        for (List<BillItem> billItems : group) {
            billInvorker.getBillItemService().insertBatch(billItems);
        }
    }
}
