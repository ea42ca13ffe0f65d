/*
 * Builds and runs reconciliation bills. A bill head and its rows come from matching unbilled
 * goods-receipt vouchers (BillVoucher) against supplier-side source records for one organisation
 * and period. Creation chooses the voucher bill type and the source-record table from the request
 * type: "1", or anything else for type "2". It writes one row per voucher order number plus one
 * row per source order with no voucher, and flags every voucher and source record it consumes as
 * billed so later bills skip them. The head's isConfirm moves from UNCONFIRMED to NORMAL on
 * confirm, to INVOICE after type-2 invoice applications, and to INITIATE_REIMBURSEMENT after the
 * remote reimbursement call. Deleting a bill, or leaving rows out in updateExternalInfo, releases
 * those flags; each public write method evicts the whole externalBillHead cache.
 */
package com.selbelor.base.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.selbelor.base.bill.controller.vo.CreateExternalBillVO;
import com.selbelor.base.bill.dao.ExternalBillHeadMapper;
import com.selbelor.base.bill.entity.ExternalBillHead;
import com.selbelor.base.bill.entity.ExternalBillHeadExample;
import com.selbelor.base.bill.entity.ExternalBillItem;
import com.selbelor.base.bill.entity.ExternalBillItemExample;
import com.selbelor.base.bill.entity.ReimburseDetail;
import com.selbelor.base.bill.entity.Reimbursement;
import com.selbelor.base.bill.enums.ExternalBillHeadExceptionMessageEnum;
import com.selbelor.base.bill.enums.ExternalBillHeadIsConfirmEnum;
import com.selbelor.base.bill.enums.ExternalBillHeadStatusEnum;
import com.selbelor.base.bill.enums.ReimbursementBusinessTypeEnum;
import com.selbelor.base.bill.service.ExternalBillHeadService;
import com.selbelor.base.bill.service.ExternalBillItemService;
import com.selbelor.base.bill.service.ReimbursementService;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.BankAccount;
import com.selbelor.base.company.entity.BankAccountExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.BankAccountService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.Objects;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.project.ProjectExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.service.project.ProjectService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.delivery.entity.TicketCollector;
import com.selbelor.base.delivery.entity.TicketCollectorExample;
import com.selbelor.base.delivery.service.TicketCollectorService;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.invoice.entity.AdvanceChargeInfo;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.base.voucher.entity.BillVoucher;
import com.selbelor.base.voucher.entity.BillVoucherExample;
import com.selbelor.base.voucher.service.BillVoucherService;
import com.selbelor.comix.entity.QixinBillInfo;
import com.selbelor.comix.entity.QixinBillInfoExample;
import com.selbelor.comix.service.QixinBillInfoService;
import com.selbelor.jd.entity.JingdongBillInfo;
import com.selbelor.jd.entity.JingdongBillInfoExample;
import com.selbelor.jd.entity.JingdongInvoice;
import com.selbelor.jd.enums.JingDongInvoiceApprovalStatusEnum;
import com.selbelor.jd.service.JdApiService;
import com.selbelor.jd.service.JingdongBillInfoService;
import com.selbelor.jd.service.JingdongInvoiceService;
import com.selbelor.sinolifesdk.service.SinoLifeApiService;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 第三方对帐单业务实现类
 */
@Service(value = "defaultExternalBillHeadService")
public class ExternalBillHeadServiceImpl implements ExternalBillHeadService {

    Logger log = LoggerFactory.getLogger(this.getClass());

    @Resource
    protected ExternalBillHeadMapper externalBillHeadMapper;

    @Resource
    private BillVoucherService billVoucherService;

    @Resource
    private CompanyService companyService;

    @Resource
    private JingdongBillInfoService jingdongBillInfoService;

    @Resource
    private QixinBillInfoService qixinBillInfoService;

    @Resource
    private ExternalBillItemService externalBillItemService;

    @Resource
    private ReimbursementService reimbursementService;

    @Resource
    private BankAccountService bankAccountService;

    @Resource
    private ProjectService projectService;

    @Resource
    private GenerateCodeService codeService;

    @Resource
    private SinoLifeApiService sinoLifeApiService;

    @Resource
    private JdApiService jdApiService;

    @Resource
    private JingdongInvoiceService jingdongInvoiceService;

    @Resource
    private TicketCollectorService ticketCollectorService;

    @Resource
    private SinoLifeApiService sinolifeApiService;

    @Resource
    private GenerateCodeService getCodeService;

    @Resource
    private DicGroupItemService dicGroupItemService;

    /**
     * Dictionary group code read by getProjectCode, whose entries map an account code to the
     * project code sent with a reimbursement.
     */
    private String dicCode = "default_project_code";


    /**
     * Inserts the head through the mapper's selective insert; rows created afterwards take the
     * head's id as headId, so the id must be on the object once this returns.
     */
    @Override
    @CacheEvict(value = "externalBillHead", allEntries = true)
    public void addObj(ExternalBillHead t) {
        externalBillHeadMapper.insertSelective(t);
    }

