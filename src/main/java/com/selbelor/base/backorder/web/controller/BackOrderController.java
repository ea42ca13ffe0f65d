/*
 * Serves the HTTP endpoints under "backOrder" for return orders (退货单). The buyer (采购商, "pur") and
 * supplier (供应商, "sup") sides each get paged lists, expiry-warning lists and Excel export, and the
 * controller also handles sending, confirming, item and bad-report lists, and supplier PDF
 * printing. Each query builds a BackOrderExample criteria and merges the client's optional
 * QueryParamWapper filters through CriteriaUtils. It then pins sapStatus to "NEW" and hands the
 * example to a service. Supplier endpoints narrow results to orders whose supplierSrmCode equals
 * the current company's code, and the item and report lists check ownership first through
 * checkOwnBackOrder.
 */
package com.selbelor.base.backorder.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.backorder.entity.BackBadReport;
import com.selbelor.base.backorder.entity.BackBadReportExample;
import com.selbelor.base.backorder.entity.BackOrder;
import com.selbelor.base.backorder.entity.BackOrderExample;
import com.selbelor.base.backorder.entity.BackOrderItem;
import com.selbelor.base.backorder.entity.BackOrderItemExample;
import com.selbelor.base.backorder.enums.BackOrderStatusEnum;
import com.selbelor.base.backorder.service.BackBadReportService;
import com.selbelor.base.backorder.service.BackOrderItemService;
import com.selbelor.base.backorder.service.BackOrderService;
import com.selbelor.base.backorder.util.BackOrderPrintPdfUtil;
import com.selbelor.base.backorder.vo.BackOrderConfirmVO;
import com.selbelor.base.backorder.vo.BackOrderExcelVO;
import com.selbelor.base.company.entity.Company;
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
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "退货单表")
@Controller
@RequestMapping("backOrder")
public class BackOrderController {

    @Resource
    private BackOrderService backOrderService;
    /**
     * Used for the item list endpoint and for loading each order's items before PDF printing.
     */
    @Resource
    private BackOrderItemService backOrderItemService;
    /**
     * Used only by findReportByPage.
     */
    @Resource
    private BackBadReportService backBadReportService;

