/*
 * Turns purchase requisitions from an event VO into local purchase orders and places matching
 * orders with the Qixin supplier service. execute runs place and then publishes a pass event
 * carrying the same VO. For each requisition head, place fills one order header from the supplier
 * company, its main user and its first contact. It then groups the items by delivery details and
 * re-checks every item's price and stock against Qixin in checkQixinPrice. If all items pass, each
 * group becomes one local order through createPurOrder, whose number is sent to Qixin by
 * submitToQiXin and confirmed in checkSubmitOrder. Otherwise the head is marked as needing
 * adjustment.
 */
package com.selbelor.base.purchase.command;

import cn.hutool.core.bean.BeanUtil;

import com.selbelor.base.certification.contacts.entity.Contacts;
import com.selbelor.base.certification.contacts.service.ContactsService;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.ObjectUtils;
import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.product.entity.PurchaseUserOrderItemExt;
import com.selbelor.base.product.entity.PurchaseUserOrderItemExtExample;
import com.selbelor.base.product.service.PurchaseProductService;
import com.selbelor.base.product.service.PurchaseUserOrderItemExtService;
import com.selbelor.base.purchase.dao.PurchaseRequisitionHeadMapper;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHead;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItem;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItemExample;
import com.selbelor.base.purchase.enumerate.PurchaseRequisitionStatusEnum;
import com.selbelor.base.purchase.event.QixinOrderPassEvent;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.base.purchase.service.PurchaseRequisitionHeadService;
import com.selbelor.base.purchase.service.PurchaseRequisitionItemService;
import com.selbelor.base.purchase.vo.PurchaseRequisitionEventVO;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.comix.entity.QixinBaseGoodsInfo;
import com.selbelor.comix.entity.QixinBaseGoodsInfoExample;
import com.selbelor.comix.service.ComixApiService;
import com.selbelor.comix.service.QixinBaseGoodsInfoService;
import com.selbelor.comix.vo.MsgHeader;
import com.selbelor.comix.vo.baseGoodsInfo.BasicGoodsInfos;
import com.selbelor.comix.vo.submitOrder.DeliveryInfo;
import com.selbelor.comix.vo.submitOrder.InvoiceInfo;
import com.selbelor.comix.vo.submitOrder.RecipientsInfo;
import com.selbelor.comix.vo.submitOrder.SubmitOrderHeader;
import com.selbelor.comix.vo.submitOrder.SubmitOrderItem;
import com.selbelor.comix.vo.submitOrder.SubmitOrderResult;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.transaction.annotation.Transactional;

/**
 * Command that carries one PurchaseRequisitionEventVO. Its service fields are fetched from
 * SpringContextHolder when an instance is built, so the application context must already be
 * available at construction time.
 */
@SuppressWarnings("unchecked")
public class QixinOrderCommand extends BaseCommand<String> {

    private GenerateCodeService generateCodeService = SpringContextHolder.getOneBean(GenerateCodeService.class);

    private MaterialService materialService = SpringContextHolder.getOneBean(MaterialService.class);

    private PurchaseProductService purchaseProductService = SpringContextHolder.getOneBean(PurchaseProductService.class);

    private CompanyService companyService = SpringContextHolder.getOneBean(CompanyService.class);

    private CompanyUserRefService companyUserRefService = SpringContextHolder.getOneBean(CompanyUserRefService.class);

    private ContactsService contactsService = SpringContextHolder.getOneBean(ContactsService.class);

    private PurchaseRequisitionItemService purchaseRequisitionItemService = SpringContextHolder.getOneBean(PurchaseRequisitionItemService.class);

    private QixinBaseGoodsInfoService qixinBaseGoodsInfoService = SpringContextHolder.getOneBean(QixinBaseGoodsInfoService.class);

    /**
     * Logger named after the runtime class of the instance.
     */
    private Logger logger = LoggerFactory.getLogger(getClass());