    @Transactional
    @CacheEvict(value = "externalBillHead", allEntries = true)
    public void addAll(List<ExternalBillHead> list) {

        // A null or empty list returns before touching the database; otherwise blank ids get a
        // generated UUID so each row of the batch insert has a key, while ids already set are
        // kept.
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        list.stream().forEach(item -> {
            if(StringUtils.isBlank(item.getId())){
                item.setId(UUIDGenerator.generateUUID());
            }
        });

        externalBillHeadMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "externalBillHead", allEntries = true)
    public void deleteObjById(String id) {
        externalBillHeadMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "externalBillHead", allEntries = true)
    public void deleteByExample(ExternalBillHeadExample example) {
        // Both checks stop a null example or one without criteria, which would otherwise delete
        // every head.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        externalBillHeadMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "externalBillHead", allEntries = true)
    public void modifyObj(ExternalBillHead t) {
        // Selective update by key leaves null properties as stored, which is why callers such as
        // totalExternalBIllHeadInfo and sendReimbursement pass a fresh head holding only the id
        // and the fields to change.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        externalBillHeadMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * Results are cached under the redisKeyGenerator key and dropped whenever a write method here
     * evicts the externalBillHead cache; a missing id yields null, which callers check.
     */
    @Cacheable(value = "externalBillHead", keyGenerator = "redisKeyGenerator")
    @Override
    public ExternalBillHead queryObjById(String id) {
        return externalBillHeadMapper.selectByPrimaryKey(id);
    }

    @Cacheable(value = "externalBillHead", keyGenerator = "redisKeyGenerator")
    @Override
    public List<ExternalBillHead> queryAllObjByExample(ExternalBillHeadExample example) {
        return externalBillHeadMapper.selectByExample(example);
    }

    @Cacheable(value = "externalBillHead", keyGenerator = "redisKeyGenerator")
    @Override
    public PageView<ExternalBillHead> queryObjByPage(ExternalBillHeadExample example) {
        // Paging settings travel inside the example: the same PageView object is filled with the
        // page's rows and returned, so example.getPageView() must not be null.
        PageView<ExternalBillHead> pageView = example.getPageView();
        pageView.setQueryResult(externalBillHeadMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * 创建第三方对账单，没有可用的收货凭证时创建失败
     * @param externalBillHead
     * @return
     */
    @Transactional
    @CacheEvict(value = "externalBillHead", allEntries = true)
    @Override
    public ExternalBillHead createExternalBill(ExternalBillHead externalBillHead, CreateExternalBillVO createExternalBillVO) {

        // 获取收货凭证信息
        List<BillVoucher> billVouchers =  getBillVoucherInfo(externalBillHead, createExternalBillVO);

        // 创建表头
        createExternalBillHead(externalBillHead, billVouchers, createExternalBillVO);

        // 创建表体
        setExternalBillItemInfo(externalBillHead, billVouchers, createExternalBillVO);

        // The returned head is the caller's object, now holding bill number, business type,
        // company data and the money sums added while rows were built; the final counts and
        // documentStart were written to the database through a separate head object in
        // totalExternalBIllHeadInfo.
        return externalBillHead;
    }

    /**
     * 时间交叉校验
     * @param startTime
     * @param endTime
     * @param type
     * @param inTheOrganizationId
     */
    private void dateCheckForOverlap(Date startTime, Date endTime, String type, String inTheOrganizationId) {
        // Asks the mapper how many stored heads of this type and organisation it counts as
        // overlapping the given period; any count above zero aborts with a CommonException.
        int count = externalBillHeadMapper.getOverlapTime(startTime, endTime, type, inTheOrganizationId);
        if (0 < count) {
            throw new CommonException("存在时间批次，新增失败");
        }
    }

    /**
     * 根据条件查询收货凭证信息
     * @param externalBillHead
     * @param createExternalBillVO
     * @return
     */
    private List<BillVoucher> getBillVoucherInfo(ExternalBillHead externalBillHead, CreateExternalBillVO createExternalBillVO){
         /*
            根据条件查询出这个时间段的收货凭证号
            类型是奇信的，查询业务类型是三方接口的
            类型是京东的，查询业务类型是网上商城的
        */
        BillVoucherExample billVoucherExample = new BillVoucherExample();
        // Only type "1" selects voucher bill type "3"; any other value, null included, takes the
        // else branch with bill type "2". Both branches require billFlag NO_INT so vouchers
        // already used by another bill are excluded, and both stamp the bill number and
        // businessType on the head before any voucher is known to exist.
        if("1".equals(createExternalBillVO.getType())){
            billVoucherExample.createCriteria()
                    .andInTheOrganizationIdEqualTo(createExternalBillVO.getInTheOrganizationId())
                    .andBillTypeEqualTo("3")
                    .andBillFlagEqualTo(Constant.NO_INT)
                    .andInputDateBetween(createExternalBillVO.getStartTime(), createExternalBillVO.getEndTime());

            // The prefix passed to getNo differs per branch and pairs with the businessType set
            // just after it.
            getNo(externalBillHead,"QX");

            externalBillHead.setBusinessType("1");
        }else {
            billVoucherExample.createCriteria()
                    .andInTheOrganizationIdEqualTo(createExternalBillVO.getInTheOrganizationId())
                    .andBillTypeEqualTo("2")
                    .andBillFlagEqualTo(Constant.NO_INT)
                    .andInputDateBetween(createExternalBillVO.getStartTime(), createExternalBillVO.getEndTime());

            getNo(externalBillHead,"JD");
            externalBillHead.setBusinessType("2");
        }

        List<BillVoucher> billVouchers = billVoucherService.queryAllObjByExample(billVoucherExample);

        // An empty result throws; because this runs first in createExternalBill, the transaction
        // ends before the head or any row is inserted.
        if(CollectionUtils.isEmpty(billVouchers)){
            throw new CommonException("没有可用的收货凭证");
        }

        return billVouchers;
    }

    /**
     * 第三方确认对账单
     * @param ids
     */
    @CacheEvict(value = "externalBillHead", allEntries = true)
    @Override
    public void confirmExternalBill(List<String> ids) {

        // 获取对账单表头数据
        ExternalBillHeadExample externalBillHeadExample = new ExternalBillHeadExample();
        // Ids that match no head are ignored; only an entirely empty result fails.
        externalBillHeadExample.createCriteria().andIdIn(ids);
        List<ExternalBillHead> billHeads = queryAllObjByExample(externalBillHeadExample);

        if(CollectionUtils.isEmpty(billHeads)){
            throw new CommonException("尚未找到数据，操作失败");
        }

        List<String> headId = billHeads.stream().map(ExternalBillHead::getId).collect(Collectors.toList());
        // 获取对账单行数据
        ExternalBillItemExample externalBillItemExample = new ExternalBillItemExample();
        // Only enabled rows are read, so rows disabled by updateExternalInfo cannot block
        // confirmation.
        externalBillItemExample.createCriteria().andHeadIdIn(headId).andIsEnableEqualTo(Constant.YES_INT);
        List<ExternalBillItem> billItems =  externalBillItemService.queryAllObjByExample(externalBillItemExample);

        if(CollectionUtils.isEmpty(billItems)){
            throw new CommonException("对应第三方行信息尚未找到");
        }

        // 判断是否存在异常状态
        Map<String, List<ExternalBillItem>>groupBillItem = billItems.stream().collect(Collectors.groupingBy(ExternalBillItem::getExceptionStart));

        // Collectors.groupingBy rejects null keys, so each enabled row needs a non-null
        // exceptionStart, which the row builders here always set. A single ABNORMAL row in any
        // selected bill aborts confirmation for all of them, while documentStart is not looked at.
        if(groupBillItem.containsKey(ExternalBillHeadStatusEnum.ABNORMAL.getCode())){
            throw new CommonException("存在未处理的异常信息。确认失败");
        }
        // A fresh head carrying only isConfirm is applied to every head matched by the same
        // example, so their other columns stay unchanged.
        ExternalBillHead e = new ExternalBillHead();
        e.setIsConfirm(ExternalBillHeadIsConfirmEnum.NORMAL.getCode());
        externalBillHeadMapper.updateByExampleSelective(e, externalBillHeadExample);
    }

    @Cacheable(value = "externalBillHead", keyGenerator = "redisKeyGenerator")
    @Override
    public Reimbursement getReimbursement(String id) {
        // Assembles a draft reimbursement without writing anything here; getReimburseDetailVO also
        // sets projectCode, bepApplyNos and reimburseAmounts on this draft.
        Reimbursement result = new Reimbursement();

        // 根据id获取对账单信息
        ExternalBillHead head =  queryObjById(id);
        if(head == null){
            throw new CommonException("尚未找到对应的对账信息");
        }

        // 如果是异常状态。返回异常信息
        if(ExternalBillHeadStatusEnum.ABNORMAL.getCode().equals(head.getDocumentStart())){
            throw new CommonException("异常单据尚未确认。操作失败");
        }

        // Once reimbursement has been started, the stored reimbursement is returned as is and the
        // readiness checks below are skipped.
        if(ExternalBillHeadIsConfirmEnum.INITIATE_REIMBURSEMENT.getCode().equals(head.getIsConfirm())){
            result = reimbursementService.getReimbursementInfo(head.getReimbursementId());
            return result;
        }

        // 京东
        if(!ExternalBillHeadIsConfirmEnum.INVOICE.getCode().equals(head.getIsConfirm()) && "2".equals(head.getBusinessType())){
            // Type "2" bills need isConfirm at INVOICE, set by createJingDongInvoiceInfo; type "1"
            // bills below need NORMAL, set by confirmExternalBill.
            throw new CommonException("京东订单尚未开票，操作失败");
        }

        // 奇信
        if(!ExternalBillHeadIsConfirmEnum.NORMAL.getCode().equals(head.getIsConfirm())&& "1".equals(head.getBusinessType())){
            throw new CommonException("齐心单据尚未确认。操作失败");
        }

        // businessId ties the draft to this head; sendReimbursement reloads the head from it and
        // sendSinoAPI reads the rows by it.
        result.setBusinessId(id);
        result.setBusinessType(ReimbursementBusinessTypeEnum.EXTERNAL_BILL.getCode());
        result.setReimburseDetails(getReimburseDetailVO(head, result));
        // Advance-charge write-offs start empty; sendSinoAPI sends lendApplyDetailList only when
        // the caller has filled some.
        result.setAdvanceChargeInfos(new ArrayList<AdvanceChargeInfo>());
        result.setExternalBillHead(head);
        return result;
    }

    /**
     * 发起报销
     * @param reimbursement
     */
    @Transactional(rollbackFor = Exception.class)
    @CacheEvict(value = "externalBillHead", allEntries = true)
    @Override
    public void sendReimbursement(Reimbursement reimbursement) {
        // 根据报销单id 查询 对应单据
        ExternalBillHead externalBillHead = queryObjById(reimbursement.getBusinessId());
        if(externalBillHead == null){
            throw new CommonException("单据为空，发送失败");
        }

        // A head already at INITIATE_REIMBURSEMENT has been sent, so a second send is refused.
        if (ExternalBillHeadIsConfirmEnum.INITIATE_REIMBURSEMENT.getCode().equals(externalBillHead.getIsConfirm())){
            throw new CommonException("该单据已报销");
        }

        // 京东类型，如果没有发票信息。发送失败
        if(!ExternalBillHeadIsConfirmEnum.INVOICE.getCode().equals(externalBillHead.getIsConfirm()) && "2".equals(externalBillHead.getBusinessType())){
            throw new CommonException("京东类型尚未开具体发票，发起报销失败");
        }

        // 奇信类型，尚未确认或存在异常。发送失败
        if("1".equals(externalBillHead.getBusinessType()) && (!ExternalBillHeadIsConfirmEnum.NORMAL.getCode().equals(externalBillHead.getIsConfirm())
                || ExternalBillHeadStatusEnum.ABNORMAL.getCode().equals(externalBillHead.getDocumentStart()))){
            // For type "1", either a head not at NORMAL or an ABNORMAL documentStart refuses the
            // send; type "2" is checked only on isConfirm above.
            throw new CommonException("齐心单据尚未确认。发起报销失败");
        }

        // 调用sino 发送报销申请
        Map<String, Object> result = sendSinoAPI(reimbursement);

        // The remote call runs before any local write, so local records are created only after it
        // returns without flag "N"; a reply with flag "N" turns its message into a
        // CommonException, and a reply without a flag counts as success. A later exception rolls
        // back local writes only.
        if(result.containsKey("flag") && "N".equals(result.get("flag"))){
            throw new CommonException(result.get("message").toString());
        }

        // 存储单据信息
        String bepVoucherNo = result.get("reimburseBepVoucherNo").toString();
        // The returned reimburseBepVoucherNo becomes the reimbursement's bill number and is also
        // kept in the head's fbk1 below.
        reimbursement.setBillNo(bepVoucherNo);
        reimbursement.setBusinessId(externalBillHead.getId());
        reimbursement.setBusinessType(ReimbursementBusinessTypeEnum.EXTERNAL_BILL.getCode());
        reimbursement.setStatus("2");

        // The head update below reads reimbursement.getId() after this call to set
        // reimbursementId.
        reimbursementService.addReimbursementInfo(reimbursement);

        // 修改单据表头状态
        ExternalBillHead b = new ExternalBillHead();
        // The head id comes from reimbursement.getExternalBillHead(), the head attached by
        // getReimbursement, so callers must send that object back along with businessId.
        b.setId(reimbursement.getExternalBillHead().getId());
        b.setReimbursementId(reimbursement.getId());
        b.setIsConfirm(ExternalBillHeadIsConfirmEnum.INITIATE_REIMBURSEMENT.getCode());
        b.setFbk1(bepVoucherNo);

        modifyObj(b);
    }

    /**
     * 删除外部单据信息
     * @param ids
     */
    @CacheEvict(value = "externalBillHead", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void deleteExternalBillHeadInfo(List<String> ids) {
        // All ids are handled inside one transaction, so a missing or confirmed head later in the
        // list rolls back the deletions already done for earlier ids.
        for(String id : ids){
            ExternalBillHead e = queryObjById(id);
            if(null == e){
                throw new CommonException("数据不存在，删除失败");
            }
            // Only an isConfirm equal to the string form of Constant.YES_INT blocks deletion.
            if(Constant.YES_INT.toString().equals(e.getIsConfirm())){
                throw new CommonException("单据已确认。删除失败");
            }

            // 删除头信息
            deleteObjById(id);
            // 删除行信息
            ExternalBillItemExample externalBillItemExample = new ExternalBillItemExample();
            // The row query has no isEnable filter, so disabled rows are released and deleted as
            // well.
            externalBillItemExample.createCriteria().andHeadIdEqualTo(id);

            List<ExternalBillItem> items = externalBillItemService.queryAllObjByExample(externalBillItemExample);

            // A head without rows is simply removed.
            if(CollectionUtils.isEmpty(items)){
                continue;
            }
            // 将收货凭证业务状态 进行修改
            // 将奇信业务状态进行修改
            for(ExternalBillItem item : items){
                // 删除收货凭证状态
                if(StringUtils.isNotBlank(item.getVoucherId())){
                    // voucherId holds the vouchers' shop order number (see the row builder), so
                    // every voucher of that order returns to billFlag NO_INT and can be picked up
                    // by a new bill.
                    BillVoucherExample billVoucherExample = new BillVoucherExample();
                    billVoucherExample.createCriteria().andShopOrderNoEqualTo(item.getVoucherId());

                    BillVoucher voucher = new BillVoucher();
                    voucher.setBillFlag(Constant.NO_INT);

                    billVoucherService.updateByExampleSelective(voucher, billVoucherExample);
                }

                // Source records are released by the row's businessId, using the lookup that
                // matches the head's businessType; rows with an empty businessId release nothing
                // on that side.
                if("1".equals(e.getBusinessType()) && StringUtils.isNotEmpty(item.getBusinessId())){
                    // 删除奇信业务状态
                    QixinBillInfo qixinBillInfo = qixinBillInfoService.findByBusinessNo(item.getBusinessId());
                    if(null != qixinBillInfo){
                        qixinBillInfo.setBillStatus(Constant.NO_INT);
                        qixinBillInfoService.modifyObj(qixinBillInfo);
                    }
                }else if("2".equals(e.getBusinessType()) && StringUtils.isNotEmpty(item.getBusinessId())){
                    // 京东更改业务状态
                    JingdongBillInfo jingdongBillInfo = jingdongBillInfoService.findByOrderNo(item.getBusinessId());
                    if(null != jingdongBillInfo){
                        jingdongBillInfo.setBillStatus(Constant.NO_INT);
                        jingdongBillInfoService.modifyObj(jingdongBillInfo);
                    }
                }
            }

            // 删除明细数据
            externalBillItemService.deleteByExample(externalBillItemExample);
        }
    }

    /**
     * 由于第三方异常，行异常，修改本地单据
     * @param externalBillHead
     */
    @Override
    @CacheEvict(value = "externalBillHead", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    public void updateExternalInfo(ExternalBillHead externalBillHead) {
        // Edits are allowed only while the stored head is UNCONFIRMED.
        ExternalBillHead head = queryObjById(externalBillHead.getId());

        if(!ExternalBillHeadIsConfirmEnum.UNCONFIRMED.getCode().equals(head.getIsConfirm())){
            throw new CommonException("非确认状态下。操作失败");
        }

        // The submitted head carries the corrected rows in billItemList; each must match a stored
        // row of this head by id.
        if(CollectionUtils.isEmpty(externalBillHead.getBillItemList())){
            throw new CommonException("没有修改的行明细。操作失败");
        }
        // 查询对应行信息
        List<ExternalBillItem> externalBillItems = externalBillItemService.getExternalBillItemInfo(externalBillHead.getId());

        if(CollectionUtils.isEmpty(externalBillItems)){
            throw new CommonException("尚未找到对应行明细。操作失败");
        }

        // 添加到hashmap。便于操作
        Map<String, ExternalBillItem> itemMap = externalBillItems.stream().collect(Collectors.toMap(ExternalBillItem::getId, a -> a, (k1, k2) -> k1));

        // 对每一条进行状态修改
        for(ExternalBillItem billItem : externalBillHead.getBillItemList()){

            // itemMap starts with every stored row keyed by id (for duplicates the first is kept),
            // and each submitted row is removed from it. Afterwards it holds exactly the rows the
            // caller left out, which are reversed and disabled after the loop. A submitted id that
            // is not a row of this head aborts the whole update.
            ExternalBillItem item = itemMap.get(billItem.getId());

            if(null == item){
                throw new CommonException("行明细"+billItem.getId()+"没有数据。操作失败");
            }
            itemMap.remove(item.getId());

            // Rows that are not ABNORMAL are already out of itemMap and are otherwise left
            // untouched, so submitting them only keeps them enabled.
            if(!ExternalBillHeadStatusEnum.ABNORMAL.getCode().equals(item.getExceptionStart())){
                continue;
            }

            // Voucher side present and business side missing: the corrected business total is
            // passed to the head's operaBusinessMoney, the count to operaBusinessNumber with 1,
            // and each result is stored back on the head.
            if(ExternalBillHeadExceptionMessageEnum.BUSINESS_SYSTEM_DOCUMENT_MISSING.getCode().equals(item.getExceptionMessage())){
                head.setBusinessMoney(head.operaBusinessMoney(billItem.getBusinessTotalSum()));
                head.setBusinessNumber(head.operaBusinessNumber(1));
                item.setBusinessTotalSum(billItem.getBusinessTotalSum());
            }else if(ExternalBillHeadExceptionMessageEnum.SYSTEM_DOCUMENT_MISSING.getCode().equals(item.getExceptionMessage())){
                head.setSystemMoney(head.operaSystemMoney(billItem.getOrderAmount()));
                head.setSystemNumber(head.operaSystemNumber(1));
                item.setOrderAmount(billItem.getOrderAmount());
            }else if(ExternalBillHeadExceptionMessageEnum.AMOUNT_MISMATCH.getCode().equals(item.getExceptionMessage())){
                // The value passed is always new minus old: stored 100 and submitted 120 passes
                // +20, stored 120 and submitted 100 passes (120 − 100).negate() = −20, and equal
                // amounts pass nothing.
                if(item.getBusinessTotalSum().compareTo(billItem.getBusinessTotalSum()) == -1){
                    head.setBusinessMoney(head.operaBusinessMoney(billItem.getBusinessTotalSum().subtract(item.getBusinessTotalSum())));
                }else if(item.getBusinessTotalSum().compareTo(billItem.getBusinessTotalSum()) == 1){
                    head.setBusinessMoney(head.operaBusinessMoney(item.getBusinessTotalSum().subtract(billItem.getBusinessTotalSum()).negate()));
                }
                // System money follows the same new-minus-old rule using orderAmount.
                if(item.getOrderAmount().compareTo(billItem.getOrderAmount()) == -1){
                    head.setSystemMoney(head.operaSystemMoney(billItem.getOrderAmount().subtract(item.getOrderAmount())));
                }else if(item.getOrderAmount().compareTo(billItem.getOrderAmount()) == 1){
                    // The system-money correction is the signed change in order amount.
                    head.setSystemMoney(head.operaSystemMoney(item.getOrderAmount().subtract(billItem.getOrderAmount()).negate()));
                }

                // The corrected amounts are copied only after the differences are taken, because
                // those read the stored values.
                item.setBusinessTotalSum(billItem.getBusinessTotalSum());
                item.setOrderAmount(billItem.getOrderAmount());

            }

            // businessQuantity is copied for every ABNORMAL row whatever its message.
            item.setBusinessQuantity(billItem.getBusinessQuantity());

            // 明细数据设置为没有问题
            if(item.itemEquals()){
                // When the entity's itemEquals reports a match, the row moves to
                // EXCEPTION_HANDLING with an empty message; otherwise it stays ABNORMAL with its
                // message and confirmExternalBill will still refuse.
                item.setExceptionStart(ExternalBillHeadStatusEnum.EXCEPTION_HANDLING.getCode());
                item.setExceptionMessage("");
            }
            // Rows are saved one at a time; the head is saved once at the end.
            externalBillItemService.modifyObj(item);
        }

        if(itemMap.size() > 0){
            // Each left-out row takes its contribution back out of the head totals and releases
            // what it consumed, depending on its message. Rows with any other message are only
            // disabled at the end of this block.
            itemMap.forEach((key, value) -> {
                // 修改收货凭证。奇信状态
                if(ExternalBillHeadExceptionMessageEnum.BUSINESS_SYSTEM_DOCUMENT_MISSING.getCode().equals(value.getExceptionMessage())){
                    BillVoucherExample billVoucherExample = new BillVoucherExample();
                    billVoucherExample.createCriteria().andShopOrderNoEqualTo(value.getVoucherId());
                    List<BillVoucher> vouchers = billVoucherService.queryAllObjByExample(billVoucherExample);
                    // The voucher-side reversal runs only if vouchers with this shop order number
                    // still exist; then the system count drops by one, the row's orderAmount is
                    // subtracted and the vouchers are freed.
                    if(CollectionUtils.isNotEmpty(vouchers)){
                        head.setSystemNumber(head.operaSystemNumber(Integer.valueOf("-1")));
                        head.setSystemMoney(head.operaSystemMoney(value.getOrderAmount().negate()));
                        BillVoucher voucher = new BillVoucher();
                        voucher.setBillFlag(Constant.NO_INT);
                        billVoucherService.updateByExampleSelective(voucher, billVoucherExample);
                    }
                }else if(ExternalBillHeadExceptionMessageEnum.SYSTEM_DOCUMENT_MISSING.getCode().equals(value.getExceptionMessage())){

                    // A business-only row removes its total and one count from the business side,
                    // and its source record is reset to unbilled by the lookup matching the head
                    // type.
                    head.setBusinessMoney(head.operaBusinessMoney(value.getBusinessTotalSum().negate()));
                    head.setBusinessNumber(head.operaBusinessNumber(Integer.valueOf("-1")));

                    if("1".equals(head.getBusinessType()) && StringUtils.isNotEmpty(value.getBusinessId())){
                        // 修改奇信状态
                        QixinBillInfo qixinBillInfo = qixinBillInfoService.findByBusinessNo(value.getBusinessId());
                        if(null != qixinBillInfo){
                            qixinBillInfo.setBillStatus(Constant.NO_INT);
                            qixinBillInfoService.modifyObj(qixinBillInfo);
                        }
                    }else if("2".equals(head.getBusinessType()) && StringUtils.isNotEmpty(value.getBusinessId())){
                        JingdongBillInfo jingdongBillInfo = jingdongBillInfoService.findByOrderNo(value.getBusinessId());
                        if(null != jingdongBillInfo){
                            jingdongBillInfo.setBillStatus(Constant.NO_INT);
                            jingdongBillInfoService.modifyObj(jingdongBillInfo);
                        }
                    }
                }else if(ExternalBillHeadExceptionMessageEnum.AMOUNT_MISMATCH.getCode().equals(value.getExceptionMessage())){
                    // A matched row with differing amounts leaves both sides, its vouchers are
                    // freed without a lookup, and its source record is reset.
                    head.setBusinessMoney(head.operaBusinessMoney(value.getBusinessTotalSum().negate()));
                    head.setBusinessNumber(head.operaBusinessNumber(Integer.valueOf("-1")));

                    head.setSystemNumber(head.operaSystemNumber(Integer.valueOf("-1")));
                    head.setSystemMoney(head.operaSystemMoney(value.getOrderAmount().negate()));

                    // 修改收货凭证。奇信状态
                    BillVoucherExample billVoucherExample = new BillVoucherExample();
                    billVoucherExample.createCriteria().andShopOrderNoEqualTo(value.getVoucherId());
                    BillVoucher voucher = new BillVoucher();
                    voucher.setBillFlag(Constant.NO_INT);
                    billVoucherService.updateByExampleSelective(voucher, billVoucherExample);

                    if("1".equals(head.getBusinessType()) && StringUtils.isNotEmpty(value.getBusinessId())){
                        // 修改奇信状态
                        QixinBillInfo qixinBillInfo = qixinBillInfoService.findByBusinessNo(value.getBusinessId());
                        if(null != qixinBillInfo){
                            qixinBillInfo.setBillStatus(Constant.NO_INT);
                            qixinBillInfoService.modifyObj(qixinBillInfo);
                        }
                    }else if("2".equals(head.getBusinessType()) && StringUtils.isNotEmpty(value.getBusinessId())){
                        JingdongBillInfo jingdongBillInfo = jingdongBillInfoService.findByOrderNo(value.getBusinessId());
                        if(null != jingdongBillInfo){
                            jingdongBillInfo.setBillStatus(Constant.NO_INT);
                            jingdongBillInfoService.modifyObj(jingdongBillInfo);
                        }
                    }
                }
                // 未在修改列表中的行设为停用
                value.setIsEnable(Constant.NO_INT);
                // Disabled rows stay in the table but are skipped by confirmExternalBill, which
                // reads only enabled rows.
                externalBillItemService.modifyObj(value);
            });
        }

        // 判断状态
        if(head.getSystemMoney().compareTo(head.getBusinessMoney()) == 0 && head.getSystemNumber().equals(head.getBusinessNumber())){
            // Equal system and business money plus equal counts (compared as strings, for example
            // "3" and "3") move the head to EXCEPTION_HANDLING; otherwise documentStart keeps its
            // stored value.
            head.setDocumentStart(ExternalBillHeadStatusEnum.EXCEPTION_HANDLING.getCode());
        }
        head.setUpdateTime(new Date());
        // updateUser comes from the submitted head, and the loaded head is written back with its
        // adjusted totals.
        head.setUpdateUser(externalBillHead.getUpdateUser());

        modifyObj(head);
    }

    @CacheEvict(value = "externalBillHead", allEntries = true)
    @Transactional
    @Override
    public void createJingDongInvoiceInfo(List<String> ids, String userId, String userName) {
        // Heads are processed in turn inside one transaction; a failed check on a later id rolls
        // back the local records of earlier ones, while invoice applications already sent through
        // jdApiService stay sent.
        for(String s: ids){
            ExternalBillHead externalBillHead = queryObjById(s);
            // 不能为空
            if(null == externalBillHead){
                throw new CommonException("找不到对应的对账信息。创建京东发票信息失败");
            }

            // Requires isConfirm equal to the string form of Constant.YES_INT and businessType
            // "2".
            if(!externalBillHead.getIsConfirm().equals(Constant.YES_INT+"")){
                throw new CommonException("尚未确认的对账单，操作失败");
            }

            if(!externalBillHead.getBusinessType().equals("2")){
                throw new CommonException("单据不是京东类型。操作失败");
            }

            operationInfo(ids, userId, userName, externalBillHead);

            // After the applications, the whole loaded head is written back with isConfirm
            // INVOICE, which getReimbursement and sendReimbursement require for type "2".
            externalBillHead.setIsConfirm(ExternalBillHeadIsConfirmEnum.INVOICE.getCode());
            modifyObj(externalBillHead);
        }
    }

    /**
     * 操作信息
     * @param ids
     * @param userId
     * @param userName
     * @param externalBillHead 京东操作
     */
    private void operationInfo(List<String> ids, String userId, String userName, ExternalBillHead externalBillHead) {
        // Reads the head's rows through getExternalBillItemInfo and splits them with Guava's
        // Lists.partition into batches of 500, each becoming one invoice application. For example,
        // 1200 rows give three batches of 500, 500 and 200, and an empty row list gives no batches
        // and so no application.
        List<ExternalBillItem> externalBillItems = externalBillItemService.getExternalBillItemInfo(externalBillHead.getId());
        // 500一批
        List<List<ExternalBillItem>> parts = Lists.partition(externalBillItems, 500);
        // 发票团队
        TicketCollectorExample ticketCollectorExample = new TicketCollectorExample();
        // The invoice recipient is the organisation's collector entry with addressType "2"; none
        // aborts through Assert and more than one aborts explicitly, so exactly one must exist.
        ticketCollectorExample.createCriteria().andInstitutionsIdEqualTo(externalBillHead.getInTheOrganizationId())
                .andAddressTypeEqualTo("2");

        List<TicketCollector> collectors = ticketCollectorService.queryAllObjByExample(ticketCollectorExample);
        Assert.isNotEmpty(collectors, "尚未找到发票信息，操作失败");
        if(collectors.size() > 1){
            throw new CommonException("部门ID："+externalBillHead.getInTheOrganizationId()+"发票记录不唯一，操作失败");
        }

        String invoiceDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date as yyyy-MM-dd is shared by every batch of this head.
        invoiceDate = sdf.format(new Date());

        // One number from the JD_INVOICE_NO sequence is drawn per head and used as both markId and
        // settlementId on each batch, which links the batches of one head.
        String markId = getCodeService.getNextCode("JD_INVOICE_NO");
        Map<String, Object> map = new HashMap<>();
        map.put("branchCode",externalBillHead.getInTheOrganizationId());
        // Taxpayer name and code come from the remote taxpayer lookup keyed by the organisation id
        // as branchCode; they fill title, bill-to party and enterprise taxpayer on each invoice.
        Map<String, Object> vmsMap = sinolifeApiService.queryTaxpayerInfo(map);


        for(int i=0; i<parts.size(); i++){
            List<ExternalBillItem> billItems = parts.get(i);
            // 创建发票
            JingdongInvoice jingdongInvoice = setJingdongInvoiceInfo(userId, userName, externalBillHead, collectors.get(0));

            // 根据京东业务id 查出对应订单号
            List<String> jdIds = billItems.stream().map(ExternalBillItem::getBusinessId).collect(Collectors.toList());
            JingdongBillInfoExample jingdongBillInfoExample = new JingdongBillInfoExample();
            // One OR clause per businessId in the batch fetches the source records of all its
            // orders; a batch where none are found aborts.
            jdIds.forEach(orderNo -> jingdongBillInfoExample.or().andOrderNoEqualTo(orderNo));
            List<JingdongBillInfo> jingdongBillInfos = jingdongBillInfoService.queryAllObjByExample(jingdongBillInfoExample);

            if(CollectionUtils.isEmpty(jingdongBillInfos)){
                throw new CommonException("超不到对应京东对账信息");
            }

            jingdongInvoice.setTitle((String) vmsMap.get("taxpayerName"));
            jingdongInvoice.setBillToParty((String) vmsMap.get("taxpayerName"));
            jingdongInvoice.setEnterpriseTaxpayer((String) vmsMap.get("taxPayerCode"));
            jingdongInvoice.setInvoiceDate(invoiceDate);
            // supplierOrder lists the order numbers actually found, comma-joined, so rows whose
            // businessId matched nothing do not appear in it.
            jingdongInvoice.setSupplierOrder(String.join(",", jingdongBillInfos.stream().map(JingdongBillInfo::getOrderNo).collect(Collectors.toList())));
            jingdongInvoice.setMarkId(markId);
            jingdongInvoice.setSettlementId(markId);
            // invoiceNum and totalInvoiceAmount describe the whole head, while invoicePrice,
            // currentBatch and poNo describe this batch. With 1200 rows, batch 2 has currentBatch
            // 2, totalBatch 3, invoiceNum 1200 and invoicePrice equal to the sum of its own 500
            // rows. Null order amounts count as zero in both sums.
            jingdongInvoice.setInvoiceNum(externalBillItems.size());
            BigDecimal invoicePrice = billItems.stream().map(p-> p.getOrderAmount()==null?BigDecimal.ZERO:p.getOrderAmount()).reduce(BigDecimal.ZERO, BigDecimal::add);

            jingdongInvoice.setInvoicePrice(invoicePrice);
            jingdongInvoice.setCurrentBatch(i + 1);
            jingdongInvoice.setTotalBatch(parts.size());
            BigDecimal totalInvoiceAmount =externalBillItems.stream().map(p-> p.getOrderAmount()==null?BigDecimal.ZERO:p.getOrderAmount()).reduce(BigDecimal.ZERO, BigDecimal::add);
            jingdongInvoice.setTotalInvoiceAmount(totalInvoiceAmount);
            // poNo is taken from the first row of the batch only.
            jingdongInvoice.setPoNo(billItems.get(0).getPurchaseOrderNo());

            // The invoice is stored first, and the reply of the application is then written onto
            // the same record.
            jingdongInvoiceService.addObj(jingdongInvoice);
            // 发起开票申请
            Map<String, Object> result = jdApiService.applyInvoice(jingdongInvoice);

            // 记录开票结果
            jingdongInvoice.setInvoiceState(result.get("success").toString());
            // invoiceReturn joins resultCode and resultMessage with an underscore, and the
            // approval status is set to APPROVAL whatever the success value is.
            jingdongInvoice.setInvoiceReturn(result.get("resultCode").toString()+"_"+result.get("resultMessage").toString());
            jingdongInvoice.setApprovalStatus(JingDongInvoiceApprovalStatusEnum.APPROVAL.getCode());

            jingdongInvoiceService.modifyObj(jingdongInvoice);
        }
    }

    /**
     * Builds an unsaved invoice from the collector's contact and address and the head's purchaser,
     * organisation and period fields; batch amounts, numbers and taxpayer data are filled in by
     * operationInfo.
     */
    private JingdongInvoice setJingdongInvoiceInfo(String userId, String userName, ExternalBillHead externalBillHead, TicketCollector ticketCollector) {
        JingdongInvoice jingdongInvoice = new JingdongInvoice();
        // 部门领用人
        jingdongInvoice.setBillPeople(ticketCollector.getConsignee());
        // 部门联系方式
        jingdongInvoice.setBillToContact(ticketCollector.getPurchasePhone());

        jingdongInvoice.setBillToProvince(ticketCollector.getProvinceId());
        jingdongInvoice.setBillToProvinceName(ticketCollector.getProvince());
        jingdongInvoice.setBillToCity(ticketCollector.getCityId());
        jingdongInvoice.setBillToCityName(ticketCollector.getCity());
        jingdongInvoice.setBillToCounty(ticketCollector.getCountyId());
        jingdongInvoice.setBillToCountyName(ticketCollector.getCounty());
        jingdongInvoice.setBillToTown(ticketCollector.getTownId());
        jingdongInvoice.setBillToTownName(ticketCollector.getTown());
        jingdongInvoice.setBillToAddress(ticketCollector.getAddress());


        jingdongInvoice.setPurCompanyId(externalBillHead.getPurCompanyId());
        jingdongInvoice.setPurCompanySrmCode(externalBillHead.getPurCompanySrmCode());
        jingdongInvoice.setPurCompanyName(externalBillHead.getPurCompanyName());
        jingdongInvoice.setPurCompanyFullName(externalBillHead.getPurCompanyFullName());
        jingdongInvoice.setTotalGroupId(externalBillHead.getTotalGroupId());
        jingdongInvoice.setTotalGroupName(externalBillHead.getTotalGroupName());
        jingdongInvoice.setAccountSetId(externalBillHead.getAccountSetId());
        jingdongInvoice.setAccountSetName(externalBillHead.getAccountSetName());
        jingdongInvoice.setAccountCode(externalBillHead.getAccountCode());
        jingdongInvoice.setInstitutionsId(externalBillHead.getInstitutionsId());
        jingdongInvoice.setInstitutionsName(externalBillHead.getInstitutionsName());
        jingdongInvoice.setInTheOrganizationId(externalBillHead.getInTheOrganizationId());
        jingdongInvoice.setInTheOrganizationName(externalBillHead.getInTheOrganizationName());
        jingdongInvoice.setDepartId(externalBillHead.getDepartId());
        jingdongInvoice.setDepartName(externalBillHead.getDepartName());

        jingdongInvoice.setExternalBillId(externalBillHead.getId());
        jingdongInvoice.setStartTime(externalBillHead.getStartTime());
        jingdongInvoice.setEndTime(externalBillHead.getEndTime());
        jingdongInvoice.setCreateUserId(userId);
        jingdongInvoice.setCreateUserName(userName);
        jingdongInvoice.setInvoiceType(2);

        //商业发票内容 1：明细 2：商品类别 3：中国电信产品及服务
        jingdongInvoice.setBizInvoiceContent(1);
        jingdongInvoice.setInvoiceOrg(10);

        jingdongInvoice.setCreateTime(new Date());
        jingdongInvoice.setUpdateTime(new Date());
        return jingdongInvoice;
    }

    /**
     * Builds the parameter map for the remote reimbursement application and returns the reply
     * unchanged. It also stamps seq, applySource and applyDate on the passed reimbursement, which
     * sendReimbursement later stores.
     */
    @Override
    public Map<String, Object> sendSinoAPI(Reimbursement reimbursement) {
        // Projects must exist; the project code sent is the one resolved for the bill's account code.
        List<Project> projects  = projectService.queryAllObjByExample(new ProjectExample());
        if(CollectionUtils.isEmpty(projects)){
            throw new CommonException("找不到公司信息，操作失败");
        }
        // 查询行明细，bepId
        List<ExternalBillItem> billItems = externalBillItemService.getExternalBillItemInfo(reimbursement.getBusinessId());

        String projectCode = reimbursement.getProjectCode();
        // expensesApplyNo is the list of this bill's row ids, read by businessId, so businessId
        // must be the head id.
        List<String> applyNo = billItems.stream().map(billItem->billItem.getId()).collect(Collectors.toList());

        // A new sequence value is drawn on every call, before the detail check below can throw.
        String seq = codeService.getNextCode("SYSTEM_REIMBURSEMENT_CODE");
        reimbursement.setSeq(seq);
        reimbursement.setApplySource("3");
        reimbursement.setApplyDate(new Date());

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
        paramMap.put("projectCode", projectCode);

        paramMap.put("reimburseAmounts", reimbursement.getReimburseAmounts());


        paramMap.put("lendAmount", reimbursement.getLendAmount());
        paramMap.put("currency", reimbursement.getCurrency());

        paramMap.put("notWriteOffReson", reimbursement.getNotWriteOffReson());
        paramMap.put("isThirdpartyBalance", reimbursement.getIsThirdpartyBalance());


        Map<String, Object> applyMap = new HashMap<>();
        applyMap.put("expensesApplyNo", applyNo);
        paramMap.put("applyMap", applyMap);

        // reimburseDetails, normally built by getReimbursement, must not be empty; each becomes
        // one map with its own billList of invoice maps, which is empty when it has no
        // vmsInvoices.
        if(CollectionUtils.isEmpty(reimbursement.getReimburseDetails())){
            throw new CommonException("reimburseDetailVO 信息不能为空。操作失败");
        }

        List<Map<String, Object>> reimburseDetailList = new ArrayList<>();
        reimbursement.getReimburseDetails().forEach(reimburseDetailVO ->{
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
            reimburseDetailMap.put("accountNo", reimburseDetailVO.getAccountNo());
            reimburseDetailMap.put("accountBank", reimburseDetailVO.getAccountBank());
            reimburseDetailMap.put("accountBankNet", reimburseDetailVO.getAccountBankNet());
            reimburseDetailMap.put("reimburseAmount", reimburseDetailVO.getReimburseAmount());
            reimburseDetailMap.put("summary", reimburseDetailVO.getSummary());

            List<Map<String, Object>> billList = new ArrayList<>();
            if(CollectionUtils.isNotEmpty(reimburseDetailVO.getVmsInvoices())){
                reimburseDetailVO.getVmsInvoices().forEach(vmsInvoice -> {
                    Map<String, Object> billMap = new HashMap<>();
                    billMap.put("invoiceSeq", vmsInvoice.getInvoiceSeq());
                    billMap.put("invoiceCode", vmsInvoice.getInvoiceCode());
                    billMap.put("invoiceNo", vmsInvoice.getInvoiceNo());
                    billMap.put("invoiceDate", vmsInvoice.getInvoiceDate());
                    // The invoice total is sent under the key totolAmount and taken from
                    // summaryAmount.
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

        Map<String, Object> expensesApplyNoMap = new HashMap<>();
        paramMap.put("expensesApplyNoMap", expensesApplyNoMap);
        // expensesApplyNoMap.applyNo carries the rows' bepApplyNo values collected by
        // getReimburseDetailVO, separate from the row ids in applyMap.
        expensesApplyNoMap.put("applyNo", reimbursement.getBepApplyNos());

        // lendApplyDetailList is sent only when advance charges exist; writOffUser takes the payee
        // number and amount takes the write-off sum.
        if(CollectionUtils.isNotEmpty(reimbursement.getAdvanceChargeInfos())){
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

        List<Map<String, Object>> fileList  = new LinkedList<>();
        // Each file's attachment is a JSON array of FileData parsed with fastjson. Files with a
        // blank attachment are skipped, a null file list gives an empty fileList, and each entry
        // uses internetPath when it is not blank, else fileUrl.
        Optional.ofNullable(reimbursement.getReimbursementFiles()).ifPresent(
                list-> list.stream().filter(file -> StringUtils.isNotBlank(file.getAttachment()))
                        .forEach(file ->
                                JSON.parseArray(file.getAttachment(), FileData.class).forEach(fileData -> {
                                    Map<String, Object> fileInfo = new HashMap<>();
                                    if (StringUtils.isNotBlank(fileData.getInternetPath())) {
                                        fileInfo.put("fileUrl", fileData.getInternetPath());
                                    } else {
                                        fileInfo.put("fileUrl", fileData.getFileUrl());
                                    }
                                    fileInfo.put("fileName", fileData.getFileName());
                                    fileInfo.put("fileSize", Objects.toString(fileData.getFileSize(), ""));
                                    fileList.add(fileInfo);
                                })));
        paramMap.put("fileList", fileList);

        // sendReimbursement reads flag, message and reimburseBepVoucherNo from this reply.
        return sinoLifeApiService.CreatereimburseApply(paramMap);
    }


    /**
     * Sets projectCode, bepApplyNos and reimburseAmounts on the draft and returns one detail per
     * distinct row sortKey, with a null sortKey grouped as the empty string. For example, rows
     * A:10, A:20 and null:5 give details "A" = 30 and "" = 5. reimburseAmounts is the head's
     * systemMoney, not the sum of the details.
     */
    private List<ReimburseDetail> getReimburseDetailVO(ExternalBillHead head, Reimbursement reimbursement) {
        // 根据公司代码查询
        reimbursement.setProjectCode(getProjectCode(head.getAccountCode()));

        List<ReimburseDetail> result = new ArrayList<ReimburseDetail>();
        // 从供应商
        Company company = companyService.queryCompanyByCode(head.getSupCompanySrmCode());
        // The supplier is found by the head's SRM code and its bank accounts by the company's id;
        // only the first account is used, and with none the account fields stay empty.
        if (company == null) {
            throw new CommonException("尚未找到对应供应商信息");
        }
        // 查询银行信息
        BankAccountExample bankAccountExample = new BankAccountExample();
        bankAccountExample.createCriteria().andCompanyIdEqualTo(company.getId());
        List<BankAccount> bankAccounts = bankAccountService.queryAllObjByExample(bankAccountExample);

        // 根据头id。行信息获取
        List<ExternalBillItem> externalBillItemInfo = externalBillItemService.getExternalBillItemInfo(head.getId());

        // 按排序键分组（只有第三方订单的行没有排序键，自成一组）
        Map<String, List<ExternalBillItem>> groupBillItem = externalBillItemInfo.stream().collect(Collectors.groupingBy(item -> StringUtils.defaultString(item.getSortKey())));
        // bepApplyNos keeps one entry per row, in row order, whatever values the rows hold.
        reimbursement.setBepApplyNos(externalBillItemInfo.stream().map(items->items.getBepApplyNo()).collect(Collectors.toList()));
        reimbursement.setReimburseAmounts(head.getSystemMoney());
        groupBillItem.forEach((key, value) -> {
            ReimburseDetail reimburseDetail = new ReimburseDetail();
            List<ExternalBillItem> list = value;
            if (CollectionUtils.isNotEmpty(bankAccounts)) {
                BankAccount bankAccount = bankAccounts.get(0);
                reimburseDetail.setSupCompanyAccountName(bankAccount.getAccountName());
                reimburseDetail.setAccountNo(bankAccount.getAccountNo());
                reimburseDetail.setAccountBank(bankAccount.getAccountBank());
                reimburseDetail.setAccountBankNet(bankAccount.getBankNet());
            }
            // Organisation, budget-centre, project and economic-matter fields come from the
            // group's first row only.
            reimburseDetail.setBranchId(list.get(0).getInTheOrganizationId());
            reimburseDetail.setBranchName(list.get(0).getInTheOrganizationName());
            reimburseDetail.setBudgetCenter(list.get(0).getBudgetCenter());
            // The project name comes from the voucher found by the first row's voucherId, when one
            // is found.
            BillVoucher billVoucher = billVoucherService.queryObjById(list.get(0).getVoucherId());
            if(null != billVoucher){
                reimburseDetail.setProjectName(billVoucher.getProjectName());
            }

            reimburseDetail.setProjectNo(list.get(0).getProjectNo());
            reimburseDetail.setBudgetCenterDesc(list.get(0).getBudgetCenterDesc());
            reimburseDetail.setEconomicIssuesNo(list.get(0).getEconomicMatters());
            reimburseDetail.setEconomicMattersDesc(list.get(0).getEconomicMattersDesc());
            reimburseDetail.setSupCompanyAccountName(head.getSupCompanySrmCode());
            // The detail amount is the sum of the group's orderAmount values.
            BigDecimal bigDecimal = BigDecimal.ZERO;
            for (ExternalBillItem billItem : value) {
                bigDecimal = bigDecimal.add(billItem.getOrderAmount());
            }
            reimburseDetail.setReimburseAmount(bigDecimal);
            // vmsInvoices start empty for the caller to fill before sending.
            reimburseDetail.setVmsInvoices(new ArrayList<>());
            result.add(reimburseDetail);
        });
        return result;
    }

    /**
     * 根据账套代码，从字典中拿到项目代码
     * @return
     */
    private String getProjectCode(String keyWord) {
        // Reads the dictionary group named by dicCode, groups its entries by code and returns the
        // first value for keyWord. It returns null when the group is empty or lacks that code, and
        // that null becomes the reimbursement's projectCode.
        List<DicGroupItem> dicGroupItems  =  dicGroupItemService.queryItemsByGroupCode(dicCode);
        if(CollectionUtils.isNotEmpty(dicGroupItems)){
            Map<String, List<DicGroupItem>> dicMap = dicGroupItems.stream().collect(Collectors.groupingBy(DicGroupItem::getCode));

            if(dicMap.containsKey(keyWord)){
                return dicMap.get(keyWord).get(0).getValue();
            }
        }
        return null;
    }

    /**
     * 创建表头数据
     * @param externalBillHead
     * @param billVouchers
     */
    private void createExternalBillHead(ExternalBillHead externalBillHead, List<BillVoucher> billVouchers, CreateExternalBillVO createExternalBillVO) {

        // Purchaser, supplier and organisation fields are copied from the first voucher only; the
        // list is non-empty because getBillVoucherInfo throws otherwise.
        BillVoucher billVoucher = billVouchers.get(0);
        // 采购方信息
        setPurCompanyInfo(billVoucher, externalBillHead);
        // 供应商信息
        setSupCompanyInfo(billVoucher, externalBillHead);

        externalBillHead.setStartTime(createExternalBillVO.getStartTime());
        externalBillHead.setEndTime(createExternalBillVO.getEndTime());
        // New heads start UNCONFIRMED with zero money and "0" counts; the row builders add to the
        // money fields on this object, and totalExternalBIllHeadInfo stores the final figures.
        externalBillHead.setIsConfirm(ExternalBillHeadIsConfirmEnum.UNCONFIRMED.getCode());

        externalBillHead.setSystemMoney(BigDecimal.ZERO);
        externalBillHead.setSystemNumber("0");
        externalBillHead.setBusinessMoney(BigDecimal.ZERO);
        externalBillHead.setBusinessNumber("0");

        externalBillHead.setTotalGroupId(billVoucher.getTotalGroupId());
        externalBillHead.setTotalGroupName(billVoucher.getTotalGroupName());
        externalBillHead.setAccountSetId(billVoucher.getAccountSetId());
        externalBillHead.setAccountSetName(billVoucher.getAccountSetName());
        externalBillHead.setAccountCode(billVoucher.getAccountCode());
        externalBillHead.setInstitutionsId(billVoucher.getInstitutionsId());
        externalBillHead.setInstitutionsName(billVoucher.getInstitutionsName());
        externalBillHead.setInTheOrganizationId(billVoucher.getInTheOrganizationId());
        externalBillHead.setInTheOrganizationName(billVoucher.getInTheOrganizationName());
        externalBillHead.setDepartId(billVoucher.getDepartId());
        externalBillHead.setDepartName(billVoucher.getDepartName());
        // The head is inserted here, before any row, because rows store its id as headId.
        addObj(externalBillHead);
    }

    /**
     * 创建表体数据
     * @param externalBillHead
     * @param billVouchers
     */
    private void setExternalBillItemInfo(ExternalBillHead externalBillHead, List<BillVoucher> billVouchers,CreateExternalBillVO createExternalBillVO) {
        /**
         * 1:奇信
         * 2:京东
         */
        if("1".equals(createExternalBillVO.getType())){
            // Same type rule as getBillVoucherInfo: "1" takes the type-1 source records, anything
            // else the type-2 path.
            setQXBillItemInfo(externalBillHead, billVouchers, createExternalBillVO);
        }else {
            setJDBillItemInfo(externalBillHead, billVouchers, createExternalBillVO);
        }
    }

    /**
     * qx 行操作
     * @param externalBillHead
     * @param billVouchers
     */
    private void setQXBillItemInfo(ExternalBillHead externalBillHead, List<BillVoucher> billVouchers, CreateExternalBillVO createExternalBillVO) {
        /*
            查询奇信表中将订单结束时间作为筛选，只筛选未确认的单据
            按照时间。这个订单号还未对账的
         */
        QixinBillInfoExample qixinBillInfoExample = new QixinBillInfoExample();
        // Candidate source records are those finished within the requested period and still
        // unbilled (billStatus NO_INT).
        qixinBillInfoExample.createCriteria().andFinishTimeBetween(createExternalBillVO.getStartTime(), createExternalBillVO.getEndTime()).andBillStatusEqualTo(Constant.NO_INT);
        List<QixinBillInfo> billInfos = qixinBillInfoService.queryAllObjByExample(qixinBillInfoExample);
        Map<String, List<QixinBillInfo>> qixinBillInfoHashMap = new HashMap<>();

        Integer qixinBillInfoHashMapSize = 0;

        if(CollectionUtils.isNotEmpty(billInfos)){
            // Records are grouped by businessNo, which is matched against voucher shop order
            // numbers. The group count is captured now because the matching step removes matched
            // keys from the map.
            qixinBillInfoHashMap = billInfos.stream().collect(Collectors.groupingBy(QixinBillInfo::getBusinessNo));
            qixinBillInfoHashMapSize = qixinBillInfoHashMap.size();
        }

        String isOk = ExternalBillHeadStatusEnum.NORMAL.getCode();

        // One row per distinct voucher shopOrderNo, each summing all vouchers of that order.
        Map<String, List<BillVoucher>> voucherMap = billVouchers.stream().collect(Collectors.groupingBy(BillVoucher::getShopOrderNo));

        for(Map.Entry<String, List<BillVoucher>> item: voucherMap.entrySet()){
            // isOk becomes ABNORMAL as soon as one row comes back ABNORMAL, and that value is what
            // totalExternalBIllHeadInfo receives.
            if(ExternalBillHeadStatusEnum.ABNORMAL.getCode().equals(qiXinBillItemOpera(externalBillHead, qixinBillInfoHashMap, billInfos, item.getValue(), isOk).getExceptionStart())){
                isOk = ExternalBillHeadStatusEnum.ABNORMAL.getCode();
            }
        }

        // 签收奇信业务
        signQiXinBusiness(qixinBillInfoHashMap, externalBillHead, isOk);

        // 表头汇总金额
        if(0 == qixinBillInfoHashMapSize){
            // The system count is the number of voucher orders and the business count the number
            // of distinct source businessNo values, "0" when there were none. Vouchers for orders
            // A and B with records for B and C give "2" and "2", with A missing on the business
            // side and C on the system side.
            totalExternalBIllHeadInfo(externalBillHead, isOk,voucherMap.size()+"","0");
        }else {
            totalExternalBIllHeadInfo(externalBillHead, isOk,voucherMap.size()+"", qixinBillInfoHashMapSize+"");
        }

    }

    /**
     * Writes only id, both counts, both money totals and documentStart through a selective update,
     * leaving the rest of the inserted head as it was.
     */
    private void totalExternalBIllHeadInfo(ExternalBillHead externalBillHead, String isOk, String systemNumber, String businessNumber) {
        ExternalBillHead e = new ExternalBillHead();
        e.setId(externalBillHead.getId());
        e.setSystemMoney(externalBillHead.getSystemMoney());
        e.setSystemNumber(systemNumber);
        e.setBusinessNumber(businessNumber);
        e.setBusinessMoney(externalBillHead.getBusinessMoney());

        // NORMAL needs equal money, equal count strings and isOk NORMAL: system 300/"2" against
        // business 300/"2" with isOk NORMAL gives NORMAL, while 300/"2" against 300/"3" gives
        // ABNORMAL.
        if(null != e.getSystemNumber() && null != e.getBusinessMoney() && e.getSystemMoney().compareTo(e.getBusinessMoney()) == 0 && ExternalBillHeadStatusEnum.NORMAL.getCode().equals(isOk)
                && e.getSystemNumber().equals(e.getBusinessNumber())){
            e.setDocumentStart(ExternalBillHeadStatusEnum.NORMAL.getCode());
        }else {
            e.setDocumentStart(ExternalBillHeadStatusEnum.ABNORMAL.getCode());
        }
        modifyObj(e);
    }

    /**
     * 设置表体数据通共
     * @param externalBillHead
     * @param voucher
     * @return
     */
    private ExternalBillItem setExternalBillItemInfo(ExternalBillHead externalBillHead, BillVoucher voucher){
        // Copies one voucher's descriptive fields into a new enabled row for this head.
        // orderAmount, businessTotalSum and businessQuantity start at zero so the callers can add
        // to them, and businessId starts empty until a source side is found.
        ExternalBillItem externalBillItem = new ExternalBillItem();
        externalBillItem.setHeadId(externalBillHead.getId());
        externalBillItem.setDeliveryOrderNo(voucher.getDeliveryOrderNo());
        externalBillItem.setDeliveryOrderItemNo(voucher.getDeliveryOrderItemNo());
        externalBillItem.setPurchaseOrderNo(voucher.getPurchaseOrderNo());
        externalBillItem.setPurchaseOrderItemNo(voucher.getPurchaseOrderItemNo());
        externalBillItem.setPurchaseRequisitionNo(voucher.getPurchaseRequisitionNo());
        externalBillItem.setPurchaseRequisitionItemNo(voucher.getPurchaseRequisitionItemNo());
        externalBillItem.setMaterialId(voucher.getMaterialId());
        externalBillItem.setMaterialNo(voucher.getMaterialNo());
        externalBillItem.setMaterialDesc(voucher.getMaterialDesc());
        // materialQuantity is stored as text through toString, so the voucher must carry a value.
        externalBillItem.setMaterialQuantity(voucher.getMaterialQuantity().toString());
        externalBillItem.setMaterialVoucherNo(voucher.getMaterialVoucherNo());
        externalBillItem.setMaterialVoucherItemNo(voucher.getMaterialVoucherItemNo());
        externalBillItem.setCurrencyType(voucher.getCurrencyType());
        externalBillItem.setOrderAmount(BigDecimal.ZERO);
        externalBillItem.setOrderTime(voucher.getInputDate());
        // voucherId and fbk1 hold the shop order number, which later code uses to find the
        // vouchers again by shopOrderNo.
        externalBillItem.setVoucherId(voucher.getShopOrderNo());
        externalBillItem.setOrderPrice(voucher.getOrderPrice());
        externalBillItem.setBusinessTotalSum(BigDecimal.ZERO);
        externalBillItem.setBusinessQuantity("0");
        externalBillItem.setBusinessId("");

        externalBillItem.setTotalGroupId(voucher.getTotalGroupId());
        externalBillItem.setTotalGroupName(voucher.getTotalGroupName());
        externalBillItem.setAccountSetId(voucher.getAccountSetId());
        externalBillItem.setAccountSetName(voucher.getAccountSetName());
        externalBillItem.setAccountCode(voucher.getAccountCode());
        externalBillItem.setInstitutionsId(voucher.getInstitutionsId());
        externalBillItem.setInstitutionsName(voucher.getInstitutionsName());
        externalBillItem.setInTheOrganizationId(voucher.getInTheOrganizationId());
        externalBillItem.setInTheOrganizationName(voucher.getInTheOrganizationName());
        externalBillItem.setDepartId(voucher.getDepartId());
        externalBillItem.setDepartName(voucher.getDepartName());

        externalBillItem.setProjectNo(voucher.getProjectNo());
        externalBillItem.setBudgetCenter(voucher.getBudgetCenter());
        externalBillItem.setBudgetCenterDesc(voucher.getBudgetCenterDesc());
        externalBillItem.setEconomicMatters(voucher.getEconomicMatters());

        externalBillItem.setInstitutionsItem(voucher.getInstitutionsItem());
        externalBillItem.setSortKey(voucher.getSortKey());
        externalBillItem.setBepApplyNo(voucher.getBepApplyNo());

        externalBillItem.setEconomicMattersDesc(voucher.getEconomicMattersDesc());
        externalBillItem.setIsEnable(Constant.YES_INT);
        externalBillItem.setFbk1(voucher.getShopOrderNo());
        return externalBillItem;
    }

    /**
     * 奇信操作信息
     * @param externalBillHead
     * @param qixinBillInfoHashMap
     * @param billInfos
     * @param billVoucher
     * @param isOk
     * @return
     */
    private ExternalBillItem qiXinBillItemOpera(ExternalBillHead externalBillHead
            , Map<String, List<QixinBillInfo>> qixinBillInfoHashMap
            , List<QixinBillInfo> billInfos, List<BillVoucher> billVoucher, String isOk) {

        // The row is built from the first voucher of the order group; each voucher in the group
        // then adds its orderAmount to both the row and the head's in-memory systemMoney.
        ExternalBillItem externalBillItem = setExternalBillItemInfo(externalBillHead, billVoucher.get(0));

        for(BillVoucher voucher : billVoucher){
            externalBillHead.setSystemMoney(externalBillHead.getSystemMoney().add(voucher.getOrderAmount()));
            externalBillItem.setOrderAmount(externalBillItem.getOrderAmount().add(voucher.getOrderAmount()));

            // 这笔单据确认过。更改状态
            BillVoucher bv = new BillVoucher();
            // Each voucher is marked billFlag YES_INT by id, so getBillVoucherInfo will not select
            // it for another bill.
            bv.setId(voucher.getId());
            bv.setBillFlag(Constant.YES_INT);

            billVoucherService.modifyObj(bv);

        }

        // 如果确认为空。说明异常
        if(CollectionUtils.isEmpty(billInfos)){
            // With no candidate records at all, each row is a business-side miss.
            externalBillItem.setExceptionStart(ExternalBillHeadStatusEnum.ABNORMAL.getCode());
            externalBillItem.setExceptionMessage(ExternalBillHeadExceptionMessageEnum.BUSINESS_SYSTEM_DOCUMENT_MISSING.getCode());
            isOk = ExternalBillHeadStatusEnum.ABNORMAL.getCode();
        }else {
            // 根据奇信订单号。收货凭证订单号，确认
            externalBillItem.setBusinessId(billVoucher.get(0).getShopOrderNo());
            // businessId is set to the shop order number before the lookup, so it is filled even
            // when no record matches.
            List<QixinBillInfo> qixinBillInfo = qixinBillInfoHashMap.get(billVoucher.get(0).getShopOrderNo());

            if(qixinBillInfo == null){
                // 系统单据比对不上。
                externalBillItem.setExceptionStart(ExternalBillHeadStatusEnum.ABNORMAL.getCode());
                externalBillItem.setExceptionMessage(ExternalBillHeadExceptionMessageEnum.BUSINESS_SYSTEM_DOCUMENT_MISSING.getCode());
                isOk = ExternalBillHeadStatusEnum.ABNORMAL.getCode();
            }else {
                // All records of the order add their totalPrice to the row and the head;
                // businessTime ends as the finish time of the last record iterated.
                qixinBillInfo.forEach(qixinBill ->{
                    externalBillItem.setBusinessTime(qixinBill.getFinishTime());
                    externalBillItem.setBusinessTotalSum(
                            externalBillItem.getBusinessTotalSum().add(qixinBill.getTotalPrice()));
                    externalBillHead.setBusinessMoney(externalBillHead.getBusinessMoney().add(qixinBill.getTotalPrice()));
                });
            }

            // 比较金额（有业务单据时）
            if(qixinBillInfo == null){
                // 已标记业务系统单据缺失
            }else if(externalBillItem.getOrderAmount().compareTo(externalBillItem.getBusinessTotalSum()) == 0){
                // 正常
                externalBillItem.setExceptionStart(ExternalBillHeadStatusEnum.NORMAL.getCode());
            }else {
                // 不正常
                // 金额异常
                externalBillItem.setExceptionStart(ExternalBillHeadStatusEnum.ABNORMAL.getCode());
                externalBillItem.setExceptionMessage(ExternalBillHeadExceptionMessageEnum.AMOUNT_MISMATCH.getCode());
                isOk = ExternalBillHeadStatusEnum.ABNORMAL.getCode();
            }
            // Removing the matched key leaves only records without vouchers in the map, which
            // signQiXinBusiness turns into rows.
            qixinBillInfoHashMap.remove(billVoucher.get(0).getShopOrderNo());

            // 更改状态
            QixinBillInfoExample example = new QixinBillInfoExample();
            // Every record with this business number is marked billed, whether or not it was among
            // the candidates.
            example.createCriteria().andBusinessNoEqualTo(billVoucher.get(0).getShopOrderNo());
            QixinBillInfo qx = new QixinBillInfo();
            qx.setBillStatus(Constant.YES_INT);
            qixinBillInfoService.updateByExampleSelective(qx, example);
        }
        // The row is inserted at once; the caller only reads exceptionStart from the returned
        // object.
        externalBillItemService.addObj(externalBillItem);
        return externalBillItem;
    }


    /**
     * Creates one ABNORMAL SYSTEM_DOCUMENT_MISSING row per business number left in the map. Each
     * record's totalPrice is summed into the row and into the head's in-memory businessMoney, and
     * the record is marked billed. These rows carry no voucher fields.
     */
    private void signQiXinBusiness(Map<String, List<QixinBillInfo>> qixinBillInfoHashMap, ExternalBillHead externalBillHead, String isOk) {
        // qixin 奇信
        if(qixinBillInfoHashMap.size() > 0){
            for(Map.Entry<String, List<QixinBillInfo>> map : qixinBillInfoHashMap.entrySet()){
                ExternalBillItem externalBillItem = new ExternalBillItem();
                externalBillItem.setHeadId(externalBillHead.getId());
                externalBillItem.setBusinessTotalSum(BigDecimal.ZERO);
                externalBillItem.setBusinessTotalSum(BigDecimal.ZERO);
                externalBillItem.setFbk1(map.getKey());
                externalBillItem.setIsEnable(Constant.YES_INT);

                map.getValue().forEach(qixinBillInfo -> {
                    externalBillItem.setBusinessTotalSum(externalBillItem.getBusinessTotalSum().add(qixinBillInfo.getTotalPrice()));
                    externalBillItem.setBusinessId(qixinBillInfo.getBusinessNo());
                    externalBillItem.setBusinessTime(qixinBillInfo.getFinishTime());
                    externalBillHead.setBusinessMoney(externalBillHead.getBusinessMoney().add(qixinBillInfo.getTotalPrice()));
                    // 这笔单据确认过。更改状态
                    qixinBillInfo.setBillStatus(Constant.YES_INT);
                    qixinBillInfoService.modifyObj(qixinBillInfo);

                });
                // 没有系统单据
                isOk = ExternalBillHeadStatusEnum.ABNORMAL.getCode();
                externalBillItem.setExceptionMessage(ExternalBillHeadExceptionMessageEnum.SYSTEM_DOCUMENT_MISSING.getCode());
                externalBillItem.setExceptionStart(ExternalBillHeadStatusEnum.ABNORMAL.getCode());
                externalBillItemService.addObj(externalBillItem);
            }
        }
    }

    /**
     * 京东行操作
     * @param externalBillHead
     * @param billVouchers
     */
    private void setJDBillItemInfo(ExternalBillHead externalBillHead, List<BillVoucher> billVouchers, CreateExternalBillVO createExternalBillVO) {
        JingdongBillInfoExample jingdongBillInfoExample = new JingdongBillInfoExample();
        // Candidates are type-2 records completed within the period, matching the order-status
        // literal and still unbilled.
        jingdongBillInfoExample.createCriteria().andOrderCompletionTimeBetween(createExternalBillVO.getStartTime(), createExternalBillVO.getEndTime()).andOrderStatusEqualTo("已完成").andBillStatusEqualTo(Constant.NO_INT);

        List<JingdongBillInfo> billInfos = jingdongBillInfoService.queryAllObjByExample(jingdongBillInfoExample);
        Map<String, List<JingdongBillInfo>> jingdongBillInfoMap = new HashMap<>();

        if(CollectionUtils.isNotEmpty(billInfos)){
            // Records are grouped by orderNo, which is matched against voucher shop order numbers.
            jingdongBillInfoMap = billInfos.stream().collect(Collectors.groupingBy(JingdongBillInfo::getOrderNo));
        }

        String isOk = ExternalBillHeadStatusEnum.NORMAL.getCode();

        Map<String, List<BillVoucher>> voucherMap = billVouchers.stream().collect(Collectors.groupingBy(BillVoucher::getShopOrderNo));

        for(Map.Entry<String, List<BillVoucher>> item: voucherMap.entrySet()){
            if(ExternalBillHeadStatusEnum.ABNORMAL.getCode().equals(jinDongBillItemOpera(externalBillHead, jingdongBillInfoMap, billInfos, item.getValue(), isOk).getExceptionStart())){
                isOk = ExternalBillHeadStatusEnum.ABNORMAL.getCode();
            }
        }

        // 剩余的京东单据在系统中没有对应的收货凭证
        if(jingdongBillInfoMap.size() > 0){
            // Orders left after matching have no voucher. Each becomes an ABNORMAL row, its
            // records are summed into the row and the head business money and marked billed, and
            // the bill as a whole becomes ABNORMAL.
            for(Map.Entry<String, List<JingdongBillInfo>> map : jingdongBillInfoMap.entrySet()){
                ExternalBillItem externalBillItem = new ExternalBillItem();
                externalBillItem.setHeadId(externalBillHead.getId());
                externalBillItem.setBusinessTotalSum(BigDecimal.ZERO);
                externalBillItem.setFbk1(map.getKey());
                externalBillItem.setIsEnable(Constant.YES_INT);

                map.getValue().forEach(info->{
                    externalBillItem.setBusinessTotalSum(externalBillItem.getBusinessTotalSum().add(info.getOrderAmount()));
                    externalBillItem.setBusinessId(info.getOrderNo());
                    externalBillItem.setBusinessTime(info.getOrderCompletionTime());
                    externalBillHead.setBusinessMoney(externalBillHead.getBusinessMoney().add(info.getOrderAmount()));
                    // 这笔单据确认过。更改状态
                    info.setBillStatus(Constant.YES_INT);
                    jingdongBillInfoService.modifyObj(info);

                });
                externalBillItem.setExceptionStart(ExternalBillHeadStatusEnum.ABNORMAL.getCode());
                // 京东中才有，系统中没有
                externalBillItem.setExceptionMessage(ExternalBillHeadExceptionMessageEnum.SYSTEM_DOCUMENT_MISSING.getCode());
                externalBillItemService.addObj(externalBillItem);
            }
            isOk = ExternalBillHeadStatusEnum.ABNORMAL.getCode();
        }

        // 表头汇总金额
        if(CollectionUtils.isEmpty(billInfos)){
            // With no candidate records the business count is "0".
            totalExternalBIllHeadInfo(externalBillHead, isOk,voucherMap.size()+"","0");
        }else {
            // The business count here is the number of distinct JD order numbers; 2 rows for one
            // order count as "1", matching the system count of distinct voucher order numbers.
            totalExternalBIllHeadInfo(externalBillHead, isOk,voucherMap.size()+"", billInfos.stream().map(JingdongBillInfo::getOrderNo).distinct().count()+"");
        }
    }

    /**
     * 京东系统操作
     * @param externalBillHead
     * @param jingdongBillInfoMap
     * @param billInfos
     * @param billVouchers
     * @param isOk
     * @return
     */
    private ExternalBillItem jinDongBillItemOpera(ExternalBillHead externalBillHead
            , Map<String, List<JingdongBillInfo>> jingdongBillInfoMap
            , List<JingdongBillInfo> billInfos, List<BillVoucher> billVouchers, String isOk) {

        // Works like qiXinBillItemOpera for type-2 records. It sums the voucher group into row and
        // head system money, marks the vouchers billed, and compares the result with the summed
        // orderAmount of the records sharing the order number.
        ExternalBillItem externalBillItem = setExternalBillItemInfo(externalBillHead, billVouchers.get(0));

        for(BillVoucher voucher : billVouchers){
            externalBillHead.setSystemMoney(externalBillHead.getSystemMoney().add(voucher.getOrderAmount()));
            externalBillItem.setOrderAmount(externalBillItem.getOrderAmount().add(voucher.getOrderAmount()));

            // 这笔单据确认过。更改状态
            BillVoucher bv = new BillVoucher();
            bv.setId(voucher.getId());
            bv.setBillFlag(Constant.YES_INT);

            billVoucherService.modifyObj(bv);

        }

        // 没有京东对账数据
        if(CollectionUtils.isEmpty(billInfos)){
            externalBillItem.setExceptionStart(ExternalBillHeadStatusEnum.ABNORMAL.getCode());
            externalBillItem.setExceptionMessage(ExternalBillHeadExceptionMessageEnum.BUSINESS_SYSTEM_DOCUMENT_MISSING.getCode());
            isOk = ExternalBillHeadStatusEnum.ABNORMAL.getCode();
        }else {
            //  根据收货凭证号查询
            List<JingdongBillInfo> jingdongBillInfos = jingdongBillInfoMap.get(billVouchers.get(0).getShopOrderNo());

            if(jingdongBillInfos == null){
                // 系统单据比对不上。
                externalBillItem.setExceptionStart(ExternalBillHeadStatusEnum.ABNORMAL.getCode());
                externalBillItem.setExceptionMessage(ExternalBillHeadExceptionMessageEnum.BUSINESS_SYSTEM_DOCUMENT_MISSING.getCode());
                isOk = ExternalBillHeadStatusEnum.ABNORMAL.getCode();
            }else {
                // Unlike the type-1 path, businessId is set only when matching records exist, so a
                // business-side miss keeps the empty businessId and deletion later releases
                // nothing on that side.
                jingdongBillInfos.forEach(jingdongBillInfo ->{
                    externalBillItem.setBusinessTotalSum(externalBillItem.getBusinessTotalSum().add(jingdongBillInfo.getOrderAmount()));
                    externalBillItem.setBusinessId(jingdongBillInfo.getOrderNo());
                    externalBillItem.setBusinessTime(jingdongBillInfo.getOrderCompletionTime());
                    externalBillHead.setBusinessMoney(externalBillHead.getBusinessMoney().add(jingdongBillInfo.getOrderAmount()));
                });
            }

            // 比较金额（有业务单据时）
            if(jingdongBillInfos == null){
                // 已标记业务系统单据缺失
            }else if(externalBillItem.getOrderAmount().compareTo(externalBillItem.getBusinessTotalSum()) == 0){
                // 正常
                externalBillItem.setExceptionStart(ExternalBillHeadStatusEnum.NORMAL.getCode());
            }else {
                // 不正常
                externalBillItem.setExceptionStart(ExternalBillHeadStatusEnum.ABNORMAL.getCode());
                externalBillItem.setExceptionMessage(ExternalBillHeadExceptionMessageEnum.AMOUNT_MISMATCH.getCode());
                isOk = ExternalBillHeadStatusEnum.ABNORMAL.getCode();
            }

            // Removing the matched order leaves only voucher-less orders for setJDBillItemInfo to
            // turn into rows.
            jingdongBillInfoMap.remove(billVouchers.get(0).getShopOrderNo());

            // 更改状态
            JingdongBillInfoExample example = new JingdongBillInfoExample();
            example.createCriteria().andOrderNoEqualTo(billVouchers.get(0).getShopOrderNo());
            JingdongBillInfo jd = new JingdongBillInfo();
            jd.setBillStatus(Constant.YES_INT);
            // Every record with this order number is marked billed, whether or not one was
            // matched.
            jingdongBillInfoService.updateByExampleSelective(jd, example);


        }

        // The row is inserted at once; the caller only reads exceptionStart from the returned
        // object.
        externalBillItemService.addObj(externalBillItem);
        return externalBillItem;
    }

    /**
     * 设置采购方信息
     * @param voucher
     * @param externalBillHead
     */
    private void setPurCompanyInfo(BillVoucher voucher, ExternalBillHead externalBillHead) {
        externalBillHead.setPurCompanyId(voucher.getPurCompanyId());
        externalBillHead.setPurCompanySrmCode(voucher.getPurCompanySrmCode());
        externalBillHead.setPurCompanyName(voucher.getPurCompanyName());
        externalBillHead.setPurCompanyFullName(voucher.getPurCompanyFullName());
    }

    /**
     * 供应商信息
     * @param voucher
     * @param externalBillHead
     */
    private void setSupCompanyInfo(BillVoucher voucher, ExternalBillHead externalBillHead) {
        // 查找到对应的公司信息
        Company company = companyService.queryObjById(voucher.getSupCompanyId());
        // The supplier must exist under the voucher's supCompanyId. Ids and names come from the
        // voucher, while contact phone, contact name and address come from the company record.
        if(company == null){
            throw new CommonException("尚未找到供应商，操作失败");
        }

        externalBillHead.setSupCompanyId(voucher.getSupCompanyId());
        externalBillHead.setSupCompanySrmCode(voucher.getSupCompanySrmCode());
        externalBillHead.setSupCompanyName(voucher.getSupCompanyName());
        externalBillHead.setSupCompanyFullName(voucher.getSupCompanyFullName());
        externalBillHead.setSupComtactTelephone(company.getTelephone());
        externalBillHead.setSupComtactUserName(company.getContacts());
        externalBillHead.setSupCompanyAddress(company.getAddress());
    }


    /**
     * Builds the bill number from the prefix, the head's createTime as yyyyMM and a random number.
     * (Math.random() * 9 + 1) * 100000 lies in [100000, 1000000), so the int cast gives 100000 to
     * 999999, and a random value of 0.5 yields 550000. createTime is read from the head the caller
     * passed in.
     */
    private void getNo(ExternalBillHead externalBillHead, String code){
        String dateTime = DateFormatUtils.format(externalBillHead.getCreateTime(),"yyyyMM");
        int num = (int) ((Math.random() * 9 + 1) * 100000);
        externalBillHead.setBillNo(String.format("%s%s%s", code,dateTime, num));
    }

}
