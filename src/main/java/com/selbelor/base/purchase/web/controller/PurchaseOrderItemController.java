/*
 * Spring MVC endpoints for purchase order lines: paged queries, a price-confirmation action and an
 * Excel export. Each query builds a PurchaseOrderItemExample with a page view, fixed criteria,
 * optional caller conditions from a QueryParamWapper and a sort clause, then hands it to
 * PurchaseOrderItemService and wraps the page in ResponseResult. Fixed criteria come from the
 * current company (CompanyUtils) or the login user (SpringSecurityUtils), read fresh on each
 * request. The export loads lines, attaches their parent orders in batched lookups, maps them to
 * PurOrderItemExportVO and writes the workbook straight into the servlet response.
 */
package com.selbelor.base.purchase.web.controller;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.enmus.ExcelType;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.common.OrderCommandInvoker;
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
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.purchase.command.order.pur.ConfirmOrderItemPriceCommand;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderExample;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;
import com.selbelor.base.purchase.vo.PurOrderItemExportVO;
import com.google.common.collect.Lists;
import com.qqt.message.client.JsonUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.io.OutputStream;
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
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Api(tags = {"采购订单行"})
@Controller
@RequestMapping("purchaseOrderItem")
public class PurchaseOrderItemController {
    // Written to only by the export's IOException handler.
    private static final Logger logger = LoggerFactory.getLogger(PurchaseOrderItemController.class);
    // Collaborators are injected by the container through @Resource; none of them hold request
    // state, so the controller keeps no state of its own between calls.
    @Resource
    protected PurchaseOrderItemService purchaseOrderItemService;

    @Resource
    protected  PurchaseOrderService purchaseOrderService;

    @Resource
    protected CompanyService companyService;

    // Runs command objects; here it is used only for the price-confirmation command.
    @Resource
    protected OrderCommandInvoker invoker;

    @Resource
    protected DepartmentService departmentService;

    // Confirms prices for the given line ids by handing them to ConfirmOrderItemPriceCommand; the
    // response carries no data, only success once invoke returns without throwing.
    @ApiOperation(httpMethod = "POST", value = "确认价格的订单行")
    @RequestMapping("service/confirmOrderItemForPrice")
    @ResponseBody
    public ResponseResult<String> confirmOrderItemPrice(@RequestBody() List<String> orderItemIdList) {
        Assert.isNotEmpty(orderItemIdList, "订单行不能为空");
        ConfirmOrderItemPriceCommand cmd = new ConfirmOrderItemPriceCommand(orderItemIdList);
        // User and company are set before invoke so the command runs with the caller's identity
        // rather than anything sent in the body.
        cmd.setPurUser(SpringSecurityUtils.getLoginUser());
        cmd.setPurCompany(CompanyUtils.currentCompany());
        invoker.invoke(cmd);
        return ResponseResult.success();
    }

