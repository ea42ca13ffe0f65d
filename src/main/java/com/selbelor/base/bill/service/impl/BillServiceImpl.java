/*
 * Handles reconciliation bills: it builds them from goods-receipt vouchers, moves them through
 * purchaser and supplier send, confirm, reject, invoice-sign and abolish steps, prints them,
 * exports invoice lines and assembles reimbursement requests for an external API. Each status step
 * reads the bills again from BillMapper, checks their current statuses and writes selective
 * updates keyed by id. It then mirrors the result onto bill lines, vouchers and invoices: vouchers
 * are flagged as billed when lines are made for them, and flagged back when a bill is rejected or
 * deleted. Every write evicts the whole "bill" cache, while lookups by id and counts are cached.
 * Once a status step has written its changes, the bills are read again and one message per bill is
 * queued on the thread pool for the other party. A reimbursement goes through getReimbursement to
 * build a draft, then sendReimbursement, which calls sendSinoAPI and records the returned voucher
 * number on the bill.
 */
package com.selbelor.base.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.selbelor.base.bill.command.CreateBillFilterCommand;
import com.selbelor.base.bill.command.PostTimeFilterCommand;
import com.selbelor.base.bill.controller.vo.ConfirmBillVo;
import com.selbelor.base.bill.controller.vo.DonationTypeDto;
import com.selbelor.base.bill.controller.vo.DonationTypeVo;
import com.selbelor.base.bill.controller.vo.InvoiceRateDto;
import com.selbelor.base.bill.controller.vo.InvoiceRateVo;
import com.selbelor.base.bill.controller.vo.ReceiptUseTypeDto;
import com.selbelor.base.bill.controller.vo.ReceiptUseTypeVo;
import com.selbelor.base.bill.controller.vo.TaxAmountDto;
import com.selbelor.base.bill.controller.vo.TaxAmountVo;
import com.selbelor.base.bill.controller.vo.TaxRateDto;
import com.selbelor.base.bill.controller.vo.TaxRateVo;
import com.selbelor.base.bill.dao.BillMapper;
import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillExample;
import com.selbelor.base.bill.entity.BillItem;
import com.selbelor.base.bill.entity.BillItemExample;
import com.selbelor.base.bill.entity.ReimburseDetail;
import com.selbelor.base.bill.entity.Reimbursement;
import com.selbelor.base.bill.enums.ConfirmStatusEnum;
import com.selbelor.base.bill.enums.ReimbursementBusinessTypeEnum;
import com.selbelor.base.bill.service.BillItemService;
import com.selbelor.base.bill.service.BillService;
import com.selbelor.base.bill.service.ReimbursementService;
import com.selbelor.base.bill.utils.BillPrintUtils;
import com.selbelor.base.bill.utils.BillSendStatus;
import com.selbelor.base.bill.utils.BillStatus;
import com.selbelor.base.bill.utils.BillStatusConfirmEnum;
import com.selbelor.base.bill.utils.CalculateBillUtil;
import com.selbelor.base.bill.utils.CreateBillType;
import com.selbelor.base.bill.vo.BillInvoiceExportExcelVo;
import com.selbelor.base.bill.vo.BillVo;
import com.selbelor.base.bill.vo.CheckBillPrintVo;
import com.selbelor.base.bill.vo.ConstCenterDto;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.common.BillInvorker;
import com.selbelor.base.company.entity.BankAccount;
import com.selbelor.base.company.entity.BankAccountExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.BankAccountService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.Objects;
import com.selbelor.base.conditions.entity.Conditions;
import com.selbelor.base.conditions.entity.ConditionsExample;
import com.selbelor.base.conditions.service.ConditionsService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.project.ProjectExample;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.service.project.ProjectService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.deduction.entity.Deduction;
import com.selbelor.base.deduction.entity.DeductionExample;
import com.selbelor.base.deduction.service.DeductionService;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.finance.service.SapBillService;
import com.selbelor.base.invoice.entity.AdvanceChargeInfo;
import com.selbelor.base.invoice.entity.BillInvoice;
import com.selbelor.base.invoice.entity.BillInvoiceExample;
import com.selbelor.base.invoice.entity.VmsInvoice;
import com.selbelor.base.invoice.service.AdvanceChargeInfoService;
import com.selbelor.base.invoice.service.BillInvoiceService;
import com.selbelor.base.invoice.service.VmsInvoiceService;
import com.selbelor.base.letter.entity.Letter;
import com.selbelor.base.letter.entity.LetterExample;
import com.selbelor.base.letter.service.LetterService;
import com.selbelor.base.letter.util.LetterStatus;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.taxclassify.entity.TaxClassify;
import com.selbelor.base.taxclassify.entity.TaxClassifyExample;
import com.selbelor.base.taxclassify.service.TaxClassifyService;
import com.selbelor.base.util.BillBusinessTypeEnum;
import com.selbelor.base.voucher.VoucherBillTypeEnum;
import com.selbelor.base.voucher.entity.BillVoucher;
import com.selbelor.base.voucher.entity.BillVoucherExample;
import com.selbelor.base.voucher.service.BillVoucherService;
import com.selbelor.sinolifesdk.service.SinoLifeApiService;
import com.google.common.collect.Lists;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultBillService")
public class BillServiceImpl implements BillService {
    Logger log = LoggerFactory.getLogger(BillServiceImpl.class);

    /**
     * Shared Gson instance, used in this class only to write the bill lines into a log line in
     * getInvoiceList.
     */
    private static Gson json = new Gson();

    /**
     * Runs the filter commands that createBillFilter builds, in the order they are invoked.
     */
    @Resource
    private BillInvorker billInvorker;
    @Resource
    protected BillMapper billMapper;

    @Resource
    protected BillVoucherService billVoucherService;

    @Resource
    protected CompanyService companyService;

    @Resource
    protected GenerateCodeService generateCodeService;

    @Resource
    protected BillItemService billItemService;
    @Resource
    protected BillInvoiceService billInvoiceService;
    @Resource
    private SapBillService sapBillService;

    @Resource
    private TaxClassifyService taxClassifyService;
    /**
     * Executor for the message sends queued after status changes. An exception thrown by a send
     * stays on the pool thread and never reaches the method that queued it, so the status change
     * it reports is not affected.
     */
    @Resource
    private ThreadPoolTaskExecutor defaultThreadPool;


    @Resource
    private CompanyUserRefService companyUserRefService;

    @Resource
    private ConditionsService conditionsService;
    @Resource
    private DeductionService deductionService;
    @Resource
    private SinoLifeApiService sinoLifeApiService;
    @Resource
    private ProjectService projectService;
    @Resource
    private LetterService letterService;

    @Resource
    private AdvanceChargeInfoService advanceChargeInfoService;

    @Resource
    private VmsInvoiceService vmsInvoiceService;

    @Resource
    private BankAccountService bankAccountService;

    /**
     * Supplies the next reimbursement sequence in sendSinoAPI, under the code
     * SYSTEM_REIMBURSEMENT_CODE.
     */
    @Resource
    private GenerateCodeService codeService;

    @Resource
    private ReimbursementService reimbursementService;

    @Resource
    private DicGroupItemService dicGroupItemService;

    /**
     * Dictionary group code read by getProjectCode to map a bill's account code to a project code
     * and its description.
     */
    private String dicCode = "default_project_code";

