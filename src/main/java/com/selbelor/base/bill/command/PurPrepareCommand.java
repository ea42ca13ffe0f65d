/*
 * Builds the purchaser-side Bill in memory from a supplier SAP code and a posting period. The bill
 * service's prepare and create filters run on the Bill first. SapImportCommand then pulls vouchers
 * for that supplier and period, after which the enabled, unbilled vouchers that have a bill type
 * are loaded. From these, the Bill gets its company, project, user and status fields and its
 * amounts. The same Bill instance is returned, and this class makes no save call itself.
 */
package com.selbelor.base.bill.command;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.utils.ApproveStatusEnum;
import com.selbelor.base.bill.utils.BillSendStatus;
import com.selbelor.base.bill.utils.BillStatusConfirmEnum;
import com.selbelor.base.bill.utils.BillUtil;
import com.selbelor.base.bill.utils.CalculateBillUtil;
import com.selbelor.base.bill.utils.CreateBillType;
import com.selbelor.base.common.AbstractBillCommand;
import com.selbelor.base.common.BillInvorker;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.voucher.command.SapImportCommand;
import com.selbelor.base.voucher.entity.BillVoucher;
import com.selbelor.base.voucher.entity.BillVoucherExample;
import com.selbelor.base.voucher.vo.ImportVoucherVo;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @desc 准备工作，准备好发票清单，以及各项基本信息
 **/
public class PurPrepareCommand extends AbstractBillCommand<Bill> {
    Logger logger = LoggerFactory.getLogger(getClass());

    private Bill bill;

    public PurPrepareCommand(){

    }

    public PurPrepareCommand(Bill bill){
        this.bill =bill;
    }

    @Override
    public Bill execute(BillInvorker billInvorker) {
        // Stored before the filters run, because prepareForPur and assembleForPur reach the
        // services through this field.
        this.billInvorker = billInvorker;
        //准备工作，获取相关参数
        this.billInvorker.getBillService().prepareFilter(bill);

        //准备工作里，过滤器
        this.billInvorker.getBillService().createBillFilter(bill);
        // Runs after both filters on the same object, so the supplier code and posting range read
        // here are the values the filters left on it.
        prepareForPur(bill);
        return bill;
    }


    private void prepareForPur(Bill bill){
        //查询所有的物料凭证

        ImportVoucherVo importVoucherVo = new ImportVoucherVo(bill.getSupCompanySapCode(),bill.getPostingStartTime(),bill.getPostingEndTime());
        // Invoked before the query below, so vouchers imported for this supplier and period are
        // already present when the unbilled ones are selected.
        SapImportCommand cmd = new SapImportCommand(importVoucherVo);
        billInvorker.invoke(cmd);


        BillVoucherExample billVoucherExample = new BillVoucherExample();
        // Bill flag NO selects vouchers not yet in any bill, and the bill type must be present.
        billVoucherExample.createCriteria().andSupCompanySapCodeEqualTo(bill.getSupCompanySapCode())
                .andPostingTimeBetween(bill.getPostingStartTime(),bill.getPostingEndTime())
                .andIsEnableEqualTo(Constant.YES_INT)
                .andBillFlagEqualTo(Constant.NO_INT)
                .andBillTypeIsNotNull();
        List<BillVoucher> billVoucherList = billInvorker.getBillVoucherService().queryAllObjByExample(billVoucherExample);
        // Throws when nothing is found, so a Bill is never assembled without vouchers.
        Assert.isNotEmpty(billVoucherList,"暂时还没有存在需要对账的入退库凭证！");

        //组装数据
        assembleForPur(bill, billVoucherList);
    }


    private void assembleForPur(Bill bill, List<BillVoucher> billVoucherList) {
       logger.info("---采购基本信息---");
        // Purchaser company details are derived from the project, so getProject must be set on the
        // command.
        BillUtil.setPurCompanyInfo(getProject(), bill, billInvorker.getCompanyService());

        logger.info("---设置供应商基本信息---");
        BillUtil.setSupCompanyInfo(bill.getSupCompanySapCode(), bill, billInvorker.getCompanyService());

        logger.info("---setProjectId---");
        bill.setProjectId(getProject().getId());

        logger.info("---开票开始时间, 开票结束时间---");
        bill.setPostingStartTime(bill.getPostingStartTime());
        bill.setPostingEndTime(bill.getPostingEndTime());

        logger.info("---制单时间---");
        bill.setCreateTime(new Date());

        logger.info("---制单人---");
        bill.setPurUserId(getPurUser().getId());
        bill.setPurUserName(getPurUser().getNickName());

        logger.info("---状态---");
        bill.setIsEnable(Constant.YES_INT);
        bill.setSendSapFlag(Constant.NO_INT);


        // These values form the starting state of a purchaser-created bill: not sent, not
        // confirmed by either side, supplier status unconfirmed, and approval not audited.
        logger.info("---采购员新建单状态---");
        bill.setCreateBillType(CreateBillType.PUR.getType());  //采购员创建
        bill.setPurSendStatus(BillSendStatus.NO_INT);
        bill.setPurConfirmBillStatus(Constant.NO_INT);
        bill.setSupConfirmStatus(BillStatusConfirmEnum.STATUS_UNCONFIRM.getConfirmStatus());
        bill.setSupConfirmBillStatus(Constant.NO_INT);
        bill.setApproveStatus(ApproveStatusEnum.NOT_AUDITED.getCode());

        logger.info("---其他状态无需操作---");
        bill.setSupSendStatus(BillSendStatus.NO);
        bill.setPurConfirmStatus(BillStatusConfirmEnum.NO.getConfirmStatus());

        logger.info("---计算开票各个价格---");
        // Runs last, after all descriptive fields are set, and computes the bill's amounts from
        // the loaded voucher list.
        CalculateBillUtil.calculateAmount(bill, billVoucherList);
    }




}
