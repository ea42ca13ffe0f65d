/*
 * Spring MVC endpoints for the purchasing side of non-JIT delivery plan lines: two paged queries
 * (lines awaiting the purchaser and fully confirmed lines), sending selected lines, exporting
 * either group to an .xls file, and importing an edited sheet back. Queries go through
 * PurDeliveryPlanItemService using Example criteria, and nearly every criteria group is scoped to
 * the logged-in user as purchase planner. Changes to plan lines are not written here: the send and
 * import endpoints wrap the rows in a command, attach the current company and user, and hand it to
 * OrderCommandInvoker. Export and import share the column list built by createHeader, so a sheet
 * read back in uses the same header texts and converters as the one written out.
 */
package com.selbelor.base.plan.web.controller;

import static com.selbelor.base.core.utils.Constant.NO_INT;
import static com.selbelor.base.core.utils.Constant.YES_INT;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.common.OrderCommandInvoker;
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
import com.selbelor.base.plan.command.nonejit.pur.ImportPlanItemCmd;
import com.selbelor.base.plan.command.nonejit.pur.NoneJitPlanSendToSupCmd;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;
import com.selbelor.base.plan.service.PurDeliveryPlanItemService;
import com.selbelor.base.plan.utils.ChangeReasonConverter;
import com.selbelor.base.plan.utils.PlanDataSourceEnum;
import com.selbelor.base.purchase.utils.ConfirmStatusConverter;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.StrToObjConverter;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.qqt.message.client.JsonUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 交货计划行-采购方 Controller类
 *
 */
@Api(tags = {"送货计划行"})
@Controller
@RequestMapping("purDeliveryPlanItem")
public class PurDeliveryPlanItemController {

    // Used only to record failures while writing an exported workbook.
    private static final Logger logger = LoggerFactory.getLogger(PurDeliveryPlanItemController.class);

    // Runs both the paged queries and the unpaged queries that the exports use.
    @Resource
    protected PurDeliveryPlanItemService deliveryPlanItemService;

    // Runs the send and import commands built below.
    @Resource
    protected OrderCommandInvoker commandInvoker;

