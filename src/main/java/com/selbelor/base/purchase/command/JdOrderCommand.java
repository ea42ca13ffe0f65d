/*
 * Turns a purchase requisition into shop orders through jdApiService. execute checks the
 * requisition head and its items, then toProcessOrder groups the items by consignee and checks
 * each item's current shop price and sale state. If any item fails a check, freight and totals are
 * recomputed and the requisition moves to ADJUSTMENT_REQUIRED without ordering. Otherwise one
 * PurchaseOrder head is built and then, for each consignee group, fillSubmitOrderItem fills it,
 * submits the group through submitToJD, confirms the shop order and creates the local purchase
 * order. The per-group results "1" or "0" set the requisition status, and budget handling and
 * prepayment follow.
 */
package com.selbelor.base.purchase.command;

import cn.hutool.json.JSONUtil;

import com.selbelor.base.certification.contacts.entity.Contacts;
import com.selbelor.base.certification.contacts.service.ContactsService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.functional.BigDecimalFunction;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.ObjectHolder;
import com.selbelor.base.company.utils.Objects;
import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.product.entity.PurchaseProduct;
import com.selbelor.base.product.entity.PurchaseProductExample;
import com.selbelor.base.product.entity.PurchaseUserOrderItemExt;
import com.selbelor.base.product.entity.PurchaseUserOrderItemExtExample;
import com.selbelor.base.product.service.PurchaseProductService;
import com.selbelor.base.product.service.PurchaseUserOrderItemExtService;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHead;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItem;
import com.selbelor.base.purchase.entity.SubmitJd;
import com.selbelor.base.purchase.enumerate.PurchaseRequisitionStatusEnum;
import com.selbelor.base.purchase.service.OrderBudgetHandleService;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.base.purchase.service.PurchaseRequisitionHeadService;
import com.selbelor.base.purchase.service.PurchaseRequisitionItemService;
import com.selbelor.base.purchase.vo.PurchaseRequisitionEventVO;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.jd.entity.JingdongGoodsEntityInfo;
import com.selbelor.jd.entity.JingdongGoodsEntityInfoExample;
import com.selbelor.jd.service.JdApiService;
import com.selbelor.jd.service.JingdongGoodsEntityInfoService;
import com.selbelor.jd.vo.JdGoodsEntityResultVO;
import com.selbelor.jd.vo.JdSellPriceResultVO;
import com.selbelor.jd.vo.SubmintOrderResultVO;
import com.selbelor.jd.vo.order.request.SubmitOrderRequest;
import com.selbelor.sinolifesdk.service.SinoLifeApiService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * Command that runs one requisition through checking and ordering; execute always returns null,
 * and the outcome is written to the requisition head and items through their services.
 */
public class JdOrderCommand extends BaseCommand<String> {
    private static final long serialVersionUID = 1L;
    // 采购申请事件信息
    private PurchaseRequisitionEventVO purchaseRequisitionEventVO;
    /**
     * The services are looked up through SpringContextHolder when the command is constructed
     * rather than injected, so the Spring context must already be available whenever a
     * JdOrderCommand is created.
     */
    private MaterialService materialService = SpringContextHolder.getOneBean(MaterialService.class);
    private PurchaseProductService purchaseProductService = SpringContextHolder.getOneBean(PurchaseProductService.class);
    private CompanyService companyService = SpringContextHolder.getOneBean(CompanyService.class);
    private CompanyUserRefService companyUserRefService = SpringContextHolder.getOneBean(CompanyUserRefService.class);
    private ContactsService contactsService = SpringContextHolder.getOneBean(ContactsService.class);
    private JingdongGoodsEntityInfoService jingdongGoodsEntityInfoService = SpringContextHolder.getOneBean(JingdongGoodsEntityInfoService.class);
    private JdApiService jdApiService = SpringContextHolder.getOneBean(JdApiService.class);
    private PurchaseOrderService purchaseOrderService = SpringContextHolder.getOneBean(PurchaseOrderService.class);
    private PurchaseRequisitionItemService purchaseRequisitionItemService = SpringContextHolder.getOneBean(PurchaseRequisitionItemService.class);
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    private SinoLifeApiService sinolifeApiService = SpringContextHolder.getOneBean(SinoLifeApiService.class);

