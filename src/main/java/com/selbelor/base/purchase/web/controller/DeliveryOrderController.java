/*
 * Serves HTTP endpoints for creating, saving, sending, cancelling, deleting and listing delivery
 * orders for both suppliers and purchasers. Write endpoints validate the request, then wrap it in
 * a command object. They attach the current supplier company, the login user and, in most cases,
 * the purchasing company, and pass it to the shared OrderCommandInvoker, which does the actual
 * work. Query endpoints build a DeliveryOrderExample whose criteria depend on the caller's
 * company, project, roles or departments. They page it through DeliveryOrderService and mostly
 * attach sorted item lines through completeItemInfo. No request state is kept between calls apart
 * from the injected services and a fixed department list.
 */
package com.selbelor.base.purchase.web.controller;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.RoleContainConfig;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.company.utils.UserUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.OrderCommandInvoker;
import com.selbelor.base.purchase.command.delivery.BatchCancelCommand;
import com.selbelor.base.purchase.command.delivery.BatchSendCommand;
import com.selbelor.base.purchase.command.delivery.CreateCommand;
import com.selbelor.base.purchase.command.delivery.DeleteCommand;
import com.selbelor.base.purchase.command.delivery.ModifyCommand;
import com.selbelor.base.purchase.command.delivery.NewBatchSendCommand;
import com.selbelor.base.purchase.command.delivery.PreviewDeliveryOrderCommand;
import com.selbelor.base.purchase.command.delivery.PreviewDeliveryOrderItemCommand;
import com.selbelor.base.purchase.command.delivery.SendCommand;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.base.purchase.service.SupplierOrderItemService;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.delivery.utils.DeliveryTypeEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderSendStatusEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;
import com.selbelor.base.utils.SpringContextHolder;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * * 送发货管理 .
 *
 */
@Api("发货单头")
@Controller("purchaseDeliveryOrderController")
@RequestMapping("deliveryOrder")
public class DeliveryOrderController {

    /**
     * Static so that the static main method can log through it as well as the request handlers.
     */
    private static Logger logger = LoggerFactory.getLogger(DeliveryOrderController.class);

    /**
     * Runs every command built here and returns the command's result; the preview endpoints read a
     * DeliveryOrder or item list back from it, the others ignore the return value.
     */
    @Resource
    protected OrderCommandInvoker orderComandInvoker;

    /**
     * Used only by findByPageForPur to find which supplier companies a purchasing user is linked
     * to.
     */
    @Resource
    protected CompanyPurRefService companyPurRefService;

    /**
     * Named bean so this controller gets the purchase-module delivery order service rather than
     * another implementation of the same name.
     */
    @Resource(name = "purchaseDeliveryOrderService")
    protected DeliveryOrderService deliveryOrderService;

    @Resource(name = "purchaseDeliveryOrderItemService")
    protected DeliveryOrderItemService deliveryOrderItemService;

    @Resource
    protected PurchaseOrderService purchaseOrderService;

    @Resource
    protected SupplierOrderItemService supplierOrderItemService;

    @Resource
    protected CompanyService companyService;

    @Resource
    protected UserService userService;
    
    /**
     * Holds the set of role codes that, like a leader, may see delivery orders of every company in
     * findByPage.
     */
    @Resource
    protected RoleContainConfig roleContainConfig;

    /**
     * Department codes whose members may list every supplier's delivery orders in
     * findByPageForPur; membership is checked through UserUtils.isUserInDepart.
     */
    private static final List<String> ALLOW_CHECK_ALL_DEPART = Arrays.asList("1009");

