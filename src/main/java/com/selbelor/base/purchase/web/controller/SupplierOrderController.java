package com.selbelor.base.purchase.web.controller;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.enmus.ExcelType;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.OrderCommandInvoker;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.purchase.command.order.sup.ConfirmTheWholeOrderCommand;
import com.selbelor.base.purchase.command.order.sup.RefusePartOfOrderCommand;
import com.selbelor.base.purchase.command.order.sup.RefuseTheWholeOrderCommand;
import com.selbelor.base.purchase.command.order.sup.ViewSupOrderDetailCommand;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderExample;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.service.SupplierOrderItemService;
import com.selbelor.base.purchase.service.SupplierOrderService;
import com.selbelor.base.purchase.utils.ConfirmStatusConverter;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderDeliveryStatusEnum;
import com.selbelor.base.purchase.vo.PurchaseOrderItemExportVO;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.KeyAndValueMapConverter;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.excel.YesOrNoIntegerConverter;
import com.google.common.collect.Lists;
import com.qqt.message.client.JsonUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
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

@Api(tags = "供应商订单协同")
@Controller
@RequestMapping("supplierOrder")
public class SupplierOrderController {

    private static Logger logger = LoggerFactory.getLogger(SupplierOrderController.class);

    private static List<TitleAndModelKey> titleAndModelKeys = null;

    @Resource
    protected OrderCommandInvoker orderComandInvoker;

    @Resource
    protected SupplierOrderService supplierOrderService;

    @Resource
    protected SupplierOrderItemService supplierOrderItemService;

    @Resource
    protected OrderCommandInvoker invoker;

    @ApiOperation(value = "查询采购订单详情", httpMethod = "GET")
    @RequestMapping(value = {"service/findById"})
    @ResponseBody
    public ResponseResult<SupplierOrder> findById(@RequestParam(required = true) String orderId) {
      // Loading the detail goes through the command invoker rather than the service, so whatever
      // the command does around the read runs here too.
      ViewSupOrderDetailCommand cmd = new ViewSupOrderDetailCommand(orderId);

      return ResponseResult.success(invoker.invoke(cmd));
    }

