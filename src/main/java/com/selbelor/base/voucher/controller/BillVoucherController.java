/*
 * Spring MVC endpoints for reading purchase-settlement voucher records (BillVoucher) through the
 * injected BillVoucherService, plus an Excel download and a lookup of distinct organizations. Each
 * paged query builds a BillVoucherExample carrying a PageView made from pageNo and pageSize, adds
 * its own fixed conditions and, where a QueryParamWapper body is accepted, the caller's extra
 * conditions. It then hands the example to queryObjByPage and wraps the page in
 * ResponseResult.success. The two rebate endpoints that take a voucher list turn each entry's
 * material voucher number and item number into OR'd condition groups. The only shared state is the
 * service field.
 */
package com.selbelor.base.voucher.controller;

import cn.hutool.core.collection.CollectionUtil;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.voucher.VoucherBillTypeEnum;
import com.selbelor.base.voucher.entity.BillVoucher;
import com.selbelor.base.voucher.entity.BillVoucherExample;
import com.selbelor.base.voucher.service.BillVoucherService;
import com.selbelor.base.voucher.utils.BillVoucherEnum;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Api(tags = {"采购结算管理-开票清单入退库凭证,折让单"})
@Controller
@RequestMapping("billVoucher")
public class BillVoucherController{

    // Injected by name through @Resource; every endpoint delegates data access to this service and
    // holds no other state.
    @Resource
    protected BillVoucherService billVoucherService;

    @ApiOperation(httpMethod = "POST", value = "查询采购结算管理")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 BillVoucher", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<BillVoucher>> findByPages(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                              @RequestBody(required = false) QueryParamWapper wapper) {
        // The organization ids returned by CompanyUtils bound what this endpoint may show; when
        // there are none, the query is skipped and an empty page with the requested paging values
        // is returned.
        List<String> ids=CompanyUtils.findByDepartmentTypeReturnList();
        if(CollectionUtil.isEmpty(ids)){
            return ResponseResult.success( new PageView<>(pageNo, pageSize));
        }
        BillVoucherExample example = new BillVoucherExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        BillVoucherExample.Criteria criteria = example.createCriteria();
        // Fixed conditions: enabled records only, and only those whose inTheOrganizationId is one
        // of the ids fetched above.
        criteria.andIsEnableEqualTo(Constant.YES_INT).andInTheOrganizationIdIn(ids);
        if (wapper != null) {
            // Caller conditions are merged into the same example only when a body was sent;
            // without a body the fixed conditions alone apply.
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<BillVoucher> pageData = billVoucherService.queryObjByPage(example);
        return ResponseResult.success(pageData);

    }