    private PurchaseOrderService purchaseOrderService = SpringContextHolder.getOneBean(PurchaseOrderService.class);

    private PurchaseRequisitionHeadMapper purchaseRequisitionHeadMapper = SpringContextHolder.getOneBean(PurchaseRequisitionHeadMapper.class);

    private ComixApiService comixApiService = SpringContextHolder.getOneBean(ComixApiService.class);

    private PurchaseUserOrderItemExtService purchaseUserOrderItemExtService = SpringContextHolder.getOneBean(PurchaseUserOrderItemExtService.class);

    private PurchaseRequisitionHeadService purchaseRequisitionHeadService = SpringContextHolder.getOneBean(PurchaseRequisitionHeadService.class);

    /**
     * Set only by the one-argument constructor; after the no-argument constructor it stays null,
     * and place would then throw on its first getter call.
     */
    private PurchaseRequisitionEventVO purchaseRequisitionEventVO;

    public QixinOrderCommand() {
    }

    public QixinOrderCommand(PurchaseRequisitionEventVO purchaseRequisitionEventVO) {
        this.purchaseRequisitionEventVO = purchaseRequisitionEventVO;
    }

    /**
     * Places the orders, then announces success. The event is published only if place returns
     * without throwing, and it carries the same VO, whose heads by then have updated status codes.
     */
    @Async
    @Transactional
    @Override
    public String execute(ICommandInvoker iCommandInvoker) {
        logger.debug("进入QixinOrderCommand类execute方法");
        place(purchaseRequisitionEventVO);
        SpringContextHolder.getApplicationContext().publishEvent(new QixinOrderPassEvent(purchaseRequisitionEventVO));
        // The command result is always null; callers get nothing back from the invoker.
        return null;
    }