    @ApiOperation(value = "查询所有未确认订单信息", httpMethod = "POST")
    @RequestMapping(value = {"service/findByPage"})
    @ResponseBody
    public ResponseResult<PageView<SupplierOrder>> findByPage(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "查询条件,属性名请参考 SupplierOrder") @RequestBody(required = false) QueryParamWapper wapper) {

        // Newest sent orders come first; ORDER_DATE and then CREATE_TIME break ties between orders
        // with the same SEND_TIME.
        SupplierOrderExample example = new SupplierOrderExample();
        example.setOrderByClause(" SEND_TIME DESC , ORDER_DATE DESC , CREATE_TIME DESC");
        example.setPageView(new PageView<SupplierOrder>(pageNo, pageSize));
        String companyId = CompanyUtils.currentCompanyId();
        SupplierOrderExample.Criteria criteria = example.createCriteria();
        // The current supplier company is applied before the client's conditions, so a caller only
        // ever pages through its own company's orders.
        criteria.andSupCompanyIdEqualTo(companyId);

        // This endpoint lists unconfirmed orders only, whatever conditions the request body adds.
        criteria.andOrderStatusEqualTo(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue());

        // The body is optional; without it only the company and status filters apply.
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        PageView<SupplierOrder> pageData = supplierOrderService.findByPageForAvaliableOrder(example);
        return ResponseResult.success(pageData);

    }

    @ApiOperation(value = "查询所有的订单", httpMethod = "POST")
    @RequestMapping(value = {"service/findByPageForAll"})
    @ResponseBody
    public ResponseResult<PageView<SupplierOrder>> findByPageForAll(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "客户物料编码") @RequestParam(required = false) String purMaterialCode,
            @ApiParam(value = "查询条件,属性名请参考 SupplierOrder") @RequestBody(required = false) QueryParamWapper wapper) {

        SupplierOrderExample example = new SupplierOrderExample();
        example.setOrderByClause(" SEND_TIME DESC , ORDER_DATE DESC , CREATE_TIME DESC");
        example.setPageView(new PageView<SupplierOrder>(pageNo, pageSize));
        example.createCriteria().andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        if (wapper != null) {
            // This merges the request conditions into the whole example (addExample), whereas the
            // other list endpoints add them to one criteria (addCriterion).
            CriteriaUtils.addExample(example, wapper);
        }
        if (StringUtils.isNotBlank(purMaterialCode)) {
            SupplierOrderItemExample orderItemExample = new SupplierOrderItemExample();
            SupplierOrderItemExample.Criteria cri = orderItemExample.createCriteria();
            cri.andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
            // Two or more whitespace-separated tokens are treated as a list of exact codes, and a
            // single token as a substring search. For example, "A1  B2 " becomes IN (A1, B2),
            // while "A1" becomes LIKE %A1%.
            if (purMaterialCode.matches("^\\s*\\S+(\\s+\\S+)+\\s*$")) {
                cri.andMaterialCodeIn(Arrays.asList(purMaterialCode.trim().split("\\s+")));
            } else {
                cri.andMaterialCodeLike("%" + purMaterialCode + "%");
            }
            List<SupplierOrderItem> orderItemList = supplierOrderItemService.queryAllObjByExample(orderItemExample);
            // When no item matches, an empty page is returned straight away instead of querying
            // orders without the material restriction.
            if (CollectionUtils.isEmpty(orderItemList)) {
                return ResponseResult.success(new PageView<SupplierOrder>(pageNo, pageSize));
            }
            example.getOredCriteria().get(0).andIdIn(
                    orderItemList.stream().map(SupplierOrderItem::getOrderId).distinct().collect(Collectors.toList()));
        }
        PageView<SupplierOrder> pageData = supplierOrderService.findByPageForAvaliableOrder(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(value = "查询未完成订单", httpMethod = "POST")
    @RequestMapping(value = {"service/findUnFinishedOrder"})
    @ResponseBody
    public ResponseResult<PageView<SupplierOrder>> findUnFinishedOrder(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "供应商物料编码") @RequestParam(required = false) String supMaterialCode,
            @ApiParam(value = "客户物料编码") @RequestParam(required = false) String purMaterialCode,
            @ApiParam(value = "查询条件,属性名请参考 SupplierOrder") @RequestBody(required = false) QueryParamWapper wapper) {

        SupplierOrderExample example = new SupplierOrderExample();
        example.setOrderByClause(" SEND_TIME DESC , ORDER_DATE DESC , CREATE_TIME DESC");
        example.setPageView(new PageView<SupplierOrder>(pageNo, pageSize));
        SupplierOrderExample.Criteria criteria = example.createCriteria();
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId()).andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId()).andIsEnableIn(Arrays.asList(1, 2)).
            andDeliveryStatusNotEqualTo(PurchaseOrderDeliveryStatusEnum.RECEIVED_ALL.getValue());

        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        // The item lookup runs only when at least one material code is given. When both are given,
        // an item must match both codes.
        if (StringUtils.isNotBlank(supMaterialCode) || StringUtils.isNotBlank(purMaterialCode)) {
            SupplierOrderItemExample orderItemExample = new SupplierOrderItemExample();
            SupplierOrderItemExample.Criteria cri = orderItemExample.createCriteria();
            cri.andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
            // Items considered here must have finishFlag "N" and isEnable equal to
            // Constant.YES_INT.
            cri.andFinishFlagEqualTo("N");
            cri.andIsEnableEqualTo(Constant.YES_INT);
            if (StringUtils.isNotBlank(supMaterialCode)) {
                // This uses the same rule as the customer code: several whitespace-separated
                // tokens mean exact IN matching, and one token means a LIKE substring search.
                if (supMaterialCode.matches("^\\s*\\S+(\\s+\\S+)+\\s*$")) {
                    cri.andSupMaterialCodeIn(Arrays.asList(supMaterialCode.trim().split("\\s+")));
                } else {
                    cri.andSupMaterialCodeLike("%" + supMaterialCode + "%");
                }
            }
            if (StringUtils.isNotBlank(purMaterialCode)) {
                if (purMaterialCode.matches("^\\s*\\S+(\\s+\\S+)+\\s*$")) {
                    cri.andMaterialCodeIn(Arrays.asList(purMaterialCode.trim().split("\\s+")));
                } else {
                    cri.andMaterialCodeLike("%" + purMaterialCode + "%");
                }
            }
            List<SupplierOrderItem> orderItemList = supplierOrderItemService.queryAllObjByExample(orderItemExample);
            // No matching item means no order can qualify, so the method returns an empty page
            // with the requested paging.
            if (CollectionUtils.isEmpty(orderItemList)) {
                return ResponseResult.success(new PageView<SupplierOrder>(pageNo, pageSize));
            }
            // Duplicate order ids are removed because several items of one order can match.
            criteria.andIdIn(orderItemList.stream().map(SupplierOrderItem::getOrderId).distinct().collect(Collectors.toList()));

        }
        PageView<SupplierOrder> pageData = supplierOrderService.findByPageForAvaliableOrder(example);
        return ResponseResult.success(pageData);

    }

    @ApiOperation(value = "供应商进行行回签", httpMethod = "POST")
    @RequestMapping(value = {"service/supplierOrderItemRefuse"})
    @ResponseBody
    public ResponseResult<String> supplierOrderItemRefuse(
            @RequestBody SupplierOrder supplierOrder) {
        Assert.isNotNull(supplierOrder, "数据不能为空");
        Assert.isNotEmpty(supplierOrder.getItems(), "数据不能为空", "base_canot_be_null");

        RefusePartOfOrderCommand command = new RefusePartOfOrderCommand(supplierOrder);
        // The acting supplier company and user come from the session, not from the request body.
        command.setSupCompany(CompanyUtils.currentCompany());
        command.setSupUser(SpringSecurityUtils.getLoginUser());
        orderComandInvoker.invoke(command);

        return ResponseResult.success();
    }

    @ApiOperation(value = "整单拒绝或确认", httpMethod = "POST")
    @RequestMapping(value = {"service/supplierOrderRefuseOrComfirm"})
    @ResponseBody
    public ResponseResult<String> supplierOrderRefuseOrComfirm(
            @RequestBody List<SupplierOrder> supplierOrderList) {
        Assert.isNotEmpty(supplierOrderList, "数据不能为空", "base_canot_be_null");
        for (SupplierOrder supplierOrder : supplierOrderList) {
            AbstractCommand<String> command = null;
            // Only the ALL_REFUSE status selects refusal. Any other value, including a missing
            // status, confirms the whole order.
            if (PurchaseOrderConfirmStatusEnum.ALL_REFUSE.getValue().equals(supplierOrder.getOrderStatus())) {
                command = new RefuseTheWholeOrderCommand(supplierOrder);
            } else {
                command = new ConfirmTheWholeOrderCommand(supplierOrder);
            }
            command.setSupCompany(CompanyUtils.currentCompany());
            command.setSupUser(SpringSecurityUtils.getLoginUser());
            orderComandInvoker.invoke(command);
        }

        return ResponseResult.success();
    }


    @ApiOperation(value = "订单批量导出Excel", httpMethod = "GET")
    @RequestMapping(value = {"service/downloadExcel"})
    @ResponseBody
    public ModelAndView downloadExcel(String queryParams, HttpServletResponse response,
                                      @ApiParam(value = "确认状态是否未确认,1未确认", defaultValue = "") @RequestParam(defaultValue = "0") Integer isUnConfirm,
                                      @ApiParam(value = "交货是否已完成标识,Y完成", defaultValue = "") @RequestParam(defaultValue = "") String finishFlag) {

        try {

            SupplierOrderExample supplierOrderExample = new SupplierOrderExample();
            SupplierOrderExample.Criteria cri = supplierOrderExample.createCriteria();
            cri.andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());

            if (StringUtils.isNotBlank(queryParams)) {
                // The JSON is parsed into the same wrapper type the POST list endpoints receive in
                // their body.
                QueryParamWapper queryParamWapper = JsonUtil.convertValue(queryParams, QueryParamWapper.class);
                CriteriaUtils.addCriterion(cri, queryParamWapper);
            }

            // isUnConfirm defaults to 0, so in practice a status filter is always applied. With no
            // parameter, only orders with status 0 are exported.
            if (null != isUnConfirm) {
                cri.andOrderStatusEqualTo(isUnConfirm);
            }

            List<SupplierOrder> orderList = supplierOrderService.queryAllObjByExample(supplierOrderExample);


            List<SupplierOrderItem> listOrderItem = new ArrayList<SupplierOrderItem>();
            if (CollectionUtils.isNotEmpty(orderList)) {
                // Order ids are deduplicated before the item query so each id appears once in the
                // IN lists.
                List<String> orderIdList = orderList.stream().map(SupplierOrder::getId).distinct().collect(Collectors.toList());

                SupplierOrderItemExample itemExample = new SupplierOrderItemExample();
                itemExample.setOrderByClause("ORDER_NO DESC, ORDER_ITEM_NO ASC");
                // split the id list so a single IN clause stays below 1000 entries
                List<List<String>> group = Lists.partition(orderIdList, 999);
                for (List<String> list : group) {
                    itemExample.or().andOrderIdIn(list).andIsEnableEqualTo(Constant.YES_INT);
                }
                listOrderItem = supplierOrderItemService.queryAllObjByExample(itemExample);
            }

            // Attaches each item to its parent order by id. This is a nested scan costing items ×
            // orders comparisons. Every item was queried by one of these order ids, so each should
            // find its order.
            if (CollectionUtils.isNotEmpty(listOrderItem)) {
                listOrderItem.stream().forEach(item -> orderList.stream().forEach(order -> {
                    if (item.getOrderId().equals(order.getId())) {
                        item.setOrder(order);
                    }
                }));
            }

            List<PurchaseOrderItemExportVO> itemExport = new ArrayList<>();
            // Bean properties with matching names are copied from the item first. The order-level
            // fields below are then taken from the attached parent order.
            listOrderItem.stream().forEach(orderItem -> {
                PurchaseOrderItemExportVO exportVO = new PurchaseOrderItemExportVO();
                BeanUtils.copyProperties(orderItem, exportVO);
                // getOrder() is expected to be set by the matching loop above. An item whose order
                // was not attached would throw here and end in the 417 response.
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

            // Output is streamed straight into the servlet response, so the header must be set
            // before the workbook bytes are written.
            OutputStream outputStream = response.getOutputStream();
            ExportParams params =
                    new ExportParams("订单明细", "订单明细页签", ExcelType.XSSF);
            // Columns and titles come from the annotations on PurchaseOrderItemExportVO. The
            // header list built in createExcelHeader is not used here.
            Workbook workbook =
                    ExcelExportUtil.exportExcel(params, PurchaseOrderItemExportVO.class, itemExport);

            // The file name carries the current date. For example, a file exported on 2024-03-05
            // is named 订单明细20240305.xlsx.
            String fileName = String.format("订单明细%s.xlsx", DateFormatUtils.format(new Date(), "yyyyMMdd"));
            setResponseHeader(fileName, response);
            workbook.write(outputStream);
            outputStream.flush();
            workbook.close();
            outputStream.close();
        } catch (Exception e) {
            response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
            logger.error("导出供应商订单失败", e);
        }

        // Returning null tells Spring MVC the response was handled here, so no view is rendered.
        return null;
    }

    /**
     * Sets the download headers. The file name is URL-encoded as UTF-8 so non-ASCII characters
     * survive in the header; encoding turns spaces into '+'.
     */
    private void setResponseHeader(String fileName, HttpServletResponse response) throws UnsupportedEncodingException {
        StringBuffer header = new StringBuffer("attachment;");
        header.append("filename=" + "\"" + URLEncoder.encode(fileName, "UTF-8") + "\";");
        response.setHeader("Content-Disposition", header.toString());
        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/octet-stream;charset=UTF-8");
    }

    /**
     * Builds the title-to-property column list once and caches it in a static field. Later calls
     * return the same list instance. Column order is the order of the add calls.
     */
    private List<TitleAndModelKey> createExcelHeader() {
        if (titleAndModelKeys != null) {
            return titleAndModelKeys;
        }

        List<TitleAndModelKey> tmpTitleAndModelKeys = new ArrayList<TitleAndModelKey>();

        // One Yes/No converter instance is shared by the three refusal columns, in both
        // directions.
        YesOrNoIntegerConverter yesNoIntConverter = new YesOrNoIntegerConverter();

        TitleAndModelKey orderStatus = ExcelUtils.createTitleAndModelKey("操作",
                "orderStatus");
        // The same converter translates confirm status in both directions, for reading and writing
        // the sheet.
        ConfirmStatusConverter converter = new ConfirmStatusConverter();
        orderStatus.setToObjConverter(converter);
        orderStatus.setToStrConverter(converter);
        tmpTitleAndModelKeys.add(orderStatus);


        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商备注",
                "supRemark"));
		TitleAndModelKey isRefusePrice = ExcelUtils.createTitleAndModelKey("是否拒绝价格",
				"isRefusePrice");
		isRefusePrice.setToObjConverter(yesNoIntConverter);
		isRefusePrice.setToStrConverter(yesNoIntConverter);
		tmpTitleAndModelKeys.add(isRefusePrice);

		TitleAndModelKey isRefuseQuantity = ExcelUtils.createTitleAndModelKey("是否拒绝数量",
				"isRefuseQuantity");
		isRefuseQuantity.setToObjConverter(yesNoIntConverter);
		isRefuseQuantity.setToStrConverter(yesNoIntConverter);
		tmpTitleAndModelKeys.add(isRefuseQuantity);

		TitleAndModelKey isRefuseDeliveredDate = ExcelUtils.createTitleAndModelKey("是否拒绝交期",
				"isRefuseDeliveredDate");
		isRefuseDeliveredDate.setToObjConverter(yesNoIntConverter);
		isRefuseDeliveredDate.setToStrConverter(yesNoIntConverter);
		tmpTitleAndModelKeys.add(isRefuseDeliveredDate);

        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购订单号",
                "orderNo"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("项目",
                "orderItemNo"));

        TitleAndModelKey titleAndModelKey = ExcelUtils.createTitleAndModelKey("计划交货日期",
                "deliveredDate");
        // Planned delivery date is written and parsed as yyyy-MM-dd.
        DateConverter dateConverter = new DateConverter().setDateFormat("yyyy-MM-dd");
        titleAndModelKey.setToObjConverter(dateConverter);
        titleAndModelKey.setToStrConverter(dateConverter);
        tmpTitleAndModelKeys.add(titleAndModelKey);

        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购申请单号",
                "purReqNo"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购申请单行号",
                "purReqItemNo"));

        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码",
                "materialCode"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述",
                "materialName"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单数量",
                "quantity"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("基本单位",
                "orderUnit"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("工厂",
                "purCompanySapCode"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("存库地点",
                "warehouseLocation"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("税率%",
                "taxRate"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("税率描述",
                "taxCode"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单价",
                "taxUnitPrice"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("价格单位",
                "priceUnit"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("金额",
                "availableApplyMoney"));

        // This mapping only applies when writing to a string; no reverse converter is set for this
        // column.
        Map<Object, String> isOfficialPriceMap = new HashMap<Object, String>();
        isOfficialPriceMap.put("Y", "否");
        isOfficialPriceMap.put("N", "是");
        KeyAndValueMapConverter isOfficialPriceMapConverter = new KeyAndValueMapConverter(isOfficialPriceMap);
        TitleAndModelKey isOfficialPrice = ExcelUtils.createTitleAndModelKey("暂估价标识",
                "isOfficialPrice");
        isOfficialPrice.setToStrConverter(isOfficialPriceMapConverter);
        tmpTitleAndModelKeys.add(isOfficialPrice);

        // Keys are Integer objects so they match the Integer values of isEnable on lookup.
        Map<Object, String> isEnableeMap = new HashMap<Object, String>();
        isEnableeMap.put(new Integer(0), "是");
        isEnableeMap.put(new Integer(1), "否");
        KeyAndValueMapConverter isEnableConverter = new KeyAndValueMapConverter(isEnableeMap);
        TitleAndModelKey isEnable = ExcelUtils.createTitleAndModelKey("删除标识",
                "isEnable");
        isEnable.setToStrConverter(isEnableConverter);
        tmpTitleAndModelKeys.add(isEnable);
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货地址",
                "deliveryLocation"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("退货标识",
                "returnFlag"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("材料单价",
                "materialUnitPrice"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("材料金额",
                "materialTotalPirce"));

        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("总价",
                "totalPrice"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("BOM的文本描述",
                "bomDesc"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("总控订单号",
                "masterOrderNo"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("总控订单行号",
                "masterOrderItemNo"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("已收货数量",
                "receivedQuantity"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("在途数量",
                "onwayQuantity"));
        tmpTitleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("是否免费",
                "freeFlag"));


        // The list is published to the static field only after it is fully built, so the
        // early-return path never sees a partial list.
        titleAndModelKeys = tmpTitleAndModelKeys;

        return titleAndModelKeys;
    }


    @ApiOperation(value = "订单选中导出Excel", httpMethod = "GET")
    @RequestMapping(value = {"service/downloadExcelBySelect"})
    @ResponseBody
    public ModelAndView downloadExcelBySelect(
            @ApiParam(value = "采购订单号", defaultValue = "") @RequestParam(defaultValue = "") String orderNOList,
            @ApiParam(value = "确认状态是否未确认,1未确认", defaultValue = "") @RequestParam(defaultValue = "0") Integer isUnConfirm,
            @ApiParam(value = "交货是否已完成标识,Y完成", defaultValue = "") @RequestParam(defaultValue = "") String finishFlag,
            HttpServletResponse response) {

        // An empty selection is rejected before any query runs.
        Assert.isNotBlank(orderNOList, "没有选择的订单");

        try {
            SupplierOrderExample example = new SupplierOrderExample();
            // Order numbers are split on commas with no trimming. For example, "A,B" matches A and
            // B, while "A, B" looks for " B".
            example.createCriteria()
                    .andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                    .andIsEnableEqualTo(Constant.YES_INT)
                    .andOrderNoIn(Arrays.asList(orderNOList.split(",")));
            List<SupplierOrder> orderList = supplierOrderService.queryAllObjByExample(example);

            List<SupplierOrderItem> listOrderItem = new ArrayList<SupplierOrderItem>();
            if (CollectionUtils.isNotEmpty(orderList)) {
                List<String> orderIdList = orderList.stream().map(SupplierOrder::getId).distinct().collect(Collectors.toList());

                SupplierOrderItemExample itemExample = new SupplierOrderItemExample();
                itemExample.setOrderByClause("ORDER_NO DESC, ORDER_ITEM_NO ASC");
                // Unlike the batch export, the ids are not split into chunks, so they all go into
                // one IN clause.
                itemExample.createCriteria().andOrderIdIn(orderIdList).andIsEnableEqualTo(Constant.YES_INT);
                listOrderItem = supplierOrderItemService.queryAllObjByExample(itemExample);
            }
            // Each item is linked to its parent order by id, in the same way as in the batch
            // export.
            if (CollectionUtils.isNotEmpty(listOrderItem)) {
                listOrderItem.stream().forEach(item -> orderList.stream().forEach(order -> {
                    if (item.getOrderId().equals(order.getId())) {
                        item.setOrder(order);
                    }
                }));
            }

            List<PurchaseOrderItemExportVO> itemExport = new ArrayList<>();
            listOrderItem.stream().forEach(orderItem -> {
                PurchaseOrderItemExportVO exportVO = new PurchaseOrderItemExportVO();
                // The item's own properties are copied first, and the order-level fields are then
                // taken from the attached order.
                BeanUtils.copyProperties(orderItem, exportVO);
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

            // The response stream is obtained inside the try block, so a failure to get it also
            // ends in the 417 path.
            OutputStream outputStream = response.getOutputStream();
            ExportParams params =
                    new ExportParams("订单明细", "订单明细页签", ExcelType.XSSF);
            Workbook workbook =
                    ExcelExportUtil.exportExcel(params, PurchaseOrderItemExportVO.class, itemExport);

            String fileName = String.format("订单明细%s.xlsx", DateFormatUtils.format(new Date(), "yyyyMMdd"));
            setResponseHeader(fileName, response);
            workbook.write(outputStream);
            outputStream.flush();
            workbook.close();
            outputStream.close();

        } catch (Exception e) {
            // Only the exception message is logged here, not the stack trace, unlike the batch
            // export.
            logger.error("错误信息：{}", e.getMessage());
            response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
        }

        return null;
    }
}