    @ApiOperation(httpMethod = "POST", value = "查询采购结算管理-开票清单入退库凭证")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 BillVoucher", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/voucher/findByPage")
    @ResponseBody
    public ResponseResult<PageView<BillVoucher>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                              @RequestBody(required = false) QueryParamWapper wapper) {
        // Unlike findByPages there is no organization restriction here; rows must be enabled, have
        // billFlag equal to Constant.NO_INT, be marked latest, and carry the SYSTEM_BILL bill type
        // code.
        BillVoucherExample example = new BillVoucherExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        BillVoucherExample.Criteria criteria = example.createCriteria();
        criteria.andIsEnableEqualTo(Constant.YES_INT).andBillFlagEqualTo(Constant.NO_INT).andIsLatestEqualTo(Constant.YES_INT)
                .andBillTypeEqualTo(VoucherBillTypeEnum.SYSTEM_BILL.getCode());
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<BillVoucher> pageData = billVoucherService.queryObjByPage(example);
        return ResponseResult.success(pageData);

    }

    /**
     * 查看折让单数据
     */
    @ApiOperation(httpMethod = "POST", value = "查询采购结算管理-折让单")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 BillVoucher", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/rebate/findByPage")
    @ResponseBody
    public ResponseResult<PageView<BillVoucher>> findForRebateByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                                       @RequestBody(required = false) QueryParamWapper wapper) {
        BillVoucherExample example = new BillVoucherExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        BillVoucherExample.Criteria criteria = example.createCriteria();
        // Enabled state is the only fixed condition, so any narrowing by bill type or voucher
        // comes from the wrapper conditions.
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<BillVoucher> pageData = billVoucherService.queryObjByPage(example);
        return ResponseResult.success(pageData);

    }

    /**
     * 反向:根据入退库查询其关联的折让单数据
     */
    @ApiOperation(httpMethod = "POST", value = "查询采购结算管理-根据入退库查询其关联的折让单数据---反向数据")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
    })
    @RequestMapping(value = "service/rebate/reverse/findByPage")
    @ResponseBody
    public ResponseResult<PageView<BillVoucher>> findReverseRebateByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                                            @RequestBody(required = false) List<BillVoucher> billVoucherList) {

        // The two lists are filled in step, so index i in both refers to the same input voucher;
        // duplicates and nulls from the input are kept as they are.
        List<String> materialVoucherNoList = new ArrayList<>();//物料凭证号
        List<String> materialVoucherItemNoList = new ArrayList<>();//物料凭证行号
        if (CollectionUtils.isNotEmpty(billVoucherList)) {
            for (BillVoucher billVoucher : billVoucherList) {
                materialVoucherNoList.add(billVoucher.getMaterialVoucherNo());
                materialVoucherItemNoList.add(billVoucher.getMaterialVoucherItemNo());
            }
        }
        BillVoucherExample example = new BillVoucherExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        List<String> billType = new ArrayList<>();
        billType.add(BillVoucherEnum.REBATE.getCode());
        BillVoucherExample.Criteria criteria = example.createCriteria();
        // With input, the query keeps enabled, unbilled rebate vouchers whose number/item pair is
        // not among the input pairs. Example: input (A,1),(A,2),(B,1) gives the base group "number
        // NOT IN (A,A,B)", OR "number = A AND item NOT IN (1,2)", OR "number = B AND item NOT IN
        // (1)". A row (A,3) matches the second group, while (A,1) matches no group.
        if (CollectionUtils.isNotEmpty(materialVoucherNoList)) {
            criteria.andIsEnableEqualTo(Constant.YES_INT).andBillFlagEqualTo(Constant.NO_INT)
                    .andMaterialVoucherNoNotIn(materialVoucherNoList)
                    .andBillTypeIn(billType);
            // Item numbers are grouped per voucher number; LinkedHashMap keeps the voucher numbers
            // in first-seen order, so the OR groups follow the input order.
            Map<String, List<String>> itemNoMap = new LinkedHashMap<>();
            for (int i = 0; i < materialVoucherNoList.size(); i++) {
                itemNoMap.computeIfAbsent(materialVoucherNoList.get(i), k -> new ArrayList<>()).add(materialVoucherItemNoList.get(i));
            }
            for (Map.Entry<String, List<String>> entry : itemNoMap.entrySet()) {
                // An entry whose voucher number is null gets no OR group of its own.
                if (entry.getKey() != null) {
                    // Each OR group repeats the enabled, unbilled and rebate-type conditions,
                    // because conditions in one group do not carry over to another.
                    example.or().andIsEnableEqualTo(Constant.YES_INT).andBillFlagEqualTo(Constant.NO_INT)
                            .andMaterialVoucherNoEqualTo(entry.getKey())
                            .andMaterialVoucherItemNoNotIn(entry.getValue())
                            .andBillTypeIn(billType);
                }
            }
        } else {
            // Without input, every enabled, unbilled rebate voucher is returned.
            criteria.andIsEnableEqualTo(Constant.YES_INT).andBillFlagEqualTo(Constant.NO_INT).andBillTypeIn(billType);
        }
        PageView<BillVoucher> pageData = billVoucherService.queryObjByPage(example);
        return ResponseResult.success(pageData);

    }

    /**
     * 正向:根据入退库查询其关联的折让单数据
     */
    @ApiOperation(httpMethod = "POST", value = "查询采购结算管理-根据入退库查询其关联的折让单数据---正向数据")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
    })
    @RequestMapping(value = "service/rebate/positive/findByPage")
    @ResponseBody
    public ResponseResult<PageView<BillVoucher>> findPositiveRebateByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                                            @RequestBody(required = false) List<BillVoucher> billVoucherList) {

        // A missing or empty body returns a PageView built with no paging values instead of
        // querying.
        if (CollectionUtils.isEmpty(billVoucherList)) {
            return ResponseResult.success(new PageView<>());
        }

        List<String> materialVoucherNoList = new ArrayList<>();//物料凭证号
        List<String> materialVoucherItemNoList = new ArrayList<>();//物料凭证行号
        for (BillVoucher billVoucher : billVoucherList) {
            // Every entry needs a non-blank voucher number and item number; Assert.isNotBlank
            // rejects the request with the given message, before any query is built.
            Assert.isNotBlank(billVoucher.getMaterialVoucherNo(), "物料凭证号不能为空！");
            Assert.isNotBlank(billVoucher.getMaterialVoucherItemNo(), "物料凭证行号不能为空！");
            materialVoucherNoList.add(billVoucher.getMaterialVoucherNo());
            materialVoucherItemNoList.add(billVoucher.getMaterialVoucherItemNo());
        }
        BillVoucherExample example = new BillVoucherExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        List<String> billType = Arrays.asList(BillVoucherEnum.REBATE.getCode());
        BillVoucherExample.Criteria criteria = example.createCriteria();
        // One group per input pair: the first reuses the criteria already created and later ones
        // come from example.or(), so a row matches if it equals any one pair. Example: (A,1),(B,2)
        // becomes (number = A AND item = 1) OR (number = B AND item = 2), each also enabled,
        // unbilled and of rebate type. Repeated pairs add identical groups.
        for (int i = 0; i < materialVoucherNoList.size(); i++) {
            (i == 0 ? criteria : example.or()).andIsEnableEqualTo(Constant.YES_INT).andBillFlagEqualTo(Constant.NO_INT)
                    .andMaterialVoucherNoEqualTo(materialVoucherNoList.get(i))
                    .andMaterialVoucherItemNoEqualTo(materialVoucherItemNoList.get(i))
                    .andBillTypeIn(billType);
        }
        PageView<BillVoucher> pageData = billVoucherService.queryObjByPage(example);
        return ResponseResult.success(pageData);


    }

    @ApiOperation(httpMethod = "GET", value = "导出SAP对账明细")
    @RequestMapping(value = "service/exportSapBillDetail")
    @ResponseBody
    public ModelAndView exportSapBillDetail(@RequestParam(required = true) String companyCode,
                                            @RequestParam(required = true) String supCompanySapCode,
                                            @RequestParam(required = true) Date startTime,
                                            @RequestParam(required = true) Date endTime,
                                            HttpServletResponse response) throws Exception {
        // The column layout is built first; the service is then asked for every voucher of the
        // company and supplier SAP code within the time range, with null as its last argument.
        List<TitleAndModelKey> titleAndModelKeys = createExportExcelHeader();
        List<BillVoucher> billVouchers = billVoucherService.queryAllBillVoucher(companyCode, supCompanySapCode, startTime, endTime, null);
        // Clears anything already buffered or set on the response so that only the download
        // headers and the workbook bytes go out.
        response.reset();
        StringBuffer header = new StringBuffer("attachment;");
        // The file name is URL-encoded as UTF-8 so that the Chinese characters survive inside the
        // Content-Disposition header.
        header.append("filename=\"" + URLEncoder.encode("SAP对账明细" + ".xls", "UTF-8") + "\";");
        response.setHeader("Content-Disposition", header.toString());
        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/vnd.ms-excel");
        OutputStream outputStream = response.getOutputStream();
        // ExcelUtils writes into the response stream, using one column per header entry, one row
        // per voucher and the given sheet name.
        WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, billVouchers, "SAP对账明细", null, 0);
        // Order matters: the workbook is written, the stream flushed, then the workbook closed
        // before the stream. Returning null means no view is rendered; the body is the spreadsheet
        // itself.
        writableWorkbook.write();
        outputStream.flush();
        writableWorkbook.close();
        outputStream.close();
        return null;
    }

    @ApiOperation(httpMethod = "POST", value = "查看对应机构")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "startDate", required = true, value = "开始时间", dataType = "String"),
            @ApiImplicitParam(name = "endDate", required = true, value = "结束时间", dataType = "String"),
    })
    @RequestMapping(value = "service/findInTheOrganizationInfo")
    @ResponseBody
    public ResponseResult<List<BillVoucher>> findInTheOrganizationInfo(@RequestParam(required = true) long startDate,
                                                                       @RequestParam(required = true) long endDate){
        // The current company's id is used as the supplier company id. startDate and endDate are
        // epoch milliseconds and bound inputDate; only rows with billFlag equal to Constant.NO_INT
        // are read, with no paging.
        String supCompanyId = CompanyUtils.currentCompany().getId();
        BillVoucherExample billVoucherExample = new BillVoucherExample();
        billVoucherExample.createCriteria().andInputDateBetween(new Date(startDate),new Date(endDate)).andSupCompanyIdEqualTo(supCompanyId).andBillFlagEqualTo(Constant.NO_INT);
        List<BillVoucher> billVouchers = billVoucherService.queryAllObjByExample(billVoucherExample);
        // No match gives a success result whose payload is null, not an empty list.
        if(CollectionUtils.isEmpty(billVouchers)){
            return ResponseResult.success(null);
        }
        // Only one voucher per organization id is returned, as produced by
        // removeDuplicateBillVoucher.
        return ResponseResult.success(removeDuplicateBillVoucher(billVouchers));
    }

    /**
     * 按机构ID去重
     *
     * @param users
     */
    public List<BillVoucher> removeDuplicateBillVoucher(List<BillVoucher> users) {
        // The TreeSet treats two vouchers as equal when their organization ids compare equal, so
        // addAll keeps the first voucher seen for each id and drops later ones. The list comes
        // back sorted by that id. A null organization id makes the comparator throw
        // NullPointerException, so every voucher needs a non-null id.
        Set<BillVoucher> set = new TreeSet<>((user1, user2) -> user1.getInTheOrganizationId().compareTo(user2.getInTheOrganizationId()));
        set.addAll(users);
        return new ArrayList<>(set);
    }


    // Builds the export layout: the order of the adds is the column order, and each entry pairs a
    // Chinese column title with the BillVoucher field whose value fills that column.
    private List<TitleAndModelKey> createExportExcelHeader() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商简称", "supCompanyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购订单号", "purchaseOrderNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单行项", "purchaseOrderItemNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料凭证号", "materialVoucherNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料凭证行号", "materialVoucherItemNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("过账日期", "postingTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "materialDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单价", "orderPrice"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("币种", "currencyType"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("税率", "taxRate"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("数量", "materialQuantity"));
        // The movement-type column is filled from the billType field.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("移动类型", "billType"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("符号", "mark"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("开票未税金额", "notIncludeTaxAmount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("开票税额", "taxAmount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("开票含税金额", "includeTaxAmount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("工厂", "factory"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料单位", "materialUnit"));
        return titleAndModelKeys;
    }


}