    private PurchaseUserOrderItemExtService purchaseUserOrderItemExtService = SpringContextHolder.getOneBean(PurchaseUserOrderItemExtService.class);
    private OrderBudgetHandleService orderBudgetHandleService = SpringContextHolder.getOneBean(OrderBudgetHandleService.class);
    private PurchaseRequisitionHeadService purchaseRequisitionHeadService = SpringContextHolder.getOneBean(PurchaseRequisitionHeadService.class);

    public JdOrderCommand() {
    }

    public JdOrderCommand(PurchaseRequisitionEventVO purchaseRequisitionEventVO) {
        this.purchaseRequisitionEventVO = purchaseRequisitionEventVO;
    }

    /**
     * Steps run in a fixed order: the head is validated, then its item list, and only then is any
     * shop call or database update made. A failed check throws CommonException before anything is
     * changed.
     */
    @Transactional
    @Override
    public String execute(ICommandInvoker iCommandInvoker) {
        logger.debug("进入JdOrderCommand类execute方法");
        logger.info("获取采购申请信息");
        PurchaseRequisitionHead purchaseRequisitionHead = purchaseRequisitionEventVO.getPurchaseRequisitionHead();
        logger.info("检查采购申请头是否为空");
        check(purchaseRequisitionHead);
        logger.info("检查采购申请行是否为空");
        checkPurchaseRequisitionItem(purchaseRequisitionHead);
        logger.info("京东下单");
        toProcessOrder(purchaseRequisitionHead);
        return null;
    }

