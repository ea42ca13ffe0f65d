/*
 * Converts one purchase requisition into supplier orders placed through an external order API,
 * plus matching local purchase orders. The requisition lines are grouped by consignee details, and
 * each group runs through the same steps. First an external order header is built, with a
 * generated order id, delivery, creator and invoice data, along with a local PurchaseOrder
 * carrying supplier data. Then both are filled with lines and totals, and the external order is
 * submitted and confirmed; only after confirmation is the local order created. Each group reports
 * "1" or "0", which decides the requisition's final status, and budget and prepay handling runs
 * last.
 */
package com.selbelor.base.purchase.command;

import com.selbelor.base.certification.contacts.entity.Contacts;
import com.selbelor.base.certification.contacts.service.ContactsService;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.ObjectHolder;
import com.selbelor.base.company.utils.Objects;
import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.product.entity.PurchaseUserOrderItemExt;
import com.selbelor.base.product.entity.PurchaseUserOrderItemExtExample;
import com.selbelor.base.product.service.PurchaseUserOrderItemExtService;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHead;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItem;
import com.selbelor.base.purchase.enumerate.PurchaseRequisitionStatusEnum;
import com.selbelor.base.purchase.service.OrderBudgetHandleService;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.base.purchase.service.PurchaseRequisitionHeadService;
import com.selbelor.base.purchase.service.PurchaseRequisitionItemService;
import com.selbelor.base.purchase.vo.PurchaseRequisitionEventVO;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.comix.service.ComixApiService;
import com.selbelor.comix.service.QixinBaseGoodsInfoService;
import com.selbelor.comix.vo.baseGoodsInfo.BasicGoodsInfos;
import com.selbelor.comix.vo.submitOrder.DeliveryInfo;
import com.selbelor.comix.vo.submitOrder.InvoiceInfo;
import com.selbelor.comix.vo.submitOrder.RecipientsInfo;
import com.selbelor.comix.vo.submitOrder.SubmitOrderHeader;
import com.selbelor.comix.vo.submitOrder.SubmitOrderItem;
import com.selbelor.comix.vo.submitOrder.SubmitOrderResult;
import com.selbelor.sinolifesdk.service.SinoLifeApiService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

import static com.selbelor.base.company.functional.BigDecimalFunction.ADD;
import static com.selbelor.base.purchase.enumerate.PurchaseRequisitionStatusEnum.ADJUSTMENT_REQUIRED;
import static com.selbelor.base.purchase.enumerate.PurchaseRequisitionStatusEnum.ORDER_TRANSFORMED;
import static com.selbelor.base.purchase.enumerate.PurchaseRequisitionStatusEnum.PREPAY_FAILED;
import static java.math.BigDecimal.ZERO;

/**
 * @ClassName QixinOrderCommand2
 * @Description 齐心系统下单
 **/
public class QixinOrderCommand2 extends BaseCommand<String> {

    private static final long serialVersionUID = 1L;

    /**
     * Each service field is fetched from the Spring context when the command object is
     * constructed, so the context must be up before a command is created.
     */
    private MaterialService materialService = SpringContextHolder.getOneBean(MaterialService.class);
    private CompanyService companyService = SpringContextHolder.getOneBean(CompanyService.class);
    private CompanyUserRefService companyUserRefService = SpringContextHolder.getOneBean(CompanyUserRefService.class);
    private ContactsService contactsService = SpringContextHolder.getOneBean(ContactsService.class);
    private PurchaseRequisitionItemService purchaseRequisitionItemService = SpringContextHolder.getOneBean(PurchaseRequisitionItemService.class);
    private QixinBaseGoodsInfoService qixinBaseGoodsInfoService = SpringContextHolder.getOneBean(QixinBaseGoodsInfoService.class);
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    private PurchaseOrderService purchaseOrderService = SpringContextHolder.getOneBean(PurchaseOrderService.class);
    private ComixApiService comixApiService = SpringContextHolder.getOneBean(ComixApiService.class);
    private PurchaseUserOrderItemExtService purchaseUserOrderItemExtService = SpringContextHolder.getOneBean(PurchaseUserOrderItemExtService.class);
    private PurchaseRequisitionHeadService purchaseRequisitionHeadService = SpringContextHolder.getOneBean(PurchaseRequisitionHeadService.class);
    private SinoLifeApiService sinolifeApiService = SpringContextHolder.getOneBean(SinoLifeApiService.class);
    private OrderBudgetHandleService orderBudgetHandleService = SpringContextHolder.getOneBean(OrderBudgetHandleService.class);

