/*
 * Exposes the HTTP endpoints under "bill" for reconciliation statements between a purchasing
 * company and its suppliers. They cover creating, editing, sending, confirming, rejecting,
 * abolishing and deleting statements, paged queries, tax, usage, cost-center and donation lookups,
 * and Excel and print exports. Nearly every handler checks its input, reads the current project,
 * company or login user from static context helpers, and delegates to BillService; the controller
 * itself holds only injected services, a logger, a Gson instance and a font path. Supplier-side
 * queries are scoped by the current company as supplier and purchaser-side ones by the project's
 * company id. List endpoints attach each bill's items after paging, and Excel exports either
 * return a FileData or write the workbook straight into the servlet response.
 */
package com.selbelor.base.bill.controller;

import cn.hutool.core.collection.CollectionUtil;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.bill.controller.vo.BillSupCreateVO;
import com.selbelor.base.bill.controller.vo.ConfirmBillVo;
import com.selbelor.base.bill.controller.vo.DonationTypeDto;
import com.selbelor.base.bill.controller.vo.DonationTypeVo;
import com.selbelor.base.bill.controller.vo.InvoiceRateDto;
import com.selbelor.base.bill.controller.vo.InvoiceRateVo;
import com.selbelor.base.bill.controller.vo.ReceiptUseTypeDto;
import com.selbelor.base.bill.controller.vo.ReceiptUseTypeVo;
import com.selbelor.base.bill.controller.vo.TaxAmountDto;
import com.selbelor.base.bill.controller.vo.TaxAmountVo;
import com.selbelor.base.bill.controller.vo.TaxRateDto;
import com.selbelor.base.bill.controller.vo.TaxRateVo;
import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillExample;
import com.selbelor.base.bill.entity.BillItem;
import com.selbelor.base.bill.entity.Reimbursement;
import com.selbelor.base.bill.service.BillItemService;
import com.selbelor.base.bill.service.BillService;
import com.selbelor.base.bill.service.BillTimeTaskService;
import com.selbelor.base.bill.utils.BillStatus;
import com.selbelor.base.bill.utils.BillStatusConfirmEnum;
import com.selbelor.base.bill.utils.CreateBillType;
import com.selbelor.base.bill.vo.BillInvoiceExportExcelVo;
import com.selbelor.base.bill.vo.BillVo;
import com.selbelor.base.bill.vo.ConstCenterDto;
import com.selbelor.base.common.ExcelFileData;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.project.ProjectService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.invoice.entity.BillInvoice;
import com.selbelor.base.invoice.entity.BillInvoiceExample;
import com.selbelor.base.invoice.service.AdvanceChargeInfoService;
import com.selbelor.base.invoice.service.BillInvoiceService;
import com.selbelor.base.invoice.service.VmsInvoiceService;
import com.selbelor.base.purchase.service.PurOrderItemExtService;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.json.JsonUtils;
import com.google.gson.Gson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Api(tags = "采购结算管理-开票清单数据")
@Controller
@RequestMapping("bill")
public class BillController {

	/**
	 * Shared static logger; the print endpoint logs the configured font path through it before
	 * rendering.
	 */
	private static Logger log= LoggerFactory.getLogger(BillController.class);
	/**
	 * Single class-level Gson instance, shared by all requests; Gson instances can be used from
	 * several threads at once.
	 */
	private static Gson json= new Gson();
	/**
	 * Main collaborator: almost every endpoint hands its business rules and persistence to this
	 * service after its own input checks.
	 */
	@Resource
	private BillService billService;
	/**
	 * Loads bill lines, both in one batch for the export sheets and per bill when items are
	 * attached to a paged result.
	 */
	@Resource
	private BillItemService billItemService;
	@Resource
	private CompanyPurRefService companyPurRefService;
	/**
	 * Used only by the invoice-detail export, to read every invoice recorded for one bill.
	 */
	@Resource
	private BillInvoiceService billInvoiceService;
	@Resource
	private CompanyService companyService;
	@Resource
	private ProjectService projectService;
	@Resource
	private PurOrderItemExtService purOrderItemExtService;
	@Resource
	private BillTimeTaskService billTimeTaskService;
	@Resource
	private AdvanceChargeInfoService advanceChargeInfoService;
	@Resource
	private VmsInvoiceService vmsInvoiceService;

