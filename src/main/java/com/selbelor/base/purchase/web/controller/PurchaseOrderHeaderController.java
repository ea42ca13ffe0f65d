/*
 * REST controller for the buyer side of purchase orders: batch sending, creating, paged to-do and
 * list queries, Excel export of order lines and PDF printing of one order. Query endpoints build a
 * MyBatis-style PurchaseOrderExample in which each OR'd Criteria is a separate branch; shared
 * filters such as project, company and login user are added to every branch, so the result is
 * (branch1 OR branch2 ...) AND filters. Material code and brand filters are resolved first against
 * order lines through queryOrderId or initOrderExample and become order id IN conditions. The
 * export endpoints load headers, then their lines, attach each line to its header, and flatten
 * both into PurchaseOrderItemExportVO rows written straight to the servlet response. Sending and
 * detail viewing go through command objects run by OrderCommandInvoker rather than calling the
 * services directly.
 */
package com.selbelor.base.purchase.web.controller;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.enmus.ExcelType;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.common.OrderCommandInvoker;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.company.web.vo.DepartmentExcelVO;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.purchase.command.order.pur.BatchSendOrderCommand;
import com.selbelor.base.purchase.command.order.pur.ViewPurOrderDetailCommand;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderExample;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderPrintUtils;
import com.selbelor.base.purchase.utils.PurchaseOrderSendStatusEnum;
import com.selbelor.base.purchase.vo.PurchaseOrderItemExportVO;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.google.common.collect.Lists;
import com.qqt.message.client.JsonUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 采购方订单头 controller
 */
@Api(tags = "采购方订单头")
@Controller
@RequestMapping("purchaseOrderHeader")
public class PurchaseOrderHeaderController {


    private static Logger logger = LoggerFactory.getLogger(PurchaseOrderHeaderController.class);

    /**
     * Runs the command objects (batch send, detail view); send and findById hand all their work to
     * it.
     */
    @Resource
    protected OrderCommandInvoker invoker;

    @Resource
    protected CompanyPurRefService companyPurRefService;

    @Resource
    protected CompanyService companyService;

    /**
     * Reads and writes order headers; used for creation, paged and full queries, and loading the
     * order to print.
     */
    @Resource
    protected PurchaseOrderService purchaseOrderHeaderService;

    /**
     * Reads order lines, both to turn material code or brand into order ids and to load the lines
     * for export and printing.
     */
    @Resource
    protected PurchaseOrderItemService purchaseOrderItemService;

    /**
     * Gives the login user's departments, whose organization ids limit findByPage and
     * downloadExcel when no other restriction applies.
     */
    @Resource
    protected DepartmentService departmentService;

    /**
     * Font file path passed to the PDF generator in print; print rejects the request if this
     * property resolves to a blank string.
     */
    @Value("${delivery.order.print.font.path}")
    protected String fontPathStr;


    /**
     * 批量发送采购方订单
     * @param orderIdList 订单id list
     */
    @ApiOperation(httpMethod = "POST", value = "批量发送采购方订单：入参（订单id数组）")
    @RequestMapping(value = {"service/send"})
    @ResponseBody
    public ResponseResult<String> send(@RequestBody List<String> orderIdList){
        // Rejects a null or empty id list before any command is built.
        Assert.isNotEmpty(orderIdList,"订单列表不能为空");
        // The command carries the ids plus the current company and login user; invoke does the
        // sending, and success is returned only if it throws nothing.
        BatchSendOrderCommand command = new BatchSendOrderCommand(orderIdList);
        command.setPurCompany(CompanyUtils.currentCompany());
        command.setPurUser(SpringSecurityUtils.getLoginUser());
        invoker.invoke(command);
        return ResponseResult.success();
    }

    /**
     *  创建采购方订单
     * @param purchaseOrder 采购订单的对象
     */
    @ApiOperation(httpMethod = "POST", value = "创建采购方订单")
    @RequestMapping(value = {"service/createOrder"})
    @ResponseBody
    public ResponseResult<String> createOrder(@RequestBody PurchaseOrder purchaseOrder){
        // The header and at least one line must be present; the service gets the current company
        // and user and returns the new order number as the response data.
        Assert.isNotNull(purchaseOrder,"数据为空创建采购订单失败");
        Assert.isNotEmpty(purchaseOrder.getItems(), "采购订单行数据为空，创建失败");
        String orderNo = purchaseOrderHeaderService.createPurOrder(purchaseOrder, CompanyUtils.currentCompany(),
                SpringSecurityUtils.getLoginUser());
        return ResponseResult.success(orderNo);
    }