    /**
     * 下单的接口需要的入参 采购申请单
     */
    private PurchaseRequisitionEventVO purchaseRequisitionEventVO;

    /**
     * The event supplies the requisition head read in execute, the company used when the local
     * order is created, and the project id stamped on every local order line.
     */
    public QixinOrderCommand2(PurchaseRequisitionEventVO purchaseRequisitionEventVO) {
        this.purchaseRequisitionEventVO = purchaseRequisitionEventVO;
    }

    /**
     * This constructor leaves purchaseRequisitionEventVO null, and execute reads it first.
     */
    public QixinOrderCommand2() {
    }

    /**
     * Validation runs before any external call, so a missing head, a missing id or an empty line
     * list throws CommonException before anything is ordered. Submit and confirm failures are
     * caught per group in submitOrderToQiXin, but errors while building headers or lines propagate
     * out of here.
     */
    @Override
    @Transactional
    public String execute(ICommandInvoker iCommandInvoker) {
        logger.debug("QixinOrderCommand2类execute方法start");
        logger.info("获取采购申请信息");
        PurchaseRequisitionHead purchaseRequisition = purchaseRequisitionEventVO.getPurchaseRequisitionHead();
        logger.info("检查采购申请头是否为空");
        check(purchaseRequisition);
        logger.info("初始化信息,比如说采购申请行以及采购申请附件");
        checkPurchaseRequisitionItem(purchaseRequisition);
        logger.info("齐心下单");
        toProcessOrder(purchaseRequisition);
        logger.debug("QixinOrderCommand2类execute方法end");
        // The return value carries nothing; outcomes are recorded on the requisition and its
        // lines.
        return null;
    }

    /**
     * 检查采购申请单
     *
     * @param purchaseRequisition
     */
    private void check(PurchaseRequisitionHead purchaseRequisition) {
        // For an entity object, Spring's ObjectUtils.isEmpty is true only when it is null.
        if (ObjectUtils.isEmpty(purchaseRequisition)) {
            throw new CommonException("采购申请头不能为空");
        }
        // Rejects an id that is null or an empty string.
        if (StringUtils.isEmpty(purchaseRequisition.getId())) {
            throw new CommonException("采购申请头ID不能为空！");
        }
    }

    /**
     * toProcessOrder groups these lines and reads the first line of each group, so at least one
     * line is required.
     */
    private void checkPurchaseRequisitionItem(PurchaseRequisitionHead purchaseRequisition) {
        if (CollectionUtils.isEmpty(purchaseRequisition.getPurchaseRequisitionItemList())) {
            throw new CommonException("采购申请行不能为空，请检查！");
        }
    }