    /**
     * 供应商发货，新建送货单，发货
     * @param deliveryOrder
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "供应商发货，新建送货单，发货。" +
            "发货单发货：入参（整个发货单实体类）")
    @ResponseBody
    public ResponseResult<String> sendDelivery(@RequestBody DeliveryOrder deliveryOrder) {

        // Rejects a missing body before the command is built, so SendCommand never receives a null
        // order.
        if(deliveryOrder == null){
            throw new CommonException("发货单数据不能为空", "base_canot_be_null", new Object[]{"发货单数据"});
        }

        SendCommand command = new SendCommand(deliveryOrder);
        command.setSupCompany(CompanyUtils.currentCompany());
        command.setSupUser(SpringSecurityUtils.getLoginUser());
        // The purchasing company is derived from the current supplier company, so the send is
        // bound to the purchaser this supplier belongs to.
        command.setPurCompany(CompanyUtils.getPurCompanyOfCurrentCompany());
        orderComandInvoker.invoke(command);
        return ResponseResult.success();
    }

    /**
     * 送货单管理-批量发货
     *
     * @param deliveryOrderIdList
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "送货单管理-批量发货。" +
            "发货单批量发货：入参（发货单头id数组）")
    @ResponseBody
    public ResponseResult<String> sendDeliveryForBatch(@RequestBody List<String> deliveryOrderIdList) {
    	// An empty or absent id list fails here, before any database lookup or command is built.
    	if(CollectionUtils.isEmpty(deliveryOrderIdList)) {
    		 throw new CommonException("发货单不能为空", "base_canot_be_null", new Object[]{"发货单"});
    	}
    	// Each order is loaded and checked before any is sent, so one order missing a time stops
    	// the whole batch with nothing sent; the message is prefixed with that order's number.
    	for(int i=0;i<deliveryOrderIdList.size();i++) {
    		DeliveryOrder deliveryOrder = deliveryOrderService.queryObjById(deliveryOrderIdList.get(i));
    		//预计发货时间或者到达时间
    		if(deliveryOrder.getExpectDeliveryTime()==null || deliveryOrder.getExpectArriveTime()==null) {
    			throw new CommonException(deliveryOrder.getDeliveryOrderNo()+"预计发货时间或者到达时间不能为空");
    		}
    	}
        // The command receives only ids; it reloads the orders itself.
        BatchSendCommand command = new BatchSendCommand(deliveryOrderIdList);
        command.setSupCompany(CompanyUtils.currentCompany());
        command.setSupUser(SpringSecurityUtils.getLoginUser());
        command.setPurCompany(CompanyUtils.getPurCompanyOfCurrentCompany());
        orderComandInvoker.invoke(command);
        return ResponseResult.success();
    }

    /**
     * 送货单管理-批量发货
     *
     * @param deliveryOrderIdList
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "送货单管理-批量发货。" +
            "发货单批量发货：入参（发货单头id数组）")
    @RequestMapping("service/sendDeliveryForBatchNew")
    @ResponseBody
    public ResponseResult<String> sendDeliveryForBatchNew(@RequestBody List<String> deliveryOrderIdList) {
    	// This variant checks only that ids were given; it does not check the expected delivery or
    	// arrival times as sendDeliveryForBatch does before sending.
    	if(CollectionUtils.isEmpty(deliveryOrderIdList)) {
    		 throw new CommonException("发货单不能为空", "base_canot_be_null", new Object[]{"发货单"});
    	}
    	NewBatchSendCommand command = new NewBatchSendCommand(deliveryOrderIdList);
    	command.setSupCompany(CompanyUtils.currentCompany());
    	command.setSupUser(SpringSecurityUtils.getLoginUser());
    	command.setPurCompany(CompanyUtils.getPurCompanyOfCurrentCompany());
    	orderComandInvoker.invoke(command);
    	return ResponseResult.success();
    }


    /**
     * 送货单管理-批量作废发货。
     * @param deliveryOrderIdList
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "送货单管理-批量作废发货。" +
            "批量撤销发货单：入参（发货单头id数组）")
    @ResponseBody
    public ResponseResult<String> cancellationDeliveryForBatch(@RequestBody List<String> deliveryOrderIdList) {
        // Cancellation sets no purchasing company on the command, only the supplier company and
        // user.
        if (CollectionUtils.isEmpty(deliveryOrderIdList)) {
            throw new CommonException("提交数据不能为空", "not_query_to_data");
        }
        BatchCancelCommand command = new BatchCancelCommand(deliveryOrderIdList);
        command.setSupCompany(CompanyUtils.currentCompany());
        command.setSupUser(SpringSecurityUtils.getLoginUser());
        orderComandInvoker.invoke(command);
        return ResponseResult.success();
    }

    /**
     * 供应商发货，新建送货单，保存操作
     * @param deliveryOrder
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "供应商发货，新建送货单，保存操作。" +
            "发货单保存：入参（整个发货单实体类）")
    @ResponseBody
    public ResponseResult<String> saveDelivery(@RequestBody DeliveryOrder deliveryOrder) {
        // 判断是否开启手动送货
        deliveryOrderService.limitManualCreateDelivery(deliveryOrder);
        // Both the order and at least one item line are required before the line checks below read
        // the items.
        Assert.isNotNull(deliveryOrder, "发货单数据不能为空");
        Assert.isNotEmpty(deliveryOrder.getItems(), "行数据不存在");
        //SAP编码字段判断：同一送货单不能出现多个SAP编码
        check(deliveryOrder);
        //检测 订单是否重新下发
        isHaverNewOrder(deliveryOrder);
        // A non-blank id means the order already exists and is modified; a blank id creates a new
        // one and logs the number as a manual creation.
        AbstractCommand<String> command = null;
        if (StringUtils.isNotBlank(deliveryOrder.getId())) {
            command = new ModifyCommand(deliveryOrder);
        } else {
            command = new CreateCommand(deliveryOrder);
            logger.info("[创建送货单途径] 手动建送货单->[{}]",deliveryOrder.getDeliveryOrderNo());
        }
        // When the current company's code is 50000000, the supplier company is the one named by
        // the order's companyId instead of the login company; the user and purchasing company are
        // set the same way in both branches.
        if("50000000".equals(CompanyUtils.currentCompany().getCompanyCode())) {
        	//如果是总部，则给送货单设置供应商company
        	Company company=companyService.queryObjById(deliveryOrder.getCompanyId());
        	command.setSupCompany(company);
            command.setSupUser(SpringSecurityUtils.getLoginUser());
            command.setPurCompany(CompanyUtils.getPurCompanyOfCurrentCompany());
        }else {
            command.setSupCompany(CompanyUtils.currentCompany());
            command.setSupUser(SpringSecurityUtils.getLoginUser());
            command.setPurCompany(CompanyUtils.getPurCompanyOfCurrentCompany());
        }
        // Runs only after check and isHaverNewOrder have passed, so invalid lines or superseded
        // purchase orders never reach the command.
        orderComandInvoker.invoke(command);
        return ResponseResult.success();
    }


    /**
     * Validates every item line of a delivery order and throws a CommonException on the first rule
     * broken. Each line needs a purchase order number, an item number and a material number. Its
     * quantity must not be below its delivery quantity, and no purchase order and item pair may
     * repeat. Lines with a material number starting with 851 cannot be mixed with other lines, and
     * all lines must share one company code.
     */
    private void check(DeliveryOrder deliveryOrder) {
        //判断是否存在多个SAP的编码
        List<DeliveryOrderItem> deliveryOrderItems=  deliveryOrder.getItems();

        // Keyed by purchase order number and item number joined with an underscore, for example
        // "PO1_10"; a second line with the same key is rejected.
        Map<String,String> orderMap  = new HashMap<String,String>();
        // Collects each line's company code; more than one distinct code after the loop rejects
        // the order.
        Set<String> sapCode = new HashSet<>();
        //获取带851前缀物料的行项目
        List<DeliveryOrderItem> exist851 = deliveryOrderItems.stream()
                .filter(deliveryOrderItem1 -> deliveryOrderItem1.getMaterialNo() != null
                        && deliveryOrderItem1.getMaterialNo().startsWith("851"))
                .collect(Collectors.toList());

        // One-based line position used in the error messages.
        int index =1;
        for (DeliveryOrderItem deliveryOrderItem : deliveryOrderItems) {
            if(StringUtils.isEmpty(deliveryOrderItem.getPurOrderNo())){
                String msg = String.format("第%s行，订单号不能为空",index,deliveryOrderItem.getPurOrderNo());
                throw new CommonException(msg);
            }

            if(StringUtils.isEmpty(deliveryOrderItem.getPurOrderItemNo())){
                String msg = String.format("第%s行，订单行项号不能为空",index,deliveryOrderItem.getPurOrderItemNo());
                throw new CommonException(msg);
            }

            if(StringUtils.isEmpty(deliveryOrderItem.getMaterialNo())){
                String msg = String.format("第%s行，物料号不能为空",index,deliveryOrderItem.getPurOrderItemNo());
                throw new CommonException(msg);
            }

            // Quantity 5 with delivery quantity 8 gives 5.compareTo(8) < 0 and throws; equal
            // values pass.
            if(deliveryOrderItem.getQuantity().compareTo(deliveryOrderItem.getDeliveryQuantity()) <0){
                throw new CommonException("订单:"+deliveryOrderItem.getPurOrderNo()+" 行项:"+deliveryOrderItem.getPurOrderItemNo()+"  可发货数大于订单数");
            }

            //发货单物料中有851与无851的不能同时一个单发货
            String materialNo = deliveryOrderItem.getMaterialNo();
            // Example: lines with materials 851001 and 123456 give exist851 of size 1, so the
            // 123456 line throws; if every line starts with 851 the check passes.
            if(!materialNo.startsWith("851")  &&  exist851.size()>0){
                throw  new CommonException("不可与851物料订单同建一个单");
            }
            String purOrderNo = deliveryOrderItem.getPurOrderNo();
            String purOrderItemNo = deliveryOrderItem.getPurOrderItemNo();
            //判断送货单行是否存在重复的订单和订单行项号
            String key=purOrderNo+"_"+purOrderItemNo;
            String value = orderMap.get(key);
            if(value == null) {
                orderMap.put(key, key);
                // The company code is recorded only for the first occurrence of a key; a duplicate
                // throws before reaching here.
                sapCode.add(deliveryOrderItem.getCompanyCode());
            } else{
                String msg = String.format("订单号->%s,订单行项号->%s存在重复，请删除后操作", purOrderNo, purOrderItemNo);
                throw new CommonException(msg);
            }
            index++;
        }
        // Example: codes {"A","B"} has size 2 and throws; the error is logged as well as thrown.
        if (sapCode.size() > 1) {
            String msg = String.format("同一送货单不能出现多个SAP编码->%s的行项", sapCode.toString());
            logger.error(msg);
            throw new CommonException(msg);
        }
    }