	/**
	 * Font file path injected from the delivery.order.print.font.path property and passed
	 * unchanged to BillService.print; a blank value is rejected when print is called.
	 */
	@Value("${delivery.order.print.font.path}")
	protected String fontPathStr;
	
	
	/**
	 * Renders the statements with the given ids into one file for the current project and company.
	 * The id list is checked first, then the font path, both before any service work, so a request
	 * failing either check touches nothing.
	 */
	@ApiOperation(httpMethod = "POST", value = "对账单打印" )
	@RequestMapping("service/print")
	@ResponseBody
	public ResponseResult<FileData> print(@ApiParam(value = "对账单id列表")@RequestBody(required=true)List<String> ids){
	   Assert.isNotEmpty(ids, "预付款单id列表为空，操作失败！");

	   Assert.isNotBlank(fontPathStr,"打印的字体还没有设置，请联系管理员");
       log.info("字体为[{}]",fontPathStr);
	   FileData fileData= billService.print(ProjectUtils.getProjectId(),CompanyUtils.currentCompany(),ids,fontPathStr);
       return ResponseResult.success(fileData);
	}
	
	
    /**
     * Only the presence of the bill id is checked here; a blank id raises CommonException, and all
     * field handling is left to editBillInfo.
     */
    @ApiOperation(httpMethod = "POST", value = "编辑对账单" )
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody BillVo billVo) {
        if (StringUtils.isBlank(billVo.getId())) {
            throw new CommonException("主键ID不能为空");
        }
        billService.editBillInfo(billVo);
        return ResponseResult.success();
    }
	
    /**
     * Supplier-side send-and-confirm; a null or empty list raises CommonException, otherwise the
     * list is passed to confirmBill as received.
     */
    @ApiOperation(httpMethod = "POST", value = "供应商-->发送并确认" )
    @PostMapping("service/sup/confirmSend")
    @ResponseBody
    public ResponseResult<String> supConfirmSend(@RequestBody(required=true) List<Bill> billList){
        if (CollectionUtils.isEmpty(billList)) {
            throw new CommonException("主键ID不能为空");
        }

        billService.confirmBill(billList);
        return ResponseResult.success();
    }

    /**
     * Purchaser confirmation; only the id list inside ConfirmBillVo is checked here, the rest of
     * the object goes to purConfirmBill unchanged.
     */
    @ApiOperation(httpMethod = "POST", value = "采购方-->确认对账单" )
    @PostMapping("service/pur/confirmBill")
    @ResponseBody
    public ResponseResult<String> purConfirmBill(@RequestBody(required=true) ConfirmBillVo confirmBillVo){
        if (CollectionUtils.isEmpty(confirmBillVo.getIds())) {
            throw new CommonException("主键ID不能为空");
        }

        billService.purConfirmBill(confirmBillVo);
        return ResponseResult.success();
    }
	
    @ApiOperation(httpMethod = "POST", value = "税率查询接口" )
    @PostMapping("service/getTaxRateList")
    @ResponseBody
    public ResponseResult<List<TaxRateDto>> getTaxRateList(@Validated @RequestBody TaxRateVo taxRateVO){
        return ResponseResult.success(billService.getTaxRateListService(taxRateVO));
    }
    /**
     * Computes invoice tax from the validated TaxAmountVo; the arithmetic and rounding live in
     * getTaxAmountService, not here.
     */
    @ApiOperation(httpMethod = "POST", value = "发票税额计算" )
    @PostMapping("service/getTaxAmount")
    @ResponseBody
    public ResponseResult<TaxAmountDto> getTaxAmount(@Validated @RequestBody TaxAmountVo taxRateVO){
        return ResponseResult.success(billService.getTaxAmountService(taxRateVO));
    }

    @ApiOperation(httpMethod = "POST", value = "用途接口查询" )
    @PostMapping("service/getReceiptUseType")
    @ResponseBody
    public ResponseResult<List<ReceiptUseTypeDto>> getReceiptUseType(
            @Validated @RequestBody ReceiptUseTypeVo useTypeVO){
        return ResponseResult.success(billService.getReceiptUseType(useTypeVO));
    }


    /**
     * Same pattern as the tax-rate lookup: validated body in, service list out.
     */
    @ApiOperation(httpMethod = "POST", value = "发票税率查询接口" )
    @PostMapping("service/getInvoiceRate")
    @ResponseBody
    public ResponseResult<List<InvoiceRateDto>> getInvoiceRate( @Validated @RequestBody InvoiceRateVo invoiceRateVo){
        return ResponseResult.success(billService.getInvoiceRate(invoiceRateVo));
    }

    /**
     * Both query parameters are required by default, so Spring rejects a request missing either
     * one before this method runs.
     */
    @ApiOperation(httpMethod = "GET", value = "加载成本中心" )
    @GetMapping("service/getCostCenter")
    @ResponseBody
    public ResponseResult<List<ConstCenterDto>> getCostCenter(@RequestParam String businessId,
                                                              @RequestParam String businessBook){
        return ResponseResult.success(billService.getCostCenter(businessId,businessBook));
    }

    @ApiOperation(httpMethod = "POST", value = "加载无偿赠送类型" )
    @PostMapping("service/getDonationType")
    @ResponseBody
    public ResponseResult<List<DonationTypeDto>> getDonationType(@Valid @RequestBody
                                                                             DonationTypeVo donationTypeVo){
        return ResponseResult.success(billService.getDonationType(donationTypeVo));
    }
    /**
     * Stamps creation and update audit fields with the current time and login user name before the
     * service call, overwriting any values the client sent in those fields.
     */
    @ApiOperation(httpMethod = "POST", value = "发送报销单" )
    @PostMapping("service/sendReimbursement")
    @ResponseBody
    public ResponseResult<String> sendReimbursement( @RequestBody(required=true)Reimbursement applyVO){
        Assert.isNotNull(applyVO,"操作对象为空那个，发送失败");
        // Two separate new Date() calls are made, so create and update times can differ by a few
        // milliseconds.
        applyVO.setCreateTime(new Date());
        applyVO.setCreateUser(SpringSecurityUtils.getLoginUserName());
        applyVO.setUpdateTime(new Date());
        applyVO.setUpdateUser(SpringSecurityUtils.getLoginUserName());
        billService.sendReimbursement(applyVO);
        return ResponseResult.success();
    }

    /**
     * Returns the reimbursement held for one bill; served over GET with billId as a required query
     * parameter.
     */
    @ApiOperation(httpMethod = "POST", value = "加载报销单" )
    @GetMapping("service/pur/getReimbursement")
    @ResponseBody
    public ResponseResult<Reimbursement> getReimbursement(@RequestParam String billId){
        Assert.isNotNull(billId,"操作对象为空那个，发送失败");
        return ResponseResult.success(billService.getReimbursement(billId));
    }
    
     /**
      * A blank id raises CommonException; otherwise the service's BillVo view of the statement is
      * returned.
      */
     @ApiOperation(httpMethod = "GET", value = "根据id查询对账单信息" )
     @GetMapping("service/findBillById")
     @ResponseBody
    public ResponseResult<BillVo> findBillById(@RequestParam String id){
        if(StringUtils.isBlank(id)){
            throw new CommonException("主键id不能为空！");
        }
         return ResponseResult.success(billService.findBillById(id));
    }

    /**
     * 导出对账清单数据---开票清单行
     */
    @ApiOperation(value = "导出对账清单数据(采购方)", httpMethod = "POST")
    @RequestMapping("service/pur/exportBill")
    @ResponseBody
    public ResponseResult<FileData> purExportBill(@RequestBody(required = false) QueryParamWapper wapper,
                                               String queryParams) throws IOException, WriteException, ParseException {
        // All filters land on one criteria object: conditions parsed from the queryParams string
        // first, then the fixed enabled and purchaser-company filters, then conditions from the
        // body wrapper.
        BillExample example = new BillExample();
        BillExample.Criteria criteria = example.createCriteria();
        if (StringUtils.isNotEmpty(queryParams)) {
            // queryParams arrives as a JSON string request parameter and is converted to
            // QueryParamWapper, so a client can send filters this way, in the body, or both.
            QueryParamWapper queryParamWapper=JsonUtils.convertValue(queryParams, QueryParamWapper.class);
            CriteriaUtils.addCriterion(criteria, queryParamWapper);
        }
        // Applied whatever the client sends, limiting the export to enabled bills of the current
        // project's purchasing company.
        criteria.andIsEnableEqualTo(Constant.YES_INT)
                .andPurCompanyIdEqualTo(ProjectUtils.getCompanyId());
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }

        List<Bill> billList = billService.queryAllObjByExample(example);
        // Stops with an error before any item query when no bill matches.
        Assert.isNotEmpty(billList, "导出的数据为空！");

        List<String> idList = billList.stream().map(Bill::getId).collect(Collectors.toList());
        // Items for all matched bills are fetched in one call by the collected bill ids.
        List<BillItem> billItems = billItemService.queryBillVoucherList(idList);

        // Copies header values onto each item by reusing item fields as carriers: id gets the
        // purchaser user name, purCompanyId the company name, supCompanyId the payment-condition
        // text, inputDate the creation time, and voucherTime and spareDate the posting start and
        // end. createExcelHeaderColumnDown maps those same keys to the maker, company,
        // payment-condition and date columns, so a change on either side needs the matching change
        // on the other.
        for (BillItem billItem : billItems) {
            // Finds the owning bill with a linear scan of the whole bill list for each item; 200
            // items over 50 bills cost 10,000 id comparisons.
            List<Bill> list = billList.stream().filter(i -> billItem.getBillId().equals(i.getId())).collect(Collectors.toList());
            // The first bill whose id equals the item's billId supplies the header values.
            Bill bill = list.get(0);
            billItem.setId(bill.getPurUserName());
            billItem.setPurCompanyId(bill.getCompanyName());
            billItem.setSupCompanyId(bill.getPayConditionsDesc());
            billItem.setInputDate(bill.getCreateTime());
            billItem.setSpareDate(bill.getPostingEndTime());
            billItem.setVoucherTime(bill.getPostingStartTime());
        }
        // Checked after the loop; an empty item list simply skips the loop and fails here.
        Assert.isNotEmpty(billItems, "导出的数据为空！");

        // Columns follow the order of createExcelHeaderColumnDown; the same label is used for the
        // file name and the sheet name.
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumnDown();
        FileData fileData = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, billItems,
                "开票清单行", "开票清单行", 0);
        return ResponseResult.success(fileData);
    }

    /**
     * Defines the 37 columns of the bill-line export as title and property-key pairs in display
     * order. The keys purCompanyId, id, supCompanyId, inputDate, voucherTime and spareDate hold
     * bill header values copied in by both export loops, not the item's own data.
     */
    private List<TitleAndModelKey> createExcelHeaderColumnDown() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("公司名称", "purCompanyId"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商简称", "supCompanyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购订单号", "purchaseOrderNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单行项", "purchaseOrderItemNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("协议号", "agreementNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("协议日期", "agreementDate"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("协议行号", "agreementItemNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("参考凭证号", "voucherNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("参考凭证行号", "voucherProject"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料凭证号", "materialVoucherNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料凭证行号", "materialVoucherItemNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("过账日期", "postingTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单日期", "inputTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "materialDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("含税单价", "orderPrice"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("价格单位", "priceEntity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("币种", "currencyType"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("税率", "taxRate"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("数量", "materialQuantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("移动类型", "billType"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("符号", "mark"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("开票未税金额", "notIncludeTaxAmount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("开票税额", "taxAmount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("开票含税金额", "includeTaxAmount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单个含税单价", "latestPrice"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("工厂", "factory"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("库存地点", "stockSpaceRemark"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料单位", "materialUnit"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("货物和劳务名称", "goodsandlaborName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("合并税务编码", "combinedTaxCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单据号", "billNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("制单人", "id"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("付款条件", "supCompanyId"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("制单时间", "inputDate"));
        // The start-date column reads voucherTime and the end-date column reads spareDate,
        // matching postingStartTime and postingEndTime as assigned in the export loops.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("凭证开始日期", "voucherTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("凭证结束日期", "spareDate"));
        return titleAndModelKeys;
    }

    /**
     * Streams an .xls invoice template for one bill straight into the HTTP response instead of
     * returning a FileData; returning null afterwards leaves the already written response as it
     * is.
     */
    @ApiOperation(value = "生成发票模板", httpMethod = "GET")
    @RequestMapping("service/invoiceTemplet")
    @ResponseBody
    public ModelAndView invoiceTemplet(@RequestParam(required = true) String id,
                                       HttpServletResponse response
    ) throws IOException, RowsExceededException, WriteException, ParseException {
        Assert.isNotBlank(id, "传递的数据为空");
        List<TitleAndModelKey> titleAndModelKeys = invoiceCreateExportExcelHeader();
        // Rows come from getInvoiceList for the given bill id.
        List<BillInvoiceExportExcelVo> vos = billService.getInvoiceList(id);
        // Assigns sequence numbers starting at 1 in list order for the first column; three rows
        // get 1, 2 and 3.
        int i = 0;
        for(BillInvoiceExportExcelVo vo : vos){
            i ++;
            vo.setNo(i);
        }
        // reset clears headers and buffered output set earlier so only the download headers below
        // reach the client; it has to run before getOutputStream is taken.
        response.reset();
        StringBuffer header = new StringBuffer("attachment;");
        // URL-encodes the file name so the Content-Disposition value stays ASCII while the browser
        // can still show the original name.
        header.append("filename=\"" + URLEncoder.encode("发票模板.xls", "UTF-8") + "\";");
        response.setHeader("Content-Disposition", header.toString());
        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/vnd.ms-excel");
        OutputStream outputStream = response.getOutputStream();
        // The sheet gets its own title, separate from the download file name, with the columns
        // from invoiceCreateExportExcelHeader.
        WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, vos, "SAP对账明细", null, 0);
        // write() emits the workbook into the stream; the stream is flushed, the workbook closed,
        // and the response stream closed last.
        writableWorkbook.write();
        outputStream.flush();
        writableWorkbook.close();
        outputStream.close();
        return null;
    }

    /**
     * Defines the 21 columns of the invoice template, each pairing a title with a
     * BillInvoiceExportExcelVo property; "no" is filled by the numbering loop in invoiceTemplet,
     * the rest come from the service.
     */
    private List<TitleAndModelKey> invoiceCreateExportExcelHeader() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("序号", "no"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("货物或应税劳务、服务名称", "goodsandlaborName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("计量单位", "materialUnit"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("规格型号", "materialDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("数量", "materialQuantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("金额", "includeTaxAmount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("税率", "taxRate"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("商品税目", "productTax"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("折扣金额", "deductionAmount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("税额", "taxAmount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("折扣税额", "deductionTaxAmount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("折扣率", "decutionRate"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单价", "price"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("价格方式", "priceMode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("税收分类编码版本号", "taxCodeVersion"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("税收分类编码", "taxCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("企业商品编码", "productCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("使用优惠政策标识", "remark"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("零税率标识", "taxRemark"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("优惠政策说明", "information"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("中外合作油气田标识", "gasRemark"));
        return titleAndModelKeys;
    }



    /**
     * 导出对账清单数据---开票清单行
     */
    @ApiOperation(value = "导出对账清单数据(供应商方)", httpMethod = "POST")
    @RequestMapping("service/sup/exportBill")
    @ResponseBody
    public ResponseResult<FileData> supExportBill(@RequestBody(required = false) QueryParamWapper wapper,
                                                  String queryParams) throws IOException, WriteException, ParseException {
        // Filter order matches the purchaser export: parsed queryParams first, fixed filters next,
        // body wrapper last.
        BillExample example = new BillExample();
        BillExample.Criteria criteria = example.createCriteria();
        if (StringUtils.isNotEmpty(queryParams)) {
            QueryParamWapper queryParamWapper=JsonUtils.convertValue(queryParams, QueryParamWapper.class);
            CriteriaUtils.addCriterion(criteria, queryParamWapper);
        }
        // Supplier scope: only enabled bills the purchaser has already sent, whose supplier is the
        // current company.
        criteria.andIsEnableEqualTo(Constant.YES_INT)
                .andPurSendStatusEqualTo(Constant.YES_INT)
                .andSupCompanyIdEqualTo(CompanyUtils.currentCompany().getId());
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }

        List<Bill> billList = billService.queryAllObjByExample(example);
        Assert.isNotEmpty(billList, "导出的数据为空！");

        List<String> idList = billList.stream().map(Bill::getId).collect(Collectors.toList());
        List<BillItem> billItems = billItemService.queryBillVoucherList(idList);

        // Same header-to-item copy as the purchaser export; the shared column definition relies on
        // these exact field assignments.
        for (BillItem billItem : billItems) {
            List<Bill> list = billList.stream().filter(i -> billItem.getBillId().equals(i.getId())).collect(Collectors.toList());
            Bill bill = list.get(0);
            billItem.setId(bill.getPurUserName());
            billItem.setPurCompanyId(bill.getCompanyName());
            billItem.setSupCompanyId(bill.getPayConditionsDesc());
            billItem.setInputDate(bill.getCreateTime());
            billItem.setSpareDate(bill.getPostingEndTime());
            billItem.setVoucherTime(bill.getPostingStartTime());
        }
        Assert.isNotEmpty(billItems, "导出的数据为空！");
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumnDown();
        FileData fileData = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, billItems,
                "开票清单行", "开票清单行", 0);
        return ResponseResult.success(fileData);
    }

    @ApiOperation(httpMethod = "POST", value = "创建采购结算管理-采购员创建开票清单预览数据" )
    @RequestMapping("service/pur/prepare")
    @ResponseBody
    public ResponseResult<Bill> prepareForPur(@Valid @RequestBody BillSupCreateVO billSupCreateVO) throws ParseException {

        Bill bill= billService.prepareForPur(ProjectUtils.getProject(),
                SpringSecurityUtils.getLoginUser(), billSupCreateVO.getBillVouchers(),
                billSupCreateVO.getPostingStartTime(),billSupCreateVO.getPostingEndTime());

        return ResponseResult.success(bill);
    }



    @ApiOperation(httpMethod = "POST", value = "供应商创建对账清单" )
    @RequestMapping("service/sup/create")
    @ResponseBody
    public ResponseResult<String> supCreate( @RequestBody(required=true)Bill bill){
        Assert.isNotNull(bill,"提交数据不能为空");

        // Every send, confirm and confirm-bill flag on both sides starts at 0, and the creator is
        // recorded as the supplier user.
        bill.setCreateBillType(0);
        bill.setSupSendStatus(0);
        bill.setSupConfirmStatus(0);
        bill.setSupConfirmBillStatus(0);
        // Assigned after the earlier 0, so CreateBillType.SUP is the value stored.
        bill.setCreateBillType(CreateBillType.SUP.getType());
        bill.setPurConfirmStatus(0);
        bill.setPurSendStatus(0);
        bill.setPurConfirmBillStatus(0);
        // The login user is fetched once per getter call; its id and nick name become the supplier
        // user fields.
        bill.setSupUserId(SpringSecurityUtils.getLoginUser().getId());
        bill.setSupUserName(SpringSecurityUtils.getLoginUser().getNickName());
        billService.supCreateBill(SpringSecurityUtils.getLoginUser(), bill);
        return ResponseResult.success();
    }

    /**
     * Purchaser-created statement: the supplier-side flags start at 1 while the purchaser-side
     * flags start at 0, and the creator is recorded as the purchaser user.
     */
    @ApiOperation(httpMethod = "POST", value = "采购方创建对账清单" )
    @RequestMapping("service/pur/create")
    @ResponseBody
    public ResponseResult<String> purCreate( @RequestBody(required=true)Bill bill){
        Assert.isNotNull(bill,"提交数据不能为空");

        bill.setCreateBillType(CreateBillType.PUR.getType());
        bill.setSupSendStatus(1);
        bill.setSupConfirmStatus(1);
        bill.setSupConfirmBillStatus(1);
        bill.setPurConfirmStatus(0);
        bill.setPurSendStatus(0);
        bill.setPurConfirmBillStatus(0);
        bill.setPurUserId(SpringSecurityUtils.getLoginUser().getId());
        bill.setPurUserName(SpringSecurityUtils.getLoginUser().getNickName());
        // Persisted through the same supCreateBill call as the supplier path; the two paths differ
        // only in the fields set above.
        billService.supCreateBill(SpringSecurityUtils.getLoginUser(), bill);
        return ResponseResult.success();
    }


    /**
     * Whole Bill objects, not bare ids, are passed to deleteObjByIds; an empty list is rejected
     * first.
     */
    @ApiOperation(httpMethod = "POST", value = "删除采购结算管理-批量删除开票清单" )
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required=true)List<Bill> billList){
        Assert.isNotEmpty(billList,"操作失败,ids列表不能为空");
        billService.deleteObjByIds(billList);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "GET", value = "采购结算管理-查询采购开票清单详情" )
    @RequestMapping("service/findDetailById")
    @ResponseBody
    public ResponseResult<Bill> findDetailById(@RequestParam(required=true)String id){
        // A blank id is rejected; otherwise the entity from queryObjById is returned.
        Assert.isNotBlank(id,"操作失败,id不能为空");
        Bill bill = billService.queryObjById(id);
        return ResponseResult.success(bill);
    }

    /**
     * The state-changing endpoints below share one shape: reject an empty list, then pass the
     * project, current company, login user and the list to the BillService method that performs
     * the transition.
     */
    @ApiOperation(httpMethod = "POST", value = "采购结算管理-采购员发送开票清单给供应商" )
    @RequestMapping("service/pur/send")
    @ResponseBody
    public ResponseResult<String> sendForPur(@RequestBody(required=true)List<Bill> billList){
        Assert.isNotEmpty(billList,"操作失败,ids列表不能为空");
        billService.sendForPur(ProjectUtils.getProject(),
                CompanyUtils.currentCompany(),
                SpringSecurityUtils.getLoginUser(),billList);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "采购结算管理-供应商确认单据" )
    @RequestMapping("service/sup/confirm")
    @ResponseBody
    public ResponseResult<String> confirmForSup(@RequestBody(required=true)List<Bill> billList){
        Assert.isNotEmpty(billList,"操作失败,ids列表不能为空");
        billService.confirmForSup(ProjectUtils.getProject(),
                CompanyUtils.currentCompany(),
                SpringSecurityUtils.getLoginUser(),billList);
        return ResponseResult.success();
    }

    /**
     * Mapped under pur/confirm and delegates to signForSup, the supplier sign-back step named in
     * its operation title.
     */
    @ApiOperation(httpMethod = "POST", value = "采购结算管理-供应商回签，确认发票没有问题" )
    @RequestMapping("service/pur/confirm")
    @ResponseBody
    public ResponseResult<String> confirmForPur(@RequestBody(required=true)List<Bill> billList){
        Assert.isNotEmpty(billList,"操作失败,ids列表不能为空");
        billService.signForSup(ProjectUtils.getProject(),
                CompanyUtils.currentCompany(),
                SpringSecurityUtils.getLoginUser(),billList);
        return ResponseResult.success();
    }


    /**
     * Updates through an example instead of a dedicated service method; the condition covers only
     * the given ids that belong to the current purchasing company, so ids of other companies are
     * left untouched.
     */
    @ApiOperation(httpMethod = "POST", value = "采购结算管理-采购员确认单据发票没有问题" )
    @RequestMapping("service/pur/sign")
    @ResponseBody
    public ResponseResult<String> signForPur(@RequestBody(required=true)List<Bill> billList){
        Assert.isNotEmpty(billList,"操作失败,ids列表不能为空");
        BillExample example = new BillExample();
        // When none of the ids match, no rows change and the endpoint still reports success.
        example.createCriteria().andIdIn(billList.stream().map(Bill::getId).collect(Collectors.toList()))
                .andPurCompanyIdEqualTo(ProjectUtils.getCompanyId());
        // Only purConfirmBillStatus is set on the template bill; a selective update writes just
        // the non-null fields, so every other column keeps its value.
        Bill bill = new Bill();
        bill.setPurConfirmBillStatus(BillStatusConfirmEnum.STATUS_CONFIRM.getConfirmStatus());
        billService.updateByExampleSelective(bill, example);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "采购结算管理-供应商拒绝单据" )
    @RequestMapping("service/sup/reject")
    @ResponseBody
    public ResponseResult<String> rejectForSup(@RequestBody(required=true)List<Bill> billList){
        Assert.isNotEmpty(billList,"操作失败,ids列表不能为空");
        billService.rejectForSup(ProjectUtils.getProject(),
                CompanyUtils.currentCompany(),
                SpringSecurityUtils.getLoginUser(),billList);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "采购结算管理-采购员作废单据" )
    @RequestMapping("service/pur/abolish")
    @ResponseBody
    public ResponseResult<String> abolishForPur(@RequestBody(required=true)List<Bill> billList){
        Assert.isNotEmpty(billList,"操作失败,ids列表不能为空");
        billService.abolishForPur(ProjectUtils.getProject(),
                CompanyUtils.currentCompany(),
                SpringSecurityUtils.getLoginUser(),billList);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "采购结算管理-采购员退回发票" )
    @RequestMapping("service/rejectInvoice")
    @ResponseBody
    public ResponseResult<String> rejectInvoice(@RequestBody(required=true)List<Bill> billList){
        Assert.isNotEmpty(billList,"操作失败,ids列表不能为空");
        billService.rejectInvoice(ProjectUtils.getProject(),
                CompanyUtils.currentCompany(),
                SpringSecurityUtils.getLoginUser(),billList);
        return ResponseResult.success();
    }

    /**
     * Supplier paged list: enabled bills whose supplier is the current company, newest first by
     * CREATE_TIME.
     */
    @ApiOperation(httpMethod = "POST", value = "查询采购结算管理-开票清单头数据-供应商查询")
    @RequestMapping(value = "service/sup/findByPage")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Bill", paramType = "body", dataType = "QueryParamWapper")
    })
    @ResponseBody
    public ResponseResult<PageView<Bill>> findForSupByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                           @RequestBody(required = false) QueryParamWapper wapper,@RequestParam(required = false) String id) {
        BillExample example = new BillExample();
        // pageNo defaults to 0 and pageSize to 10; the PageView carries both into the query.
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");

        BillExample.Criteria criteria = example.createCriteria();
        criteria.andIsEnableEqualTo(Constant.YES_INT).andSupCompanyIdEqualTo(CompanyUtils.currentCompany().getId());
        // Without an id only bills in NO_WRITEBACK abolish status are listed; a non-empty id lifts
        // that one filter.
        if(StringUtils.isEmpty(id)) {
            criteria.andAbolishStatusEqualTo(BillStatus.NO_WRITEBACK.getCode());
        }

        if (wapper != null) {
            // Body conditions go through addExample, which receives the whole example rather than
            // a single criteria object.
            CriteriaUtils.addExample(example, wapper);
        }

        PageView<Bill> pageData = billService.queryObjByPage(example);
        // Items are attached to each bill on the page, and the page's result list is replaced by
        // the returned list.
        List<Bill> billList = getBillList(pageData.getQueryResult());
        pageData.setQueryResult(billList);
        return ResponseResult.success(pageData);
    }

    /**
     * Purchaser paged list: enabled bills already sent by the supplier side, for the project's
     * company, limited to the organizations returned by findByDepartmentTypeReturnList.
     */
    @ApiOperation(httpMethod = "POST", value = "查询采购结算管理-开票清单头数据-采购员查询")
    @RequestMapping("service/pur/findByPage")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Bill", paramType = "body", dataType = "QueryParamWapper")
    })
    @ResponseBody
    public ResponseResult<PageView<Bill>> findForPurByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                           @RequestBody(required = false) QueryParamWapper wapper, @RequestParam(required = false) String id) {
        BillExample example = new BillExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");
        List<String> ids= CompanyUtils.findByDepartmentTypeReturnList();
        // With no organization ids the method returns an empty page carrying the requested pageNo
        // and pageSize and runs no query.
        if (CollectionUtil.isEmpty(ids)) {
            return ResponseResult.success(new PageView(pageNo,pageSize));
        }
        example.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andSupSendStatusEqualTo(Constant.YES_INT)
                            .andPurCompanyIdEqualTo(ProjectUtils.getCompanyId())
                        .andInTheOrganizationIdIn(ids);

        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }

        PageView<Bill> pageData = billService.queryObjByPage(example);
        List<Bill> billList = getBillList(pageData.getQueryResult());
        pageData.setQueryResult(billList);
        return ResponseResult.success(pageData);
    }

    /**
     * Returns a new list holding the same Bill objects with their items set; null or empty input
     * gives an empty list, never null. Each bill triggers its own getBillItemByBillId call, so a
     * page of 10 bills means 10 item queries.
     */
    private List<Bill> getBillList(List<Bill> billList) {
        List<Bill> billTempList = new ArrayList<Bill>();
        if(CollectionUtils.isEmpty(billList)) {
            return billTempList;
        }
        for (Bill bill : billList) {
            List<BillItem> billItems = billItemService.getBillItemByBillId(bill.getId());
            bill.setBillItems(billItems);
            billTempList.add(bill);
        }
        return billTempList;
    }

    /**
     * Writes the invoices of one bill into an .xls download; unlike invoiceTemplet it sets the
     * download headers without resetting the response first.
     */
    @ApiOperation(httpMethod = "GET", value = "导出发票信息" )
    @RequestMapping("service/exportBillInvoiceDetail")
    @ResponseBody
    public ModelAndView exportSapBillDetail(@RequestParam(required = true) String id, HttpServletResponse response) throws Exception {
        List<TitleAndModelKey> titleAndModelKeys = createExportExcelHeader();
        BillInvoiceExample example = new BillInvoiceExample();
        // Only the bill id condition applies; no company filter is added to this query.
        example.createCriteria().andBillIdEqualTo(id);
        List<BillInvoice> billInvoices = billInvoiceService.queryAllObjByExample(example);
        StringBuffer header = new StringBuffer("attachment;");
        header.append("filename=\"" + URLEncoder.encode("SAP对账明细.xls", "UTF-8") + "\";");
        response.setHeader("Content-Disposition", header.toString());
        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/vnd.ms-excel");
        OutputStream outputStream = response.getOutputStream();
        // Sheet and download file carry different titles; rows are the BillInvoice entities under
        // createExportExcelHeader's columns.
        WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, billInvoices, "发票信息", null, 0);
        writableWorkbook.write();
        outputStream.flush();
        writableWorkbook.close();
        outputStream.close();
        return null;
    }

    /**
     * Defines the eleven invoice columns, each keyed by a BillInvoice property, in display order.
     */
    private List<TitleAndModelKey> createExportExcelHeader() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发票编码", "invoiceNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发票日期", "invoiceTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("分配", "invoiceDistribution"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("抬头文本", "invoiceTitle"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("文本", "invoiceText"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("开票未税金额", "notIncludeTaxAmount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("开票税额", "taxAmount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("开票含税金额", "includeTaxAmount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("对账单含税总金额", "totalAmount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("过账日期", "postingTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("SAP发票编码", "sapInvoiceNo"));
        return titleAndModelKeys;
    }
}