    /**
     * 齐心下单
     *
     * @param purchaseRequisition
     */
    private void toProcessOrder(PurchaseRequisitionHead purchaseRequisition) {

        //拿出采购申请行，收货人信息分批次
        List<PurchaseRequisitionItem> prItemList = purchaseRequisition.getPurchaseRequisitionItemList();
        //根据收货人信息的是否一致分组
        Map<String, List<PurchaseRequisitionItem>> prItemGroupMap = purchaseRequisitionItemService.groupingByConsigneeInfo(prItemList);
        // If grouping yields nothing, the method returns here: no order is placed, the requisition
        // status is not updated and budget handling does not run.
        if (MapUtils.isEmpty(prItemGroupMap)) {
            logger.info("根据收货人信息分组后的map为空");
            return;
        }
        // The lambda below appends to this list, one entry for each non-empty group.
        List<String> orderResults = new ArrayList<>(); // 0-失败；1-成功
        // Each group yields one external order and one local order, and the step order matters.
        // initPurchaseOrder must run before fillOrderItem, which copies the supplier user onto
        // each line, and fillOrderItem must run before the submit, which sends the order products.
        // For example, five lines with two distinct consignee sets give two groups and two
        // submits.
        prItemGroupMap.forEach((key, itemList) -> {
            // An empty group adds no result; if every group were empty the list stays empty,
            // contains no "0", and the requisition is marked ORDER_TRANSFORMED.
            if (CollectionUtils.isNotEmpty(itemList)) {
                // 初始化齐心系统的订单
                SubmitOrderHeader submitOrderHeader = initSubmitOrderHeader(purchaseRequisition, itemList);
                // 初始化SRM系统的订单
                PurchaseOrder purchaseOrder = initPurchaseOrder(purchaseRequisition);

                // 填充齐心和SRM系统的订单行
                fillOrderItem(submitOrderHeader, purchaseOrder, purchaseRequisition, itemList);

                // 调用齐心接口提交订单
                String result = submitOrderToQiXin(submitOrderHeader, purchaseOrder, purchaseRequisition, itemList);

                // The result has already been written onto this group's requisition lines by
                // submitOrderToQiXin.
                orderResults.add(result);
            }
        });
        // 更新采购申请单状态
        PurchaseRequisitionStatusEnum status = orderResults.contains("0") ? ADJUSTMENT_REQUIRED : ORDER_TRANSFORMED;
        // A single failed group makes the whole requisition ADJUSTMENT_REQUIRED, even though other
        // groups may already have created orders; for results ["1","0"] the status is
        // ADJUSTMENT_REQUIRED.
        logger.info("更新采购申请单为{}", status.desc());
        // The callback sets the extra field for this update, with transformed type "O" only when
        // no group failed.
        purchaseRequisitionHeadService.updateApplyStatus(purchaseRequisition, status, pr -> {
            if (!orderResults.contains("0")){
                pr.setTransformedType("O");
            }
        });

        //进行预算处理、预付
        try {
            // Budget and prepay handling runs whatever the order outcomes were, including partial
            // failure, and its exception does not propagate out of execute.
            orderBudgetHandleService.ordering(purchaseRequisition);
        } catch (Exception e) {
            logger.error("调用bep预算处理/预付接口失败", e);
            // The fallback status update sits in its own try, so a failure to record PREPAY_FAILED
            // (with prepay status 3) is only logged and execute still returns normally.
            try {
                purchaseRequisitionHeadService.updateApplyStatus(purchaseRequisition, PREPAY_FAILED,
                        pr -> pr.setPrepayStatus(3));
            } catch (Exception e2) {
                logger.error("更新采购申请预付失败状态失败", e2);
            }

        }
    }