    /**
     * Collects the distinct purchase order numbers from the item lines so each order is queried
     * once. It rejects the delivery if any order cannot be found. It also rejects it if the first
     * order found is unconfirmed and has the UPDATE_SENDED send status, meaning a newer order
     * replaced it.
     */
    private void isHaverNewOrder(DeliveryOrder deliveryOrder) {
        Set<String> orderNoList = new HashSet<>();
        for (DeliveryOrderItem item : deliveryOrder.getItems()) {
            orderNoList.add(item.getPurOrderNo());
        }
        Iterator<String> orderNoIterator = orderNoList.iterator();
        while (orderNoIterator.hasNext()){
            String purchaseOrderNo = orderNoIterator.next();
            PurchaseOrderExample example = new PurchaseOrderExample();
            PurchaseOrderExample.Criteria criteria = example.createCriteria();
            criteria.andOrderNoEqualTo(purchaseOrderNo);
            // Unless the current company's code is 50000000, the lookup is restricted to orders
            // whose supplier is the current company, so another supplier's order counts as not
            // found.
            if(!"50000000".equals(CompanyUtils.currentCompany().getCompanyCode())) {
                criteria.andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
            }
            List<PurchaseOrder> purchaseOrders = purchaseOrderService.queryAllObjByExample(example);
            if(CollectionUtils.isEmpty(purchaseOrders)){
                throw new CommonException("数据异常，采购订单[" + purchaseOrderNo + "]，在采购方不存在");
            }
            // Only the first match is checked when several purchase orders share the number.
            PurchaseOrder purchaseOrder = purchaseOrders.get(0);
            if (purchaseOrder != null
                    && purchaseOrder.getOrderStatus().equals(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue())
                    && purchaseOrder.getOrderSendStatus().equals(PurchaseOrderSendStatusEnum.UPDATE_SENDED.getValue())) {
                throw new CommonException("采购订单[" + purchaseOrderNo + "],已发布新订单，旧订单不可创建送货单，谢谢");
            }
        }
    }

