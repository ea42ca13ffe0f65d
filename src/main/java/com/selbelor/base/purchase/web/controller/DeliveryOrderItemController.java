/*
 * Serves delivery order lines over Spring MVC under the deliveryOrderItem path, and every handler
 * that returns wraps its result in ResponseResult.success. The query handlers build a
 * DeliveryOrderItemExample carrying a PageView made from pageNo and pageSize. They add fixed
 * equality conditions such as project, company, enabled flag or an id, then merge any optional
 * client filters through CriteriaUtils before passing the example to DeliveryOrderItemService. The
 * correction handlers pass a delivery number straight to the service. The export runs a filtered
 * query without paging, writes the rows into an xls stream from the file manager, and returns the
 * file record.
 */
package com.selbelor.base.purchase.web.controller;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.file.service.IFileManager;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.delivery.utils.DeliveryStatusConverter;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.StrToObjConverter;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Holds no request state. Both services are injected by bean name, so beans with exactly those
 * names must exist in the container.
 */
@Api("发货行")
@Controller("purchaseDeliveryOrderItemController")
@RequestMapping("deliveryOrderItem")
public class DeliveryOrderItemController {

    /**
     * Per-instance logger, used only by the logistics report query.
     */
    Logger logger = LoggerFactory.getLogger(DeliveryOrderItemController.class);

    /**
     * Named injection picks the purchase-module bean. This service handles every query, correction
     * and export in this class.
     */
    @Resource(name = "purchaseDeliveryOrderItemService")
    protected DeliveryOrderItemService deliveryOrderItemService;
    @Resource(name = "purchaseDeliveryOrderService")
    protected DeliveryOrderService deliveryOrderService;