    /**
     * 调用齐心接口提交订单
     *
     * @param submitOrderHeader         齐心订单主实体
     * @param purchaseOrder             SRM系统订单实体
     * @param purchaseRequisition       采购申请单
     * @param purchaseRequisitionItemList 采购申请单行
     */
    private String submitOrderToQiXin(SubmitOrderHeader submitOrderHeader, PurchaseOrder purchaseOrder,
                                    PurchaseRequisitionHead purchaseRequisition,
                                    List<PurchaseRequisitionItem> purchaseRequisitionItemList) {
        // Submit and confirm must both answer with retCode "Y", compared case-insensitively,
        // before the local order is created. Any exception in the try, including one from
        // createPurOrderQixin or from the line updates, leads to "0". In that case every line of
        // the group is marked failed with the exception message.
        try {
            // 提交齐心订单并确认
            SubmitOrderResult submitResult = comixApiService.submitOrderToQiXin(submitOrderHeader);
            // The failure reason is, in order of checks, a null result, a null message header, or
            // the returned retMessage. It is thrown as CommonException so that the single catch
            // below records it on the lines.
            if (submitResult == null || submitResult.getMsgHeader() == null
                    || !"Y".equalsIgnoreCase(submitResult.getMsgHeader().getRetCode())) {

                // 获取失败原因
                String retMessage = null;
                if (submitResult == null) {
                    retMessage = "调用齐心提交订单接口返回结果为null";
                } else if (submitResult.getMsgHeader() == null){
                    retMessage = "调用齐心提交订单接口返回结果的msgHeader为null";
                } else {
                    retMessage = submitResult.getMsgHeader().getRetMessage();
                }
                throw new CommonException(retMessage);
            }

            // 齐心订单确认
            SubmitOrderResult confirmResult = comixApiService.orderConfirm(submitOrderHeader.getPxOrderId());
            if (confirmResult == null || confirmResult.getMsgHeader() == null
                    || !"Y".equalsIgnoreCase(confirmResult.getMsgHeader().getRetCode())) {
                // 获取失败原因
                String retMessage = null;
                if (confirmResult == null) {
                    retMessage = "调用齐心确认订单接口返回结果为null";
                } else if (confirmResult.getMsgHeader() == null){
                    retMessage = "调用齐心确认订单接口返回结果的msgHeader为null";
                } else {
                    retMessage = confirmResult.getMsgHeader().getRetMessage();
                }
                throw new CommonException(retMessage);
            }
            // 确认完成后需要在SRM系统生成订单
            Company currentCompnay = purchaseRequisitionEventVO.getCompany();
            // The requisition initiator is passed as the creating user, with only id and nick name
            // set.
            User loginUser = new User();
            loginUser.setId(purchaseRequisition.getInitiatorId());
            loginUser.setNickName(purchaseRequisition.getInitiatorName());
            // 用齐心订单号填充SRM订单
            purchaseOrder.setQixinOrderNo(submitOrderHeader.getPxOrderId());
            // 生成SRM订单
            purchaseOrderService.createPurOrderQixin(purchaseOrder, currentCompnay, loginUser);

            // 更新采购申请行下单状态
            purchaseRequisitionItemList.stream().forEach(item -> {

                // On success each line gets status "1", a cleared error reason, both order numbers
                // and the ordering date. The local order number is read after createPurOrderQixin
                // has run.
                purchaseRequisitionItemService.update(item, it -> {
                    it.setOrderStatus("1");
                    it.setOrderEorrReason("");
                    it.setOrderNoWx(purchaseOrder.getQixinOrderNo());
                    it.setPurOrderNo(purchaseOrder.getOrderNo());
                    it.setPurOrderingDate(new Date());
                });

            });
            return "1";
        } catch (Exception e) {
            logger.info("下单失败，失败原因为：{}", e.getMessage());
            // 更新采购申请行的订单状态
            logger.debug("更新采购申请行订单状态开始");
            // These updates run inside the catch, so an exception thrown here is not caught and
            // leaves the method.
            purchaseRequisitionItemList.stream().forEach(item -> {
                purchaseRequisitionItemService.update(item, it -> {
                    it.setOrderStatus("0");
                    it.setOrderEorrReason(e.getMessage());
                });
            });
            logger.debug("更新采购申请行订单状态结束");
            return "0";
        }
    }