    /**
     * 处理订单
     *
     * @param purchaseRequisition 采购申请
     */
    private void toProcessOrder(PurchaseRequisitionHead purchaseRequisition) {

        // 使用收货人信息分组申请行
        List<PurchaseRequisitionItem> prItemList = purchaseRequisition.getPurchaseRequisitionItemList();
        // Each map entry is one consignee group and later becomes one shop order and one purchase
        // order. An empty map returns at once and leaves the requisition status unchanged.
        Map<String, List<PurchaseRequisitionItem>> prItemGroupMap = purchaseRequisitionItemService.groupingByConsigneeInfo(prItemList);

        if (MapUtils.isEmpty(prItemGroupMap)) {
            logger.info("根据收货人信息分组后的map为空");
            return;
        }
        // A holder is used because the lambda below cannot reassign a local variable. The value
        // starts true and turns false for good once any item fails.
        ObjectHolder<Boolean> satisfied = ObjectHolder.of(true);
        prItemGroupMap.forEach((key, itemList) -> {

            if (CollectionUtils.isNotEmpty(itemList)) {
                // Both shop lookups and both checks run for every item, so price and state errors
                // are saved on each item, not only on the first one that fails.
                itemList.stream().forEach(item -> {
                    // 查询京东商品价格 做比较
                    JdSellPriceResultVO resultVO = jdApiService.getProductSellPrice(item.getProductCodeWx());

                    // 比较基准价格
                    boolean priceSatisfied = priceCheck(item, resultVO);

                    // 查询京东商品类型 做判断
                    JdGoodsEntityResultVO jdGoodsEntity = jdApiService.getJDGoodsEntity(item.getProductCodeWx());

                    // 状态判断
                    boolean stateSatisfied = checkSkuState(item, jdGoodsEntity);


                    // The two checks are computed before this line, so a failure already seen does
                    // not skip the later items' updates.
                    satisfied.value = satisfied.value && priceSatisfied && stateSatisfied;
                });
            }
        });
        // At least one item has a changed price or is invalid. The requisition is recalculated and
        // sent back for adjustment, and no order is placed.
        if (!satisfied.value) {
            // 计算运费
            purchaseRequisitionItemService.calcFreight(prItemList);
            // 更新采购申请行数据
            prItemList.stream().forEach(purchaseRequisitionItemService::updateByPrimaryKeySelective);

            // 计算采购申请总金额
            BigDecimal totalMoney = purchaseRequisitionHeadService.calcTotalMoney(purchaseRequisition);
            // 市场价总金额
            ObjectHolder<BigDecimal> marketTotalPrice = ObjectHolder.of(BigDecimal.ZERO);
            // Sums market price plus freight over all items and skips null values. For example,
            // items with market price 100 and freight 8, and with market price 50 and no freight,
            // give 158.
            prItemList.stream().forEach(item -> {
                if (null != item.getMarketPrice()) {
                    marketTotalPrice.value = marketTotalPrice.value.add(item.getMarketPrice());
                }
                if (null != item.getFreight()) {
                    marketTotalPrice.value = marketTotalPrice.value.add(item.getFreight());
                }
            });

            logger.info("修改申请总金额、市价总金额和状态");
            // The totals are captured in the lambda, so they are written together with the
            // ADJUSTMENT_REQUIRED status.
            purchaseRequisitionHeadService.updateApplyStatus(purchaseRequisition, PurchaseRequisitionStatusEnum.ADJUSTMENT_REQUIRED, pr -> {
                    pr.setTotalMoney(totalMoney);
                    pr.setMarketTotalPrice(marketTotalPrice.value);
                    });
            logger.info("修改申请总金额、市价总金额和状态结束");
            return;
        }
        logger.info("价格没问题就下单");
        List<String> orderResults = new ArrayList<>();
        // The head is built once and the same instance is passed to every group, so each group
        // overwrites its items, totals and account fields before its own order is created.
        PurchaseOrder order = initSubmitOrderHead(purchaseRequisition);
        prItemGroupMap.forEach((key, itemList) -> {
            // Each group adds "1" for success, or for a group already ordered, and "0" for a
            // failed submission. The outcome of one group does not stop the next.
            String orderResult = fillSubmitOrderItem(itemList, order, purchaseRequisition);
            orderResults.add(orderResult);
        });

        // 根据结果枚举判断更新采购申请单状态
        PurchaseRequisitionStatusEnum applyStatus = orderResults.contains("0")
            ? PurchaseRequisitionStatusEnum.ADJUSTMENT_REQUIRED
            : PurchaseRequisitionStatusEnum.ORDER_TRANSFORMED;
        logger.info("更新采购申请单状态为{}", applyStatus.desc());
        // Any "0" sends the whole requisition back to ADJUSTMENT_REQUIRED. Only when every group
        // returns "1" is it marked ORDER_TRANSFORMED with transformed type "O".
        purchaseRequisitionHeadService.updateApplyStatus(purchaseRequisition, applyStatus, pr->{
            if (!orderResults.contains("0")) {
                pr.setTransformedType("O");
            }
        });

        // 下单成功调用预扣接口
        try {
            // Budget handling is called whatever the group results were. Prepay also needs a
            // non-empty result list with no "0".
            orderBudgetHandleService.ordering(purchaseRequisition);
            // 只有下单全部成功才调用预付
            if (!orderResults.contains("0")&&orderResults.size()>0) {
                purchaseRequisitionHeadService.prepay(purchaseRequisition);
            }

        } catch (Exception e) {
            logger.error("调用bep预算处理/预付接口失败", e);
            try {
                // A failure in budget handling or prepay does not undo the orders already placed.
                // Only the requisition is marked PREPAY_FAILED with prepay status 3. A failure of
                // that update is logged and swallowed, so toProcessOrder never throws from this
                // block.
                purchaseRequisitionHeadService.updateApplyStatus(purchaseRequisition, PurchaseRequisitionStatusEnum.PREPAY_FAILED, pr -> pr.setPrepayStatus(3));
            } catch (Exception e1) {
                logger.error("更新采购申请预付失败状态失败", e1);
            }
        }
    }