    /**
     * 通过条件查询
     */
    @ApiOperation(httpMethod = "POST", value = "通过发货号查询采购订单行:")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrderItem>> findByDeliveryOrder(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                           @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                           @ApiParam("发货单号Id") String deliveryOrderId) {

        // A blank delivery order id throws a CommonException before any example is built, so the
        // service is never asked for an unfiltered page.
        if (StringUtils.isBlank(deliveryOrderId)) {
            throw new CommonException("查询失败,发货号不存在", "do_not_exists", new Object[]{"发货号"});
        }
        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        // Page numbers default to 0 and page size to 10. The PageView travels inside the example,
        // so the service gets the paging and the filter together.
        example.setPageView(new PageView(pageNo, pageSize));
        DeliveryOrderItemExample.Criteria criteria = example.createCriteria();
        // This is the only condition, so the page holds every line of that delivery order, enabled
        // or not.
        criteria.andDeliveryOrderIdEqualTo(deliveryOrderId);
        PageView<DeliveryOrderItem> pageData = deliveryOrderItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * 通过条件查询
     */
    @ApiOperation(httpMethod = "GET", value = "通过id查询发货单行历史")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrderItem>> findHisById(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                   @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                   @ApiParam("发货单行id") String id) {
        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // The blank check runs after the example is created but before any condition is added, so
        // a blank id throws without calling the service.
        if (StringUtils.isBlank(id)) {
            throw new CommonException("id为空，操作失败", "id_is_blank");
        }


        DeliveryOrderItemExample.Criteria criteria = example.createCriteria();
        criteria.andIdEqualTo(id);
        // The raw column name is passed as the order clause, so history rows come newest first.
        // For example, with three revisions of one line, the latest is first on page 0.
        example.setOrderByClause("last_update_time DESC");
        // This is the only call in the class to the history variant. The same id criterion is
        // used, but the query goes to queryHisObjByPage instead of queryObjByPage.
        PageView<DeliveryOrderItem> pageData = deliveryOrderItemService.queryHisObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * 通过条件查询
     */
    @ApiOperation(httpMethod = "POST", value = "物流进度报表")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrderItem>> queryDeliveryOrderItemForLogisticByPage(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                                               @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                                               @ApiParam("查询条件,属性名请参考 DeliveryOrderItem,原型图") @RequestBody(required = false) QueryParamWapper wapper) {
        logger.info("进入物流进度报表");
        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // Company and project come from the current context, not from the request body, and scope
        // the report to them.
        String companyId = CompanyUtils.currentCompanyId();
        String projectId = ProjectUtils.getProjectId();

        DeliveryOrderItemExample.Criteria criteria = example.createCriteria();
        criteria.andProjectIdEqualTo(projectId);
        criteria.andCompanyIdEqualTo(companyId);
        // Only enabled rows, those with Constant.YES_INT, are reported.
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        // The body is optional. When it is absent, only the project, company and enabled
        // conditions apply. When present, its conditions are added to the same Criteria object as
        // those fixed conditions.
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }

        PageView<DeliveryOrderItem> pageData = deliveryOrderItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST", value = "物流进度报表（采购方）")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrderItem>> queryDeliveryOrderItemForPurchaseByPage(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                                                @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                                                @ApiParam("查询条件,属性名请参考 DeliveryOrderItem,原型图") @RequestBody(required = false) QueryParamWapper wapper) {

        // Unlike the report above, all paging, scoping and filter handling is left to
        // selectByPage, and wapper may be passed through as null.
        return ResponseResult.success(deliveryOrderItemService.selectByPage(pageNo, pageSize, wapper));
    }


    /**
     * 纠正送货单为收货
     */
    @ApiOperation(httpMethod = "GET", value = "纠正送货单为收货")
    @RequestMapping("service/receiptDelivery")
    @ResponseBody
    public ResponseResult<String> receiptDelivery(String dno) {
        // The delivery number is passed on unchecked, and the string the service returns becomes
        // the response payload.
        return ResponseResult.success(deliveryOrderItemService.receiptDelivery(dno));
    }

    /**
     * 纠正送货单为删除
     */
    @ApiOperation(httpMethod = "GET", value = "纠正送货单为删除")
    @RequestMapping("service/deleteDelivery")
    @ResponseBody
    public ResponseResult<String> deleteDelivery(String dno, Integer type) {
        // type is unboxed with intValue, so a request without type throws NullPointerException
        // before the service is reached.
        return ResponseResult.success(deliveryOrderItemService.deleteDelivery(dno, type.intValue()));
    }

    @ApiOperation(httpMethod = "GET", value = "纠正送货单为作废")
    @RequestMapping("service/toVoidDelivery")
    @ResponseBody
    public ResponseResult<String> cancelDelivery(String dno, Integer type) {
        // Same shape as deleteDelivery, but the call goes to toVoidDelivery. The handler is named
        // cancelDelivery while its path ends in toVoidDelivery.
        return ResponseResult.success(deliveryOrderItemService.toVoidDelivery(dno, type.intValue()));
    }

    /**
     * 通过条件查询
     */
    @ApiOperation(httpMethod = "POST", value = "物流进度报表(开放)")
    @RequestMapping("front/queryDeliveryOrderItemFrontByPage")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrderItem>> queryDeliveryOrderItemFrontByPage(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                                         @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                                         @ApiParam("查询条件,属性名请参考 DeliveryOrderItem,原型图") @RequestBody(required = false) QueryParamWapper wapper) {
        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        example.setPageView(new PageView(pageNo, pageSize));
        String projectId = ProjectUtils.getProjectId();

        DeliveryOrderItemExample.Criteria criteria = example.createCriteria();
        // This open variant scopes by project and enabled flag only. There is no company
        // condition, so lines of every company in the project can match.
        criteria.andProjectIdEqualTo(projectId);
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        PageView<DeliveryOrderItem> pageData = deliveryOrderItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST", value = "打印物流进度报表（采购方）")
    @ResponseBody
    public ResponseResult<FileData> exportDeliveryOrderItemForPurchase(@ApiParam("查询条件,属性名请参考 DeliveryOrderItem") @RequestBody(required = false) QueryParamWapper wapper) throws IOException, RowsExceededException, WriteException, ParseException {
        // No PageView is set on this example, so the export asks for the whole matching list
        // rather than one page.
        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        String projectId = ProjectUtils.getProjectId();

        DeliveryOrderItemExample.Criteria criteria = example.createCriteria();
        // The scope is the same as the open report, project and enabled flag with no company
        // condition, yet the file record below is tagged with the current company.
        criteria.andProjectIdEqualTo(projectId);
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        List<DeliveryOrderItem> list = deliveryOrderItemService.queryAllObjByExample(example);
        IFileManager fileManager = FileManagerFactory.getFileManager();
        FileData excelFile = new FileData();
        excelFile.setProjectId(projectId);
        excelFile.setCompanyId(CompanyUtils.currentCompanyId());
        // The file name embeds the current date in yyyy-MM-dd form, giving 物流进度报表-<date>.xls.
        excelFile.setFileName(String.format("物流进度报表-%s.xls", DateFormatUtils.format(new Date(), "yyyy-MM-dd")));
        excelFile.setFileSuffix("xls");
        // The record is marked not encrypted, with Constant.NO_INT rendered as text, and its
        // expiry is set two days after the moment of export.
        excelFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
        excelFile.setExpiryDay(DateUtils.addDays(new Date(), 2));
        // All file metadata is set before the stream is requested from the file manager for this
        // record.
        OutputStream outputStream = fileManager.createOutputStream(excelFile);
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeader();
        // Rows are written in list order on a sheet named 物流进度报表, with columns laid out by the
        // definitions from createExcelHeader.
        WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, list, "物流进度报表", "", 0);
        // The workbook is written and closed before the underlying stream is closed, so the stream
        // is still open while the workbook content is written to it.
        writableWorkbook.write();
        outputStream.flush();
        writableWorkbook.close();
        outputStream.close();
        // The response carries the file record describing the stored export, not the file bytes.
        return ResponseResult.success(excelFile);
    }

    /**
     * Builds the export columns in order. Each entry pairs a header text with a DeliveryOrderItem
     * property name. The third argument, true, is passed for every column except companyCode and
     * companyName.
     */
    private List<TitleAndModelKey> createExcelHeader() {
        // One converter with the pattern yyyy-MM-dd serves both date columns. The casts attach it
        // as both an ObjToStrConverter and a StrToObjConverter.
        DateConverter dateConverter = new DateConverter("yyyy-MM-dd");
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货单号", "deliveryOrderNo", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("项目", "deliveryOrderItemNo", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("包装件数\t", "packQuantity", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商编码", "companyCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商", "companyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购订单", "purOrderNo", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单项", "purOrderItemNo", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialNo", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "materialDesc", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商料号", "supplierMaterialNumber", true));
        TitleAndModelKey deliveryDate = ExcelUtils.createTitleAndModelKey("交货日期", "deliveryDate", true);
        deliveryDate.setToStrConverter((ObjToStrConverter) dateConverter);
        deliveryDate.setToObjConverter((StrToObjConverter) dateConverter);
        titleAndModelKeys.add(deliveryDate);
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货数量", "deliveryQuantity", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("币别", "currency", true));
        // Delivery status gets a DeliveryStatusConverter in each direction, with a separate
        // instance for each.
        TitleAndModelKey deliveryStatus = ExcelUtils.createTitleAndModelKey("发货状态", "deliveryStatus", true);
        deliveryStatus.setToObjConverter(new DeliveryStatusConverter());
        deliveryStatus.setToStrConverter(new DeliveryStatusConverter());
        titleAndModelKeys.add(deliveryStatus);
        // createTime uses the same yyyy-MM-dd converter, so the time of day is not part of the
        // exported value.
        TitleAndModelKey createTime = ExcelUtils.createTitleAndModelKey("供方出厂时间\t", "createTime", true);
        createTime.setToStrConverter((ObjToStrConverter) dateConverter);
        createTime.setToObjConverter((StrToObjConverter) dateConverter);
        titleAndModelKeys.add(createTime);
        // gateScan and warehouseScan get no converter, so ExcelUtils renders them with whatever
        // default it applies.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FGE门岗时间", "gateScan", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("仓库收货时间", "warehouseScan", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购方收货工厂", "factoryCode", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("收货工厂名称", "factoryName", true));
        return titleAndModelKeys;
    }

}