    /**
     * 填充齐心和SRM系统的订单行
     *
     * @param submitOrderHeader         齐心订单主实体
     * @param purchaseOrder             SRM系统订单实体
     * @param purchaseRequisition       采购申请单主实体
     * @param purchaseRequisitionItemList 采购申请单行
     */
    private void fillOrderItem(SubmitOrderHeader submitOrderHeader, PurchaseOrder purchaseOrder, PurchaseRequisitionHead purchaseRequisition,
                               List<PurchaseRequisitionItem> purchaseRequisitionItemList) {

        // The two lists are filled in parallel, one external line and one local line for each
        // requisition line, in the group's order.
        List<SubmitOrderItem> submitOrderItemList = new ArrayList<>();
        List<PurchaseOrderItem> purchaseOrderItemList = new ArrayList<>();

        // The holder lets the lambda below add to a running total, which a plain local variable
        // could not do.
        ObjectHolder<BigDecimal> orderMoney = ObjectHolder.of(ZERO);
        purchaseRequisitionItemList.stream().forEach(item -> {
            // 获取齐心商品信息，用于后续填充齐心的商城价、含税单价和税率
            BasicGoodsInfos basicGoodsInfos = qixinBaseGoodsInfoService.syncGoodsInfo(item.getProductCodeWx());
            Assert.isNotNull(basicGoodsInfos, "齐心返回的商品信息为空，请检查！");

            // Nulls fall back to zero for the external line only, and intValue drops any fraction
            // of the demand. For example, unitPrice 12.5, demand 3 and amountWithTax 37.50 give
            // strings "12.5", "3" and "37.50".
            BigDecimal unitPrice = item.getUnitPrice() != null ? item.getUnitPrice() : ZERO;
            Integer demandAmount = item.getDemandAmount() != null ? item.getDemandAmount().intValue() : 0;
            BigDecimal amountWithTax = item.getAmountWithTax() != null ? item.getAmountWithTax() : ZERO;
            String unitPriceStr = unitPrice.toString();
            String totalPriceStr = amountWithTax.toString();

            /**
             * 齐心订单行
             */
            SubmitOrderItem submitOrderItem = new SubmitOrderItem();
            submitOrderItem.setMaterialNo(item.getMaterialCode());
            submitOrderItem.setProductNo(item.getProductCodeWx());
            submitOrderItem.setProductNum(demandAmount.toString());
            submitOrderItem.setPriceType("1");
            // The same unit price is sent as both unit and untaxed price, and the same line amount
            // as both total and untaxed total, with total tax "0".
            submitOrderItem.setUnitPrice(unitPriceStr);
            // 未税单价
            submitOrderItem.setNakedPrice(unitPriceStr);
            // 总价
            submitOrderItem.setTotalPrice(totalPriceStr);
            // 未税金额
            submitOrderItem.setTotalNakedPrice(totalPriceStr);
            // 总税额
            submitOrderItem.setTotalTaxPrice("0");
            // 商城价，商品快照的商城价
            submitOrderItem.setPxPrice(Objects.toString(basicGoodsInfos.getPxPrice(), ""));
            // 含税单价，商品快照的含税单价
            submitOrderItem.setTaxPrice(Objects.toString(basicGoodsInfos.getTaxPrice(), ""));
            // 税率，商品快照的税率
            submitOrderItem.setTaxRate(Objects.toString(basicGoodsInfos.getTaxRate(), ""));
            submitOrderItemList.add(submitOrderItem);

            /**
             * SRM系统订单行
             */
            PurchaseOrderItem purchaseOrderItem = new PurchaseOrderItem();
            // Line project id comes from the event, whereas the order head's project id comes from
            // ProjectUtils.
            purchaseOrderItem.setProjectId(purchaseRequisitionEventVO.getProjectId());
            purchaseOrderItem.setSupCompanyId(item.getSupCompanyId());
            purchaseOrderItem.setSupCompanySrmCode(item.getSupCompanyCode());
            purchaseOrderItem.setSupCompanyName(item.getSupCompanyName());
            // These read the supplier user already set by initPurchaseOrder.
            purchaseOrderItem.setSupUserId(purchaseOrder.getSupUserId());
            purchaseOrderItem.setSupUserName(purchaseOrder.getSupUserName());
            purchaseOrderItem.setProductCode(item.getProductCode());
            purchaseOrderItem.setProductCodeWx(item.getProductCodeWx());
            // The material is looked up by the requisition line's material code, and its
            // specification is stored as the category name.
            Material material = materialService.queryObjByCode(item.getMaterialCode());
            purchaseOrderItem.setMaterialCategoryName(material.getMaterialSpecification());
            purchaseOrderItem.setMaterialId(material.getId());
            purchaseOrderItem.setMaterialCode(material.getMaterialCode());
            purchaseOrderItem.setMaterialName(material.getDescription());
            purchaseOrderItem.setQuantity(new BigDecimal(item.getDemandAmount().intValue()));
            purchaseOrderItem.setPriceUnit(null);
            purchaseOrderItem.setOrderUnit(material.getBasicUnit());
            purchaseOrderItem.setWarehouseCode(item.getStoreId());
            purchaseOrderItem.setWarehouseName(item.getStoreName());
            purchaseOrderItem.setCurrency(purchaseRequisition.getCurrencyCode());
            purchaseOrderItem.setDeliveryLocation(item.getDeliveryAddress());
            purchaseOrderItem.setConsignee(item.getConsignee());
            purchaseOrderItem.setConsigneeId(item.getConsigneeId());
            purchaseOrderItem.setPurchasePhone(item.getPurchasePhone());
            purchaseOrderItem.setOrderStatus(1);
            purchaseOrderItem.setPurReqNo(purchaseRequisition.getApplyNo());
            // The requisition line number is reused as the local order line number.
            purchaseOrderItem.setPurReqItemNo(String.valueOf(item.getItemNo()));
            purchaseOrderItem.setOrderItemNo(String.valueOf(item.getItemNo()));
            // 用含税单价记录到订单行的含税单价中
            BigDecimal up = item.getUnitPrice();
            // The local line total is recomputed from unit price times integer quantity, rounded
            // to 2 places HALF_UP, rather than taken from amountWithTax. For example, 3.335 × 3 =
            // 10.005 becomes 10.01, while the external line may carry a different amountWithTax.
            BigDecimal total = up.multiply(new BigDecimal(item.getDemandAmount().intValue()))
                    .setScale(2, RoundingMode.HALF_UP);
            purchaseOrderItem.setTaxUnitPrice(up);
            purchaseOrderItem.setTaxTotalPrice(total); // 实际为含税金额
            // 这里没有未税总价的统计，所以拿含税总价补上
            purchaseOrderItem.setTotalPrice(total);
            // The order total is the sum of the rounded line totals; lines of 10.01 and 4.50 give
            // 14.51.
            orderMoney.value = ADD.apply(orderMoney.value, total);
            purchaseOrderItem.setBudgetCore(item.getBudgetCenterCode());
            purchaseOrderItem.setBudgetCoreDesc(item.getBudgetCenterName());
            purchaseOrderItem.setEconomicMatters(item.getEconomicIssuesNo());
            purchaseOrderItem.setEconomicMattersDesc(item.getEconomicIssuesDesc());
            // A null donate value becomes an empty string.
            purchaseOrderItem.setUses(Objects.toString(item.getDonate(), ""));
            purchaseOrderItemList.add(purchaseOrderItem);
        });
        // 齐心订单填充交付订单行入参
        submitOrderHeader.setOrderProducts(submitOrderItemList);

        // SRM系统订单填充交付订单行入参
        purchaseOrder.setItems(purchaseOrderItemList);
        // 订单总金额
        purchaseOrder.setTaxTotalPrice(orderMoney.value);
        purchaseOrder.setOrderTotal(orderMoney.value);
        // Accounting and organization fields come from the group's first line; the caller only
        // passes non-empty groups.
        PurchaseRequisitionItem first = purchaseRequisitionItemList.get(0);
        purchaseOrder.setAccountCode(first.getCtBusinessBook());
        purchaseOrder.setAccountSetId(first.getCtAccountSetId());
        purchaseOrder.setAccountSetName(first.getCtAccountSetName());
        purchaseOrder.setInTheOrganizationId(first.getBranchId());
        purchaseOrder.setInTheOrganizationName(first.getBranchName());
        purchaseOrder.setDepartId(first.getCtAccountDeptCode());
        purchaseOrder.setDepartName(first.getCtAccountDeptName());
    }