    /**
     * 删除发货单
     *
     * @param deliveryOrderIdList
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "删除发货单：入参（发货单头id数组）")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestBody List<String> deliveryOrderIdList) {
        // Unlike the send commands, the delete command is given no company or user here.
        if (CollectionUtils.isEmpty(deliveryOrderIdList)) {
            throw new CommonException("没有查询到数据", "not_query_to_data");
        }
        DeleteCommand command = new DeleteCommand(deliveryOrderIdList);
        orderComandInvoker.invoke(command);
        return ResponseResult.success();
    }

    /**
     * 送货单管理-列表
     */
    @ApiOperation(httpMethod = "POST",
            value = "送货单管理-列表。" +
                    "查询发货头")
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrder>> findByPage(
            @ApiParam(value = "所在页", defaultValue = "0")
            @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10")
            @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam("查询条件,属性名请参考 DeliveryOrder")
            @RequestBody(required = false) QueryParamWapper wapper) {
        // Page numbering follows the pageNo and pageSize request parameters, which default to 0
        // and 10.
        DeliveryOrderExample example = new DeliveryOrderExample();
        example.setPageView(new PageView(pageNo, pageSize));
        String companyId = CompanyUtils.currentCompanyId();
        String projectId = ProjectUtils.getProjectId();

        DeliveryOrderExample.Criteria criteria = example.createCriteria();
        // Leader或配置内的角色可查看所有公司的送货单
        List<Role> roles = SpringSecurityUtils.getLoginUserRoleList();
        List<String> rolesStr = roles.stream().map(Role::getRoleCode).collect(Collectors.toList());
        if(!UserUtils.isLeaderOfLoginUser()&&!roleContainConfig.isContains(rolesStr)){
            criteria.andCompanyIdEqualTo(companyId);
        }
        // Project, enabled flag and DELIVERY type are always applied, so the wrapper can narrow
        // the result but cannot widen it past these.
        criteria.andProjectIdEqualTo(projectId);
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        criteria.andTypeEqualTo(DeliveryTypeEnum.DELIVERY.getValue());
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        example.setOrderByClause("CREATE_TIME DESC,LAST_UPDATE_TIME DESC");
        // The service fills queryResult on the returned page; its item lines are attached
        // afterwards in a single extra query.
        PageView<DeliveryOrder> pageData = deliveryOrderService.queryDeliveryOrderByPage(example);

        // 设定订单行
        completeItemInfo(pageData.getQueryResult());

        return ResponseResult.success(pageData);
    }