    // Lists lines in the current company whose price flag is marked as refused, so a buyer can
    // work through them.
    @ApiOperation(httpMethod = "POST", value = "查询需要确认价格的订单行")
    @RequestMapping("service/findTodoItemForPrice")
    @ResponseBody
    public ResponseResult<PageView<PurchaseOrderItem>> findTodoItemForPrice(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "查询条件,属性名请参考 PurchaseOrderHeader") @RequestBody(required = false) QueryParamWapper wapper) {
        PurchaseOrderItemExample example = new PurchaseOrderItemExample();
        // Paging comes from request parameters, defaulting to page 0 with 10 rows.
        example.setPageView(new PageView(pageNo, pageSize));
        //采购订单号,采购订单行号
        example.setOrderByClause("ORDER_NO DESC, ORDER_ITEM_NO ASC");
        PurchaseOrderItemExample.Criteria criteria = example.createCriteria();
        // The fixed company and refusal conditions go in first, so caller conditions are added on
        // top of them.
        criteria.andIsRefusePriceEqualTo(Constant.YES_INT).andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        // The body is optional here; with no body only the fixed conditions apply.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<PurchaseOrderItem> pageData = purchaseOrderItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    // Lists the login user's lines as planner that need quantity follow-up, built as two
    // alternatives joined by OR.
    @ApiOperation(httpMethod = "POST", value = "查询拒绝数量的订单行")
    @RequestMapping("service/findTodoItemForQuantity")
    @ResponseBody
    public ResponseResult<PageView<PurchaseOrderItem>> findTodoItemForQuantity(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "查询条件,属性名请参考 PurchaseOrderHeader") @RequestBody(required = false) QueryParamWapper wapper) {
        PurchaseOrderItemExample example = new PurchaseOrderItemExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("ORDER_NO DESC, ORDER_ITEM_NO ASC");
        // First alternative: the quantity itself was refused.
        example.createCriteria().andPurPlanerIdEqualTo(SpringSecurityUtils.getLoginUserId())
                .andIsRefuseQuantityEqualTo(Constant.YES_INT);
        // Second alternative: no single field (delivery date, price, quantity) was refused, yet
        // the order status is ALL_REFUSE. The planner condition is repeated because each or()
        // group is a separate set of conditions.
        example.or().andPurPlanerIdEqualTo(SpringSecurityUtils.getLoginUserId())
                .andIsRefuseDeliveredDateNotEqualTo(Constant.YES_INT)
                .andIsRefusePriceNotEqualTo(Constant.YES_INT)
                .andIsRefuseQuantityNotEqualTo(Constant.YES_INT)
                .andOrderStatusEqualTo(PurchaseOrderConfirmStatusEnum.ALL_REFUSE.getValue());
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<PurchaseOrderItem> pageData = purchaseOrderItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    // orderId carries no binding annotation, so Spring fills it from a request parameter of the
    // same name.
    @ApiOperation(httpMethod = "POST", value = "通过采购订单号查询采购订单行")
    @RequestMapping("service/findByPurchaseOrder")
    @ResponseBody
    public ResponseResult<PageView<PurchaseOrderItem>> findByPurchaseOrder(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "采购订单号") String orderId) {
        // Rejected before any query is built; the error key and argument let the message be
        // localised.
        if (StringUtils.isBlank(orderId)) {
            throw new CommonException("查询失败,采购订单号不存在", "do_not_exists", new Object[]{"采购订单号"});
        }
        PurchaseOrderItemExample example = new PurchaseOrderItemExample();
        example.setPageView(new PageView(pageNo, pageSize));
        PurchaseOrderItemExample.Criteria criteria = example.createCriteria();
        criteria.andOrderIdEqualTo(orderId);
        // Lines whose enable flag equals NO_INT are left out of the page.
        criteria.andIsEnableNotEqualTo(Constant.NO_INT);
        example.setOrderByClause("ORDER_NO DESC, ORDER_ITEM_NO ASC");
        PageView<PurchaseOrderItem> pageData = purchaseOrderItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    // Returns the stored history versions of one line, found by order number and line number,
    // newest version first and then newest update.
    @ApiOperation(httpMethod = "POST", value = "通过id查询采购订单行历史")
    @RequestMapping("service/findItemHisById")
    @ResponseBody
    public ResponseResult<PageView<PurchaseOrderItem>> findItemHisById(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "采购订单号") String orderNo,
            @ApiParam(value = "采购订单行号") String orderItemNo) {
        PurchaseOrderItemExample example = new PurchaseOrderItemExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // Only orderNo is checked here; orderItemNo goes into the criteria as received.
        if (StringUtils.isBlank(orderNo)) {
            throw new CommonException("查询失败,id不能为空", "id_is_blank");
        }
        PurchaseOrderItemExample.Criteria criteria = example.createCriteria();
        criteria.andOrderNoEqualTo(orderNo);
        criteria.andOrderItemNoEqualTo(orderItemNo);
        example.setOrderByClause("version DESC,UPDATE_TIME DESC");
        // Goes to the history query of the service rather than queryObjByPage, yet is still
        // returned as a PageView.
        PageView<PurchaseOrderItem> pageData = purchaseOrderItemService.queryHisAllObjByExample(example);
        return ResponseResult.success(pageData);
    }

    // Generic paged search; apart from the sort order, every condition comes from the required
    // body.
    @ApiOperation(httpMethod = "POST", value = "分页查询订单行")
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<PurchaseOrderItem>> findByPage(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "通用查询条件") @RequestBody(required = true) QueryParamWapper wapper) {
        PurchaseOrderItemExample example = new PurchaseOrderItemExample();
        example.setPageView(new PageView(pageNo, pageSize));
        PurchaseOrderItemExample.Criteria criteria = example.createCriteria();
        // addCriterion writes the conditions into the single criteria group created above instead
        // of going through the example as the other queries do.
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        //采购订单号,采购订单行号
        example.setOrderByClause("ORDER_NO DESC, ORDER_ITEM_NO ASC");
        PageView<PurchaseOrderItem> pageData = purchaseOrderItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    // Lists the current company's lines for planners, limited to the organizations of the login
    // user's departments, and fills in each line's parent order.
    @ApiOperation(httpMethod = "POST", value = "根据下发的计划员查询采购订单行明细")
    @RequestMapping("service/findForPlaner")
    @ResponseBody
    public ResponseResult<PageView<PurchaseOrderItem>> findForPlaner(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "查询条件,属性名请参考 PurchaseOrderHeader") @RequestBody(required = false) QueryParamWapper wapper) {
        PurchaseOrderItemExample example = new PurchaseOrderItemExample();
        example.setPageView(new PageView(pageNo, pageSize));

        PurchaseOrderItemExample.Criteria criteria = example.createCriteria();
        criteria.andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        User loginUser = SpringSecurityUtils.getLoginUser();
        List<DepartmentExcelVO> departList = departmentService.getDepartmentByUserId(loginUser.getId());
        // A user with no departments gets no organization filter, only the company filter.
        if (CollectionUtils.isNotEmpty(departList)) {
            // distinct keeps the IN list short; two departments in the same organization yield one
            // id.
            List<String> ids = departList.stream().map(t ->
                    t.getInTheOrganizationId()
            ).distinct().collect(Collectors.toList());
            criteria.andInTheOrganizationIdIn(ids);
        }

        example.setOrderByClause("ORDER_NO DESC, ORDER_ITEM_NO ASC");
        CriteriaUtils.addExample(example, wapper);
        PageView<PurchaseOrderItem> page = purchaseOrderItemService.queryObjByPage(example);
        // An empty page goes back at once, skipping the order lookups below.
        if (CollectionUtils.isEmpty(page.getQueryResult())) {
            return ResponseResult.success(page);
        }
        // One queryObjById call per row, so a page of 10 lines costs 10 extra order lookups.
        page.getQueryResult().forEach(orderItem -> {
            PurchaseOrder order = purchaseOrderService.queryObjById(orderItem.getOrderId());
            orderItem.setOrder(order);
        });
        return ResponseResult.success(page);
    }

    // Exports the selected lines to an .xlsx file; ids is a comma-separated list of line ids.
    @ApiOperation(value = "采购订单明细导出", httpMethod = "GET")
    @RequestMapping("/service/downloadExcel")
    @ResponseBody
    public ModelAndView downloadExcel(
            @RequestParam(defaultValue = "") String ids,
            String queryParams,
            HttpServletResponse response) throws Exception {
        Assert.isNotBlank(ids, "请选择导出单据");
        PurchaseOrderItemExample example = new PurchaseOrderItemExample();
        if(StringUtils.isNotBlank(ids)){
            // For example "a,b" becomes the IN list [a, b]; parts are used exactly as split.
            example.createCriteria().andIdIn(Arrays.asList(ids.split(",")));
            List<PurchaseOrderItem> orderItemList = purchaseOrderItemService.queryAllObjByExample(example);

            orderItemExport(orderItemList, response);
            // The workbook is already in the response body, so no view is returned.
            return null;
        } else if (StringUtils.isNotBlank(queryParams)) {
            QueryParamWapper queryParamWapper = JsonUtil.convertValue(queryParams, QueryParamWapper.class);
            CriteriaUtils.addExample(example, queryParamWapper);
        }

        if (CollectionUtils.isEmpty(example.getOredCriteria())) {
            throw new CommonException("请添加导出的订单行查询条件");
        }
        example.clear();
        QueryParamWapper queryParamWapper = JsonUtil.convertValue(queryParams, QueryParamWapper.class);
        CriteriaUtils.addExample(example, queryParamWapper);
        example.setOrderByClause("ORDER_NO DESC, ORDER_ITEM_NO ASC");
        List<PurchaseOrderItem> orderItemList = purchaseOrderItemService.queryAllObjByExample(example);
        orderItemExport(orderItemList, response);


        return null;
    }

    // setOrderInfo must run first: every item needs a matching order because its order fields are
    // read without a null check.
    private void orderItemExport(List<PurchaseOrderItem> orderItemList, HttpServletResponse response) {
        setOrderInfo(orderItemList);
        List<PurOrderItemExportVO> itemExport = new ArrayList<>();
        orderItemList.stream().forEach(item -> {
            PurOrderItemExportVO exportVO = new PurOrderItemExportVO();
            // Copies the properties that share a name and a compatible type; the order-level
            // fields below are then taken from the parent order.
            BeanUtils.copyProperties(item, exportVO);
            PurchaseOrder order = item.getOrder();
            exportVO.setCurrency(order.getCurrency());
            exportVO.setOrderSendStatus(order.getOrderSendStatus());
            exportVO.setOrderStatus(order.getOrderStatus());
            exportVO.setSendTime(order.getSendTime());
            exportVO.setSupplierPerson(order.getSupplierPerson());
            exportVO.setSupplierTel(order.getSupplierTel());
            exportVO.setPurPlanerName(order.getPurPlanerName());
            itemExport.add(exportVO);
        });
        try {
            OutputStream outputStream = response.getOutputStream();
            // Title, sheet name and XSSF type, which gives the .xlsx format named in the file
            // name; columns come from the annotations on PurOrderItemExportVO.
            ExportParams params = new ExportParams("采购订单明细","采购订单明细页签", ExcelType.XSSF);
            Workbook workbook = ExcelExportUtil.exportExcel(params, PurOrderItemExportVO.class, itemExport);
            // The yyyyMMdd date suffix gives each day's export its own name.
            String fileName = String.format("采购订单明细%s.xlsx", DateFormatUtils.format(new Date(),"yyyyMMdd"));
            StringBuffer header = new StringBuffer("attachment;");
            // The name is URL-encoded as UTF-8 so its Chinese characters survive in the header;
            // URLEncoder turns any space into '+'.
            header.append("filename=" + "\"" + URLEncoder.encode(fileName, "UTF-8") + "\";");
            response.setHeader("Content-Disposition", header.toString());
            response.setContentType("application/octet-stream;charset=UTF-8");
            response.setCharacterEncoding("UTF-8");
            // All headers are set before the first byte is written, since the servlet container
            // ignores header changes once the response is committed.
            workbook.write(outputStream);
            outputStream.flush();
            workbook.close();
            outputStream.close();
        } catch (IOException e) {
            // Only IOException is caught and rethrown as CommonException; other runtime errors
            // from the export pass through unchanged.
            logger.error("错误信息：{}", e.getMessage());
            throw new CommonException("导出异常" + e.getMessage());
        }
    }

    // Loads the parent orders of all items in one query and attaches each order to its items.
    private void setOrderInfo(List<PurchaseOrderItem> orderItemList) {
        List<String> orderIdList = orderItemList.stream().map(PurchaseOrderItem::getOrderId).distinct().collect(Collectors.toList());
        PurchaseOrderExample example = new PurchaseOrderExample();
        // Ids are split into chunks of at most 999, each its own IN group joined by OR; for
        // example 2500 ids give groups of 999, 999 and 502.
        List<List<String>> group = Lists.partition(orderIdList, 999);
        for (List<String> list : group) {
            example.or().andIdIn(list);
        }
        List<PurchaseOrder> orderList = purchaseOrderService.queryAllObjByExample(example);
        // Nested scan matching each item against every loaded order, so the cost grows as items
        // times orders; an item whose order id is null would throw here.
        orderItemList.stream().forEach(item -> {
            orderList.stream().forEach(order -> {
                if (item.getOrderId().equals(order.getId())) {
                    item.setOrder(order);
                }
            });
        });
    }

    // Pairs each line with its parent order in a map under the keys "order" and "orderItem",
    // loading orders with the same chunked query as setOrderInfo.
    private  List<Map<String, Object>> transfer(List<PurchaseOrderItem> orderItems) {
        List<String> orderIdList = orderItems.stream().map(PurchaseOrderItem::getOrderId).distinct().collect(Collectors.toList());
        PurchaseOrderExample example = new PurchaseOrderExample();
        List<List<String>> group = Lists.partition(orderIdList, 999);
        for (List<String> list : group) {
            example.or().andIdIn(list);
        }
        List<PurchaseOrder> orderList = purchaseOrderService.queryAllObjByExample(example);

        List<Map<String, Object>> orderAndItemMap = orderItems.stream().map(orderItem -> {
            Map<String, Object> orderAndItem = new HashMap<>();
            // The order is null when none of the loaded orders matches, and the map still holds
            // that null.
            PurchaseOrder order = filterOrder(orderList, orderItem);
            orderAndItem.put("order", order);
            orderAndItem.put("orderItem", orderItem);
            return orderAndItem;
        }).collect(Collectors.toList());
        return orderAndItemMap;
    }

    // Linear search by id; returns null when nothing matches, and if ids repeat, findAny may
    // return any one of the matches.
    private PurchaseOrder filterOrder(final List<PurchaseOrder> orders, PurchaseOrderItem orderItem) {
        return orders.stream().filter(order -> order.getId().equals(orderItem.getOrderId())).findAny().orElse(null);
    }
}