    /**
     * 初始化SRM系统的订单实体
     *
     * @param purchaseRequisition 采购申请单
     */
    private PurchaseOrder initPurchaseOrder(PurchaseRequisitionHead purchaseRequisition) {
        PurchaseOrder purchaseOrder = new PurchaseOrder();
        purchaseOrder.setProjectId(ProjectUtils.getProjectId());
        purchaseOrder.setPurchaseApplyNo(purchaseRequisition.getApplyNo());
        purchaseOrder.setBepVoucherNo(purchaseRequisition.getBepApplyNo());
        purchaseOrder.setExpensesApplyNo(purchaseRequisition.getBepApplySn());
        // 设置供应商
        Company supCompany = companyService.queryObjById(purchaseRequisition.getSupCompanyId());
        purchaseOrder.setSupCompanyId(supCompany.getId());
        purchaseOrder.setSupCompanyName(supCompany.getCompanyFullName());
        purchaseOrder.setSupCompanyShortName(supCompany.getCompanyName());
        purchaseOrder.setSupCompanySrmCode(supCompany.getCompanyCode());

        // 设置供应商用户
        User supUser = companyUserRefService.queryMainUserOfCompany(supCompany.getId());
        purchaseOrder.setSupUserId(supUser.getId());
        purchaseOrder.setSupUserName(supUser.getNickName());

        // 设置供应商联系人
        List<Contacts> contacts = contactsService.queryAllContacts(supCompany.getId());
        // Only the first contact is used; with none, supplier person, phone and fax stay unset.
        if (CollectionUtils.isNotEmpty(contacts)) {
            purchaseOrder.setSupplierPerson(contacts.get(0).getName());
            purchaseOrder.setSupplierTel(contacts.get(0).getMobilePhone());
            purchaseOrder.setSupplierFax(contacts.get(0).getFax());
        }

        purchaseOrder.setPurPlanerId(purchaseRequisition.getInitiatorId());
        purchaseOrder.setPurPlanerName(purchaseRequisition.getInitiatorName());
        // 设置交易币种，和申请单保持一致
        purchaseOrder.setCurrency(purchaseRequisition.getCurrencyCode());

        // 合同信息
        purchaseOrder.setContractNumber(purchaseRequisition.getContractNo());

        purchaseOrder.setDataSource(purchaseRequisition.getDataSource());

        return purchaseOrder;
    }