    /**
     * Returns false when the shop reports state "N" or a skuState equal to Constant.NO_INT. In
     * that case it appends the reason to any existing item error, takes the product off shelf in
     * PurchaseProduct, and copies the reported states into the stored goods rows for the same sku.
     */
    private boolean checkSkuState(PurchaseRequisitionItem item, JdGoodsEntityResultVO jdGoodsEntity) {

        boolean result = true;
        if ("N".equals(jdGoodsEntity.getState()) || Constant.NO_INT.equals(jdGoodsEntity.getSkuState())) {
            // 进入调整
            result = false;
            // Keeps earlier reasons, such as a price mismatch saved by priceCheck: an existing
            // "价格不一致" becomes "价格不一致,商品已下架或无效".
            String orderErrorReason = StringUtils.isNotBlank(item.getOrderEorrReason())
                ? String.format("%s,%s",item.getOrderEorrReason(), "商品已下架或无效")
                : "商品已下架或无效";
            purchaseRequisitionItemService.update(item, it -> it.setOrderEorrReason(orderErrorReason));

            // 修改商品上下架状态的信息
            PurchaseProductExample example = new PurchaseProductExample();
            example.createCriteria()
                .andProductCodeWxEqualTo(item.getProductCodeWx());
            PurchaseProduct purchaseProduct = new PurchaseProduct();
            purchaseProduct.setPutwayStatus(Constant.NO_INT);
            // Every PurchaseProduct row whose productCodeWx matches the item is given the
            // off-shelf putway status, not only the row linked to this requisition.
            purchaseProductService.updateByExampleSelective(purchaseProduct, example);
            JingdongGoodsEntityInfoExample infpExample = new JingdongGoodsEntityInfoExample();
            infpExample.createCriteria().andSkuEqualTo(item.getProductCodeWx());
            JingdongGoodsEntityInfo temp = new JingdongGoodsEntityInfo();
            temp.setState(jdGoodsEntity.getState());
            temp.setSkuState(jdGoodsEntity.getSkuState());
            jingdongGoodsEntityInfoService.updateByExampleSelective(temp, infpExample);
        }
        return result;
    }

    /**
     * BigDecimal.compareTo ignores scale, so a shop price of 10.0 matches a unit price of 10.00.
     * Any real difference updates the item and returns false.
     */
    private boolean priceCheck(PurchaseRequisitionItem item, JdSellPriceResultVO resultVO) {
        boolean result = true;
        // 物料价格与京东价格比较
        // 京东商品销售价
        BigDecimal price = resultVO.getPrice();
        if (price.compareTo(item.getUnitPrice()) != 0) {
            result = false;
            // 修改信息
            // 行金额
            BigDecimal demandAmount = new BigDecimal(item.getDemandAmount().intValue());
            BigDecimal amountWithTax = BigDecimalFunction.MULTIPLY.apply(price, demandAmount);
            // 原始价格
            BigDecimal preUnitPrice = item.getUnitPrice();
            // The old unit price is saved as preUnitPrice before the new shop price replaces it,
            // so the change can be seen when the item is adjusted.
            purchaseRequisitionItemService.update(item, it -> {
                    // 原始价格
                    it.setPreUnitPrice(preUnitPrice);
                    // 单价
                    it.setUnitPrice(price);
                    // 行金额
                    it.setAmountWithTax(amountWithTax);
                    // 错误信息
                    it.setOrderEorrReason("价格不一致");
                    });
        }
        return result;
    }