    /**
     * 查询发货单行信息
     * @param orderList
     */
    public static void completeItemInfo(List<DeliveryOrder> orderList) {
        // Static so other code can call it without a controller instance; that is why the item
        // service is fetched from SpringContextHolder instead of the injected field.
        if (CollectionUtils.isEmpty(orderList)) {
            return;
        }

        List<String> idList = orderList.stream().map(DeliveryOrder::getId).collect(Collectors.toList());

        DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
        // One IN query loads the lines for every order on the page instead of one query per order.
        itemExample.createCriteria().andDeliveryOrderIdIn(idList);
        itemExample.setOrderByClause("DELIVERY_ORDER_ITEM_NO ASC,MATERIAL_NO ASC ,DELIVERY_DATE DESC");

        DeliveryOrderItemService deliveryOrderItemService = SpringContextHolder.getOneBean(DeliveryOrderItemService.class);
        List<DeliveryOrderItem> itemList = deliveryOrderItemService.queryAllObjByExample(itemExample);

        // No lines at all leaves every order's items untouched.
        if (CollectionUtils.isEmpty(itemList)) {
            return;
        }

        // Groups lines by their delivery order id; an order with no lines gets null from the map.
        Map<String, List<DeliveryOrderItem>> group = itemList.stream().collect(Collectors.groupingBy(DeliveryOrderItem::getDeliveryOrderId));

        for (DeliveryOrder deliveryOrder : orderList) {
            // The same list object is both set on the order and sorted below, so the in-place sort
            // changes the order's items.
            deliveryOrder.setItems(group.get(deliveryOrder.getId()));
            //订单行排序
            List<DeliveryOrderItem> items = group.get(deliveryOrder.getId());
            if(CollectionUtils.isEmpty(items)){
                continue;
            }
            // Lines with a null item number sort first. Lines with equal item numbers, ignoring
            // case, are ordered by material number. Other item numbers are compared as integers,
            // so "9" comes before "10", whereas text comparison would put "10" first. Item numbers
            // must therefore parse as integers, or Integer.parseInt throws NumberFormatException.
            Collections.sort(items,(o1, o2) -> {
                if(o1.getDeliveryOrderItemNo() == null){
                    return -1;
                }
                if(o2.getDeliveryOrderItemNo() == null){
                    return 1;
                }
                if(o1.getDeliveryOrderItemNo().equalsIgnoreCase(o2.getDeliveryOrderItemNo())){
                    if(o1.getMaterialNo().equalsIgnoreCase(o2.getMaterialNo())){
                        return 0;
                    }
                    return o1.getMaterialNo().compareTo(o2.getMaterialNo());
                }else{
                    return Integer.compare(Integer.parseInt(o1.getDeliveryOrderItemNo()),Integer.parseInt(o2.getDeliveryOrderItemNo()));
                }
            });

        }
    }

