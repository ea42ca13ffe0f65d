/*
 * Serves the delivery-line endpoints under deliveryOrderItem: paged searches for the purchaser and
 * supplier sides, a line's change history, logistics progress reports, a batch cancel, receiving,
 * and three Excel exports. Each query endpoint builds a DeliveryOrderItemExample and scopes it to
 * the caller through the logged-in user, current company or current project. It then merges in the
 * optional QueryParamWapper filters and hands the example to DeliveryOrderItemService. One export
 * writes a jxl workbook through the file manager and returns its FileData; the other two stream an
 * easypoi XSSF workbook straight into the HTTP response after setResponseHeader has set the
 * download headers. Cancel runs as a command through OrderCommandInvoker, and receiving is
 * delegated to the service.
 */
package com.selbelor.base.delivery.web.controller;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.enmus.ExcelType;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.common.OrderCommandInvoker;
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
import com.selbelor.base.delivery.command.BatchCancelDeliveryItemCommand;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryOrderItemExample;
import com.selbelor.base.delivery.entity.DeliveryOrderItemExample.Criteria;
import com.selbelor.base.delivery.service.DeliveryOrderItemService;
import com.selbelor.base.delivery.service.DeliveryOrderService;
import com.selbelor.base.delivery.utils.DeliveryStatusConverter;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.delivery.web.vo.DeliveryOrderItemExportVO;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.file.service.IFileManager;
import com.selbelor.base.materialstoresetting.entity.MaterialStoreSetting;
import com.selbelor.base.materialstoresetting.entity.MaterialStoreSettingExample;
import com.selbelor.base.materialstoresetting.service.MaterialStoreSettingService;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.json.JsonUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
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

@Api(tags = {"发货行"})
@Controller
@RequestMapping("deliveryOrderItem")
public class DeliveryOrderItemController {
	
	// Instance logger used for the logistics report entry message and by both streaming exports to
	// log failure messages before rethrowing.
	Logger logger = LoggerFactory.getLogger(DeliveryOrderItemController.class);
    
    @Resource
    protected DeliveryOrderItemService deliveryOrderItemService;
    @Resource
    protected DeliveryOrderService deliveryOrderService;
    // Executes BatchCancelDeliveryItemCommand objects; cancelDeliveryItem is its only caller here.
    @Resource
    protected OrderCommandInvoker orderComandInvoker;
    @Resource
    protected DepartmentService departmentService;
    
    // Queried by store manager id, so a purchaser user also sees lines routed to the warehouse
    // settings they manage.
    @Resource
    protected MaterialStoreSettingService materialStoreSettingService;