    /**
     * 根据条件查询退货单表
     * @param pageNo 所在页
     * @param pageSize 每页数量
     * @param wapper 查询参数
     * @return 分页信息
     */
    @ApiOperation(httpMethod = "POST", value = "查询采购商退货单表")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "pageNo",required = false,value = "所在页",paramType = "query",dataType = "String",defaultValue = "0"),
        @ApiImplicitParam(name = "pageSize",required = false,value = "每页数量",paramType = "query",dataType = "String",defaultValue = "10"),
        @ApiImplicitParam(name = "wapper",required = false,value = "查询条件,属性名请参考 BackOrder",paramType = "body",dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/pur/findByPage")
    @ResponseBody
    public ResponseResult<PageView<BackOrder>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        // The example carries its own PageView, so queryObjByPage pages with pageNo and pageSize,
        // which default to 0 and 10.
        BackOrderExample example = new BackOrderExample();
        example.setPageView(new PageView(pageNo, pageSize));
        BackOrderExample.Criteria criteria = example.createCriteria();
        // The request body is optional; a null wapper means no client filters, and only the
        // sapStatus condition applies.
        if(wapper !=null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        // Added after the client filters on the same criteria, so it narrows whatever the client
        // sent. The buyer list adds no company restriction.
        criteria.andSapStatusEqualTo("NEW");
        PageView<BackOrder> pageData = backOrderService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * 查询采购商退货单预警报表
     * @param pageNo 所在页
     * @param pageSize 每页数量
     * @param wapper 查询参数
     * @return 分页信息
     */
    @ApiOperation(httpMethod = "POST", value = "查询采购商退货单预警报表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo",required = false,value = "所在页",paramType = "query",dataType = "String",defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize",required = false,value = "每页数量",paramType = "query",dataType = "String",defaultValue = "10"),
            @ApiImplicitParam(name = "wapper",required = false,value = "查询条件,属性名请参考 BackOrder",paramType = "body",dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/pur/findByPage/expire")
    @ResponseBody
    public ResponseResult<PageView<BackOrderExcelVO>> findByPageExpire(@RequestParam(defaultValue = "0") int pageNo,
                                                                       @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        // No PageView is set on this example; paging is passed to findByPageExpire as separate
        // pageNo and pageSize arguments instead.
        BackOrderExample example = new BackOrderExample();
        BackOrderExample.Criteria criteria = example.createCriteria();
        // The buyer warning report only considers orders in CONFIRM status.
        criteria.andOrderStatusEqualTo(BackOrderStatusEnum.CONFIRM.getValue());
        if(wapper !=null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        criteria.andSapStatusEqualTo("NEW");
        PageView<BackOrderExcelVO> pageData = backOrderService.findByPageExpire(example,pageNo, pageSize);
        return ResponseResult.success(pageData);
    }

    /**
     * 根据条件查询退货单表
     * @param pageNo 所在页
     * @param pageSize 每页数量
     * @param wapper 查询参数
     * @return 分页信息
     */
    @ApiOperation(httpMethod = "POST", value = "查询供应商退货单表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo",required = false,value = "所在页",paramType = "query",dataType = "String",defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize",required = false,value = "每页数量",paramType = "query",dataType = "String",defaultValue = "10"),
            @ApiImplicitParam(name = "wapper",required = false,value = "查询条件,属性名请参考 BackOrder",paramType = "body",dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/sup/findByPage")
    @ResponseBody
    public ResponseResult<PageView<BackOrder>> findByPage2(@RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {

        // Supplier variant of findByPage: it uses the same paging, but rows are restricted to the
        // current company.
        BackOrderExample example = new BackOrderExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // The current company's code is matched against supplierSrmCode, so a supplier sees only
        // orders addressed to it.
        String currentCompanyCode = CompanyUtils.currentCompany().getCompanyCode();
        BackOrderExample.Criteria criteria = example.createCriteria();
        criteria.andSupplierSrmCodeEqualTo(currentCompanyCode);
        // The allowed statuses are SENDED and CONFIRM. Orders still UNSEND stay invisible to
        // suppliers until the buyer sends them.
        List<Integer> status = new ArrayList<>();
        status.add(BackOrderStatusEnum.SENDED.getValue());
        status.add(BackOrderStatusEnum.CONFIRM.getValue());
        criteria.andOrderStatusIn(status); // 已经发送、已确认
        if(wapper !=null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        criteria.andSapStatusEqualTo("NEW");
        PageView<BackOrder> pageData = backOrderService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }


    /**
     * 查询供应商退货单预警报表
     * @param pageNo 所在页
     * @param pageSize 每页数量
     * @param wapper 查询参数
     * @return 分页信息
     */
    @ApiOperation(httpMethod = "POST", value = "查询供应商退货单预警报表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo",required = false,value = "所在页",paramType = "query",dataType = "String",defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize",required = false,value = "每页数量",paramType = "query",dataType = "String",defaultValue = "10"),
            @ApiImplicitParam(name = "wapper",required = false,value = "查询条件,属性名请参考 BackOrder",paramType = "body",dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/sup/findByPage/expire")
    @ResponseBody
    public ResponseResult<PageView<BackOrderExcelVO>> findByPageExpire2(@RequestParam(defaultValue = "0") int pageNo,
                                                                        @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {

        // Supplier warning report: like findByPageExpire it passes paging separately, and it adds
        // the supplier-code restriction.
        BackOrderExample example = new BackOrderExample();

        String currentCompanyCode = CompanyUtils.currentCompany().getCompanyCode();
        BackOrderExample.Criteria criteria = example.createCriteria();
        criteria.andSupplierSrmCodeEqualTo(currentCompanyCode);
        // Only confirmed orders appear, matching the buyer warning report.
        criteria.andOrderStatusEqualTo(BackOrderStatusEnum.CONFIRM.getValue());

        if(wapper !=null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        criteria.andSapStatusEqualTo("NEW");
        PageView<BackOrderExcelVO> pageData = backOrderService.findByPageExpire(example,pageNo, pageSize);
        return ResponseResult.success(pageData);
    }


    /**
     * 发送退货单表
     * @param ids 退货单的id列表
     */
    @ApiOperation(httpMethod = "POST", value = "发送退货单表")
    @RequestMapping(value = "service/send")
    @ResponseBody
    public ResponseResult<String> send(@RequestBody List<String> ids) {
        // An absent or empty list is rejected before any service call, so the service always
        // receives at least one id.
        if(ids ==null || ids.isEmpty()) {
            throw new CommonException("发送失败,id不能为空");
        }
        // The service performs the state change; the controller only supplies the acting company
        // and the logged-in user.
        backOrderService.send(ids, CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }

    /**
     * 确认退货单表
     * @param bocList 退货单确认信息列表
     */
    @ApiOperation(httpMethod = "POST", value = "确认退货单表")
    @RequestMapping(value = "service/confirm")
    @ResponseBody
    public ResponseResult<String> confirm(@RequestBody List<BackOrderConfirmVO> bocList) {
        // An absent or empty list fails fast with the same kind of CommonException as send.
        if(bocList ==null || bocList.isEmpty()) {
            throw new CommonException("确认失败,id不能为空");
        }
        // 检查
        List<String> ids = new ArrayList<>();
        // Only the ids are needed for the pre-check; the full VOs go to the service afterwards.
        for(BackOrderConfirmVO boc : bocList) {
            ids.add(boc.getId());
        }
        BackOrderExample example = new BackOrderExample();
        BackOrderExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(ids);
        // Ids that match no order are simply absent from this list, so they are not checked here.
        List<BackOrder> backOrders =  backOrderService.queryAllObjByExample(example);
        for(BackOrder backOrder : backOrders) {
            // If any order in the batch is UNSEND, the whole request aborts before
            // backOrderService.confirm runs, so none of the orders is confirmed. The message tells
            // the user the order was changed and to refresh.
            if(backOrder.getOrderStatus()==BackOrderStatusEnum.UNSEND.getValue()) {
                throw new CommonException("退货单["+backOrder.getOrderNo()+"]已有修改，不能确认，请刷新界面。");
            }
        }
        Company company = CompanyUtils.currentCompany();
        backOrderService.confirm(bocList, company, SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }

    /**
     * 查询退货单行项目列表
     * @param pageNo 所在页
     * @param pageSize 每页数量
     * @param backorderId 退货单ID
     * @return 分页信息
     */
    @ApiOperation(httpMethod = "POST", value = "查询退货单行项目列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo",required = false,value = "所在页",paramType = "query",dataType = "String",defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize",required = false,value = "每页数量",paramType = "query",dataType = "String",defaultValue = "10"),
            @ApiImplicitParam(name = "backorderId",required = true,value = "退货单ID",paramType = "query",dataType = "String",defaultValue = "")
    })
    @RequestMapping(value = "service/findItemByPage")
    @ResponseBody
    public ResponseResult<PageView<BackOrderItem>> findItemByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                                  @RequestParam(defaultValue = "10") int pageSize, @RequestParam(required = true) String backorderId) {
        // For supplier companies this throws unless the order exists and belongs to them; buyer
        // companies pass without a check.
        checkOwnBackOrder(backorderId);
        BackOrderItemExample example = new BackOrderItemExample();
        // Items are paged the same way as orders: pageNo and pageSize default to 0 and 10.
        example.setPageView(new PageView(pageNo, pageSize));
        BackOrderItemExample.Criteria criteria = example.createCriteria();
        criteria.andBackOrderIdEqualTo(backorderId);
        PageView<BackOrderItem> pageData = backOrderItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * 查询退货单不良报告列表
     * @param pageNo 所在页
     * @param pageSize 每页数量
     * @param backorderId 退货单ID
     * @return 分页信息
     */
    @ApiOperation(httpMethod = "POST", value = "查询退货单不良报告列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo",required = false,value = "所在页",paramType = "query",dataType = "String",defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize",required = false,value = "每页数量",paramType = "query",dataType = "String",defaultValue = "10"),
            @ApiImplicitParam(name = "backorderId",required = true,value = "退货单ID",paramType = "query",dataType = "String",defaultValue = "")
    })
    @RequestMapping(value = "service/findReportByPage")
    @ResponseBody
    public ResponseResult<PageView<BackBadReport>> findReportByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                                  @RequestParam(defaultValue = "10") int pageSize, @RequestParam(required = true) String backorderId) {
        // The ownership check runs before the query, so a supplier cannot list bad reports for
        // another supplier's order by guessing its id.
        checkOwnBackOrder(backorderId);
        BackBadReportExample example = new BackBadReportExample();
        example.setPageView(new PageView(pageNo, pageSize));
        BackBadReportExample.Criteria criteria = example.createCriteria();
        criteria.andBackOrderIdEqualTo(backorderId);
        PageView<BackBadReport> pageData = backBadReportService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }


    /**
     * 采购商导出数据到EXCEL
     */
    @ApiOperation(httpMethod = "POST", value = "采购商导出数据到EXCEL")
    @RequestMapping(value = "service/pur/exportToExcel")
    @ResponseBody
    public ResponseResult<FileData> purExportToExcel(@RequestBody(required = false) QueryParamWapper wapper, HttpServletResponse response) {
        // The buyer export has no paging and no company restriction; every row matching the client
        // filters and sapStatus "NEW" is exported.
        BackOrderExample example = new BackOrderExample();
        BackOrderExample.Criteria criteria = example.createCriteria();
        if(wapper !=null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        criteria.andSapStatusEqualTo("NEW");
        List<BackOrderExcelVO> list = backOrderService.exportToExcel(example);
        // The date is formatted as eight digits, year then month then day, and becomes part of the
        // file name after "退货单数据-", followed by ".xls".
        String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");

        FileData excelFile = new FileData();
        try {
            excelFile.setProjectId(ProjectUtils.getProjectId());
            excelFile.setCompanyId(CompanyUtils.currentCompanyId());
            excelFile.setFileName(MessageFormat.format("退货单数据-{0}", dateStr)+".xls");
            excelFile.setFileSuffix("xls");
            // The stored file is marked as not encrypted by storing Constant.NO_INT as a string.
            excelFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
            // An empty stream is written first so the file manager registers the record and fills
            // in its storage location. The next line then opens that location through toFile() and
            // overwrites it with the workbook.
            excelFile = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), excelFile);
            OutputStream outputStream = new FileOutputStream(excelFile.toFile());
            List<TitleAndModelKey> titleAndModelKeys = createExcelHeader();
            // The header list fixes the column order and the property read for each column of
            // every row in list.
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, list, "退货单", null, 0);
            // The workbook must write its content before the stream is flushed. The workbook is
            // closed before the underlying stream.
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
           
        } catch (Exception e) {
            // Any failure while storing or writing is caught here and sets HTTP status 417. The
            // method still returns ResponseResult.success with excelFile, so callers must check
            // the HTTP status to tell a failed export apart.
            e.printStackTrace();
            response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
        }

        return ResponseResult.success(excelFile);
    }

    /**
     * 供应商导出数据到EXCEL
     */
    @ApiOperation(httpMethod = "POST", value = "供应商导出数据到EXCEL")
    @RequestMapping(value = "service/sup/exportToExcel")
    @ResponseBody
    public ResponseResult<FileData> supExportToExcel(@RequestBody(required = false) QueryParamWapper wapper, HttpServletResponse response) {
        // Same export flow as purExportToExcel, but rows are limited to the current company's
        // supplierSrmCode.
        BackOrderExample example = new BackOrderExample();
        String currentCompanyCode = CompanyUtils.currentCompany().getCompanyCode();
        BackOrderExample.Criteria criteria = example.createCriteria();
        criteria.andSupplierSrmCodeEqualTo(currentCompanyCode);
        if(wapper !=null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        criteria.andSapStatusEqualTo("NEW");
        // No paging is applied; all matching rows for this supplier go into one sheet.
        List<BackOrderExcelVO> list = backOrderService.exportToExcel(example);
        String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");

        FileData excelFile = new FileData();
        try {
            excelFile.setProjectId(ProjectUtils.getProjectId());
            excelFile.setCompanyId(CompanyUtils.currentCompanyId());
            excelFile.setFileName(MessageFormat.format("退货单数据-{0}", dateStr)+".xls");
            excelFile.setFileSuffix("xls");
            excelFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
            // As in the buyer export, an empty file is registered first to get a storage location,
            // and the workbook is then written over it.
            excelFile = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), excelFile);
            OutputStream outputStream = new FileOutputStream(excelFile.toFile());
            List<TitleAndModelKey> titleAndModelKeys = createExcelHeader();
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, list, "退货单", null, 0);
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
           
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the status becomes 417 while the body still reports success with the
            // FileData.
            response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
        }

        return ResponseResult.success(excelFile);
    }

    /**
     * 供应商 - 打印退货单
     * @param ids 退货单的id列表
     */
    @ApiOperation(httpMethod = "POST", value = "供应商-打印退货单")
    @RequestMapping(value = "service/sup/print")
    @ResponseBody
    public ResponseResult<FileData> printPdf(@RequestBody List<String> ids) throws UnsupportedEncodingException, IOException, InterruptedException {
        // An absent or empty id list is rejected before any query.
        if(ids ==null || ids.isEmpty()) {
            throw new CommonException("参数不能为空");
        }

        // Post-increment passes the old value, so genPdfFile receives 1 and the increment
        // afterwards has no further use.
        int index = 1;

        BackOrderExample backOrderExample = new BackOrderExample();
        String currentCompanyCode = CompanyUtils.currentCompany().getCompanyCode();
        BackOrderExample.Criteria backOrderCriteria = backOrderExample.createCriteria();
        // Ids and supplier code are combined, so ids of orders belonging to other suppliers drop
        // out of the result silently instead of raising an error.
        backOrderCriteria.andIdIn(ids);
        backOrderCriteria.andSupplierSrmCodeEqualTo(currentCompanyCode);
        List<BackOrder> backOrderList = backOrderService.queryAllObjByExample(backOrderExample);

        // Each order's items are loaded with one query per order and attached with setItems, so
        // the PDF generator gets complete orders.
        for(BackOrder backOrder : backOrderList) {
            BackOrderItemExample example = new BackOrderItemExample();
            BackOrderItemExample.Criteria criteria1 = example.createCriteria();
            criteria1.andBackOrderIdEqualTo(backOrder.getId());
            List<BackOrderItem> backOrderItems = backOrderItemService.queryAllObjByExample(example);
            backOrder.setItems(backOrderItems);
        }


        // The returned FileData describes the generated PDF and is passed back unchanged in the
        // success result.
        FileData fileData = BackOrderPrintPdfUtil.genPdfFile("Letter", backOrderList, index++);

        return ResponseResult.success(fileData);
    }
    
    /**
     * Builds the column list shared by both exports. Each entry pairs a header title with the row
     * property it reads, and list order is column order. The order-level columns come first, then
     * the date columns, then remark, and finally the material, quantity, unit and reason columns,
     * which are read from the same BackOrderExcelVO rows.
     */
    private List<TitleAndModelKey> createExcelHeader(){
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单据状态", "orderStatusStr"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单据号", "orderNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SRM编码", "supplierSrmCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SAP编码", "supplierCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supplierName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("联系人", "contactPerson"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("联系电话", "contactPhone"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("制单人", "createOrderPerson"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商地址", "supplierAddr"));
        // The three date columns are created separately because they need converters before they
        // are added.
        TitleAndModelKey sapCreateTimeKey = ExcelUtils.createTitleAndModelKey("制单时间", "sapCreateTime");
        TitleAndModelKey confirmTimeKey = ExcelUtils.createTitleAndModelKey("确认时间", "confirmTime");
        TitleAndModelKey latestBackTimeKey = ExcelUtils.createTitleAndModelKey("最迟退回日期", "latestBackTime");
        // One DateConverter instance is shared by all three date columns and set for both
        // directions. Dates are rendered as yyyy-MM-dd, with no time part.
        DateConverter dateConverter = new DateConverter().setDateFormat("yyyy-MM-dd");
        sapCreateTimeKey.setToObjConverter(dateConverter);
        sapCreateTimeKey.setToStrConverter(dateConverter);
        // These three adds place the dates in the order 制单时间, 确认时间, 最迟退回日期, right after the
        // supplier address column.
        titleAndModelKeys.add(sapCreateTimeKey);
        confirmTimeKey.setToObjConverter(dateConverter);
        confirmTimeKey.setToStrConverter(dateConverter);
        titleAndModelKeys.add(confirmTimeKey);
        latestBackTimeKey.setToObjConverter(dateConverter);
        latestBackTimeKey.setToStrConverter(dateConverter);
        titleAndModelKeys.add(latestBackTimeKey);
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
        
        // Material code, description, return quantity, unit and reason follow remark as the last
        // five columns.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "materialDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("退货数量", "quantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单位", "quantityUnit"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("退货原因", "reason"));
        return titleAndModelKeys;
    }

    /**
     * 供应商只能查看发给本公司（SRM编码）的退货单
     */
    private void checkOwnBackOrder(String backorderId) {
        // Only supplier companies are restricted; for any other company the method returns without
        // loading the order.
        if (CompanyUtils.isSupCompany()) {
            BackOrder backOrder = backOrderService.queryObjById(backorderId);
            // A missing order and another supplier's order give the same "退货单不存在" error, so a
            // supplier cannot tell whether a foreign id exists. The current company code is the
            // receiver of equals, so a null supplierSrmCode on the order also fails the check.
            if (backOrder == null || !CompanyUtils.currentCompany().getCompanyCode().equals(backOrder.getSupplierSrmCode())) {
                throw new CommonException("退货单不存在");
            }
        }
    }

}