    /**
     * 填充下单信息
     *
     * @param purchaseRequisitionItemList
     * @param order
     */
    private String fillSubmitOrderItem(List<PurchaseRequisitionItem> purchaseRequisitionItemList, PurchaseOrder order, PurchaseRequisitionHead head) {
        // Builds the shop sku list and the purchase order lines for one consignee group, then
        // submits them unless the group is already ordered. It returns "1" or "0" for
        // toProcessOrder.
        List<SubmitJd> submitJdList = new ArrayList<>();
        ArrayList<PurchaseOrderItem> orderItemList = new ArrayList<>();
        String orderStatus = null;
        //计算采购订单总金额(含税)
        BigDecimal orderMoney = BigDecimal.ZERO;
        for (PurchaseRequisitionItem item : purchaseRequisitionItemList) {
            SubmitJd submitJd = new SubmitJd();
            // productCodeWx must be numeric. A parse failure here comes before the try block, so
            // it propagates out of the command instead of being saved as an item error.
            submitJd.setSkuId(Long.parseLong(item.getProductCodeWx()));
            submitJd.setPrice(item.getUnitPrice());
            submitJd.setNum(new BigDecimal(item.getDemandAmount().intValue()));
            submitJd.setbNeedGift(false);
            submitJdList.add(submitJd);
            PurchaseOrderItem orderItem = new PurchaseOrderItem();
            //项目ID
            orderItem.setProjectId(head.getProjectId());
            //供应商ID
            orderItem.setSupCompanyId(item.getSupCompanyId());
            //供应商编码
            orderItem.setSupCompanySrmCode(item.getSupCompanyCode());
            //供应商名称
            orderItem.setSupCompanyName(item.getSupCompanyName());
            //供应商联系人ID
            orderItem.setSupUserId(order.getSupUserId());
            //供应商联系人姓名
            orderItem.setSupUserName(order.getSupUserName());
            //BEP商品代码
            orderItem.setProductCode(item.getProductCode());
            //微信商品ID/京东商品ID
            orderItem.setProductCodeWx(item.getProductCodeWx());
            // The material found by the item's material code supplies the category, id, code, name
            // and unit of the order line.
            Material m = materialService.queryObjByCode(item.getMaterialCode());
            //种类名称
            orderItem.setMaterialCategoryName(m.getMaterialSpecification());
            //物料ID
            orderItem.setMaterialId(m.getId());
            //物料编码
            orderItem.setMaterialCode(m.getMaterialCode());
            //物料名称
            orderItem.setMaterialName(m.getDescription());
            //订单数量
            orderItem.setQuantity(new BigDecimal(item.getDemandAmount().intValue()));
            orderItem.setPriceUnit(null);
            //订货单位
            orderItem.setOrderUnit(m.getBasicUnit());
            //收货仓库编码
            orderItem.setWarehouseCode(item.getStoreId());
            //收货仓库名称
            orderItem.setWarehouseName(item.getStoreName());
            //币种
            orderItem.setCurrency(head.getCurrencyCode());
            //送货地址
            orderItem.setDeliveryLocation(item.getDeliveryAddress());
            //收货人
            orderItem.setConsignee(item.getConsignee());
            //收货人ID
            orderItem.setConsigneeId(item.getConsigneeId());
            //采购人电话
            orderItem.setPurchasePhone(item.getPurchasePhone());
            //运费
            orderItem.setFreight(item.getFreight());
            //订单状态
            orderItem.setOrderStatus(1);
            //采购申请单号
            orderItem.setPurReqNo(head.getApplyNo());
            //采购申请行号
            orderItem.setPurReqItemNo(String.valueOf(item.getItemNo()));
            //采购订单行号
            orderItem.setOrderItemNo(String.valueOf(item.getItemNo()));
            // 金额
            //单价(含税)
            BigDecimal up = item.getUnitPrice();
            //行金额(含税,如有运费行一部分)
            BigDecimal total = up.multiply(new BigDecimal(item.getDemandAmount().intValue())).setScale(2, RoundingMode.HALF_UP);
            //总金额
            orderMoney = Optional.ofNullable(item.getFreight()).orElse(BigDecimal.ZERO)
                    .add(total).add(orderMoney);
            //单价(含税)
            orderItem.setTaxUnitPrice(up);
            //行金额(含税,如有运费行一部分)
            orderItem.setTaxTotalPrice(total);
            //无税金额
            orderItem.setTotalPrice(total);
            // 预算中心编码
            orderItem.setBudgetCore(item.getBudgetCenterCode());
            // 预算中心名称
            orderItem.setBudgetCoreDesc(item.getBudgetCenterName());
            // 经济事项编码
            orderItem.setEconomicMatters(item.getEconomicIssuesNo());
            // 经济事项名称
            orderItem.setEconomicMattersDesc(item.getEconomicIssuesDesc());
            // 捐赠行
            if (item.getDonate() != null) {
                orderItem.setUses(Integer.toString(item.getDonate().intValue()));
            }
            // Overwritten on each pass, so after the loop it holds the order status of the last
            // item in the group.
            orderStatus = item.getOrderStatus();
            orderItemList.add(orderItem);
        }
        //总金额
        order.setTaxTotalPrice(orderMoney);
        // Both header totals get the same freight-inclusive sum across the group's lines.
        order.setOrderTotal(orderMoney);
        //填入采购订单行信息
        order.setItems(orderItemList);

        // Account set, organization and department fields are copied from the first item of the
        // group onto the shared order head.
        PurchaseRequisitionItem first = purchaseRequisitionItemList.get(0);
        order.setAccountCode(first.getCtBusinessBook());
        order.setAccountSetId(first.getCtAccountSetId());
        order.setAccountSetName(first.getCtAccountSetName());
        order.setInTheOrganizationId(first.getBranchId());
        order.setInTheOrganizationName(first.getBranchName());
        order.setDepartId(first.getCtAccountDeptCode());
        order.setDepartName(first.getCtAccountDeptName());

        Company currentCompnay = purchaseRequisitionEventVO.getCompany();
        User loginUser = new User();
        loginUser.setId(head.getInitiatorId());
        loginUser.setNickName(head.getInitiatorName());
        // A group whose last item already has order status "1" is neither submitted nor recreated,
        // and it counts as success.
        if(!"1".equals(orderStatus)){
            try {
                SubmintOrderResultVO submintOrderResultVO = submitToJD(purchaseRequisitionItemList, submitJdList);
                if(!submintOrderResultVO.getSuccess()){
                    // Turning an unsuccessful shop result into an exception sends it to the catch
                    // below, so its message is saved on every item of the group.
                    throw new CommonException(submintOrderResultVO.getEorrlogger());
                }

                logger.info("调用确认预占库存接口");
                // The stock held by the submission is confirmed before the local purchase order is
                // created. If creation then fails, the group is still marked "0".
                jdApiService.getConfirmOrder(submintOrderResultVO.getJdOrderId().toString());
                // 创建订单时主键设置为NULL
                order.setId(null);
                order.setShopOrderNo(submintOrderResultVO.getJdOrderId().toString());
                logger.info("创建采购订单数据: {}",order);
                String orderNo = purchaseOrderService.createPurOrder(order, currentCompnay, loginUser);
                logger.info("采购订单创建成功,单号 {}",orderNo);
                // After success every item in the group records status "1", the shop order number
                // ("---" if it is null), the order number from the order object and the current
                // date.
                purchaseRequisitionItemList.stream()
                        .forEach(item -> {
                            purchaseRequisitionItemService.update(item,
                                    it -> {
                                        // 订单状态
                                        it.setOrderStatus("1");
                                        // 电商平台订单号
                                        it.setOrderNoWx(Objects.toString(submintOrderResultVO.getJdOrderId(), "---"));
                                        // 采购订单编号
                                        it.setPurOrderNo(order.getOrderNo());
                                        // 采购订单日期
                                        it.setPurOrderingDate(new Date());
                                    });
                        });
                return "1";
            } catch (Exception e) {
                // Any exception from submission, confirmation, order creation or the item updates
                // above marks every item in the group with status "0" and the exception message.
                purchaseRequisitionItemList.stream()
                        .forEach(item -> {
                            purchaseRequisitionItemService.update(item, it -> {
                            it.setOrderEorrReason(e.getMessage());
                            it.setOrderStatus("0");});
                        });
                return "0";
            }
        }
        return "1";
    }

