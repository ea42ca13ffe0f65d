/*
 * Spring service that stores, caches and queries purchase orders, and turns a purchase application
 * into a saved order with its lines. The three create methods share one path. They validate the
 * header, fill buyer and organization fields from the department, set header defaults and a
 * number, and insert the header. Each line is then checked, filled from the header, inserted and
 * given a zeroed extension row. A non-JIT delivery plan is queued unless the order is a return. JD
 * and QI_XIN orders also become a confirmed order with a delivery order. The same mutable
 * PurchaseOrder flows through every helper, so the helpers must run in order.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.OrderCommandInvoker;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.company.web.vo.DepartmentExcelVO;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.utils.DeliveryOrderReturnEnum;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.delivery.utils.DeliveryTypeEnum;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.plan.command.nonejit.pur.NoneJitPlanCreateCmd;
import com.selbelor.base.product.vo.ProductOriginEnum;
import com.selbelor.base.purchase.command.order.RemindOfPurchaseOrderCmd;
import com.selbelor.base.purchase.dao.PurchaseOrderMapper;
import com.selbelor.base.purchase.entity.PurOrderItemExt;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderExample;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.service.PurOrderItemExtService;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.base.purchase.utils.ChangeTypeEnum;
import com.selbelor.base.purchase.utils.IsRefuseStatusEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderDeliveryStatusEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderIsEnableEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderSendStatusEnum;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description 采购订单接口
 */
@Service("purchaseOrderService")
public class PurchaseOrderServiceImpl implements PurchaseOrderService {

    /**
     * Used only by processResult, to log each input or lookup failure before throwing.
     */
    private static Logger logger = LoggerFactory.getLogger(PurchaseOrderServiceImpl.class);

    @Resource
    protected PurchaseOrderMapper purchaseOrderMapper;

    @Resource
    protected CompanyService companyService;

    @Resource
    protected ThreadPoolTaskExecutor defaultThreadPool;
    /**
     * Runs command objects: the overdue reminder in overduePush and the non-JIT plan creation in
     * the create methods.
     */
    @Resource
    protected OrderCommandInvoker invoker;
    @Resource
    protected PurchaseOrderItemService purchaseOrderItemService;
    @Resource
    protected PurOrderItemExtService purOrderItemExtService;
    @Resource
    protected GenerateCodeService generateCodeService;

    @Resource
    protected DepartmentService departmentService;

    @Resource
    protected MaterialService materialService;


    /**
     * Clears every entry of both the order and the order-line caches, while the other writes here
     * clear only the order cache.
     */
    @Override
    @Transactional
    @CacheEvict(value = {"purchaseOrder", "purchaseOrderItem"}, allEntries = true)
    public void addObj(PurchaseOrder purchaseOrder) {
        purchaseOrderMapper.insertSelective(purchaseOrder);
    }

    /**
     * Deletes only the header row by key; lines and extension rows are not touched here. The whole
     * purchaseOrder cache is cleared.
     */
    @Override
    @Transactional
    @CacheEvict(value = "purchaseOrder", allEntries = true)
    public void deleteObjById(String id) {
        purchaseOrderMapper.deleteByPrimaryKey(id);
    }