    /**
     * 查询收到的待确认非Jit计划
     */
    @ApiOperation(httpMethod = "POST", value = "查询送货计划行(采购方)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 DeliveryPlanItem", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = {"service/findTodoPlan"})
    @ResponseBody
    public ResponseResult<PageView<PurDeliveryPlanItem>> findTodoPlan(@RequestParam(defaultValue = "0") int pageNo,
                                                                      @RequestParam(defaultValue = "10") int pageSize,
                                                                      @RequestBody(required = false) QueryParamWapper wapper) {
        // The page, ordering and criteria all live on one Example object, which the service turns
        // into a single paged query.
        PurDeliveryPlanItemExample example = new PurDeliveryPlanItemExample();
        // With no query parameters the defaults give pageNo 0 and pageSize 10.
        example.setPageView(new PageView<>(pageNo, pageSize));
        // Order numbers descend and item numbers ascend within each order, so the lines of one
        // order stay together in the listing.
        example.setOrderByClause("PUR_ORDER_NO DESC, PUR_ORDER_ITEM_NO ASC");
        // 待确认的计划行数据
        example.createCriteria()
                .andPurPlanerIdEqualTo(SpringSecurityUtils.getLoginUserId()).andIsJitEqualTo(NO_INT)
                .andIsCanDeliveryEqualTo(YES_INT)
                .andPurConfirmStatusNotEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue())
                .andIsCanDeliveryEqualTo(YES_INT);
        // 供方已确认、采购方未确认的计划行
        example.or()
                .andPurPlanerIdEqualTo(SpringSecurityUtils.getLoginUserId()).andIsJitEqualTo(NO_INT)
                .andIsCanDeliveryEqualTo(YES_INT)
                .andPurOrderStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue())
                .andPurConfirmStatusEqualTo(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue())
                .andSupConfirmStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue())
                .andIsCanDeliveryEqualTo(YES_INT);
        // Extra filters from the request body are merged in only when a body is sent; without one
        // the page holds every row matching the two OR'd groups above.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<PurDeliveryPlanItem> pageData = deliveryPlanItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * 查询已确认的非Jit送货计划行
     */
    @ApiOperation(httpMethod = "POST", value = "查询送货计划行(采购方)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 DeliveryPlanItem", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = {"service/findByPage"})
    @ResponseBody
    public ResponseResult<PageView<PurDeliveryPlanItem>> findByPageForPur(@RequestParam(defaultValue = "0") int pageNo,
                                                                          @RequestParam(defaultValue = "10") int pageSize,
                                                                          @RequestBody(required = false) QueryParamWapper wapper) {
        // Same paging and ordering as findTodoPlan, but with a single criteria group and no OR
        // branch.
        PurDeliveryPlanItemExample example = new PurDeliveryPlanItemExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        example.setOrderByClause("PUR_ORDER_NO DESC, PUR_ORDER_ITEM_NO ASC");
        // Lines qualify only when order, purchaser and supplier status are all CONFIRM, the line
        // can be delivered, and both in-transit and received quantity are zero, so lines with
        // goods shipped or received drop out.
        PurDeliveryPlanItemExample.Criteria criteria = example.createCriteria();
        // 采购方查询自己负责的交货计划行(非Jit物料)
        criteria.andPurPlanerIdEqualTo(SpringSecurityUtils.getLoginUserId()).andIsJitEqualTo(NO_INT)
                .andPurOrderStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue())
                .andPurConfirmStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue())
                .andSupConfirmStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue())
                .andIsCanDeliveryEqualTo(YES_INT)
                .andOnwayQuantityEqualTo(BigDecimal.ZERO)
                .andReceivedQuantityEqualTo(BigDecimal.ZERO);
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<PurDeliveryPlanItem> pageData = deliveryPlanItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * 发送交货计划行
     */
    @ApiOperation(httpMethod = "POST", value = "发送交货计划")
    @RequestMapping(value = {"service/sendToPur"})
    @ResponseBody
    public ResponseResult<String> sendToPur(@RequestBody List<PurDeliveryPlanItem> planList) {
        // The plan rows are passed as sent by the client, tagged with the UI data source; company
        // and user are set on the command before it is invoked.
        NoneJitPlanSendToSupCmd command = new NoneJitPlanSendToSupCmd(planList, PlanDataSourceEnum.UI);
        command.setPurCompany(CompanyUtils.currentCompany());
        command.setPurUser(SpringSecurityUtils.getLoginUser());
        // The method returns success without data once invoke returns; any checks and state
        // changes happen inside the command.
        commandInvoker.invoke(command);
        return ResponseResult.success();
    }


    /**
     * 下载excel，导出回签的交货计划
     */
    @ApiOperation(httpMethod = "POST", value = "下载excel，导出回签的交货计划")
    @RequestMapping(value = {"service/downloadToDoNonePlan"})
    @ResponseBody
    public ResponseResult<FileData> downloadToDoNonePlan(@RequestBody(required = false) List<PurDeliveryPlanItem> noneJitPlanList,
                                                         String queryParams,
                                                         HttpServletResponse response) throws RowsExceededException, WriteException, IOException, ParseException {
        // Two phases: build a selection, then widen it. With no request body, the selection is
        // re-queried from the database: the user's own non-JIT lines that the purchaser has not
        // confirmed, OR lines whose supplier company is the current company and that the supplier
        // has confirmed but the purchaser has not. In both groups the line must have no delivery
        // order yet.
        PurDeliveryPlanItemExample example = new PurDeliveryPlanItemExample();
        if (CollectionUtils.isEmpty(noneJitPlanList)) {
            example.createCriteria().andPurPlanerIdEqualTo(SpringSecurityUtils.getLoginUserId())
                    .andIsJitEqualTo(NO_INT).andPurConfirmStatusNotEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue())
                    .andDeliveryOrderIdIsNull();
            example.or().andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                    .andIsJitEqualTo(NO_INT).andDeliveryOrderIdIsNull()
                    .andPurOrderStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue())
                    .andPurConfirmStatusEqualTo(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue())
                    .andSupConfirmStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue());
            // queryParams is a JSON string, not a request body, and is parsed into
            // QueryParamWapper only when non-empty.
            if (StringUtils.isNotEmpty(queryParams)) {
                QueryParamWapper queryParamWapper = JsonUtil.convertValue(queryParams, QueryParamWapper.class);
                CriteriaUtils.addExample(example, queryParamWapper);
            }
            noneJitPlanList = deliveryPlanItemService.queryAllObjByExample(example);
        }
        // Starts empty, so the export receives an empty list when nothing is selected.
        List<PurDeliveryPlanItem> planItems = new ArrayList<>();
        // The second phase always runs on a non-empty selection, whether it was posted or queried,
        // and exports the user's lines on the same orders and items that have no delivery order,
        // with no status filter.
        if (CollectionUtils.isNotEmpty(noneJitPlanList)) {
            // Order and item numbers are collected separately, so the IN filters match their cross
            // product: selecting (A,10) and (B,20) also picks up (A,20) and (B,10) if such lines
            // exist.
            List<String> orderNoList = noneJitPlanList.stream().map(PurDeliveryPlanItem::getPurOrderNo).distinct().collect(Collectors.toList());
            List<String> orderItemNoList = noneJitPlanList.stream().map(PurDeliveryPlanItem::getPurOrderItemNo).distinct().collect(Collectors.toList());
            // clear drops the first-phase criteria so they do not combine with the new ones; the
            // ordering is then set again.
            example.clear();
            example.setOrderByClause("PUR_ORDER_NO DESC, PUR_ORDER_ITEM_NO ASC");
            PurDeliveryPlanItemExample.Criteria cri = example.createCriteria();
            cri.andPurOrderNoIn(orderNoList).andPurOrderItemNoIn(orderItemNoList)
                    .andPurPlanerIdEqualTo(SpringSecurityUtils.getLoginUserId())
                    .andDeliveryOrderIdIsNull();
            planItems = deliveryPlanItemService.queryAllObjByExample(example);
        }
        // The date suffix is the current day as eight yyyyMMdd digits, so two exports on the same
        // day get the same file name.
        String fileName = String.format("送货通知单回签%s.xls", DateFormatUtils.format(new Date(), "yyyyMMdd"));
        // An empty file record is registered first; the workbook is then streamed into its local
        // file, and the client receives the FileData rather than the bytes in the response.
        FileData fileData = createEmptyPDF(ProjectUtils.getProjectId(), CompanyUtils.currentCompanyId(), fileName);
        File file = fileData.toFile();
        FileOutputStream os = new FileOutputStream(file);
        List<TitleAndModelKey> titleAndModelKeys = createHeader();
        WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(os, titleAndModelKeys, planItems, "送货通知单", null, 0);
        // A write failure is only logged and the stream flushed, so the method still returns
        // success with the FileData.
        try {
            writableWorkbook.write();
            os.flush();
        } catch (Exception e) {
            logger.error("导出文件失败", e);
            os.flush();
        } finally {
            // The workbook is closed before the output stream it writes to.
            writableWorkbook.close();
            os.close();
        }
        return ResponseResult.success(fileData);
    }

    /**
     * 下载excel，导出已确认的交货计划
     */
    @ApiOperation(httpMethod = "POST", value = "下载excel，导出已确认的交货计划")
    @RequestMapping(value = {"service/downloadDoneNoneJitPlan"})
    @ResponseBody
    public ResponseResult<FileData> downloadDoneNoneJitPlan(@RequestBody(required = false) List<PurDeliveryPlanItem> noneJitPlanList,
                                                            String queryParams,
                                                            HttpServletResponse response) throws RowsExceededException, WriteException, IOException, ParseException {
        // With no request body, the selection is the user's non-JIT lines with all three statuses
        // CONFIRM and no delivery order yet, optionally narrowed by the parsed queryParams.
        PurDeliveryPlanItemExample example = new PurDeliveryPlanItemExample();
        if (CollectionUtils.isEmpty(noneJitPlanList)) {
            //非Jit计划
            PurDeliveryPlanItemExample.Criteria criteria = example.createCriteria()
                    .andPurPlanerIdEqualTo(SpringSecurityUtils.getLoginUserId()).andIsJitEqualTo(NO_INT)
                    .andPurOrderStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue())
                    .andPurConfirmStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue())
                    .andSupConfirmStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue())
                    .andDeliveryOrderIdIsNull();
            if (StringUtils.isNotEmpty(queryParams)) {
                QueryParamWapper queryParamWapper = JsonUtil.convertValue(queryParams, QueryParamWapper.class);
                CriteriaUtils.addExample(example, queryParamWapper);
            }
            noneJitPlanList = deliveryPlanItemService.queryAllObjByExample(example);
        }
        List<PurDeliveryPlanItem> planItems = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(noneJitPlanList)) {
            List<String> orderNoList = noneJitPlanList.stream().map(PurDeliveryPlanItem::getPurOrderNo).distinct().collect(Collectors.toList());
            List<String> orderItemNoList = noneJitPlanList.stream().map(PurDeliveryPlanItem::getPurOrderItemNo).distinct().collect(Collectors.toList());
            // As in downloadToDoNonePlan, the criteria are reset and the order and item lists
            // match as a cross product. Here the second phase also requires order status CONFIRM
            // but does not filter on purchaser or supplier status.
            example.clear();
            example.setOrderByClause("PUR_ORDER_NO DESC, PUR_ORDER_ITEM_NO ASC");
            PurDeliveryPlanItemExample.Criteria criteria = example.createCriteria();
            criteria.andPurOrderNoIn(orderNoList).andPurOrderItemNoIn(orderItemNoList)
                    .andPurPlanerIdEqualTo(SpringSecurityUtils.getLoginUserId())
                    .andPurOrderStatusEqualTo(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue())
                    .andDeliveryOrderIdIsNull();
            planItems = deliveryPlanItemService.queryAllObjByExample(example);
        }
        // Same file handling as the pending export, under a different file-name prefix.
        String fileName = String.format("送货通知单变更%s.xls", DateFormatUtils.format(new Date(), "yyyyMMdd"));
        FileData fileData = createEmptyPDF(ProjectUtils.getProjectId(), CompanyUtils.currentCompanyId(), fileName);
        File file = fileData.toFile();
        FileOutputStream os = new FileOutputStream(file);
        List<TitleAndModelKey> titleAndModelKeys = createHeader();
        WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(os, titleAndModelKeys, planItems, "送货通知单", null, 0);

        try {
            writableWorkbook.write();
            os.flush();
        } catch (Exception e) {
            // Unlike the pending export, the catch does not flush; the finally block still closes
            // the workbook and then the stream.
            logger.error("导出文件失败", e);
        } finally {
            writableWorkbook.close();
            os.close();
        }
        return ResponseResult.success(fileData);
    }

    /**
     * 上传excel，导入回签非Jit计划数据
     */
    @ApiOperation(httpMethod = "POST", value = "上传excel，导入回签非Jit计划数据")
    @RequestMapping(value = {"service/uploadToDoNonePlan"})
    @ResponseBody
    public ResponseResult<String> uploadToDoNonePlan(MultipartHttpServletRequest request) throws Exception {
        // Exactly one uploaded file is accepted: an empty map fails with code file_isNull, and
        // more than one file fails before anything is parsed.
        Map<String, MultipartFile> fileMap = request.getFileMap();
        if (MapUtils.isEmpty(fileMap)) {
            throw new CommonException("上传文件为空", "file_isNull");
        }
        if (fileMap.size() > 1) {
            throw new CommonException("只接受单个文件导入");
        }
        // 获取文件
        MultipartFile file = fileMap.entrySet().iterator().next().getValue();
        List<PurDeliveryPlanItem> planItems = null;
        try {
            // Columns are mapped with the same createHeader list used for export, so headers and
            // date/status conversions match the downloaded sheet.
            planItems = ExcelUtils.importExcelDataToMap(file.getInputStream(), 0, 1, 0,
                    createHeader(), PurDeliveryPlanItem.class);
        } catch (Exception e) {
            // Any parse failure is rethrown as a CommonException carrying only the original
            // message.
            throw new CommonException(e.getMessage());
        }
        // Parsed rows go unchanged into the import command, which receives the current company and
        // user like the send command.
        ImportPlanItemCmd cmd = new ImportPlanItemCmd(planItems);
        cmd.setPurCompany(CompanyUtils.currentCompany());
        cmd.setPurUser(SpringSecurityUtils.getLoginUser());
        commandInvoker.invoke(cmd);

        return ResponseResult.success();
    }

    // Builds the metadata for an empty .xls file owned by the current project and company, marked
    // not encrypted, with an expiry 30 minutes from now; the file manager then creates the empty
    // file that the caller writes into through toFile.
    private FileData createEmptyPDF(String projectId, String companyId, String filename) throws UnsupportedEncodingException,
            IOException {
        FileData pdfFile = new FileData();
        pdfFile.setProjectId(projectId);
        pdfFile.setCompanyId(companyId);
        pdfFile.setFileName(filename);
        pdfFile.setFileSuffix("xls");
        pdfFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
        pdfFile.setExpiryDay(DateUtils.addMinutes(new Date(), 30));
        FileManagerFactory.getFileManager().createEmptyFile(pdfFile);
        return pdfFile;
    }


    // Each entry binds a header text to a PurDeliveryPlanItem property, and list order is column
    // order: twelve columns. Changing this list changes both the exported layout and what an
    // import expects.
    private List<TitleAndModelKey> createHeader() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        // 客户名称
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("客户名称", "purCompanyName"));
        //订单号
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单号", "purOrderNo"));
        //订单项目号
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单项目号", "purOrderItemNo"));
        //物料编码
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialNo"));
        //物料名称
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "materialDesc"));
        //订单交货日期
        DateConverter dateConverter = new DateConverter().setDateFormat("yyyyMMdd");
        // Both date columns share one DateConverter with pattern yyyyMMdd, so a date is written
        // and read back as eight digits.
        TitleAndModelKey orderDeliveryDate = ExcelUtils.createTitleAndModelKey("订单交货日期", "orderDeliveryDate");
        // DateConverter serves as both converter types; the casts pick which role each setter
        // receives.
        orderDeliveryDate.setToObjConverter((StrToObjConverter) dateConverter);
        orderDeliveryDate.setToStrConverter((ObjToStrConverter) dateConverter);
        titleAndModelKeys.add(orderDeliveryDate);
        //实际交货日期
        TitleAndModelKey deliveryDate = ExcelUtils.createTitleAndModelKey("实际交货日期", "deliveryDate");
        deliveryDate.setToObjConverter((StrToObjConverter) dateConverter);
        deliveryDate.setToStrConverter((ObjToStrConverter) dateConverter);
        titleAndModelKeys.add(deliveryDate);
        //送货数量
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货数量", "deliveryQuantity"));
        //计划状态
        ConfirmStatusConverter converter = new ConfirmStatusConverter();
        // The plan-status and order-status columns share one ConfirmStatusConverter, bound to
        // purConfirmStatus and purOrderStatus.
        TitleAndModelKey purPlanStatus = ExcelUtils.createTitleAndModelKey("计划状态", "purConfirmStatus");
        purPlanStatus.setToObjConverter(converter);
        purPlanStatus.setToStrConverter(converter);
        titleAndModelKeys.add(purPlanStatus);
        // 订单状态
        TitleAndModelKey purOrderStatus = ExcelUtils.createTitleAndModelKey("订单状态", "purOrderStatus");
        purOrderStatus.setToObjConverter(converter);
        purOrderStatus.setToStrConverter(converter);
        titleAndModelKeys.add(purOrderStatus);
        //备注
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "purRemark"));
        //责任方
        TitleAndModelKey changeReason = ExcelUtils.createTitleAndModelKey("责任方", "changeReason");
        // The responsible-party column stores changeReason through its own converter, used both
        // when writing and when reading.
        ChangeReasonConverter changeReasonConverter = new ChangeReasonConverter();
        changeReason.setToObjConverter(changeReasonConverter);
        changeReason.setToStrConverter(changeReasonConverter);
        titleAndModelKeys.add(changeReason);
        return titleAndModelKeys;
    }
}