    /**
     * Lists the current company's open orders, those not sent or on the way, that have waited too
     * long. DELIVERY orders count after four days and INVOICE orders after seven, both within the
     * past year. The two groups are OR'ed into one query.
     */
    @ApiOperation(httpMethod = "POST",
            value = "送货单管理-列表。查询发货头（对于未发货、在途的送货单，登录后弹窗提醒处理）")
    @RequestMapping("service/findByPageWarn")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrder>> findByPageWarn(
            @ApiParam(value = "所在页", defaultValue = "0")
            @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10")
            @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam("查询条件,属性名请参考 DeliveryOrder")
            @RequestBody(required = false) QueryParamWapper wapper) {
        DeliveryOrderExample example = new DeliveryOrderExample();
        example.setPageView(new PageView(pageNo, pageSize));
        String companyId = CompanyUtils.currentCompanyId();
        String projectId = ProjectUtils.getProjectId();
        // d becomes now minus 4 days, the upper creation-time bound for DELIVERY orders.
        Date d = new Date();
        Calendar ca = Calendar.getInstance();
        ca.setTime(d);
        ca.add(Calendar.DAY_OF_MONTH, -4);//4天前
        d = ca.getTime();
        // da becomes now minus 1 year, the lower bound shared by both groups.
        Date da = new Date();
        Calendar calen = Calendar.getInstance();
        calen.setTime(da);
        calen.add(Calendar.YEAR, -1);//1年前
        da = calen.getTime();
        DeliveryOrderExample.Criteria criteria2 = example.createCriteria();
        criteria2.andCreateTimeLessThan(d);//创建日期早于4天前
        criteria2.andCreateTimeGreaterThan(da);//创建日期在一年之内
        criteria2.andTypeEqualTo(DeliveryTypeEnum.DELIVERY.getValue());
        criteria2.andProjectIdEqualTo(projectId);
        criteria2.andCompanyIdEqualTo(companyId);
        criteria2.andIsEnableEqualTo(Constant.YES_INT);
        criteria2.andDeliveryStatusIn(Arrays.asList(DeliveryStatusEnum.UN_SENT.getValue(), DeliveryStatusEnum.ONWAY.getValue()));
        // ca still holds now minus 4 days, so subtracting 3 more gives now minus 7 days for the
        // INVOICE group; for example, at the 10th of a month the bounds are the 6th and the 3rd.
        ca.add(Calendar.DAY_OF_MONTH, -3);//再往前3天，即7天前
        d = ca.getTime();
        // example.or() adds a second criteria group that is OR'ed with the first, so an order
        // matches if it meets all conditions of either group.
        DeliveryOrderExample.Criteria criteria3 = example.or();
        criteria3.andCreateTimeLessThan(d);//创建日期早于7天前
        criteria3.andCreateTimeGreaterThan(da);//创建日期在一年之内
        criteria3.andTypeEqualTo(DeliveryTypeEnum.INVOICE.getValue());
        criteria3.andProjectIdEqualTo(projectId);
        criteria3.andCompanyIdEqualTo(companyId);
        criteria3.andIsEnableEqualTo(Constant.YES_INT);
        criteria3.andDeliveryStatusIn(Arrays.asList(DeliveryStatusEnum.UN_SENT.getValue(), DeliveryStatusEnum.ONWAY.getValue()));

        example.setOrderByClause("CREATE_TIME DESC,LAST_UPDATE_TIME DESC");
        // Uses the Warn query and does not call completeItemInfo, so these results carry no item
        // lines.
        PageView<DeliveryOrder> pageData = deliveryOrderService.queryDeliveryOrderByPageWarn(example);
        return ResponseResult.success(pageData);
    }

    /**
     * Standalone date routine that logs a date three days back, formats it with yyyy-MM-dd
     * HH:mm:ss, parses it back, then logs the date one more day earlier; it does not touch any
     * service.
     */
    public static void main(String[] args) {
        Date d = new Date();
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar ca = Calendar.getInstance();
        ca.setTime(d);
        ca.add(Calendar.DAY_OF_MONTH, -3);//操作几天前
        d = ca.getTime();
        logger.debug("d："+d);
        String enddate = format.format(d);
        logger.debug("增加天数以后的日期："+enddate);

        // Parsing starts at index 0 of the formatted string; on failure SimpleDateFormat.parse
        // with a ParsePosition returns null instead of throwing.
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = format.parse(enddate, pos);

        logger.debug("将长时间格式字符串转换为时间："+strtodate);
        ca.add(Calendar.DAY_OF_MONTH, -1);//操作几天前
        d = ca.getTime();
        String enddate2 = format.format(d);
        logger.debug("增加天数以后的日期："+enddate2);
    }