    @Override
    @Transactional
    @CacheEvict(value = "purchaseOrder", allEntries = true)
    public void modifyObj(PurchaseOrder t) {
        // A blank id stops the update. The selective update writes only the non-null fields of t
        // and leaves the other columns as they are.
        Assert.isNotBlank(t.getId(), "id 为空，无法更新");
        purchaseOrderMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * The cached result is stored under a key built by the redisKeyGenerator bean. Any write
     * method above clears it, because they all evict the whole cache.
     */
    @Override
    @Cacheable(value = "purchaseOrder", keyGenerator = "redisKeyGenerator")
    public PurchaseOrder queryObjById(String id) {
        return purchaseOrderMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "purchaseOrder", keyGenerator = "redisKeyGenerator")
    public List<PurchaseOrder> queryAllObjByExample(PurchaseOrderExample example) {
        return purchaseOrderMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "purchaseOrder", keyGenerator = "redisKeyGenerator")
    public PageView<PurchaseOrder> queryObjByPage(PurchaseOrderExample example) {
        PageView<PurchaseOrder> pageView = example.getPageView();
        List<PurchaseOrder> list = purchaseOrderMapper.selectByExampleByPage(example);
        for (PurchaseOrder purchaseOrder : list) {
            Company company = companyService.queryObjById(purchaseOrder.getSupCompanyId());
            if (company != null) {
                purchaseOrder.setSupCompanyShortName(company.getCompanyName());
            }
        }
        pageView.setQueryResult(list);
        return pageView;
    }

    @Override
    @Cacheable(value = "purchaseOrder", keyGenerator = "redisKeyGenerator")
    public PageView<PurchaseOrder> queryHisObjByPage(PurchaseOrderExample example) {
        PageView<PurchaseOrder> pageView = example.getPageView();
        pageView.setQueryResult(purchaseOrderMapper.selectHisByExampleByPage(example));
        return pageView;
    }

    @Override
    @Transactional
    @CacheEvict(value = "purchaseOrder", allEntries = true)
    public void updateByPurcahseOrder(PurchaseOrder record, PurchaseOrderExample example) {
        purchaseOrderMapper.updateByExampleSelective(record, example);
    }

    @Override
    @Cacheable(value = "purchaseOrder", keyGenerator = "redisKeyGenerator")
    public PageView<PurchaseOrder> queryObjNoItemsByPage(PurchaseOrderExample example, String purUserId, String materialCode, String brand) {
        // The page view is passed to the mapper along with the user, material code and brand
        // filters, and the rows are stored back on it.
        PageView<PurchaseOrder> pageView = example.getPageView();
        List<PurchaseOrder> list = purchaseOrderMapper.selectForPurUserByExampleByPage(example, pageView, purUserId, materialCode, brand);
        pageView.setQueryResult(list);
        return pageView;
    }

    @Override
    @Cacheable(value = "purchaseOrder", keyGenerator = "redisKeyGenerator")
    public PurchaseOrder queryByOrderNo(String projectId, String orderNo) {
        PurchaseOrderExample example = new PurchaseOrderExample();
        example.createCriteria().andOrderNoEqualTo(orderNo);
        List<PurchaseOrder> list = queryAllObjByExample(example);
        if (list != null && list.size() > 1) {
            throw new CommonException("出现重复订单号的问题");
        }
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    @Override
    @Transactional
    @CacheEvict(value = "purchaseOrder", allEntries = true)
    public String insertHis(String orderId, String cause) {
        // The history row gets its own new UUID, the source order id, the cause and the current
        // time. The UUID is returned so the caller can refer to the history row.
        String uuid = UUIDGenerator.generateUUID();
        purchaseOrderMapper.insertHis(uuid, orderId, cause, new Date());
        return uuid;
    }

    @Override
    public void overduePush() {
        // All reminder work is done by the command, which this service only hands to the invoker.
        RemindOfPurchaseOrderCmd command = new RemindOfPurchaseOrderCmd();
        invoker.invoke(command);
    }

    @Override
    @Transactional
    @CacheEvict(value = "purchaseOrder", allEntries = true)
    public void deleteByExample(PurchaseOrderExample example) {
        // A null example, or one with no criteria groups, is rejected. Without criteria the delete
        // would match the whole table.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        purchaseOrderMapper.deleteByExample(example);
    }

    @Override
    @Transactional
    @CacheEvict(value = "purchaseOrder", allEntries = true)
    public void addAll(List<PurchaseOrder> list) {
        // A null or empty list does nothing.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Every record gets a fresh UUID before the batch insert, and any id the caller set is
        // overwritten.
        list.forEach(record -> record.setId(UUIDGenerator.generateUUID()));
        purchaseOrderMapper.insertBatch(list);
    }

    /**
     * 采购申请转采购订单
     *
     * @param purchaseOrder
     * @param purCompany
     * @param purUser
     * @return
     */
    @Override
    @CacheEvict(value = "purchaseOrder", allEntries = true)
    @Transactional
    public String createPurOrder(PurchaseOrder purchaseOrder, Company purCompany, User purUser) {

        // These four application references are required. Any missing one stops the conversion
        // before anything is written.
        Assert.isNotBlank(purchaseOrder.getPurchaseApplyNo(), "转订单时，采购申请单号不能为空");
        Assert.isNotEmpty(purchaseOrder.getItems(), "转订单时，订单行信息不能为空");
        Assert.isNotBlank(purchaseOrder.getExpensesApplyNo(), "转订单时，bep采购申请流水号不能为空");
        Assert.isNotBlank(purchaseOrder.getBepVoucherNo(), "转订单时，bep采购申请号不能为空");
        // Header supplier fields are checked first. Line-level supplier and material checks run
        // later, per line, after the header is already inserted.
        checkSupplierData(purchaseOrder);
        // Must run before initPurOrderInfo and before the line loop, because init copies the buyer
        // and organization fields set here onto every line.
        setPurCompanyData(purchaseOrder, purCompany, purUser);
        // Sets statuses and defaults, forces any data source other than JD or QI_XIN to SUP, and
        // derives the header return and free flags. These flags come from the lines' incoming
        // values, before init resets each line's returnFlag to N.
        initPurOrderInfo(purchaseOrder, purCompany, purUser);
        // The number comes from the PURCHASE_ORDER_NO code sequence. It is set before the insert
        // and before the line loop, since init copies orderNo onto each line.
        String purchaseOrderNo = generateCodeService.getNextCode("PURCHASE_ORDER_NO");
        purchaseOrder.setOrderNo(purchaseOrderNo);
        // Stays the purchase order number unless the JD or QI_XIN branch below replaces it with
        // the delivery order number.
        String returnCode = purchaseOrderNo;
        // The header is inserted before the lines. Each line's orderId is copied from
        // purchaseOrder.getId() in init, so it takes whatever id the header holds at this point.
        purchaseOrderMapper.insertSelective(purchaseOrder);
        // Each line is checked, filled from the header, saved and then given its extension row,
        // one line at a time. A failing check on a later line comes after earlier lines were
        // already saved in this transaction.
        for (PurchaseOrderItem item : purchaseOrder.getItems()) {
            checkItemSupplierData(item);
            init(item, purchaseOrder, purCompany);
            purchaseOrderItemService.addObj(item);
            // The extension row reads item.getId(), so it is created only after the line is saved.
            addItemExt(item);
        }
        // 退货单不需要生成到货计划
        if (!"Y".equals(purchaseOrder.getReturnFlag())) {
            //创建非JIT计划
            NoneJitPlanCreateCmd createDeliveryPlanCmd = new NoneJitPlanCreateCmd(purchaseOrder);
            // The plan command receives the buyer company and user as well as the order, which
            // already carries its saved lines.
            createDeliveryPlanCmd.setPurCompany(purCompany);
            createDeliveryPlanCmd.setPurUser(purUser);
            invoker.invoke(createDeliveryPlanCmd);
        }

        // initPurOrderInfo has already turned every other source into SUP, so only JD and QI_XIN
        // orders reach this branch. For them the order is marked sent and confirmed, a delivery
        // order is created, and each line becomes a delivery line.
        if (ProductOriginEnum.JD.getValue().equals(purchaseOrder.getDataSource()) || ProductOriginEnum.QI_XIN.getValue().equals(purchaseOrder.getDataSource())) {
            sendOrder(purchaseOrder);
            // The delivery header is saved first because every delivery line copies its id and
            // number.
            DeliveryOrder deliveryOrder = turnDeliveryOrder(purchaseOrder);
            purchaseOrder.getItems().stream().forEach(purchaseOrderItem -> {
                turnDeliveryOrderItem(purchaseOrderItem, deliveryOrder);
            });
            // For these sources the caller gets the delivery order number instead of the purchase
            // order number.
            returnCode = deliveryOrder.getDeliveryOrderNo();
        }
        return returnCode;
    }

    /**
     * 转发货单
     *
     * @param purchaseOrder
     * @return
     */
    private DeliveryOrder turnDeliveryOrder(PurchaseOrder purchaseOrder) {
        // Builds and saves a delivery header from the purchase order. Supplier fields map to
        // company*, buyer fields to purCompany*, and status starts UN_SENT with type DELIVERY. The
        // saved object is returned so each delivery line can read its id and number.
        DeliveryOrder deliveryOrder = new DeliveryOrder();
        deliveryOrder.setPurchaseOrderNo(purchaseOrder.getOrderNo());
        deliveryOrder.setPurchaseOrderId(purchaseOrder.getId());
        deliveryOrder.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());
        deliveryOrder.setVoucherType(purchaseOrder.getOrderType());
        deliveryOrder.setType(DeliveryTypeEnum.DELIVERY.getValue());
        deliveryOrder.setShopOrderNo(purchaseOrder.getShopOrderNo());
        deliveryOrder.setTotalGroupId(purchaseOrder.getTotalGroupId());
        deliveryOrder.setTotalGroupName(purchaseOrder.getTotalGroupName());
        deliveryOrder.setAccountCode(purchaseOrder.getAccountCode());
        deliveryOrder.setAccountSetId(purchaseOrder.getAccountSetId());
        deliveryOrder.setAccountSetName(purchaseOrder.getAccountSetName());
        deliveryOrder.setInstitutionsId(purchaseOrder.getInstitutionsId());
        deliveryOrder.setInstitutionsName(purchaseOrder.getInstitutionsName());
        deliveryOrder.setInTheOrganizationId(purchaseOrder.getInTheOrganizationId());
        deliveryOrder.setInTheOrganizationName(purchaseOrder.getInTheOrganizationName());
        deliveryOrder.setDepartId(purchaseOrder.getDepartId());
        deliveryOrder.setDepartName(purchaseOrder.getDepartName());
        deliveryOrder.setCompanyId(purchaseOrder.getSupCompanyId());
        deliveryOrder.setCompanyName(purchaseOrder.getSupCompanyName());
        deliveryOrder.setCompanyCode(purchaseOrder.getSupCompanySrmCode());
        deliveryOrder.setPurUserId(purchaseOrder.getPurUserId());
        deliveryOrder.setPurUserName(purchaseOrder.getPurUserName());
        deliveryOrder.setPurCompanyId(purchaseOrder.getPurCompanyId());
        deliveryOrder.setPurCompanyCode(purchaseOrder.getPurCompanySrmCode());
        deliveryOrder.setPurCompanyName(purchaseOrder.getPurCompanyName());
        deliveryOrder.setIsEnable(Constant.YES_INT);
        deliveryOrder.setCreateTime(new Date());
        deliveryOrder.setDataSource(purchaseOrder.getDataSource());
        deliveryOrder.setProjectId(purchaseOrder.getProjectId());
        // The delivery number comes from the DELIVERY_NO_GENERATOR sequence, obtained through
        // ContextUtils rather than the injected generateCodeService.
        String deliveryOrderNo = ContextUtils.getGenerateCodeService().getNextCode("DELIVERY_NO_GENERATOR");
        deliveryOrder.setDeliveryOrderNo(deliveryOrderNo);
        ContextUtils.getDeliveryOrderService().addObj(deliveryOrder);
        return deliveryOrder;
    }

    /**
     * 奇鑫转发货单
     *
     * @param purchaseOrder
     * @return
     */
    private DeliveryOrder turnDeliveryOrderQiXin(PurchaseOrder purchaseOrder) {
        // Same mapping as turnDeliveryOrder, except the delivery number is the order's
        // qixinOrderNo and not a generated code.
        DeliveryOrder deliveryOrder = new DeliveryOrder();
        deliveryOrder.setPurchaseOrderNo(purchaseOrder.getOrderNo());
        deliveryOrder.setPurchaseOrderId(purchaseOrder.getId());
        deliveryOrder.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());
        deliveryOrder.setVoucherType(purchaseOrder.getOrderType());
        deliveryOrder.setType(DeliveryTypeEnum.DELIVERY.getValue());
        deliveryOrder.setShopOrderNo(purchaseOrder.getShopOrderNo());
        deliveryOrder.setTotalGroupId(purchaseOrder.getTotalGroupId());
        deliveryOrder.setTotalGroupName(purchaseOrder.getTotalGroupName());
        deliveryOrder.setAccountCode(purchaseOrder.getAccountCode());
        deliveryOrder.setAccountSetId(purchaseOrder.getAccountSetId());
        deliveryOrder.setAccountSetName(purchaseOrder.getAccountSetName());
        deliveryOrder.setInstitutionsId(purchaseOrder.getInstitutionsId());
        deliveryOrder.setInstitutionsName(purchaseOrder.getInstitutionsName());
        deliveryOrder.setInTheOrganizationId(purchaseOrder.getInTheOrganizationId());
        deliveryOrder.setInTheOrganizationName(purchaseOrder.getInTheOrganizationName());
        deliveryOrder.setDepartId(purchaseOrder.getDepartId());
        deliveryOrder.setDepartName(purchaseOrder.getDepartName());
        deliveryOrder.setCompanyId(purchaseOrder.getSupCompanyId());
        deliveryOrder.setCompanyName(purchaseOrder.getSupCompanyName());
        deliveryOrder.setCompanyCode(purchaseOrder.getSupCompanySrmCode());
        deliveryOrder.setPurUserId(purchaseOrder.getPurUserId());
        deliveryOrder.setPurUserName(purchaseOrder.getPurUserName());
        deliveryOrder.setPurCompanyId(purchaseOrder.getPurCompanyId());
        deliveryOrder.setPurCompanyCode(purchaseOrder.getPurCompanySrmCode());
        deliveryOrder.setPurCompanyName(purchaseOrder.getPurCompanyName());
        deliveryOrder.setIsEnable(Constant.YES_INT);
        deliveryOrder.setCreateTime(new Date());
        deliveryOrder.setDataSource(purchaseOrder.getDataSource());
        deliveryOrder.setProjectId(purchaseOrder.getProjectId());
        // The delivery number is the QiXin order number, so it matches the purchase order's own
        // number in createPurOrderQixin.
        deliveryOrder.setDeliveryOrderNo(purchaseOrder.getQixinOrderNo());
        ContextUtils.getDeliveryOrderService().addObj(deliveryOrder);
        return deliveryOrder;
    }

