/*
 * Lets a supplier abolish a batch of bills at once, running validate, processor and sendMessage in
 * that order. validate rejects the whole batch if any enabled bill is still unsent by the
 * supplier, any enabled bill has left the not-audited approval state, or any bill was created by
 * the purchaser. processor marks the bills as abolished by the supplier and sets the bill flag
 * back to NO on their vouchers and invoice entries. sendMessage then notifies the main user of
 * each bill's purchaser company. The command needs the invoker, supplier company and supplier user
 * to be set before it runs.
 */
package com.selbelor.base.bill.command;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillExample;
import com.selbelor.base.bill.utils.ApproveStatusEnum;
import com.selbelor.base.bill.utils.BillMessageUtils;
import com.selbelor.base.bill.utils.BillStatusConfirmEnum;
import com.selbelor.base.bill.utils.CreateBillType;
import com.selbelor.base.common.AbstractBillCommand;
import com.selbelor.base.common.BillInvorker;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @desc 立即作废清单，不再供应商确认的入口
 **/
public class SupAbolishCommand extends AbstractBillCommand<String> {

    Logger logger = LoggerFactory.getLogger(getClass());

    public SupAbolishCommand(){

    }

    public SupAbolishCommand(List<Bill> billList){
        this.billList = billList;
    }

    private List<Bill> billList;


    @Override
    public String execute(BillInvorker billInvorker) {
        // Stored first because all three steps reach the services through this field.
        this.billInvorker = billInvorker;

        //校验数据
        validate(billList);

        //执行
        processor(billList);

        //发送消息
        sendMessage(billList);
        return null;
    }


    /**
     * @methodName  sendMessage
     * @param billList  
     * @return void
     * @desc 发送消息
     **/
    private void sendMessage(List<Bill> billList) {
        logger.info("开始发送消息");
        List<String> ids = billList.stream().map(e -> e.getId()).collect(Collectors.toList());
        BillExample billExample = new BillExample();
        billExample.createCriteria().andIdIn(ids);
        // Reloads the bills by id, so each message carries the stored record rather than the
        // caller's objects, which may hold only ids.
        billList = getBillInvorker().getBillService().queryAllObjByExample(billExample);
        for (Bill bill :
                billList) {
            User user = getBillInvorker().getCompanyUserRefService().queryMainUserOfCompany(bill.getPurCompanyId());  //公司账号
            // A bill whose purchaser company has no main user is skipped without a message or an
            // error.
            if (user != null) {
                Message<Bill> message = Message.init(bill)
                        .setBusinessTypeCode(BillMessageUtils.BILL_SUP_ABOLISH)   //供应商进行了作废操作
                        .setCompanyCode(getSupCompany().getCompanyCode())
                        .setMsgLevel(MessageLevelEnum.HIGH)
                        .setSenderId(getSupUser().getId())
                        .addReceiverId(user.getId());
                MessageSendUtils.sendMessage(message);
                logger.info("发送内容，" + message);
            }
        }
        logger.info("结束发送消息");
    }

    /**
     * @methodName  processor
     * @param billList
     * @return void
     * @desc 执行
     **/
    private void processor(List<Bill> billList) {
        List<String> ids = billList.stream().map(e -> e.getId()).collect(Collectors.toList());

        //修改单据的状态！
        BillExample billExample = new BillExample();
        billExample.createCriteria().andIdIn(ids);
        // Only the supplier confirm status is set on this template, so the selective update writes
        // that one column for every listed id.
        Bill bill = new Bill();
        bill.setSupConfirmStatus(BillStatusConfirmEnum.STATUS_ABOLISH.getConfirmStatus()); //供应商立即取消开票清单
        billInvorker.getBillService().updateByExampleSelective(bill, billExample);


        //对账凭证恢复
        billInvorker.getBillService().updateVoucherByBillIds(ids,Constant.NO_INT);
        //清空开票清单中凭证数据
        billInvorker.getBillInvoiceService().updateBillInvoiceFlag(ids,Constant.NO_INT);
    }

    /**
     * @methodName  validate
     * @param billList
     * @return void
     * @desc 校验数据
     **/
    private void validate(List<Bill> billList) {
        // The list must be non-empty and every bill must carry an id; a repeated id only appears
        // twice in the IN lists and has no other effect.
        Assert.isNotEmpty(billList, "开票清单ID列表不能为空！");
        List<String> ids = new ArrayList<>();
        for (Bill bill : billList) {
            Assert.isNotNull(bill.getId(), "开票清单ID不能为空！");
            ids.add(bill.getId());
        }

        //判断单据中是否有未发送的数据 如果有，则不可以作废
        BillExample billExample = new BillExample();
        // A single enabled bill in the batch whose supplier send status is still NO rejects the
        // whole batch.
        billExample.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT).andSupSendStatusEqualTo(Constant.NO_INT);
        int count = billInvorker.getBillService().countByExample(billExample);
        if (count > 0) {
            throw new CommonException("操作失败，单据中存在未发送数据！");
        }

        //判断单据中是否有非未审核状态的数据 如果有，则不可以作废
        BillExample billExample2 = new BillExample();
        // Any enabled bill whose approval status is anything other than not audited rejects the
        // batch.
        billExample2.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT).andApproveStatusNotEqualTo(ApproveStatusEnum.NOT_AUDITED.getCode());
        int count2 = billInvorker.getBillService().countByExample(billExample2);
        if (count2 > 0) {
            throw new CommonException("操作失败，单据中未审核的数据才可以作废！");
        }

        //判断单据是否为采购商创建 如果有，则不可以作废
        BillExample billExample3 = new BillExample();
        // Unlike the two checks above, this one does not filter on the enable flag, so disabled
        // purchaser-created bills also block the batch.
        billExample3.createCriteria().andIdIn(ids).andCreateBillTypeEqualTo(CreateBillType.PUR.getType());
        int count3 = billInvorker.getBillService().countByExample(billExample3);
        if (count3 > 0) {
            throw new CommonException("所选单据中含有采购商创建的单据，无法进行作废，请重新选择！");
        }
    }
}