    /**
     * 补打送货单-列表。查询发货头
     */
    @ApiOperation(httpMethod = "POST",
            value = "补打送货单-列表。查询发货头")
    @RequestMapping("service/findByPageForPur")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrder>> findByPageForPur(
            @ApiParam(value = "所在页", defaultValue = "0")
            @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10")
            @RequestParam(defaultValue = "10") int pageSize,

            @ApiParam("查询条件,属性名请参考 DeliveryOrder")
            @RequestBody(required = false) QueryParamWapper wapper) {
        // The PageView is kept in a variable so it can be returned empty when the user has no
        // linked supplier companies.
        DeliveryOrderExample example = new DeliveryOrderExample();
        PageView pageView = new PageView(pageNo, pageSize);
        example.setPageView(pageView);
        String companyId = CompanyUtils.currentCompanyId();
        String projectId = ProjectUtils.getProjectId();
        DeliveryOrderExample.Criteria criteria = example.createCriteria();
        criteria.andProjectIdEqualTo(projectId);
        // Lists orders sent to the current company as the purchasing company, the purchaser's view
        // of the same orders.
        criteria.andPurCompanyIdEqualTo(companyId);
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        criteria.andTypeEqualTo(DeliveryTypeEnum.DELIVERY.getValue());
        User user = SpringSecurityUtils.getLoginUser();
        String loginUserId=user.getId();
        // Users in an allowed department see all suppliers' orders; others see only orders from
        // the supplier companies linked to them.
        if(UserUtils.isUserInDepart(ALLOW_CHECK_ALL_DEPART) ){
            logger.info("用户->{}属于放行部门->{},允许查询所有",user.getLoginName(),ALLOW_CHECK_ALL_DEPART);
        }else {
            List<Company> companies = companyPurRefService.queryAllCompanyByUserId( loginUserId, null);
            if(CollectionUtils.isEmpty(companies)){
                // Returns the empty page without querying, since an IN filter with no ids would
                // have nothing to match.
                return ResponseResult.success(pageView);
            }
            List<String> companyIdList = companies.stream().map(company -> company.getId()).collect(Collectors.toList());
            criteria.andCompanyIdIn(companyIdList);
        }
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        example.setOrderByClause("CREATE_TIME DESC,LAST_UPDATE_TIME DESC");
        PageView<DeliveryOrder> pageData = deliveryOrderService.queryDeliveryOrderByPage(example);

        // 设定订单行
        completeItemInfo(pageData.getQueryResult());

        return ResponseResult.success(pageData);
    }


    @ApiOperation(httpMethod = "POST", value = "新建送货单。生成发货单数据：入参（采购订单行id数组）")
    @RequestMapping("service/createDeliveryData")
    @ResponseBody
    public ResponseResult<DeliveryOrder> createDeliveryData(@RequestBody List<String> orderItemIdList) {
        // An empty id list fails before any command is built.
        Assert.isNotEmpty(orderItemIdList, "没有订货单行数据");
        PreviewDeliveryOrderCommand command = new PreviewDeliveryOrderCommand(orderItemIdList);
        command.setSupCompany(CompanyUtils.currentCompany());
        command.setSupUser(SpringSecurityUtils.getLoginUser());
        // The command builds a DeliveryOrder from the given purchase order lines and returns it
        // without saving it; the client saves it later through saveDelivery.
        DeliveryOrder deliveryOrder = orderComandInvoker.invoke(command);
        return ResponseResult.success(deliveryOrder);
    }

    @ApiOperation(httpMethod = "POST", value = "新建送货单预览：入参（采购订单行id数组）")
    @RequestMapping("service/orderItemToDeliveryData")
    @ResponseBody
    public ResponseResult<List<DeliveryOrderItem>> orderItemToDeliveryData(@RequestBody List<String> orderItemIdList) {
        Assert.isNotEmpty(orderItemIdList, "没有订货单行数据");
        PreviewDeliveryOrderItemCommand command = new PreviewDeliveryOrderItemCommand(orderItemIdList);
        command.setSupCompany(CompanyUtils.currentCompany());
        command.setSupUser(SpringSecurityUtils.getLoginUser());
        // Returns only the proposed item lines, with no order header.
        List<DeliveryOrderItem> items = orderComandInvoker.invoke(command);
        return ResponseResult.success(items);
    }