    /**
     * 商城订单生成向齐心下单
     *
     * @param purchaseRequisitionEventVO
     */
    @SuppressWarnings("unused")
    private void place(PurchaseRequisitionEventVO purchaseRequisitionEventVO) {
        String projectId = purchaseRequisitionEventVO.getProjectId();
        PurchaseRequisitionHead purchaseRequisitionHead = purchaseRequisitionEventVO.getPurchaseRequisitionHead();
        Company currentCompnay = purchaseRequisitionEventVO.getCompany();
        // A synthetic user built from the first head's initiator id and name acts as purchase
        // planner and creating user for every order in the batch. An empty head list makes get(0)
        // throw IndexOutOfBoundsException before any work is done.
        User loginUser = new User();
        List<PurchaseRequisitionHead> purchaseRequisitionList = purchaseRequisitionEventVO.getPurchaseRequisitionHeadList();
        loginUser.setId(purchaseRequisitionList.get(0).getInitiatorId());
        loginUser.setNickName(purchaseRequisitionList.get(0).getInitiatorName());
        // Heads are handled one after another; an exception from any step ends the forEach, and
        // later heads are not processed.
        purchaseRequisitionList.forEach(purchaseRequisition -> {
            PurchaseOrder order = new PurchaseOrder();
            order.setProjectId(projectId);
            order.setPurchaseApplyNo(purchaseRequisition.getApplyNo());
            order.setBepVoucherNo(purchaseRequisition.getBepApplyNo());
            order.setExpensesApplyNo(purchaseRequisition.getBepApplySn());
            // Supplier data comes from the company record looked up by the head's supCompanyId,
            // not from the item-level supplier fields used further down.
            Company supCompany = companyService.queryObjById(purchaseRequisition.getSupCompanyId());
            order.setSupCompanyId(supCompany.getId());
            order.setSupCompanyName(supCompany.getCompanyFullName());
            order.setSupCompanyShortName(supCompany.getCompanyName());
            order.setSupCompanySrmCode(supCompany.getCompanyCode());
            User supUser = companyUserRefService.queryMainUserOfCompany(supCompany.getId());
            order.setSupUserId(supUser.getId());
            order.setSupUserName(supUser.getNickName());
            List<Contacts> contacts = contactsService.queryAllContacts(supCompany.getId());
            // Only the first contact returned is used. With no contacts the supplier person, phone
            // and fax stay unset on the order.
            if (CollectionUtils.isNotEmpty(contacts)) {
                order.setSupplierPerson(contacts.get(0).getName());
                order.setSupplierTel(contacts.get(0).getMobilePhone());
                order.setSupplierFax(contacts.get(0).getFax());
            }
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
            // The head's total money fills both the tax total and the order total; the per-item
            // totals are computed separately below.
            order.setTaxTotalPrice(purchaseRequisition.getTotalMoney());
            order.setOrderTotal(purchaseRequisition.getTotalMoney());
            //按收货信息分组，齐心下单
            Map<Object, List<PurchaseRequisitionItem>> detailmapQiXin = purchaseRequisition.getPurchaseRequisitionItemList()
                    .stream().collect(Collectors.groupingBy(d -> fetchGroupKey(d)));
            // Items are grouped by fetchGroupKey. The flag starts true, and checkQixinPrice
            // returns false as soon as any item in any group fails, so one bad item blocks the
            // whole head.
            boolean qixinCheckPassed = true;
            qixinCheckPassed = checkQixinPrice(detailmapQiXin, qixinCheckPassed);
            if (qixinCheckPassed) {
                // Each delivery group produces its own local order and its own Qixin submission,
                // so one head can yield several order numbers.
                for (Object key : detailmapQiXin.keySet()) {
                    List<SubmitOrderItem> orderProducts = new ArrayList<>();
                    List<String> qiXinProductList = new ArrayList<>();
                    List<PurchaseRequisitionItem> purchaseRequisitionItemValue = detailmapQiXin.get(key);
                    ArrayList<PurchaseOrderItem> orderItemList = new ArrayList<>();
                    //齐心的订单条目
                    for (PurchaseRequisitionItem item : purchaseRequisitionItemValue) {
                        SubmitOrderItem orderItem = new SubmitOrderItem();
                        // Product codes are collected in the same order as orderProducts;
                        // submitToQiXin reads them to fill delivery, recipient and invoice data.
                        qiXinProductList.add(item.getProductCodeWx());
                        orderItem.setProductNo(item.getProductCodeWx());
                        QixinBaseGoodsInfoExample goodsInfoExample = new QixinBaseGoodsInfoExample();
                        goodsInfoExample.createCriteria().andProductNoEqualTo(item.getProductCodeWx());
                        // The local Qixin goods cache supplies the list price, tax price and tax
                        // rate. When no row matches the product code, those three fields are sent
                        // as "0".
                        List<QixinBaseGoodsInfo> list = qixinBaseGoodsInfoService.queryAllObjByExample(goodsInfoExample);
                        // Quantities and prices are sent to Qixin as strings; string concatenation
                        // turns a null value into the text "null".
                        orderItem.setProductNum(item.getDemandAmount() + "");
                        orderItem.setPriceType("1");
                        //这里是下单的金额和向齐心下单的金额一致
                        orderItem.setUnitPrice(item.getUnitPrice() + "");
                        orderItem.setPxPrice(list.size() == 0 ? "0" : list.get(0).getPxPrice() + "");
                        orderItem.setTaxPrice(list.size() == 0 ? "0" : list.get(0).getTaxPrice() + "");
                        orderItem.setNakedPrice(item.getUnitPrice() + "");
                        orderItem.setTaxRate((list.size() == 0 ? "0" : list.get(0).getTaxRate() + ""));
                        orderItem.setTotalPrice(item.getUnitPrice() + "");
                        // The total tax price is always sent as "0", while the naked and total
                        // prices repeat the requisition unit price.
                        orderItem.setTotalTaxPrice("0");
                        orderItem.setTotalNakedPrice(item.getUnitPrice() + "");
                        orderItem.setMaterialNo(item.getMaterialCode());
                        //构建齐心下单尾条目
                        PurchaseOrderItem purchaseOrderItem = new PurchaseOrderItem();
                        purchaseOrderItem.setProjectId(projectId);
                        purchaseOrderItem.setSupCompanyId(item.getSupCompanyId());
                        purchaseOrderItem.setSupCompanySrmCode(item.getSupCompanyCode());
                        purchaseOrderItem.setSupCompanyName(item.getSupCompanyName());
                        purchaseOrderItem.setSupUserId(supUser.getId());
                        purchaseOrderItem.setSupUserName(supUser.getNickName());
                        purchaseOrderItem.setProductCode(item.getProductCode());
                        purchaseOrderItem.setProductCodeWx(item.getProductCodeWx());
                        // The material looked up by the item's material code supplies the
                        // specification, id, code, description and basic unit of the order line.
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
                        // Each new order line starts with status 1.
                        purchaseOrderItem.setOrderStatus(1);
                        purchaseOrderItem.setPurReqNo(purchaseRequisition.getApplyNo());
                        purchaseOrderItem.setPurReqItemNo(item.getItemNo() + "");
                        // The order line number reuses the requisition item number, so each order
                        // line maps back to its requisition line.
                        purchaseOrderItem.setOrderItemNo(item.getItemNo() + "");
                        BigDecimal up = item.getUnitPrice();
                        // The line total is the unit price times the integer demand, rounded
                        // half-up to two decimals; for example 12.345 × 3 = 37.035 becomes 37.04.
                        // The same value is stored as both the tax total and the total price.
                        BigDecimal total = up.multiply(new BigDecimal(item.getDemandAmount().intValue())).setScale(2, BigDecimal.ROUND_HALF_UP);
                        purchaseOrderItem.setTaxUnitPrice(up);
                        purchaseOrderItem.setTaxTotalPrice(total);
                        purchaseOrderItem.setTotalPrice(total);
                        purchaseOrderItem.setBudgetCore(item.getBudgetCenterCode());
                        purchaseOrderItem.setBudgetCoreDesc(item.getBudgetCenterName());
                        purchaseOrderItem.setEconomicMatters(item.getEconomicIssuesNo());
                        purchaseOrderItem.setEconomicMattersDesc(item.getEconomicIssuesDesc());
                        // Uses is set only when donate is present, from donate's integer value.
                        if (item.getDonate() != null) {
                            purchaseOrderItem.setUses(Integer.toString(item.getDonate().intValue()));
                        }
                        orderItemList.add(purchaseOrderItem);
                        orderProducts.add(orderItem);
                    }
                    // The same order header object is reused for every group; its items are
                    // replaced before each createPurOrder call, so each call sees only the current
                    // group's lines.
                    order.setItems(orderItemList);
                    //这里调用采购订单的生成出，产生的采购单和子表记录信息
                    String orderNo = purchaseOrderService.createPurOrder(order, currentCompnay, loginUser);
                    logger.info("齐心送货单号：{}", orderNo);
                    //向齐心下单
                    submitToQiXin(orderNo, orderProducts, qiXinProductList, contacts.get(0).getName());
                    //更新采购申请头，齐心下单
                    logger.info("进入更新采购申请头开始");
                    // The head is marked as transformed after each group's Qixin order is
                    // submitted and confirmed. If any Qixin step throws, the status update for
                    // that group is skipped.
                    purchaseRequisition.setApplyStatusCode(PurchaseRequisitionStatusEnum.ORDER_TRANSFORMED.code());
                    purchaseRequisition.setApplyStatusDesc(PurchaseRequisitionStatusEnum.ORDER_TRANSFORMED.desc());
                    purchaseRequisitionHeadService.updateByPrimaryKey(purchaseRequisition);
                    logger.info("进入更新采购申请头结束");
                }
            } else {
                // Any failed item sends the whole head to adjustment-required; no local or Qixin
                // order is created for any of its groups.
                purchaseRequisition.setApplyStatusCode(PurchaseRequisitionStatusEnum.ADJUSTMENT_REQUIRED.code());
                purchaseRequisition.setApplyStatusDesc(PurchaseRequisitionStatusEnum.ADJUSTMENT_REQUIRED.desc());
                purchaseRequisitionHeadService.updateByPrimaryKey(purchaseRequisition);
            }
        });
    }