    /**
     * 转发货单行
     *
     * @param purchaseOrderItem
     * @param deliveryOrder
     */
    private void turnDeliveryOrderItem(PurchaseOrderItem purchaseOrderItem, DeliveryOrder deliveryOrder) {
        // One delivery line per purchase order line, saved through the delivery-line service from
        // ContextUtils. The full ordered quantity becomes both quantity and deliveryQuantity.
        // Received and returned quantities start at zero, and status is UN_SENT with no return.
        DeliveryOrderItem deliveryOrderItem = new DeliveryOrderItem();
        deliveryOrderItem.setAccountCode(purchaseOrderItem.getAccountCode());
        deliveryOrderItem.setAccountSetId(purchaseOrderItem.getAccountSetId());
        deliveryOrderItem.setAccountSetName(purchaseOrderItem.getAccountSetName());
        deliveryOrderItem.setTotalGroupId(purchaseOrderItem.getTotalGroupId());
        deliveryOrderItem.setTotalGroupName(purchaseOrderItem.getTotalGroupName());
        deliveryOrderItem.setInstitutionsId(purchaseOrderItem.getInstitutionsId());
        deliveryOrderItem.setInstitutionsName(purchaseOrderItem.getInstitutionsName());
        deliveryOrderItem.setInTheOrganizationId(purchaseOrderItem.getInTheOrganizationId());
        deliveryOrderItem.setInTheOrganizationName(purchaseOrderItem.getInTheOrganizationName());
        deliveryOrderItem.setDepartId(purchaseOrderItem.getDepartId());
        deliveryOrderItem.setDepartName(purchaseOrderItem.getDepartName());
        deliveryOrderItem.setCompanyCode(purchaseOrderItem.getSupCompanySrmCode());
        deliveryOrderItem.setCompanyId(purchaseOrderItem.getSupCompanyId());
        deliveryOrderItem.setCompanyName(purchaseOrderItem.getSupCompanyName());
        deliveryOrderItem.setCreateTime(new Date());
        deliveryOrderItem.setIsEnable(Constant.YES_INT);
        deliveryOrderItem.setIsJit(Constant.NO_INT);
        deliveryOrderItem.setCurrency(purchaseOrderItem.getCurrency());
        // The data source is taken from the delivery header, not from the line.
        deliveryOrderItem.setDataSource(deliveryOrder.getDataSource());
        deliveryOrderItem.setReturnStatus(DeliveryOrderReturnEnum.NO_RETURNED.getCode());
        deliveryOrderItem.setReturnedQuantity(BigDecimal.ZERO);
        deliveryOrderItem.setDeliveryLocation(purchaseOrderItem.getDeliveryLocation());
        // Both values must already be on the saved delivery header, which is why that header is
        // created before any line.
        deliveryOrderItem.setDeliveryOrderId(deliveryOrder.getId());
        deliveryOrderItem.setDeliveryOrderNo(deliveryOrder.getDeliveryOrderNo());
        // The delivery line number reuses the purchase order line number, so the two can be
        // matched line for line.
        deliveryOrderItem.setDeliveryOrderItemNo(purchaseOrderItem.getOrderItemNo());
        deliveryOrderItem.setDeliveryQuantity(purchaseOrderItem.getQuantity());
        deliveryOrderItem.setReceivedQuantity(BigDecimal.ZERO);
        deliveryOrderItem.setQuantity(purchaseOrderItem.getQuantity());
        deliveryOrderItem.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());
        // departmentId receives the line's material category id as it stands.
        deliveryOrderItem.setDepartmentId(purchaseOrderItem.getMaterialCategoryId());
        deliveryOrderItem.setMaterialDesc(purchaseOrderItem.getMaterialName());
        deliveryOrderItem.setMaterialId(purchaseOrderItem.getMaterialId());
        deliveryOrderItem.setMaterialNo(purchaseOrderItem.getMaterialCode());
        deliveryOrderItem.setOrderUnit(purchaseOrderItem.getOrderUnit());
        deliveryOrderItem.setProductCode(purchaseOrderItem.getProductCode());
        deliveryOrderItem.setProductCodeWx(purchaseOrderItem.getProductCodeWx());
        // The no-tax amount, no-tax price and single weight are written as zero. The tax amount
        // and tax price carry the line's taxTotalPrice and taxUnitPrice.
        deliveryOrderItem.setNoTaxAmount(BigDecimal.ZERO);
        deliveryOrderItem.setNoTaxPrice(BigDecimal.ZERO);
        deliveryOrderItem.setProjectId(purchaseOrderItem.getProjectId());
        deliveryOrderItem.setPurCompanyCode(purchaseOrderItem.getPurCompanySrmCode());
        deliveryOrderItem.setPurCompanyId(purchaseOrderItem.getPurCompanyId());
        deliveryOrderItem.setPurCompanyName(purchaseOrderItem.getPurCompanyName());
        deliveryOrderItem.setPurUserId(purchaseOrderItem.getPurUserId());
        deliveryOrderItem.setPurUserName(purchaseOrderItem.getPurUserName());
        deliveryOrderItem.setPurOrderId(purchaseOrderItem.getOrderId());
        deliveryOrderItem.setPurOrderNo(purchaseOrderItem.getOrderNo());
        deliveryOrderItem.setPurOrderItemId(purchaseOrderItem.getId());
        deliveryOrderItem.setPurOrderItemNo(purchaseOrderItem.getOrderItemNo());
        deliveryOrderItem.setSingleWeight(BigDecimal.ZERO);
        deliveryOrderItem.setType(DeliveryTypeEnum.DELIVERY.getValue());
        deliveryOrderItem.setShopOrderNo(purchaseOrderItem.getShopOrderNo());
        deliveryOrderItem.setTaxAmount(purchaseOrderItem.getTaxTotalPrice());
        deliveryOrderItem.setTaxPrice(purchaseOrderItem.getTaxUnitPrice());
        deliveryOrderItem.setWarehouseCode(purchaseOrderItem.getWarehouseCode());
        deliveryOrderItem.setWarehouseName(purchaseOrderItem.getWarehouseName());
        deliveryOrderItem.setFreight(purchaseOrderItem.getFreight());
        deliveryOrderItem.setConsignee(purchaseOrderItem.getConsignee());
        deliveryOrderItem.setConsigneeId(purchaseOrderItem.getConsigneeId());
        deliveryOrderItem.setPurchasePhone(purchaseOrderItem.getPurchasePhone());
        deliveryOrderItem.setProductCode(purchaseOrderItem.getProductCode());
        deliveryOrderItem.setProductCodeWx(purchaseOrderItem.getProductCodeWx());
        ContextUtils.getDeliveryOrderItemService().addObj(deliveryOrderItem);
    }

    /**
     * 发送订单
     *
     * @param purchaseOrder
     */
    private void sendOrder(PurchaseOrder purchaseOrder) {
        // A fresh object with only the id and new statuses is used, so the selective update
        // changes just the send status, confirm status and send time. The in-memory purchaseOrder
        // keeps the UNCONFIRM and NOTSEND values from initPurOrderInfo.
        PurchaseOrder order = new PurchaseOrder();
        order.setId(purchaseOrder.getId());
        order.setOrderSendStatus(PurchaseOrderSendStatusEnum.SENDED.getValue());
        order.setOrderStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
        order.setSendTime(new Date());
        purchaseOrderMapper.updateByPrimaryKeySelective(order);

        //设置订单行状态
        purchaseOrder.getItems().stream().forEach(orderItem -> {
            PurchaseOrderItem m = new PurchaseOrderItem();
            m.setId(orderItem.getId());
            m.setOrderStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
            m.setHaveChange(ChangeTypeEnum.OLD_ITEM.getValue());
            m.setIsRefuseDeliveredDate(IsRefuseStatusEnum.NO_REFUSE.getValue());
            m.setIsRefusePrice(IsRefuseStatusEnum.NO_REFUSE.getValue());
            m.setIsRefuseQuantity(IsRefuseStatusEnum.NO_REFUSE.getValue());
            purchaseOrderItemService.modifyObj(m);
        });
    }

    /**
     * New orders start unconfirmed, not sent, audited, enabled and with nothing received. Creation
     * time and order date are both the current time, and createUser is the buyer's nickname.
     */
    private void initPurOrderInfo(PurchaseOrder purchaseOrder, Company purCompany, User purUser) {
        purchaseOrder.setOrderStatus(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue());
        purchaseOrder.setOrderSendStatus(PurchaseOrderSendStatusEnum.NOTSEND.getValue());
        purchaseOrder.setCreateTime(new Date());
        purchaseOrder.setOrderDate(new Date());
        purchaseOrder.setCreateUser(purUser.getNickName());
        purchaseOrder.setAuditStatus(Constant.YES_INT);
        purchaseOrder.setIsAudit("Y");
        purchaseOrder.setDeliveryStatus(PurchaseOrderDeliveryStatusEnum.RECEVIED_NONE.getValue());
        purchaseOrder.setIsEnable(PurchaseOrderIsEnableEnum.ENABLE.getValue());
        // Any data source other than JD or QI_XIN, including null, becomes SUP. For example, a
        // null source becomes SUP, so the later JD/QI_XIN branch in the create methods is skipped.
        if (!ProductOriginEnum.JD.getValue().equals(purchaseOrder.getDataSource()) &&
                !ProductOriginEnum.QI_XIN.getValue().equals(purchaseOrder.getDataSource())) {
            purchaseOrder.setDataSource(ProductOriginEnum.SUP.getValue());
        }
        //判断订单里面是否有退货，设置退货标识
        boolean isReturn = purchaseOrder.getItems().stream().anyMatch(item -> "Y".equals(item.getReturnFlag()));
        if (isReturn) {
            purchaseOrder.setReturnFlag("Y");
        }
        //判断订单里是否有赠品，设置赠品标识
        boolean isFree = purchaseOrder.getItems().stream().anyMatch(item -> "Y".equals(item.getFreeFlag()));
        if (isFree) {
            purchaseOrder.setFreeFlag("Y");
        }
    }


    /**
     * Like initPurOrderInfo but starts the order confirmed, sent and ON_WAY. It leaves the data
     * source as given and also totals the line amounts.
     */
    private void initPurOrderInfo1(PurchaseOrder purchaseOrder, Company purCompany, User purUser) {
        purchaseOrder.setOrderStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
        purchaseOrder.setOrderSendStatus(PurchaseOrderSendStatusEnum.SENDED.getValue());
        purchaseOrder.setCreateTime(new Date());
        purchaseOrder.setOrderDate(new Date());
        purchaseOrder.setCreateUser(purUser.getNickName());
        purchaseOrder.setAuditStatus(Constant.YES_INT);
        purchaseOrder.setIsAudit("Y");
        purchaseOrder.setDeliveryStatus(PurchaseOrderDeliveryStatusEnum.ON_WAY.getValue());
        purchaseOrder.setIsEnable(PurchaseOrderIsEnableEnum.ENABLE.getValue());
        // 判断订单里面是否有退货，设置退货标识
        boolean isReturn = purchaseOrder.getItems().stream().anyMatch(item -> "Y".equals(item.getReturnFlag()));
        if (isReturn) {
            purchaseOrder.setReturnFlag("Y");
        }
        // 判断订单里是否有赠品，设置赠品标识
        boolean isFree = purchaseOrder.getItems().stream().anyMatch(item -> "Y".equals(item.getFreeFlag()));
        if (isFree) {
            purchaseOrder.setFreeFlag("Y");
        }
        // Sums only non-null line tax totals. For example, lines of 100, null and 50 give 150, and
        // when every line is null the result is null.
        BigDecimal taxTotalPrice = purchaseOrder.getItems().stream().map(PurchaseOrderItem::getTaxTotalPrice).filter(price -> price != null).reduce(BigDecimal::add).orElse(null);
        // The same sum is used for both the tax total and the order total.
        purchaseOrder.setTaxTotalPrice(taxTotalPrice);
        purchaseOrder.setOrderTotal(taxTotalPrice);

    }

    /**
     * Every saved line gets one extension row keyed by the line and order ids and numbers. Its
     * delivered, on-way, received and return quantities all start at zero.
     */
    private void addItemExt(PurchaseOrderItem item) {
        PurOrderItemExt ext = new PurOrderItemExt();
        ext.setOrderId(item.getOrderId());
        ext.setOrderItemId(item.getId());
        ext.setOrderNo(item.getOrderNo());
        ext.setOrderItemNo(item.getOrderItemNo());
        ext.setDeliveredQuantity(BigDecimal.ZERO);
        ext.setOnwayQuantity(BigDecimal.ZERO);
        ext.setReceivedQuantity(BigDecimal.ZERO);
        ext.setReturnQuantity(BigDecimal.ZERO);
        purOrderItemExtService.addObj(ext);
    }

    /**
     * Copies buyer, supplier user, currency, organization and department fields from the header
     * onto the line. It marks the line unconfirmed and newly added (ADD_ITEM). The header must
     * already hold its number, id and department data.
     */
    private void init(PurchaseOrderItem item, PurchaseOrder order, Company purCompany) {
        item.setOrderId(order.getId());
        item.setOrderNo(order.getOrderNo());
        item.setOrderStatus(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue());
        item.setPurCompanyId(order.getPurCompanyId());
        item.setPurCompanyName(order.getPurCompanyName());
        item.setPurCompanySrmCode(order.getPurCompanySrmCode());
        item.setPurUserId(order.getPurUserId());
        item.setPurUserName(order.getPurUserName());
        item.setPurPlanerId(order.getPurPlanerId());
        item.setPurPlanerName(order.getPurPlanerName());
        item.setSupUserId(order.getSupUserId());
        item.setSupUserName(order.getSupUserName());
        item.setCurrency(order.getCurrency());
        item.setUpdateTime(new Date());
        item.setIsUpdated(Constant.NO_INT);
        item.setQuaWarehouseQuantity(BigDecimal.ZERO);
        item.setHaveChange(ChangeTypeEnum.ADD_ITEM.getValue());
        item.setOrderNoType(order.getOrderType());
        item.setPurReqNo(order.getPurchaseApplyNo());
        item.setDataSource(order.getDataSource());
        item.setShopOrderNo(order.getShopOrderNo());
        item.setIsJit(Constant.NO_INT);
        item.setTotalGroupId(order.getTotalGroupId());
        item.setTotalGroupName(order.getTotalGroupName());
        item.setAccountSetId(order.getAccountSetId());
        item.setAccountCode(order.getAccountCode());
        item.setAccountSetName(order.getAccountSetName());
        item.setInstitutionsId(order.getInstitutionsId());
        item.setInstitutionsName(order.getInstitutionsName());
        item.setInTheOrganizationId(order.getInTheOrganizationId());
        item.setInTheOrganizationName(order.getInTheOrganizationName());
        item.setDepartId(order.getDepartId());
        item.setDepartName(order.getDepartName());
        // The order date, freeze quantity and already-applied money keep any value the caller
        // sent. Only a null gets the header date or zero.
        if (item.getOrderDate() == null) {
            item.setOrderDate(order.getOrderDate());
        }
        if (item.getFreezeQuantity() == null) {
            item.setFreezeQuantity(BigDecimal.ZERO);
        }
        if (item.getAlreadyApplyMoney() == null) {
            item.setAlreadyApplyMoney(BigDecimal.ZERO);
        }
        // The amount still open to apply is the tax total. A null tax total gives zero. For JD
        // lines with freight, both the open amount and totalPrice include the freight: tax total
        // 100 and freight 8 give 108, and a totalPrice of 90 becomes 98.
        if (item.getTaxTotalPrice() == null) {
            item.setAvailableApplyMoney(BigDecimal.ZERO);
        } else if (ProductOriginEnum.JD.getValue().equals(order.getDataSource()) && item.getFreight() != null) {
            //京 西 自动付款的时候需要将总价和可申请金额设置为总价+运费
            item.setAvailableApplyMoney(item.getTaxTotalPrice().add(item.getFreight()));
            item.setTotalPrice(item.getTotalPrice().add(item.getFreight()));
        } else {
            item.setAvailableApplyMoney(item.getTaxTotalPrice());
        }
        item.setIsCanDelivery(Constant.YES_INT);
        item.setIsEnable(Constant.YES_INT);
        item.setFinishFlag("N");
        item.setIsOfficialPrice(Constant.YES_INT);
        // Every line's returnFlag is reset to N. This runs after initPurOrderInfo has already
        // copied any Y up to the header.
        item.setReturnFlag("N");
        item.setIsRefuseDeliveredDate(IsRefuseStatusEnum.NO_REFUSE.getValue());
        item.setIsRefusePrice(IsRefuseStatusEnum.NO_REFUSE.getValue());
        item.setIsRefuseQuantity(IsRefuseStatusEnum.NO_REFUSE.getValue());
    }

    /**
     * Same filling as init, except the line starts confirmed and OLD_ITEM, because QiXin orders
     * are inserted as already sent.
     */
    private void initQiXin(PurchaseOrderItem item, PurchaseOrder order, Company purCompany) {
        item.setOrderId(order.getId());
        item.setOrderNo(order.getOrderNo());
        item.setOrderStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
        item.setPurCompanyId(order.getPurCompanyId());
        item.setPurCompanyName(order.getPurCompanyName());
        item.setPurCompanySrmCode(order.getPurCompanySrmCode());
        item.setPurUserId(order.getPurUserId());
        item.setPurUserName(order.getPurUserName());
        item.setPurPlanerId(order.getPurPlanerId());
        item.setPurPlanerName(order.getPurPlanerName());
        item.setSupUserId(order.getSupUserId());
        item.setSupUserName(order.getSupUserName());
        item.setCurrency(order.getCurrency());
        item.setUpdateTime(new Date());
        item.setIsUpdated(Constant.NO_INT);
        item.setQuaWarehouseQuantity(BigDecimal.ZERO);
        item.setHaveChange(ChangeTypeEnum.OLD_ITEM.getValue());
        item.setOrderNoType(order.getOrderType());
        item.setPurReqNo(order.getPurchaseApplyNo());
        item.setDataSource(order.getDataSource());
        item.setShopOrderNo(order.getShopOrderNo());
        item.setIsJit(Constant.NO_INT);
        item.setTotalGroupId(order.getTotalGroupId());
        item.setTotalGroupName(order.getTotalGroupName());
        item.setAccountSetId(order.getAccountSetId());
        item.setAccountCode(order.getAccountCode());
        item.setAccountSetName(order.getAccountSetName());
        item.setInstitutionsId(order.getInstitutionsId());
        item.setInstitutionsName(order.getInstitutionsName());
        item.setInTheOrganizationId(order.getInTheOrganizationId());
        item.setInTheOrganizationName(order.getInTheOrganizationName());
        item.setDepartId(order.getDepartId());
        item.setDepartName(order.getDepartName());
        if (item.getOrderDate() == null) {
            item.setOrderDate(order.getOrderDate());
        }
        if (item.getFreezeQuantity() == null) {
            item.setFreezeQuantity(BigDecimal.ZERO);
        }
        if (item.getAlreadyApplyMoney() == null) {
            item.setAlreadyApplyMoney(BigDecimal.ZERO);
        }
        // Same open-amount rule as init: null tax total gives zero, JD lines with freight add the
        // freight, and all others use the tax total.
        if (item.getTaxTotalPrice() == null) {
            item.setAvailableApplyMoney(BigDecimal.ZERO);
        } else if (ProductOriginEnum.JD.getValue().equals(order.getDataSource()) && item.getFreight() != null) {
            //京 西 自动付款的时候需要将总价和可申请金额设置为总价+运费
            item.setAvailableApplyMoney(item.getTaxTotalPrice().add(item.getFreight()));
            item.setTotalPrice(item.getTotalPrice().add(item.getFreight()));
        } else {
            item.setAvailableApplyMoney(item.getTaxTotalPrice());
        }
        item.setIsCanDelivery(Constant.YES_INT);
        item.setIsEnable(Constant.YES_INT);
        item.setFinishFlag("N");
        item.setIsOfficialPrice(Constant.YES_INT);
        item.setReturnFlag("N");
        item.setIsRefuseDeliveredDate(IsRefuseStatusEnum.NO_REFUSE.getValue());
        item.setIsRefusePrice(IsRefuseStatusEnum.NO_REFUSE.getValue());
        item.setIsRefuseQuantity(IsRefuseStatusEnum.NO_REFUSE.getValue());
    }

    /**
     * 数据校验 供应商、物料、收货信息等
     *
     * @param item
     */
    private void checkItemSupplierData(PurchaseOrderItem item) {
        // A line needs supplier id, name and code, the material code and name, and the delivery
        // address and full consignee data. Any blank one stops the conversion.
        Assert.isNotBlank(item.getSupCompanyId(), "转订单行时，供应商ID不能为空");
        Assert.isNotBlank(item.getSupCompanyName(), "转订单行时，供应商名称不能为空");
        Assert.isNotBlank(item.getSupCompanySrmCode(), "转订单行时，供应商编码不能为空");
        Assert.isNotBlank(item.getMaterialCode(), "转订单行时，物料编码不能为空");
        Assert.isNotBlank(item.getMaterialName(), "转订单行时，物料描述不能为空");
        Assert.isNotBlank(item.getDeliveryLocation(), "转订单行时，送货地址不能为空");
        Assert.isNotBlank(item.getConsignee(), "转订单行时，收货人不能为空");
        Assert.isNotBlank(item.getPurchasePhone(), "转订单行时，收货人联系电话不能为空");
        Assert.isNotBlank(item.getConsigneeId(), "转订单行时，收货人的ID不能为空");

        // The material code must exist in the material master. If it is not found, the conversion
        // fails with the code in the message.
        Material material = materialService.queryObjByCode(item.getMaterialCode());
        Assert.isNotNull(material, "根据采购申请传的物料编码：" + item.getMaterialCode() + "查询的物料信息为空，转订单失败");
        // Only materials whose inventoryFlag equals Constant.YES_INT must name a storage location.
        // For example, a stocked material with a blank warehouseCode is rejected, while a
        // non-stocked one passes.
        if (Constant.YES_INT.equals(material.getInventoryFlag())) {
            Assert.isNotBlank(item.getWarehouseCode(), "物料编号：" + item.getMaterialCode() + "需要入库，库存地点不能为空，转订单失败");
        }
    }

    private void checkSupplierData(PurchaseOrder purchaseOrder) {
        // The header needs supplier company id, name and code, a contact person and phone, and the
        // supplier user id and name.
        Assert.isNotBlank(purchaseOrder.getSupCompanyId(), "转订单时，供应商公司ID不能为空");
        Assert.isNotBlank(purchaseOrder.getSupCompanyName(), "转订单时，供应商名称不能为空");
        Assert.isNotBlank(purchaseOrder.getSupCompanySrmCode(), "转订单时，供应商编码不能为空");
        Assert.isNotBlank(purchaseOrder.getSupplierTel(), "转订单时，供应商联系电话不能为空");
        Assert.isNotBlank(purchaseOrder.getSupplierPerson(), "转订单时，供应商联系人不能为空");
        Assert.isNotBlank(purchaseOrder.getSupUserId(), "转订单时，供应商用户ID不能为空");
        Assert.isNotBlank(purchaseOrder.getSupUserName(), "转订单时，供应商用户名称不能为空");
    }

    private void setPurCompanyData(PurchaseOrder purchaseOrder, Company purCompany, User purUser) {
        // The buyer company id and the user's id and nickname are written first, regardless of the
        // department lookup result.
        purchaseOrder.setPurCompanyId(purCompany.getId());
        purchaseOrder.setPurPlanerWorkNum(purchaseOrder.getPurPlanerWorkNum());
        purchaseOrder.setPurUserId(purUser.getId());
        purchaseOrder.setPurUserName(purUser.getNickName());
        // A department id is required because the organization and account data below are looked
        // up by it.
        Assert.isNotBlank(purchaseOrder.getDepartId(), "采购申请转采购订单时所传的部门ID为空，转订单失败");
        DepartmentExcelVO excelVO = departmentService.getDepartmentExcelVO(purchaseOrder.getDepartId());
        // When the department is found, its organization fields overwrite the header's.
        // purCompanyName and purCompanySrmCode take the organization's name and id, and departId
        // is replaced by the department's own id. When it is not found, the caller's values stay.
        if (null != excelVO) {
            purchaseOrder.setPurCompanyName(excelVO.getInTheOrganizationName());
            purchaseOrder.setPurCompanySrmCode(excelVO.getInTheOrganizationId());
            purchaseOrder.setAccountCode(excelVO.getAccountCode());
            purchaseOrder.setAccountSetId(excelVO.getAccountSetId());
            purchaseOrder.setAccountSetName(excelVO.getAccountSetName());
            purchaseOrder.setTotalGroupId(excelVO.getTotalGroupId());
            purchaseOrder.setTotalGroupName(excelVO.getTotalGroupName());
            purchaseOrder.setInstitutionsId(excelVO.getInstitutionsId());
            purchaseOrder.setInstitutionsName(excelVO.getInstitutionsName());
            purchaseOrder.setInTheOrganizationId(excelVO.getInTheOrganizationId());
            purchaseOrder.setInTheOrganizationName(excelVO.getInTheOrganizationName());
            purchaseOrder.setDepartId(excelVO.getDepartId());
            purchaseOrder.setDepartName(excelVO.getDepartName());
        }
    }

    /**
     * Builds the order summary for one expenses application number. An empty input map, a blank
     * expensesApplyNo or no matching orders each log and throw. Otherwise every matching order
     * becomes one map under pcpOrderInfoList, holding header fields and a detailMapList of its
     * lines.
     */
    public Map<String, Object> processResult(Map<String, Object> objectMap) throws Exception {
        Map<String, Object> resultMap = new HashMap<>();
        if (objectMap.isEmpty()) {
            logger.debug("查询订单接口的输入参数为空，查询失败");
            throw new CommonException("查询订单接口的输入参数为空，查询失败");
        }
        String applyNo = (String) objectMap.get("expensesApplyNo");
        if (StringUtils.isBlank(applyNo)) {
            logger.debug("查询订单接口的输入参数申请单流水号为空，查询订单失败");
            throw new CommonException("查询订单接口的输入参数申请单流水号为空，查询订单失败");
        }
        PurchaseOrderExample orderExample = new PurchaseOrderExample();
        orderExample.createCriteria().andExpensesApplyNoEqualTo(applyNo);
        List<PurchaseOrder> orderList = this.queryAllObjByExample(orderExample);
        if (CollectionUtils.isEmpty(orderList)) {
            logger.debug("根据申请单流水号：" + applyNo + "查询的采购订单头信息为空");
            throw new CommonException("根据申请单流水号：" + applyNo + "查询的采购订单头信息为空");
        }
        List<Map<String, Object>> pcpOrderInfoList = new ArrayList<>();
        orderList.stream().forEach(order -> {
            Map<String, Object> map = new HashMap<>();
            setPurchaseOrderData(order, map);
            PurchaseOrderItemExample itemExample = new PurchaseOrderItemExample();
            itemExample.createCriteria().andOrderIdEqualTo(order.getId());
            // The lines are loaded separately for each order by orderId, so N orders cost N extra
            // queries.
            List<PurchaseOrderItem> itemList = purchaseOrderItemService.queryAllObjByExample(itemExample);
            setPurchaseOrderItemData(itemList, map);
            pcpOrderInfoList.add(map);
        });
        resultMap.put("pcpOrderInfoList", pcpOrderInfoList);
        return resultMap;
    }

    /**
     * Each line map carries the economic item, budget centre, institution, application line number
     * and the open amount to apply. For JD lines with freight, that amount includes the freight
     * added in init.
     */
    private void setPurchaseOrderItemData(List<PurchaseOrderItem> itemList, Map<String, Object> map) {
        List<Map<String, Object>> detailMapList = new ArrayList<>();
        itemList.stream().forEach(item -> {
            Map<String, Object> itemMap = new HashMap<>();
            itemMap.put("economicIssuesNo", item.getEconomicMatters());
            itemMap.put("budgetCenter", item.getBudgetCore());
            itemMap.put("branchId", item.getInstitutionsId());
            itemMap.put("ApplyDtlNo", item.getPurReqItemNo());
            itemMap.put("sumAmount", item.getAvailableApplyMoney());
            detailMapList.add(itemMap);
        });
        map.put("detailMapList", detailMapList);
    }

    private void setPurchaseOrderData(PurchaseOrder order, Map<String, Object> map) {
        map.put("bepVoucherNo", order.getBepVoucherNo());
        // The orderId key holds the order number, not the database id.
        map.put("orderId", order.getOrderNo());
        map.put("payeeName", order.getSupCompanyName());
        map.put("payeeNo", order.getSupCompanySrmCode());
        map.put("placeOrderTime", order.getCreateTime());
        map.put("responsUserName", order.getPurPlanerName());
        map.put("sumAmount", order.getOrderTotal());
        // The status description is looked up by matching the stored status value. If no enum
        // value matches, orderStatusDesc is left out of the map.
        for (PurchaseOrderConfirmStatusEnum status : PurchaseOrderConfirmStatusEnum.values()) {
            if (status.getValue().equals(order.getOrderStatus())) {
                map.put("orderStatusDesc", status.getDesc());
                break;
            }
        }
    }

    @Override
    @CacheEvict(value = "purchaseOrder", allEntries = true)
    @Transactional
    public String createPurOrderJD(String jdIdString, PurchaseOrder purchaseOrder, Company purCompany, User purUser) {

        // Same flow as createPurOrder. The only difference is that the given JD id becomes the
        // shop order number.
        Assert.isNotBlank(purchaseOrder.getPurchaseApplyNo(), "转订单时，采购申请单号不能为空");
        Assert.isNotEmpty(purchaseOrder.getItems(), "转订单时，订单行信息不能为空");
        Assert.isNotBlank(purchaseOrder.getExpensesApplyNo(), "转订单时，bep采购申请流水号不能为空");
        Assert.isNotBlank(purchaseOrder.getBepVoucherNo(), "转订单时，bep采购申请号不能为空");
        checkSupplierData(purchaseOrder);
        setPurCompanyData(purchaseOrder, purCompany, purUser);
        initPurOrderInfo(purchaseOrder, purCompany, purUser);
        String purchaseOrderNo = generateCodeService.getNextCode("PURCHASE_ORDER_NO");
        purchaseOrder.setOrderNo(purchaseOrderNo);
        // Set before the header insert and before the line loop, so the header, every line
        // (through init) and any delivery order all carry the JD id.
        purchaseOrder.setShopOrderNo(jdIdString);
        String returnCode = purchaseOrderNo;
        purchaseOrderMapper.insertSelective(purchaseOrder);
        for (PurchaseOrderItem item : purchaseOrder.getItems()) {
            checkItemSupplierData(item);
            init(item, purchaseOrder, purCompany);
            purchaseOrderItemService.addObj(item);
            addItemExt(item);
        }
        // 退货单不需要生成到货计划
        if (!"Y".equals(purchaseOrder.getReturnFlag())) {
            //创建非JIT计划
            NoneJitPlanCreateCmd createDeliveryPlanCmd = new NoneJitPlanCreateCmd(purchaseOrder);
            createDeliveryPlanCmd.setPurCompany(purCompany);
            createDeliveryPlanCmd.setPurUser(purUser);
            invoker.invoke(createDeliveryPlanCmd);
        }

        // As in createPurOrder, JD and QI_XIN orders are confirmed and turned into a delivery
        // order, whose number becomes the return value.
        if (ProductOriginEnum.JD.getValue().equals(purchaseOrder.getDataSource()) || ProductOriginEnum.QI_XIN.getValue().equals(purchaseOrder.getDataSource())) {
            sendOrder(purchaseOrder);
            DeliveryOrder deliveryOrder = turnDeliveryOrder(purchaseOrder);
            purchaseOrder.getItems().stream().forEach(purchaseOrderItem -> {
                turnDeliveryOrderItem(purchaseOrderItem, deliveryOrder);
            });
            returnCode = deliveryOrder.getDeliveryOrderNo();
        }
        return returnCode;
    }


    @Override
    @CacheEvict(value = "purchaseOrder", allEntries = true)
    @Transactional
    public void createPurOrderQixin(PurchaseOrder purchaseOrder, Company purCompany, User purUser) {

        // Same checks and header setup as createPurOrder. However, the QiXin order number serves
        // as both order number and shop order number, and no code is generated.
        Assert.isNotBlank(purchaseOrder.getPurchaseApplyNo(), "转订单时，采购申请单号不能为空");
        Assert.isNotEmpty(purchaseOrder.getItems(), "转订单时，订单行信息不能为空");
        Assert.isNotBlank(purchaseOrder.getExpensesApplyNo(), "转订单时，bep采购申请流水号不能为空");
        Assert.isNotBlank(purchaseOrder.getBepVoucherNo(), "转订单时，bep采购申请号不能为空");
        checkSupplierData(purchaseOrder);
        setPurCompanyData(purchaseOrder, purCompany, purUser);
        initPurOrderInfo(purchaseOrder, purCompany, purUser);
        purchaseOrder.setOrderNo(purchaseOrder.getQixinOrderNo());
        purchaseOrder.setShopOrderNo(purchaseOrder.getQixinOrderNo());
        purchaseOrder.setId(purchaseOrder.getId());
        // These override the unconfirmed, unsent values that initPurOrderInfo just set, so the
        // header is inserted already sent and confirmed. That is why sendOrder is not called
        // below.
        purchaseOrder.setOrderSendStatus(PurchaseOrderSendStatusEnum.SENDED.getValue());
        purchaseOrder.setOrderStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
        purchaseOrder.setSendTime(new Date());
        purchaseOrderMapper.insertSelective(purchaseOrder);
        for (PurchaseOrderItem item : purchaseOrder.getItems()) {
            checkItemSupplierData(item);
            // Lines are filled by initQiXin, so they are saved as confirmed and OLD_ITEM, not
            // newly added.
            initQiXin(item, purchaseOrder, purCompany);
            purchaseOrderItemService.addObj(item);
            addItemExt(item);
        }
        // 退货单不需要生成到货计划
        if (!"Y".equals(purchaseOrder.getReturnFlag())) {
            //创建非JIT计划
            NoneJitPlanCreateCmd createDeliveryPlanCmd = new NoneJitPlanCreateCmd(purchaseOrder);
            createDeliveryPlanCmd.setPurCompany(purCompany);
            createDeliveryPlanCmd.setPurUser(purUser);
            invoker.invoke(createDeliveryPlanCmd);
        }
        // JD and QI_XIN orders get a delivery order numbered with the QiXin number. Nothing is
        // returned, so the caller does not get the delivery number from this method.
        if (ProductOriginEnum.JD.getValue().equals(purchaseOrder.getDataSource()) || ProductOriginEnum.QI_XIN.getValue().equals(purchaseOrder.getDataSource())) {
            DeliveryOrder deliveryOrder = turnDeliveryOrderQiXin(purchaseOrder);
            purchaseOrder.getItems().stream().forEach(purchaseOrderItem -> {
                turnDeliveryOrderItem(purchaseOrderItem, deliveryOrder);
            });
        }
    }
}