    //======================发货通知单======================
    /**
     * 功能描述：采购方查询所有的送货通知单明细<br>
     * @param pageNo 页码
     * @param pageSize 页的大小
     * @return ResponseResult<PageView<DeliveryOrderItem>>
     */
    @ApiOperation(httpMethod = "POST",value = "采购方查询所有的送货通知单明细")
    @RequestMapping("service/findByPagForPur")
    public @ResponseBody ResponseResult<PageView<DeliveryOrderItem>> findByPagForPur(
            @ApiParam(value = "所在页",defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量",defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "查询条件,属性名请参考 DeliveryOrderItem,原型图") @RequestBody(required = false) QueryParamWapper wapper) {
        // A purchaser user's lines come from two OR-ed branches. The first holds lines where the
        // user is consignee and no warehouse code is set. The second holds lines whose warehouse
        // code is one of the settings the user manages. Both branches exclude unsent lines.
        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        // PageView carries pageNo and pageSize, and pageNo defaults to 0; queryObjByPage reads
        // them from the example.
        example.setPageView(new PageView(pageNo,pageSize));
        // Newest delivery order first, then the lines of each order in ascending item number.
        example.setOrderByClause("DELIVERY_ORDER_NO DESC, DELIVERY_ORDER_ITEM_NO ASC");
        User loginUser = SpringSecurityUtils.getLoginUser();
        // Requiring a null warehouse code here leaves lines routed to a warehouse to the second
        // branch.
        example.createCriteria().andConsigneeIdEqualTo(loginUser.getId())
        .andWarehouseCodeIsNull().andDeliveryStatusNotEqualTo(DeliveryStatusEnum.UN_SENT.getValue());
        
        MaterialStoreSettingExample settingExample = new MaterialStoreSettingExample();
        settingExample.createCriteria().andStoreManagerIdEqualTo(loginUser.getId());
        List<MaterialStoreSetting> settingList = materialStoreSettingService.queryAllObjByExample(settingExample);
        List<String> settingIds = new ArrayList<>();
        // The second branch is added only when the user manages at least one setting, so a user
        // managing none sees only consignee lines.
        if(CollectionUtils.isNotEmpty(settingList)) {
        	settingList.stream().forEach(setting->
        	   settingIds.add(setting.getId())
        	);
        	// The setting id is what gets matched against warehouseCode. For example, managing
        	// settings with ids s1 and s2 adds warehouseCode IN (s1, s2) with status not unsent.
        	example.or().andWarehouseCodeIn(settingIds).andDeliveryStatusNotEqualTo(DeliveryStatusEnum.UN_SENT.getValue());
        }
        
        // The wrapper filters are added to each OR-ed criteria in turn so they narrow both
        // branches; added to only one, the other branch would return rows the filters should
        // exclude.
        for(Criteria cri:example.getOredCriteria()) {
            if(wapper != null) {
                CriteriaUtils.addCriterion(cri, wapper);
            }
        }
        PageView<DeliveryOrderItem> pageData = deliveryOrderItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
    
    /**
     * 功能描述：采购方查询所有已收货的送货通知单明细<br>
     * @param pageNo 页码
     * @param pageSize 页的大小
     * @return ResponseResult<PageView<DeliveryOrderItem>>
     */
    @ApiOperation(httpMethod = "POST",value = "采购方查询所有已收货的送货通知单明细")
    @RequestMapping("service/findReceivedByPagForPur")
    public @ResponseBody ResponseResult<PageView<DeliveryOrderItem>> findReceivedByPagForPur(
            @ApiParam(value = "所在页",defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量",defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "查询条件,属性名请参考 DeliveryOrderItem,原型图") @RequestBody(required = false) QueryParamWapper wapper) {
        // Uses the same two-branch visibility as findByPagForPur, narrowed to fully received lines
        // whose received quantity is not zero.
        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        example.setPageView(new PageView(pageNo,pageSize));
        example.setOrderByClause("DELIVERY_ORDER_NO DESC, DELIVERY_ORDER_ITEM_NO ASC");
        User loginUser = SpringSecurityUtils.getLoginUser();
        
        MaterialStoreSettingExample settingExample = new MaterialStoreSettingExample();
        settingExample.createCriteria().andStoreManagerIdEqualTo(loginUser.getId());
        List<MaterialStoreSetting> settingList = materialStoreSettingService.queryAllObjByExample(settingExample);
        List<String> settingIds = new ArrayList<>();
        // This branch is created before the settings check, so it is always present and always
        // comes first.
        example.createCriteria().andConsigneeIdEqualTo(loginUser.getId())
        .andDeliveryStatusEqualTo(DeliveryStatusEnum.ALL_RECEIVED.getValue())
        .andWarehouseCodeIsNull().andReceivedQuantityNotEqualTo(BigDecimal.ZERO);
     
        if(CollectionUtils.isNotEmpty(settingList)) {
        	settingList.stream().forEach(setting->
        	   settingIds.add(setting.getId())
        	);
        	// All three conditions are repeated here because a condition on one OR branch does not
        	// carry over into the other.
        	example.or().andWarehouseCodeIn(settingIds).andDeliveryStatusEqualTo(DeliveryStatusEnum.ALL_RECEIVED.getValue()).andReceivedQuantityNotEqualTo(BigDecimal.ZERO);
        }
        
        // As in findByPagForPur, the request filters are applied to each branch.
        for(Criteria cri:example.getOredCriteria()) {
            if(wapper != null) {
                CriteriaUtils.addCriterion(cri, wapper);
            }
        }
        PageView<DeliveryOrderItem> pageData = deliveryOrderItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
    
    /**
     * 功能描述：供应商查询所有的送货通知单明细<br>
     * @param pageNo 页码
     * @param pageSize 页的大小
     * @return ResponseResult<PageView<DeliveryOrderItem>>
     */
    @ApiOperation(httpMethod = "POST",value = "供应商查询所有的送货通知单明细")
    @RequestMapping("service/findByPagForSup")
    public @ResponseBody ResponseResult<PageView<DeliveryOrderItem>> findByPagForSup(
            @ApiParam(value = "所在页",defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量",defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "查询条件,属性名请参考 DeliveryOrderItem,原型图") @RequestBody(required = false) QueryParamWapper wapper) {
        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        example.setPageView(new PageView(pageNo,pageSize));
        example.setOrderByClause("DELIVERY_ORDER_NO DESC, DELIVERY_ORDER_ITEM_NO ASC");
        // Supplier view: only lines whose companyId is the current company. The wrapper is passed
        // with the whole example through addExample, not added to a single criteria as in the
        // other queries.
        example.createCriteria().andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        if(wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        
        PageView<DeliveryOrderItem> pageData = deliveryOrderItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
    /**
     * 功能描述：通过发货号查询采购订单行<br>
     * @param pageNo 页码
     * @param pageSize 页的大小
     * @return ResponseResult<PageView<DeliveryOrderItem>>
     */
    @ApiOperation(httpMethod = "POST",value = "通过发货号查询采购订单行:")
    @RequestMapping("service/findByDeliveryOrder")
    public @ResponseBody ResponseResult<PageView<DeliveryOrderItem>> findByDeliveryOrder(
            @ApiParam(value = "所在页",defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量",defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "发货单号Id") String deliveryOrderId){
        // A blank id is rejected before any query, so this endpoint never pages through lines
        // without a delivery-order condition.
        if (StringUtils.isBlank(deliveryOrderId)) {
            throw new CommonException("查询失败,发货号不存在", "do_not_exists", new Object[]{"发货号"});
        }
        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        // No order clause is set here, so row order is whatever the service query yields.
        example.setPageView(new PageView(pageNo,pageSize));
        
        DeliveryOrderItemExample.Criteria criteria = example.createCriteria();
        criteria.andDeliveryOrderIdEqualTo(deliveryOrderId);
        
        PageView<DeliveryOrderItem> pageData = deliveryOrderItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }   

    /**
     * 功能描述：通过id查询发货单行历史<br>
     * @param pageNo 页码
     * @param pageSize 页的大小
     * @return ResponseResult<PageView<DeliveryOrderItem>>
     */
    @ApiOperation(httpMethod = "GET",value = "通过id查询发货单行历史")
    @RequestMapping("service/findHisById")
    public @ResponseBody ResponseResult<PageView<DeliveryOrderItem>> findHisById(
            @ApiParam(value = "所在页",defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量",defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "发货单行id") String id) {   
        // The example and page are built before the blank check, but a blank id still throws
        // before any query runs.
        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        example.setPageView(new PageView(pageNo, pageSize));
        if(StringUtils.isBlank(id)){
            throw new CommonException("id为空，操作失败","id_is_blank");
        }
        DeliveryOrderItemExample.Criteria criteria = example.createCriteria();
        criteria.andIdEqualTo(id);
        
        // The newest history row comes first.
        example.setOrderByClause("last_update_time DESC");
        
        // Reads through queryHisObjByPage rather than queryObjByPage, so the rows come from the
        // history query for this one line id.
        PageView<DeliveryOrderItem> pageData = deliveryOrderItemService.queryHisObjByPage(example);        
        return ResponseResult.success(pageData);
    }
  
    @ApiOperation(httpMethod = "POST",value = "物流进度报表")
    @RequestMapping("service/queryDeliveryOrderItemForLogisticByPage")
    public @ResponseBody ResponseResult<PageView<DeliveryOrderItem>> queryDeliveryOrderItemForLogisticByPage(
            @ApiParam(value = "所在页",defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量",defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "查询条件,属性名请参考 DeliveryOrderItem,原型图") @RequestBody(required = false) QueryParamWapper wapper) {
    	logger.info("进入物流进度报表");
        // Supplier-side logistics report: enabled lines of the current project and current
        // company. Wrapper filters are added to the same single criteria.
        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        example.setPageView(new PageView(pageNo,pageSize));
        String companyId = CompanyUtils.currentCompanyId();
        String projectId = ProjectUtils.getProjectId();
        Criteria criteria = example.createCriteria();
        criteria.andProjectIdEqualTo(projectId);
        criteria.andCompanyIdEqualTo(companyId);
        // Constant.YES_INT selects enabled rows; disabled lines drop out of every query here that
        // sets this condition.
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        if(wapper != null) {
        	CriteriaUtils.addCriterion(criteria, wapper);
        }
        // 查询符合条件发货明细明细
        PageView<DeliveryOrderItem> pageData = deliveryOrderItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    } 
    
    @ApiOperation(httpMethod = "POST",value = "物流进度报表（采购方）")
    @RequestMapping("service/queryDeliveryOrderItemForPurchaseByPage")
    public @ResponseBody ResponseResult<PageView<DeliveryOrderItem>> queryDeliveryOrderItemForPurchaseByPage(
            @ApiParam(value = "所在页",defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量",defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "查询条件,属性名请参考 DeliveryOrderItem,原型图") @RequestBody(required = false) QueryParamWapper wapper) {
        // Purchaser-side report: same as queryDeliveryOrderItemForLogisticByPage but without the
        // company condition, so it covers every company's lines in the current project.
        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        example.setPageView(new PageView(pageNo,pageSize));
        String projectId = ProjectUtils.getProjectId();
        Criteria criteria = example.createCriteria();
        criteria.andProjectIdEqualTo(projectId);
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        if(wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        // 查询符合条件发货明细明细
        PageView<DeliveryOrderItem> pageData = deliveryOrderItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    } 
    
    @ApiOperation(httpMethod = "POST",value = "物流进度报表（采购方）")
    @RequestMapping("service/exportDeliveryOrderItemForPurchase")
    public @ResponseBody ResponseResult<FileData> exportDeliveryOrderItemForPurchase(
            @ApiParam(value = "查询条件,属性名请参考 DeliveryOrderItem") @RequestBody(required = false) QueryParamWapper wapper)
            throws IOException, RowsExceededException, WriteException, ParseException {
        // Selects the same rows as queryDeliveryOrderItemForPurchaseByPage but unpaged, so every
        // matching line goes into the file.
        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        String projectId = ProjectUtils.getProjectId();
        Criteria criteria = example.createCriteria();
        criteria.andProjectIdEqualTo(projectId);
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        if(wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        List<DeliveryOrderItem> list = deliveryOrderItemService.queryAllObjByExample(example);
        // The file goes to the file manager instead of the response; the caller gets back the
        // FileData that describes it.
        IFileManager fileManager = FileManagerFactory.getFileManager();
        FileData excelFile = new FileData();
        excelFile.setProjectId(projectId);
        excelFile.setCompanyId(CompanyUtils.currentCompanyId());
        // The name is the report title, a dash, today's date as yyyy-MM-dd, and .xls, which
        // matches the xls suffix set below.
        excelFile.setFileName("物流进度报表-" + String.format("%s.xls", DateFormatUtils.format(new Date(), "yyyy-MM-dd")));
        excelFile.setFileSuffix("xls");
        excelFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
        // The stored file expires two days after export: the current time plus 2 via
        // DateUtils.addDays.
        excelFile.setExpiryDay(DateUtils.addDays(new Date(), 2));
        OutputStream outputStream = fileManager.createOutputStream(excelFile);
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeader();
        // The header list from createExcelHeader fixes the column order and how each property is
        // turned into a cell.
        WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, list, "物流进度报表", "", 0);
        // write must run before close, because jxl sends the workbook content to the stream on
        // write. The stream is flushed and closed last, so the stored file is complete before
        // FileData is returned.
        writableWorkbook.write();
        outputStream.flush();
        writableWorkbook.close();
        outputStream.close();
        return ResponseResult.success(excelFile);
    }

    // Returns the columns of the purchaser logistics export in sheet order. Each entry pairs a
    // header title with a DeliveryOrderItem property name, so reordering the adds reorders the
    // columns.
    private List<TitleAndModelKey> createExcelHeader() {
        // One converter instance serves both date columns, with the pattern yyyy-MM-dd.
        DateConverter dateConverter = new DateConverter("yyyy-MM-dd");
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货单号","deliveryOrderNo",true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("项目","deliveryOrderItemNo",true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("包装件数\t","packQuantity",true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商编码", "companyCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商", "companyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购订单", "purOrderNo",true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单项", "purOrderItemNo",true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialNo",true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "materialDesc",true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商料号", "supplierMaterialNumber",true));
        // Date columns get the converter in both directions, so the same yyyy-MM-dd pattern
        // applies whether a cell is written from the property or read back into it.
        TitleAndModelKey deliveryDate = ExcelUtils.createTitleAndModelKey("交货日期", "deliveryDate",true);
        deliveryDate.setToStrConverter(dateConverter);
        deliveryDate.setToObjConverter(dateConverter);
        titleAndModelKeys.add(deliveryDate);
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货数量", "deliveryQuantity",true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("币别", "currency",true));
        // DeliveryStatusConverter handles this column in both directions, with a separate instance
        // for each.
        TitleAndModelKey deliveryStatus = ExcelUtils.createTitleAndModelKey("发货状态", "deliveryStatus",true);
        deliveryStatus.setToObjConverter(new DeliveryStatusConverter());
        deliveryStatus.setToStrConverter(new DeliveryStatusConverter());
        titleAndModelKeys.add(deliveryStatus);
        TitleAndModelKey createTime = ExcelUtils.createTitleAndModelKey("供方出厂时间\t", "createTime",true);
        createTime.setToStrConverter(dateConverter);
        createTime.setToObjConverter(dateConverter);
        titleAndModelKeys.add(createTime);
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FGE门岗时间", "gateScan",true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("仓库收货时间", "warehouseScan",true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购方收货工厂", "factoryCode",true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("收货工厂名称", "factoryName",true));
        return titleAndModelKeys;
    }
    
    
    
    /**
     * 功能描述：送货单管理-批量作废发货。批量撤销发货单：入参（发货单头id数组）<br>
     * @param deliveryOrderItemIdList
     */
    @ApiOperation(httpMethod = "POST",value = "送货单管理-批量作废发货。批量撤销发货单：入参（发货单头id数组）")
    @RequestMapping("service/cancelDeliveryItem")
    public @ResponseBody ResponseResult<String> cancelDeliveryItem(@RequestBody List<String> deliveryOrderItemIdList) {
        // A null or empty id list is refused before any command is built.
        if(CollectionUtils.isEmpty(deliveryOrderItemIdList)) {
            throw new CommonException("提交数据不能为空", "not_query_to_data");
        }
        
        // The current company and logged-in user go into the command along with the ids; success
        // is returned only if invoke returns without throwing.
        BatchCancelDeliveryItemCommand command = new BatchCancelDeliveryItemCommand(deliveryOrderItemIdList);
        command.setSupCompany(CompanyUtils.currentCompany());
        command.setSupUser(SpringSecurityUtils.getLoginUser());
        orderComandInvoker.invoke(command);
        return ResponseResult.success();
    }
    
    /**
     * 功能描述：采购商收货<br>
     * @param item 收货的发货单行
     * @return ResponseResult<String>
     */
    @ApiOperation(httpMethod = "POST",value = "采购商收货")
    @RequestMapping("service/receivingItem")
    public @ResponseBody ResponseResult<String> receivingItem(@RequestBody DeliveryOrderItem item) {
        // A null item, received quantity or received date fails here before the service is
        // reached.
        Assert.isNotNull(item, "数据不能为空，收货失败");
        Assert.isNotNull(item.getReceivedQuantity(), "收货数量不能为空");
        Assert.isNotNull(item.getReceivedDate(), "收货日期不能为空");
        // The receipt is recorded against the current company and the logged-in user.
        deliveryOrderItemService.receiving(item, CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }
    /**
     * 功能描述：采购方导出<br>
     */
    @ApiOperation(value = "采购方导出Excel", httpMethod = "GET")
    @RequestMapping(value = "service/downloadExcel")
    @ResponseBody
    public ModelAndView downloadExcel(String ids,String queryParams, HttpServletResponse response){  
        try {
            // Purchaser export: enabled lines where the current company is the purchaser and the
            // status is not unsent. Rows use the same ordering as the paged lists.
            DeliveryOrderItemExample orderItemExample = new DeliveryOrderItemExample();
            orderItemExample.setOrderByClause("DELIVERY_ORDER_NO DESC, DELIVERY_ORDER_ITEM_NO ASC");
            DeliveryOrderItemExample.Criteria criteria = orderItemExample.createCriteria();
            criteria.andIsEnableEqualTo(Constant.YES_INT);
            criteria.andPurCompanyIdEqualTo(CompanyUtils.currentCompanyId());
            criteria.andDeliveryStatusNotEqualTo(DeliveryStatusEnum.UN_SENT.getValue());
            //数据组织权限
            User loginUser = SpringSecurityUtils.getLoginUser();
            // Data permission: when the user belongs to departments, only lines whose organization
            // id is among their departments' organization ids are exported. A user with no
            // department gets no such limit.
            List<DepartmentExcelVO> departList = departmentService.getDepartmentByUserId(loginUser.getId());
            if(CollectionUtils.isNotEmpty(departList)) {
            	//用户已绑定组织时，按所属组织过滤数据
            	List<String> departIds = departList.stream().map(DepartmentExcelVO::getInTheOrganizationId).distinct().collect(Collectors.toList());
            	criteria.andInTheOrganizationIdIn(departIds);
            }
            
            // queryParams arrives as JSON text in the request; it is converted to a
            // QueryParamWapper and added to the same criteria.
            if(StringUtils.isNotBlank(queryParams)) {
                QueryParamWapper  queryParamWapper = JsonUtils.convertValue(queryParams, QueryParamWapper.class);
                CriteriaUtils.addCriterion(criteria, queryParamWapper);
            }
            List<DeliveryOrderItem>  orderItems = null;
            // Blank ids export every matching line; otherwise the ids narrow the result further.
            // The split on commas does no trimming, so "a,b" gives ids a and b while "a, b" gives
            // a and " b".
            if(StringUtils.isBlank(ids)){
                orderItems = deliveryOrderItemService.queryAllObjByExample(orderItemExample);
            }else{
                String[] orderItemIds = ids.split(",");  
                criteria.andIdIn(Arrays.asList(orderItemIds));
                orderItems = deliveryOrderItemService.queryAllObjByExample(orderItemExample);
            }
            List<DeliveryOrderItemExportVO> exportVO = new ArrayList<>();
            // Each line is copied into an export VO; only properties whose names and types match
            // between the two classes are copied, and the rest stay unset.
            if(CollectionUtils.isNotEmpty(orderItems)){
                orderItems.stream().forEach(item->{
                    DeliveryOrderItemExportVO vo = new DeliveryOrderItemExportVO();
                    BeanUtils.copyProperties(item, vo);
                    exportVO.add(vo);
                });
            }
            //获取输出流
            OutputStream outputStream = response.getOutputStream();
            ExportParams params = new ExportParams("送货单明细",
            "送货单明细页签", ExcelType.XSSF);
            // easypoi builds an .xlsx workbook from the annotations on DeliveryOrderItemExportVO,
            // using the title and sheet name in params.
            Workbook workbook =  ExcelExportUtil.exportExcel(params, DeliveryOrderItemExportVO.class, exportVO);
            String fileName = String.format("送货单明细%s.xlsx",
                    DateFormatUtils.format(new Date(), "yyyyMMdd"));
            // The headers are set before any byte is written, since they can no longer change once
            // the response body is committed.
            setResponseHeader(fileName, response);
            workbook.write(outputStream);
            outputStream.flush();
            workbook.close();
            outputStream.close();
            // The workbook is already in the response, so there is no view to render.
            return null;  
        }catch (Exception e) {
            // Any failure, a query error included, is logged by message only and rethrown as a
            // CommonException whose text carries the original message.
            logger.error("错误信息：{}", e.getMessage());
            throw new CommonException("下载异常：" + e.getMessage());
        }
    }
    
    /**
     * 功能描述：供应商导出<br>
     */
    @ApiOperation(value = "供应商导出Excel", httpMethod = "GET")
    @RequestMapping(value = "service/downloadExcelSup")
    @ResponseBody
    public ModelAndView downloadExcelSup(String ids,String queryParams, HttpServletResponse response){  
        try {
            // Supplier export: lines of the current company, with no enabled or status condition,
            // in the same order as the purchaser export.
            DeliveryOrderItemExample orderItemExample = new DeliveryOrderItemExample();
            orderItemExample.setOrderByClause("DELIVERY_ORDER_NO DESC, DELIVERY_ORDER_ITEM_NO ASC");
            DeliveryOrderItemExample.Criteria criteria = orderItemExample.createCriteria();
            // Request filters are added first and the company condition after, all on one
            // criteria.
            if(StringUtils.isNotBlank(queryParams)) {
                QueryParamWapper  queryParamWapper = JsonUtils.convertValue(queryParams, QueryParamWapper.class);
                CriteriaUtils.addCriterion(criteria, queryParamWapper);
            }
            List<DeliveryOrderItem>  orderItems = null;
            criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
            // Same id handling as downloadExcel: blank ids export everything, otherwise the ids
            // are split on commas without trimming.
            if(StringUtils.isBlank(ids)){
                orderItems = deliveryOrderItemService.queryAllObjByExample(orderItemExample);
            }else{
                String[] orderItemIds = ids.split(",");  
                criteria.andIdIn(Arrays.asList(orderItemIds));
                orderItems = deliveryOrderItemService.queryAllObjByExample(orderItemExample);
            }
            List<DeliveryOrderItemExportVO> exportVO = new ArrayList<>();
            if(CollectionUtils.isNotEmpty(orderItems)){
                orderItems.stream().forEach(item->{
                    DeliveryOrderItemExportVO vo = new DeliveryOrderItemExportVO();
                    BeanUtils.copyProperties(item, vo);
                    exportVO.add(vo);
                });
            }
            //获取输出流
            OutputStream outputStream = response.getOutputStream();
            ExportParams params = new ExportParams("送货单明细",
            "送货单明细页签", ExcelType.XSSF);
            Workbook workbook =  ExcelExportUtil.exportExcel(params, DeliveryOrderItemExportVO.class, exportVO);
            String fileName = String.format("送货单明细%s.xlsx",
                    DateFormatUtils.format(new Date(), "yyyyMMdd"));
            setResponseHeader(fileName, response);
            workbook.write(outputStream);
            outputStream.flush();
            workbook.close();
            outputStream.close();
            return null;  
        }catch (Exception e) {
            logger.error("错误信息：{}", e.getMessage());
            throw new CommonException("下载异常：" + e.getMessage());
        }
    }
    
    // Builds Content-Disposition as an attachment with the file name URL-encoded in UTF-8, so the
    // non-ASCII name reaches the header as percent escapes. URLEncoder turns any space into '+'.
    private void setResponseHeader(String fileName, HttpServletResponse response) throws IOException {
        StringBuffer header = new StringBuffer("attachment;");
        header.append("filename=\"" + URLEncoder.encode(fileName, "UTF-8") + "\";");
        response.setHeader("Content-Disposition", header.toString());
        response.setCharacterEncoding("UTF-8");
        // Both streaming exports call this before writing the workbook, because headers and
        // content type cannot be set after the body starts.
        response.setContentType("application/octet-stream;charset=UTF-8");
    }
}