    /**
     * Builds the order header shared by all consignee groups. The supplier comes from the head's
     * supCompanyId, its main user becomes the supplier user, and the first stored contact, if any,
     * supplies person, phone and fax. The purchaser is the requisition initiator.
     */
    private PurchaseOrder initSubmitOrderHead(PurchaseRequisitionHead head) {
        PurchaseOrder order = new PurchaseOrder();
        // The project id comes from the event object, not from the requisition head.
        String projectId = purchaseRequisitionEventVO.getProjectId();

        User loginUser = new User();
        loginUser.setId(head.getInitiatorId());
        loginUser.setNickName(head.getInitiatorName());

        //项目ID
        order.setProjectId(projectId);
        //采购申请单号
        order.setPurchaseApplyNo(head.getApplyNo());
        order.setBepVoucherNo(head.getBepApplyNo());
        order.setExpensesApplyNo(head.getBepApplySn());

        //供应商信息
        Company supCompany = companyService.queryObjById(head.getSupCompanyId());
        //供应商ID
        order.setSupCompanyId(supCompany.getId());
        //供应商名称
        order.setSupCompanyName(supCompany.getCompanyFullName());
        //供应商简称
        order.setSupCompanyShortName(supCompany.getCompanyName());
        //供应商编码
        order.setSupCompanySrmCode(supCompany.getCompanyCode());

        //供应商联系人员表中可以得到联系ID
        User supUser = companyUserRefService.queryMainUserOfCompany(supCompany.getId());
        //联系人员ID
        order.setSupUserId(supUser.getId());
        //联系人名称
        order.setSupUserName(supUser.getNickName());
        List<Contacts> contacts = contactsService.queryAllContacts(supCompany.getId());
        if (CollectionUtils.isNotEmpty(contacts)) {
            //供应商联系人名称
            order.setSupplierPerson(contacts.get(0).getName());
            //供应商联系人电话
            order.setSupplierTel(contacts.get(0).getMobilePhone());
            //供应商联系人传真
            order.setSupplierFax(contacts.get(0).getFax());
        }
        //采购人ID
        order.setPurPlanerId(loginUser.getId());
        //采购人
        order.setPurPlanerName(loginUser.getNickName());
        //币种
        order.setCurrency(head.getCurrencyCode());
        //合同号
        order.setContractNumber(head.getContractNo());
        //数据来源
        order.setDataSource(head.getDataSource());
        return order;
    }

