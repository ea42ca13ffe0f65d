/*
 * Lets a purchaser create a statement directly from selected vouchers. execute replaces the
 * selection with enabled database records and rejects any already billed. It then requires that
 * all records share one supplier and that each posting time satisfies that supplier's switched-on
 * windows, checked in BillUtil.checkBillTime. process builds and saves a new Bill in init before
 * setBillItem writes its lines in batches. Only after both steps are the vouchers flagged as
 * billed, so a failure in any check leaves every flag unchanged. execute returns null.
 */
package com.selbelor.base.bill.command;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillItem;
import com.selbelor.base.bill.utils.ApproveStatusEnum;
import com.selbelor.base.bill.utils.BillSendStatus;
import com.selbelor.base.bill.utils.BillStatusConfirmEnum;
import com.selbelor.base.bill.utils.BillUtil;
import com.selbelor.base.bill.utils.CalculateBillUtil;
import com.selbelor.base.bill.utils.CreateBillType;
import com.selbelor.base.billswitch.entity.BillSwitch;
import com.selbelor.base.billswitch.entity.BillSwitchExample;
import com.selbelor.base.common.AbstractBillCommand;
import com.selbelor.base.common.BillInvorker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.voucher.entity.BillVoucher;
import com.selbelor.base.voucher.entity.BillVoucherExample;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PurCreateCommand extends AbstractBillCommand<String> {
    Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * The field starts as the page selection and holds the loaded records from loadVouchers
     * onward, which check, process and the flag switch all use.
     */
    List<BillVoucher> billVoucherList;

    public PurCreateCommand(List<BillVoucher> billVoucherList){
        this.billVoucherList = billVoucherList;
    }

    @Override
    public String execute(BillInvorker billInvorker) {
        this.billInvorker = billInvorker;

        //查库
        billVoucherList = loadVouchers(billVoucherList);
        //检查
        check(billVoucherList);
        //处理
        process(billVoucherList);
        //更改状态
        getBillInvorker().getBillVoucherService().switchBillVoucherFlag(billVoucherList, Constant.YES_INT);

        return null;
    }

    private List<BillVoucher> loadVouchers(List<BillVoucher> billVoucherList) {
        Assert.isNotEmpty(billVoucherList,"请选择要操作的物料凭证！");
        for (BillVoucher billVoucher : billVoucherList) {
            Assert.isNotBlank(billVoucher.getId(),"可开票清单ID不能为空，请检查！");
        }
        List<String> ids = billVoucherList.stream().map(BillVoucher::getId).collect(Collectors.toList());
        BillVoucherExample billVoucherExample = new BillVoucherExample();
        billVoucherExample.createCriteria()
                .andIdIn(ids)
                .andIsEnableEqualTo(Constant.YES_INT);
        List<BillVoucher> vouchers = billInvorker.getBillVoucherService().queryAllObjByExample(billVoucherExample);
        Assert.isNotEmpty(vouchers,"开票清单行凭证不存在，请重新选择！");
        for (BillVoucher billVoucher : vouchers) {
            // A null bill flag is treated as not billed, because equals is called on the constant.
            if (Constant.YES_INT.equals(billVoucher.getBillFlag())) {
                throw new CommonException("所选的单据中存在已经开过开票清单的行，请重新选择！");
            }
        }
        return vouchers;
    }

    private void process(List<BillVoucher> billVoucherList) {
        Bill bill = new Bill();
        //初始化字段
        init(bill);
        //插入对账单行
        setBillItem(bill, billVoucherList);
    }

    private void setBillItem(Bill bill, List<BillVoucher> billVoucherList) {
        logger.info("开始设置对账单行信息");
        List<List<BillItem>> group = BillUtil.setBillItems(bill, billVoucherList);
        //分批插入对账单行
        for (List<BillItem> billItems : group) {
            billInvorker.getBillItemService().insertBatch(billItems);
        }
    }

    private void init(Bill bill) {
        logger.info("开始初始化");
        // The ID is cleared so the bill reaches addObj with no ID set.
        bill.setId(null);
        bill.setIsEnable(Constant.YES_INT);
        bill.setProjectId(getProject().getId());
        String nextCode = billInvorker.getGenerateCodeService().getNextCode("BILL_NO");
        bill.setBillNo(nextCode);
        bill.setInvoiceSignFlag(Constant.NO_INT);
        bill.setIsEnable(Constant.YES_INT);
        bill.setSendSapFlag(Constant.NO_INT);
        bill.setCreateBillType(CreateBillType.PUR.getType());
        bill.setPurSendStatus(BillSendStatus.NO_INT);
        bill.setPurConfirmBillStatus(Constant.NO_INT);
        bill.setSupConfirmStatus(BillStatusConfirmEnum.STATUS_UNCONFIRM.getConfirmStatus());
        bill.setSupConfirmBillStatus(Constant.NO_INT);
        bill.setApproveStatus(ApproveStatusEnum.NOT_AUDITED.getCode());
        bill.setSupSendStatus(BillSendStatus.NO);
        bill.setPurConfirmStatus(BillStatusConfirmEnum.NO.getConfirmStatus());
        // Amounts are calculated from the full loaded list before addObj, so the totals are stored
        // with the first save and no later update is needed.
        CalculateBillUtil.calculateAmount(bill ,billVoucherList);
        //获取采购商的相关信息
        BillUtil.setPurCompanyInfo(getProject(), bill, billInvorker.getCompanyService());
        // The supplier is taken from the first voucher only. check() ensures that all
        // vouchers share that supplier.
        BillVoucher billVoucher = billVoucherList.get(0);
        //获取供应商的相关信息
        BillUtil.setSupCompanyInfo(billVoucher.getSupCompanySapCode(), bill, billInvorker.getCompanyService());
        bill.setCreateTime(new Date());
        // getPurUser comes from the base command and supplies both the ID and the nickname
        // recorded on the bill.
        bill.setPurUserId(getPurUser().getId());
        bill.setPurUserName(getPurUser().getNickName());
        //保存对账单
        billInvorker.getBillService().addObj(bill);
    }

    private void check(List<BillVoucher> billVoucherList) {
        logger.info("开始检查");
        //清单是否为空
        Assert.isNotEmpty(billVoucherList,"请选择要操作的物料凭证！");
        //获取供应商
        String supCompanySapCode = billVoucherList.get(0).getSupCompanySapCode();
        BillSwitchExample billSwitchExample = new BillSwitchExample();
        billSwitchExample.createCriteria()
                .andSwitchFlagEqualTo(Constant.YES_INT)
                .andIsEnableEqualTo(Constant.YES_INT)
                .andSupCompanySapCodeEqualTo(supCompanySapCode);
        List<BillSwitch> billSwitches = billInvorker.getBillSwitchService().queryAllObjByExample(billSwitchExample);
        //检查供应商单据是否在开票时间内
        for (BillVoucher billVoucher : billVoucherList) {
            // The supplier check runs before each voucher's time check, so a mixed selection is
            // rejected whatever its posting times.
            if (!Objects.equals(supCompanySapCode, billVoucher.getSupCompanySapCode())) {
                throw new CommonException("所选的凭证属于不同供应商，请重新选择！");
            }
            // Each voucher's posting time is checked against every loaded switch row for the
            // supplier, including when the list is empty.
            BillUtil.checkBillTime(billSwitches, billVoucher.getPostingTime());
        }
    }
}