    /**
     * Checks every item of every group against live Qixin data and writes corrections back to
     * failing items. It returns false if any item has a higher price or lower stock than Qixin
     * reports, and otherwise returns the flag passed in.
     */
    private boolean checkQixinPrice(Map<Object, List<PurchaseRequisitionItem>> detailmapQiXin, boolean qixinCheckPassed) {
        for (Object key : detailmapQiXin.keySet()) {
            List<PurchaseRequisitionItem> purchaseRequisitionItemValue = detailmapQiXin.get(key);
            for (PurchaseRequisitionItem item : purchaseRequisitionItemValue) {
                //查询齐心商品信息，判断金额是否大于齐心现在指定的金额
                BasicGoodsInfos basicGoodsInfos = qixinBaseGoodsInfoService.syncGoodsInfo(item.getProductCodeWx());
                // This object holds only the fields to change, so modifyByExample writes back just
                // the corrected price, the stock figure and the reason.
                PurchaseRequisitionItem purchaseRequisitionItem = new PurchaseRequisitionItem();
                // compareTo returning 1 means the requested price is strictly above Qixin's
                // current price. For example, 10.50 against 10.00 fails and records 10.50 as the
                // previous price and 10.00 as the new one, while 10.00 against 10.00 passes.
                if (item.getUnitPrice().compareTo(BigDecimal.valueOf(basicGoodsInfos.getPxPrice())) == 1) {
                    qixinCheckPassed = false;
                    purchaseRequisitionItem.setPreUnitPrice(item.getUnitPrice());
                    purchaseRequisitionItem.setUnitPrice(BigDecimal.valueOf(basicGoodsInfos.getPxPrice()));
                    purchaseRequisitionItem.setOrderEorrReason("价格不一致");
                }
                // Stock fails when Qixin's store figure is below the integer demand; for example,
                // a store of 4 against a demand of 5 fails, and 5 against 5 passes. The Qixin
                // stock is then recorded on the item.
                if (basicGoodsInfos.getStore() < item.getDemandAmount().intValue()) {
                    qixinCheckPassed = false;
                    purchaseRequisitionItem.setJdStockAmount((int) basicGoodsInfos.getStore());
                    String reason = purchaseRequisitionItem.getOrderEorrReason();
                    // When both checks fail, the stock reason is appended after the price reason,
                    // separated by a comma.
                    purchaseRequisitionItem.setOrderEorrReason(reason == null ? "库存不满足" : reason + ",库存不满足");
                }
                // The write-back targets a single row, matched by the item's primary key.
                if (!qixinCheckPassed) {
                    PurchaseRequisitionItemExample itemByIdExample = new PurchaseRequisitionItemExample();
                    itemByIdExample.createCriteria().andIdEqualTo(item.getId());
                    purchaseRequisitionItemService.modifyByExample(purchaseRequisitionItem, itemByIdExample);
                }
            }
        }
        return qixinCheckPassed;
    }

