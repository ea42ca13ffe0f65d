/*
 * Manages purchase requisitions, each a head row with numbered item lines and attachment rows, and
 * moves them through a status lifecycle. Creating or editing resets the status to NEW, the budget
 * check sets a pass or not-pass status, approve submits an expense application through
 * sinolifeApiService and marks AUDITING, and the workflow listener marks APPROVED or REJECTED. A
 * requisition can then be turned into a purchase order, a shop order command, an inquiry or a
 * bidding, or it can follow a finished bidding's winning offers. Every status change goes through
 * updateApplyStatus, which writes only the status columns plus whatever a caller's setter adds and
 * mirrors them on the passed object. Item and attachment lists are loaded lazily by the checkOut
 * methods, so callers that read lines from a head fetched by id must load them first.
 */
package com.selbelor.base.purchase.service.impl;

import com.alibaba.fastjson.JSON;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.bidding.entity.BiddingContent;
import com.selbelor.base.bidding.entity.BiddingContentMatter;
import com.selbelor.base.bidding.entity.BiddingHeader;
import com.selbelor.base.bidding.entity.BiddingHeaderExample;
import com.selbelor.base.bidding.entity.BiddingMatter;
import com.selbelor.base.bidding.entity.BiddingMatterExample;
import com.selbelor.base.bidding.entity.BiddingOffer;
import com.selbelor.base.bidding.entity.BiddingOfferExample;
import com.selbelor.base.bidding.entity.BiddingPower;
import com.selbelor.base.bidding.entity.BiddingSupplier;
import com.selbelor.base.bidding.entity.vo.BiddingBaseVo;
import com.selbelor.base.bidding.enums.ApprovalStatusEnum;
import com.selbelor.base.bidding.enums.TenderStatusEumn;
import com.selbelor.base.bidding.service.BiddingHeaderService;
import com.selbelor.base.bidding.service.BiddingMatterService;
import com.selbelor.base.bidding.service.BiddingOfferService;
import com.selbelor.base.certification.contacts.entity.Contacts;
import com.selbelor.base.certification.contacts.service.ContactsService;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.functional.BigDecimalFunction;
import com.selbelor.base.company.service.BankAccountService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.company.utils.FilterUtils;
import com.selbelor.base.company.utils.ObjectHolder;
import com.selbelor.base.company.utils.ObjectUtils;
import com.selbelor.base.company.utils.Objects;
import com.selbelor.base.company.utils.SupplierStatusEnum;
import com.selbelor.base.company.vo.JQAccountVO;
import com.selbelor.base.contract.ledger.entity.ContractFile;
import com.selbelor.base.contract.ledger.entity.ContractFileExample;
import com.selbelor.base.contract.ledger.service.ContractFileService;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.ggsync.service.SyncEconomicIssuesSetService;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.command.pur.CreateCommand;
import com.selbelor.base.inquiry.entity.InquiryBusiCondition;
import com.selbelor.base.inquiry.entity.InquiryPurFile;
import com.selbelor.base.inquiry.entity.InquirySupplier;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.TargetM001;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.product.entity.PurchaseProductInventoryExample;
import com.selbelor.base.product.entity.PurchaseUserOrderItem;
import com.selbelor.base.product.entity.PurchaseUserOrderItemExample;
import com.selbelor.base.product.service.PurchaseProductInventoryService;
import com.selbelor.base.product.service.PurchaseProductService;
import com.selbelor.base.product.service.PurchaseUserOrderItemExtService;
import com.selbelor.base.product.service.PurchaseUserOrderItemService;
import com.selbelor.base.product.vo.ProductOriginEnum;
import com.selbelor.base.purchase.command.JdOrderCommand;
import com.selbelor.base.purchase.command.QixinOrderCommand2;
import com.selbelor.base.purchase.command.SupOrderCommand;
import com.selbelor.base.purchase.dao.PurchaseRequisitionHeadMapper;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseRequisitionFile;
import com.selbelor.base.purchase.entity.PurchaseRequisitionFileExample;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHead;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHeadExample;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItem;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItemExample;
import com.selbelor.base.purchase.enumerate.PurchaseRequisitionStatusEnum;
import com.selbelor.base.purchase.exception.BudgetNotPassException;
import com.selbelor.base.purchase.service.OrderBudgetHandleService;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.base.purchase.service.PurchaseRequisitionFileService;
import com.selbelor.base.purchase.service.PurchaseRequisitionHeadService;
import com.selbelor.base.purchase.service.PurchaseRequisitionItemService;
import com.selbelor.base.purchase.vo.BiddingFollowableHistoryVO;
import com.selbelor.base.purchase.vo.PurchaseRequisitionEventVO;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;
import com.selbelor.base.workflow.common.service.WorkFlowService;
import com.selbelor.comix.service.ComixApiService;
import com.selbelor.comix.service.QixinBaseGoodsInfoService;
import com.selbelor.jd.service.JdApiService;
import com.selbelor.jd.service.JingdongGoodsEntityInfoService;
import com.selbelor.sinolifesdk.service.SinoLifeApiService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.ApplicationContext;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>采购申请头 数据服务实现类</p>
 *
 */
@Service("defaultPurchaseRequisitionHeadService")
public class PurchaseRequisitionHeadServiceImpl implements PurchaseRequisitionHeadService, ITaskListener {

    Logger logger = LoggerFactory.getLogger(getClass());

    @Resource
    private ApplicationContext applicationContext;

    @Resource
    private PurchaseRequisitionHeadMapper purchaseRequisitionHeadMapper;

    @Resource
    private PurchaseRequisitionItemService purchaseRequisitionItemService;

    @Resource
    private PurchaseRequisitionFileService purchaseRequisitionFileService;

    @Resource
    private GenerateCodeService generateCodeService;

    @Resource
    private WorkFlowService workFlowService;

    @Resource
    private PurchaseOrderService purchaseOrderService;

    @Resource
    private CompanyService companyService;

    @Resource
    private CompanyUserRefService companyUserRefService;

    @Resource
    private ContactsService contactsService;

    @Resource
    private MaterialService materialService;

    @Resource
    private BiddingHeaderService biddingHeaderService;

    @Resource
    private BiddingMatterService biddingMatterService;

    @Resource
    private BiddingOfferService biddingOfferService;

    /**
     * Gateway for the external budget check, expense application creation, expense application
     * closing and prepay initiation used by the methods below.
     */
    @Resource
    private SinoLifeApiService sinolifeApiService;

    /**
     * Maps an item's economic issues number to the budget subjects sent in each budget query.
     */
    @Resource
    private SyncEconomicIssuesSetService syncEconomicIssuesSetService;

    @Resource
    private BankAccountService bankAccountService;

    @Resource
    private PurchaseUserOrderItemExtService purchaseUserOrderItemExtService;

    /**
     * Runs the inquiry CreateCommand built in toQuotation.
     */
    @Resource
    private InquiryCommandInvoker inquiryCommandInvoker;

    @Resource
    private PurchaseRequisitionHeadService purchaseRequisitionHeadService;

    @Resource
    private QixinBaseGoodsInfoService qixinBaseGoodsInfoService;

    @Resource
    private ComixApiService comixApiService;

    @Resource
    private JdApiService jdApiService;

    @Resource
    private JingdongGoodsEntityInfoService jingdongGoodsEntityInfoService;

    @Resource
    private PurchaseProductService purchaseProductService;

    @Resource
    private PurchaseUserOrderItemService purchaseUserOrderItemService;

    @Resource
    private OrderBudgetHandleService orderBudgetHandleService;

    @Resource
    private ContractFileService contractFileService;

    @Resource
    private DicGroupItemService dicGroupItemService;

    /**
     * Runs the shop order commands chosen in toShopOrder.
     */
    @Resource
    private ICommandInvoker invoker;

    @Resource
    private ThreadPoolTaskExecutor defaultThreadPool;

    @Resource
    private PurchaseProductInventoryService purchaseProductInventoryService;

    /**
     * Read from the sinolife.esb.api.enable property, false when the property is absent; when
     * false, approve adds the requisition id, apply number and this class to the expense request.
     */
    @Value("${sinolife.esb.api.enable:false}")
    private boolean esbApiEnabled;

    /**
     * Inserts a new head with the current project and company, a fresh number from the
     * PURCHASE_REQUISITION sequence, NEW status and the login user as creator, then inserts its
     * item lines and optional files. The item list must be non-null because it is iterated without
     * a check, while a null file list is skipped.
     */
    @Override
    @CacheEvict(value = {"purchaseRequisitionHead"}, allEntries = true)
    @Transactional
    public void addObj(PurchaseRequisitionHead purchaseRequisition) {
        User currentUser = SpringSecurityUtils.getLoginUser();

        purchaseRequisition.setProjectId(ProjectUtils.getProjectId());
        purchaseRequisition.setCompanyId(CompanyUtils.currentCompanyId());
        purchaseRequisition.setApplyNo(generateCodeService.getNextCode("PURCHASE_REQUISITION"));
        purchaseRequisition.setApplyStatusCode(PurchaseRequisitionStatusEnum.NEW.code());
        purchaseRequisition.setApplyStatusDesc(PurchaseRequisitionStatusEnum.NEW.desc());
        purchaseRequisition.setCreateUserId(currentUser.getId());
        purchaseRequisition.setCreateUserName(currentUser.getNickName());
        purchaseRequisition.setCreateTime(new Date());
        // The head is inserted before the lines, and each line takes its headId from
        // purchaseRequisition.getId() after that insert.
        purchaseRequisitionHeadMapper.insertSelective(purchaseRequisition);

        // Item numbers are assigned in list order starting at 1, so three items get 1, 2 and 3;
        // the holder gives the lambda a counter it can increment, which a captured local variable
        // would not allow.
        ObjectHolder<Integer> oh = ObjectHolder.of(1);
        purchaseRequisition.getPurchaseRequisitionItemList().forEach(item -> {
            item.setHeadId(purchaseRequisition.getId());
            // 设置行号
            item.setItemNo(oh.value++);
        });
        purchaseRequisitionItemService.addAll(purchaseRequisition.getPurchaseRequisitionItemList());

        // Files are stored enabled with the current time; modifyObj and checkOutAttachmentLine
        // only deal with enabled files.
        Optional.ofNullable(purchaseRequisition.getPurchaseRequisitionFileList()).ifPresent(fileList -> {
            fileList.forEach(file -> {
                file.setHeadId(purchaseRequisition.getId());
                file.setCreateTime(new Date());
                file.setIsEnable(Constant.YES_INT);
            });
            purchaseRequisitionFileService.addAll(fileList);
        });
    }

    /**
     * Batch insert of heads without any of the defaults addObj applies; a null or empty list
     * returns before the mapper is called, and heads with a blank id get a generated UUID so no
     * head is inserted with a blank id.
     */
    @Override
    @Transactional
    @CacheEvict(value = {"purchaseRequisitionHead"}, allEntries = true)
    public void addAll(List<PurchaseRequisitionHead> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        list.stream().forEach((PurchaseRequisitionHead item) -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });

        purchaseRequisitionHeadMapper.insertBatch(list);
    }

    /**
     * Deletes only the head row by primary key; this method leaves item and file rows in place.
     */
    @Override
    @CacheEvict(value = {"purchaseRequisitionHead"}, allEntries = true)
    public void deleteObjById(String id) {
        purchaseRequisitionHeadMapper.deleteByPrimaryKey(id);
    }

    /**
     * The assertions reject a null example and one with no criteria, since an example without
     * criteria would match and delete every row.
     */
    @Override
    @CacheEvict(value = {"purchaseRequisitionHead"}, allEntries = true)
    @Transactional
    public void deleteByExample(PurchaseRequisitionHeadExample example) {
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        purchaseRequisitionHeadMapper.deleteByExample(example);
    }

    /**
     * Saves an edited requisition by updating the head selectively with NEW status and the login
     * user as updater, then replacing all of its item rows with the submitted list and replacing
     * its enabled files. The submitted item list must be non-null; items keep their numbers where
     * given.
     */
    @Override
    @CacheEvict(value = {"purchaseRequisitionHead"}, allEntries = true)
    @Transactional
    public void modifyObj(PurchaseRequisitionHead t) {
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        User currentUser = SpringSecurityUtils.getLoginUser();
        Date now = new Date();

        t.setApplyStatusCode(PurchaseRequisitionStatusEnum.NEW.code());
        t.setApplyStatusDesc(PurchaseRequisitionStatusEnum.NEW.desc());
        t.setUpdateUserId(currentUser.getId());
        t.setUpdateUserName(currentUser.getNickName());
        t.setUpdateTime(now);
        purchaseRequisitionHeadMapper.updateByPrimaryKeySelective(t);

        //查询所有已删除的采购申请行
        if (!"0".equals(t.getDataSource())) {

            // For requisitions whose dataSource is not "0", lines removed in this edit release
            // their linked user order items: product codes of the submitted lines are collected,
            // stored lines of this head with other product codes are found, and
            // PurchaseUserOrderItem rows whose orderNo matches those codes get status "0". This
            // must run before the delete below, which erases the stored lines it compares against.
            List<String> shopOrderNoList = t.getPurchaseRequisitionItemList().stream()
                    .map(PurchaseRequisitionItem::getProductCode)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
            PurchaseRequisitionItemExample prItemExample = new PurchaseRequisitionItemExample();
            PurchaseRequisitionItemExample.Criteria criteria = prItemExample.or().andHeadIdEqualTo(t.getId());
            // With no submitted product codes the NOT IN filter is skipped, so every stored line
            // of the head counts as removed.
            if (CollectionUtils.isNotEmpty(shopOrderNoList)) {
                criteria.andProductCodeNotIn(shopOrderNoList);
            }
            List<PurchaseRequisitionItem> tmp = purchaseRequisitionItemService.queryAllObjByExample(prItemExample);
            if (CollectionUtils.isNotEmpty(tmp)) {
                List<String> deletedList = tmp.stream()
                        .map(PurchaseRequisitionItem::getProductCode)
                        .collect(Collectors.toList());
                PurchaseUserOrderItem puoItem = new PurchaseUserOrderItem();
                puoItem.setStatus("0");
                PurchaseUserOrderItemExample puoiExample = new PurchaseUserOrderItemExample();
                puoiExample.or().andOrderNoIn(deletedList);
                purchaseUserOrderItemService.updateByExampleSelective(puoItem, puoiExample);
            }
        }


        // All stored lines of the head are deleted and the submitted list is inserted in their
        // place, so lines missing from the submission disappear and edited ones are recreated.
        PurchaseRequisitionItemExample itemExample = new PurchaseRequisitionItemExample();
        itemExample.createCriteria().andHeadIdEqualTo(t.getId());
        purchaseRequisitionItemService.deleteByExample(itemExample);

        // 查询最大行号
        Integer currentNo = t.getPurchaseRequisitionItemList().stream()
                .map(PurchaseRequisitionItem::getItemNo)
                .filter(Objects::nonNull)
                .max(Integer::compare)
                .orElse(0);
        // New lines without a number continue after the highest number already present: submitted
        // numbers 2, 5 and two nulls give currentNo 5, so the nulls become 6 and 7; with no
        // numbers at all the first new line gets 1. Existing numbers are kept as they are, gaps
        // included.
        ObjectHolder<Integer> oh = ObjectHolder.of(currentNo + 1);
        t.getPurchaseRequisitionItemList().forEach(item -> {
            item.setHeadId(t.getId());
            // 设置行号
            if (item.getItemNo() == null) {
                item.setItemNo(oh.value++);
            }
        });
        purchaseRequisitionItemService.addAll(t.getPurchaseRequisitionItemList());

        // Files are replaced by soft deletion: every enabled file of the head is switched to
        // disabled, then the submitted files are inserted as enabled, so a null file list leaves
        // the head with no enabled files.
        PurchaseRequisitionFileExample fileExample = new PurchaseRequisitionFileExample();
        fileExample.createCriteria().andHeadIdEqualTo(t.getId()).andIsEnableEqualTo(Constant.YES_INT);
        PurchaseRequisitionFile tmp = new PurchaseRequisitionFile();
        tmp.setIsEnable(Constant.NO_INT);
        purchaseRequisitionFileService.updateByExampleSelective(tmp, fileExample);
        Optional.ofNullable(t.getPurchaseRequisitionFileList()).ifPresent(fileList -> {
            fileList.forEach(file -> {
                file.setHeadId(t.getId());
                file.setUpdateTime(now);
                file.setIsEnable(Constant.YES_INT);
            });
            purchaseRequisitionFileService.addAll(fileList);
        });
    }

    /**
     * Calls from inside this class, such as listen and adjustRequisition, invoke this method
     * directly rather than through the Spring proxy, so they read the mapper without the cache.
     */
    @Override
    @Cacheable(value = {"purchaseRequisitionHead"}, keyGenerator = "redisKeyGenerator")
    public PurchaseRequisitionHead queryObjById(String id) {
        return purchaseRequisitionHeadMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = {"purchaseRequisitionHead"}, keyGenerator = "redisKeyGenerator")
    public List<PurchaseRequisitionHead> queryAllObjByExample(PurchaseRequisitionHeadExample example) {
        return purchaseRequisitionHeadMapper.selectByExample(example);
    }

    /**
     * Paging settings come from the example's PageView, which must be non-null; that same object
     * is filled with the query result and returned.
     */
    @Override
    @Cacheable(value = {"purchaseRequisitionHead"}, keyGenerator = "redisKeyGenerator")
    public PageView<PurchaseRequisitionHead> queryObjByPage(PurchaseRequisitionHeadExample example) {
        PageView<PurchaseRequisitionHead> pageView = example.getPageView();
        pageView.setQueryResult(purchaseRequisitionHeadMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * Deletes the heads with the given ids and their item lines, first releasing user order items
     * linked to the lines of requisitions whose dataSource is not "0". If none of the ids match a
     * head, the method returns before deleting anything, item lines included.
     */
    @Override
    @CacheEvict(value = {"purchaseRequisitionHead"}, allEntries = true)
    @Transactional
    public void deleteByIds(List<String> ids) {
        PurchaseRequisitionHeadExample example = new PurchaseRequisitionHeadExample();
        example.createCriteria().andIdIn(ids);
        List<PurchaseRequisitionHead> prList = queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(prList)) {
            return;
        }

        List<String> shopOrderNoList = new ArrayList<>();
        prList.stream().filter(pr -> !"0".equals(pr.getDataSource()))
                .forEach(pr -> {
                    // checkOutLine loads the item lines and enabled files when the head carries
                    // none, so the product codes below come from the stored lines.
                    checkOutLine(pr);
                    List<String> tmpList = pr.getPurchaseRequisitionItemList().stream()
                            .map(item -> item.getProductCode())
                            .collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(tmpList)) {
                        shopOrderNoList.addAll(tmpList);
                    }
                });
        // Same release as in modifyObj: PurchaseUserOrderItem rows whose orderNo equals a
        // collected product code are set to status "0"; with no codes collected the update is
        // skipped.
        if (!shopOrderNoList.isEmpty()) {
            PurchaseUserOrderItem puoItem = new PurchaseUserOrderItem();
            puoItem.setStatus("0");
            PurchaseUserOrderItemExample puoiExample = new PurchaseUserOrderItemExample();
            puoiExample.or().andOrderNoIn(shopOrderNoList);
            purchaseUserOrderItemService.updateByExampleSelective(puoItem, puoiExample);
        }

        // Heads are deleted by the same id criteria used for the lookup, then lines by headId;
        // file rows are not touched here.
        purchaseRequisitionHeadMapper.deleteByExample(example);
        PurchaseRequisitionItemExample example2 = new PurchaseRequisitionItemExample();
        example2.createCriteria().andHeadIdIn(ids);
        purchaseRequisitionItemService.deleteByExample(example2);
    }

    /**
     * Runs the external budget check for each requisition and stores BUDGET_PASS or
     * BUDGET_NOT_PASS. A failed check is recorded rather than thrown, so every requisition in the
     * list is checked and the same list is returned with updated statuses; an exception from
     * doCheck stops the loop.
     */
    @Override
    @CacheEvict(value = "purchaseRequisitionHead", allEntries = true)
    @Transactional
    public List<PurchaseRequisitionHead> budgetCheck(List<PurchaseRequisitionHead> purchaseRequisitionList) {
        purchaseRequisitionList.forEach(purchaseRequisition -> {
            boolean pass = doCheck(purchaseRequisition);
            PurchaseRequisitionStatusEnum status = pass ? PurchaseRequisitionStatusEnum.BUDGET_PASS : PurchaseRequisitionStatusEnum.BUDGET_NOT_PASS;
            updateApplyStatus(purchaseRequisition, status);
        });

        return purchaseRequisitionList;
    }

    /**
     * 检查请购单对应申请单/行在帐上的预算是否足够
     *
     * @param requisition
     * @return true 足够
     */
    private boolean doCheck(PurchaseRequisitionHead requisition) {
        // Builds one budget query per item line and sends them together to bepBudgetCheck, whose
        // boolean becomes the result. Each query carries the current month as "yyyy-MM", the
        // budget book number, branch, budget center, the budget subjects looked up from the
        // economic issues number, the project code and the item's tax-inclusive amount. Lines are
        // mapped in a parallel stream, so the lookups run concurrently, while the collected list
        // keeps item order.
        List<Map<String, Object>> list = requisition.getPurchaseRequisitionItemList()
                .parallelStream()
                .map(item -> {
                    // 根据经济事项值集编码查询预算科目
                    String bs = syncEconomicIssuesSetService.getBudgetSubjectsByEconomicIssuesNo(item.getEconomicIssuesNo());

                    // 采购目录为集采,使用第三方账套
                    String businessBook = "group_mining".equals(requisition.getPurchaseCatalogType())
                            ? item.getCtBusinessBook()
                            : requisition.getInitiatorBusinessBook();
                    // With catalog type "group_mining" each item's own ctBusinessBook decides the
                    // book, otherwise the initiator's book applies to every line; a book
                    // getBudgetBook does not know makes the assertion fail with the
                    // unsupported-book message and aborts the check.
                    String budgetBook = getBudgetBook(businessBook);
                    Assert.isNotBlank(budgetBook, "不支持的账套!");

                    Map<String, Object> tmp = new HashMap<>();
                    tmp.put("p_query_date", DateFormatUtils.format(new Date(), "yyyy-MM"));
                    tmp.put("p_business_book", budgetBook);
                    tmp.put("p_fin_branch_code", item.getBranchId());
                    tmp.put("p_budget_center", item.getBudgetCenterCode());
                    tmp.put("p_budget_subjects", bs);
                    // When the requisition has no project code, getDefaultProjectCode is passed as
                    // the supplier of a default for this line's business book, and it throws when
                    // the dictionary has no entry.
                    tmp.put("p_project_code", Objects.toString(requisition.getProjectCode(), () -> getDefaultProjectCode(businessBook)));
                    tmp.put("p_amount", item.getAmountWithTax());
                    return tmp;
                })
                .collect(Collectors.toList());

        return sinolifeApiService.bepBudgetCheck(list);
    }

    // 业务账套 -> 预算账套编号
    private String getBudgetBook(String businessBook) {
        // Maps a business book code to a budget book number, for example "SINO_AMC_LEDGER" gives
        // "3"; an unknown code gives null, and a null code throws NullPointerException because
        // switching on a null String does.
        switch (businessBook) {
            case "SINO_LEDGER":
                return "1";
            case "SINO_CRI_LEDGER":
                return "2";
            case "SINO_AMC_LEDGER":
                return "3";
            case "SINO_FS_LEDGER":
                return "4";
            case "SINO_FDIH_LEDGER":
                return "5";
            default:
                return null;
        }
    }

    /**
     * Submits requisitions to the external expense approval. The cache is evicted before the call
     * so it is cleared even when the method throws, and BudgetNotPassException does not roll back,
     * so a BUDGET_NOT_PASS status written just before that throw stays saved.
     */
    @Override
    @CacheEvict(value = {"purchaseRequisitionHead"}, allEntries = true, beforeInvocation = true)
    @Transactional(noRollbackFor = {BudgetNotPassException.class})
    public List<PurchaseRequisitionHead> approve(List<PurchaseRequisitionHead> purchaseRequisitionList) {
        // Every requisition is budget-checked before any is submitted; the first failure marks
        // that one BUDGET_NOT_PASS and throws, so no expense application is created for any
        // requisition in the list.
        purchaseRequisitionList.forEach(purchaseRequisition -> {
            boolean pass = doCheck(purchaseRequisition);

            if (!pass) {
                updateApplyStatus(purchaseRequisition, PurchaseRequisitionStatusEnum.BUDGET_NOT_PASS);
                throw new BudgetNotPassException("单据%s的预算未通过不能提交审批!", purchaseRequisition.getApplyNo());
            }
        });

        purchaseRequisitionList.forEach(purchaseRequisition -> {
            // For "group_mining" the project-code fallback uses the first item's ctBusinessBook,
            // which needs at least one item line; otherwise the initiator's book is used.
            String hBusinessBook = "group_mining".equals(purchaseRequisition.getPurchaseCatalogType())
                    ? purchaseRequisition.getPurchaseRequisitionItemList().get(0).getCtBusinessBook()
                    : purchaseRequisition.getInitiatorBusinessBook();
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("seq", purchaseRequisition.getApplyNo());
            paramMap.put("applySource", "3");
            if ("group_mining".equals(purchaseRequisition.getPurchaseCatalogType())) {
                paramMap.put("groupMiningFlag", "Y");
            }
            paramMap.put("businessBook", purchaseRequisition.getManagerBusinessBook());
            paramMap.put("applyUseEmpId", purchaseRequisition.getInitiatorEmpId());
            paramMap.put("applyFinBranchCode", purchaseRequisition.getInitiatorOrganizationId());
            paramMap.put("applyDeptNo", purchaseRequisition.getInitiatorDeptCode());
            paramMap.put("applyUserPhone", purchaseRequisition.getInitiatorPhone());
            paramMap.put("responsibleUseEmpId", purchaseRequisition.getManagerEmpId());
            paramMap.put("responsibleFinBranchCode", purchaseRequisition.getManagerOrganizationId());
            paramMap.put("responsibleDeptNo", purchaseRequisition.getManagerDeptCode());
            paramMap.put("responsibleUserPhone", purchaseRequisition.getManagerPhone());
            paramMap.put("applyDate", purchaseRequisition.getApplyTime());
            paramMap.put("applyReason", purchaseRequisition.getApplyReason());
            paramMap.put("issuesDescription", purchaseRequisition.getRemark());
            paramMap.put("budgetCenter", purchaseRequisition.getBudgetCenterCode());
            // Integer flags become "Y" only when equal to 1; null or any other value sends "N".
            paramMap.put("isScan", Integer.valueOf(1).equals(purchaseRequisition.getScan()) ? "Y" : "N");
            paramMap.put("projectCode", Objects.toString(purchaseRequisition.getProjectCode(), () -> getDefaultProjectCode(hBusinessBook)));
            paramMap.put("currency", purchaseRequisition.getCurrencyCode());

            // 京东订单使用市场总价
            if (CompanyUtils.isJingDongCompanyCode(purchaseRequisition.getSupCompanyCode())) {
                // When the head's supplier code is accepted by isJingDongCompanyCode the requested
                // amount is the market total price, otherwise the total money.
                paramMap.put("amount", purchaseRequisition.getMarketTotalPrice());
            } else {
                paramMap.put("amount", purchaseRequisition.getTotalMoney());
            }

            // Each item becomes one expense detail keyed by its item number; items with prepay
            // equal to 1 also become a loan detail, and their prepay amounts are summed into
            // prepayTotalAmount, so prepays of 300 and 200 give 500.
            List<Map<String, Object>> applyList = new ArrayList<>(purchaseRequisition.getPurchaseRequisitionItemList().size());
            List<Map<String, Object>> prepayList = new LinkedList<>();
            ObjectHolder<BigDecimal> prepayTotalAmount = ObjectHolder.of(BigDecimal.ZERO);
            purchaseRequisition.getPurchaseRequisitionItemList()
                    .forEach(item -> {
                        Map<String, Object> applyItem = new HashMap<>();
                        applyList.add(applyItem);
                        applyItem.put("applySeq", item.getItemNo());
                        applyItem.put("branchId", item.getBranchId());
                        applyItem.put("budgetCenter", item.getBudgetCenterCode());
                        applyItem.put("economicIssuesNo", item.getEconomicIssuesNo());
                        applyItem.put("isDonation", Integer.valueOf(1).equals(item.getDonate()) ? "Y" : "N");
                        applyItem.put("donationType", item.getDonationType());
                        applyItem.put("summary", item.getApplyRemark());

                        // 京东订单使用预付金额
                        if (CompanyUtils.isJingDongCompanyCode(item.getSupCompanyCode())) {
                            // Lines of that supplier apply for their prepay amount, which
                            // updateMarketPriceIfNecessary and prepay set as a price plus freight;
                            // other lines apply for their tax-inclusive amount.
                            applyItem.put("applyAmount", item.getPrepayAmount());
                        } else {
                            applyItem.put("applyAmount", item.getAmountWithTax());
                        }

                        if (Integer.valueOf(1).equals(item.getPrepay())) {
                            Map<String, Object> prepayItem = new HashMap<>();
                            prepayItem.put("lendSeq", item.getItemNo());
                            prepayItem.put("economicIssuesNo", item.getPrepayType());
                            prepayItem.put("applyAmount", item.getPrepayAmount());
                            prepayItem.put("budgetCenter", item.getBudgetCenterCode());
                            prepayItem.put("paymentType", item.getPayway());
                            prepayItem.put("summary", item.getPrepayRemark());

                            // For suppliers accepted by isJingDongOrQiXinCompanyCode the payee
                            // account comes from companyService by business book, with type 1 in
                            // the isJingDongCompanyCode case and 2 otherwise; the item's
                            // ctBusinessBook is used when not blank, else the initiator's book.
                            if (CompanyUtils.isJingDongOrQiXinCompanyCode(item.getSupCompanyCode())) {
                                String businessBook = StringUtils.isBlank(item.getCtBusinessBook())
                                        ? purchaseRequisition.getInitiatorBusinessBook()
                                        : item.getCtBusinessBook();
                                JQAccountVO account = companyService.getJingDongOrQiXinAccountInfo(
                                        businessBook,
                                        CompanyUtils.isJingDongCompanyCode(item.getSupCompanyCode()) ? 1 : 2
                                );
                                prepayItem.put("payeeNo", account.getPayeeNo());
                                prepayItem.put("accountName", account.getAccountName());
                                prepayItem.put("accountNo", account.getAccountNo());
                                prepayItem.put("accountBank", account.getAccountBank());
                                prepayItem.put("accountBankNet", account.getAccountBankNet());
                            } else {
                                // Other suppliers are paid to their own default bank account; when
                                // none exists only payeeNo is sent and the account fields are left
                                // out.
                                prepayItem.put("payeeNo", item.getSupCompanyCode());
                                bankAccountService.getDefaultAccount(item.getSupCompanyId()).ifPresent(bankAccount -> {
                                    prepayItem.put("accountName", bankAccount.getAccountName());
                                    prepayItem.put("accountNo", bankAccount.getAccountNo());
                                    prepayItem.put("accountBank", bankAccount.getAccountBank());
                                    prepayItem.put("accountBankNet", bankAccount.getBankNet());
                                });
                            }

                            prepayList.add(prepayItem);
                            prepayTotalAmount.value = BigDecimalFunction.ADD.apply(prepayTotalAmount.value, item.getPrepayAmount());
                        }
                    });

            // Attachments come from each file's attachment text, a JSON array of FileData, blank
            // texts skipped; each entry uses internetPath when not blank and fileUrl otherwise,
            // and a null file size becomes an empty string.
            List<Map<String, Object>> fileList = new LinkedList<>();
            Optional.ofNullable(purchaseRequisition.getPurchaseRequisitionFileList()).ifPresent(list -> {
                list.stream()
                        .filter(file -> StringUtils.isNotBlank(file.getAttachment()))
                        .forEach(file -> {
                            JSON.parseArray(file.getAttachment(), FileData.class)
                                    .forEach(fileData -> {
                                        Map<String, Object> fileInfo = new HashMap<>();
                                        if (StringUtils.isNotBlank(fileData.getInternetPath())) {
                                            fileInfo.put("fileurl", fileData.getInternetPath());
                                        } else {
                                            fileInfo.put("fileurl", fileData.getFileUrl());
                                        }
                                        fileInfo.put("fileName", fileData.getFileName());
                                        fileInfo.put("fileSize", Objects.toString(fileData.getFileSize(), ""));
                                        fileList.add(fileInfo);
                                    });
                        });
            });
            // When attachToContract equals 1 and a contract number is present, that contract's
            // files are appended with the same internetPath-first rule.
            if (Objects.equals(1, purchaseRequisition.getAttachToContract())
                    && StringUtils.isNotBlank(purchaseRequisition.getContractNo())) {
                ContractFileExample example = new ContractFileExample();
                example.or().andContractNumEqualTo(purchaseRequisition.getContractNo());

                List<ContractFile> contractFileList = contractFileService.queryAllObjByExample(example);

                if (CollectionUtils.isNotEmpty(contractFileList)) {
                    contractFileList.stream().forEach(fileData -> {
                        Map<String, Object> fileInfo = new HashMap<>();
                        if (StringUtils.isNotBlank(fileData.getInternetPath())) {
                            fileInfo.put("fileurl", fileData.getInternetPath());
                        } else {
                            fileInfo.put("fileurl", fileData.getUrl());
                        }
                        fileInfo.put("fileName", fileData.getName());
                        fileInfo.put("fileSize", Objects.toString(fileData.getFileSize(), ""));
                        fileList.add(fileInfo);
                    });
                }
            }

            // isLendInExpenses is "Y" exactly when at least one item had prepay 1.
            paramMap.put("isLendInExpenses", prepayList.isEmpty() ? "N" : "Y");
            paramMap.put("expensesDetailList", applyList);
            paramMap.put("lendApplyAmount", prepayTotalAmount.value);
            paramMap.put("lendApplyDetailList", prepayList);
            paramMap.put("fileList", fileList);

            // Only when esbApiEnabled is false are the id, apply number and this class, which
            // implements ITaskListener, added to the request.
            if (!esbApiEnabled) {
                paramMap.put("applyId", purchaseRequisition.getId());
                paramMap.put("applyNo", purchaseRequisition.getApplyNo());
                paramMap.put("listenerClass", getClass());
            }

            // A "Y" flag moves the requisition to AUDITING and stores the returned voucher,
            // application and type values for both the expense application and the loan; any other
            // flag throws CommonException with the returned message, by which time requisitions
            // earlier in the list have already been submitted.
            Map<String, Object> result = sinolifeApiService.CreateExpensesApply(paramMap);

            if ("Y".equals(result.get("flag"))) {
                updateApplyStatus(purchaseRequisition, PurchaseRequisitionStatusEnum.AUDITING, pr -> {
                    pr.setBepApplyNo((String) result.get("applyBepVoucherNo"));
                    pr.setBepApplySn((String) result.get("expensesApplyNo"));
                    pr.setBepApplyType((String) result.get("applyType"));
                    pr.setBepPrepayNo((String) result.get("lendBepVoucherNo"));
                    pr.setBepPrepaySn((String) result.get("lendApplyNo"));
                    pr.setBepPrepayType((String) result.get("lendType"));
                });
            } else {
                throw new CommonException((String) result.get("message"));
            }
        });

        return purchaseRequisitionList;
    }

    /**
     * Looks up the default project code for a business book in the "default_project_code"
     * dictionary group and throws CommonException naming the book when the entry is missing or its
     * value is blank.
     */
    private String getDefaultProjectCode(String businessBook) {
        DicGroupItem dicGroupItem = dicGroupItemService.queryItems("default_project_code", businessBook);
        if (dicGroupItem == null || StringUtils.isBlank(dicGroupItem.getValue())) {
            throw new CommonException(businessBook + " 未配置默认项目代码");
        }
        return dicGroupItem.getValue();
    }

    /**
     * Workflow callback that ignores unfinished events. A finished event marks the requisition
     * APPROVED when it passed and REJECTED otherwise, and a passing requisition whose dataSource
     * ProductOriginEnum.isJQ accepts is ordered at once through toShopOrder. The event's business
     * id must name an existing requisition, or an assertion fails.
     */
    @Override
    @CacheEvict(value = {"purchaseRequisitionHead", "purchaseRequisitionItem"}, allEntries = true)
    @Transactional
    public void listen(TaskOperateEvent event) {
        if (!event.isFinished()) {
            return;
        }

        String purchaseRequisitionId = event.getBusinessId();
        Assert.isNotBlank(purchaseRequisitionId, "采购申请单ID不能为空");

        PurchaseRequisitionHead purchaseRequisition = queryObjById(purchaseRequisitionId);
        Assert.isNotNull(purchaseRequisition, "根据采购申请ID查询出的采购申请信息为空");

        PurchaseRequisitionStatusEnum status = event.isPass()
                ? PurchaseRequisitionStatusEnum.APPROVED
                : PurchaseRequisitionStatusEnum.REJECTED;
        updateApplyStatus(purchaseRequisition, status);

        // 只有经审核通过才会自动下单
        if (event.isPass() && ProductOriginEnum.isJQ(purchaseRequisition.getDataSource())) {
            // 获取明细数据
            checkOutDetailLine(purchaseRequisition);

            // Runs after checkOutDetailLine has filled the item lines, so the order command
            // receives the head together with its lines.
            toShopOrder(purchaseRequisition);
        }
    }

    /**
     * Routes each requisition by dataSource: anything ProductOriginEnum.isNormal rejects goes to
     * toShopOrder, normal ones to toNormalOrder; the list is returned with whatever statuses those
     * set.
     */
    @Override
    @CacheEvict(value = "purchaseRequisitionHead", allEntries = true)
    @Transactional
    public List<PurchaseRequisitionHead> toOrder(List<PurchaseRequisitionHead> purchaseRequisitionList) {
        purchaseRequisitionList.forEach(purchaseRequisition -> {
            if (!ProductOriginEnum.isNormal(purchaseRequisition.getDataSource())) { //only 商城
                toShopOrder(purchaseRequisition);
            } else {
                toNormalOrder(purchaseRequisition);
            }
        });

        return purchaseRequisitionList;
    }

    /**
     * Wraps the requisition, a one-element list holding it, the project id and the initiator's
     * audited company into a PurchaseRequisitionEventVO and runs the command matching its
     * dataSource through invoker: JdOrderCommand, QixinOrderCommand2 or SupOrderCommand. A
     * dataSource matching none of the three runs no command, and this method changes no status
     * itself.
     */
    private void toShopOrder(PurchaseRequisitionHead purchaseRequisition) {
        Company company = CompanyUtils.currentCompanyAudit(purchaseRequisition.getInitiatorId());
        List<PurchaseRequisitionHead> prList = new ArrayList<>(1);
        prList.add(purchaseRequisition);

        PurchaseRequisitionEventVO purchaseRequisitionEventVO = new PurchaseRequisitionEventVO();
        purchaseRequisitionEventVO.setProjectId(ProjectUtils.getProjectId());
        purchaseRequisitionEventVO.setCompany(company);
        purchaseRequisitionEventVO.setPurchaseRequisitionHead(purchaseRequisition);
        purchaseRequisitionEventVO.setPurchaseRequisitionHeadList(prList);

        if (ProductOriginEnum.isJD(purchaseRequisition.getDataSource())) {
            logger.debug("执行京东下单命令开始");
            invoker.invoke(new JdOrderCommand(purchaseRequisitionEventVO));
            logger.debug("执行京东下单命令完毕");
        } else if (ProductOriginEnum.isQX(purchaseRequisition.getDataSource())) {
            logger.debug("执行齐心下单命令开始");
            invoker.invoke(new QixinOrderCommand2(purchaseRequisitionEventVO));
            logger.debug("执行齐心下单命令结束");
        } else if (ProductOriginEnum.isSUP(purchaseRequisition.getDataSource())) {
            logger.debug("执行内部商城下单命令开始");
            invoker.invoke(new SupOrderCommand(purchaseRequisitionEventVO));
            logger.debug("执行内部商城下单命令结束");
        }
    }

    /**
     * Creates a purchase order from a normal requisition: the supplier, its main user and first
     * contact come from the head's supCompanyId, the buyer is the login user, and organisation and
     * account fields are copied from the initiator. After createPurOrder returns the order number,
     * the requisition becomes ORDER_TRANSFORMED with type "O", each line is stamped with the
     * number and date, the budget goes to orderBudgetHandleService.ordering, and prepay runs when
     * any line has prepay 1.
     */
    private void toNormalOrder(PurchaseRequisitionHead purchaseRequisition) {
        String projectId = ProjectUtils.getProjectId();
        Company currentCompnay = CompanyUtils.currentCompany();
        User loginUser = SpringSecurityUtils.getLoginUser();

        PurchaseOrder order = new PurchaseOrder();
        order.setProjectId(projectId);
        order.setPurchaseApplyNo(purchaseRequisition.getApplyNo());
        order.setBepVoucherNo(purchaseRequisition.getBepApplyNo());
        order.setExpensesApplyNo(purchaseRequisition.getBepApplySn());

        // 供应商
        Company supCompany = companyService.queryObjById(purchaseRequisition.getSupCompanyId());
        // The supplier company and its main user must exist; both are dereferenced without a
        // check.
        order.setSupCompanyId(supCompany.getId());
        order.setSupCompanyName(supCompany.getCompanyFullName());
        order.setSupCompanyShortName(supCompany.getCompanyName());
        order.setSupCompanySrmCode(supCompany.getCompanyCode());

        // 供应主联系人
        User supUser = companyUserRefService.queryMainUserOfCompany(supCompany.getId());
        order.setSupUserId(supUser.getId());
        order.setSupUserName(supUser.getNickName());

        // 取第一个联系人作为供应商联系人
        List<Contacts> contacts = contactsService.queryAllContacts(supCompany.getId());
        // With no contacts the supplier person, phone and fax stay unset.
        if (CollectionUtils.isNotEmpty(contacts)) {
            order.setSupplierPerson(contacts.get(0).getName());
            order.setSupplierTel(contacts.get(0).getMobilePhone());
            order.setSupplierFax(contacts.get(0).getFax());
        }

        // 采购员
        order.setPurPlanerId(loginUser.getId());
        order.setPurPlanerName(loginUser.getNickName());

        order.setAccountCode(purchaseRequisition.getInitiatorBusinessBook());
        order.setAccountSetId(purchaseRequisition.getInitiatorAccountSetId());
        order.setAccountSetName(purchaseRequisition.getInitiatorAccountSetName());
        order.setInstitutionsId(purchaseRequisition.getInitiatorCompanyCode());
        order.setInstitutionsName(purchaseRequisition.getInitiatorCompanyName());
        order.setInTheOrganizationId(purchaseRequisition.getInitiatorOrganizationId());
        order.setInTheOrganizationName(purchaseRequisition.getInitiatorOrganizationName());
        order.setDepartId(purchaseRequisition.getInitiatorDeptCode());
        order.setDepartName(purchaseRequisition.getInitiatorDeptName());
        order.setCurrency(purchaseRequisition.getCurrencyCode());
        order.setContractNumber(purchaseRequisition.getContractNo());
        order.setDataSource(purchaseRequisition.getDataSource());
        order.setTaxTotalPrice(purchaseRequisition.getTotalMoney());
        order.setOrderTotal(purchaseRequisition.getTotalMoney());

        List<PurchaseRequisitionItem> priList = purchaseRequisition.getPurchaseRequisitionItemList();
        ArrayList<PurchaseOrderItem> poiList = new ArrayList<>(priList.size());
        for (PurchaseRequisitionItem pri : priList) {
            PurchaseOrderItem poi = new PurchaseOrderItem();
            poi.setProjectId(projectId);

            // 供应商
            poi.setSupCompanyId(pri.getSupCompanyId());
            poi.setSupCompanySrmCode(pri.getSupCompanyCode());
            poi.setSupCompanyName(pri.getSupCompanyName());
            poi.setSupUserId(supUser.getId());
            poi.setSupUserName(supUser.getNickName());

            // 物料
            Material material = materialService.queryObjByCode(pri.getMaterialCode());
            // A material must exist for each line's code, since its fields are read without a
            // check.
            poi.setMaterialCategoryName(material.getMaterialSpecification());
            poi.setMaterialId(material.getId());
            poi.setMaterialCode(material.getMaterialCode());
            poi.setMaterialName(material.getDescription());

            // Quantity is the demand amount cut to an int, so a demand of 2.7 gives 2;
            // demandAmount must not be null.
            poi.setQuantity(new BigDecimal(pri.getDemandAmount().intValue()));
            poi.setPriceUnit(null);
            poi.setOrderUnit(material.getBasicUnit());
            poi.setWarehouseCode(pri.getStoreId());
            poi.setWarehouseName(pri.getStoreName());

            poi.setCurrency(purchaseRequisition.getCurrencyCode());
            poi.setDeliveryLocation(pri.getDeliveryAddress());
            poi.setConsignee(pri.getConsignee());
            poi.setConsigneeId(pri.getConsigneeId());
            poi.setPurchasePhone(pri.getPurchasePhone());
            poi.setOrderStatus(1);
            poi.setPurReqNo(purchaseRequisition.getApplyNo());
            poi.setPurReqItemNo(String.valueOf(pri.getItemNo()));
            poi.setOrderItemNo(String.valueOf(pri.getItemNo()));

            // 单价与总价
            BigDecimal up = pri.getUnitPrice();
            // The line total is the unit price times that integer quantity rounded half up to 2
            // decimals, so 3.335 × 3 = 10.005 becomes 10.01; the unit price must be non-null.
            BigDecimal total = up.multiply(new BigDecimal(pri.getDemandAmount().intValue())).setScale(2, BigDecimal.ROUND_HALF_UP);

            poi.setTaxUnitPrice(up);
            poi.setTaxTotalPrice(total);
            poi.setTotalPrice(total);
            poi.setOrderValue(total.toPlainString());
            poi.setBudgetCore(pri.getBudgetCenterCode());
            poi.setBudgetCoreDesc(pri.getBudgetCenterName());
            poi.setEconomicMatters(pri.getEconomicIssuesNo());
            poi.setEconomicMattersDesc(pri.getEconomicIssuesDesc());
            // donate is unboxed for Integer.toString, so a null donate throws
            // NullPointerException.
            poi.setUses(Integer.toString(pri.getDonate()));
            poi.setProductCode(pri.getProductCode());
            poi.setProductCodeWx(pri.getProductCodeWx());

            poiList.add(poi);
        }
        order.setItems(poiList);

        // The order is created before the requisition changes, so the returned number can be
        // written to the head and to every line.
        String orderNo = purchaseOrderService.createPurOrder(order, currentCompnay, loginUser);

        updateApplyStatus(purchaseRequisition, PurchaseRequisitionStatusEnum.ORDER_TRANSFORMED, pr -> {
            pr.setTransformedType("O");
            pr.setTransformedNo(orderNo);
        });

        Date now = new Date();
        purchaseRequisition.getPurchaseRequisitionItemList().stream().forEach(item -> {
            // Each line is updated through purchaseRequisitionItemService.update with only the
            // order numbers and ordering date set in the callback.
            purchaseRequisitionItemService.update(item, it -> {
                it.setOrderNoWx(orderNo);
                it.setPurOrderNo(orderNo);
                it.setPurOrderingDate(now);
            });
        });


        // Budget ordering runs after the line update; prepay follows only for requisitions with at
        // least one prepay line and throws CommonException when the external request is refused.
        orderBudgetHandleService.ordering(purchaseRequisition);

        if (purchaseRequisition.getPurchaseRequisitionItemList().stream().filter(item -> Objects.equals(item.getPrepay(), 1)).count() > 0) {
            prepay(purchaseRequisition);
        }
    }

    /**
     * Turns each requisition into an inquiry order with a new code from the INQUIRY_ORDER_CODE
     * sequence and the given template, one target per distinct material code, the head's supplier
     * as the only inquiry supplier and business condition, and the head's files as purchase files.
     * The CreateCommand runs with the login user and current company, and the requisition then
     * becomes QUOTATION_TRANSFORMED with type "Q" and the inquiry code.
     */
    @Override
    @CacheEvict(value = "purchaseRequisitionHead", allEntries = true)
    @Transactional
    public List<PurchaseRequisitionHead> toQuotation(List<PurchaseRequisitionHead> purchaseRequisitionList, String templateId) {
        purchaseRequisitionList.forEach(purchaseRequisition -> {
            PurOrder purOrder = new PurOrder();
            purOrder.setOrderNo(generateCodeService.getNextCode("INQUIRY_ORDER_CODE"));
            purOrder.setPurOrderNo(purchaseRequisition.getApplyNo());

            purOrder.setTemplateId(templateId);

            // 询价物料
            List<ITarget> targetList = purchaseRequisition.getPurchaseRequisitionItemList().stream()
                    .filter(FilterUtils.distinctBy(PurchaseRequisitionItem::getMaterialCode))
                    .map(item -> {
                        // FilterUtils.distinctBy keeps one line per material code, so a target's
                        // purchasing number comes from a single kept line rather than a sum of
                        // lines; a code with no material throws CommonException naming it.
                        Material material = Optional.ofNullable(materialService.queryObjByCode(item.getMaterialCode()))
                                .orElseThrow(() -> new CommonException("不存在编码为" + item.getMaterialCode() + "的物料"));
                        TargetM001 target = new TargetM001();
                        target.buildFromMaterial(templateId, material);
                        target.setQuoteType(1);
                        target.setPropertyValueList(new ArrayList<>());

                        // 默认带出采购申请中的采购数量
                        target.setPurchasingNum(new BigDecimal(item.getDemandAmount().intValue()));
                        return target;
                    })
                    .collect(Collectors.toList());
            purOrder.setTargetList(targetList);

            // 询价供应商
            List<InquirySupplier> supplierList = new ArrayList<>(1);
            InquirySupplier supplier = new InquirySupplier();
            supplier.setSupCompanyId(purchaseRequisition.getSupCompanyId());
            supplier.setSupCompanyName(purchaseRequisition.getSupCompanyName());
            supplier.setSupCompanySrmCode(purchaseRequisition.getSupCompanyCode());
            supplierList.add(supplier);
            purOrder.setInquirySuppliers(supplierList);

            //商务条件
            List<InquiryBusiCondition> conditionList = new ArrayList<>(1);
            InquiryBusiCondition condition = new InquiryBusiCondition();
            condition.setSupCompanyId(purchaseRequisition.getSupCompanyId());
            condition.setSupCompanyName(purchaseRequisition.getSupCompanyName());
            condition.setSupCompanySrmCode(purchaseRequisition.getSupCompanyCode());
            conditionList.add(condition);
            purOrder.setBusiConditions(conditionList);

            //附件信息
            Optional.ofNullable(purchaseRequisition.getPurchaseRequisitionFileList()).ifPresent(fileList -> {
                // Each file becomes one purchase file with the fixed type 1, sources 2 and item
                // number "-10", carrying the attachment text as it is.
                List<InquiryPurFile> purFileList = fileList.stream()
                        .map(file -> {
                            InquiryPurFile purFile = new InquiryPurFile();
                            purFile.setType(1);
                            purFile.setSources(2);
                            purFile.setPurOrderItemNo("-10");
                            purFile.setAttachments(file.getAttachment());
                            return purFile;
                        })
                        .collect(Collectors.toList());
                purOrder.setPurFileList(purFileList);
            });

            CreateCommand cmd = new CreateCommand(purOrder);
            cmd.setPurUser(SpringSecurityUtils.getLoginUser());
            cmd.setPurCompany(CompanyUtils.currentCompany());

            inquiryCommandInvoker.invoke(cmd);

            // The status is written only after invoke returns, so a command that throws never
            // reaches this update.
            updateApplyStatus(purchaseRequisition, PurchaseRequisitionStatusEnum.QUOTATION_TRANSFORMED, pr -> {
                pr.setTransformedType("Q");
                pr.setTransformedNo(purOrder.getOrderNo());
            });
        });

        return purchaseRequisitionList;
    }

    /**
     * Builds one bidding per requisition from the current company, the initiator and the item
     * lines, passes it to biddingHeaderService.biddingFromPurchaseRequisition, and then marks the
     * requisition BIDDING_TRANSFORMED with type "B" and the bidding number taken from the header.
     */
    @Override
    @CacheEvict(value = "purchaseRequisitionHead", allEntries = true)
    @Transactional
    public List<PurchaseRequisitionHead> toBidding(List<PurchaseRequisitionHead> purchaseRequisitionList) {
        String projectId = ProjectUtils.getProjectId();
        Company currentCompnay = CompanyUtils.currentCompany();
        User currentUser = SpringSecurityUtils.getLoginUser();

        purchaseRequisitionList.forEach(purchaseRequisition -> {
            BiddingBaseVo bidding = new BiddingBaseVo();

            // 招标单头
            BiddingHeader biddingHeader = new BiddingHeader();
            biddingHeader.setPurCompanyId(currentCompnay.getId());
            biddingHeader.setPurCompanyCode(currentCompnay.getCompanyCode());
            biddingHeader.setPurCompanyName(currentCompnay.getCompanyFullName());
            biddingHeader.setPurUserId(purchaseRequisition.getManagerId());
            biddingHeader.setPurUserName(purchaseRequisition.getManagerName());
            biddingHeader.setBiddingName("采购需求转招投标(" + purchaseRequisition.getApplyNo() + ")");
            biddingHeader.setBiddingType("0");
            // totalMoney must be non-null, since toString is called on it.
            biddingHeader.setBiddingAmount(purchaseRequisition.getTotalMoney().toString());
            biddingHeader.setBiddingCurrency(purchaseRequisition.getCurrencyCode());
            biddingHeader.setBiddingSendBidder("0");
            // The purchasing user is set a second time here; these initiator values replace the
            // manager values set above.
            biddingHeader.setPurUserId(purchaseRequisition.getInitiatorId());
            biddingHeader.setPurUserName(purchaseRequisition.getInitiatorName());
            biddingHeader.setAccountCode(purchaseRequisition.getInitiatorBusinessBook());
            biddingHeader.setAccountSetId(purchaseRequisition.getInitiatorAccountSetId());
            biddingHeader.setAccountSetName(purchaseRequisition.getInitiatorAccountSetName());
            biddingHeader.setInstitutionsId(purchaseRequisition.getInitiatorCompanyCode());
            biddingHeader.setInstitutionsName(purchaseRequisition.getInitiatorCompanyName());
            biddingHeader.setInTheOrganizationId(purchaseRequisition.getInitiatorOrganizationId());
            biddingHeader.setInTheOrganizationName(purchaseRequisition.getInitiatorOrganizationName());
            biddingHeader.setDepartId(purchaseRequisition.getInitiatorDeptCode());
            biddingHeader.setDepartName(purchaseRequisition.getInitiatorDeptName());
            // 权限设置
            BiddingPower biddingPower = new BiddingPower();
            biddingPower.setBiddingTendererPower("0");
            biddingHeader.setBiddingPower(biddingPower);

            // 招标事项
            BiddingMatterExample example = new BiddingMatterExample();
            // The bidding matter is the first row of a one-row page from an example with no
            // criteria; when no row comes back the header has no matter.
            example.setPageView(new PageView(1, 1));
            PageView<BiddingMatter> biddingMatterPage = biddingMatterService.queryObjByPage(example);
            if (biddingMatterPage != null && CollectionUtils.isNotEmpty(biddingMatterPage.getQueryResult())) {
                BiddingMatter biddingMatter = biddingMatterPage.getQueryResult().get(0);
                biddingHeader.setBiddingMatterId(biddingMatter.getId());
                biddingHeader.setBiddingMatterName(biddingMatter.getBiddingMatterName());
            }

            // 招标明细
            BiddingContent biddingContent = new BiddingContent();
            biddingContent.setProjectId(projectId);
            biddingContent.setPurCompanyId(currentCompnay.getId());
            biddingContent.setPurCompanySrmCode(currentCompnay.getCompanyCode());
            biddingContent.setPurCompanyName(currentCompnay.getCompanyFullName());
            biddingContent.setPurUserId(purchaseRequisition.getInitiatorId());
            biddingContent.setPurUserName(purchaseRequisition.getInitiatorName());

            List<PurchaseRequisitionItem> itemList = purchaseRequisition.getPurchaseRequisitionItemList();
            List<BiddingContentMatter> matterList = new ArrayList<>(itemList.size());
            for (PurchaseRequisitionItem item : itemList) {
                BiddingContentMatter matter = new BiddingContentMatter();
                matter.setProjectId(projectId);
                matter.setPurCompanyId(currentCompnay.getId());
                matter.setPurCompanySrmCode(currentCompnay.getCompanyCode());
                matter.setPurCompanyName(currentCompnay.getCompanyFullName());
                matter.setPurUserId(purchaseRequisition.getInitiatorId());
                matter.setPurUserName(purchaseRequisition.getInitiatorName());
                matter.setCreateTime(new Date());
                // Each line becomes a content matter filled from its material, which must exist;
                // dosage is the demand amount cut via intValue, the unit price is copied and the
                // fixed price is the line's tax-inclusive amount.
                Material material = materialService.queryObjByCode(item.getMaterialCode());
                matter.setMaterialNo(material.getMaterialCode());
                matter.setMaterialDesc(material.getDescription());
                matter.setMaterialName(material.getMaterialName());
                matter.setMaterialSpec(material.getMaterialSpecification());
                matter.setMaterialFeatures(material.getBrandName());
                matter.setUnit(material.getBasicUnit());
                matter.setDosage((long) item.getDemandAmount().intValue());
                matter.setUnitPrice(item.getUnitPrice());
                matter.setSetThePrice(item.getAmountWithTax()); // 固定价格
                matter.setCurrency(purchaseRequisition.getCurrencyCode());
                matter.setQuotationMethod("1");
                matterList.add(matter);
            }
            biddingContent.setBiddingContentMatterList(matterList);

            // 招标供应商
            Optional.ofNullable(purchaseRequisition.getSupCompanyId()).ifPresent(t -> {
                // A supplier entry is added only when the head names a supplier; it is marked
                // qualified and unpaid, with an empty bank attachment array and a temporary code
                // from the SUPPLIER_TEMPORARY_CODE sequence.
                List<BiddingSupplier> biddingSupplierList = new ArrayList<>(1);
                BiddingSupplier biddingSupplier = new BiddingSupplier();
                biddingSupplier.setBankAttachment("[]");
                biddingSupplier.setIsPayMoney("0");
                biddingSupplier.setPartnerRoleCode(SupplierStatusEnum.QUALIFIED.code());
                biddingSupplier.setSupCompanyId(purchaseRequisition.getSupCompanyId());
                biddingSupplier.setSupCompanySrmCode(purchaseRequisition.getSupCompanyCode());
                biddingSupplier.setSupCompanyName(purchaseRequisition.getSupCompanyName());
                biddingSupplier.setSupplierTemporaryCode(generateCodeService.getNextCode("SUPPLIER_TEMPORARY_CODE"));
                biddingSupplierList.add(biddingSupplier);

                bidding.setBiddingSupplierList(biddingSupplierList);
            });

            bidding.setCompany(CompanyUtils.currentCompany());
            bidding.setUser(currentUser);
            bidding.setBiddingHeader(biddingHeader);
            bidding.setBiddingContent(biddingContent);

            biddingHeaderService.biddingFromPurchaseRequisition(bidding);

            // biddingNo is read only after biddingFromPurchaseRequisition returns, so a number
            // that call sets on this header object is what gets stored.
            updateApplyStatus(purchaseRequisition, PurchaseRequisitionStatusEnum.BIDDING_TRANSFORMED, pr -> {
                pr.setTransformedType("B");
                pr.setTransformedNo(biddingHeader.getBiddingNo());
            });
        });

        return purchaseRequisitionList;
    }

    /**
     * Closes each requisition's expense application through sinolifeApiService using its
     * bepApplySn and bepApplyType. A "Y" flag marks it CLOSED; otherwise CommonException names the
     * apply number and message and stops the loop. CommonException does not roll back, so
     * requisitions closed earlier in the same call stay CLOSED.
     */
    @Override
    @CacheEvict(value = "purchaseRequisitionHead", allEntries = true)
    @Transactional(noRollbackFor = {CommonException.class})
    public List<PurchaseRequisitionHead> close(List<PurchaseRequisitionHead> purchaseRequisitionList) {
        purchaseRequisitionList.stream().forEach(purchaseRequisition -> {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("expensesApplyNo", purchaseRequisition.getBepApplySn());
            paramMap.put("expensesApplyType", purchaseRequisition.getBepApplyType());

            Map<String, Object> resultMap = sinolifeApiService.expensesApplyClose(paramMap);

            if ("Y".equals(resultMap.get("flag"))) {
                updateApplyStatus(purchaseRequisition, PurchaseRequisitionStatusEnum.CLOSED);
            } else {
                throw new CommonException(String.format("申请单 %s 关闭失败: %s", purchaseRequisition.getApplyNo(), resultMap.get("message")));
            }
        });
        return purchaseRequisitionList;
    }

    /**
     * Delegates to updateByPrimaryKeySelective, so the head and each line in its list are updated
     * with their non-null fields.
     */
    @Override
    @CacheEvict(value = {"purchaseRequisitionHead", "purchaseRequisitionItem"}, allEntries = true)
    public void updateSupplierInfo(PurchaseRequisitionHead purchaseRequisition) {
        updateByPrimaryKeySelective(purchaseRequisition);
    }

    /**
     * Updates the head, then each line of the attached list by primary key; stored lines not in
     * the list are untouched, and a null or empty list updates the head only.
     */
    @Override
    @Transactional
    @CacheEvict(value = {"purchaseRequisitionHead", "purchaseRequisitionItem"}, allEntries = true)
    public void updateByPrimaryKeySelective(PurchaseRequisitionHead purchaseRequisition) {
        purchaseRequisitionHeadMapper.updateByPrimaryKeySelective(purchaseRequisition);
        if (CollectionUtils.isNotEmpty(purchaseRequisition.getPurchaseRequisitionItemList())) {
            purchaseRequisition.getPurchaseRequisitionItemList()
                    .stream()
                    .forEach(purchaseRequisitionItemService::updateByPrimaryKeySelective);
        }
    }

    /**
     * Loads missing item lines and then missing enabled files into the head and returns the same
     * object.
     */
    @Override
    public PurchaseRequisitionHead checkOutLine(PurchaseRequisitionHead purchaseRequisition) {
        return checkOutAttachmentLine(checkOutDetailLine(purchaseRequisition));
    }

    /**
     * The flags force a reload even when the lists are already present.
     */
    @Override
    public PurchaseRequisitionHead checkOutLine(PurchaseRequisitionHead purchaseRequisition, boolean forceCheckOutDetailLine, boolean forceCheckoutAttachmentLine) {
        return checkOutAttachmentLine(checkOutDetailLine(purchaseRequisition, forceCheckOutDetailLine), forceCheckoutAttachmentLine);
    }

    @Override
    public PurchaseRequisitionHead checkOutDetailLine(PurchaseRequisitionHead purchaseRequisition) {
        return checkOutDetailLine(purchaseRequisition, false);
    }

    /**
     * Items are loaded by headId when forced or when the list is null or empty; the loaded list
     * replaces whatever was set.
     */
    @Override
    public PurchaseRequisitionHead checkOutDetailLine(PurchaseRequisitionHead purchaseRequisition, boolean force) {
        // 获取明细数据
        if (force || CollectionUtils.isEmpty(purchaseRequisition.getPurchaseRequisitionItemList())) {
            PurchaseRequisitionItemExample itemExample = new PurchaseRequisitionItemExample();
            itemExample.or().andHeadIdEqualTo(purchaseRequisition.getId());

            List<PurchaseRequisitionItem> itemList = purchaseRequisitionItemService.queryAllObjByExample(itemExample);
            purchaseRequisition.setPurchaseRequisitionItemList(itemList);
        }
        return purchaseRequisition;
    }

    @Override
    public PurchaseRequisitionHead checkOutAttachmentLine(PurchaseRequisitionHead purchaseRequisition) {
        return checkOutAttachmentLine(purchaseRequisition, false);
    }

    /**
     * Unlike items, files are reloaded only when the list is null, so an empty list counts as
     * loaded; only enabled files are fetched.
     */
    @Override
    public PurchaseRequisitionHead checkOutAttachmentLine(PurchaseRequisitionHead purchaseRequisition, boolean force) {
        // 获取附件信息
        if (force || purchaseRequisition.getPurchaseRequisitionFileList() == null) {
            PurchaseRequisitionFileExample fileExample = new PurchaseRequisitionFileExample();
            fileExample.or().andHeadIdEqualTo(purchaseRequisition.getId()).andIsEnableEqualTo(Constant.YES_INT);
            List<PurchaseRequisitionFile> fileList = purchaseRequisitionFileService.queryAllObjByExample(fileExample);
            purchaseRequisition.setPurchaseRequisitionFileList(fileList);
        }

        return purchaseRequisition;
    }

    /**
     * Refreshes market prices on requisitions whose dataSource equals ProductOriginEnum.JD's
     * value, unless the status is APPROVED, ADJUSTMENT_REQUIRED or ORDER_TRANSFORMED. The eviction
     * has no allEntries, so it targets the key derived from the arguments rather than clearing the
     * caches.
     */
    @Override
    @Transactional
    @CacheEvict({"purchaseRequisitionHead", "purchaseRequisitionItem"})
    public void updateMarketPriceIfNecessary(PurchaseRequisitionHead purchaseRequisition, boolean save) {
        if (ObjectUtils.equalsOne(
                purchaseRequisition.getApplyStatusCode(),
                PurchaseRequisitionStatusEnum.APPROVED.code(),
                PurchaseRequisitionStatusEnum.ADJUSTMENT_REQUIRED.code(),
                PurchaseRequisitionStatusEnum.ORDER_TRANSFORMED.code())) {
            return;
        }

        // 京东商品
        if (ProductOriginEnum.JD.getValue().equals(purchaseRequisition.getDataSource())) {
            ObjectHolder<Boolean> updateRequired = ObjectHolder.of(false);

            // Each line with a productCodeWx is matched to enabled inventory rows by that code and
            // takes the first row's price; lines without the code, or with no inventory row, are
            // left as they are.
            purchaseRequisition.getPurchaseRequisitionItemList()
                    .stream()
                    .filter(item -> StringUtils.isNotBlank(item.getProductCodeWx()))
                    .forEach(item -> {
                        PurchaseProductInventoryExample example = new PurchaseProductInventoryExample();
                        example.createCriteria().andProductCodeWxEqualTo(item.getProductCodeWx())
                                .andIsEnableEqualTo(Constant.YES_INT);
                        Optional.ofNullable(purchaseProductInventoryService.queryAllObjByExample(example))
                                .filter(CollectionUtils::isNotEmpty)
                                .ifPresent(list -> {
                                    BigDecimal marketPrice = list.get(0).getProductPrice();
                                    // Only a changed price triggers work: the line takes the new
                                    // unit price, and when it has a demand amount its market price
                                    // becomes price times the integer demand and its prepay amount
                                    // that plus freight, so 12.50 × 4 = 50.00 with freight 6.00
                                    // gives 56.00.
                                    if (!Objects.equals(item.getMarketUnitPrice(), marketPrice)) {
                                        updateRequired.value = true;

                                        item.setMarketUnitPrice(marketPrice);

                                        if (item.getDemandAmount() != null) {
                                            BigDecimal demandAmount = new BigDecimal(item.getDemandAmount().intValue());
                                            item.setMarketPrice(BigDecimalFunction.MULTIPLY.apply(marketPrice, demandAmount));
                                            item.setPrepayAmount(BigDecimalFunction.ADD.apply(item.getMarketPrice(), item.getFreight()));
                                        }
                                    }
                                });
                    });

            // The head total is recomputed only when some line changed, summing market price plus
            // freight over lines that have both; when no line has both, the total keeps its old
            // value.
            if (updateRequired.value) {
                // 在商城实时现价时也需要计算总价
                purchaseRequisition.getPurchaseRequisitionItemList()
                        .stream()
                        .filter(item -> item.getMarketPrice() != null && item.getFreight() != null)
                        .map(item -> BigDecimalFunction.ADD.apply(item.getMarketPrice(), item.getFreight()))
                        .reduce(BigDecimalFunction.ADD)
                        .ifPresent(purchaseRequisition::setMarketTotalPrice);

                // With save true the head is written with updateByPrimaryKey, which writes every
                // column, and the lines selectively; with save false the new values stay on the
                // objects only.
                if (save) {
                    purchaseRequisitionHeadMapper.updateByPrimaryKey(purchaseRequisition);
                    purchaseRequisition.getPurchaseRequisitionItemList()
                            .stream()
                            .forEach(purchaseRequisitionItemService::updateByPrimaryKeySelective);
                }
            }
        }
    }

    /**
     * Starts the prepayment of a requisition through sinolifeApiService.transactionInitiation,
     * sending its expense application number and one loan detail per line with prepay 1. The head
     * and a non-empty line list are asserted first.
     */
    @Override
    @CacheEvict(value = {"purchaseRequisitionHead", "purchaseRequisitionItem"}, allEntries = true)
    public void prepay(PurchaseRequisitionHead purchaseRequisition) {
        Assert.isNotNull(purchaseRequisition, "采购申请头不能为空");
        Assert.isNotEmpty(purchaseRequisition.getPurchaseRequisitionItemList(), "采购申请行不能为空");

        boolean isJdPurchaseRequisition = ProductOriginEnum.isJD(purchaseRequisition.getDataSource());

        List<PurchaseRequisitionItem> toBeUpdatedList = new LinkedList<>();
        Map<String, Object> paramMap = Optional.ofNullable(purchaseRequisition)
                .map(head -> {
                    ObjectHolder<String> isAdjust = ObjectHolder.of("N");
                    Map<String, Object> pm = new HashMap<>();
                    pm.put("expensesApplyNo", head.getBepApplySn());
                    pm.put("applySource", "3");
                    List<Object> lendApplyDetailList = head.getPurchaseRequisitionItemList()
                            .stream()
                            .filter(item -> Objects.equals(item.getPrepay(), 1))
                            .map(item -> {

                                // For requisitions ProductOriginEnum.isJD accepts, each prepay
                                // line's amount is recomputed as freight, 0 when null, plus the
                                // tax-inclusive amount, so 95.00 + 8.00 gives 103.00, and isAdjust
                                // becomes "Y"; other requisitions send the stored prepay amounts
                                // with isAdjust "N".
                                if (isJdPurchaseRequisition) {
                                    BigDecimal freight = item.getFreight() != null ? item.getFreight() : BigDecimal.ZERO;
                                    BigDecimal prepayAmount = freight.add(item.getAmountWithTax());
                                    isAdjust.value = "Y";
                                    item.setPrepayAmount(prepayAmount);

                                    toBeUpdatedList.add(item);
                                }

                                Map<String, Object> lendApplyDetail = new HashMap<>();
                                lendApplyDetail.put("lendSeq", item.getItemNo());
                                lendApplyDetail.put("applyAmount", item.getPrepayAmount());
                                return lendApplyDetail;
                            }).collect(Collectors.toList());
                    pm.put("isAdjust", isAdjust.value);
                    pm.put("lendApplyDetailList", lendApplyDetailList);
                    return pm;
                })
                .orElse(Collections.emptyMap());

        Map<String, Object> resultMap = sinolifeApiService.transactionInitiation(paramMap);
        // A "Y" flag sets PREPAYING with prepayStatus 1 and only then writes the recomputed prepay
        // amounts; on failure those amounts stay only on the in-memory lines and CommonException
        // carries the returned message.
        if ("Y".equals(resultMap.get("flag"))) {
            updateApplyStatus(purchaseRequisition, PurchaseRequisitionStatusEnum.PREPAYING, pr -> {
                pr.setPrepayStatus(1);
            });

            toBeUpdatedList.stream().forEach(item -> purchaseRequisitionItemService.update(item, it -> it.setPrepayAmount(item.getPrepayAmount())));
        } else {
            throw new CommonException("发起预付失败,原因: " + resultMap.get("message"));
        }
    }

    /**
     * Deletes stored lines of the head whose ids are not in its current list; an empty list
     * deletes nothing rather than every line.
     */
    private void removeDeletedLine(PurchaseRequisitionHead purchaseRequisition) {
        List<String> itemIdList = purchaseRequisition.getPurchaseRequisitionItemList().stream().map(PurchaseRequisitionItem::getId).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(itemIdList)) {
            PurchaseRequisitionItemExample itemExample = new PurchaseRequisitionItemExample();
            itemExample.createCriteria()
                    .andHeadIdEqualTo(purchaseRequisition.getId())
                    .andIdNotIn(itemIdList);
            purchaseRequisitionItemService.deleteByExample(itemExample);
        }
    }

    /**
     * Accepts edited lines for a prepaid requisition, checks each against its stored prepay
     * amount, saves the head and lines, orders the requisition again through toOrder and finally
     * deletes stored lines missing from the edit.
     */
    @Override
    @CacheEvict(value = {"purchaseRequisitionHead", "purchaseRequisitionItem"}, allEntries = true)
    @Transactional
    public PurchaseRequisitionHead adjustRequisition(PurchaseRequisitionHead purchaseRequisition) {
        PurchaseRequisitionHead old = queryObjById(purchaseRequisition.getId());
        checkOutLine(old);
        // Every submitted line must carry the id of a stored line, since its stored copy is looked
        // up by id and used without a null check; duplicate stored ids make toMap throw
        // IllegalStateException.
        Map<String, PurchaseRequisitionItem> oldItemMap = old.getPurchaseRequisitionItemList()
                .stream()
                .collect(Collectors.toMap(item -> item.getId(), item -> item));
        // calcFreight runs before the check, which reads each line's freight afterwards.
        purchaseRequisitionItemService.calcFreight(purchaseRequisition.getPurchaseRequisitionItemList());
        purchaseRequisition.getPurchaseRequisitionItemList().stream().forEach(item -> {
            PurchaseRequisitionItem oldItem = oldItemMap.get(item.getId());
            BigDecimal freight = item.getFreight() != null ? item.getFreight() : BigDecimal.ZERO;
            // A line is rejected when its stored prepay amount is below the tax-inclusive amount
            // plus freight: prepay 100.00 against 95.00 + 8.00 = 103.00 throws, while 95.00 + 5.00
            // = 100.00 passes.
            if (oldItem.getPrepayAmount().compareTo(item.getAmountWithTax().add(freight)) == -1) {
                throw new CommonException("每行的含税金额与运费之和不能大于该行的预付金额!");
            }
        });
        updateByPrimaryKeySelective(purchaseRequisition);

        ArrayList<PurchaseRequisitionHead> purchaseRequisitionList = new ArrayList<>(1);
        purchaseRequisitionList.add(purchaseRequisition);
        toOrder(purchaseRequisitionList);

        // toOrder works on the submitted in-memory list; stored lines absent from it are deleted
        // only afterwards.
        removeDeletedLine(purchaseRequisition);

        return purchaseRequisition;
    }

    /**
     * Delegates with no extra setter, so only the status and update time are written.
     */
    @Override
    @CacheEvict(value = {"purchaseRequisitionHead"}, allEntries = true)
    public PurchaseRequisitionHead updateApplyStatus(PurchaseRequisitionHead purchaseRequisition, PurchaseRequisitionStatusEnum status) {
        return updateApplyStatus(purchaseRequisition, status, null);
    }

    /**
     * Sets the status code, description and update time on the caller's object and on a fresh head
     * holding only the id, and writes that fresh head with a selective update, so only those
     * columns and any extra fields reach the database while other changes on the caller's object
     * are not saved. The caller's object is returned.
     */
    @Override
    @CacheEvict(value = {"purchaseRequisitionHead"}, allEntries = true)
    public PurchaseRequisitionHead updateApplyStatus(PurchaseRequisitionHead purchaseRequisition, PurchaseRequisitionStatusEnum status, Consumer<PurchaseRequisitionHead> extraSetter) {
        Date now = new Date();
        purchaseRequisition.setApplyStatusCode(status.code());
        purchaseRequisition.setApplyStatusDesc(status.desc());
        purchaseRequisition.setUpdateTime(now);

        PurchaseRequisitionHead updateVO = new PurchaseRequisitionHead();
        updateVO.setId(purchaseRequisition.getId());
        updateVO.setApplyStatusCode(status.code());
        updateVO.setApplyStatusDesc(status.desc());
        updateVO.setUpdateTime(now);

        // extraSetter runs on both objects so the row and the in-memory head carry the same extra
        // values; a null setter skips this step.
        if (extraSetter != null) {
            extraSetter.accept(updateVO);
            extraSetter.accept(purchaseRequisition);
        }

        purchaseRequisitionHeadMapper.updateByPrimaryKeySelective(updateVO);

        return purchaseRequisition;
    }

    /**
     * Writes every column of the head; item lines are not touched.
     */
    @Override
    @Transactional
    @CacheEvict(value = {"purchaseRequisitionHead"}, allEntries = true)
    public void updateByPrimaryKey(PurchaseRequisitionHead purchaseRequisition) {
        purchaseRequisitionHeadMapper.updateByPrimaryKey(purchaseRequisition);
    }

    /**
     * Loads lines if missing, then sums tax-inclusive amount plus freight over lines that have an
     * amount, counting null freight as 0, sets the sum as the head's total money and returns it.
     * For example 100.00 with freight 5.00 plus 50.00 without freight gives 155.00, and no lines
     * give 0.
     */
    @Override
    public BigDecimal calcTotalMoney(PurchaseRequisitionHead purchaseRequisition) {
        checkOutDetailLine(purchaseRequisition);
        ObjectHolder<BigDecimal> totalMoney = ObjectHolder.of(BigDecimal.ZERO);

        purchaseRequisition.getPurchaseRequisitionItemList()
                .stream()
                .filter(item -> item.getAmountWithTax() != null)
                .forEach(item -> {
                    BigDecimal freight = item.getFreight() != null ? item.getFreight() : BigDecimal.ZERO;
                    totalMoney.value = totalMoney.value.add(item.getAmountWithTax()).add(freight);
                });

        purchaseRequisition.setTotalMoney(totalMoney.value);
        return totalMoney.value;
    }

    /**
     * Lists finished, approved biddings of the manager's organisation whose current-round winning
     * material offers cover the requisition, each with the first offer's supplier and the total
     * the requisition would cost at those prices, sorted by that total with the cheapest first.
     */
    @Override
    public List<BiddingFollowableHistoryVO> findFollowableBiddingHistory(PurchaseRequisitionHead purchaseRequisition) {
        List<PurchaseRequisitionItem> itemList = purchaseRequisition.getPurchaseRequisitionItemList();
        List<String> materialCodeList = itemList.stream()
                .map(PurchaseRequisitionItem::getMaterialCode)
                .collect(Collectors.toList());

        //根据 申请组织 查询定标完成的招标单
        BiddingHeaderExample biddingHeaderExample = new BiddingHeaderExample();
        biddingHeaderExample.or()
                .andInTheOrganizationIdEqualTo(purchaseRequisition.getManagerOrganizationId())
                .andBiddingAuditstatusEqualTo(ApprovalStatusEnum.ADOPT_APPROVAL.getValue())
                .andBiddingStatusEqualTo(TenderStatusEumn.ISFINISH.getValue());
        List<BiddingHeader> biddingHeaderList = biddingHeaderService.queryAllObjByExample(biddingHeaderExample);

        if (CollectionUtils.isEmpty(biddingHeaderList)) {
            return Collections.emptyList();
        }

        List<BiddingFollowableHistoryVO> result = new LinkedList<>();

        // 筛选中标包含所有物料的招标单
        biddingHeaderList.stream()
                .forEach(biddingHeader -> {
                    BiddingOfferExample biddingOfferExample = new BiddingOfferExample();
                    biddingOfferExample.or()
                            .andBiddingNoEqualTo(biddingHeader.getBiddingNo())
                            .andRequirementTypeCodeEqualTo("material")
                            .andIsBiddingEqualTo(Constant.YES_INT.toString())
                            .andBiddingRoundsNumberEqualTo(biddingHeader.getBiddingCurrentRound());
                    List<BiddingOffer> biddingOfferList = biddingOfferService.queryAllObjByExample(biddingOfferExample);

                    if (CollectionUtils.isNotEmpty(biddingOfferList)) {
                        // The coverage test unions the offer project numbers with the
                        // requisition's material codes and compares its size with the offer count:
                        // offers for A and B with lines A and B give {A, B}, size 2, accepted; an
                        // added line for C gives size 3 and is rejected, and two offers for the
                        // same project number also make the sizes differ.
                        Set<String> biddingMaterialCodeList = biddingOfferList
                                .stream()
                                .map(BiddingOffer::getProjectNo)
                                .collect(Collectors.toSet());
                        biddingMaterialCodeList.addAll(materialCodeList);

                        // 所有物料均有对应的供应商
                        if (biddingOfferList.size() == biddingMaterialCodeList.size()) {
                            BiddingFollowableHistoryVO history = new BiddingFollowableHistoryVO();
                            history.setBiddingId(biddingHeader.getId());
                            history.setBiddingNo(biddingHeader.getBiddingNo());
                            history.setSupCompanyCode(biddingOfferList.get(0).getSupCompanySrmCode());
                            history.setSupCompanyName(biddingOfferList.get(0).getSupCompanyName());
                            // calcTotalMoneyForBidding prices each line with the first offer found
                            // for its material.
                            history.setTotalMoney(calcTotalMoneyForBidding(itemList, biddingOfferList));
                            result.add(history);
                        }
                    }
                });

        result.sort((a, b) -> a.getTotalMoney().compareTo(b.getTotalMoney()));
        return result;
    }

    /**
     * Applies a chosen bidding after checkBiddingHistoryFollowable re-validates it: each line
     * takes the supplier and unit price of the first offer for its material and a tax-inclusive
     * amount of price times integer demand, and the head becomes BIDDING_FINISHED with the first
     * offer's supplier, type "B", the bidding number as both transformed and followed number, and
     * the summed total.
     */
    @Override
    @Transactional
    @CacheEvict(value = {"purchaseRequisitionHead", "purchaseRequisitionItem"}, allEntries = true)
    public void followBiddingHistory(PurchaseRequisitionHead purchaseRequisition, BiddingFollowableHistoryVO history) {
        // 校验
        List<BiddingOffer> biddingOfferList = checkBiddingHistoryFollowable(purchaseRequisition, history);

        Map<String, List<BiddingOffer>> materialOfferMap = biddingOfferList.stream().collect(Collectors.groupingBy(BiddingOffer::getProjectNo));

        ObjectHolder<BigDecimal> totalMoney = ObjectHolder.of(BigDecimal.ZERO);
        // 更新受影响行的供应商、单价、含税金额信息
        purchaseRequisition.getPurchaseRequisitionItemList().stream()
                .forEach(item -> {
                    BiddingOffer biddingOffer = materialOfferMap.get(item.getMaterialCode()).get(0);
                    // Offer prices are stored as strings and parsed here, so an offer price "12.5"
                    // and a demand of 4 give 12.5 × 4 for the line.
                    final BigDecimal unitPrice = new BigDecimal(biddingOffer.getOfferUnitPrice());
                    final BigDecimal amount = new BigDecimal(item.getDemandAmount().intValue());
                    final BigDecimal amountWithTax = BigDecimalFunction.MULTIPLY.apply(unitPrice, amount);
                    totalMoney.value = BigDecimalFunction.ADD.apply(totalMoney.value, amountWithTax);
                    purchaseRequisitionItemService.update(item, it -> {
                        it.setSupCompanyId(biddingOffer.getSupCompanyId());
                        it.setSupCompanyCode(biddingOffer.getSupCompanySrmCode());
                        it.setSupCompanyName(biddingOffer.getSupCompanyName());
                        it.setUnitPrice(unitPrice);
                        it.setAmountWithTax(amountWithTax);
                    });
                });

        updateApplyStatus(purchaseRequisition, PurchaseRequisitionStatusEnum.BIDDING_FINISHED, pr -> {

            BiddingOffer biddingOffer = biddingOfferList.get(0);

            pr.setSupCompanyId(biddingOffer.getSupCompanyId());
            pr.setSupCompanyCode(biddingOffer.getSupCompanySrmCode());
            pr.setSupCompanyName(biddingOffer.getSupCompanyName());

            pr.setTransformedType("B");
            pr.setTransformedNo(history.getBiddingNo());

            pr.setFollowedBiddingNo(history.getBiddingNo());

            pr.setTotalMoney(totalMoney.value);
        });
    }

    /**
     * Returns the first head with the apply number, or null when none matches; lines are not
     * loaded.
     */
    @Override
    public PurchaseRequisitionHead findByApplyNo(String applyNo) {
        PurchaseRequisitionHeadExample example = new PurchaseRequisitionHeadExample();
        example.createCriteria().andApplyNoEqualTo(applyNo);

        List<PurchaseRequisitionHead> list = queryAllObjByExample(example);

        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        return list.get(0);
    }

    /**
     * Uses the same pricing as followBiddingHistory without saving anything; every line's material
     * must have an offer, since the list found for it is read at index 0.
     */
    private BigDecimal calcTotalMoneyForBidding(List<PurchaseRequisitionItem> itemList, List<BiddingOffer> offerList) {
        Map<String, List<BiddingOffer>> materialOfferMap = offerList.stream().collect(Collectors.groupingBy(BiddingOffer::getProjectNo));

        ObjectHolder<BigDecimal> totalMoney = ObjectHolder.of(BigDecimal.ZERO);

        itemList.stream().forEach(purchaseRequisitionItem -> {
            String materialCode = purchaseRequisitionItem.getMaterialCode();
            List<BiddingOffer> list = materialOfferMap.get(materialCode);
            final BigDecimal unitPrice = new BigDecimal(list.get(0).getOfferUnitPrice());
            final BigDecimal amount = new BigDecimal(purchaseRequisitionItem.getDemandAmount().intValue());
            final BigDecimal amountWithTax = BigDecimalFunction.MULTIPLY.apply(unitPrice, amount);
            totalMoney.value = BigDecimalFunction.ADD.apply(totalMoney.value, amountWithTax);
        });
        return totalMoney.value;
    }

    /**
     * Re-checks a chosen history against stored data, since the VO comes from the caller: the
     * bidding must exist, belong to the requisition's manager organisation, be approved and
     * finished, have winning current-round material offers, and pass the same coverage test as
     * findFollowableBiddingHistory. Each failed check throws with its own message, and the offers
     * are returned when all pass.
     */
    private List<BiddingOffer> checkBiddingHistoryFollowable(PurchaseRequisitionHead purchaseRequisition, BiddingFollowableHistoryVO history) {
        BiddingHeader biddingHeader = biddingHeaderService.queryObjById(history.getBiddingId());
        Assert.isNotNull(biddingHeader, "不存在ID为" + history.getBiddingId() + "的招标单");
        if (!Objects.equals(purchaseRequisition.getManagerOrganizationId(), biddingHeader.getInTheOrganizationId())) {
            throw new CommonException("不能沿用其它机构的招标单");
        }
        if (!ApprovalStatusEnum.ADOPT_APPROVAL.getValue().equals(biddingHeader.getBiddingAuditstatus())) {
            throw new CommonException("不能沿用定标未审批通过的招标单");
        }
        if (!TenderStatusEumn.ISFINISH.getValue().equals(biddingHeader.getBiddingStatus())) {
            throw new CommonException("不能沿用未结案的招标单");
        }

        BiddingOfferExample biddingOfferExample = new BiddingOfferExample();
        biddingOfferExample.or()
                .andBiddingNoEqualTo(biddingHeader.getBiddingNo())
                .andRequirementTypeCodeEqualTo("material")
                .andIsBiddingEqualTo(Constant.YES_INT.toString())
                .andBiddingRoundsNumberEqualTo(biddingHeader.getBiddingCurrentRound());
        List<BiddingOffer> biddingOfferList = biddingOfferService.queryAllObjByExample(biddingOfferExample);

        if (CollectionUtils.isEmpty(biddingOfferList)) {
            throw new CommonException("该招标单没有中标供应商,不能沿用");
        }

        List<String> materialCodeList = purchaseRequisition.getPurchaseRequisitionItemList()
                .stream()
                .map(PurchaseRequisitionItem::getMaterialCode)
                .collect(Collectors.toList());

        Set<String> biddingMaterialCodeList = biddingOfferList.stream()
                .map(BiddingOffer::getProjectNo)
                .collect(Collectors.toSet());
        biddingMaterialCodeList.addAll(materialCodeList);

        if (biddingOfferList.size() != biddingMaterialCodeList.size()) {
            throw new CommonException("采购申请中包含了该招标单中不包含的物料,不能沿用");
        }
        return biddingOfferList;
    }

}