    /**
     * 查询所有因交期待处理的采购方订单头
     */
    @ApiOperation(httpMethod = "POST", value = "查询所有因交期待处理的采购方订单头")
    @RequestMapping(value = {"service/findToDoOrderForPlan"})
    @ResponseBody
    public ResponseResult<PageView<PurchaseOrder>> findToDoOrderForPlan(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "采购商物料号") @RequestParam(required = false) String materialCode,
            @ApiParam(value = "物料品牌") @RequestParam(required = false) String brand,
            @ApiParam("查询条件,属性名请参考 PurchaseOrderHeader") @RequestBody(required = false) QueryParamWapper wapper) {

        // Send statuses for the first branch: never sent, or changed after sending and not yet
        // resent.
        List<Integer> sendStatusList = new ArrayList<>();
        sendStatusList.add(PurchaseOrderSendStatusEnum.NOTSEND.getValue());
        sendStatusList.add(PurchaseOrderSendStatusEnum.UPDATE_NOTSEND.getValue());

        // Confirmation statuses for the third branch: the supplier refused the whole order or part
        // of it.
        List<Integer> orderStatusList = new ArrayList<>();
        orderStatusList.add(PurchaseOrderConfirmStatusEnum.ALL_REFUSE.getValue());
        orderStatusList.add(PurchaseOrderConfirmStatusEnum.PART_REFUSE.getValue());

        // Newest sent orders come first, ties broken by order date, then by creation time.
        PurchaseOrderExample example = new PurchaseOrderExample();
        example.setOrderByClause(" SEND_TIME DESC , ORDER_DATE DESC , CREATE_TIME DESC");
        example.setPageView(new PageView(pageNo, pageSize));

        // Branch 1 is a not-yet-sent status on an order that is not disabled; createCriteria adds
        // this first Criteria to the OR list.
        example.createCriteria()
                .andOrderSendStatusIn(sendStatusList).andIsEnableNotEqualTo(Constant.NO_INT);

        // Branch 2: changed and not resent but with a send time, so it was sent at least once;
        // unlike branch 1 it has no enable check.
        example.or().andOrderSendStatusEqualTo(PurchaseOrderSendStatusEnum.UPDATE_NOTSEND.getValue()).andSendTimeIsNotNull();

        // Branch 3: any order with an all or part refusal, whatever its send status.
        example.or().andOrderStatusIn(orderStatusList);

        // Each of the three branches gets the same project, company, planner and
        // delivery-date-refusal conditions, so they hold for every row returned.
        for(PurchaseOrderExample.Criteria criteria : example.getOredCriteria()){
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
            criteria.andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId());
            criteria.andPurPlanerIdEqualTo(SpringSecurityUtils.getLoginUserId());
            criteria.andIsRefuseDeliveredDateEqualTo(Constant.YES_INT);

            // Same material/brand lookup on every pass; a null or empty result adds no id
            // condition, so a filter that matches no lines leaves the list unnarrowed.
            List<String> orderIdList = queryOrderId(materialCode,brand);
            if(CollectionUtils.isNotEmpty(orderIdList)){
                criteria.andIdIn(orderIdList);
            }

            // Caller conditions from the request body are added to each branch separately, keeping
            // them ANDed with every OR alternative.
            if (null != wapper) {
                CriteriaUtils.addCriterion(criteria, wapper);
            }
        }
        // The example carries its own PageView, so the service applies paging and ordering from
        // it.
        PageView<PurchaseOrder> pageData = purchaseOrderHeaderService.queryObjByPage(example);
        return ResponseResult.success(pageData) ;
    }

    /**
     * Resolves material code and brand to the ids of orders holding a matching line; returns null
     * when both are blank so callers skip the id filter.
     */
    private List<String> queryOrderId(String materialCode, String brand) {
        if(StringUtils.isBlank(materialCode) && StringUtils.isBlank(brand)){
            return null;
        }
        // Both filters are ANDed on one Criteria, so a line must match both when both are given.
        PurchaseOrderItemExample example = new PurchaseOrderItemExample();
        PurchaseOrderItemExample.Criteria cri = example.createCriteria();
        if(StringUtils.isNotBlank(materialCode)){
            cri.andMaterialCodeEqualTo(materialCode);
        }
        if(StringUtils.isNotBlank(brand)){
            // Prefix match: brand "AB" becomes LIKE "AB%" and matches lines with brand "ABC" but
            // not "XAB".
            cri.andBrandLike(brand + "%");
        }

        // Several lines of one order give the same order id; distinct keeps each id once for the
        // IN list.
        return purchaseOrderItemService.queryAllObjByExample(example)
                .stream().map(PurchaseOrderItem::getOrderId).distinct().collect(Collectors.toList());
    }


    /**
     * 查询因价格问题待处理的采购方订单头
     */
    @ApiOperation(httpMethod = "POST", value = "查询因价格问题待处理的采购方订单头")
    @RequestMapping(value = {"service/findToDoOrderForPrice"})
    @ResponseBody
    public ResponseResult<PageView<PurchaseOrder>> findToDoOrderForPrice(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "采购商物料号") @RequestParam(required = false) String materialCode,
            @ApiParam(value = "物料品牌") @RequestParam(required = false) String brand,
            @ApiParam("查询条件,属性名请参考 PurchaseOrderHeader") @RequestBody(required = false) QueryParamWapper wapper) {

        List<Integer> sendStatusList = new ArrayList<>();
        sendStatusList.add(PurchaseOrderSendStatusEnum.NOTSEND.getValue());
        sendStatusList.add(PurchaseOrderSendStatusEnum.UPDATE_NOTSEND.getValue());

        List<Integer> orderStatusList = new ArrayList<>();
        orderStatusList.add(PurchaseOrderConfirmStatusEnum.ALL_REFUSE.getValue());
        orderStatusList.add(PurchaseOrderConfirmStatusEnum.PART_REFUSE.getValue());

        PurchaseOrderExample example = new PurchaseOrderExample();
        example.setOrderByClause(" SEND_TIME DESC , ORDER_DATE DESC , CREATE_TIME DESC");
        example.setPageView(new PageView(pageNo, pageSize));

        example.createCriteria()
                .andOrderSendStatusIn(sendStatusList).andIsEnableNotEqualTo(Constant.NO_INT);

        example.or().andOrderSendStatusEqualTo(PurchaseOrderSendStatusEnum.UPDATE_NOTSEND.getValue()).andSendTimeIsNotNull();

        example.or().andOrderStatusIn(orderStatusList);

        // Same three OR branches as the delivery-date query; only the per-branch conditions
        // differ.
        for(PurchaseOrderExample.Criteria criteria : example.getOredCriteria()){
            criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
            criteria.andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId());
            // Filters on the purchasing user, whereas the delivery-date query filters on the
            // planner.
            criteria.andPurUserIdEqualTo(SpringSecurityUtils.getLoginUserId());
            // Selects orders with a price refusal instead of a delivery-date refusal.
            criteria.andIsRefusePriceEqualTo(Constant.YES_INT);

            List<String> orderIdList = queryOrderId(materialCode,brand);
            if(CollectionUtils.isNotEmpty(orderIdList)){
                criteria.andIdIn(orderIdList);
            }
            if (null != wapper) {
                CriteriaUtils.addCriterion(criteria, wapper);
            }
        }
        // Uses a page query that returns headers without lines and receives the user id, material
        // code and brand as well as the example.
        PageView<PurchaseOrder> pageData = purchaseOrderHeaderService.queryObjNoItemsByPage(example, SpringSecurityUtils.getLoginUserId(),materialCode,brand);
        return ResponseResult.success(pageData) ;
    }


    /**
     * 查询当前登录人的采购方订单头
     */
    @ApiOperation(httpMethod = "POST", value = "查询当前登录人的采购方订单头")
    @RequestMapping(value = {"service/findToDoOrder"})
    @ResponseBody
    public ResponseResult<PageView<PurchaseOrder>> findToDoOrder(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "采购商物料号") @RequestParam(required = false) String materialCode,
            @ApiParam(value = "物料品牌") @RequestParam(required = false) String brand,
            @ApiParam("查询条件,属性名请参考 PurchaseOrderHeader") @RequestBody(required = false) QueryParamWapper wapper) {



        // Sorted by order number first, then send time.
        PurchaseOrderExample example = new PurchaseOrderExample();
        example.setOrderByClause("ORDER_NO DESC , SEND_TIME DESC");
        example.setPageView(new PageView(pageNo, pageSize));

        // One Criteria only: enabled-or-unset orders whose purchasing user is the login user, so
        // the loop below runs once.
        example.createCriteria()
                .andIsEnableNotEqualTo(Constant.NO_INT)
                .andPurUserIdEqualTo(SpringSecurityUtils.getLoginUserId());

        // Adds the material/brand id filter and the body conditions to that single Criteria.
        for(PurchaseOrderExample.Criteria criteria : example.getOredCriteria()){
            List<String> orderIdList = queryOrderId(materialCode,brand);
            if(CollectionUtils.isNotEmpty(orderIdList)){
                criteria.andIdIn(orderIdList);
            }
            if (null != wapper) {
                CriteriaUtils.addCriterion(criteria, wapper);
            }
        }
        PageView<PurchaseOrder> pageData = purchaseOrderHeaderService.queryObjByPage(example);
        return ResponseResult.success(pageData) ;
    }



    /**
     * Lists the current company's orders, optionally limited to those with a line of the given
     * material code; brand is accepted but not used here.
     */
    @ApiOperation(httpMethod = "POST", value = "查询采购方所有未删除的订单头")
    @RequestMapping(value = {"service/findByPage"})
    @ResponseBody
    public ResponseResult<PageView<PurchaseOrder>> findByPage(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "采购商物料号") @RequestParam(required = false) String materialCode,
            @ApiParam(value = "物料品牌") @RequestParam(required = false) String brand,
            @ApiParam("查询条件,属性名请参考 PurchaseOrderHeader") @RequestBody(required = false) QueryParamWapper wapper) {
        // A null example means the material code matched no lines, so an empty page is returned
        // without querying headers.
        PurchaseOrderExample orderExample = initOrderExample(wapper, materialCode);
        if(orderExample == null){
            return ResponseResult.success(new PageView()) ;
        }
        // Paging is set here because initOrderExample builds only conditions and ordering.
        orderExample.setPageView(new PageView(pageNo, pageSize));
        PageView<PurchaseOrder> pageData = purchaseOrderHeaderService.queryObjByPage(orderExample);
        return ResponseResult.success(pageData) ;
    }


    /**
     * Builds the findByPage conditions: company always, then either the material-code id groups
     * or, when no material code is given, the login user's departments.
     */
    private PurchaseOrderExample initOrderExample(QueryParamWapper wapper, String materialCode) {
        PurchaseOrderExample orderExample = new PurchaseOrderExample();
        orderExample.setOrderByClause(" SEND_TIME DESC , ORDER_DATE DESC , CREATE_TIME DESC");


        // Stays null when no material code is given, leaving the OR list empty for the department
        // branch below.
        List<String> orderIdList = null;
        if(StringUtils.isNotBlank(materialCode)){
            PurchaseOrderItemExample example = new PurchaseOrderItemExample();
            example.createCriteria().andMaterialCodeEqualTo(materialCode);
            List<PurchaseOrderItem> itemList = purchaseOrderItemService.queryAllObjByExample(example);
            orderIdList = itemList.stream().map(PurchaseOrderItem::getOrderId).distinct().collect(Collectors.toList());
            // No line has this material code, so no order can match; null tells the caller to skip
            // the header query.
            if(CollectionUtils.isEmpty(orderIdList)){
                return null;
            }
            // Splits the ids into groups of at most 999, each an OR'd IN branch; 2500 ids give
            // three branches of 999, 999 and 502.
            List<List<String>> groups = Lists.partition(orderIdList, 999);
            for(List<String> list : groups){
                orderExample.or().andIdIn(list);
            }
        }
        // Non-empty only when material-code groups were added; each group gets the company
        // condition so it cannot reach other companies' orders.
        if(CollectionUtils.isNotEmpty(orderExample.getOredCriteria())){
            for(PurchaseOrderExample.Criteria cri : orderExample.getOredCriteria()){
                cri.andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId());
            }
        }else{
            // Without a material code: one branch with the company and, if the user has
            // departments, their distinct organization ids; no departments leaves only the company
            // condition.
            PurchaseOrderExample.Criteria criteria = orderExample.createCriteria();
            criteria.andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId());
            User loginUser = SpringSecurityUtils.getLoginUser();
            List<DepartmentExcelVO> departList = departmentService.getDepartmentByUserId(loginUser.getId());
            if(CollectionUtils.isNotEmpty(departList)){
                List<String> ids = departList.stream().map(DepartmentExcelVO::getInTheOrganizationId).distinct().collect(Collectors.toList());
                criteria.andInTheOrganizationIdIn(ids);
            }
        }

        // Request conditions go through addExample with the whole example, while the other queries
        // add them per Criteria.
        if (null != wapper) {
            CriteriaUtils.addExample(orderExample, wapper);
        }
        return orderExample;
    }


    /**
     * Exports enabled lines of the matching orders as an .xlsx written directly to the response.
     */
    @ApiOperation(value = "采购订单批量导出Excel", httpMethod = "GET")
    @RequestMapping(value = "service/downloadExcel")
    @ResponseBody
    public ModelAndView downloadExcel(String queryParams,String purUserId,HttpServletResponse response) {
        try {
            // With purUserId: enabled orders of that purchasing user; without it: orders of the
            // login user's departments, if the user has any.
            PurchaseOrderExample purchaseOrderExample = new PurchaseOrderExample();
            if(StringUtils.isNotBlank(purUserId)){
                purchaseOrderExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andPurUserIdEqualTo(purUserId);
            }else{
                User loginUser = SpringSecurityUtils.getLoginUser();
                List<DepartmentExcelVO> departList = departmentService.getDepartmentByUserId(loginUser.getId());
                if(CollectionUtils.isNotEmpty(departList)){
                    List<String> ids = departList.stream().map(DepartmentExcelVO::getInTheOrganizationId).distinct().collect(Collectors.toList());
                    purchaseOrderExample.createCriteria().andInTheOrganizationIdIn(ids);
                }
            }
            // The JSON is parsed again for each branch and its conditions are ANDed onto that
            // branch; the example built above has at most one branch.
            if(StringUtils.isNotBlank(queryParams)){
                for(PurchaseOrderExample.Criteria cri : purchaseOrderExample.getOredCriteria()){
                    QueryParamWapper queryParamWapper = JsonUtil.convertValue(queryParams, QueryParamWapper.class);
                    CriteriaUtils.addCriterion(cri, queryParamWapper);
                }
            }
            // Full, unpaged load of the matching headers; lines are fetched only when at least one
            // header matched.
            List<PurchaseOrder> purOrderList = purchaseOrderHeaderService.queryAllObjByExample(purchaseOrderExample);
            List<PurchaseOrderItem> orderItemList = new ArrayList<>();
            if(CollectionUtils.isNotEmpty(purOrderList)){
                // Distinct header ids become the line query's IN list.
                List<String> purOrderIdList = purOrderList.stream().map(PurchaseOrder::getId).distinct().collect(Collectors.toList());
                PurchaseOrderItemExample example = new PurchaseOrderItemExample();
                // Lines are grouped by order, newest order number first, with each order's lines
                // in line-number order.
                example.setOrderByClause("ORDER_NO DESC, ORDER_ITEM_NO ASC");
                // 999-id groups as OR branches, each also requiring an enabled line, so every
                // branch keeps the enable condition.
                List<List<String>> group = Lists.partition(purOrderIdList, 999);
                for(List<String> list : group){
                    example.or().andOrderIdIn(list).andIsEnableEqualTo(Constant.YES_INT);
                }
                orderItemList = purchaseOrderItemService.queryAllObjByExample(example);
                // Links each line to its header by comparing ids for every pair; the export below
                // reads header fields through getOrder().
                orderItemList.stream().forEach(item -> purOrderList.stream().forEach(purOrder -> {
                    if(purOrder.getId().equals(item.getOrderId())) {
                        item.setOrder(purOrder);
                    }
                }));
            }
            // Stays empty when nothing matched, which still yields a workbook with only headings.
            List<PurchaseOrderItemExportVO> itemExport = new ArrayList<>();
            if(CollectionUtils.isNotEmpty(orderItemList)){
                orderItemList.stream().forEach(orderItem -> {
                    PurchaseOrderItemExportVO exportVO = new PurchaseOrderItemExportVO();
                    // Copies the line properties whose names and types match the VO; header fields
                    // are set one by one after it.
                    BeanUtils.copyProperties(orderItem,exportVO);
                    // getOrder() is set for every line because the line query only returns lines
                    // whose order id was in purOrderIdList.
                    exportVO.setCurrency(orderItem.getOrder().getCurrency());
                    exportVO.setOrderSendStatus(orderItem.getOrder().getOrderSendStatus());
                    exportVO.setOrderStatus(orderItem.getOrder().getOrderStatus());
                    exportVO.setSendTime(orderItem.getOrder().getSendTime());
                    exportVO.setSupCompanySrmCode(orderItem.getOrder().getSupCompanySrmCode());
                    exportVO.setSupplierPerson(orderItem.getOrder().getSupplierPerson());
                    exportVO.setSupplierFax(orderItem.getOrder().getSupplierFax());
                    exportVO.setSupplierTel(orderItem.getOrder().getSupplierTel());
                    exportVO.setPurUserName(orderItem.getOrder().getPurUserName());
                    exportVO.setPurPlanerName(orderItem.getOrder().getPurPlanerName());
                    itemExport.add(exportVO);
                });
            }

            // The response stream is fetched before the workbook is built, and headers are set
            // before anything is written.
            OutputStream outputStream = response.getOutputStream();
            // XSSF produces the .xlsx format, matching the file name extension.
            ExportParams params = new ExportParams("采购订单明细", "采购订单明细页签", ExcelType.XSSF);
            Workbook workbook = ExcelExportUtil.exportExcel(params, PurchaseOrderItemExportVO.class, itemExport);
            // Adds the current day as yyyyMMdd to the file name.
            String fileName = String.format("采购订单明细%s.xlsx", DateFormatUtils.format(new Date(), "yyyyMMdd"));
            // Headers must be in place before workbook.write sends body bytes, or the download
            // name and type are lost.
            setResponseHeader(fileName, response);
            workbook.write(outputStream);
            outputStream.flush();
            workbook.close();
            outputStream.close();
            // The file is already written to the response, so no view is returned.
            return null;
        } catch (Exception e) {
            // Any failure, including JSON parsing and stream errors, is logged with its stack
            // trace and surfaced as a CommonException with the original message.
            logger.error("导出异常", e);
            throw new CommonException("下载异常："+e.getMessage());
        }
    }

    private List<Map<String, Object>> transfer(List<PurchaseOrderItem> orderItemList,
            List<PurchaseOrder> purOrderList) {

        List<Map<String, Object>> orderAndItemMap = orderItemList.stream().map(orderItem->{
            Map<String,Object> orderAndItem = new HashMap<>();
            PurchaseOrder order = filterOrder(purOrderList,orderItem);
            orderAndItem.put("order", order);
            orderAndItem.put("orderItem", orderItem);
            return orderAndItem;
        }).collect(Collectors.toList());
        return orderAndItemMap;
    }

    private PurchaseOrder filterOrder(List<PurchaseOrder> purOrderList, PurchaseOrderItem orderItem) {
        return purOrderList.stream()
                .filter(purOrder -> purOrder.getId().equals(orderItem.getOrderId()))
                .findAny().orElse(null);
    }

    private List<PurchaseOrder> queryOrder(List<String> companySapCodeList, String queryParams)
            throws JsonParseException, JsonMappingException, IOException {
        if(CollectionUtils.isEmpty(companySapCodeList)){
            return null;
        }
        PurchaseOrderExample purchaseOrderExample = new PurchaseOrderExample();
        PurchaseOrderExample.Criteria criteria = purchaseOrderExample.createCriteria();
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        criteria.andPurCompanySapCodeIn(companySapCodeList);
        if(StringUtils.isNotBlank(queryParams)){
            QueryParamWapper queryParamWapper = JsonUtil.convertValue(queryParams, QueryParamWapper.class);
            CriteriaUtils.addExample(purchaseOrderExample, queryParamWapper);
        }
        List<PurchaseOrder> purOrderList = purchaseOrderHeaderService.queryAllObjByExample(purchaseOrderExample);
        return purOrderList;
    }

    /**
     * Loads one order's detail through ViewPurOrderDetailCommand; the response data is whatever
     * the invoker returns for that command.
     */
    @ApiOperation(value = "查询采购订单详情", httpMethod = "GET")
    @RequestMapping(value = "service/findById")
    @ResponseBody
    public ResponseResult<PurchaseOrder> findById(@RequestParam(required=true) String orderId){
        ViewPurOrderDetailCommand cmd = new ViewPurOrderDetailCommand(orderId);
        return ResponseResult.success(invoker.invoke(cmd)) ;
    }

    /**
     * Marks the response as a file download with a UTF-8 URL-encoded name so Chinese characters
     * survive in the header.
     */
    private void setResponseHeader(String fileName, HttpServletResponse response) throws UnsupportedEncodingException {
        StringBuffer header = new StringBuffer("attachment;");
        // URLEncoder encodes spaces as "+", so a name with spaces downloads with plus signs.
        header.append("filename=\"" + URLEncoder.encode(fileName, "UTF-8") + "\";");
        response.setHeader("Content-Disposition", header.toString());
        response.setCharacterEncoding("UTF-8");
        // A generic binary type leaves the browser to save the file rather than display it.
        response.setContentType("application/octet-stream;charset=UTF-8");
    }

    /**
     * Exports the lines of the orders whose numbers are listed, in the same column layout as
     * downloadExcel.
     */
    @ApiOperation(value = "采购订单选中导出Excel", httpMethod = "GET")
    @RequestMapping(value = "service/downloadExcelBySelect")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "orderNOList", required = false, value = "采购订单号", paramType = "query", dataType = "String"),
    })
    @ResponseBody
    public ModelAndView downloadExcelBySelect(@RequestParam(defaultValue = "")String orderNOList, HttpServletResponse response) {
        // Empty input is rejected with the id_is_blank code before any query runs.
        if(StringUtils.isEmpty(orderNOList)) {
            throw new CommonException("选中的数据为空，操作失败", "id_is_blank");
        }
        try {
            PurchaseOrderExample orderExample = new PurchaseOrderExample();
            PurchaseOrderExample.Criteria createCriteria = orderExample.createCriteria();
            
            // Comma-separated numbers are split as given: "PO1,PO2" gives [PO1, PO2], and "PO1,
            // PO2" keeps the leading space in " PO2".
            createCriteria.andOrderNoIn(Arrays.asList(orderNOList.split(",")));
            
            // Header selection depends only on the listed order numbers.
            List<PurchaseOrder> purOrderList = purchaseOrderHeaderService.queryAllObjByExample(orderExample);
            List<PurchaseOrderItem> listOrderItem = new ArrayList<>();
            if(CollectionUtils.isNotEmpty(purOrderList)) {
                List<String> purOrderIdList = purOrderList.stream().map(PurchaseOrder::getId).collect(Collectors.toList());
                // Lines are loaded in one call for all ids without grouping.
                listOrderItem = purchaseOrderItemService.queryByOrderIdList(purOrderIdList);
            }
            if(CollectionUtils.isNotEmpty(listOrderItem)) {
                // Disabled lines are dropped in memory here, since queryByOrderIdList takes no
                // enable condition.
                listOrderItem = listOrderItem.stream().filter(item ->Constant.YES_INT.equals(item.getIsEnable())).collect(Collectors.toList());
            }
            
            // Same header-to-line linking as downloadExcel; every line came from one of
            // purOrderList's ids.
            listOrderItem.stream().forEach(item -> purOrderList.stream().forEach(order -> {
                if (item.getOrderId().equals(order.getId())){
                    item.setOrder(order);
                }
            }));
            List<PurchaseOrderItemExportVO> itemExport = new ArrayList<>();
            
            // Builds one export row per enabled line with the same field mapping as downloadExcel.
            listOrderItem.stream().forEach(orderItem -> {
                PurchaseOrderItemExportVO exportVO = new PurchaseOrderItemExportVO();
                BeanUtils.copyProperties(orderItem,exportVO);
                exportVO.setCurrency(orderItem.getOrder().getCurrency());
                exportVO.setOrderSendStatus(orderItem.getOrder().getOrderSendStatus());
                exportVO.setOrderStatus(orderItem.getOrder().getOrderStatus());
                exportVO.setSendTime(orderItem.getOrder().getSendTime());
                exportVO.setSupCompanySrmCode(orderItem.getOrder().getSupCompanySrmCode());
                exportVO.setSupplierPerson(orderItem.getOrder().getSupplierPerson());
                exportVO.setSupplierFax(orderItem.getOrder().getSupplierFax());
                exportVO.setSupplierTel(orderItem.getOrder().getSupplierTel());
                exportVO.setPurUserName(orderItem.getOrder().getPurUserName());
                exportVO.setPurPlanerName(orderItem.getOrder().getPurPlanerName());
                itemExport.add(exportVO);
            });

            // Output steps match downloadExcel: headers first, then write, flush and close.
            OutputStream outputStream = response.getOutputStream();
            ExportParams params = new ExportParams("采购订单明细", "采购订单明细页签", ExcelType.XSSF);
            Workbook workbook = ExcelExportUtil.exportExcel(params, PurchaseOrderItemExportVO.class, itemExport);
            String fileName = String.format("采购订单明细%s.xlsx", DateFormatUtils.format(new Date(), "yyyyMMdd"));
            setResponseHeader(fileName, response);
            workbook.write(outputStream);
            outputStream.flush();
            workbook.close();
            outputStream.close();
            // The body is already written, so no view is returned.
            return null;
        } catch (Exception e) {
            logger.error("导出异常", e);
            throw new CommonException("下载异常："+e.getMessage());
        }
    }


    /**
     * Builds a PDF of one order with only its printable lines and returns it as FileData.
     */
    @ApiOperation(httpMethod = "POST", value = "采购单协同管理-采购单查询-打印采购单PDF。送货单打印:入参:采购订单id对象包括行项目")
    @RequestMapping(value = {"service/print"})
    @ResponseBody
    public ResponseResult<FileData> print(@RequestParam(required = true)String id) throws Exception {
        // Fails before any query when the font path property is blank.
        Assert.isNotBlank(fontPathStr, "打印的字体还没有设置，请联系管理员");
        logger.info("字体为[{}]",fontPathStr);
        // Loads the header by id; its lines are loaded separately below.
        PurchaseOrder purchaseOrder = purchaseOrderHeaderService.queryObjById(id);

        PurchaseOrderItemExample example = new PurchaseOrderItemExample();
        // Only enabled lines of this order are candidates for printing.
        example.createCriteria()
                        .andOrderIdEqualTo(purchaseOrder.getId()).andIsEnableEqualTo(Constant.YES_INT);
        List<PurchaseOrderItem> purchaseOrderItems = purchaseOrderItemService.queryAllObjByExample(example);
        if(CollectionUtils.isNotEmpty(purchaseOrderItems)){
            // Drops lines flagged finished with nothing received: flag Y and quantity 0 is
            // dropped, flag Y and quantity 5 is kept, flag N and quantity 0 is kept.
            purchaseOrderItems = purchaseOrderItems.stream().filter(item -> {
                if ("Y".equals(item.getFinishFlag()) && BigDecimal.ZERO.compareTo(item.getReceivedQuantity()) >= 0) {
                    return false;
                }
                return true;
            }).collect(Collectors.toList());
        }

        // If no line is left, printing is refused, also when the order had no enabled lines at
        // all.
        if(CollectionUtils.isEmpty(purchaseOrderItems)){
            throw new CommonException("订单内的项目全部都已经被删除或关闭，不能打印");
        }
        // The generator reads the lines from the order, so the filtered list must be set before
        // the call.
        purchaseOrder.setItems(purchaseOrderItems);
        // The font path is passed through for rendering the PDF text.
        FileData fileData = PurchaseOrderPrintUtils.generatePurchaseOrderPdf(purchaseOrder,fontPathStr);
        return ResponseResult.success(fileData);
    }
}