    /**
     * Builds the grouping key by joining delivery address, branch name, consignee, phone and
     * account department with underscores, giving a shape like addr_branch_consignee_phone_dept.
     * Items that match on all five fields share one order. Null fields become the text "null", so
     * items with the same missing fields still group together.
     */
    private String fetchGroupKey(PurchaseRequisitionItem detail) {
        return detail.getDeliveryAddress() + "_" + detail.getBranchName() + "_" + detail.getConsignee() + "_" + detail.getPurchasePhone() + "_" + detail.getCtAccountDeptName();
    }

    /**
     * @param orderNo                   采购订单号
     * @param orderProducts             完善齐心下单请求参数
     */
    private void submitToQiXin(String orderNo, List<SubmitOrderItem> orderProducts, List<String> productCodeWx, String customerName) {
        //构建下单请求参数
        SubmitOrderHeader submitOrderHeader = new SubmitOrderHeader();
        // The local purchase order number becomes Qixin's order id, which links the two records.
        submitOrderHeader.setPxOrderId(orderNo);
        submitOrderHeader.setOrderProducts(orderProducts);
        // For each product code, delivery, recipient and invoice data are copied by property name
        // from the first matching PurchaseUserOrderItemExt record into the header's info objects.
        for (String productCode : productCodeWx) {
            PurchaseUserOrderItemExtExample extExample = new PurchaseUserOrderItemExtExample();
            extExample.createCriteria().andOrderNoEqualTo(productCode);
            List<PurchaseUserOrderItemExt> itemExts = purchaseUserOrderItemExtService.queryAllObjByExample(extExample);
            // Guards the get(0) calls below; when no extension record matches, the Assert check
            // raises its message and nothing is sent to Qixin.
            Assert.isNotEmpty(itemExts, "对应的商品扩展信息为空");
            DeliveryInfo deliveryInfo = new DeliveryInfo();
            BeanUtil.copyProperties(itemExts.get(0), deliveryInfo);
            submitOrderHeader.setDeliveryInfo(deliveryInfo);
            RecipientsInfo recipientsInfo = new RecipientsInfo();
            BeanUtil.copyProperties(itemExts.get(0), recipientsInfo);
            submitOrderHeader.setRecipientsInfo(recipientsInfo);
            submitOrderHeader.setCustomerName(customerName);
            InvoiceInfo invoiceInfo = new InvoiceInfo();
            BeanUtil.copyProperties(itemExts.get(0), invoiceInfo);
            submitOrderHeader.setInvoiceInfo(invoiceInfo);
        }
        // The creation time is the current local time, formatted as year-month-day
        // hour:minute:second.
        submitOrderHeader.setCreatedTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        submitOrderHeader.setIsEmergency("0");
        submitOrderHeader.setPayWay("0");
        submitOrderHeader.setSignData("110120110");
        //调用齐心接口下单
        SubmitOrderResult submitOrderResult = comixApiService.submitOrderToQiXin(submitOrderHeader);
        checkSubmitOrder(submitOrderHeader, submitOrderResult);
    }