    /**
     * Abolishes bills on the purchaser side. The bills are loaded from the database rather than
     * taken from the request, and the first one already written back or abolished throws, after
     * any earlier bills in the loop were updated in this transaction. When all pass, their lines,
     * vouchers and invoices are removed and each supplier is notified.
     */
    @Override
    @CacheEvict(value = "bill", allEntries = true)
    @Transactional
    public void abolishForPur(Project project, Company company, User loginUser, List<Bill> billList) {
        Assert.isNotEmpty(billList, "开票清单ID列表不能为空！");
        List<String> ids = billList.stream().map(bill -> bill.getId()).collect(Collectors.toList());
        BillExample billExample = new BillExample();
        billExample.createCriteria().andIdIn(ids);
        List<Bill> bills = billMapper.selectByExample(billExample);
        for (Bill bill : bills) {
            // A bill is blocked only by the two statuses written back and abolished; every other
            // abolish status, including not abolished, lets it through.
            if (bill.getAbolishStatus().equals(BillStatus.YES_WRITEBACK.getCode())
                    || bill.getAbolishStatus().equals(BillStatus.ABOLISH.getCode())) {
                throw new CommonException("选择的对账单号:" + bill.getBillNo() + "已回写或已作废,不允许再作废!");
            }
            bill.setId(bill.getId());
            // All four abolish fields are stamped together with the acting user, and modifyObj
            // writes the loaded bill back by its id.
            bill.setAbolishStatus(BillStatus.ABOLISH.getCode());
            bill.setAbolishUserId(loginUser.getId());
            bill.setAbolishUserName(loginUser.getNickName());
            bill.setAbolishTime(new Date());
            this.modifyObj(bill);
        }

        // Runs only when every bill passed the status check, so lines, vouchers and invoices are
        // removed only when the whole list can be abolished.
        deleteVoucherByBillIds(ids);

        // Reads the bills again so each queued message carries the abolish status just written,
        // not the copies from the request.
        List<Bill> list = queryAllObjByExample(billExample);
        for (Bill bill : list) {
            // Each send runs on the pool, and the loop does not wait for it to finish.
            defaultThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    sendMessagesToSup(loginUser, bill, BillBusinessTypeEnum.BILL_ABOLISH.getCode());
                }
            });
        }
    }

    /**
     * Removes everything attached to the given bills: each bill line, the voucher that line
     * references, and every invoice whose bill id matches. Vouchers are reached only through
     * lines, so a voucher not linked by a line of these bills is left alone. Unlike
     * deleteObjByIds, which flags vouchers back to unbilled, this calls deleteObjById on them.
     */
    private void deleteVoucherByBillIds(List<String> ids) {
        BillItemExample billItemExample = new BillItemExample();
        billItemExample.createCriteria().andBillIdIn(ids);
        List<BillItem> billItems = billItemService.queryAllObjByExample(billItemExample);
        billItems.forEach(i -> {
            billItemService.deleteObjById(i.getId());
            billVoucherService.deleteObjById(i.getVoucherId());
        });
        BillInvoiceExample example = new BillInvoiceExample();
        example.createCriteria().andBillIdIn(ids);
        // Invoices are matched by bill id here, while rejectInvoice and signForSup match them by
        // bill number.
        List<BillInvoice> invoices = billInvoiceService.queryAllObjByExample(example);
        for (BillInvoice billInvoice : invoices) {
            billInvoiceService.deleteObjById(billInvoice.getId());
        }

    }

    /**
     * Supplier rejection. One selective update sets only supConfirmStatus to rejected for all the
     * ids, because the blank Bill carries no other values. No check on each bill's current status
     * runs and no message is sent. The voucher reset that follows lets those vouchers be taken
     * into a new bill.
     */
    @Override
    @CacheEvict(value = "bill", allEntries = true)
    @Transactional
    public void rejectForSup(Project project, Company company, User loginUser, List<Bill> billList) {
        Assert.isNotEmpty(billList, "开票清单ID列表不能为空！");
        List<String> ids = billList.stream().map(bill -> bill.getId()).collect(Collectors.toList());
        BillExample billExample = new BillExample();
        billExample.createCriteria().andIdIn(ids);
        Bill bill = new Bill();
        bill.setSupConfirmStatus(BillStatusConfirmEnum.STATUS_REJECT.getConfirmStatus());
        billMapper.updateByExampleSelective(bill, billExample);

        // 供应商拒绝对账单，回写行记录状态
        updateVoucherByBillIds(ids, Constant.NO_INT);
    }

    /**
     * Supplier confirmation. filterForSupConfirm first fails the batch if any bill still has
     * supSendStatus NO, and then each bill must not already be confirmed. Confirming also sets
     * purSendStatus to YES and resets supConfirmBillStatus to NO, so the invoice step in
     * signForSup starts again. The purchaser user recorded on each bill is notified.
     */
    @Override
    @CacheEvict(value = "bill", allEntries = true)
    @Transactional
    public void confirmForSup(Project project, Company company, User loginUser, List<Bill> billList) {
        Assert.isNotEmpty(billList, "开票清单ID列表不能为空！");
        List<String> ids = billList.stream().map(bill -> bill.getId()).collect(Collectors.toList());

        //判断是否未发送数据
        filterForSupConfirm(ids);

        BillExample billExample = new BillExample();
        billExample.createCriteria().andIdIn(ids);
        List<Bill> bills = billMapper.selectByExample(billExample);
        for (Bill bill : bills) {
            // The confirmed constant is on the left of equals, so a null supConfirmStatus is
            // treated as not yet confirmed.
            if (BillStatusConfirmEnum.STATUS_CONFIRM.getConfirmStatus().equals(bill.getSupConfirmStatus())) {
                throw new CommonException("供方已确认,不允许再确认");
            }
            bill.setId(bill.getId());
            bill.setPurSendStatus(BillSendStatus.YES_INT);
            bill.setSupConfirmStatus(BillStatusConfirmEnum.STATUS_CONFIRM.getConfirmStatus());
            bill.setSupConfirmBillStatus(Constant.NO_INT);
            bill.setSupUserId(loginUser.getId());
            bill.setSupUserName(loginUser.getNickName());
            this.modifyObj(bill);
        }

        List<Bill> list = queryAllObjByExample(billExample);
        for (Bill bill : list) {
            defaultThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    sendMessagesToPur(loginUser, bill, BillBusinessTypeEnum.BILL_CONFIRM.getCode());
                }
            });
        }
    }

    /**
     * The purchaser sends a bill's invoices back to the supplier. Two counts gate the batch: no
     * bill may still have supplier invoice status NO, and none may already be confirmed or
     * returned by the purchaser. Example: for ids A and B where B has supConfirmBillStatus NO, the
     * first count is 1 and the call fails before anything is written.
     */
    @Override
    @CacheEvict(value = "bill", allEntries = true)
    @Transactional
    public void rejectInvoice(Project project, Company currentCompany, User loginUser, List<Bill> billList) {
        Assert.isNotEmpty(billList, "开票清单ID列表不能为空！");
        List<String> ids = billList.stream().map(bill -> bill.getId()).collect(Collectors.toList());
        BillExample billExample = new BillExample();
        billExample.createCriteria().andIdIn(ids).andSupConfirmBillStatusEqualTo(Constant.NO_INT);
        if (billMapper.countByExample(billExample) > 0) {
            throw new CommonException("操作失败,单据中包含了供应商发票状态为未确认的单据,请重新选择!");
        }
        // clear() removes the previous conditions, so the next createCriteria() builds the only
        // filter for the following query.
        billExample.clear();
        List<Integer> billStatusList = new ArrayList<>();
        billStatusList.add(BillStatusConfirmEnum.STATUS_CONFIRM.getConfirmStatus());
        billStatusList.add(BillStatusConfirmEnum.STATUS_BACK.getConfirmStatus());
        billExample.createCriteria().andIdIn(ids).andPurConfirmBillStatusIn(billStatusList);

        if (billMapper.countByExample(billExample) > 0) {
            throw new CommonException("操作失败,单据中包含了采购商发票状态为已确认或已退回的单据,请重新选择!");
        }
        billExample.clear();
        billExample.createCriteria().andIdIn(ids);
        // The bill moves to returned on the purchaser side and back to NO on the supplier side,
        // which is the state signForSup needs before it accepts a new confirmation.
        Bill bill = new Bill();
        bill.setPurConfirmBillStatus(BillStatusConfirmEnum.STATUS_BACK.getConfirmStatus());
        bill.setSupConfirmBillStatus(Constant.NO_INT);
        billMapper.updateByExampleSelective(bill, billExample);
        // Invoices are looked up by bill number, not by bill id.
        List<Bill> bills = billMapper.selectByExample(billExample);
        for (Bill b : bills) {
            BillInvoiceExample invoiceExample = new BillInvoiceExample();
            invoiceExample.createCriteria().andBillNoEqualTo(b.getBillNo());
            List<BillInvoice> BillInvoices = billInvoiceService.queryAllObjByExample(invoiceExample);
            for (BillInvoice billInvoice : BillInvoices) {
                // Any non-empty invoiceDistribution throws, so only invoices with an empty
                // distribution get isBack YES. This check runs after the bill rows above were
                // updated.
                if (StringUtils.isNotEmpty(billInvoice.getInvoiceDistribution()) || "1".equals(billInvoice.getInvoiceDistribution())) {
                    throw new CommonException("操作失败,单据中包含了采购商新建的发票或已删除供应商新建的发票,请重新选择!");
                } else {
                    invoiceExample.clear();
                    invoiceExample.createCriteria().andIdEqualTo(billInvoice.getId());
                    // A blank BillInvoice with only isBack set makes the selective update change
                    // that one column of the one invoice.
                    BillInvoice invoice = new BillInvoice();

                    invoice.setIsBack(Constant.YES_INT);
                    billInvoiceService.updateByExampleSelective(invoice, invoiceExample);
                }
            }
        }
        List<Bill> list = queryAllObjByExample(billExample);
        for (Bill bill2 : list) {
            defaultThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    sendMessagesToSup(loginUser, bill2, BillBusinessTypeEnum.BILL_BACK_INVOICE.getCode());
                }
            });
        }
    }

    /**
     * Fails the batch when any selected bill still has supSendStatus NO. A null status does not
     * satisfy the SQL equality, so such a bill does not block.
     */
    private void filterForSupConfirm(List<String> ids) {
        BillExample billExample = new BillExample();
        billExample.createCriteria().andIdIn(ids).andSupSendStatusEqualTo(Constant.NO_INT);
        int count = billMapper.countByExample(billExample);
        if (count > 0) {
            throw new CommonException("操作失败，单据中包含了未发送数据，请重新选择！");
        }
    }

    /**
     * The supplier confirms its invoices. For each bill, an invoice status that is already
     * confirmed throws. The newest enabled reconciliation letter for the bill's company code must
     * not be unconfirmed or sent back by the purchaser, and a company with no enabled letter
     * passes. On success the supplier invoice status becomes YES, the purchaser invoice status
     * goes back to NO, and the bill's invoices are unfrozen.
     */
    @Override
    @CacheEvict(value = "bill", allEntries = true)
    @Transactional
    public void signForSup(Project project, Company company, User loginUser, List<Bill> billList) {
        Assert.isNotEmpty(billList, "开票清单ID列表不能为空！");
        List<String> ids = billList.stream().map(bill -> bill.getId()).collect(Collectors.toList());
        BillExample billExample = new BillExample();
        billExample.createCriteria().andIdIn(ids);
        List<Bill> bills = billMapper.selectByExample(billExample);
        for (Bill bill : bills) {
            if (Constant.YES_INT.equals(bill.getSupConfirmBillStatus())) {
                throw new CommonException("供应商发票状态已确认,不允许再确认！");
            }
            LetterExample example = new LetterExample();
            // Ordering by creation time, newest first, makes get(0) the latest letter; older
            // letters are not checked even if they are unconfirmed.
            example.setOrderByClause("CREATE_TIME DESC");
            example.createCriteria().andCompanyCodeEqualTo(bill.getCompanyCode()).andIsEnableEqualTo(Constant.YES_INT);
            List<Letter> list = letterService.queryAllObjByExample(example);
            if (CollectionUtils.isNotEmpty(list)) {
                Letter letter = list.get(0);
                if (LetterStatus.NO_CONFIRM.getCode().equals(letter.getConfirmStatus()) || LetterStatus.PUR_BACK.getCode().equals(letter.getConfirmStatus())) {
                    throw new CommonException("供应商：" + bill.getSupCompanyFullName() + ",公司代码：" + bill.getCompanyCode() + "存在未确认的对账函函据,请先确认函据！");
                }
            }
            bill.setId(bill.getId());
            bill.setSupConfirmBillStatus(Constant.YES_INT);
            // Resetting purConfirmBillStatus opens the purchaser's invoice check again, for
            // example after rejectInvoice returned the invoices.
            bill.setPurConfirmBillStatus(BillSendStatus.NO_INT);
            bill.setSupUserId(loginUser.getId());
            bill.setSupUserName(loginUser.getNickName());
            this.modifyObj(bill);
            // 供应商发票已确认，解冻对账单下的发票
            BillInvoiceExample invoiceExample = new BillInvoiceExample();
            invoiceExample.createCriteria().andBillNoEqualTo(bill.getBillNo());
            // Sets isBack to NO on every invoice with this bill number, which undoes the flag that
            // rejectInvoice sets.
            BillInvoice invoice = new BillInvoice();
            invoice.setIsBack(Constant.NO_INT);
            billInvoiceService.updateByExampleSelective(invoice, invoiceExample);
        }

        List<Bill> list = queryAllObjByExample(billExample);
        for (Bill bill2 : list) {
            defaultThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    sendMessagesToPur(loginUser, bill2, BillBusinessTypeEnum.BILL_SIGN.getCode());
                }
            });
        }
    }

    /**
     * The purchaser sends bills to the supplier. filterForPurSend fails the batch if any enabled
     * bill has already left the unsent state. Then one selective update sets purSendStatus to YES
     * for all ids, and each bill's supplier is notified.
     */
    @Override
    @CacheEvict(value = "bill", allEntries = true)
    @Transactional
    public void sendForPur(Project project, Company company, User loginUser, List<Bill> billList) {
        Assert.isNotEmpty(billList, "开票清单ID列表不能为空！");
        List<String> ids = billList.stream().map(bill -> bill.getId()).collect(Collectors.toList());

        filterForPurSend(ids);

        BillExample billExample = new BillExample();
        billExample.createCriteria().andIdIn(ids);
        Bill bill = new Bill();
        bill.setPurSendStatus(BillSendStatus.YES_INT);
        billMapper.updateByExampleSelective(bill, billExample);

        List<Bill> list = queryAllObjByExample(billExample);
        for (Bill bill2 : list) {
            defaultThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    sendMessagesToSup(loginUser, bill2, BillBusinessTypeEnum.BILL_SEND.getCode());
                }
            });
        }
    }

    // 发送消息给供应商
    protected void sendMessagesToSup(User loginUser, Bill data, String businessType) {
        // The supplier company's main user is looked up on every call but is used only when the
        // bill has no supplier user id. Otherwise the supplier user recorded on the bill gets the
        // message. This runs on a pool thread with the Bill and login user captured when the task
        // was queued.
        User supUser = companyUserRefService.queryMainUserOfCompany(data.getSupCompanyId());
        String supUserId = null;
        if (StringUtils.isEmpty(data.getSupUserId())) {
            supUserId = supUser.getId();
        } else {
            supUserId = data.getSupUserId();
        }
        // The message's company code is the purchaser's SRM code in both directions, not the
        // supplier's.
        Message<Bill> message = Message.init(data).setBusinessTypeCode(businessType)
                .setCompanyCode(data.getPurCompanySrmCode()).setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(loginUser.getId()).addReceiverId(supUserId);
        MessageSendUtils.sendMessage(message);
    }

    //发送消息给采购商
    protected void sendMessagesToPur(User loginUser, Bill data, String businessType) {
        // The receiver is the purchaser user recorded on the bill. Unlike sendMessagesToSup, no
        // fallback user is looked up when that id is empty.
        Message<Bill> message = Message.init(data).setBusinessTypeCode(businessType)
                .setCompanyCode(data.getPurCompanySrmCode()).setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(loginUser.getId()).addReceiverId(data.getPurUserId());
        MessageSendUtils.sendMessage(message);
    }


    /**
     * Counts enabled bills whose purSendStatus is anything other than NO, and a single match fails
     * the batch. Disabled bills are not counted, and a null status does not satisfy the SQL
     * not-equal test, so it does not block either.
     */
    private void filterForPurSend(List<String> ids) {
        BillExample billExample = new BillExample();
        billExample.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT).andPurSendStatusNotEqualTo(Constant.NO_INT);
        int count = billMapper.countByExample(billExample);
        if (count > 0) {
            throw new CommonException("操作失败，单据中包含已发送的数据，请重新选择！");
        }
    }

    /**
     * Deletes bills in steps whose order matters. The headers are soft-deleted (isEnable NO)
     * first, and only after every one has passed its status check are the lines removed and their
     * vouchers flagged back to unbilled. The voucher ids are collected before the lines are
     * deleted because the lines are the only link to them here.
     */
    @Override
    @CacheEvict(value = "bill", allEntries = true)
    @Transactional
    public void deleteObjByIds(List<Bill> billList) {
        // 1.传入参数过滤
        filterDeleteObjByIds(billList);
        // 2.删除开票清单记录
        List<String> ids = deleteBillByIds(billList);
        // 3.删除开票清单行记录
        BillItemExample billItemExample = new BillItemExample();
        billItemExample.createCriteria().andBillIdIn(ids);
        List<BillItem> billItems = billItemService.queryAllObjByExample(billItemExample);
        List<String> voucherId = billItems.stream().map(billItem -> billItem.getVoucherId())
                .collect(Collectors.toList());
        billItems.forEach(i -> billItemService.deleteObjById(i.getId()));

        // 4.更新收货凭证单据状态， 标记为未传票
        updateBillVoucher(voucherId, Constant.NO_INT);
    }

    /**
     * Soft-deletes each bill found for the ids. A bill qualifies when purSendStatus is 0 or
     * purConfirmStatus is 2; any other bill throws, after earlier bills in the list were already
     * updated. Example: purSendStatus 1 with purConfirmStatus 2 passes through the second test.
     * The ids returned are the ones from the request, not only those found.
     */
    private List<String> deleteBillByIds(List<Bill> billList) {
        List<String> ids = billList.stream().map(bill -> bill.getId()).collect(Collectors.toList());
        /**
         * 将开票清单主表数据状态置为已删除
         */
        BillExample billExample = new BillExample();
        billExample.createCriteria().andIdIn(ids);
        List<Bill> bills = this.queryAllObjByExample(billExample);
        bills.forEach(bill -> {
            // With Integer.valueOf on the left, a null status just fails its test instead of
            // throwing.
            if (Integer.valueOf("0").equals(bill.getPurSendStatus()) || Integer.valueOf("2").equals(bill.getPurConfirmStatus())) {
                bill.setId(bill.getId());
                bill.setIsEnable(Constant.NO_INT);
                this.modifyObj(bill);
            } else {
                throw new CommonException("只允许删除未发送或者已拒绝状态的单据！");
            }
        });
        return ids;
    }

    /**
     * Checks only the shape of the input, a non-empty list where every entry has an id. Statuses
     * are checked later in deleteBillByIds.
     */
    private void filterDeleteObjByIds(List<Bill> billList) {
        Assert.isNotEmpty(billList, "开票清单ID列表不能为空！");

        for (Bill bill : billList) {
            Assert.isNotNull(bill.getId(), "开票清单ID不能为空！");
        }
    }

    /**
     * Writes billFlag and billInvoiceFlag onto the enabled lines of the given bills, and billFlag
     * onto the vouchers those lines reference. It returns early when there are no enabled lines.
     * rejectForSup passes NO, so those vouchers can be billed again. Disabled lines and their
     * vouchers are left as they are.
     */
    @Override
    public void updateVoucherByBillIds(List<String> ids, int billFlag) {
        BillItemExample billItemExample = new BillItemExample();
        billItemExample.createCriteria().andBillIdIn(ids).andIsEnableEqualTo(Constant.YES_INT);
        List<BillItem> billItems = billItemService.queryAllObjByExample(billItemExample);
        if (CollectionUtils.isEmpty(billItems)) {
            return;
        }
        List<String> voucherIds = new ArrayList<>();
        for (Iterator<BillItem> iterator = billItems.iterator(); iterator.hasNext(); ) {
            BillItem billItem = iterator.next();
            voucherIds.add(billItem.getVoucherId());
        }

        if (CollectionUtils.isEmpty(voucherIds)) {
            return;
        }

        // update billItem
        BillItem item = new BillItem();
        item.setBillFlag(billFlag);
        item.setBillInvoiceFlag(billFlag);
        this.billItemService.updateByExampleSelective(item, billItemExample);

        // update voucher
        BillVoucherExample billVoucherExample = new BillVoucherExample();
        billVoucherExample.createCriteria().andIdIn(voucherIds);
        BillVoucher billVoucher = new BillVoucher();
        billVoucher.setBillFlag(billFlag);
        this.billVoucherService.updateByExampleSelective(billVoucher, billVoucherExample);
    }

    /**
     * The purchaser creates a bill from the vouchers in a posting window. updateDecution must run
     * before the insert so the deduction total is part of the inserted header. The header is
     * inserted before any line so that insertVoucher can stamp each line with the bill's id and
     * number. Amounts are computed only once lines exist, saved with a second selective update,
     * and the deductions are then passed to sapBillService.
     */
    @Override
    @CacheEvict(value = "bill", allEntries = true)
    @Transactional
    public void createBill(Project project, User loginUser, Company company, BillVo bill) {
        this.updateDecution(bill);
        // 1.生成对账单头信息
        this.billMapper.insertSelective(bill);
        // 2.生成对账单行信息
        List<BillVoucher> voucherList = this.insertVoucherList(bill, bill.getPostingStartTime(), bill.getPostingEndTime());
        // 3.计算对账单主行金额
        CalculateBillUtil.calculateAmount(bill, voucherList);
        // 4.更新对账单金额
        this.billMapper.updateByPrimaryKeySelective(bill);

        // 5.扣款单回传SAP
        this.sapBillService.deductionBackSap(bill);
    }


    /**
     * Creates a bill from lines the supplier chose. checkoutVoucherInfo runs first, so no header
     * is inserted when a voucher is missing or already billed. createBillInfo inserts the header
     * and the lines and sets the totals on the bill in memory. The vouchers are then flagged as
     * billed and the totals saved with a selective update.
     */
    @Override
    @CacheEvict(value = "bill", allEntries = true)
    @Transactional
    public void supCreateBill(User loginUser, Bill bill) {
        this.checkoutVoucherInfo(bill);
        this.createBillInfo(bill);

        List<String> ids = bill.getBillItems().stream().map(billVoucher -> billVoucher.getVoucherId())
                .collect(Collectors.toList());
        this.updateBillVoucher(ids, Constant.YES_INT);

        this.billMapper.updateByPrimaryKeySelective(bill);
    }


    /**
     * Each line's voucher must exist and must not already have billFlag YES, and the first line
     * that fails throws. Nothing is written here, so two lines pointing at the same unbilled
     * voucher both pass.
     */
    @SuppressWarnings("unchecked")
    private void checkoutVoucherInfo(Bill bill) {
        bill.getBillItems().forEach(billitem -> {
            BillVoucher voucher = this.billVoucherService.queryObjById(billitem.getVoucherId());
            if (voucher == null) {
                throw new CommonException("尚未关联收货凭证");
            }
            if (Constant.YES_INT.equals(voucher.getBillFlag())) {
                throw new CommonException("该凭证已对账，操作失败");
            }
        });
    }

    /**
     * Inserts the header before checking the line list, then adds each line as rebuilt by
     * setBillItem. The three sums come from the rebuilt lines, not from the amounts the caller
     * sent, and the total amount equals the tax-inclusive sum. Example: lines of 113.00 and 100.00
     * at rate 0.13 give tax 13.00 + 11.51 = 24.51, net 100.00 + 88.49 = 188.49 and gross 213.00.
     */
    private void createBillInfo(Bill bill) {
        this.billMapper.insertSelective(bill);
        List<BillItem> billItems = bill.getBillItems();
        if (CollectionUtils.isEmpty(billItems)) {
            throw new CommonException("行记录没数据，操作失败");
        }

        BigDecimal itemNotIncludeTaxAmount = BigDecimal.ZERO;
        BigDecimal itemIncludeTaxAmount = BigDecimal.ZERO;
        BigDecimal itemTaxAmount = BigDecimal.ZERO;
        for (BillItem item : billItems) {
            BillItem billItem = this.setBillItem(item, bill);
            billItemService.addObj(billItem);
            itemNotIncludeTaxAmount = itemNotIncludeTaxAmount.add(billItem.getNotIncludeTaxAmount());
            itemIncludeTaxAmount = itemIncludeTaxAmount.add(billItem.getIncludeTaxAmount());
            itemTaxAmount = itemTaxAmount.add(billItem.getTaxAmount());
        }

        bill.setNotIncludeTaxAmount(itemNotIncludeTaxAmount);
        bill.setIncludeTaxAmount(itemIncludeTaxAmount);
        bill.setTaxAmount(itemTaxAmount);
        bill.setTotalAmount(itemIncludeTaxAmount);
    }

    // 更新扣款单金额到对账单
    private void updateDecution(BillVo bill) {
        // Collects every enabled deduction for this company and supplier that is not yet on a
        // bill, adds their amounts into deductionAmount and flags each one as billed, so a later
        // bill cannot pick it up again. With no open deductions the amount is zero. Example: open
        // deductions of 100 and 50 give 150, and both get billFlag YES.
        DeductionExample example = new DeductionExample();
        example.createCriteria().andCompanyCodeEqualTo(bill.getCompanyCode()).andSupCompanyIdEqualTo(bill.getSupCompanyId()).andIsEnableEqualTo(Constant.YES_INT).andBillFlagEqualTo(Constant.NO_INT);
        List<Deduction> deductions = deductionService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(deductions)) {
            bill.setDeductionAmount(BigDecimal.valueOf(0L));
        } else {
            BigDecimal big = BigDecimal.valueOf(0L);
            StringBuilder stringBuilder = new StringBuilder();
            for (Deduction deduction : deductions) {
                big = big.add(deduction.getDeductionAmount());
                stringBuilder.append(deduction.getDeductionNo()).append(",");
                // A fresh Deduction holding only the id and the flag keeps the update from
                // touching the deduction's other columns.
                Deduction de = new Deduction();
                de.setId(deduction.getId());
                de.setBillFlag(Constant.YES_INT);
                deductionService.modifyObj(de);
            }
            stringBuilder.substring(0, stringBuilder.length() - 1);
            bill.setDeductionAmount(big);
        }
    }

    /**
     * First deletes, by id, the vouchers that arrived on the BillVo. It then reloads the vouchers
     * for the company, supCompanySapCode and posting window, and these become the lines. The
     * reloaded list must not be empty and must share one tax code: codes {A} pass and {A, B}
     * throw, with a null code counting as its own value. It returns the reloaded list for the
     * amount calculation.
     */
    private List<BillVoucher> insertVoucherList(BillVo bill, Date startTime, Date endTime) {
        List<String> ids = bill.getBillVoucherList().stream().map(b -> b.getId()).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(ids)) {
            for (String id : ids) {
                billVoucherService.deleteObjById(id);
            }
        }

        List<BillVoucher> myList = billVoucherService.queryAllBillVoucher(bill.getCompanyCode(),
                bill.getSupCompanySapCode(), startTime, endTime, null);
        Assert.isNotEmpty(myList, "请选择一条以上的入退库凭证单据，谢谢！");
        Set<String> billVoucherTaxCodeSet = myList.stream().map(voucher -> voucher.getTaxCode())
                .collect(Collectors.toSet());
        if (billVoucherTaxCodeSet.size() != 1) {
            throw new CommonException("凭证税码不同，不能生成一张对账单");
        }
        // Lists.partition gives consecutive slices of at most 999 ids, so each IN list holds at
        // most 999 ids. For example, 2500 vouchers give three updates of 999, 999 and 502.
        List<List<BillVoucher>> group = Lists.partition(myList, 999);
        for (List<BillVoucher> list : group) {
            List<String> voucherIds = list.stream().map(billVoucher -> billVoucher.getId())
                    .collect(Collectors.toList());
            // 3.更新收货凭证单据状态， 标记为已传票
            this.updateBillVoucher(voucherIds, Constant.YES_INT);
        }
        // 4.生成对账单行
        this.insertVoucher(bill, myList);
        return myList;
    }

    /**
     * Sets billFlag on every voucher with these ids in one update. Empty or null input only logs
     * and returns, so no update is issued with an empty IN list.
     */
    private void updateBillVoucher(List<String> ids, int billFlag) {
        if (CollectionUtils.isEmpty(ids)) {
            log.debug("ids为空，更新失败！");
            return;
        }
        BillVoucherExample billVoucherExample = new BillVoucherExample();
        billVoucherExample.createCriteria().andIdIn(ids);
        BillVoucher billVoucher = new BillVoucher();
        billVoucher.setBillFlag(billFlag);
        billVoucherService.updateByExampleSelective(billVoucher, billVoucherExample);
    }

    /**
     * Creates one line per voucher by copying matching properties with Spring BeanUtils, then
     * setting the identity and status fields: the copied id is cleared so the line gets its own
     * key, the voucher id is kept as voucherId, and the line starts billed but not invoiced.
     */
    private void insertVoucher(BillVo bill, List<BillVoucher> billVoucherList) {
        Assert.isNotEmpty(billVoucherList, "开票清单行数据不能为空！");
        for (BillVoucher billVoucher : billVoucherList) {
            // 收货凭证和对账单行拥有关联关系
            BillItem billItem = new BillItem();
            BeanUtils.copyProperties(billVoucher, billItem);
            // Without this the line would carry the voucher's primary key as its own.
            billItem.setId(null);
            billItem.setBillId(bill.getId());
            billItem.setBillNo(bill.getBillNo());
            billItem.setBillFlag(Constant.YES_INT);
            billItem.setIsEnable(Constant.YES_INT);
            billItem.setVoucherId(billVoucher.getId());
            billItem.setBillInvoiceFlag(Constant.NO_INT);
            this.billItemService.addObj(billItem);
        }
    }

    /**
     * Copies the purchaser's identity onto the header; assembleForPur later reads the SRM code and
     * name set here.
     */
    private void setPurCompanyInfo(BillVoucher voucher, Bill bill) {
        bill.setPurCompanyId(voucher.getPurCompanyId());
        bill.setPurCompanySrmCode(voucher.getPurCompanySrmCode());
        bill.setPurCompanyName(voucher.getPurCompanyName());
        bill.setPurCompanyFullName(voucher.getPurCompanyFullName());
    }

    // 准备对账单数据
    @Transactional
    @Cacheable(value = "bill", keyGenerator = "redisKeyGenerator")
    @Override
    public Bill prepareForPur(Project project, User loginUser, Company company, String companyCode,
                              String supCompanySapCode, Date startTime, Date endTime) throws ParseException {
        // 1.按凭证日期导入收货凭证数据
        String startTimeStr = DateFormatUtils.format(startTime, "yyyy-MM-dd");
        // Both ends of the window are formatted as yyyy-MM-dd strings for the import, while the
        // voucher query below uses the Date values as given.
        String endTimeStr = DateFormatUtils.format(endTime, "yyyy-MM-dd");
        // Imports vouchers for the window before querying, so the query also sees the newly
        // imported rows. The assertion below fails when none are found.
        sapBillService.importByVoucherDate(companyCode, supCompanySapCode, startTimeStr, endTimeStr);

        // 2.获取收货凭证列表
        log.info(String.format("EVENT=开票清单入口"));
        List<BillVoucher> billVoucherList = billVoucherService.queryAllBillVoucher(companyCode, supCompanySapCode,
                startTime, endTime, null);
        log.info(String.format("EVENT=开票清单出口"));

        Assert.isNotEmpty(billVoucherList, "暂时还没有存在需要对账的入退库凭证！");

        Bill bill = null;
        return bill;
    }

    /**
     * Builds a bill preview from the vouchers the purchaser selected. Company data, tax code and
     * organisation fields come from the first voucher only, so the list must not be empty. The
     * bill number prefix follows the first voucher's bill type (PO, JD or QX), and any other type
     * leaves the number unset. Lines are built in memory and attached to the bill; this method
     * writes nothing to the database.
     */
    @Override
    // 准备对账单数据
    public Bill prepareForPur(Project project, User loginUser, List<BillVoucher> billVouchers, Date startTime,
                              Date endTime) throws ParseException {
        // 1.生成对账单头信息
        Bill bill = new Bill();
        // setPurCompanyInfo must run before assembleForPur, which copies purCompanySrmCode and the
        // purchaser name into companyCode and companyName.
        this.setPurCompanyInfo(billVouchers.get(0), bill);
        this.setSupCompanyInfo(billVouchers.get(0), bill);

        bill.setProjectId(project.getId());
        bill.setPurUserId(loginUser.getId());
        bill.setPurUserName(loginUser.getNickName());
        // createTime is set before getNo because the bill number includes its year and month.
        bill.setCreateTime(new Date());
        if (VoucherBillTypeEnum.SYSTEM_BILL.getCode().equals(billVouchers.get(0).getBillType())) {
            this.getNo(bill, "PO");
        } else if (VoucherBillTypeEnum.JD_BILL.getCode().equals(billVouchers.get(0).getBillType())) {
            this.getNo(bill, "JD");
        } else if (VoucherBillTypeEnum.QX_BILL.getCode().equals(billVouchers.get(0).getBillType())) {
            this.getNo(bill, "QX");
        }
        // assembleForPur runs after setSupCompanyInfo and replaces the accountCode and
        // accountSetName set there with the voucher's own account values.
        bill = assembleForPur(bill, billVouchers, startTime, endTime);
        // 2.生成对账单行
        this.setBillItenInfo(billVouchers, bill);
        return bill;
    }

    /**
     * Fills the header defaults for a new purchaser bill: enabled, unsent, unconfirmed by the
     * supplier, confirmed by the purchaser, both invoice statuses NO and not abolished. The bill
     * it returns is the same object that was passed in.
     */
    private Bill assembleForPur(Bill bill, List<BillVoucher> billVoucherList, Date postingStartTime,
                                Date postingEndTime) {
        bill.setCompanyCode(bill.getPurCompanySrmCode());
        bill.setCompanyName(bill.getPurCompanyName());
        bill.setPostingStartTime(postingStartTime);
        bill.setPostingEndTime(postingEndTime);
        bill.setIsEnable(Constant.YES_INT);
        bill.setPurSendStatus(BillSendStatus.NO_INT);
        bill.setSupConfirmStatus(BillStatusConfirmEnum.STATUS_UNCONFIRM.getConfirmStatus());
        bill.setSupConfirmBillStatus(Constant.NO_INT);
        bill.setSupSendStatus(BillSendStatus.NO);
        bill.setPurConfirmStatus(BillStatusConfirmEnum.STATUS_CONFIRM.getConfirmStatus());
        bill.setPurConfirmBillStatus(BillSendStatus.NO_INT);
        bill.setAbolishStatus(Constant.NO_INT);
        bill.setTaxCode(billVoucherList.get(0).getTaxCode());
        BillVoucher billVoucher = billVoucherList.get(0);

        //新增字段回填
        bill.setTotalGroupId(billVoucher.getTotalGroupId());
        bill.setTotalGroupName(billVoucher.getTotalGroupName());

        bill.setAccountSetId(billVoucher.getAccountSetId());
        bill.setAccountSetName(billVoucher.getAccountSetName());
        bill.setAccountCode(billVoucher.getAccountCode());

        bill.setInstitutionsId(billVoucher.getInstitutionsId());
        bill.setInstitutionsName(billVoucher.getInstitutionsName());

        bill.setInTheOrganizationId(billVoucher.getInTheOrganizationId());
        bill.setInTheOrganizationName(billVoucher.getInTheOrganizationName());

        bill.setDepartId(billVoucher.getDepartId());
        bill.setDepartName(billVoucher.getDepartName());
        return bill;
    }

    /**
     * Maps each voucher, in list order, to a new line whose party fields come from the header, so
     * the header's party fields must already be set. Each line gets the current time as
     * postingTime, starts billed and not invoiced, and keeps the voucher id for later flag
     * updates.
     */
    private void setBillItenInfo(List<BillVoucher> voucherList, Bill bill) {
        List<BillItem> billItems = new ArrayList<>();
        voucherList.forEach(voucher -> {
            BillItem billItem = new BillItem();
            billItem.setPurCompanyId(bill.getPurCompanyId());
            billItem.setPurCompanySrmCode(bill.getPurCompanySrmCode());
            billItem.setPurCompanyName(bill.getPurCompanyName());
            billItem.setPurCompanyFullName(bill.getPurCompanyFullName());
            billItem.setSupCompanyId(bill.getSupCompanyId());
            billItem.setSupCompanyName(bill.getSupCompanyName());
            billItem.setSupCompanyFullName(bill.getSupCompanyFullName());
            billItem.setSupCompanySrmCode(bill.getSupCompanySrmCode());
            billItem.setDeliveryOrderNo(voucher.getDeliveryOrderNo());
            billItem.setDeliveryOrderItemNo(voucher.getDeliveryOrderItemNo());
            billItem.setPurchaseOrderNo(voucher.getPurchaseOrderNo());
            billItem.setPurchaseOrderItemNo(voucher.getPurchaseOrderItemNo());
            billItem.setPurchaseRequisitionNo(voucher.getPurchaseRequisitionNo());
            billItem.setPurchaseRequisitionItemNo(voucher.getPurchaseRequisitionItemNo());
            billItem.setMaterialId(voucher.getMaterialId());
            billItem.setMaterialNo(voucher.getMaterialNo());
            billItem.setMaterialDesc(voucher.getMaterialDesc());
            billItem.setMaterialQuantity(voucher.getMaterialQuantity());
            billItem.setMaterialVoucherNo(voucher.getMaterialVoucherNo());
            billItem.setMaterialVoucherItemNo(voucher.getMaterialVoucherItemNo());
            billItem.setBillFlag(Constant.YES_INT);
            billItem.setIsEnable(Constant.YES_INT);
            billItem.setTaxRate(voucher.getTaxRate());
            billItem.setNotIncludeTaxAmount(voucher.getNotIncludeTaxAmount());
            billItem.setIncludeTaxAmount(voucher.getIncludeTaxAmount());
            billItem.setTaxAmount(voucher.getTaxAmount());
            billItem.setLatestPrice(voucher.getLatestPrice());
            billItem.setOrderPrice(voucher.getOrderPrice());
            billItem.setOrderAmount(voucher.getOrderAmount());
            billItem.setBillInvoiceFlag(Constant.NO_INT);
            billItem.setTaxCode(voucher.getTaxCode());
            billItem.setMaterialUnit(voucher.getMaterialUnit());
            billItem.setInputDate(voucher.getInputDate());
            billItem.setStockSpaceCode(voucher.getStockSpaceCode());
            billItem.setStockSpaceRemark(voucher.getStockSpaceRemark());
            billItem.setCompany(voucher.getCompany());
            billItem.setQuantity(voucher.getQuantity());
            billItem.setUserName(voucher.getUserName());
            billItem.setPaymentWay(voucher.getPaymentWay());
            billItem.setMark(voucher.getMark());
            billItem.setPriceEntity(voucher.getPriceEntity());
            billItem.setCurrencyType(voucher.getCurrencyType());
            billItem.setInputTime(voucher.getInputTime());
            billItem.setVoucherId(voucher.getId());
            billItem.setPostingTime(new Date());
            //新增字段回填

            billItem.setProjectNo(voucher.getProjectNo());
            billItem.setBudgetCenter(voucher.getBudgetCenter());
            billItem.setEconomicMatters(voucher.getEconomicMatters());
            billItem.setInstitutionsItem(voucher.getInstitutionsItem());
            billItem.setSortKey(voucher.getSortKey());
            billItem.setBepApplyNo(voucher.getBepApplyNo());
            billItem.setEconomicMattersDesc(voucher.getEconomicMattersDesc());

            billItems.add(billItem);
        });
        bill.setBillItems(billItems);
    }

    /**
     * Bill number = prefix + yyyyMM of createTime + a random integer. (Math.random()*9+1)*100000
     * lies in [100000, 1000000), so the cast gives a six-digit number. Example: a random value of
     * 0.5 gives (4.5+1)*100000 = 550000. Nothing checks the number against existing bills.
     */
    private void getNo(Bill bill, String code) {
        String dateTime = DateFormatUtils.format(bill.getCreateTime(), "yyyyMM");
        int num = (int) ((Math.random() * 9 + 1) * 100000);
        bill.setBillNo(String.format("%s%s%s", code, dateTime, num));
    }

    /**
     * Builds a sequence-style number: yyyyMM + comp + the last four characters of
     * supCompanySapCode + (count of existing numbers with that prefix + 1), padded to two digits.
     * Example: with 3 matching bills the suffix is 04, and from 99 matches on the suffix becomes
     * 100, three digits. A code shorter than four characters makes substring throw.
     */
    private String getNo(Bill bill, String comp, String supCompanySapCode) {
        String dateTime = DateFormatUtils.format(bill.getCreateTime(), "yyyyMM");
        String li = supCompanySapCode.substring(supCompanySapCode.length() - 4, supCompanySapCode.length());
        BillExample billExample = new BillExample();
        billExample.createCriteria().andBillNoLike(dateTime + comp + li + "%");
        int i = billMapper.countByExample(billExample);
        return String.format("%s%s%s%02d", dateTime, comp, li, i + 1);
    }

    /**
     * Copies the supplier identity from the voucher, and the contact person, telephone and address
     * from the supplier company record. A missing company stops the call. In prepareForPur the two
     * account fields set here are replaced afterwards by assembleForPur.
     */
    @SuppressWarnings("unchecked")
    private void setSupCompanyInfo(BillVoucher voucher, Bill bill) {
        Company company = this.companyService.queryObjById(voucher.getSupCompanyId());
        if (company == null) {
            throw new CommonException("尚未找到供应商，操作失败");
        }

        bill.setSupCompanyId(voucher.getSupCompanyId());
        bill.setSupCompanySrmCode(voucher.getSupCompanySrmCode());
        bill.setSupCompanyName(voucher.getSupCompanyName());
        bill.setSupCompanyFullName(voucher.getSupCompanyFullName());
        bill.setSupComtactTelephone(company.getTelephone());
        bill.setSupComtactUserName(company.getContacts());
        bill.setSupCompanyAddress(company.getAddress());

        bill.setAccountCode(voucher.getAccountCode());
        bill.setAccountSetName(voucher.getInstitutionsName());
    }

    /**
     * Runs the supplier-code filter command before the posting-window filter command, both through
     * billInvorker, and adds no checks of its own.
     */
    @Override
    public void createBillFilter(Bill bill) {
        billInvorker.invoke(new CreateBillFilterCommand(bill.getSupCompanySapCode()));
        billInvorker.invoke(new PostTimeFilterCommand(bill.getSupCompanySapCode(), bill.getPostingStartTime(), bill.getPostingEndTime()));
    }

    /**
     * Checks the inputs that preparing a bill needs: a bill, a non-blank company code and both
     * posting dates. It does not check that the start date comes before the end date.
     */
    @Override
    public void prepareFilter(Bill bill) {
        Assert.isNotNull(bill, "参数不能为空！");

        Date postingStartTime = bill.getPostingStartTime();
        Date postingEndTime = bill.getPostingEndTime();
        String companyCode = bill.getCompanyCode();

        Assert.isNotBlank(companyCode, "公司代码不能为空");
        Assert.isNotNull(postingStartTime, "凭证开始日不能为空！");
        Assert.isNotNull(postingEndTime, "凭证结束日不能为空！");
    }

    @Override
    @CacheEvict(value = "bill", allEntries = true)
    public void addObj(Bill t) {
        // insertSelective leaves null properties out of the insert, so those columns take their
        // database defaults.
        billMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "bill", allEntries = true)
    public void deleteObjById(String id) {
        billMapper.deleteByPrimaryKey(id);

    }

    /**
     * The status methods in this class update bills by id through this method. A blank id throws
     * before the mapper is called, because the update is keyed on that id.
     */
    @Override
    @CacheEvict(value = "bill", allEntries = true)
    public void modifyObj(Bill t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        billMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * 根据ID查询开票清单
     */
    @Override
    @Cacheable(value = "bill", keyGenerator = "redisKeyGenerator")
    public Bill queryObjById(String id) {
        return billMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<Bill> queryAllObjByExample(BillExample example) {
        return billMapper.selectByExample(example);
    }

    /**
     * Fills and returns the PageView held by the example, so the example must carry one.
     */
    @Override
    public PageView<Bill> queryObjByPage(BillExample example) {
        PageView<Bill> pageView = example.getPageView();
        pageView.setQueryResult(billMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "bill", allEntries = true)
    @Transactional
    public int updateByExampleSelective(Bill record, BillExample example) {
        return billMapper.updateByExampleSelective(record, example);
    }

    @Override
    public void updateByPrimaryKeySelective(Bill bill) {
        billMapper.updateByPrimaryKeySelective(bill);
    }

    /**
     * Copies only the remarks and payment conditions into a fresh Bill, so the selective update
     * cannot overwrite status fields with anything else the caller sent. Null remarks are skipped
     * by the selective update rather than cleared.
     */
    @Override
    @CacheEvict(value = "bill", allEntries = true)
    public void modifyRemark(Bill bill) {
        Bill bi = new Bill();

        bi.setId(bill.getId());
        bi.setUpdateTime(new Date());
        bi.setPurRemark(bill.getPurRemark());
        bi.setSupRemark(bill.getSupRemark());
        bi.setPayConditionsCode(bill.getPayConditionsCode());
        bi.setPayConditionsDesc(bill.getPayConditionsDesc());
        billMapper.updateByPrimaryKeySelective(bi);
    }

    /**
     * Makes one PDF from the selected bills. Every selected bill must be confirmed by the
     * supplier. A view object is then built for each bill with its enabled lines, the supplier's
     * bank data and the payment-condition text. Only the first view object and its supplier go
     * into the PDF parameters, and a failure while generating the PDF is logged and null returned.
     */
    @Override
    public FileData print(String projectId, Company company, List<String> ids, String fontPathStr) {
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("id为空，操作失败", "id_is_blank");
        }
        // 只有已确认的对账单才能打印
        BillExample example = new BillExample();  //SUP_CONFIRM_STATUS
        // Counting the bills that are not confirmed lets one query reject the whole selection.
        example.createCriteria().andIdIn(ids).andSupConfirmStatusNotEqualTo(BillStatusConfirmEnum.STATUS_CONFIRM.getConfirmStatus());
        if (billMapper.countByExample(example) > 0) {
            throw new CommonException("只有已确认的对账单才可以打印!");
        }

        example.clear();
        example.createCriteria().andIdIn(ids);
        List<Bill> bills = billMapper.selectByExample(example);
        Assert.isNotEmpty(bills, "根据id查询的打印数据为空,无法打印!");
        List<CheckBillPrintVo> voList = new ArrayList<CheckBillPrintVo>();

        for (Bill bill : bills) {
            CheckBillPrintVo vo = new CheckBillPrintVo();
            log.info("copy对账单到checkBillPrintVo中");
            BeanUtils.copyProperties(bill, vo);
            BillItemExample itemExample = new BillItemExample();
            itemExample.createCriteria().andBillIdEqualTo(bill.getId()).andIsEnableEqualTo(Constant.YES_INT);
            List<BillItem> list = this.billItemService.queryAllObjByExample(itemExample);

            for (BillItem billItem : list) {
                // Leading zeros are stripped for display, so 000123 becomes 123 and an all-zero
                // number becomes empty. Prices and amounts are rounded half-up to two places.
                billItem.setMaterialNo(billItem.getMaterialNo().replaceAll("^0+", ""));
                billItem.setOrderPrice(billItem.getOrderPrice().setScale(2, BigDecimal.ROUND_HALF_UP));
                billItem.setIncludeTaxAmount(billItem.getIncludeTaxAmount().setScale(2, BigDecimal.ROUND_HALF_UP));
            }
            vo.setBillItems(list);
            vo.setIncludeTaxAmount(vo.getIncludeTaxAmount().setScale(2, BigDecimal.ROUND_HALF_UP));

            Company supCompany = this.companyService.queryObjById(bill.getSupCompanyId());  //这里是供应商id
            String bankAccount = supCompany.getBankAccount();
            String bankReferenceField = supCompany.getBankReferenceField();
            // A non-empty bank reference field is appended directly to the account number for
            // printing. Only the loaded company object changes, and nothing here saves it back.
            if (StringUtils.isEmpty(bankReferenceField)) {
                supCompany.setBankAccount(bankAccount);
            } else {
                supCompany.setBankAccount(bankAccount + bankReferenceField);
            }

            vo.setCompany(supCompany);
            // A bill with no deductions prints zero, which also gives the subtraction below a
            // value to work with.
            if (vo.getDeductionAmount() == null) {
                vo.setDeductionAmount(BigDecimal.valueOf(0L));
            }
            // 付款条件
            if (StringUtils.isEmpty(vo.getPayConditionsCode())) {
                throw new CommonException("付款条件不能为空,请先维护付款条件!");
            }
            // The description comes from the first condition matching the bill's code and replaces
            // the description in the view.
            ConditionsExample conditionsExample = new ConditionsExample();
            conditionsExample.createCriteria().andPayConditionsCodeEqualTo(vo.getPayConditionsCode());
            List<Conditions> conditions = this.conditionsService.queryAllObjByExample(conditionsExample);
            Assert.isNotEmpty(conditions, "付款条件不能为空");
            vo.setPayConditionsDesc(conditions.get(0).getPayConditionsDesc());

            // 汇总金额
            BigDecimal scale = vo.getTotalAmount().subtract(vo.getDeductionAmount()).setScale(2,
                    BigDecimal.ROUND_HALF_UP);
            // Payable = total minus deduction, rounded half-up to two places, then formatted with
            // the default-locale NumberFormat, which groups thousands and drops trailing zeros:
            // 1200.50 minus 200 gives 1000.50, shown as 1,000.5 in an English locale.
            NumberFormat form = NumberFormat.getNumberInstance();
            vo.setActAmount(form.format(scale));
            vo.setAmountInclude(form.format(vo.getIncludeTaxAmount()));
            vo.setAmountDecution(form.format(vo.getDeductionAmount()));
            vo.setBillNo(bill.getBillNo());
            voList.add(vo);
        }

        Map<String, Object> params = new HashMap<String, Object>();

        // Only the first bill goes into the template parameters, so a selection of several bills
        // still yields one printed bill.
        params.put("company", voList.get(0).getCompany());
        params.put("vo", voList.get(0));
        params.put("fontPathStr", fontPathStr);

        log.info("供应商参数为：{}", voList.get(0).getCompany().toString());
        log.info("对账单打印参数为[{}]", params.toString());
        FileData fileData = null;
        try {
            fileData = BillPrintUtils.generatePdf(projectId, voList.get(0).getCompany().getId(), params, "A4");
        } catch (Exception e) {
            log.error("错误信息：{}", e.getMessage());
        }

        return fileData;
    }

    /**
     * Builds invoice export rows for one bill. Every line of the bill, enabled or not, is mapped
     * to a row with its tax classification, and the rows are then merged by product code. A
     * material with no classification, or with a blank combined tax code, stops the export.
     */
    @Override
    public List<BillInvoiceExportExcelVo> getInvoiceList(String id) {
        List<BillInvoiceExportExcelVo> vos = new ArrayList<>();
        BillItemExample example = new BillItemExample();
        example.createCriteria().andBillIdEqualTo(id);
        List<BillItem> items = billItemService.queryAllObjByExample(example);
        log.info(String.format("EVNET=对账单行数据|RESULT=%s", json.toJson(items)));
        Stream<BillInvoiceExportExcelVo> voStrem = items.stream().map(item -> {

            BillInvoiceExportExcelVo vo = new BillInvoiceExportExcelVo();
            vo.setMaterialUnit(item.getMaterialUnit());
            vo.setMaterialDesc(item.getMaterialDesc());
            vo.setMaterialQuantity(item.getMaterialQuantity());
            vo.setIncludeTaxAmount(item.getIncludeTaxAmount());
            vo.setTaxRate(item.getTaxRate());
            vo.setTaxAmount(item.getTaxAmount());

            TaxClassifyExample taxClassifyExample = new TaxClassifyExample();
            // The lookup uses the material number with its leading zeros, while the product code
            // below has them stripped.
            taxClassifyExample.createCriteria().andCustomerMaterialNoEqualTo(item.getMaterialNo());
            List<TaxClassify> list = taxClassifyService.queryAllObjByExample(taxClassifyExample);
            if (CollectionUtils.isEmpty(list)) {
                throw new CommonException("物料" + item.getMaterialNo() + "无税务分类码，请先维护税务分类码再导出模板。");
            }
            TaxClassify taxClassify = list.get(0);
            Assert.isNotBlank(taxClassify.getCombinedTaxCode(),
                    "物料" + item.getMaterialNo() + "无税务分类码，请先维护税务分类码再导出模板。");

            vo.setGoodsandlaborName(taxClassify.getGoodsandlaborName());
            vo.setTaxCode(list.get(0).getCombinedTaxCode());
            vo.setProductCode(item.getMaterialNo().replaceAll("^(0+)", ""));
            return vo;
        });

        // Grouping uses the stripped product code, so 00012 and 12 fall into one group. The output
        // order is not tied to the order of the lines.
        Map<String, List<BillInvoiceExportExcelVo>> groupMap = voStrem
                .collect(Collectors.groupingBy(BillInvoiceExportExcelVo::getProductCode));
        Set<String> set = groupMap.keySet();

        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            String key = it.next();
            List<BillInvoiceExportExcelVo> voList = groupMap.get(key);
            if (CollectionUtils.isEmpty(voList)) {
                continue;
            }
            // A merged row sums quantity, tax-inclusive amount and tax, and takes its descriptive
            // fields, rate and tax code from the first row. Example: two rows of product 12 with
            // quantities 2 and 3 and amounts 20 and 30 become one row with quantity 5 and amount
            // 50.
            if (voList.size() > 1) {
                BigDecimal materialQuantity = voList.stream().map(vo -> vo.getMaterialQuantity())
                        .reduce((x, y) -> x.add(y)).orElse(BigDecimal.ZERO);
                BigDecimal includeTaxAmount = voList.stream().map(vo -> vo.getIncludeTaxAmount())
                        .reduce((x, y) -> x.add(y)).orElse(BigDecimal.ZERO);
                BigDecimal taxAmount = voList.stream().map(vo -> vo.getTaxAmount()).reduce((x, y) -> x.add(y))
                        .orElse(BigDecimal.ZERO);

                BillInvoiceExportExcelVo vo = new BillInvoiceExportExcelVo();
                vo.setMaterialQuantity(materialQuantity);
                vo.setIncludeTaxAmount(includeTaxAmount);
                vo.setTaxAmount(taxAmount);

                BillInvoiceExportExcelVo vo2 = voList.get(0);
                vo.setGoodsandlaborName(vo2.getGoodsandlaborName());
                vo.setMaterialUnit(vo2.getMaterialUnit());
                vo.setMaterialDesc(vo2.getMaterialDesc());
                vo.setTaxRate(vo2.getTaxRate());
                vo.setTaxCode(vo2.getTaxCode());
                vo.setProductCode(vo2.getProductCode());
                vos.add(vo);
            } else {
                vos.add(voList.get(0));
            }
        }

        return vos;
    }

    /**
     * Refuses an example with no criteria, because such a delete would remove every row in the
     * table.
     */
    @Override
    @CacheEvict(value = "bill", allEntries = true)
    public void deleteByExample(BillExample example) {
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        billMapper.deleteByExample(example);
    }

    /**
     * Inserts the bills one at a time within one transaction. An empty or null list returns at
     * once.
     */
    @CacheEvict(value = "bill", allEntries = true)
    @Transactional
    public void addAll(List<Bill> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.forEach(record -> billMapper.insertSelective(record));

    }

    /**
     * Counts are cached under keys from redisKeyGenerator and dropped by any write in this class
     * that evicts the "bill" cache.
     */
    @Override
    @Cacheable(value = "bill", keyGenerator = "redisKeyGenerator")
    public int countByExample(BillExample billExample) {
        return billMapper.countByExample(billExample);
    }

    /**
     * Unlike queryObjByPage, this runs the unpaged selectByExample, so the PageView receives every
     * match.
     */
    @Override
    public PageView<Bill> findByPageForDistinct(BillExample example) {
        PageView<Bill> pageView = example.getPageView();
        pageView.setQueryResult(billMapper.selectByExample(example));
        return pageView;
    }

    /**
     * Returns null for an unknown id. Otherwise it returns a BillVo copy of the header with the
     * lines from queryBillVoucherList.
     */
    @Override
    public BillVo findBillById(String id) {
        Bill bill = queryObjById(id);
        if (bill == null) {
            return null;
        }
        BillVo billVo = new BillVo();
        BeanUtils.copyProperties(bill, billVo);
        billVo.setBillItems(billItemService.queryBillVoucherList(id));
        return billVo;
    }

    /**
     * Edits a bill and rebuilds its lines. A purchaser-created bill whose purchaser invoice status
     * is unconfirmed is edited as it is. A bill the purchaser rejected after the supplier sent and
     * confirmed it first has four statuses reset to unconfirmed or unsent. Any other bill throws
     * if the supplier has sent or confirmed it. Every path that does not throw reaches the
     * updateBillInfo call at the end, including the third, which itself only checks.
     */
    @Override
    @CacheEvict(value = "bill", allEntries = true)
    @Transactional
    public void editBillInfo(BillVo billVo) {
        Bill bill = this.queryObjById(billVo.getId());
        if (null == bill) {
            throw new CommonException("尚未找到对应的对账单信息");
        }
        if (CreateBillType.PUR.getType().equals(bill.getCreateBillType()) &&
                ConfirmStatusEnum.NO_CONFIRMATION.getCode().equals(bill.getPurConfirmBillStatus())) {
            this.updateBillInfo(billVo);
        } else if (ConfirmStatusEnum.REJECTED.getCode().equals(bill.getPurConfirmStatus()) &&
                Constant.YES_INT.equals(bill.getSupSendStatus()) &&
                ConfirmStatusEnum.YES_CONFIRMATION.getCode().equals(bill.getSupConfirmStatus())) {
            // The statuses are set on the incoming BillVo, so modifyObj inside updateBillInfo
            // writes them together with the edited fields.
            billVo.setPurConfirmStatus(ConfirmStatusEnum.NO_CONFIRMATION.getCode());
            billVo.setPurConfirmBillStatus(Constant.NO_INT);
            billVo.setSupSendStatus(Constant.NO_INT);
            billVo.setSupConfirmStatus(ConfirmStatusEnum.NO_CONFIRMATION.getCode());
            this.updateBillInfo(billVo);
        } else {
            if (Constant.YES_INT.equals(bill.getSupSendStatus())) {
                throw new CommonException("单据已发送，修改失败");
            }
            if (ConfirmStatusEnum.YES_CONFIRMATION.getCode().equals(bill.getSupConfirmStatus())) {
                throw new CommonException("单据已确认。修改失败");
            }
        }
        this.updateBillInfo(billVo);
    }

    /**
     * Supplier confirmation, one bill at a time. Each entry must have an id and its bill must
     * load, and a supplier invoice status of 1 stops the call. Only supConfirmStatus and
     * supSendStatus are set to YES.
     */
    @Override
    @CacheEvict(value = "bill", allEntries = true)
    public void confirmBill(List<Bill> billList) {
        billList.forEach(bills -> {
            if (StringUtils.isBlank(bills.getId())) {
                throw new CommonException("主键id不能为空");
            }
            Bill bill = this.queryObjById(bills.getId());
            if (bill == null) {
                throw new CommonException("尚未加载到对账信息");
            }
            if (1 == bill.getSupConfirmBillStatus()) {
                throw new CommonException("单据尚已确认。修改失败");
            }
            // 更新接口参数传的是Bill实体，这里根据实体的主键更新，若用传入的实体进行更新会导致其他状态的覆盖
            Bill b = new Bill();
            b.setId(bill.getId());
            b.setSupConfirmStatus(Constant.YES_INT);
            b.setSupSendStatus(Constant.YES_INT);
            this.modifyObj(b);
        });
    }

    /**
     * The purchaser's decision for each id. The value of confirmBillVo.getIsOk() becomes
     * purConfirmStatus exactly as passed, and purSendStatus is set to YES. A bill whose purchaser
     * invoice status is already confirmed, or which has been reimbursed, throws.
     */
    @Override
    @CacheEvict(value = "bill", allEntries = true)
    @Transactional
    public void purConfirmBill(ConfirmBillVo confirmBillVo) {
        confirmBillVo.getIds().forEach(id -> {
            Bill bill = this.queryObjById(id);
            if (null == bill) {
                throw new CommonException("信息不能为空");
            }
            if (ConfirmStatusEnum.YES_CONFIRMATION.getCode().equals(bill.getPurConfirmBillStatus())) {
                throw new CommonException("单据尚已确认。修改失败");
            } else if (ConfirmStatusEnum.REIMBURSEMENT.getCode().equals(bill.getPurConfirmStatus())) {
                throw new CommonException("单据已报销，操作失败");
            }
            // 更新接口参数传的是Bill实体，这里根据实体的主键更新，若用传入的实体进行更新会导致其他状态的覆盖
            Bill b = new Bill();
            b.setId(bill.getId());
            b.setPurConfirmStatus(confirmBillVo.getIsOk());
            b.setPurSendStatus(Constant.YES_INT);
            this.modifyObj(b);
        });
    }

    /**
     * Submits a reimbursement for one bill, which must exist and not already be reimbursed. The
     * external reply is a map: a flag of N throws with its message, and otherwise
     * reimburseBepVoucherNo is taken as the external voucher number. The reimbursement is saved
     * with status 2. The bill then records the saved reimbursement's id in bepVoucherNo, the
     * external number in fbk1, and the reimbursed status.
     */
    @Override
    @Transactional
    public void sendReimbursement(Reimbursement reimbursement) {
        Bill bill = queryObjById(reimbursement.getBusinessId());
        if (bill == null) {
            throw new CommonException("单据为空，发送失败");
        }
        if (ConfirmStatusEnum.REIMBURSEMENT.getCode().equals(bill.getPurConfirmStatus())) {
            throw new CommonException("该单据已报销");
        }
        Map<String, Object> result = sendSinoAPI(reimbursement);
        if (result.containsKey("flag") && "N".equals(result.get("flag"))) {
            throw new CommonException(result.get("message").toString());
        }
        // The external number is also kept on the reimbursement as its bill number.
        String bepVoucherNo = result.get("reimburseBepVoucherNo").toString();
        reimbursement.setBillNo(bepVoucherNo);
        reimbursement.setBusinessId(bill.getId());
        reimbursement.setBusinessType(ReimbursementBusinessTypeEnum.SYSTEM_BILL.getCode());
        reimbursement.setStatus("2");
        reimbursementService.addReimbursementInfo(reimbursement);
        // 更新接口参数传的是Bill实体，这里根据实体的主键更新，若用传入的实体进行更新会导致其他状态的覆盖
        Bill b = new Bill();
        b.setId(reimbursement.getBusinessId());
        // bepVoucherNo holds the reimbursement record's id, which getReimbursement later passes to
        // getReimbursementInfo. It is read only after addReimbursementInfo has run.
        b.setBepVoucherNo(reimbursement.getId());
        b.setFbk1(bepVoucherNo);
        b.setPurConfirmStatus(ConfirmStatusEnum.REIMBURSEMENT.getCode());
        this.modifyObj(b);
    }

    /**
     * Returns the reimbursement for a bill. A reimbursed bill returns the saved record, found
     * through bepVoucherNo, with the bill attached. Otherwise the bill must be confirmed by the
     * purchaser, and a draft is assembled from its lines, advance charges and the details from
     * getReimburseDetailVO, which also fills the draft's project code, apply numbers and amount.
     */
    @Override
    public Reimbursement getReimbursement(String billId) {
        Reimbursement result = new Reimbursement();
        Bill bill = this.queryObjById(billId);
        if (bill == null) {
            throw new CommonException("尚未找到对应的对账信息");
        }
        if (ConfirmStatusEnum.REIMBURSEMENT.getCode().equals(bill.getPurConfirmStatus())) {
            // 查询报销单数据
            result = reimbursementService.getReimbursementInfo(bill.getBepVoucherNo());
            result.setBill(bill);
            return result;
        } else if (!ConfirmStatusEnum.YES_CONFIRMATION.getCode().equals(bill.getPurConfirmStatus())) {
            throw new CommonException("对账单非已确认状态。操作失败");
        }
        List<BillItem> billItems = this.billItemService.getBillItemByBillId(billId);
        List<AdvanceChargeInfo> advanceChargeInfos = advanceChargeInfoService.getAdvanceChargeInfoInfo(bill.getId()
                , null);
        bill.setBillItems(billItems);
        result.setBusinessId(billId);
        result.setBusinessType(ReimbursementBusinessTypeEnum.SYSTEM_BILL.getCode());
        result.setBill(bill);
        result.setReimburseDetails(getReimburseDetailVO(bill, result));
        result.setAdvanceChargeInfos(advanceChargeInfos);
        return result;
    }

    /**
     * Looks up tax rates through executeForPcp with mode getTaxRateListService. Unlike the reply
     * in sendReimbursement, a flag of Y is the error case here and throws with the reply's
     * message. Each map in resultList becomes a TaxRateDto, and taxValue is parsed from its string
     * form.
     */
    @Override
    public List<TaxRateDto> getTaxRateListService(TaxRateVo taxRateVO) {
        List<TaxRateDto> result = new ArrayList<>();
        String mode = "getTaxRateListService";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("invoiceRate", taxRateVO.getInvoiceRate());
        paramMap.put("donationType", taxRateVO.getDonationType());
        paramMap.put("economicIssuesNo", taxRateVO.getEconomicIssuesNo());
        Map<String, Object> apiMap = sinoLifeApiService.executeForPcp(mode, paramMap);
        if (apiMap.containsKey("flag") && "Y".equals(apiMap.get("flag"))) {
            throw new CommonException(apiMap.get("message").toString());
        }
        List<Map<String, Object>> resultList = (List<Map<String, Object>>) apiMap.get("resultList");
        resultList.forEach(map -> {
            TaxRateDto rateVO = new TaxRateDto();
            rateVO.setInvoiceRate(map.get("invoiceRate").toString());
            rateVO.setInvoiceRateDesc(map.get("invoiceRateDesc").toString());
            rateVO.setTaxValue(new BigDecimal(map.get("taxValue").toString()));
            result.add(rateVO);
        });
        return result;
    }

    /**
     * donationType is sent only when it is not blank. amount must be a numeric string, because new
     * BigDecimal parses it before the call. The three result amounts are read from the top level
     * of the reply, not from a list.
     */
    @Override
    public TaxAmountDto getTaxAmountService(TaxAmountVo taxRateVO) {
        TaxAmountDto result = new TaxAmountDto();
        String mode = "getTaxAmountService";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("invoiceRate", taxRateVO.getInvoiceRate());
        if (StringUtils.isNotBlank(taxRateVO.getDonationType())) {
            paramMap.put("donationType", taxRateVO.getDonationType());
        }
        paramMap.put("amount", new BigDecimal(taxRateVO.getAmount()));
        Map<String, Object> apiMap = sinoLifeApiService.executeForPcp(mode, paramMap);
        if (apiMap.containsKey("flag") && "Y".equals(apiMap.get("flag"))) {
            throw new CommonException(apiMap.get("message").toString());
        }
        result.setNoTaxAmount(new BigDecimal(apiMap.get("noTaxAmount").toString()));
        result.setTaxAmount(new BigDecimal(apiMap.get("taxAmount").toString()));
        result.setDonationTaxAmount(new BigDecimal(apiMap.get("donationTaxAmount").toString()));
        return result;
    }

    /**
     * Uses the same call pattern with mode getReceiptUseTypeService. isNotNeedEnDonation is sent
     * only when it is not blank, and the results are read from receiptUseList.
     */
    @Override
    public List<ReceiptUseTypeDto> getReceiptUseType(ReceiptUseTypeVo useTypeVO) {
        List<ReceiptUseTypeDto> result = new ArrayList<>();
        String mode = "getReceiptUseTypeService";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("invoiceType", useTypeVO.getInvoiceType());
        if (StringUtils.isNotBlank(useTypeVO.getIsNotNeedEnDonation())) {
            paramMap.put("isNotNeedEnDonation", useTypeVO.getIsNotNeedEnDonation());
        }
        paramMap.put("finBranchCode", useTypeVO.getFinBranchCode());
        paramMap.put("businessBook", useTypeVO.getBusinessBook());
        paramMap.put("economicIssuesNo", useTypeVO.getEconomicIssuesNo());
        Map<String, Object> apiMap = sinoLifeApiService.executeForPcp(mode, paramMap);
        if (apiMap.containsKey("flag") && "Y".equals(apiMap.get("flag"))) {
            throw new CommonException(apiMap.get("message").toString());
        }
        List<Map<String, Object>> resultList = (List<Map<String, Object>>) apiMap.get("receiptUseList");
        resultList.forEach(map -> {
            ReceiptUseTypeDto typeVO = new ReceiptUseTypeDto();
            typeVO.setReceiptUseDesc(map.get("receiptUseDesc").toString());
            typeVO.setReceiptUse(map.get("receiptUse").toString());
            result.add(typeVO);
        });
        return result;
    }

    /**
     * Delegates to the mapper's cost-centre query by business id and business book.
     */
    @Override
    public List<ConstCenterDto> getCostCenter(String businessId, String businessBook) {
        return billMapper.getCostCenter(businessId, businessBook);
    }

    /**
     * Uses mode getDonationTypeListService. Every filter is sent, nulls included, and the results
     * come from donationTypeList.
     */
    @Override
    public List<DonationTypeDto> getDonationType(DonationTypeVo donationTypeVo) {
        List<DonationTypeDto> result = new ArrayList<>();
        String mode = "getDonationTypeListService";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("invoiceType", donationTypeVo.getInvoiceType());
        paramMap.put("receiptUse", donationTypeVo.getReceiptUse());
        paramMap.put("finBranchCode", donationTypeVo.getFinBranchCode());
        paramMap.put("donationType", donationTypeVo.getDonationType());
        paramMap.put("economicIssuesNo", donationTypeVo.getEconomicIssuesNo());
        Map<String, Object> apiMap = sinoLifeApiService.executeForPcp(mode, paramMap);
        if (apiMap.containsKey("flag") && "Y".equals(apiMap.get("flag"))) {
            throw new CommonException(apiMap.get("message").toString());
        }
        List<Map<String, Object>> resultList = (List<Map<String, Object>>) apiMap.get("donationTypeList");
        resultList.forEach(map -> {
            DonationTypeDto typeVO = new DonationTypeDto();
            typeVO.setDonationType(map.get("donationType").toString());
            typeVO.setDonationTypeDesc(map.get("donationTypeDesc").toString());
            result.add(typeVO);
        });
        return result;
    }

    /**
     * Uses mode getInvoiceRate, keyed by invoice sequence, code and number, and reads resultList
     * the same way getTaxRateListService does.
     */
    @Override
    public List<InvoiceRateDto> getInvoiceRate(InvoiceRateVo invoiceRateVo) {
        List<InvoiceRateDto> result = new ArrayList<>();
        String mode = "getInvoiceRate";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("invoiceSeq", invoiceRateVo.getInvoiceSeq());
        paramMap.put("invoiceCode", invoiceRateVo.getInvoiceCode());
        paramMap.put("invoiceNo", invoiceRateVo.getInvoiceNo());
        Map<String, Object> apiMap = sinoLifeApiService.executeForPcp(mode, paramMap);
        if (apiMap.containsKey("flag") && "Y".equals(apiMap.get("flag"))) {
            throw new CommonException(apiMap.get("message").toString());
        }
        List<Map<String, Object>> resultList = (List<Map<String, Object>>) apiMap.get("resultList");
        resultList.forEach(map -> {
            InvoiceRateDto typeVO = new InvoiceRateDto();
            typeVO.setInvoiceRate(map.get("invoiceRate").toString());
            typeVO.setInvoiceRateDesc(map.get("invoiceRateDesc").toString());
            typeVO.setTaxValue(new BigDecimal(map.get("taxValue").toString()));
            result.add(typeVO);
        });
        return result;
    }

    /**
     * Looks up keyWord among the item codes of the dicCode dictionary group. A match gives key =
     * the value of the first matching item and value = its name. No items or no match gives an
     * empty map, which getReimburseDetailVO treats as no project.
     */
    private Map<String, String> getProjectCode(String keyWord) {
        Map<String, String> resultMap = new HashMap<>();
        List<DicGroupItem> dicGroupItems = dicGroupItemService.queryItemsByGroupCode(dicCode);
        if (CollectionUtils.isNotEmpty(dicGroupItems)) {
            Map<String, List<DicGroupItem>> dicMap = dicGroupItems.stream()
                    .collect(Collectors.groupingBy(DicGroupItem::getCode));
            if (dicMap.containsKey(keyWord)) {
                resultMap.put("key", dicMap.get(keyWord).get(0).getValue());
                resultMap.put("value", dicMap.get(keyWord).get(0).getName());
            }
        }
        return resultMap;
    }

    /**
     * Builds one reimbursement detail per sortKey group of the bill's lines. It also fills the
     * draft's project code, its apply numbers (one per line, duplicates kept) and its amount (the
     * bill's total). Each detail takes the supplier's first bank account, descriptions from the
     * voucher of the group's first line, and the bill's whole invoice list. Its amount is the
     * group's tax-inclusive sum: lines of 100 and 50 under one key give 150.
     */
    private List<ReimburseDetail> getReimburseDetailVO(Bill bill, Reimbursement reimbursement) {
        Map<String, String> projectMap = getProjectCode(bill.getAccountCode());
        if (null != projectMap && projectMap.size() > 0) {
            reimbursement.setProjectCode(projectMap.get("key"));
            reimbursement.setProjectCodeDesc(projectMap.get("value"));
        }
        List<ReimburseDetail> result = new ArrayList<>();
        Company company = companyService.queryCompanyByCode(bill.getSupCompanySrmCode());
        if (company == null) {
            throw new CommonException("尚未找到对应供应商信息");
        }
        BankAccountExample bankAccountExample = new BankAccountExample();
        bankAccountExample.createCriteria().andCompanyIdEqualTo(company.getId());
        // 供应商银行账户信息
        List<BankAccount> bankAccounts = bankAccountService.queryAllObjByExample(bankAccountExample);
        // 按sortKey分组开票清单行
        List<BillItem> billItems = billItemService.getBillItemByBillId(bill.getId());
        // groupingBy throws on a null key, so every line needs a sortKey.
        Map<String, List<BillItem>> groupBillItem = billItems.stream()
                .collect(Collectors.groupingBy(BillItem::getSortKey));
        // 设置对账单所含的行记录 bepApplyNo
        reimbursement.setBepApplyNos(billItems.stream().map(items -> items.getBepApplyNo()).collect(Collectors.toList()));
        // 设置报销金额 对账单的合计金额
        reimbursement.setReimburseAmounts(bill.getTotalAmount());
        groupBillItem.forEach((key, value) -> {
            ReimburseDetail reimburseDetail = new ReimburseDetail();
            List<BillItem> list = value;
            // Only the group's first line decides the voucher descriptions, budget centre, project
            // and economic matter.
            BillVoucher billVoucher = billVoucherService.queryObjById(list.get(0).getVoucherId());
            if (CollectionUtils.isNotEmpty(bankAccounts)) {
                BankAccount bankAccount = bankAccounts.get(0);
                reimburseDetail.setSupCompanyAccountName(bankAccount.getAccountName());
                reimburseDetail.setAccountNo(bankAccount.getAccountNo());
                reimburseDetail.setBankCategories(bankAccount.getAccountBank());
                reimburseDetail.setAccountBankNet(bankAccount.getBankNet());
            }
            if (null != billVoucher) {
                reimburseDetail.setBudgetCenterDesc(billVoucher.getBudgetCenterDesc());
                reimburseDetail.setProjectName(billVoucher.getProjectName());
            }

            // The invoice list depends only on the bill, so every group gets the same invoices.
            List<VmsInvoice> vmsInvoices = vmsInvoiceService.getVmsInvoice(bill.getId(), null);
            // The supplier account name set from the bank account above is replaced below by the
            // supplier's SRM code.
            reimburseDetail.setBranchId(bill.getInTheOrganizationId());
            reimburseDetail.setBranchName(bill.getInTheOrganizationName());
            reimburseDetail.setBudgetCenter(list.get(0).getBudgetCenter());
            reimburseDetail.setProjectNo(list.get(0).getProjectNo());
            reimburseDetail.setEconomicIssuesNo(list.get(0).getEconomicMatters());
            reimburseDetail.setEconomicMattersDesc(list.get(0).getEconomicMattersDesc());
            // 供应商代码
            reimburseDetail.setSupCompanyAccountName(bill.getSupCompanySrmCode());
            // 发票
            reimburseDetail.setVmsInvoices(vmsInvoices);
            // 报销金额
            BigDecimal bigDecimal = BigDecimal.ZERO;
            for (BillItem billItem : value) {
                bigDecimal = bigDecimal.add(billItem.getIncludeTaxAmount());
            }
            reimburseDetail.setReimburseAmount(bigDecimal);
            result.add(reimburseDetail);
        });
        return result;
    }


    /**
     * Turns a reimbursement into the request map for CreatereimburseApply and returns the reply.
     * It returns null without calling out when no project exists at all or the bill has no lines,
     * and throws when there are no details. A new sequence, apply source 3 and the current date
     * are written onto the reimbursement before the map is built.
     */
    @Override
    public Map<String, Object> sendSinoAPI(Reimbursement reimbursement) {
        // 1.查询项目信息
        ProjectExample example = new ProjectExample();
        // The project list is only checked for emptiness; none of its contents are sent.
        List<Project> projects = projectService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(projects)) {
            log.info("尚未找到项目信息");
            return null;
        }
        // 2.查询对账单下行记录
        BillItemExample billItemExample = new BillItemExample();
        billItemExample.createCriteria().andBillIdEqualTo(reimbursement.getBusinessId());
        List<BillItem> billItems = billItemService.queryAllObjByExample(billItemExample);
        if (CollectionUtils.isEmpty(billItems)) {
            log.info("对账单行为空,操作失败");
            return null;
        }

        // expensesApplyNo carries the bill line ids, while expensesApplyNoList below carries the
        // lines' bepApplyNo values.
        List<String> applyNo = billItems.stream().map(billItem -> billItem.getId()).collect(
                Collectors.toList());
        // 生成序列
        String seq = codeService.getNextCode("SYSTEM_REIMBURSEMENT_CODE");
        reimbursement.setSeq(seq);
        reimbursement.setApplySource("3");
        reimbursement.setApplyDate(new Date());
        // 组合json
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("seq", reimbursement.getSeq());
        paramMap.put("applySource", reimbursement.getApplySource());
        paramMap.put("businessBook", reimbursement.getBusinessBook());
        paramMap.put("applyUseEmpId", reimbursement.getApplyWorkNum());
        paramMap.put("applyFinBranchCode", reimbursement.getApplyFinBranchCode());
        paramMap.put("applyDeptNo", reimbursement.getApplyDeptNo());
        paramMap.put("applyUserPhone", reimbursement.getApplyUserPhone());
        paramMap.put("responsibleUseEmpId", reimbursement.getResponsibleWorkNum());
        paramMap.put("responsibleFinBranchCode", reimbursement.getResponsibleFinBranchCode());
        paramMap.put("responsibleDeptNo", reimbursement.getResponsibleDeptNo());
        paramMap.put("responsibleUserPhone", reimbursement.getResponsibleUserPhone());
        paramMap.put("isScan", reimbursement.getIsScan());
        paramMap.put("applyDate", reimbursement.getApplyDate());
        paramMap.put("reimburseReason", reimbursement.getReimburseReason());
        paramMap.put("budgetCenter", reimbursement.getBudgetCenter());
        paramMap.put("projectCode", reimbursement.getProjectCode());
        paramMap.put("reimburseAmounts", reimbursement.getReimburseAmounts());
        paramMap.put("lendAmount", reimbursement.getLendAmount());
        paramMap.put("currency", reimbursement.getCurrency());
        paramMap.put("notWriteOffReson", reimbursement.getNotWriteOffReson());
        paramMap.put("isThirdpartyBalance", reimbursement.getIsThirdpartyBalance());

        // 当前对账单的行ID
        Map<String, Object> applyMap = new HashMap<>();
        applyMap.put("expensesApplyNo", applyNo);
        paramMap.put("applyMap", applyMap);

        // 机构信息
        if (CollectionUtils.isEmpty(reimbursement.getReimburseDetails())) {
            throw new CommonException("reimburseDetailVO 信息不能为空。操作失败");
        }
        List<Map<String, Object>> reimburseDetailList = new ArrayList<>();
        reimbursement.getReimburseDetails().forEach(reimburseDetailVO -> {
            Map<String, Object> reimburseDetailMap = new HashMap<>();
            reimburseDetailMap.put("branchId", reimburseDetailVO.getBranchId());
            reimburseDetailMap.put("budgetCenter", reimburseDetailVO.getBudgetCenter());
            reimburseDetailMap.put("economicIssuesNo", reimburseDetailVO.getEconomicIssuesNo());
            reimburseDetailMap.put("invoiceType", reimburseDetailVO.getInvoiceType());
            reimburseDetailMap.put("billNo", reimburseDetailVO.getBillNo());
            reimburseDetailMap.put("ticketCount", reimburseDetailVO.getTicketCount());
            reimburseDetailMap.put("receiptUse", reimburseDetailVO.getReceiptUse());
            reimburseDetailMap.put("isDonation", reimburseDetailVO.getIsDonation());
            reimburseDetailMap.put("donationType", reimburseDetailVO.getDonationType());
            reimburseDetailMap.put("costCenter", reimburseDetailVO.getCostCenter());
            reimburseDetailMap.put("paymentType", reimburseDetailVO.getPaymentType());
            reimburseDetailMap.put("supCompanyAccountName", reimburseDetailVO.getSupCompanyAccountName());
            reimburseDetailMap.put("bankCategories", reimburseDetailVO.getBankCategories());
            reimburseDetailMap.put("projectCode", reimburseDetailVO.getProjectNo());
            reimburseDetailMap.put("accountNo", reimburseDetailVO.getAccountNo());
            reimburseDetailMap.put("accountBank", reimburseDetailVO.getAccountBank());
            reimburseDetailMap.put("accountBankNet", reimburseDetailVO.getAccountBankNet());
            reimburseDetailMap.put("reimburseAmount", reimburseDetailVO.getReimburseAmount());
            reimburseDetailMap.put("summary", reimburseDetailVO.getSummary());
            // 发票信息
            List<Map<String, Object>> billList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(reimburseDetailVO.getVmsInvoices())) {
                reimburseDetailVO.getVmsInvoices().forEach(vmsInvoice -> {
                    Map<String, Object> billMap = new HashMap<>();
                    billMap.put("invoiceSeq", vmsInvoice.getInvoiceSeq());
                    billMap.put("invoiceCode", vmsInvoice.getInvoiceCode());
                    billMap.put("invoiceNo", vmsInvoice.getInvoiceNo());
                    billMap.put("invoiceDate", vmsInvoice.getInvoiceDate());
                    billMap.put("totolAmount", vmsInvoice.getSummaryAmount());
                    billMap.put("invoiceRate", vmsInvoice.getInvoiceRate());
                    billMap.put("amount", vmsInvoice.getAmount());
                    billMap.put("taxAmount", vmsInvoice.getTaxAmount());
                    billMap.put("donationTaxAmount", vmsInvoice.getDonationTaxAmount());
                    billList.add(billMap);
                });
            }
            reimburseDetailMap.put("billList", billList);
            reimburseDetailList.add(reimburseDetailMap);
        });
        paramMap.put("reimburseDetailList", reimburseDetailList);

        // 对账单号
        Map<String, Object> expensesApplyNoMap = new HashMap<>();
        // The map is added before it is filled; both references point to the same object, so the
        // applyNo entry is still sent.
        paramMap.put("expensesApplyNoList", expensesApplyNoMap);
        expensesApplyNoMap.put("applyNo", reimbursement.getBepApplyNos());

        // 还款申请单
        if (CollectionUtils.isNotEmpty(reimbursement.getAdvanceChargeInfos())) {
            List<Map<String, Object>> lendApplyDetailList = new ArrayList<>();
            reimbursement.getAdvanceChargeInfos().forEach(advanceChargeInfo -> {
                Map<String, Object> lendApplyDetailMap = new HashMap<>();
                lendApplyDetailMap.put("lendApplyNo", advanceChargeInfo.getLendApplyNo());
                lendApplyDetailMap.put("lendSeq", advanceChargeInfo.getLendSeq());
                lendApplyDetailMap.put("writOffUser", advanceChargeInfo.getPayeeNo());
                lendApplyDetailMap.put("amount", advanceChargeInfo.getWriteOffSum());
                lendApplyDetailList.add(lendApplyDetailMap);
            });
            paramMap.put("lendApplyDetailList", lendApplyDetailList);
        }
        // 文件信息
        List<Map<String, Object>> fileList = new LinkedList<>();
        // Each file's attachment holds a JSON array of FileData parsed with fastjson, and files
        // with a blank attachment are skipped. internetPath is used instead of fileUrl when it is
        // not blank, and fileSize goes through Objects.toString with an empty default.
        Optional.ofNullable(reimbursement.getReimbursementFiles()).ifPresent(list ->
                list.stream().filter(file -> StringUtils.isNotBlank(file.getAttachment()))
                        .forEach(file -> {
                            List<FileData> fileDataList = JSON.parseArray(file.getAttachment(), FileData.class);
                            fileDataList.forEach(
                                    fileData -> {
                                        Map<String, Object> fileInfo = new HashMap<>();
                                        if (StringUtils.isNotBlank(fileData.getInternetPath())) {
                                            fileInfo.put("fileUrl", fileData.getInternetPath());
                                        } else {
                                            fileInfo.put("fileUrl", fileData.getFileUrl());
                                        }
                                        fileInfo.put("fileName", fileData.getFileName());
                                        fileInfo.put("fileSize", Objects.toString(fileData.getFileSize(), ""));
                                        fileList.add(fileInfo);
                                    });
                        }));
        paramMap.put("fileList", fileList);
        return sinoLifeApiService.CreatereimburseApply(paramMap);
    }

    /**
     * Writes the header fields from the BillVo, deletes every line of the bill and inserts new
     * lines built by setBillItem, then saves the recomputed totals with a second selective update.
     * Line amounts come from each line's order amount and tax rate, so the amounts the caller sent
     * on the lines are replaced.
     */
    private void updateBillInfo(BillVo bill) {
        this.modifyObj(bill);
        // 删除对账单行信息
        BillItemExample billItemExample = new BillItemExample();
        billItemExample.createCriteria().andBillIdEqualTo(bill.getId());
        this.billItemService.deleteByExample(billItemExample);
        // 重新插入行信息
        BigDecimal itemNotIncludeTaxAmount = BigDecimal.ZERO;
        BigDecimal itemIncludeTaxAmount = BigDecimal.ZERO;
        BigDecimal itemTaxAmount = BigDecimal.ZERO;
        for (BillItem item : bill.getBillItems()) {
            BillItem billItem = this.setBillItem(item, bill);
            billItemService.addObj(billItem);
            itemNotIncludeTaxAmount = itemNotIncludeTaxAmount.add(billItem.getNotIncludeTaxAmount());
            itemIncludeTaxAmount = itemIncludeTaxAmount.add(billItem.getIncludeTaxAmount());
            itemTaxAmount = itemTaxAmount.add(billItem.getTaxAmount());
        }
        // 设置对账单金额
        bill.setNotIncludeTaxAmount(itemNotIncludeTaxAmount);
        bill.setIncludeTaxAmount(itemIncludeTaxAmount);
        bill.setTaxAmount(itemTaxAmount);
        bill.setTotalAmount(itemIncludeTaxAmount);
        this.billMapper.updateByPrimaryKeySelective(bill);
    }

    /**
     * Builds a line for the bill from an input line, deriving the tax from the tax-inclusive order
     * amount: tax = round2(round2(orderAmount / (1 + rate)) × rate). Example: 100.00 at 0.13 gives
     * 100 / 1.13 = 88.50, and 88.50 × 0.13 = 11.505, which rounds to 11.51. A null tax rate fails
     * the assertion.
     */
    private BillItem setBillItem(BillItem item, Bill bill) {
        BigDecimal taxAmount = null;
        Assert.isNotNull(item.getTaxRate(), "税码不能为空！");

        taxAmount = item.getOrderAmount()
                .divide(item.getTaxRate().add(BigDecimal.ONE), 2, BigDecimal.ROUND_HALF_UP)
                .multiply(item.getTaxRate()).setScale(2, BigDecimal.ROUND_HALF_UP);

        BillItem billItem = new BillItem();
        billItem.setPurCompanyId(bill.getPurCompanyId());
        billItem.setPurCompanySrmCode(bill.getPurCompanySrmCode());
        billItem.setPurCompanyName(bill.getPurCompanyName());
        billItem.setPurCompanyFullName(bill.getPurCompanyFullName());
        billItem.setSupCompanyId(bill.getSupCompanyId());
        billItem.setSupCompanyName(bill.getSupCompanyName());
        billItem.setSupCompanyFullName(bill.getSupCompanyFullName());
        billItem.setSupCompanySrmCode(bill.getSupCompanySrmCode());
        billItem.setDeliveryOrderNo(item.getDeliveryOrderNo());
        billItem.setDeliveryOrderItemNo(item.getDeliveryOrderItemNo());
        billItem.setPurchaseOrderNo(item.getPurchaseOrderNo());
        billItem.setPurchaseOrderItemNo(item.getPurchaseOrderItemNo());
        billItem.setMaterialId(item.getMaterialId());
        billItem.setMaterialNo(item.getMaterialNo());
        billItem.setMaterialDesc(item.getMaterialDesc());
        billItem.setMaterialQuantity(item.getMaterialQuantity());
        billItem.setMaterialVoucherNo(item.getMaterialVoucherNo());
        billItem.setMaterialVoucherItemNo(item.getMaterialVoucherItemNo());
        billItem.setBillFlag(Constant.YES_INT);
        billItem.setIsEnable(Constant.YES_INT);
        billItem.setTaxRate(item.getTaxRate());
        // Net is derived by subtraction, so net + tax equals the order amount exactly: 100.00 −
        // 11.51 = 88.49, not the rounded quotient 88.50.
        billItem.setNotIncludeTaxAmount(item.getOrderAmount().subtract(taxAmount));
        billItem.setIncludeTaxAmount(item.getOrderAmount());
        billItem.setTaxAmount(taxAmount);
        billItem.setLatestPrice(item.getLatestPrice());
        billItem.setOrderPrice(item.getOrderPrice());
        billItem.setOrderAmount(item.getOrderAmount());
        billItem.setBillId(bill.getId());
        billItem.setBillNo(bill.getBillNo());
        billItem.setBillInvoiceFlag(Constant.NO_INT);
        billItem.setTaxCode(item.getTaxCode());
        billItem.setMaterialUnit(item.getMaterialUnit());
        billItem.setInputDate(item.getInputDate());
        billItem.setStockSpaceCode(item.getStockSpaceCode());
        billItem.setStockSpaceRemark(item.getStockSpaceRemark());
        billItem.setCompany(item.getCompany());
        billItem.setQuantity(item.getQuantity());
        billItem.setUserName(item.getUserName());
        billItem.setPaymentWay(item.getPaymentWay());
        billItem.setMark(item.getMark());
        billItem.setPriceEntity(item.getPriceEntity());
        billItem.setCurrencyType(item.getCurrencyType());
        billItem.setPostingTime(item.getPostingTime());

        // 新增字段回填
        billItem.setProjectNo(item.getProjectNo());
        billItem.setBudgetCenter(item.getBudgetCenter());
        billItem.setEconomicMatters(item.getEconomicMatters());
        billItem.setInstitutionsItem(item.getInstitutionsItem());

        billItem.setSortKey(item.getSortKey());
        billItem.setBepApplyNo(item.getBepApplyNo());
        billItem.setVoucherId(item.getVoucherId());
        // voucherTime is stamped with the current time on every rebuild, while postingTime keeps
        // the value from the input line.
        billItem.setVoucherTime(new Date());
        billItem.setEconomicMattersDesc(item.getEconomicMattersDesc());
        return billItem;
    }

}