    /**
     * 通过id查询发货单头历史
     */
    @ApiOperation(httpMethod = "GET", value = "通过id查询发货单头历史")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrder>> findHisById(
            @ApiParam(value = "所在页", defaultValue = "0")
            @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10")
            @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam("发货单头id")
                    String id) {
        // Reads from the history store of a single delivery order, one row per recorded version,
        // newest update first.
        DeliveryOrderExample example = new DeliveryOrderExample();
        example.setPageView(new PageView(pageNo, pageSize));

        if (StringUtils.isBlank(id)) {
            throw new CommonException("id为空，操作失败", "id_is_blank");
        }
        DeliveryOrderExample.Criteria criteria = example.createCriteria();
        criteria.andIdEqualTo(id);
        example.setOrderByClause("last_update_time DESC");
        PageView<DeliveryOrder> pageData = deliveryOrderService.queryHisObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST",
            value = "采购员查询发货头")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrder>> findByPageForPurchase(
            @ApiParam(value = "所在页", defaultValue = "0")
            @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10")
            @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam("查询条件,属性名请参考 DeliveryOrder")
            @RequestBody(required = false) QueryParamWapper wapper) {
        // Filters only by project and purchasing company, so disabled orders and types other than
        // DELIVERY are returned unless the wrapper adds those conditions.
        DeliveryOrderExample example = new DeliveryOrderExample();
        example.setPageView(new PageView(pageNo, pageSize));
        String companyId = CompanyUtils.currentCompanyId();
        String projectId = ProjectUtils.getProjectId();

        DeliveryOrderExample.Criteria criteria = example.createCriteria();
        criteria.andProjectIdEqualTo(projectId);
        criteria.andPurCompanyIdEqualTo(companyId);
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        example.setOrderByClause("CREATE_TIME DESC,LAST_UPDATE_TIME DESC");
        PageView<DeliveryOrder> pageData = deliveryOrderService.queryDeliveryOrderByPage(example);

        // 设定订单行
        completeItemInfo(pageData.getQueryResult());

        return ResponseResult.success(pageData);
    }

    /**
     * 查询仓库送货单/质检送货单
     */
    @ApiOperation(httpMethod = "POST",
            value = "查询仓库送货单/质检送货单")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrder>> findByPageForWarehouse(
            @ApiParam(value = "所在页", defaultValue = "0")
            @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10")
            @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam("查询条件,属性名请参考 DeliveryOrder")
            @RequestBody(required = false) QueryParamWapper wapper) {
        // No company filter is applied, so orders of every company in the project are listed.
        DeliveryOrderExample example = new DeliveryOrderExample();
        example.setPageView(new PageView(pageNo, pageSize));
        String projectId = ProjectUtils.getProjectId();

        DeliveryOrderExample.Criteria criteria = example.createCriteria();
        criteria.andProjectIdEqualTo(projectId);

        // Only orders that are on the way or fully received are listed, the states in which goods
        // are expected at or have reached the warehouse.
        List<Integer> values = new ArrayList<>();
        values.add(DeliveryStatusEnum.ONWAY.getValue());
        values.add(DeliveryStatusEnum.ALL_RECEIVED.getValue());
        criteria.andDeliveryStatusIn(values);

        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }

        example.setOrderByClause("CREATE_TIME DESC,LAST_UPDATE_TIME DESC");
        PageView<DeliveryOrder> pageData = deliveryOrderService.queryDeliveryOrderByPage(example);

        // 设定订单行
        completeItemInfo(pageData.getQueryResult());

        return ResponseResult.success(pageData);
    }

    /**
     * 送货单管理-修改-通过发货id查询发货行
     * @param deliveryOrderId
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "送货单管理-修改-通过发货id查询发货行:")
    @ResponseBody
    public  ResponseResult<DeliveryOrder> findByDeliveryOrderId(@ApiParam("发货单号Id")String deliveryOrderId){
        // A blank id fails here, before the service is called.
        if(StringUtils.isBlank(deliveryOrderId)){
            throw new CommonException("查询失败,发货号不存在","do_not_exists",new Object[]{"发货号"});
        }
        // The order comes from queryDeliveryOrderId and is returned exactly as the service gives
        // it.
        DeliveryOrder  deliveryOrder=  deliveryOrderService.queryDeliveryOrderId(deliveryOrderId);
        return ResponseResult.success(deliveryOrder);
    }


}