    /**
     * Runs two remote steps: it validates the submit response, then sends a confirmation for the
     * same header and validates that reply. Any missing header or empty return code throws
     * CommonException with the service's return message, which aborts the caller's loop.
     */
    private void checkSubmitOrder(SubmitOrderHeader submitOrderHeader, SubmitOrderResult submitOrderResult) {
        MsgHeader msgHeader = submitOrderResult.getMsgHeader();
        if (ObjectUtils.isEmpty(msgHeader)) {
            throw new CommonException("提交采购订单到齐心,返回信息为空");
        } else {
            String retCode = msgHeader.getRetCode();
            // Only the presence of a return code is checked here, not its value.
            if (ObjectUtils.isEmpty(retCode)) {
                throw new CommonException("提交采购订单到齐心," + msgHeader.getRetMessage());
            }
        }
        // The confirmation call reuses the full submit header, so it carries the same order id and
        // products.
        SubmitOrderResult confirmResult = comixApiService.orderConfirm(submitOrderHeader);
        MsgHeader msgConfirmHeader = confirmResult.getMsgHeader();
        if (ObjectUtils.isEmpty(msgConfirmHeader)) {
            throw new CommonException("预订单确认,返回信息为空");
        } else {
            String retConfirmCode = msgConfirmHeader.getRetCode();
            if (ObjectUtils.isEmpty(retConfirmCode)) {
                throw new CommonException("预订单确认," + msgConfirmHeader.getRetMessage());
            }
        }
    }
}