    /**
     * 初始化齐心系统的订单实体
     *
     * @param purchaseRequisition 采购申请单
     * @param itemList            根据收货人信息分组的采购申请行
     */
    private SubmitOrderHeader initSubmitOrderHeader(PurchaseRequisitionHead purchaseRequisition, List<PurchaseRequisitionItem> itemList) {
        // Delivery and invoice data are taken only from the group's first line; the caller groups
        // lines by consignee info.
        PurchaseRequisitionItem purchaseRequisitionItem = itemList.get(0);
        SubmitOrderHeader submitOrderHeader = new SubmitOrderHeader();

        // 齐心订单号—srm系统自动生成
        String deliveryOrderNo = ContextUtils.getGenerateCodeService().getNextCode("DELIVERY_NO_GENERATOR");
        submitOrderHeader.setPxOrderId(deliveryOrderNo);

        // 设置收货人信息
        DeliveryInfo deliveryInfo = new DeliveryInfo();
        deliveryInfo.setDeliveryName(purchaseRequisitionItem.getConsignee());
        // 收货公司--从采购eams组织名称
        deliveryInfo.setCompany(purchaseRequisitionItem.getBranchName());
        deliveryInfo.setProvince(purchaseRequisitionItem.getProvinceId());
        deliveryInfo.setCity(purchaseRequisitionItem.getCityId());
        deliveryInfo.setCounty(purchaseRequisitionItem.getCountyId());
        deliveryInfo.setAddress(purchaseRequisitionItem.getDeliveryAddress());
        deliveryInfo.setZip(purchaseRequisitionItem.getZip());
        deliveryInfo.setMobile(purchaseRequisitionItem.getPurchasePhone());
        deliveryInfo.setEmail(purchaseRequisitionItem.getConsigneeEmail());
        deliveryInfo.setRemark(purchaseRequisitionItem.getConsigneeRemark());
        submitOrderHeader.setDeliveryInfo(deliveryInfo);
        // The customer name and the delivery company are both the first line's branch name.
        submitOrderHeader.setCustomerName(purchaseRequisitionItem.getBranchName());

        // 设置创建人信息
        RecipientsInfo recipientsInfo = new RecipientsInfo();
        recipientsInfo.setCreatorCompany(purchaseRequisition.getInitiatorOrganizationName());
        recipientsInfo.setCreatorName(purchaseRequisition.getInitiatorName());
        recipientsInfo.setCreatorPhone(purchaseRequisition.getInitiatorPhone());
        // The initiator phone fills both the phone and mobile fields.
        recipientsInfo.setCreatorMobile(purchaseRequisition.getInitiatorPhone());
        submitOrderHeader.setRecipientsInfo(recipientsInfo);

        // 发票信息
        // 获取齐心订单扩展信息
        PurchaseUserOrderItemExt itemExt = getOrderItemExt(purchaseRequisitionItem.getProductCode());
        InvoiceInfo invoiceInfo = new InvoiceInfo();
        // Invoice type and content are fixed code values sent on every order.
        invoiceInfo.setInvoiceType("ZZ");
        // 发票抬头调用VMS接口获取
        invoiceInfo.setInvoiceTitle(getInvoiceTitle(purchaseRequisitionItem.getBranchId()));
        invoiceInfo.setInvoiceContent("01");
        invoiceInfo.setReceiver(itemExt.getReceiver());
        invoiceInfo.setRecMobile(itemExt.getRecMobile());
        invoiceInfo.setRecAddr(itemExt.getRecAddr());
        submitOrderHeader.setInvoiceInfo(invoiceInfo);

        // 订单创建时间
        submitOrderHeader.setCreatedTime(DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // 是否紧急订单（0否，1是）
        submitOrderHeader.setIsEmergency("0");
        // 配送方式
        submitOrderHeader.setPayWay("0");
        submitOrderHeader.setSignData("110120110");
        return submitOrderHeader;
    }

    /**
     * 获取齐心订单扩展信息
     *
     * @param productCode
     * @return
     */
    private PurchaseUserOrderItemExt getOrderItemExt(String productCode) {
        // Returns the first matching extension record when several match; an empty result is
        // asserted before get(0).
        PurchaseUserOrderItemExtExample extExample = new PurchaseUserOrderItemExtExample();

        extExample.createCriteria().andOrderNoEqualTo(productCode);

        List<PurchaseUserOrderItemExt> itemExts = purchaseUserOrderItemExtService.queryAllObjByExample(extExample);

        Assert.isNotEmpty(itemExts, "对应的商品扩展信息为空");

        return itemExts.get(0);
    }

    /**
     * 根据eams组织id调用VMS获取发票抬头（纳税人名称）
     * @param branchCode
     * @return
     */
    private String getInvoiceTitle(String branchCode) {
        // The lookup is keyed only by branchCode, and the reply's "taxpayerName" entry is cast to
        // String, giving null if the key is absent.
        Map<String, Object> map = new HashMap<>();
        map.put("branchCode", branchCode);
        logger.info("调用VMS交互发票信息: {}", map);
        Map<String, Object> vmsMap = sinolifeApiService.queryTaxpayerInfo(map);
        logger.info("调用VMS返回结果: {}", vmsMap);

        return (String) vmsMap.get("taxpayerName");
    }
}