    /**
     * Rejects a missing head or one with an empty id with CommonException, before any lookup or
     * update.
     */
    private void check(PurchaseRequisitionHead purchaseRequisitionHead) {
        if (ObjectUtils.isEmpty(purchaseRequisitionHead)) {
            throw new CommonException("采购申请头不能为空");
        }
        if (StringUtils.isEmpty(purchaseRequisitionHead.getId())) {
            throw new CommonException("采购申请头ID不能为空！");
        }
    }

    /**
     * Requires at least one requisition item; grouping and ordering depend on it.
     */
    private void checkPurchaseRequisitionItem(PurchaseRequisitionHead purchaseRequisitionHead) {
        if (CollectionUtils.isEmpty(purchaseRequisitionHead.getPurchaseRequisitionItemList())) {
            throw new CommonException("采购申请行不能为空，请检查！");
        }
    }

    /**
     * Builds the shop order request for one group from its first item's consignee, address codes,
     * delivery address and phone, plus an extension record and taxpayer data, then submits it and
     * returns the shop result.
     */
    private SubmintOrderResultVO submitToJD(List<PurchaseRequisitionItem> priList, List<SubmitJd> jds) {
        SubmitOrderRequest jdOrderSubmitVO = new SubmitOrderRequest();
        // The third-party order id joins the first item's id and the group size, so a first id of
        // 1024 with 3 items gives "1024_3".
        jdOrderSubmitVO.setThirdOrder(priList.get(0).getId() + "_" + priList.size());
        // The sku list is sent as a JSON string with JavaScript escapes removed.
        jdOrderSubmitVO.setSku(StringEscapeUtils.unescapeJavaScript(JSONUtil.toJsonStr(jds)));
        jdOrderSubmitVO.setName(priList.get(0).getConsignee());
        PurchaseUserOrderItemExtExample extExample = new PurchaseUserOrderItemExtExample();
        extExample.createCriteria().andOrderNoEqualTo(priList.get(0).getProductCode());
        // Extension rows are matched by order number equal to the first item's product code.
        // get(0) needs at least one match, and that row supplies the email and the invoice phone
        // and region codes.
        List<PurchaseUserOrderItemExt> extList = purchaseUserOrderItemExtService.queryAllObjByExample(extExample);
        PurchaseUserOrderItemExt itemExt = extList.get(0);
        jdOrderSubmitVO.setProvince(Integer.parseInt(priList.get(0).getProvinceId()));
        jdOrderSubmitVO.setCity(Integer.parseInt(priList.get(0).getCityId()));
        jdOrderSubmitVO.setCounty(Integer.parseInt(priList.get(0).getCountyId()));
        // A missing town id is sent as 0. The province, city and county ids must be numeric
        // strings, or parseInt throws.
        jdOrderSubmitVO.setTown(priList.get(0).getTownId() != null ? Integer.parseInt(priList.get(0).getTownId()) : 0);
        jdOrderSubmitVO.setAddress(priList.get(0).getDeliveryAddress());
        jdOrderSubmitVO.setMobile(priList.get(0).getPurchasePhone());
        jdOrderSubmitVO.setEmail(itemExt.getEmail());
        jdOrderSubmitVO.setInvoiceState(2);
        jdOrderSubmitVO.setInvoiceType(2);
        jdOrderSubmitVO.setSelectedInvoiceTitle(5);

        Map<String, Object> map=new HashMap<>();
        map.put("branchCode",priList.get(0).getBranchId());
        logger.info("调用VMS交互发票信息:"+map.toString());
        // Taxpayer data is looked up by the first item's branch id. Its taxpayerName,
        // taxPayerCode, registeredAddress, bankName and bankAccount entries fill the invoice
        // fields below.
        Map<String, Object> vmsMap = sinolifeApiService.queryTaxpayerInfo(map);
        logger.info("调用VMS返回结果:"+vmsMap.toString());
        jdOrderSubmitVO.setCompanyName((String) vmsMap.get("taxpayerName")); // 发票

        jdOrderSubmitVO.setInvoiceContent(1);
        jdOrderSubmitVO.setPaymentType(5);
        jdOrderSubmitVO.setIsUseBalance(0);
        jdOrderSubmitVO.setSubmitState(0);
        jdOrderSubmitVO.setInvoicePhone(itemExt.getRecMobile());
        jdOrderSubmitVO.setInvoiceProvice(Integer.parseInt(itemExt.getProvinceId()));
        jdOrderSubmitVO.setInvoiceCity(Integer.parseInt(itemExt.getCityId()));
        jdOrderSubmitVO.setInvoiceCounty(Integer.parseInt(itemExt.getCountyId()));
        jdOrderSubmitVO.setInvoiceAddress(priList.get(0).getDeliveryAddress());

        jdOrderSubmitVO.setRegCompanyName((String) vmsMap.get("taxpayerName")); // 发票抬头
        jdOrderSubmitVO.setRegCode((String) vmsMap.get("taxPayerCode")); // 纳税人口号
        jdOrderSubmitVO.setRegAddr((String) vmsMap.get("registeredAddress")); // 联系地址
        jdOrderSubmitVO.setRegPhone("075500000000"); // 联系电话
        jdOrderSubmitVO.setRegBank((String) vmsMap.get("bankName")); // 银行
        jdOrderSubmitVO.setRegBankAccount((String) vmsMap.get("bankAccount")); // 银行账户

        SubmintOrderResultVO submitOrder = jdApiService.submitOrder(jdOrderSubmitVO);
        return submitOrder;
    }
}
